/*
 * Shows four map option buttons in two pairs, street versus satellite and 2D versus 3D, and
 * applies the choice to the map held in AppState.cityRadarMap. On create, the buttons are coloured
 * from AppState's selection flags. Each click updates its pair of flags, recolours the pair,
 * changes the map type or animates the camera, and then finishes the activity.
 * AppState.cityRadarMap must be set before any button is clicked, because every handler calls it
 * directly.
 */
package it.lanvelor.tripcitymap.CityRadarActivitiesMenu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

public class MapCityRadarOptionActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mapcityradar);
		
		final Button satellite = (Button)findViewById(R.id.satellite);
		final Button street = (Button)findViewById(R.id.strade);
		final Button dueD = (Button)findViewById(R.id.dued);
		final Button treD = (Button)findViewById(R.id.tred);
		
		// In each pair, the selected button gets the first colour and the other button gets the
		// second. If neither flag of a pair is true, both buttons keep their layout colours.
		if(AppState.satelliteSelected == true){
			   satellite.setBackgroundColor(Color.parseColor("#ff2ead81"));
			   street.setBackgroundColor(Color.parseColor("#f1131313"));
			  }
			  else if(AppState.streetSelected == true){
			   satellite.setBackgroundColor(Color.parseColor("#f1131313"));
			   street.setBackgroundColor(Color.parseColor("#ff2ead81"));
			  }
		
		if(AppState.map2dSelected == true){
			dueD.setBackgroundColor(Color.parseColor("#ff2ead81"));
			treD.setBackgroundColor(Color.parseColor("#f1131313"));
		}
		else if(AppState.map3dSelected==true){
			dueD.setBackgroundColor(Color.parseColor("#f1131313"));
			treD.setBackgroundColor(Color.parseColor("#ff2ead81"));
		}
		
		/*
		 * gestione bottoni per mappa
		 * mappa street
		 */
		street.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Both flags are set together so that only one of street and satellite is
				// remembered as selected the next time this screen opens.
				AppState.streetSelected=true;
				AppState.satelliteSelected=false;
				satellite.setBackgroundColor(Color.parseColor("#f1131313"));
				street.setBackgroundColor(Color.parseColor("#ff2ead81"));
				
				// normal map type
				AppState.cityRadarMap.setMapType(1);
				
				finish();
	}});
		
		/*
		 * mappa satellite
		 */
		satellite.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				
				// Mirrors the street handler: the flags flip the other way and the map switches to
				// the satellite type.
				AppState.satelliteSelected=true;
				AppState.streetSelected=false;
				satellite.setBackgroundColor(Color.parseColor("#ff2ead81"));
				street.setBackgroundColor(Color.parseColor("#f1131313"));
				
				// satellite map type
				AppState.cityRadarMap.setMapType(2);
				finish();
	}});
	
		// Captured once at creation, so the 2D and 3D cameras centre on the coordinates as they
		// were when the screen opened.
		final LatLng mark = new LatLng(AppSettings.latitude, AppSettings.longitude);
		
		/*
		 * mappa 2D
		 */
		dueD.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				AppState.map2dSelected = true;
				AppState.map3dSelected=false;
				
				dueD.setBackgroundColor(Color.parseColor("#ff2ead81"));
				treD.setBackgroundColor(Color.parseColor("#f1131313"));
				
				CameraPosition cp;
				 // Zoom 17 with bearing 90 and no tilt, so animating to this position flattens any
				 // tilt left by the 3D button.
				 cp = new CameraPosition.Builder()
				 .target(mark)
				 .zoom(17.0F)
				 .bearing(90.0F)
				 .build();
				AppState.cityRadarMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cp));

				
				finish();
	}});
		
		/*
		 * mappa 3D
		 */
		treD.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				AppState.map3dSelected = true;
				AppState.map2dSelected=false;
				dueD.setBackgroundColor(Color.parseColor("#f1131313"));
				treD.setBackgroundColor(Color.parseColor("#ff2ead81"));
				CameraPosition cp;
				 // Same target, zoom and bearing as the 2D camera plus a 30 degree tilt, which is
				 // the only difference between the two buttons.
				 cp = new CameraPosition.Builder()
				 .target(mark)
				 .zoom(17.0F)
				 .bearing(90.0F)
				 .tilt(30.0F)
				 .build();
				AppState.cityRadarMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cp));

				

				// Every button closes the screen after applying its change. The map and the flags
				// live in AppState, so the change remains after this activity ends.
				finish();
	}});
       
	
	
	}

}
