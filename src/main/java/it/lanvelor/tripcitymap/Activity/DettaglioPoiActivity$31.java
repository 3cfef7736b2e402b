/*
 * Confirms the report-type dialog: reads the index kept in activity.selectedIndex by the
 * multi-choice listener, matches the label at that index in options, and sends the chosen report
 * kind. Kinds that need text open an input through openReportInput; the rest call prepareReport
 * and send a Pair with a null value at once. Labels are compared by exact text, and a label
 * matching no branch does nothing.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.widget.Toast;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.analytics.Pair;

class DettaglioPoiActivity$31 implements DialogInterface.OnClickListener {
    /**
     * Shared with the other listeners; its selectedIndex field is the only selection state read
     * here.
     */
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;
    /**
     * The same labels shown in the dialog, so selectedIndex indexes straight into this array.
     */
    final String[] options;

    DettaglioPoiActivity$31(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 means no item is checked, so only a long toast is shown and no report is sent.
        if(this.activity.selectedIndex == -1) {
            Toast.makeText(this.activity, "Nessun tipo di segnalazione scelto.", Toast.LENGTH_LONG).show();
        } else if(this.options[this.activity.selectedIndex].equals(this.activity.getString(R.string.detpoi_segnalazione_mailerrato))) {
            dialogInterface.dismiss();
            this.activity.openReportInput("mail");
        } else if(this.options[this.activity.selectedIndex].equals("Descrizione del punto")) {
            dialogInterface.dismiss();
            this.activity.openReportInput("desc");
        } else if(this.options[this.activity.selectedIndex].equals(this.activity.getString(R.string.detpoi_segnalazione_telefonoerrato))) {
            dialogInterface.dismiss();
            this.activity.openReportInput("phone");
        } else if(this.options[this.activity.selectedIndex].equals(this.activity.getString(R.string.detpoi_segnalazione_indirizzoerrato))) {
            dialogInterface.dismiss();
            this.activity.openReportInput("address");
        } else if(this.options[this.activity.selectedIndex].equals("Immagine")) {
            // Reports without text go out right away, with the key naming the kind and the value
            // left null.
            dialogInterface.dismiss();
            this.activity.prepareReport();
            Pair report = new Pair();
            report.setKey("GEO_IMAGE");
            report.setValue(null);
            this.activity.sendReport(report);
        } else if(this.options[this.activity.selectedIndex].equals(this.activity.getString(R.string.detpoi_segnalazione_duplicato))) {
            dialogInterface.dismiss();
            this.activity.prepareReport();
            Pair report = new Pair();
            report.setKey("GEO_DUPLICATE");
            report.setValue(null);
            this.activity.sendReport(report);
        } else if(this.options[this.activity.selectedIndex].equals(this.activity.getString(R.string.detpoi_segnalazione_inesistente))) {
            // Same flow as the two branches above, with prepareReport called before dismiss
            // instead of after.
            this.activity.prepareReport();
            dialogInterface.dismiss();
            Pair report = new Pair();
            report.setKey("GEO_DISMISS");
            report.setValue(null);
            this.activity.sendReport(report);
        }
    }
}
