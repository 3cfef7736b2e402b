package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A channel: a city or a company that owns points of interest and news. Serializable because
 * it travels in Intent extras. Gson (JsonSerializer) maps the fields by name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Channel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /** Number of points of interest, as text. */
    private String totalPoi;
    private String totalPois;
    private Photo mainImage;
    private Photo logo;
    private Photo emblem;
    private MCategory[] categories;
    private GeoInfo geoInfo;
    private GeoInfo position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalPoi() {
        return totalPoi;
    }

    public void setTotalPoi(String totalPoi) {
        this.totalPoi = totalPoi;
    }

    public String getTotalPois() {
        return totalPois;
    }

    public Photo getMainImage() {
        return mainImage;
    }

    public void setMainImage(Photo mainImage) {
        this.mainImage = mainImage;
    }

    public Photo getLogo() {
        return logo;
    }

    public Photo getEmblem() {
        return emblem;
    }

    public void setEmblem(Photo emblem) {
        this.emblem = emblem;
    }

    public MCategory[] getCategories() {
        return categories;
    }

    public GeoInfo getGeoInfo() {
        return geoInfo;
    }

    /** The channel's position; its point is under getCoordinates(). */
    public GeoInfo getPosition() {
        return position;
    }
}
