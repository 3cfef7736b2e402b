package it.lanvelor.tripcitymap.adapter;

import it.lanvelor.tripcitymap.Activity.CityRadarActivity;
import it.lanvelor.tripcitymap.data.AppState;

/**
 * The POI list of City Radar: the rows of PoiAdapter over AppState.pois, the POIs PoiLoadTask has
 * loaded around the user (built anew after each load).
 */
public class MapPoiAdapter2 extends PoiAdapter {

    public MapPoiAdapter2(CityRadarActivity activity, int resource) {
        super(activity, resource, AppState.pois);
    }
}
