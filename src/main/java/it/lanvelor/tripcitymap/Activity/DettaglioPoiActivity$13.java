/*
 * Picasso load callback whose success and error handlers are both empty, so the result of the
 * image load is ignored.
 */
package it.lanvelor.tripcitymap.Activity;

class DettaglioPoiActivity$13
    implements com.squareup.picasso.Callback
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$13(DettaglioPoiActivity dettaglioPoiActivity)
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
