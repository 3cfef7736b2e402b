/*
 * Stand-in for the Parse server behind parse-android (installations with their channels and
 * fields, the ClientLogs and MisplacedPois objects, the cloud functions and the app-opened
 * analytics event). The cloud function reportGeoObject keeps a report on a POI as an object of
 * the class GeoObjectReports and answers "create"; a report that needs a value (a wrong e-mail,
 * phone, address or description) and comes without one is not kept: the answer is a message. It keeps what it is sent in memory while it runs and applies Parse's field
 * operations (Add, AddUnique, Remove, Increment, Delete) to the stored objects.
 */
package localserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

public class ParseServer extends LocalServer {

    public static final int DEFAULT_PORT = 8090;
    /** Answer of reportGeoObject to a report that needs a value and has none. */
    public static final String EMPTY_REPORT_MESSAGE = "Nessun valore indicato: la segnalazione non è stata registrata.";
    /** Kinds of report that carry the right value of the detail reported. */
    static final List<String> VALUE_REPORTS = Arrays.asList("GEO_MAIL", "GEO_PHONE", "GEO_ADDRESS", "GEO_DESCRIPTION");

    private final ObjectMapper mapper = new ObjectMapper();
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** class name -> objectId -> object */
    private final Map<String, Map<String, ObjectNode>> classes = new LinkedHashMap<String, Map<String, ObjectNode>>();

    /** The stored objects of a class, in the order they were created. */
    public synchronized List<ObjectNode> objects(String className) {
        Map<String, ObjectNode> objects = classes.get(className);
        return objects == null ? new ArrayList<ObjectNode>() : new ArrayList<ObjectNode>(objects.values());
    }

    @Override
    protected synchronized Reply handle(String method, String path, Map<String, String> query, String body) throws Exception {
        ObjectNode json = body == null || body.isEmpty() ? mapper.createObjectNode() : (ObjectNode) mapper.readTree(body);
        if (json.has("_method")) {
            method = json.remove("_method").asText();
        }
        String[] parts = path.replaceAll("^.*?/(classes|functions|events)/", "$1/").split("/");
        if (parts[0].equals("classes") && parts.length >= 2) {
            Map<String, ObjectNode> objects = classes.computeIfAbsent(parts[1], k -> new LinkedHashMap<String, ObjectNode>());
            String id = parts.length > 2 ? parts[2] : null;
            if ("POST".equals(method) && id == null) {
                ObjectNode object = mapper.createObjectNode();
                apply(object, json);
                id = "obj" + nextId.getAndIncrement();
                String now = now();
                object.put("objectId", id).put("createdAt", now).put("updatedAt", now);
                objects.put(id, object);
                return answer(201, mapper.createObjectNode().put("objectId", id).put("createdAt", now));
            }
            ObjectNode object = id == null ? null : objects.get(id);
            if (object == null) {
                return answer(404, error(101, "object not found for " + method));
            }
            if ("PUT".equals(method)) {
                apply(object, json);
                object.put("updatedAt", now());
                return answer(200, mapper.createObjectNode().put("updatedAt", object.get("updatedAt").asText()));
            }
            if ("DELETE".equals(method)) {
                objects.remove(id);
                return answer(200, mapper.createObjectNode());
            }
            return answer(200, object);
        }
        if (parts[0].equals("functions") && parts.length == 2) {
            if ("androidDeleteRows".equals(parts[1])) {
                return result(deleteWhere("_Installation", "AndroidUniqueId", json.path("uniqueKey").asText()));
            }
            if ("reportGeoObject".equals(parts[1])) {
                return reportGeoObject(json);
            }
            return answer(400, error(141, "function " + parts[1] + " is not defined"));
        }
        if (parts[0].equals("events") && parts.length == 2) {
            return answer(200, mapper.createObjectNode());
        }
        return answer(404, error(100, "unknown path " + path));
    }

    /** Keeps a report on a POI: "create", or the message when a needed value is missing. */
    private Reply reportGeoObject(ObjectNode params) {
        String type = params.path("type").asText("");
        if (params.path("poiId").asText("").isEmpty() || type.isEmpty()) {
            return answer(400, error(141, "reportGeoObject needs poiId and type"));
        }
        if (VALUE_REPORTS.contains(type) && params.path("value").asText("").trim().isEmpty()) {
            return result(EMPTY_REPORT_MESSAGE);
        }
        ObjectNode report = params.deepCopy();
        report.put("isChecked", false);
        String id = "obj" + nextId.getAndIncrement();
        String now = now();
        report.put("objectId", id).put("createdAt", now).put("updatedAt", now);
        classes.computeIfAbsent("GeoObjectReports", k -> new LinkedHashMap<String, ObjectNode>()).put(id, report);
        return result("create");
    }

    private int deleteWhere(String className, String key, String value) {
        int deleted = 0;
        Map<String, ObjectNode> objects = classes.get(className);
        if (objects != null) {
            for (Iterator<ObjectNode> it = objects.values().iterator(); it.hasNext(); ) {
                if (value.equals(it.next().path(key).asText(null))) {
                    it.remove();
                    deleted++;
                }
            }
        }
        return deleted;
    }

    /** Sets plain values and applies Parse's field operations. */
    private void apply(ObjectNode object, ObjectNode changes) {
        for (Iterator<Map.Entry<String, JsonNode>> it = changes.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> change = it.next();
            String key = change.getKey();
            JsonNode value = change.getValue();
            String op = value.path("__op").asText("");
            ArrayNode current = object.path(key).isArray() ? (ArrayNode) object.get(key) : mapper.createArrayNode();
            switch (op) {
                case "Delete":
                    object.remove(key);
                    break;
                case "Increment":
                    object.put(key, object.path(key).asDouble() + value.path("amount").asDouble());
                    break;
                case "Add":
                case "AddUnique":
                case "Remove":
                    for (JsonNode item : value.path("objects")) {
                        boolean present = false;
                        for (Iterator<JsonNode> items = current.iterator(); items.hasNext(); ) {
                            if (items.next().equals(item)) {
                                present = true;
                                if (op.equals("Remove")) {
                                    items.remove();
                                }
                            }
                        }
                        if (op.equals("Add") || (op.equals("AddUnique") && !present)) {
                            current.add(item);
                        }
                    }
                    object.set(key, current);
                    break;
                default:
                    object.set(key, value);
            }
        }
    }

    private Reply result(Object value) {
        ObjectNode node = mapper.createObjectNode();
        node.set("result", mapper.valueToTree(value));
        return answer(200, node);
    }

    private ObjectNode error(int code, String message) {
        return mapper.createObjectNode().put("code", code).put("error", message);
    }

    private Reply answer(int status, JsonNode node) {
        return new Reply(status, "application/json", node.toString());
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
