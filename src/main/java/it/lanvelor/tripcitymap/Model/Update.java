package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of /utility?action=checkUpdate. Callers only check that a reply came; no field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Update {
}
