package it.lanvelor.tripcitymap.BetaTests;

import android.graphics.Color;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.Update;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Last step of the ChannelNewsTask chain (started by NewMessageTask): calls the update check
 * and writes the outcome into checkUpdateView. Not the MainActivity task of the same name in the
 * Activity package.
 */
public class UpdateCheckTask extends AsyncTask<Void,Void,List<Channel>> {

    final ReqTestActivity activity;

    public UpdateCheckTask(ReqTestActivity reqTestActivity) {
        this.activity=reqTestActivity;
    }

    @Override
    protected List<Channel> doInBackground(Void... params) {
        return checkUpdate(params);
    }

    /**
     * The request is asynchronous, so null is returned before the callback runs.
     */
    protected List<Channel> checkUpdate(Void... params){
        PoisonClient.INSTANCE.getPoisonService().checkUpdate(new Callback<Update>() {
            @Override
            public void success(Update update, Response response) {
                activity.checkUpdateView.setTextColor(Color.BLUE);
                activity.checkUpdateView.setText("-> checkUpdate Status: "+(response == null ? "ND" : String.valueOf(response.getStatus())));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                activity.checkUpdateView.setTextColor(Color.RED);
                activity.checkUpdateView.setText("checkUpdate "+retrofitError.getUrl()+"   "+retrofitError.getBody());
            }
        });
        return null;
    }
}
