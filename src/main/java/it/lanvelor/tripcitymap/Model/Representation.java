package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How a point of interest is drawn: the icon keys of its marker (values like "r_museum").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Representation {

    private String code;
    private String iconCode;
    private String iconName;
    private String name;

    public String getCode() {
        return code;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getIconName() {
        return iconName;
    }

    public String getName() {
        return name;
    }
}
