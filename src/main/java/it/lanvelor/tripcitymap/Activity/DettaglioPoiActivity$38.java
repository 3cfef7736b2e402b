/*
 * Confirms a text report: trims the typed text into activity.inputText, stores it as the value of
 * the report Pair and sends it. Mail reports are checked with EmailValidator first; an invalid
 * address shows a centred toast and reopens the mail input without sending. Empty text sends the
 * report with a null value and without prepareReport.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.EmailValidator;
import it.lanvelor.tripcitymap.analytics.Pair;

class DettaglioPoiActivity$38 implements DialogInterface.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;
    final EditText input;
    /**
     * Created by the caller with its key already set; this listener only fills in the value.
     */
    final Pair report;

    DettaglioPoiActivity$38(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity, EditText input, Pair report) {
        this.activity = activity;
        this.input = input;
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Stored on the activity, not locally, so the text stays readable after the dialog closes.
        this.activity.inputText = this.input.getText().toString().trim();
        if("".equals(this.activity.inputText)) {
            // The keyboard is toggled on both branches, so it is hidden whatever was typed.
            this.report.setValue(null);
            ((InputMethodManager)this.activity.getApplication().getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        else {
            ((InputMethodManager)this.activity.getApplication().getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            if(this.report.getKey().equals("GEO_MAIL")) {
                if(EmailValidator.isValid(this.activity.inputText)) {
                    this.report.setValue(this.activity.inputText);
                    this.activity.prepareReport();
                }
                else {
                    Toast toast = Toast.makeText(this.activity, this.activity.getString(R.string.detpoi_segnalazione_mailchecker_error), Toast.LENGTH_LONG);
                    // 17 is Gravity.CENTER, placing the error toast in the middle of the screen.
                    toast.setGravity(17, 0, 0);
                    toast.show();
                    // Reopens the mail input so the user can retry; return skips sendReport below.
                    this.activity.openReportInput("mail");
                    return;
                }
            }
            else {
                this.report.setValue(this.activity.inputText);
                this.activity.prepareReport();
            }
        }
        // Reached on every path except an invalid mail, so an empty input is still sent with a null value.
        this.activity.sendReport(this.report);
    }
}
