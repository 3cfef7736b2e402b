package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A category as listed inside a channel: its id, its child category ids and how many points of
 * interest it holds there.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String[] childrenIds;
    private String totalPoi;

    public String getId() {
        return id;
    }

    public String[] getChildrenIds() {
        return childrenIds;
    }

    public String getTotalPoi() {
        return totalPoi;
    }
}
