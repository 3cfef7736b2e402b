package it.lanvelor.tripcitymap.Activity;

import it.lanvelor.tripcitymap.Utils.ClientReport;

class ChannelDetailTask$1$1
    implements com.squareup.picasso.Callback
{

    final ChannelDetailTask$1 channelTask;

    ChannelDetailTask$1$1(ChannelDetailTask$1 channeldetailtask_1)
    {
        channelTask = channeldetailtask_1;
    }

    @Override
    public void onSuccess()
    {
        // 8 is View.GONE, which hides the image progress indicator.
        channelTask.detailTask.detailActivity.channelImageProgress.setVisibility(8);
    }

    @Override
    public void onError()
    {
        // The warning names the POI, the image URL and the city. poi and its address must be
        // non-null here.
        ClientReport report = new ClientReport("Image Error", channelTask.detailTask.detailActivity.poi.getId(), "Immagine canale det poi", (new StringBuilder()).append("Verificare l'immagine del dettaglio di ").append(channelTask.detailTask.detailActivity.poi.getName()).append(" : ").append(channelTask.detailTask.detailActivity.imageUrl).append(", nel comune di ").append(channelTask.detailTask.detailActivity.poi.getAddress().getCity()).toString(), "Warning", "GeoObject");
        report.send();
    }
}
