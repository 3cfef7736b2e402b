/*
 * Requests the points of interest near a fixed latitude and longitude, passed as two numbers
 * rather than one string, and marks the view blue or red by outcome. The text is fixed in both
 * cases, so neither the number of points nor the error is shown. No further task is started.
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

public class PoisByPositionTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public PoisByPositionTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchPoisByPosition(params);
    }

    protected List<Channel> fetchPoisByPosition(Void... params){
        PoisonClient.INSTANCE.getPoisonService().getPoisByPosition(44.645739, 7.646531, "html", new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {
                activity.poisByPositionView.setTextColor(Color.BLUE);
                activity.poisByPositionView.setText("getPoisByPosition");
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                activity.poisByPositionView.setTextColor(Color.RED);
                activity.poisByPositionView.setText("poiByPosition");
            }
        });
        // Returns null at once; the view changes later, when the callback runs.
        return null;
    }
}
