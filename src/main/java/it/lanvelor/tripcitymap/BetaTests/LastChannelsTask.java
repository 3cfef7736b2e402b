/*
 * Requests the most recent channels and shows the count received against the expected 2, or the
 * failing URL and body. ChannelByPositionTask starts this task, and it starts MyPositionTask from
 * either callback, so the position check runs whatever this request returns.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.graphics.Color;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Channel;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LastChannelsTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public LastChannelsTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchLastChannels(params);
    }

    protected List<Channel> fetchLastChannels(Void... params){
        // The 2 here matches the "Expected Size: 2" text below, but nothing links the two values,
        // so changing one means changing the other by hand.
        PoisonClient.INSTANCE.getPoisonService().getLastChannels(2, "html", new Callback<List<Channel>>() {
            @Override
            public void success(List<Channel> channels, Response response) {
                new MyPositionTask(activity).execute();
                activity.lastChannelsView.setTextColor(Color.BLUE);
                activity.lastChannelsView.setText("-> GetLastChannels Expected Size: 2 - Actual : " + channels.size());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                new MyPositionTask(activity).execute();
                activity.lastChannelsView.setTextColor(Color.RED);
                activity.lastChannelsView.setText("lastChannels "+retrofitError.getUrl()+"   "+retrofitError.getBody());
            }
        });

        return null;
    }
}
