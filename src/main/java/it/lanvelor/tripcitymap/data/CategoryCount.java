package it.lanvelor.tripcitymap.data;

/**
 * A category with the number of its POIs (AppState.categoryList).
 */
public interface CategoryCount {

    String getId();

    String getName();

    int getCount();
}
