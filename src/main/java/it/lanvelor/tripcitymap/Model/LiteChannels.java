package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A channel in the short list form. No field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiteChannels {
}
