/*
 * Builds an Italian error text for a failed Retrofit request from the error, the source and the
 * request name. buildMessage picks one of three templates: no error, an error with a known kind,
 * or an error without one. It then appends the response detail from describeDetails when there is
 * one.
 */
package it.lanvelor.tripcitymap.Utils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Provides a network error message
 */
public class NetworkErrorMessage {

    /**
     * Stored as given and read only by buildMessage. A null source or requestName appears in the
     * text as "null".
     */
    private RetrofitError error;
    private String source;
    private String requestName;

    public NetworkErrorMessage(RetrofitError error, String source, String requestName) {
        this.error = error;
        this.source = source;
        this.requestName = requestName;
    }

    public String buildMessage() {

        String url = "";
        String message = "";

        if (error != null) {

            url = error.getUrl();

        // describeKind is non-empty whenever the error has a kind, so this branch reports the kind
        // while the other reports the URL.
        if ( !describeKind(error).isEmpty() ) {

                message = "Si è verificato un errore nella request " + requestName + ". " +
                        "L'errore provviene da " + source + ". " +
                        "Ulteriori informazioni: " + describeKind(error);
                if ( !describeDetails(error).isEmpty() ) {
                    message += " - " + describeDetails(error);
                }
            } else {

                // Example: requestName "pois", source "server" and URL u give "Si è verificato un
                // errore nella request pois. L'errore provviene da server, l'url è : u".
                message = "Si è verificato un errore nella request " + requestName + ". " +
                        "L'errore provviene da " + source + ", l'url è : " + url;
                if ( !describeDetails(error).isEmpty() ) {
                    message += " Ulteriori informazioni - " + describeDetails(error) ;
                }
            }
        } else {
            message = "Si è verificato un errore nella request " + requestName + ". " +
                    "L'errore provviene da " + source + ". " +
                    "Questo è tutto quello che so.";
        }

        return message;
    }


    /**
     * Returns "" only for a null error or kind. Every listed kind gets its own label, and any
     * other value gets the fallback text.
     */
    private String describeKind(RetrofitError r) {

        if (r == null || r.getKind() == null) return "";

        if (r.getKind() == RetrofitError.Kind.CONVERSION) {
            return "Retrofit CONVERSION Error";
        }

        if (r.getKind() == RetrofitError.Kind.HTTP) {
            return "Retrofit HTTP Error";
        }

        if (r.getKind() == RetrofitError.Kind.NETWORK) {
            return "Retrofit NETWORK Error";
        }

        if (r.getKind() == RetrofitError.Kind.UNEXPECTED) {
            return "Retrofit UNEXPECTED Error";
        }

        return "Retrofit Error not found";
    }

    /**
     * Reports only the first available detail, checked in the order reason, non-zero status, then
     * body. For example, no reason and status 404 give "Error statusCode is: 404". A null error or
     * response gives "".
     */
    private String describeDetails(RetrofitError r ) {
        String text = "";

        if (r == null || r.getResponse() == null) return text;

        Response response = r.getResponse();

        if (response.getReason() != null) {
            text = "Error Reason is: " + r.getResponse().getReason();
         } else if (response.getStatus() != 0) {
            text = text.isEmpty() ? "Error statusCode is: " + response.getStatus() :
                    " and the status code is: " + response.getStatus();
        } else if (response.getBody() != null) {
            text = text.isEmpty() ? "Error body is: " + response.getBody() :
                    " and error body is: " + response.getBody();
        }

        return text;
    }
}
