/*
 * Redraws a marker's info window once Picasso has finished loading its image; a failed load leaves
 * the window unchanged.
 */
package it.lanvelor.tripcitymap.Activity;

class MarkerImageCallback implements com.squareup.picasso.Callback {

    final SinglePoiMapDetail activity;
    private com.google.android.gms.maps.model.Marker marker;

    MarkerImageCallback(SinglePoiMapDetail singlePoiMapDetail, com.google.android.gms.maps.model.Marker target) {
        activity = singlePoiMapDetail;
        marker = target;
    }

    @Override
    public void onSuccess() {
        marker.showInfoWindow();

    }

    @Override
    public void onError() {

    }
}
