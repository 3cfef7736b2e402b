package it.lanvelor.tripcitymap.data;

/**
 * serviceUrl is static and not final, so any code can replace it at runtime.
 * The same holds for the other server addresses: runs and tests point them at their own
 * servers; by default they name servers on this machine. Nothing reads serviceUrl.
 */
public class ApiConfig {
    // Il core server
    public static String serviceUrl = "http://coreservice.sample-maps.example/1.5";

    /** Parse server (push, installations, reports). */
    public static String parseServer = "http://127.0.0.1:8090/parse/";

    /** Weather forecast feed; the location code (woeid) is appended. */
    public static String weatherUrl = "http://127.0.0.1:8091/forecastrss?w=";

    /** Place lookup (city name to woeid) of the weather service. */
    public static String placesServer = "http://127.0.0.1:8091";

    /** Directions service; the output format ("json") and the query are appended. */
    public static String directionsUrl = "http://127.0.0.1:8092/maps/api/directions/";

    /** Photo service: the public photos inside a box around a place. */
    public static String photoServiceUrl = "http://127.0.0.1:8089/1.5/photos";

    /** Icon pack: a zip of the .tcm icons that the maps and lists draw. */
    public static String iconPackUrl = "http://127.0.0.1:8089/1.5/iconPack";
}
