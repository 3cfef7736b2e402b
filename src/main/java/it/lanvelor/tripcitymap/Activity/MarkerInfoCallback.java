/*
 * Re-shows a marker's info window when Picasso finishes loading its image, so the window is
 * redrawn with the loaded picture; load errors are ignored.
 */
package it.lanvelor.tripcitymap.Activity;

class MarkerInfoCallback implements com.squareup.picasso.Callback {
	// FIELDS
	final MapWithMenuActivity activity;
	private com.google.android.gms.maps.model.Marker marker;

	// CTR
	MarkerInfoCallback(MapWithMenuActivity activity, com.google.android.gms.maps.model.Marker marker) {
		this.activity = activity;
		this.marker = marker;
	}

	@Override
	public void onSuccess() {
		marker.showInfoWindow();

	}

	@Override
	public void onError() {
	}

}
