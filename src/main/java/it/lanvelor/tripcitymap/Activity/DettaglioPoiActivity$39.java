/*
 * Makes a multi-choice list act like a single choice: each check unchecks the previously checked
 * row, and the selected position is kept in activity.selectedIndex, with -1 for none, for the
 * confirm handlers to read.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DettaglioPoiActivity$39 implements DialogInterface.OnMultiChoiceClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$39(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    // Keeps at most one item checked in the multi-choice list
    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
        if(isChecked) {
            // Unchecking the old row by hand is needed because a multi-choice list lets several
            // rows stay checked at once.
            if(this.activity.selectedIndex != -1 && this.activity.selectedIndex != i) {
                ((AlertDialog)dialogInterface).getListView().setItemChecked(this.activity.selectedIndex, false);
            }
            this.activity.selectedIndex = i;
        }
        else {
            // Reached when the checked row itself is tapped again, so no row is left selected.
            this.activity.selectedIndex = -1;
        }
    }
}
