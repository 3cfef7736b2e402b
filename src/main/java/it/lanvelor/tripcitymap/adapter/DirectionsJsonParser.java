package it.lanvelor.tripcitymap.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a directions response ({"routes":[{"legs":[{"steps":[{"polyline":{"points":..}}]}],
 * "overview_polyline":{"points":..}}]}) into one list of points per route. Each point is a map
 * with the keys "lat" and "lng" holding decimal degrees as strings.
 */
public class DirectionsJsonParser {

    /**
     * The points of a route are the decoded step polylines of all its legs, in order. A route
     * without steps falls back to its overview polyline. A malformed response yields the routes
     * read before the fault.
     */
    public List<List<HashMap<String, String>>> parseRoutes(JSONObject json) {
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
        try {
            JSONArray jRoutes = json.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONObject jRoute = jRoutes.getJSONObject(i);
                List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
                JSONArray jLegs = jRoute.optJSONArray("legs");
                for (int j = 0; jLegs != null && j < jLegs.length(); j++) {
                    JSONArray jSteps = jLegs.getJSONObject(j).optJSONArray("steps");
                    for (int k = 0; jSteps != null && k < jSteps.length(); k++) {
                        String encoded = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        path.addAll(decodePolyline(encoded));
                    }
                }
                if (path.isEmpty() && jRoute.has("overview_polyline")) {
                    path.addAll(decodePolyline(jRoute.getJSONObject("overview_polyline").getString("points")));
                }
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routes;
    }

    /**
     * Decodes the encoded polyline format: each coordinate is the difference to the previous one
     * in 1e-5 degrees, zig-zag signed and written in 5-bit chunks offset by 63.
     */
    private List<HashMap<String, String>> decodePolyline(String encoded) {
        List<HashMap<String, String>> points = new ArrayList<HashMap<String, String>>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] next = decodeValue(encoded, index);
            lat += next[0];
            next = decodeValue(encoded, next[1]);
            lng += next[0];
            index = next[1];

            HashMap<String, String> point = new HashMap<String, String>();
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            points.add(point);
        }
        return points;
    }

    /**
     * Returns the value starting at index and the index after it.
     */
    private int[] decodeValue(String encoded, int index) {
        int result = 0;
        int shift = 0;
        int b;
        do {
            b = encoded.charAt(index++) - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        int value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new int[] {value, index};
    }
}
