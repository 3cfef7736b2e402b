package it.lanvelor.tripcitymap.data;

/**
 * A category offered by the city radar filter (AppState.cityRadarCategories).
 */
public interface RadarCategory {

    int getId();

    String getName();

    /** Id of the parent category. */
    int getParentId();
}
