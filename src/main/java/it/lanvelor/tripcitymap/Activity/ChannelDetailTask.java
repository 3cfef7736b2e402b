/*
 * Requests one channel by the activity's channelId from the shared Poison service and, when the
 * reply arrives, copies its id, name, POI total and medium-size image URL into AppState. It also
 * loads that image into the detail screen. ChannelCallback handles the reply. A null channel, an
 * empty id or a failed request gives channelContainer new layout params with height 0.
 * ChannelImageCallback follows the Picasso load: it hides the progress view on success or sends a
 * warning ClientReport on error. Each callback holds a back-reference, so every step reaches the
 * DettaglioPoiActivity fields through the chain.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PoisonClient;

import android.view.View;
import android.widget.RelativeLayout;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.data.AppState;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import it.lanvelor.tripcitymap.Utils.ClientReport;

/**
 * Fetches the channel for detailActivity.channelId. The call is asynchronous, so the result
 * arrives in ChannelCallback after doInBackground returns.
 */
class ChannelDetailTask extends AsyncTask<Void, Void, Void>
{

    /**
     * Activity whose channelId is read and whose channelContainer, channelImageView,
     * channelImageProgress, poi and imageUrl fields the callbacks use.
     */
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
        // The callback is passed in rather than waiting on a return value, so this line returns at
        // once.
        PoisonClient.INSTANCE.getPoisonService().getChannelById(detailActivity.channelId, "html", new ChannelCallback(this));
        return null;
    }

    static class ChannelCallback
        implements Callback
    {

        final ChannelDetailTask detailTask;

        ChannelCallback(ChannelDetailTask channeldetailtask)
        {
            detailTask = channeldetailtask;
        }

        @Override
        public void success(Object obj, Response response)
        {
            applyChannel((Channel)obj, response);
        }

        /**
         * Each field is copied to AppState only when non-null and non-empty, so a blank field
         * keeps the previous value; for example a name of "" leaves the old channelName.
         */
        public void applyChannel(Channel canale, Response response)
        {
            if(canale != null) {
                if (canale.getId() != null && !canale.getId().isEmpty()) {
                    AppState.channelId = canale.getId();
                } else {
                    // New params keep the current width with height 0, which collapses the channel
                    // area without removing it from the layout.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(detailTask.detailActivity.channelContainer.getWidth(), 0);
                    detailTask.detailActivity.channelContainer.setLayoutParams(params);
                }

                if (canale.getName() != null && !canale.getName().isEmpty()) {
                    AppState.channelName = canale.getName();
                }

                if (canale.getTotalPoi() != null && !canale.getTotalPoi().isEmpty()) {
                    AppState.channelTotalPoi = canale.getTotalPoi();
                }

                if (canale.getMainImage() != null) {
                    String url = canale.getMainImage().getFileURL();
                    if (url != null && !url.isEmpty()) {
                        // replaceAll swaps every "original" for "medium", for example
                        // ".../original/a.jpg" becomes ".../medium/a.jpg"; the same derived URL is
                        // stored and loaded.
                        AppState.channelImageUrl = url.replaceAll("original", "medium");
                        // On a load error Picasso shows R.drawable.vuota, and fit() sizes the
                        // image to the ImageView's bounds.
                        PicassoHolder.
                                getPicasso(detailTask.detailActivity)
                                .load(url.replaceAll("original", "medium"))
                                .error(R.drawable.vuota)
                                .fit()
                                .into(detailTask.detailActivity.channelImageView, new ChannelImageCallback(this));
                    }
                }
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(detailTask.detailActivity.channelContainer.getWidth(), 0);
                detailTask.detailActivity.channelContainer.setLayoutParams(params);
            }



        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // A failed request collapses the container the same way a null channel does.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(detailTask.detailActivity.channelContainer.getWidth(), 0);
            detailTask.detailActivity.channelContainer.setLayoutParams(params);
        }
    }

    static class ChannelImageCallback
        implements com.squareup.picasso.Callback
    {

        final ChannelCallback channelTask;

        ChannelImageCallback(ChannelCallback channeldetailtask_1)
        {
            channelTask = channeldetailtask_1;
        }

        @Override
        public void onSuccess()
        {
            // The progress view is hidden only here, so after an image error it stays visible.
            channelTask.detailTask.detailActivity.channelImageProgress.setVisibility(View.GONE);
        }

        @Override
        public void onError()
        {
            // The message is built from the activity's poi, its address city and imageUrl, so poi
            // and its address must be non-null when an image fails.
            ClientReport report = new ClientReport("Image Error", channelTask.detailTask.detailActivity.poi.getId(), "Immagine canale det poi", (new StringBuilder()).append("Verificare l'immagine del dettaglio di ").append(channelTask.detailTask.detailActivity.poi.getName()).append(" : ").append(channelTask.detailTask.detailActivity.imageUrl).append(", nel comune di ").append(channelTask.detailTask.detailActivity.poi.getAddress().getCity()).toString(), "Warning", "GeoObject");
            report.send();
        }
    }
}
