/*
 * Posted with runOnUiThread by UpdateCheckTask, this shows an Italian error dialog. Its Segnala
 * button uses ReportErrorListener for an email report and its Ok button uses DismissErrorListener;
 * both finish the activity.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.AlertDialog;

class ErrorDialogRunnable
  implements Runnable
{
  final UpdateCheckTask owner;
  
  ErrorDialogRunnable(UpdateCheckTask paramUpdateCheckTask)
  {
    this.owner = paramUpdateCheckTask;
  }
  
  public void run()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.activity);
    localBuilder.setTitle("Ci scusiamo per il disagio.");
    localBuilder.setMessage("Qualcosa è andato storto, riprova più tardi.");
    localBuilder.setPositiveButton("Segnala", new ReportErrorListener(this));
    localBuilder.setNegativeButton("Ok", new DismissErrorListener(this));
    localBuilder.show();
  }
}
