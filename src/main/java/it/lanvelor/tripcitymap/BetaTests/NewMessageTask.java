/*
 * Fetches one message by a fixed ID and shows its title in blue. It is the last step of the search
 * chain started by ChannelNewsTask. Both callbacks start UpdateCheckTask, so the update check runs
 * whether or not the message arrives.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.graphics.Color;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.NewMessage;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewMessageTask extends AsyncTask<Void,Void,List<Channel>> {
    final ReqTestActivity activity;

    public NewMessageTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return fetchNewMessage(params);
    }

    protected List<Channel> fetchNewMessage(Void... params){
        PoisonClient.INSTANCE.getPoisonService().getNewMessage("547ee05aa93330271097239e", new Callback<NewMessage>() {
            @Override
            public void success(NewMessage newMessage, Response response) {
                new UpdateCheckTask(activity).execute();
                activity.newMessageView.setTextColor(Color.BLUE);
                activity.newMessageView.setText("-> PushTitle: "+newMessage.getTitle());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the view is left unchanged, with no red colour or error text. A
                // failed request therefore looks the same on screen as one still pending.
                new UpdateCheckTask(activity).execute();
            }
        });
        return null;
    }
}
