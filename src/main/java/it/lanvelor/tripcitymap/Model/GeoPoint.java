/*
 * Has no setters, so the coordinates come only from deserialization filling the fields; a missing
 * key leaves 0.0, which reads as a real point at latitude 0 and longitude 0.
 */
package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A latitude/longitude pair in degrees.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
