package it.lanvelor.tripcitymap.Activity;

class DettaglioPoiActivity$10
    implements com.squareup.a.f
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$10(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    /**
     * Both methods are empty, so neither call changes the activity.
     */
    @Override
    public void a()
    {
    }

    @Override
    public void b()
    {
    }
}
