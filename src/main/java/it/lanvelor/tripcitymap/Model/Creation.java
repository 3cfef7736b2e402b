/*
 * Holds the creation date exactly as the JSON text gives it; nothing here parses it.
 */
package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Creation of a news item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Creation {

    private String createdDate;

    public String getCreatedDate() {
        return createdDate;
    }
}
