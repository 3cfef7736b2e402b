package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of /geoCoder: the place found at a position.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoC {

    private String name;
    private String locationName;

    public String getName() {
        return name;
    }

    public String getLocationName() {
        return locationName;
    }
}
