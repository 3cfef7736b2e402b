package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Last edit of a news item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastEdit {

    private String modifiedDate;

    public String getModifiedDate() {
        return modifiedDate;
    }
}
