/*
 * Receives the reply of the category POI search started by CategoryPoiTask. failure logs the
 * elapsed time as a failed request, shows an error crouton and may send a client report. success
 * passes the list to onPoisLoaded, which logs the search, stores the results in AppState and the
 * fragment, and opens MapWithMenuActivity. Every use of the fragment's activity is checked for
 * null first.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;

import it.lanvelor.tripcitymap.Activity.MapWithMenuActivity;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class PoiSearchCallback implements Callback {

    final CategoryPoiTask owner;
    final long startTime;
    final Record appActionLog;
    /**
     * Holds the channel id CategoryPoiTask picked, not a URL; it becomes the title of the failure
     * report.
     */
    final String url;

    PoiSearchCallback(CategoryPoiTask categoryPoiTask, long l, Record record, String s) {

        owner = categoryPoiTask;
        startTime = l;
        appActionLog = record;
        url = s;
    }

    public void failure(RetrofitError error) {

        // Elapsed time is measured from the startTime taken in doInBackground before the request
        // was made.
        appActionLog.setTimestamp(System.currentTimeMillis() - startTime);
        appActionLog.setPassword("Failure");

        if (owner.fragment.getActivity() != null && owner.fragment.getActivity().getApplicationContext() != null) {
            AnalyticsTracker appAction = new AnalyticsTracker(owner.fragment.getActivity().getApplicationContext(),
                    "it.lanvelor.tripcitymap.fragment.CategorieFragmentGenerico", appActionLog,
                    AppSettings.trackingUserId,
                    AppSettings.trackingSessionId);

            appAction.sendVariableEvent();
        }

        // Croutons still showing or queued, such as the searching message, are cancelled so the
        // error appears without waiting behind them.
        Crouton.cancelAllCroutons();
        if (owner.fragment.getActivity() != null) {
            Crouton.makeText(owner.fragment.getActivity(), owner.fragment.getResources().getString(R.string.cat_fragment_generico_errore), MessageStyles.alertStyle).show();
        }
        NetworkErrorMessage msg =
                new NetworkErrorMessage(error, "CategorieFragmentGenerico",
                        "getPoiByCatAndOwner");
        ClientReport report = new ClientReport("Request Error", url,
                "Errore nella request", msg.buildMessage(), "Error", "GeoObject");

        // Reported only when a response exists with a status other than 0 and 204; an error
        // without a response sends nothing.
        if ((error != null && error.getResponse() != null &&
                error.getResponse().getStatus() != 0) && error.getResponse().getStatus() != 204) {
            report.send();
        }
    }

    public void success(Object obj, Response response) {
        // The result object is cast to a raw List without a check; its elements are treated as
        // GeoObject in onPoisLoaded.
        onPoisLoaded((List) obj, response);
    }

    /**
     * Logs a screen view with the request URL, then reuses the same Record, setting the elapsed
     * time and Success, for a second, variable event.
     */
    @SuppressWarnings("unchecked")
    public void onPoisLoaded(List<GeoObject> geoObjects, Response response) {
        String s;
        s = response.getUrl();

        Record appActionLog1 = new Record();
        appActionLog1.setUserName("Search");
        appActionLog1.setPhone("Multi Cat");
        appActionLog1.setPassword(s);
        appActionLog1.setKind((byte) 0);

        if (owner.fragment.getActivity() != null && owner.fragment.getActivity().getApplicationContext() != null) {
            AnalyticsTracker analyticstracker = new AnalyticsTracker(owner.fragment.getActivity().getApplicationContext(),
                    "it.lanvelor.tripcitymap.fragment.CategorieFragmentGenerico", appActionLog1,
                    AppSettings.trackingUserId,
                    AppSettings.trackingSessionId);

            analyticstracker.sendScreenView();
        }

        appActionLog1.setTimestamp(System.currentTimeMillis() - startTime);
        appActionLog1.setPassword("Success");
        if (owner.fragment.getActivity() != null && owner.fragment.getActivity().getApplicationContext() != null) {
            AnalyticsTracker analyticstracker1 = new AnalyticsTracker(owner.fragment.getActivity().getApplicationContext(),
                    "it.lanvelor.tripcitymap.fragment.CategorieFragmentGenerico", appActionLog1,
                    AppSettings.trackingUserId,
                    AppSettings.trackingSessionId);
            analyticstracker1.sendVariableEvent();
        }
        // A null list is treated as an error; an empty list is not, and still opens the map with
        // no results.
        if (geoObjects != null) {
            // Fewer than 10 results set the shared search level to 4 for later searches: 7 results
            // set it, while 10 or more leave it unchanged.
            if (geoObjects.size() < 10) {
                AppState.poiSearchLevel = 4;
            }
            owner.fragment.geoObjects = geoObjects;
            // AppState.searchResults gets a new list filled element by element, while the fragment
            // keeps the list it was given.
            AppState.searchResults = new ArrayList<GeoObject>();
            for (int i = 0; i < geoObjects.size(); i++) {
                AppState.searchResults.add((GeoObject) geoObjects.get(i));
            }

            if (owner.fragment.getActivity() != null) {
                Intent intent = new Intent(owner.fragment.getActivity(), MapWithMenuActivity.class);
                intent.setFlags(0x4000000);
                // The map only opens when an activity is attached; otherwise the results stay
                // stored and nothing is shown.
                owner.fragment.startActivity(intent);
            }
        } else {
            Crouton.cancelAllCroutons();

            if (owner.fragment.getActivity() != null) {
                Crouton.makeText(owner.fragment.getActivity(), owner.fragment.getResources().getString(R.string.cat_fragment_generico_errore), MessageStyles.alertStyle).show();
                return;
            }
        }
    }
}
