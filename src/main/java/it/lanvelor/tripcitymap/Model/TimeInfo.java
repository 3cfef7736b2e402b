package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Dates of an item: creation and last update of a special field, date and time of a news item
 * (also its publishing and fallback dates).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeInfo {

    private String creationDate;
    private String lastUpdated;
    private String date;
    private String time;

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
