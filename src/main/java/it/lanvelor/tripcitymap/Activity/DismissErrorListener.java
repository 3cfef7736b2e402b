/*
 * Handles the error dialog's Ok button by cancelling the dialog and then finishing the
 * MainActivity reached through ErrorDialogRunnable and its UpdateCheckTask.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;

class DismissErrorListener
  implements DialogInterface.OnClickListener
{
  final ErrorDialogRunnable owner;
  
  DismissErrorListener(ErrorDialogRunnable paramErrorDialogRunnable)
  {
    this.owner = paramErrorDialogRunnable;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    this.owner.owner.activity.finish();
  }
}
