/*
 * Info button of the report choice dialog: calls showInfo on the activity owned by its parent
 * listener.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;

class DettaglioPoiActivity$45$1 implements DialogInterface.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity$45 parent;

    DettaglioPoiActivity$45$1(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity$45 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.parent.activity.showInfo();
    }
}
