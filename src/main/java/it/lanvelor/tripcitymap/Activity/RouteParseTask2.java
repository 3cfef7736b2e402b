/*
 * Parses a directions JSON string off the main thread with DirectionsJsonParser. Each route comes
 * back as a list of points, each point a map holding "lat" and "lng" strings. onPostExecute turns
 * those points into a blue 12-pixel polyline on the activity's map and stores it in
 * AppSettings.routePolyline.
 */
package it.lanvelor.tripcitymap.Activity;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.adapter.DirectionsJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class RouteParseTask2 extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
	// FIELDS
	final MapWithMenuActivity activity;
	
	// CTR
	RouteParseTask2(MapWithMenuActivity activity) {
		this.activity = activity;
	}	

	@Override
	protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
		JSONObject jObject;
		List<List<HashMap<String, String>>> routes = null;

		// Any parse error is printed and null is returned, which onPostExecute treats as nothing
		// to draw.
		try {
			jObject = new JSONObject(jsonData[0]);
			DirectionsJsonParser parser = new DirectionsJsonParser();
			routes = parser.parseRoutes(jObject);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return routes;
	}

	@Override
	protected void onPostExecute(List<List<HashMap<String, String>>> result) {
		PolylineOptions lineOptions = null;
		if (result == null || result.isEmpty()) {
			return;
		}
		// lineOptions is rebuilt on each pass, so only the last route reaches the map; with two
		// routes only the second is drawn.
		for (int i = 0; i < result.size(); i++) {
			ArrayList<LatLng> points = new ArrayList<LatLng>();
			lineOptions = new PolylineOptions();		    
			List<HashMap<String, String>> path = result.get(i);
			for (int j = 0; j < path.size(); j++) {
				HashMap<String, String> point = path.get(j);
				// Coordinates arrive as strings, so "45.46" is parsed to 45.46.
				double lat = Double.parseDouble(point.get("lat"));
				double lng = Double.parseDouble(point.get("lng"));
				LatLng position = new LatLng(lat, lng);
				points.add(position);
			}
			lineOptions.addAll(points);
			lineOptions.width(12.0F);
			lineOptions.color(Color.BLUE);
		}		
		AppSettings.routePolyline = activity.googleMap.addPolyline(lineOptions);

	}
}
