/*
 * Requests a list of points of interest with fixed arguments and marks the view blue on success,
 * or red with the error body on failure. Unlike the chained tasks, it starts nothing afterwards.
 * The success text leaves out the list contents, so only the colour tells the outcome.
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

public class LastPoisTask extends AsyncTask<Void,Void,List<Channel>>{
    final ReqTestActivity activity;

    public LastPoisTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchLastPois(params);
    }

    protected List<Channel> fetchLastPois(Void... params){
        PoisonClient.INSTANCE.getPoisonService().getLastPois(0, 4, "premium", "html", new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {
                activity.lastPoisView.setTextColor(Color.BLUE);
                activity.lastPoisView.setText("getLastPois");
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                activity.lastPoisView.setTextColor(Color.RED);
                activity.lastPoisView.setText("lastPois "+retrofitError.getBody());
            }
        });
        // Returns null at once; the request finishes later through the callback.
        return null;
    }

}
