package it.lanvelor.tripcitymap.Activity;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.analytics.Record;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for getPoisByPosition. Both paths record elapsed time and outcome, then
 * dismiss the progress dialog.
 */
class PoiLoadTask$1
    implements Callback
{

    final PoiLoadTask poiTask;
    final Record request;
    final long startTimeMillis;

    PoiLoadTask$1(PoiLoadTask poiloadtask, Record record, long l)
    {
        poiTask = poiloadtask;
        request = record;
        startTimeMillis = l;
    }

    @Override
    public void success(Object data, Response response)
    {
        handlePoiResponse((List<GeoObject>) data, response);
    }

    public void handlePoiResponse(List<GeoObject> data, Response response)
    {
        // Elapsed time since the task started: start 1000 and now 1350 give 350 ms.
        request.setTimestamp(System.currentTimeMillis() - startTimeMillis);
        request.setPassword("Success");
        if (poiTask.activity.getApplicationContext() != null) {
            AnalyticsTracker tracker = new AnalyticsTracker(poiTask.activity.getApplicationContext(),
                    "it.lanvelor.tripcitymap.activity.CityRadarActivity", request,
                    AppSettings.latitude, AppSettings.longitude);
            tracker.sendScreenView();
        }

        // Dismissed before the null check, so an empty body still closes the dialog.
        poiTask.activity.progressDialog.dismiss();
        // A null body leaves the previous POIs and markers untouched.
        if (data != null)
        {
            poiTask.activity.loadedPois = data;
            poiTask.renderPoiMarkers();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        request.setTimestamp(System.currentTimeMillis() - startTimeMillis);
        request.setPassword("Failure");
        if (poiTask.activity.getApplicationContext() != null) {
            AnalyticsTracker tracker = new AnalyticsTracker(poiTask.activity.getApplicationContext(),
                    "it.lanvelor.tripcitymap.activity.CityRadarActivity", request,
                    AppSettings.latitude, AppSettings.longitude);
            tracker.sendScreenView();
        }

        // Dismiss progress dialog
        poiTask.activity.progressDialog.dismiss();

        // Creo report di errore
        NetworkErrorMessage errorMessage = new NetworkErrorMessage(error, "CityRadarActivity", "getPoisByPosition");
        // The report is always built, but errors carrying no response object are never sent.
        ClientReport errorReport = new ClientReport("Request Error", "getPoisByPosition", "Errore nella request",
                errorMessage.buildMessage(), "Error", "GeoObject");

        // Invio report solo se la risposta ha uno stato diverso da 0 e 204
        if (error != null && error.getResponse() != null
                && error.getResponse().getStatus() != 0
                && error.getResponse().getStatus() != 204) {
            errorReport.send();
        }
    }
}
