/*
 * Stand-in for the weather service the app asks (Yahoo's place lookup and forecast feed): the
 * place lookup answers the WOEID of a city of the data file, the forecast answers an RSS document
 * whose yweather:condition carries that city's condition code and temperature (Fahrenheit), the
 * form that Core/YahooWeatherService and the weather tasks read.
 */
package localserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Weather extends LocalServer {

    public static final int DEFAULT_PORT = 8091;
    private static final Pattern PLACE = Pattern.compile("places\\.q\\('([^']*)'\\)");

    private final Backend backend;

    public Weather(Backend backend) {
        this.backend = backend;
    }

    @Override
    protected Reply handle(String method, String path, Map<String, String> query, String body) {
        Matcher place = PLACE.matcher(decode(path));
        if (place.find()) {
            JsonNode city = city("name", place.group(1));
            if (city == null) {
                return new Reply(200, "text/xml", "<places xmlns=\"http://where.yahooapis.com/v1/schema.rng\" yahoo:count=\"0\"></places>");
            }
            return new Reply(200, "text/xml", "<places xmlns=\"http://where.yahooapis.com/v1/schema.rng\"><place><woeid>"
                    + city.path("woeid").asText() + "</woeid><name>" + city.path("name").asText() + "</name></place></places>");
        }
        if (path.endsWith("forecastrss")) {
            JsonNode city = city("woeid", query.get("w"));
            if (city == null) {
                return new Reply(200, "text/xml", "<rss version=\"2.0\"><channel><title>City not found</title></channel></rss>");
            }
            // The condition date is a fixed string and the country is always Italy, whatever the
            // city. The live forecast feed dates each condition by its observation time and names
            // the city's own country.
            return new Reply(200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>"
                    + "<title>Weather - " + city.path("name").asText() + "</title>"
                    + "<yweather:location city=\"" + city.path("name").asText() + "\" country=\"Italy\"/>"
                    + "<yweather:units temperature=\"F\"/><item>"
                    + "<yweather:condition  text=\"" + city.path("text").asText() + "\"  code=\""
                    + city.path("code").asText() + "\"  temp=\"" + city.path("tempF").asText()
                    + "\"  date=\"Wed, 16 Dec 2026 10:00 am CET\" />"
                    + "</item></channel></rss>");
        }
        return new Reply(404, "text/plain", "unknown path " + path);
    }

    private JsonNode city(String key, String value) {
        for (JsonNode city : backend.data.path("weather")) {
            if (city.path(key).asText().equalsIgnoreCase(value == null ? "" : value.trim())) {
                return city;
            }
        }
        return null;
    }
}
