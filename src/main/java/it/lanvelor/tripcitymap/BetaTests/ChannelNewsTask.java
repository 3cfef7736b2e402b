/*
 * Fetches the news of one channel, given by a fixed ID, and shows the item count in blue or the
 * failing URL and body in red. Both callbacks start SearchByPulseTask, which leads on to
 * SearchByProxTask and NewMessageTask. The search and message checks therefore run even when this
 * request fails.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.graphics.Color;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.News;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChannelNewsTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public ChannelNewsTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchChannelNews(params);
    }

    protected List<Channel> fetchChannelNews(Void... params){
        // The callback is the only path for the result; doInBackground returns null as soon as the
        // request is queued.
        PoisonClient.INSTANCE.getPoisonService().getNewsByChannelId("53f5bc022719391808e6fd3b", "html", new Callback<List<News>>() {
            @Override
            public void success(List<News> newses, Response response) {
                new SearchByPulseTask(activity).execute();
                activity.newsByChannelIdView.setTextColor(Color.BLUE);
                activity.newsByChannelIdView.setText("-> Channel News Size: "+newses.size());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                new SearchByPulseTask(activity).execute();
                activity.newsByChannelIdView.setTextColor(Color.RED);
                activity.newsByChannelIdView.setText("newsByChannelId "+retrofitError.getUrl()+"   "+retrofitError.getBody());
            }
        });
        return null;
    }


}
