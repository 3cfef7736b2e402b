package it.lanvelor.tripcitymap.Activity;

/**
 * Holds the marker handed over by MarkerInfoAdapter. a() acts on that marker and b() does nothing.
 */
class MarkerImageCallback implements com.squareup.a.f {

    final SinglePoiMapDetail activity;
    private com.google.android.gms.maps.model.i marker;

    MarkerImageCallback(SinglePoiMapDetail singlePoiMapDetail, com.google.android.gms.maps.model.i target) {
        activity = singlePoiMapDetail;
        marker = target;
    }

    @Override
    public void a() {
        marker.g();
    }

    @Override
    public void b() {

    }
}
