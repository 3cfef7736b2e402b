package it.lanvelor.tripcitymap.Activity;

/**
 * Image-load callback for an info-window photo; only a() acts, b() does nothing.
 */
class MarkerInfoCallback implements com.squareup.a.f {
	// FIELDS
	final MapWithMenuActivity activity;
	private com.google.android.gms.maps.model.i marker;

	// CTR
	MarkerInfoCallback(MapWithMenuActivity activity, com.google.android.gms.maps.model.i marker) {
		this.activity = activity;
		this.marker = marker;
	}

	@Override
	public void a() {
		marker.g();
	}

	@Override
	public void b() {
	}

}
