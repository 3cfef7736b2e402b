package it.lanvelor.tripcitymap.state;

/**
 * Flags of the last request made through Core/ServiceHandler.
 */
public class RequestState {

    /** Set while a request that expects results is on its way. */
    public static boolean awaitingResults;

    /** Set when such a request was answered with no content (204). */
    public static boolean noResults;

    /** Set when the server answered with an error status. */
    public static boolean serviceError;
}
