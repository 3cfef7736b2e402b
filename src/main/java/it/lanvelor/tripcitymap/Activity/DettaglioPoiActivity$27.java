/*
 * Dialog button handler that opens the dialer prefilled with the captured number, written as a
 * "tel:+" URI.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DettaglioPoiActivity$27
    implements android.content.DialogInterface.OnClickListener
{

    final DettaglioPoiActivity activity;
    final String number;

    DettaglioPoiActivity$27(DettaglioPoiActivity dettaglioPoiActivity, String phone)
    {
        this.activity = dettaglioPoiActivity;
        this.number = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // A "+" is always added in front, so the number is expected without one. For example, 123
        // becomes tel:+123.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder()).append("tel:+").append(number).toString()));
        intent.setFlags(0x10000000);
        // The DIAL action only fills in the dialer, and the user still has to place the call.
        activity.startActivity(intent);
    }
}
