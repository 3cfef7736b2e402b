package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button handler that opens the captured link in a viewing app, adding an http scheme when
 * the link has none.
 */
class DettaglioPoiActivity$25
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * The URL is recomputed on every click, so the field only ever holds the value from the latest
     * click.
     */
    String url;
    final DettaglioPoiActivity activity;
    final String link;

    DettaglioPoiActivity$25(DettaglioPoiActivity dettaglioPoiActivity, String address)
    {
        this.activity = dettaglioPoiActivity;
        this.link = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (!link.startsWith("http://") && !link.startsWith("https://"))
        {
            url = (new StringBuilder()).append("http://").append(link).toString();
        } else
        {
            url = link;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        activity.startActivity(intent);
    }
}
