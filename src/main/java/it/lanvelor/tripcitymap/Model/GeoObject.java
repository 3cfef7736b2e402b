/*
 * Holds one point of interest as read from the server, with nested objects for its address,
 * location, images, marker icons, event times and extra fields. The primitive fields (featured,
 * premiumPercentage, numberOfPhotos, distanceFromMe) are false or 0 when their key is missing, so
 * a missing value cannot be told from a real zero. Getters hand back the stored arrays and objects
 * themselves, not copies, so changing what they return changes this object.
 */
package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.lanvelor.tripcitymap.Utils.OpeningSchedule;

/**
 * A point of interest. Gson (ModelJsonParser, JsonSerializer) maps the fields by name, so each
 * field is named as its JSON key; Jackson (Retrofit) goes through the getters and setters.
 * inappFrom is set by the app: it names the screen the detail is opened from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoObject {

    private String id;
    private String name;
    private String categoryId;
    private String description;
    /**
     * featured, origin and typology have setters but no getters here, so they can be filled but
     * are not read back through this class.
     */
    private boolean featured;
    private String origin;
    /** 100 for a premium point of interest. */
    private float premiumPercentage;
    private String publicURL;
    private String typology;
    private String email;
    private String phone;
    private String website;
    private String[] tags;
    /**
     * Stored as its own count and not derived from photoGallery, so it need not match the number
     * of photos the gallery entries hold.
     */
    private int numberOfPhotos;
    /** Distance from the device in metres. */
    private float distanceFromMe;
    /**
     * Gson fills this under the field name; Jackson reaches it through the annotated accessors
     * below.
     */
    private String[] channelsId;
    private Address address;
    private GeoInfo geoInfo;
    private Photo mainImage;
    /**
     * Each gallery entry holds its own photo array, so reaching every photo means going through
     * each entry and then through its photos.
     */
    private PhotoGallery[] photoGallery;
    private Representation representation;
    private EventTimeInfo eventTimeInfo;
    private SpecialField[] specialField;
    private String inappFrom;
    /** Opening hours of the place (JSON "openingSchedule"). */
    private OpeningSchedule openingSchedule;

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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public float getPremiumPercentage() {
        return premiumPercentage;
    }

    public void setPremiumPercentage(float premiumPercentage) {
        this.premiumPercentage = premiumPercentage;
    }

    public String getPublicURL() {
        return publicURL;
    }

    public void setPublicURL(String publicURL) {
        this.publicURL = publicURL;
    }

    public void setTypology(String typology) {
        this.typology = typology;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String[] getTags() {
        return tags;
    }

    public int getNumberOfPhotos() {
        return numberOfPhotos;
    }

    public float getDistanceFromMe() {
        return distanceFromMe;
    }

    /** Ids of the channels the point of interest belongs to (JSON "channelsId"). */
    @JsonProperty("channelsId")
    public String[] getChannelId() {
        return channelsId;
    }

    /**
     * This annotation and the one on the getter bind both accessors, which are named ChannelId, to
     * the JSON key channelsId instead of the channelId that Jackson would derive from their names.
     */
    @JsonProperty("channelsId")
    public void setChannelId(String[] channelsId) {
        this.channelsId = channelsId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public GeoInfo getGeoInfo() {
        return geoInfo;
    }

    public Photo getMainImage() {
        return mainImage;
    }

    public PhotoGallery[] getPhotoGallery() {
        return photoGallery;
    }

    public Representation getRepresentation() {
        return representation;
    }

    public EventTimeInfo getEventTimeInfo() {
        return eventTimeInfo;
    }

    public SpecialField[] getSpecialField() {
        return specialField;
    }

    public void setSpecialField(SpecialField[] specialField) {
        this.specialField = specialField;
    }

    public String getInappFrom() {
        return inappFrom;
    }

    public void setInappFrom(String inappFrom) {
        this.inappFrom = inappFrom;
    }

    /**
     * No setter: Gson fills this field by name, and it is null when the JSON has no
     * openingSchedule.
     */
    public OpeningSchedule getOpeningSchedule() {
        return openingSchedule;
    }
}
