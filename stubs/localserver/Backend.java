/*
 * Stand-in for the app's REST backend (Core/Poison through Retrofit, Core/TripCityApi and
 * ServiceHandler, network/MapDataRequester and the tasks). It answers the requests the app makes
 * from the data file stubs/localserver/data.json: POIs by context, page, category ids, channel,
 * text and position; channels by id, position and count; news; push messages, newest first; the
 * images the data names, from stubs/localserver/images; categories with
 * the number of their POIs; the geocoder; the utility actions and brands; the photo service's
 * public photos of a place; the icon pack. An empty list is answered with 204 and an unknown id with a 404 that
 * has no body, as the app expects.
 * Keys of the data file that start with "_" are the server's own and are not sent.
 */
package localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend extends LocalServer {

    public static final int DEFAULT_PORT = 8089;
    /** POIs farther than this from the position asked are not "nearby". */
    static final double RADIUS_METERS = 20000;
    static final int DEFAULT_PAGE_SIZE = 10;

    final ObjectMapper mapper = new ObjectMapper();
    public final JsonNode data;
    /** The images the data names, beside the data file: one plain placeholder picture each. */
    final File images;

    public Backend(File dataFile) throws IOException {
        data = mapper.readTree(dataFile);
        images = new File(dataFile.getParentFile(), "images");
    }

    @Override
    protected Reply handle(String method, String path, Map<String, String> query, String body) throws Exception {
        // The endpoint may carry a prefix (a version such as /1.5): the first known name is the resource.
        String[] parts = path.split("/");
        String resource = "";
        String id = null;
        for (int i = 0; i < parts.length && resource.isEmpty(); i++) {
            if (isResource(parts[i])) {
                resource = parts[i];
                id = i + 1 < parts.length && !parts[i + 1].isEmpty() ? decode(parts[i + 1]) : null;
            }
        }
        switch (resource) {
            case "geoObject":
                return id != null ? one(find("geoObjects", id)) : list(geoObjects(query), query);
            case "channel":
                return id != null ? one(find("channels", id)) : channels(query);
            case "news":
                return list(news(query), query);
            case "pushMessage":
                return id != null ? one(find("pushMessages", id)) : list(messages(query), null);
            case "category":
                return list(categories(), null);
            case "geoCoder":
                return geoCoder(query.get("position"));
            case "utility":
                return utility(query.get("action"));
            case "brand":
                return one(find("brands", id));
            case "photos":
                return json(200, photos(query));
            case "iconPack":
                return Reply.binary("application/zip", iconPack());
            case "image":
                File image = new File(images, String.valueOf(id));
                return image.isFile() ? Reply.binary("image/png", Files.readAllBytes(image.toPath())) : new Reply(404, null, null);
            default:
                return new Reply(404, "text/plain", "unknown resource " + path);
        }
    }

    private static boolean isResource(String name) {
        return Arrays.asList("geoObject", "channel", "news", "pushMessage", "category", "geoCoder", "utility", "brand", "photos", "iconPack", "image")
                .contains(name);
    }

    List<JsonNode> geoObjects(Map<String, String> query) {
        List<JsonNode> result = new ArrayList<JsonNode>();
        Set<String> categories = csv(query.get("catIds"));
        String context = query.get("geoObjectContext");
        String channelId = query.get("channelId");
        String text = query.get("query");
        double[] position = position(query.get("lat"), query.get("lon"));
        for (JsonNode poi : all("geoObjects")) {
            if (context != null && !contains(poi.get("_context"), context)) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(poi.path("categoryId").asText())) {
                continue;
            }
            if (channelId != null && !channelId.isEmpty() && !contains(poi.get("channelsId"), channelId)) {
                continue;
            }
            if (text != null && !matches(poi, text)) {
                continue;
            }
            if (position != null) {
                double[] at = pointOf(poi);
                double meters = at == null ? Double.MAX_VALUE : distanceMeters(position[0], position[1], at[0], at[1]);
                if (meters > RADIUS_METERS) {
                    continue;
                }
                poi = poi.deepCopy();
                ((ObjectNode) poi).put("distanceFromMe", Math.round(meters));
            }
            result.add(poi);
        }
        if (position != null) {
            result.sort((a, b) -> Long.compare(a.path("distanceFromMe").asLong(), b.path("distanceFromMe").asLong()));
        }
        return result;
    }

    private Reply channels(Map<String, String> query) {
        if (query.get("id") != null) {
            return one(find("channels", query.get("id")));
        }
        if (query.get("position") != null) {
            return one(nearestChannel(query.get("position")));
        }
        List<JsonNode> result = new ArrayList<JsonNode>();
        String type = query.get("channelType");
        for (JsonNode channel : all("channels")) {
            if (type == null || type.equals(channel.path("_type").asText())) {
                result.add(channel);
            }
        }
        if (query.get("take") != null) {
            int take = Integer.parseInt(query.get("take"));
            result = result.subList(0, Math.min(take, result.size()));
        }
        return list(result, null);
    }

    /** The categories, each with the number of its POIs. */
    private List<JsonNode> categories() {
        List<JsonNode> result = new ArrayList<JsonNode>();
        for (JsonNode category : all("categories")) {
            int count = 0;
            for (JsonNode poi : all("geoObjects")) {
                count += poi.path("categoryId").asText().equals(category.path("id").asText()) ? 1 : 0;
            }
            result.add(((ObjectNode) category.deepCopy()).put("count", count));
        }
        return result;
    }

    /**
     * The icon pack: a zip of plain SVG icons (.tcm), one for each code that the data uses (a
     * category's id, icon id, code and colour; a POI's representation codes without "r_") with each
     * prefix the app reads (poi_ marker, pre_ premium overlay, ico_ list icon), drawn as one solid
     * shape in the colour of its category.
     */
    byte[] iconPack() throws IOException {
        Map<String, String> colours = new LinkedHashMap<String, String>();
        for (JsonNode category : all("categories")) {
            String colour = category.path("color").asText().replaceAll(".*color:", "");
            for (String field : new String[] {"id", "iconId", "code", "color"}) {
                colours.put(category.path(field).asText(), colour);
            }
        }
        for (JsonNode poi : all("geoObjects")) {
            for (String field : new String[] {"code", "iconCode", "iconName"}) {
                colours.put(poi.path("representation").path(field).asText().replace("r_", ""),
                        colours.get(poi.path("categoryId").asText()));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> code : colours.entrySet()) {
                for (String prefix : new String[] {"poi_", "pre_", "ico_"}) {
                    String shape = prefix.equals("pre_") ? "<rect width=\"48\" height=\"48\"" : "<circle cx=\"24\" cy=\"24\" r=\"24\"";
                    zip.putNextEntry(new ZipEntry(prefix + code.getKey() + ".tcm"));
                    zip.write(("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\">" + shape
                            + " fill=\"" + code.getValue() + "\"/></svg>").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return bytes.toByteArray();
    }

    private List<JsonNode> news(Map<String, String> query) {
        List<JsonNode> result = new ArrayList<JsonNode>();
        String channelId = query.get("channelId");
        for (JsonNode item : all("news")) {
            if (channelId == null || channelId.equals(item.path("channelId").asText())) {
                result.add(item);
            }
        }
        return result;
    }

    private List<JsonNode> messages(Map<String, String> query) {
        Set<String> channels = csv(query.get("channels"));
        long since = query.get("date") == null ? 0 : Long.parseLong(query.get("date"));
        List<JsonNode> result = new ArrayList<JsonNode>();
        for (JsonNode message : all("pushMessages")) {
            if (channels.contains(message.path("idReferredChannel").asText())
                    && message.path("_sentMillis").asLong() > since) {
                result.add(message);
            }
        }
        // newest first
        result.sort((a, b) -> Long.compare(b.path("_sentMillis").asLong(), a.path("_sentMillis").asLong()));
        return result;
    }

    /** The public photos (the photo service's form) taken inside the box minx, miny, maxx, maxy. */
    ObjectNode photos(Map<String, String> query) {
        ObjectNode reply = mapper.createObjectNode();
        ArrayNode photos = reply.putArray("photos");
        for (JsonNode photo : all("photos")) {
            double lat = photo.path("_latitude").asDouble();
            double lon = photo.path("_longitude").asDouble();
            if (lon >= Double.parseDouble(query.get("minx")) && lon <= Double.parseDouble(query.get("maxx"))
                    && lat >= Double.parseDouble(query.get("miny")) && lat <= Double.parseDouble(query.get("maxy"))) {
                photos.add(photo);
            }
        }
        return reply;
    }

    private Reply geoCoder(String position) {
        JsonNode channel = nearestChannel(position);
        if (channel == null) {
            return new Reply(204, null, null);
        }
        ObjectNode place = mapper.createObjectNode();
        place.put("name", channel.path("name").asText());
        place.put("locationName", channel.path("name").asText());
        return json(200, place);
    }

    private Reply utility(String action) {
        if ("checkUpdate".equals(action)) {
            return json(200, data.path("update"));
        }
        if ("testHeader".equals(action)) {
            return new Reply(200, "application/json", "\"ok\"");
        }
        return new Reply(400, "text/plain", "unknown action " + action);
    }

    /** The channel whose centre is nearest to "lat,lon", or null when the position can't be read. */
    JsonNode nearestChannel(String position) {
        String[] latLon = position == null ? new String[0] : position.split(",");
        double[] at = latLon.length == 2 ? position(latLon[0], latLon[1]) : null;
        if (at == null) {
            return null;
        }
        JsonNode nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonNode channel : all("channels")) {
            double[] centre = pointOf(channel);
            if (centre != null && distanceMeters(at[0], at[1], centre[0], centre[1]) < best) {
                best = distanceMeters(at[0], at[1], centre[0], centre[1]);
                nearest = channel;
            }
        }
        return nearest;
    }

    private Reply list(List<JsonNode> items, Map<String, String> query) {
        if (query != null && (query.get("pageIndex") != null || query.get("pageSize") != null)) {
            int size = query.get("pageSize") == null ? DEFAULT_PAGE_SIZE : Integer.parseInt(query.get("pageSize"));
            int from = Math.min(items.size(), Integer.parseInt(query.getOrDefault("pageIndex", "0")) * size);
            items = items.subList(from, Math.min(items.size(), from + size));
        }
        if (items.isEmpty()) {
            return new Reply(204, null, null);
        }
        ArrayNode array = mapper.createArrayNode();
        for (JsonNode item : items) {
            array.add(item);
        }
        return json(200, array);
    }

    private Reply one(JsonNode item) {
        return item == null ? new Reply(404, null, null) : json(200, item);
    }

    private Reply json(int status, JsonNode node) {
        try {
            return new Reply(status, "application/json", mapper.writeValueAsString(strip(node.deepCopy())));
        } catch (IOException e) {
            return new Reply(500, "text/plain", e.toString());
        }
    }

    /** Drops the server's own keys (those starting with "_") at every level. */
    private static JsonNode strip(JsonNode node) {
        if (node.isObject()) {
            for (Iterator<String> names = node.fieldNames(); names.hasNext(); ) {
                if (names.next().startsWith("_")) {
                    names.remove();
                }
            }
        }
        for (JsonNode child : node) {
            strip(child);
        }
        return node;
    }

    List<JsonNode> all(String collection) {
        List<JsonNode> items = new ArrayList<JsonNode>();
        for (JsonNode item : data.path(collection)) {
            items.add(item);
        }
        return items;
    }

    JsonNode find(String collection, String id) {
        for (JsonNode item : data.path(collection)) {
            if (item.path("id").asText().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static boolean matches(JsonNode poi, String text) {
        String needle = text.toLowerCase();
        return poi.path("name").asText().toLowerCase().contains(needle)
                || poi.path("description").asText().toLowerCase().contains(needle)
                || poi.path("tags").toString().toLowerCase().contains(needle);
    }

    private static boolean contains(JsonNode array, String value) {
        if (array != null) {
            for (JsonNode item : array) {
                if (item.asText().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Set<String> csv(String value) {
        Set<String> set = new HashSet<String>();
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.trim().isEmpty()) {
                    set.add(item.trim());
                }
            }
        }
        return set;
    }

    /** lat/lon from the query; null when missing, unreadable or both 0 (no position). */
    private static double[] position(String lat, String lon) {
        try {
            double la = Double.parseDouble(lat.trim());
            double lo = Double.parseDouble(lon.trim());
            return la == 0 && lo == 0 ? null : new double[] {la, lo};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The point of a POI (geoInfo.point/position/coordinates) or a channel (geoInfo.center/position). */
    static double[] pointOf(JsonNode item) {
        JsonNode geo = item.path("geoInfo");
        for (String name : new String[] {"point", "position", "coordinates", "center"}) {
            JsonNode p = geo.path(name);
            if (p.has("latitude")) {
                return new double[] {p.path("latitude").asDouble(), p.path("longitude").asDouble()};
            }
        }
        return null;
    }

    static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
