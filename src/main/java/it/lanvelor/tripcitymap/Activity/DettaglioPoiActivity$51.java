package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;

import it.lanvelor.tripcitymap.analytics.Pair;

/**
 * OK of the server-answer dialog: the option the user checked ($30) is sent as the report's value;
 * with none checked nothing is sent.
 */
class DettaglioPoiActivity$51 implements DialogInterface.OnClickListener {
    final DettaglioPoiActivity activity;
    final Pair report;
    final String[] options;

    DettaglioPoiActivity$51(DettaglioPoiActivity activity, Pair report, String[] options) {
        this.activity = activity;
        this.report = report;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.indexSelected != -1) {
            this.report.setValue(this.options[this.activity.indexSelected]);
            this.activity.sendReport(this.report);
        }
    }
}
