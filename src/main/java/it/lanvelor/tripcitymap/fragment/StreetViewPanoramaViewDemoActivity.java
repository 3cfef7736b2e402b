/*
 * Shows a full-screen Street View panorama at the position of AppState.selectedPoi. The panorama
 * view is built in code and added as content, and each lifecycle call is forwarded to it. Once the
 * panorama is ready it is moved to the position. If it still has no location after
 * PANORAMA_DELAY_MS, a toast reports that there is no Street View and the activity closes. The
 * handler's pending check is dropped in onDestroy.
 */
package it.lanvelor.tripcitymap.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

public class StreetViewPanoramaViewDemoActivity extends FragmentActivity {

	/**
	 * 2500 ms is the time the panorama has to find imagery near the point before the screen gives
	 * up.
	 */
	private static final int PANORAMA_DELAY_MS = 2500;
	private StreetViewPanoramaView panoramaView;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// making it full screen	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Reads AppState.selectedPoi, which the POI screen sets before it starts this activity. The
		// value is final so that the callbacks below can capture it.
		final LatLng position = new LatLng(AppState.selectedPoi.getGeoInfo().getPosition().getLatitude(), AppState.selectedPoi.getGeoInfo().getPosition().getLongitude());

		StreetViewPanoramaOptions stViewOptions = new StreetViewPanoramaOptions();
		panoramaView = new StreetViewPanoramaView(this, stViewOptions);
		panoramaView.onCreate(savedInstanceState);// forwards the creation to the view
		// getStreetViewPanorama may still be null right after creation. The async callback below
		// sets the position again either way.
		if (panoramaView.getStreetViewPanorama() != null) {
			panoramaView.getStreetViewPanorama().setPosition(position);
		}

		panoramaView.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {

			@Override
			public void onStreetViewPanoramaReady(final StreetViewPanorama panorama) {
				panorama.setPosition(position);
				// closes the screen if no panorama was found after the delay
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// A null location means no panorama was found for the position within the
						// delay.
						if (panorama.getLocation() == null) {
							Toast.makeText(
									StreetViewPanoramaViewDemoActivity.this,
									getResources().getString(
											R.string.no_streetview),
									Toast.LENGTH_LONG).show();
							finish();
						}
					}
				}, PANORAMA_DELAY_MS);
			}
		});
		// Content is added last, which keeps the earlier requestWindowFeature valid, since window
		// features must be requested before any content exists.
		this.addContentView(panoramaView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

	}

	@Override
	protected void onResume() {
		panoramaView.onResume();
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		panoramaView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending check so that it cannot show a toast or call finish after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		panoramaView.onDestroy();
		super.onDestroy();
	}

	@Override

	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		panoramaView.onSaveInstanceState(bundle);


	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
}
