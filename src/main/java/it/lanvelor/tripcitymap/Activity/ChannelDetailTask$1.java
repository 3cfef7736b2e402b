package it.lanvelor.tripcitymap.Activity;

import android.widget.RelativeLayout;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.data.AppState;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ChannelDetailTask$1
    implements Callback
{

    final ChannelDetailTask detailTask;

    ChannelDetailTask$1(ChannelDetailTask channeldetailtask)
    {
        detailTask = channeldetailtask;
    }

    @Override
    public void success(Object obj, Response response)
    {
        applyChannel((Channel)obj, response);
    }

    /**
     * A field is copied into AppState only when it is non-empty, so values from an earlier channel
     * survive a partial one.
     */
    public void applyChannel(Channel canale, Response response)
    {
        if(canale != null) {
            if (canale.getId() != null && !canale.getId().isEmpty()) {
                AppState.channelId = canale.getId();
            } else {
                // Without a channel id, the channel container is collapsed to zero height.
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
                    // Asks for the medium variant by replacing "original" in the URL:
                    // ".../original/a.jpg" becomes ".../medium/a.jpg". Every occurrence is
                    // replaced.
                    AppState.channelImageUrl = url.replaceAll("original", "medium");
                    PicassoHolder.
                            getPicasso(detailTask.detailActivity)
                            .load(url.replaceAll("original", "medium"))
                            .error(R.drawable.vuota)
                            .fit()
                            .into(detailTask.detailActivity.channelImageView, new ChannelDetailTask$1$1(this));
                }
            }
        } else {
            // A null channel collapses the container, the same as a missing id or a failed
            // request.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(detailTask.detailActivity.channelContainer.getWidth(), 0);
            detailTask.detailActivity.channelContainer.setLayoutParams(params);
        }



    }

    @Override
    public void failure(RetrofitError retrofitError) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(detailTask.detailActivity.channelContainer.getWidth(), 0);
        detailTask.detailActivity.channelContainer.setLayoutParams(params);
    }
}
