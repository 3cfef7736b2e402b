/*
 * Carries a list of points of interest with a name and a timestamp, each stored by a setter and
 * handed back unchanged by its getter to the receiver of the event.
 */
package it.lanvelor.tripcitymap.events;

import it.lanvelor.tripcitymap.Model.GeoObject;
import java.util.List;

/**
 * Posted by MapDataRequester with the points of interest of a request.
 */
public class GeoObjectResponse {

    private List<GeoObject> geoObjects;
    private String name;
    /**
     * query is only read through getQuery; this class assigns it nowhere, so it keeps its default
     * null.
     */
    private String query;
    private long timestamp;

    public List<GeoObject> getGeoObjects() {
        return geoObjects;
    }

    public void setGeoObjects(List<GeoObject> geoObjects) {
        this.geoObjects = geoObjects;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuery() {
        return query;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
