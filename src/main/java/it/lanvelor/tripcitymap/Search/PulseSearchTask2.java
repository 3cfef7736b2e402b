/*
 * Starts a request for one page of pulse results through PoisonClient's service, using
 * AppState.pulsePage as the page number, 10 items per page and "html", with PulseCallback handling
 * the reply. Retrofit's callback form is asynchronous, so the task returns before the response
 * arrives. Once pulsePage has reached 4 no request is made, and PulseLimitRunnable is posted to
 * the main looper instead.
 */
package it.lanvelor.tripcitymap.Search;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppState;

public class PulseSearchTask2 extends AsyncTask<Void, Void, Void> {
    Activity activity;
    /**
     * Holds the Crouton last shown by the limit or error runnable.
     */
    Crouton progressDialog;

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    public PulseSearchTask2(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runPulseSearch(params);
    }

    protected Void runPulseSearch(Void... params){

        if(AppState.pulsePage <4) {

            // Taken just before the request so PulseCallback can compute the round-trip time.
            final long startTime = System.currentTimeMillis();

            final Record logger = new Record();
            logger.setUserName("searchGeoObjectByPulse");
            // Kind 1 marks this request log, while the screen-view records in PulseCallback use
            // kind 0.
            logger.setKind((byte) 1);

            PoisonClient.INSTANCE.getPoisonService().searchGeoObjectByPulse(
                    AppState.pulseKey,
                    AppState.pulsePage, 10, "html",new PulseCallback(this, logger, startTime));
        } else{
            Handler h=new Handler(Looper.getMainLooper());
            h.post(new PulseLimitRunnable(this));
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        finishSearch(result);
    }

    protected void finishSearch(Void params){
        super.onPostExecute(params);

    }
}
