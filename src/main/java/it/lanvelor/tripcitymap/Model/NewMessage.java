/*
 * Read-only: there are no setters, so every field comes from the JSON reply, and a key the reply
 * lacks leaves its field null.
 */
package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A push message from /pushMessage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewMessage {

    private String id;
    private String title;
    private String message;
    private String idReferredChannel;
    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    private String sentDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getIdReferredChannel() {
        return idReferredChannel;
    }

    public String getSentDate() {
        return sentDate;
    }
}
