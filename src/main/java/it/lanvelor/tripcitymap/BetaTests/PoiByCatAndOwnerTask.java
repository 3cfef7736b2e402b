/*
 * Requests the points of interest for a fixed category code and owner ID, then shows the count
 * received against an expected 8, or the failing URL and body. It runs on its own: neither
 * callback starts another task, so nothing waits on its result.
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

public class PoiByCatAndOwnerTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public PoiByCatAndOwnerTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchPoiByCatAndOwner(params);
    }

    protected List<Channel> fetchPoiByCatAndOwner(Void... params){
        // The "Expected : 8" text below is written by hand and depends on the server's data, not
        // on any value passed in this call.
        PoisonClient.INSTANCE.getPoisonService().getPoiByCatAndOwner("101", "53f5bbfd2719391808e6fd13", 0, "html", new Callback<List<GeoObject>>() {
            @Override
            public void success(List<GeoObject> geoObjects, Response response) {
                activity.poiByCatAndOwnerView.setTextColor(Color.BLUE);
                activity.poiByCatAndOwnerView.setText("-> getPoiByCatAndOwner Expected : 8 - Count: " + geoObjects.size());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                activity.poiByCatAndOwnerView.setTextColor(Color.RED);
                activity.poiByCatAndOwnerView.setText("PoiByCatAndOwner "+retrofitError.getUrl()+"   "+retrofitError.getBody());
            }
        });
        return null;
    }
}
