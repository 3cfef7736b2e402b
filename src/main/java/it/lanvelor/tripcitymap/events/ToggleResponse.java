package it.lanvelor.tripcitymap.events;

/**
 * Event type handled by MapResultsActivity; it carries nothing.
 */
public class ToggleResponse {
}
