package it.lanvelor.tripcitymap.analytics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of /brand/{id}: the brand's city and its image (street).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address2 {

    private String city;
    private String street;

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
