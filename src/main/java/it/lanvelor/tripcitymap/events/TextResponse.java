package it.lanvelor.tripcitymap.events;

/**
 * Event type handled by MapDataRequester; it carries nothing.
 */
public class TextResponse {
}
