/*
 * Fetches one point of interest by a fixed ID and shows its name beside the expected one, or the
 * failing URL and body. Both callbacks then start ChannelFetchTask, so that task runs whether or
 * not this lookup succeeds.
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

public class PoiByIdTask extends AsyncTask<Void,Void,List<Channel>> {

    final ReqTestActivity activity;

    public PoiByIdTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchPoiById(params);
    }

    protected List<Channel> fetchPoiById(Void... params){
        PoisonClient.INSTANCE.getPoisonService().getPoiById("54bcc74292bb3503084c4bbd", "html", new Callback<GeoObject>() {
            @Override
            public void success(GeoObject geoObject, Response response) {
                new ChannelFetchTask(activity).execute();
                activity.poiByIdView.setTextColor(Color.BLUE);
                // A success that returns a different point only shows its name next to "Lago di
                // Garda"; the colour turns red only when the request itself fails.
                activity.poiByIdView.setText("-> getPoiById "+"ExpectedName: Lago di Garda - ActualName: "+geoObject.getName());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                new ChannelFetchTask(activity).execute();
                activity.poiByIdView.setTextColor(Color.RED);
                activity.poiByIdView.setText("poiById "+retrofitError.getUrl()+"   "+retrofitError.getBody());
            }
        });
        // The task result is always null; the callback is the only output.
        return null;
    }
}
