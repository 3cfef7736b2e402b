/*
 * Resolves a fixed position to a place through the service and shows the place name, or the
 * failing URL and body. LastChannelsTask starts this task, and it starts CategoriesTask from both
 * callbacks, so the category check always follows once this request ends.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.graphics.Color;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoC;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyPositionTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public MyPositionTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchMyPosition(params);
    }

    protected List<Channel> fetchMyPosition(Void... params){
        // The position is sent as one comma-separated string with latitude first, the same form
        // ChannelByPositionTask uses.
        PoisonClient.INSTANCE.getPoisonService().getMyPosition("44.647449,7.646531", new Callback<GeoC>() {
            @Override
            public void success(GeoC geoC, Response response) {
                new CategoriesTask(activity).execute();
                activity.myPositionView.setTextColor(Color.BLUE);
                activity.myPositionView.setText("-> geoCoder - Localizzato a :"+geoC.getName());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                new CategoriesTask(activity).execute();
                activity.myPositionView.setTextColor(Color.RED);
                activity.myPositionView.setText("mPosition "+retrofitError.getUrl()+"   "+retrofitError.getBody());
            }
        });
        // The result is delivered only through the callback, so the task result is always null.
        return null;
    }
}
