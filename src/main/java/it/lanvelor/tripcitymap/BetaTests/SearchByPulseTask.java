/*
 * Runs a text search for "ferri" with no position and shows the result count and first name
 * against the expected 5 and "Ferri Luca". ChannelNewsTask starts this task, and it starts
 * SearchByProxTask from both callbacks. The proximity search, which uses the same query plus
 * coordinates, therefore always follows.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.graphics.Color;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchByPulseTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public SearchByPulseTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchSearchByPulse(params);
    }

    protected List<Channel> fetchSearchByPulse(Void... params){
        PoisonClient.INSTANCE.getPoisonService().searchGeoObjectByPulse("ferri", 0, 10, "html",new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {
                activity.geoObjectByPulseView.setTextColor(Color.BLUE);
                // An empty result shows no name here, and SearchByProxTask is still started, so
                // the chain continues on an empty list.
                activity.geoObjectByPulseView.setText("Search Pulse " + "Expected Size: 5 - " + "ActualSize: " + geoObjects.size() + ", " + "Expected 1st elem. name: Ferri Luca " + " - " + "Actual Name: " + (geoObjects.isEmpty() ? "none" : geoObjects.get(0).getName()));
                // Unlike the other chained tasks, the next task starts after the view is updated.
                // An exception while building the text above would therefore stop the chain here.
                new SearchByProxTask(activity).execute();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The failure branch sets only the colour; the text stays as it was, and no error
                // detail is shown.
                activity.geoObjectByPulseView.setTextColor(Color.RED);
                new SearchByProxTask(activity).execute();
            }
        });
        return null;
    }
}
