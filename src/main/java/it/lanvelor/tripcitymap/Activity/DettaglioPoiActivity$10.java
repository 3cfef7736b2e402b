/*
 * Picasso load callback whose success and error handlers are both empty, so neither outcome of the
 * image load causes any further work.
 */
package it.lanvelor.tripcitymap.Activity;

class DettaglioPoiActivity$10
    implements com.squareup.picasso.Callback
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$10(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onSuccess()
    {
    }

    @Override
    public void onError()
    {
    }
}
