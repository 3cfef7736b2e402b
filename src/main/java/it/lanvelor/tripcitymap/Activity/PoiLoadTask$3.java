package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.data.AppState;
import de.greenrobot.event.EventBus;

class PoiLoadTask$3
    implements android.widget.AdapterView.OnItemClickListener
{

    final PoiLoadTask poiTask;

    PoiLoadTask$3(PoiLoadTask poiloadtask)
    {
        poiTask = poiloadtask;
    }

    /**
     * The row index must line up with AppState.pois, because that list and index are what the
     * detail screen receives.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        AppState.detailPoiList = AppState.pois;
        AppState.detailPoiIndex = i;
        AppState.detailFromRadar = true;
        GeoObject landmark2 = new GeoObject();
        landmark2 = AppState.pois.get(AppState.detailPoiIndex);
        EventBus.getDefault().postSticky(landmark2);
        Intent dettaglio = new Intent(poiTask.activity, it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity.class);
        poiTask.activity.startActivity(dettaglio);
    }
}
