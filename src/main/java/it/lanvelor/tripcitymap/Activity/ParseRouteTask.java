/*
 * Second step of route drawing on MapResultsActivity. doInBackground parses the downloaded text as
 * JSON through DirectionsJsonParser into routes, where each route is a list of point maps holding
 * "lat" and "lng" strings. onPostExecute turns them into a polyline on the activity's map and
 * stores it in AppSettings.routePolyline.
 */
package it.lanvelor.tripcitymap.Activity;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.adapter.DirectionsJsonParser;

class ParseRouteTask
  extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>>
{
  final MapResultsActivity activity;
  
  ParseRouteTask(MapResultsActivity paramMapResultsActivity)
  {
    this.activity = paramMapResultsActivity;
  }
  
  // Runs on the UI thread after the background parsing finishes.
  protected void onPostExecute(List<List<HashMap<String, String>>> result)
  {
    drawRoute(result);
  }
  
  protected List<List<HashMap<String, String>>> parseJson(String... jsonData)
  {
    // Any failure, including the empty text from a failed download, is printed and leaves routes
    // null, which drawRoute treats as nothing to draw.
    List<List<HashMap<String, String>>> routes = null;
    try
    {
      JSONObject jObject = new JSONObject(jsonData[0]);
      DirectionsJsonParser parser = new DirectionsJsonParser();
      routes = parser.parseRoutes(jObject);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return routes;
  }
  
  protected void drawRoute(List<List<HashMap<String, String>>> result)
  {
    if (result == null) {
      return;
    }
    ArrayList<LatLng> points = null;
    PolylineOptions lineOptions = null;
    // Each route gets fresh options, and only the options of the last route reach addPolyline; an
    // empty route list leaves lineOptions null and adds nothing.
    for (int i = 0; i < result.size(); i++)
    {
      points = new ArrayList();
      lineOptions = new PolylineOptions();
      
      List<HashMap<String, String>> path = (List)result.get(i);
      for (int j = 0; j < path.size(); j++)
      {
        HashMap<String, String> point = (HashMap)path.get(j);
        // Each point's "lat" and "lng" strings become a LatLng, kept in path order.
        String lat = Double.parseDouble((String)point.get("lat")) + "";
        String lng = Double.parseDouble((String)point.get("lng")) + "";
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lng);
        LatLng position = new LatLng(latitude, longitude);
        points.add(position);
      }
      lineOptions.addAll(points);
      // Width is in screen pixels.
      lineOptions.width(12.0F);
      lineOptions.color(Color.BLUE);
    }
    if (lineOptions != null) {
      AppSettings.routePolyline = this.activity.map.addPolyline(lineOptions);

    }
  }
  
  protected List<List<HashMap<String, String>>> doInBackground(String... paramVarArgs)
  {
    return parseJson(paramVarArgs);
  }
}
