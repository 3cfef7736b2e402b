/*
 * Click listener that drafts an email to the POI's address with a localized subject and lets the
 * user pick a mail app through a system chooser.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import it.lanvelor.tripcitymap.R;

class DettaglioPoiActivity$16
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$16(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent("android.intent.action.SEND");
        // The message/rfc822 type limits the chooser to apps that handle email-style messages.
        intent.setType("message/rfc822");
        // EXTRA_EMAIL expects an array of recipients, so the single POI address is wrapped in a
        // one-element array.
        intent.putExtra("android.intent.extra.EMAIL", new String[] {
            activity.poi.getEmail()
        });
        intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.detpoi_segnala_mail_oggetto));
        try
        {
            // Wrapping the intent in createChooser makes the user pick an app each time, using the
            // localized chooser title.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.detpoi_mail_inviacon)));
        }
        catch (ActivityNotFoundException e)
        {
            // When no activity can handle the intent, a toast with the service_posta string is
            // shown instead of letting the exception escape.
            Toast.makeText(activity, activity.getString(R.string.service_posta), 0).show();
        }
    }
}
