package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A point-of-interest category from /category. Its id is numeric, unlike the ids of points of
 * interest and channels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements it.lanvelor.tripcitymap.data.RadarCategory {

    private int id;
    private String name;
    private String color;
    private String code;
    private String iconCode;
    private String iconId;
    private String key;
    private String label;
    private int selected;
    private int parentId;
    private int count;

    /** Id of the parent category; 0 for a top-level one. */
    public int getParentId() {
        return parentId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getCode() {
        return code;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getIconId() {
        return iconId;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public int getSelected() {
        return selected;
    }

    /** Number of POIs of this category. */
    public int getCount() {
        return count;
    }
}
