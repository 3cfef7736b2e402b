/*
 * Closes the dialog it is attached to and does nothing else; the stored activity is never read.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;

class DettaglioPoiActivity$32 implements DialogInterface.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$32(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
