/*
 * Confirms a shorter report-type dialog offering only duplicate and nonexistent point: the checked
 * label, found through activity.selectedIndex, is matched by literal text and sent as a Pair with
 * a null value. Unlike the larger dialog, prepareReport is not called.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.widget.Toast;

import it.lanvelor.tripcitymap.analytics.Pair;

class DettaglioPoiActivity$40 implements DialogInterface.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;
    final String[] options;

    DettaglioPoiActivity$40(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 means nothing is checked; only a short toast appears and the dialog is left open.
        if(this.activity.selectedIndex == -1) {
            Toast.makeText(this.activity, "Nessun tipo di segnalazione scelto.", Toast.LENGTH_SHORT).show();
        }
        else if(this.options[this.activity.selectedIndex].equals("Punto duplicato")) {
            dialogInterface.dismiss();
            Pair report = new Pair();
            report.setKey("GEO_DUPLICATE");
            report.setValue(null);
            this.activity.sendReport(report);
        }
        else if(this.options[this.activity.selectedIndex].equals("Punto inesistente")) {
            // A label matching neither literal falls through with no action.
            dialogInterface.dismiss();
            Pair report = new Pair();
            report.setKey("GEO_DISMISS");
            report.setValue(null);
            this.activity.sendReport(report);
        }
    }
}
