/*
 * Runs a timed background job that reports progress to a ProgressBar and a status TextView, then
 * tells its TaskListener it is done. The first argument is only logged, but execution needs at
 * least one argument, because params[0] is read unconditionally.
 */
package it.lanvelor.tripcitymap.Core;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

/* Simulates a loading job with timed progress updates */
public class LoadingTask extends AsyncTask<String, Integer, Integer> {


    private final ProgressBar progressBar;
    private final TextView statusText;
    private final TaskListener listener;

    public LoadingTask(ProgressBar progressBar, TextView statusText, TaskListener listener) {
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.listener = listener;
    }
    @Override
    protected Integer doInBackground(String... params) {
        Log.i("Tutorial", "Starting task with url: " + params[0]);
        if (shouldRun()) {
            // Simulate progress
            simulateProgress();
        }
        return 1234;
    }

    private boolean shouldRun() {
        // Simulate business logic to determine whether to run.
        return true;
    }

    /**
     * Runs ten phases; each reports i/10*100 percent and then sleeps one second. For example, i =
     * 3 reports 30, and the last report is 90, after about ten seconds in all.
     */
    private void simulateProgress() {
        // Simulate progress
        int numPhases = 10;
        for (int i = 0; i < numPhases; i++) {
            publishProgress(new Integer[]{(int) ((((float)i) / numPhases) * 100)});
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressBar.setProgress(values[0]);
        statusText.setText(":) Ciao!");
    }

    /**
     * Runs on the UI thread. The result value is not passed on; the listener only learns that the
     * task finished.
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        listener.onDone();
    }

}
