/*
 * Fetches one channel with a fixed id for a test screen and shows the outcome. doInBackground only
 * starts an asynchronous Retrofit request and returns, so the task finishes before any reply. The
 * callback later writes into the activity's channelByIdView: blue text with the name on success,
 * red text with the request URL and error body on failure.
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

/**
 * Last step of the PoiByIdTask chain: asks for one channel by id and writes the result into
 * channelByIdView. Nothing is started after it.
 */
public class ChannelFetchTask extends AsyncTask<Void,Void,List<Channel>> {

    /** Channel id used as the owner in PoiByCatAndOwnerTask. */
    static final String CHANNEL_ID = "53f5bbfd2719391808e6fd13";

    final ReqTestActivity activity;

    public ChannelFetchTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchChannel(params);
    }

    protected List<Channel> fetchChannel(Void... params){
        PoisonClient.INSTANCE.getPoisonService().getChannelById(CHANNEL_ID, "html", new Callback<Channel>() {
            @Override
            public void success(Channel channel, Response response) {
                activity.channelByIdView.setTextColor(Color.BLUE);
                // A null channel still counts as success and shows "null" as the name.
                activity.channelByIdView.setText("-> getChannelById Id: "+CHANNEL_ID+" - ActualName: "+(channel == null ? null : channel.getName()));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                activity.channelByIdView.setTextColor(Color.RED);
                activity.channelByIdView.setText("channelById "+retrofitError.getUrl()+"   "+retrofitError.getBody());
            }
        });
        // The reply arrives only through the callback, so the task's own result is always null.
        return null;
    }
}
