package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Start and end of an event (a point of interest or a news item that is an event).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTimeInfo {

    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
