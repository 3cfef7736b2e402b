package it.lanvelor.tripcitymap.Core;

/**
 * Enum used to identify the tracker that needs to be used for tracking.
 */
public enum TrackerType {
    /**
     * Tracker used only in this app.
     */
    APP_TRACKER,
    /**
     * GLOBAL_TRACKER is built from the tracking ID string. Any other non-app type uses the
     * ecommerce configuration.
     */
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER
}
