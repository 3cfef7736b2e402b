package it.lanvelor.tripcitymap.data;

/**
 * serviceUrl is static and not final, so any code can replace it at runtime.
 */
public class ApiConfig {
    // Il core server
    public static String serviceUrl = "http://coreservice.sample-maps.example/1.5";
}
