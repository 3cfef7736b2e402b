/*
 * Read-only holder filled from JSON: there are no setters, and a key the reply lacks leaves its
 * field null. Dates come in separate objects (eventTimeInfo, timeInfo, publishing, fallback,
 * creation, lastEdit), none derived from another, so a caller picks which one to show. The array
 * getters return the stored arrays themselves.
 */
package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A news item of a channel (/news).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class News {

    private String id;
    /**
     * Held apart from countryMongoId; each of the two is filled from its own key.
     */
    private String channelId;
    private String comuneId;
    private String name;
    private String title;
    private String description;
    private String text;
    private Photo[] photos;
    private EventTimeInfo eventTimeInfo;
    private TimeInfo timeInfo;
    private TimeInfo publishing;
    private TimeInfo fallback;
    private Creation creation;
    private LastEdit lastEdit;
    private String countryMongoId;
    /**
     * Typed as Photo, so each attachment is reached through getFileURL like an image; check for
     * null and for an empty array before reading the first.
     */
    private Photo[] files;

    public String getId() {
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getComuneId() {
        return comuneId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    public Photo[] getPhotos() {
        return photos;
    }

    public EventTimeInfo getEventTimeInfo() {
        return eventTimeInfo;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public TimeInfo getPublishing() {
        return publishing;
    }

    public TimeInfo getFallback() {
        return fallback;
    }

    public Creation getCreation() {
        return creation;
    }

    public LastEdit getLastEdit() {
        return lastEdit;
    }

    /** Id of the channel (city) the news belongs to, as the board reads it. */
    public String getCountryMongoId() {
        return countryMongoId;
    }

    /** Files attached to the news; the board shows the first. */
    public Photo[] getFiles() {
        return files;
    }
}
