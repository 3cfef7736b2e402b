/*
 * Parses directions JSON into routes, each a list of lat/lng string maps. It draws a blue polyline
 * of width 12 on the activity map and keeps it in AppSettings.routePolyline, where
 * renderPoiMarkers removes it. A parse error leaves the result null, so nothing is drawn.
 */
package it.lanvelor.tripcitymap.Activity;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.adapter.DirectionsJsonParser;

class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String,String>>>>{

final CityRadarActivity activity;

RouteParseTask(CityRadarActivity cityradaractivity) {
activity = cityradaractivity;
}

@Override
protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

JSONObject jObject;
List<List<HashMap<String, String>>> routes = null;

try{
// The empty string RouteDownloadTask passes on failure makes this throw, so routes stays null.
jObject = new JSONObject(jsonData[0]);
DirectionsJsonParser parser = new DirectionsJsonParser();

routes = parser.parseRoutes(jObject);
}catch(Exception e){
e.printStackTrace();
}
return routes;
}

/**
 * Each route becomes its own PolylineOptions. Only the last one built is passed to
 * activity.googleMap.addPolyline and kept in AppSettings.routePolyline.
 */
@Override
protected void onPostExecute(List<List<HashMap<String, String>>> result) {
ArrayList<LatLng> points = null;
PolylineOptions lineadirezione = null;
MarkerOptions markerOptions = new MarkerOptions();

// Returning here leaves any earlier route polyline on the map.
if(result == null || result.isEmpty()){
return;
}

for(int i=0;i<result.size();i++){
points = new ArrayList<LatLng>();
lineadirezione = new PolylineOptions();

List<HashMap<String, String>> path = result.get(i);

for(int j=0;j<path.size();j++){
HashMap<String,String> point = path.get(j);

// Each point map must hold "lat" and "lng" strings; Double.parseDouble throws on a missing value.
double lat = Double.parseDouble(point.get("lat"));
double lng = Double.parseDouble(point.get("lng"));
LatLng position = new LatLng(lat, lng);

points.add(position);
}

lineadirezione.addAll(points);
// PolylineOptions width is in screen pixels.
lineadirezione.width(12.0F);
lineadirezione.color(Color.BLUE);

}
AppSettings.routePolyline = activity.googleMap.addPolyline(lineadirezione);

}
}
