/*
 * Searches for objects matching "ferri" near a fixed point, with fixed paging arguments, and
 * reports the count and the first name. SearchByPulseTask starts this task, and it starts
 * NewMessageTask from both callbacks, so the chain goes on after a failed search.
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

public class SearchByProxTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public SearchByProxTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchSearchByProx(params);
    }

    protected List<Channel> fetchSearchByProx(Void... params){
        PoisonClient.INSTANCE.getPoisonService().searchGeoObjectByProx("ferri", 0, 10, 44.646472, 7.646702, "html", new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {
                // The next task starts before the text is built, so its request is queued even if
                // building the text below throws.
                new NewMessageTask(activity).execute();
                activity.geoObjectByProxView.setTextColor(Color.BLUE);
                // An empty result shows an empty name.
                activity.geoObjectByProxView.setText("Search Prox " + "Expected 1 Elem " + "Name: Ferri - " + "Actual size: " + geoObjects.size() + " name: " + (geoObjects.isEmpty() ? "" : geoObjects.get(0).getName()));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                new NewMessageTask(activity).execute();
                // On failure only the colour changes to red. The text keeps whatever it held, and
                // no URL or error is shown.
                activity.geoObjectByProxView.setTextColor(Color.RED);
            }
        });
        return null;
    }
}
