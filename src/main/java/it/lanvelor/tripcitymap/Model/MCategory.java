package it.lanvelor.tripcitymap.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import it.lanvelor.tripcitymap.data.CategoryGroup;

import java.io.Serializable;

/**
 * A category as listed inside a channel: its id, its child category ids and how many points of
 * interest it holds there.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MCategory implements Serializable, CategoryGroup {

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

    /** The child ids under the name the category list reads (AppState.categoryGroups). */
    public String[] getChildIds() {
        return childrenIds;
    }

    /** totalPoi as a number; none counts as 0. */
    public int getPoiCount() {
        return totalPoi == null || totalPoi.isEmpty() ? 0 : Integer.parseInt(totalPoi);
    }
}
