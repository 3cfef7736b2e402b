/*
 * Handles the Retrofit result of one page request started by PulseSearchTask2. Both outcomes first
 * log the elapsed time with AnalyticsTracker, then act on AppState. A non-empty page 0 is stored
 * and MapWithMenuActivity is opened; pages 1 to 3 are appended to pulseResults and the task stored
 * for that page is executed. A page with fewer than 10 items sets pulsePage to 4, and the next
 * PulseSearchTask2 run then shows the limit message instead of making a request. Messages are
 * shown by posting PulseNoContentRunnable or PulseErrorRunnable to the main looper.
 */
package it.lanvelor.tripcitymap.Search;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Activity.MapWithMenuActivity;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * home gives access to the activity; startTime is when the request was sent, so the callbacks can
 * measure the round trip.
 */
class PulseCallback implements Callback<List<GeoObject>> {
    final Record logger;
    final long startTime;
    final PulseSearchTask2 home;

    PulseCallback(final PulseSearchTask2 pSTask2, final Record logger, final long startTime) {
        this.home = pSTask2;
        this.logger = logger;
        this.startTime = startTime;
    }

    public void success(List<GeoObject> result, Response response) {
        handleResponse( result, response );
    }

    public void handleResponse(List<GeoObject> result, Response response) {
        // Elapsed milliseconds from sending to the response, e.g. sent at 1000 and answered at
        // 1350 gives 350.
        logger.setTimestamp(System.currentTimeMillis() - startTime);
        logger.setPassword("Success");
        new AnalyticsTracker(
                home.activity.getApplicationContext(), "it.lanvelor.tripcitymap.search.Pulse",
                logger,
                AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
        // A position of exactly 0,0 counts as unknown; the two branches differ only in the phone
        // label of the screen-view record.
        if (AppSettings.latitude == 0 && AppSettings.longitude == 0) {
            Record score = new Record();
            score.setUserName("Search");
            score.setPhone("Pulse No Position");
            score.setPassword(response.getUrl());
            score.setKind((byte) 0);
            new AnalyticsTracker(
                    home.activity.getApplicationContext(),
                    "it.lanvelor.tripcitymap.search.Pulse", score, AppSettings.latitude, AppSettings.longitude)
                    .sendScreenView();
        } else {
            Record score = new Record();
            score.setUserName("Search");
            score.setPhone("Pulse Position");
            score.setPassword(response.getUrl());
            score.setKind((byte) 0);
            new AnalyticsTracker(
                    home.activity.getApplicationContext(),
                    "it.lanvelor.tripcitymap.search.Pulse", score, AppSettings.latitude, AppSettings.longitude)
                    .sendScreenView();
        }

        if (result != null) {
            // An empty first page only shows the no-content toast, and the size check below then
            // sets pulsePage to 4.
            if (AppState.pulsePage == 0 && result.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new PulseNoContentRunnable(this));
            } else if (AppState.pulsePage == 0) {
                // shownGeoObjects is the same list object as pulseResults, so items appended for
                // later pages also show up in it.
                AppState.pulseResults = result;
                AppState.shownGeoObjects = AppState.pulseResults;
                AppState.selectedCategoryId = result.get(0).getCategoryId();
                Intent goDetail = new Intent(
                        home.activity, MapWithMenuActivity.class);
                // CLEAR_TOP reuses an existing MapWithMenuActivity and drops the activities above
                // it instead of stacking a new copy.
                goDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.activity.startActivity(goDetail);
                home.activity.finish();
            } else if (AppState.pulsePage < 4) {
                for (int i = 0; i < result.size(); i++)
                    AppState.pulseResults.add(result.get(i));
                if (AppState.pulsePage == 0)
                    AppState.pulsePage0Task.execute();
                else if (AppState.pulsePage == 1)
                    AppState.pulsePage1Task.execute();
                else if (AppState.pulsePage == 2)
                    AppState.pulsePage2Task.execute();
                else if (AppState.pulsePage == 3)
                    AppState.pulsePage3Task.execute();
                else if (AppState.pulsePage == 4)
                    AppState.pulsePage4Task.execute();
            }
            // 10 is the page size PulseSearchTask2 requests, so a shorter page is the last one:
            // for example 7 items set pulsePage to 4. This also runs after the page-0 navigation.
            if (result.size() < 10)
                AppState.pulsePage = 4;

        } else {
            // A null body is treated as an error rather than as an empty page.
            Handler h = new Handler(
                    Looper.getMainLooper());
            h.post(new PulseErrorRunnable(this));
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        logger.setTimestamp(System.currentTimeMillis() - startTime);
        logger.setPassword("Failure");
        new AnalyticsTracker(
                home.activity.getApplicationContext(), "it.lanvelor.tripcitymap.search.Pulse",
                logger, AppSettings.latitude, AppSettings.longitude)
                .sendVariableEvent();
        NetworkErrorMessage nM = new NetworkErrorMessage(
                error, "Pulse", "searchGeoObjectByPulse");
        ClientReport cR = new ClientReport(
                "Request Error", AppState.pulseKey,
                "Errore nella request", nM.buildMessage(), "Error", "GeoObject");
        // A report is sent only when a response exists whose status is neither 0 nor 204; errors
        // that have no response are not reported.
        if (error != null && error.getResponse() != null && error.getResponse().getStatus() != 0 && error.getResponse().getStatus() != 204)
            cR.send();

        // If results are already on screen, only the toast is posted; otherwise the search
        // activity shows the toast and is finished.
        if (AppState.pulseResultsShown) {
            Handler h = new Handler(
                    Looper.getMainLooper());
            h.post(new PulseNoContentRunnable(this));
        } else {
            Toast.makeText(
                    home.activity,
                    home.activity.getString(R.string.pulse_nocontent), Toast.LENGTH_SHORT).show();
            home.activity.finish();
        }
    }     // failure
}   // class
