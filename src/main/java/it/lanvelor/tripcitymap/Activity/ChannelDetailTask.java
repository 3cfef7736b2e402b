package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;

/**
 * Fetches the channel for detailActivity.channelId. The call is asynchronous, so the result
 * arrives in ChannelDetailTask$1 after doInBackground returns.
 */
class ChannelDetailTask extends AsyncTask<Void, Void, Void>
{

    final DettaglioPoiActivity detailActivity;

    ChannelDetailTask(DettaglioPoiActivity dettaglioactivity)
    {
        detailActivity = dettaglioactivity;
    }

    @Override
    protected Void doInBackground(Void aparams[])
    {
        return loadChannel(aparams);
    }

    protected Void loadChannel(Void aparams[])
    {
        PoisonClient.INSTANCE.getPoisonService().getChannelById(detailActivity.channelId, "html", new ChannelDetailTask$1(this));
        return null;
    }


}
