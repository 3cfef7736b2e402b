package it.lanvelor.tripcitymap.events;

import retrofit.RetrofitError;

/**
 * Posted by MapDataRequester when a request fails. The type is the request name plus "Error"
 * (readers also ask for it as the error name or request name); the message is the channel id the
 * request was about (read as the title); the Retrofit error is also read as the status.
 */
public class ErrorResponse {

    private RetrofitError error;
    private String type;
    private long timestamp;
    private String message;

    public RetrofitError getError() {
        return error;
    }

    public void setError(RetrofitError error) {
        this.error = error;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The type, e.g. "getChannelByIdError". */
    public String getErrorName() {
        return type;
    }

    /** The type, e.g. "searchInCityError". */
    public String getRequestName() {
        return type;
    }

    /** The Retrofit error, whose response carries the HTTP status. */
    public RetrofitError getStatus() {
        return error;
    }

    /** The message: the channel id of the failed request. */
    public String getTitle() {
        return message;
    }
}
