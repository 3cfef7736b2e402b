package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A message in the older message format. No field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class oldMessage {
}
