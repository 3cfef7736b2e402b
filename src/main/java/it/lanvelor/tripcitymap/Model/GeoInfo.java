package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Where an object lies: the "geoInfo" object of a point of interest or channel (and a channel's
 * "position"). The location comes as "point", "position" or "coordinates" depending on the
 * object; each of those getters gives the one that is present. A channel also has its city
 * "center".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private GeoPoint point;
    private GeoPoint position;
    private GeoPoint coordinates;
    private GeoPoint center;

    public GeoPoint getPoint() {
        return location(point);
    }

    public GeoPoint getPosition() {
        return location(position);
    }

    public GeoPoint getCoordinates() {
        return location(coordinates);
    }

    public GeoPoint getCenter() {
        return center;
    }

    /** The named location, or else whichever of the three names the JSON used. */
    private GeoPoint location(GeoPoint named) {
        if (named != null) {
            return named;
        }
        if (point != null) {
            return point;
        }
        return position != null ? position : coordinates;
    }
}
