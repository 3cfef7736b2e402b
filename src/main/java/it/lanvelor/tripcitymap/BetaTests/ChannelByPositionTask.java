/*
 * Asks the service which channel covers a fixed position, then shows either the channel name or
 * the failing URL and error kind. Both callbacks then start LastChannelsTask, so a failure here
 * does not stop the chain ChannelByPositionTask → LastChannelsTask → MyPositionTask →
 * CategoriesTask.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import it.lanvelor.tripcitymap.Core.Poison;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Channel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChannelByPositionTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public ChannelByPositionTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchChannelByPosition(params);
    }

    protected List<Channel> fetchChannelByPosition(Void... params){
        Poison poison = PoisonClient.INSTANCE.getPoisonService();
        // The LatLng and its string are built and then discarded. The request below passes the
        // same coordinates as a literal "lat,lng" string.
        new LatLng(44.647449, 7.646531).toString();
        poison.getChannelByPosition("44.647449,7.646531","html",new Callback<Channel>() {
            @Override
            public void success(Channel channel, Response response) {
                // The next task starts before this view is updated, so the next request is already
                // under way when this result appears.
                new LastChannelsTask(activity).execute();
                activity.channelByPositionView.setTextColor(Color.BLUE);
                activity.channelByPositionView.setText("-> ChannelByPosition Expected Savigliano - Got: "+channel.getName());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                new LastChannelsTask(activity).execute();
                activity.channelByPositionView.setTextColor(Color.RED);
                activity.channelByPositionView.setText("getChannelByPosition "+retrofitError.getUrl()+"   "+retrofitError.getKind());
            }
        });
        // The result reaches the screen only through the callback, so the task's own result is
        // null.
        return null;
    }
}
