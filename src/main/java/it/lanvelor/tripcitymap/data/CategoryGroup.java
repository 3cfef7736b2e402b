package it.lanvelor.tripcitymap.data;

/**
 * A parent category of the category list with its children and its POI count
 * (AppState.categoryGroups).
 */
public interface CategoryGroup {

    String getId();

    /** Ids of the child categories. */
    String[] getChildIds();

    /** POIs in the group; 0 hides the group. */
    int getPoiCount();
}
