/*
 * Receives the result of a Parse cloud function call for a report. Both done overloads route to
 * handleResult, which expects the result to be a String: "create" reports success through
 * onReportCreated, any other string is offered back through showReportOptions as a single option.
 */
package it.lanvelor.tripcitymap.Activity;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import it.lanvelor.tripcitymap.analytics.Pair;

class DettaglioPoiActivity$41 implements FunctionCallback {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;
    /**
     * The report that was sent, handed back to the activity whichever way the call ends.
     */
    final Pair report;

    DettaglioPoiActivity$41(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity, Pair report) {
        this.activity = activity;
        this.report = report;
    }

    @Override
    public void done(Object object, ParseException parseException) {
        this.handleResult(((String)object), parseException);
    }

    @Override
    public void done(Object object, Throwable throwable) {
        // Assumes the Throwable is a ParseException; the cast would throw otherwise.
        this.handleResult(((String)object), ((ParseException)throwable));
    }

    public void handleResult(String s, ParseException parseException) {
        if(parseException == null) {
            if("create".equals(s)) {
                this.activity.onReportCreated(this.report);
                return;
            }
            this.activity.showReportOptions(this.report, new String[]{s});
            return;
        }
        // On failure the error is only printed; the activity gets no callback.
        parseException.printStackTrace();
    }
}
