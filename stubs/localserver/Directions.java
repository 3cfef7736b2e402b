/*
 * Stand-in for the directions service (Google's directions JSON) that RouteDownloadTask,
 * DownloadUrlTask and MapWithMenuDownloadTask fetch and adapter/DirectionsJsonParser reads: a route
 * computed from the two points asked, a straight walk in a few steps, with its legs, steps and
 * overview polyline in the encoded-polyline format.
 */
package localserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public class Directions extends LocalServer {

    public static final int DEFAULT_PORT = 8092;
    static final int STEPS = 4;
    /** Walking pace used for the durations, in meters per second. */
    static final double PACE = 1.3;

    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    protected Reply handle(String method, String path, Map<String, String> query, String body) throws Exception {
        // Only a "lat,lng" pair is read: an address or place id, which Google's directions service
        // also accepts, gives null here and so the NOT_FOUND answer.
        double[] from = point(query.get("origin"));
        double[] to = point(query.get("destination"));
        ObjectNode answer = mapper.createObjectNode();
        ArrayNode routes = answer.putArray("routes");
        if (from == null || to == null) {
            answer.put("status", "NOT_FOUND");
            return new Reply(200, "application/json", mapper.writeValueAsString(answer));
        }
        // Unlike Google's service, which follows the road network, the route here is a straight
        // line cut into STEPS equal parts, and the travel mode and any other parameters are
        // ignored.
        double[][] points = new double[STEPS + 1][];
        for (int i = 0; i <= STEPS; i++) {
            points[i] = new double[] {from[0] + (to[0] - from[0]) * i / STEPS, from[1] + (to[1] - from[1]) * i / STEPS};
        }
        ObjectNode route = routes.addObject();
        ObjectNode leg = route.putArray("legs").addObject();
        double total = Backend.distanceMeters(from[0], from[1], to[0], to[1]);
        measure(leg, total);
        location(leg.putObject("start_location"), from);
        location(leg.putObject("end_location"), to);
        ArrayNode steps = leg.putArray("steps");
        for (int i = 0; i < STEPS; i++) {
            ObjectNode step = steps.addObject();
            measure(step, total / STEPS);
            location(step.putObject("start_location"), points[i]);
            location(step.putObject("end_location"), points[i + 1]);
            step.putObject("polyline").put("points", encode(new double[][] {points[i], points[i + 1]}));
        }
        route.putObject("overview_polyline").put("points", encode(points));
        answer.put("status", "OK");
        return new Reply(200, "application/json", mapper.writeValueAsString(answer));
    }

    private static void measure(ObjectNode node, double meters) {
        node.putObject("distance").put("value", Math.round(meters)).put("text", String.format(java.util.Locale.US, "%.1f km", meters / 1000));
        // Durations come from a fixed pace, not the service's travel estimates.
        long seconds = Math.round(meters / PACE);
        node.putObject("duration").put("value", seconds).put("text", (seconds / 60) + " mins");
    }

    private static void location(ObjectNode node, double[] point) {
        node.put("lat", point[0]);
        node.put("lng", point[1]);
    }

    private static double[] point(String latLng) {
        try {
            String[] parts = latLng.split(",");
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The encoded-polyline format: each coordinate's delta in 1e-5 degrees, zig-zag, 5-bit chunks + 63. */
    static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
