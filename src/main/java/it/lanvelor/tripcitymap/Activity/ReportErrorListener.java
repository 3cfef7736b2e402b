/*
 * Handles the error dialog's Segnala button. It opens an email chooser addressed to
 * AppSettings.supportEmail with a dated subject and a fixed Italian body, then cancels the dialog
 * and finishes the MainActivity behind UpdateCheckTask.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import it.lanvelor.tripcitymap.data.AppSettings;

class ReportErrorListener
  implements DialogInterface.OnClickListener
{
  final ErrorDialogRunnable owner;
  
  ReportErrorListener(ErrorDialogRunnable paramErrorDialogRunnable)
  {
    this.owner = paramErrorDialogRunnable;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Calendar localCalendar = Calendar.getInstance();
    // The pattern gives day, short month name in the default locale and four-digit year, and the
    // subject becomes "error - ", that date, then " - Android".
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    String str1 = localSimpleDateFormat.format(localCalendar.getTime());
    
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.setType("message/rfc822");
    localIntent.putExtra("android.intent.extra.EMAIL", new String[] { AppSettings.supportEmail });
    String str3 = "error - " + str1 + " - Android";
    localIntent.putExtra("android.intent.extra.SUBJECT", str3);
    localIntent.putExtra("android.intent.extra.TEXT", "Problemi nell'aggiornamento: Codice errore 01940");
    // If starting the chooser throws ActivityNotFoundException, a short toast is shown instead; in
    // both cases the dialog closes and the activity finishes.
    try
    {
      this.owner.owner.activity.startActivity(Intent.createChooser(localIntent, "Segnala con..."));
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      String str2 = "Nessun client di posta installato.";
      Toast.makeText(this.owner.owner.activity, str2, 0).show();
    }
    paramDialogInterface.cancel();
    this.owner.owner.activity.finish();
  }
}
