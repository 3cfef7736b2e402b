package it.lanvelor.tripcitymap.Activity;

import android.view.View;
import android.widget.AdapterView;

class RadarItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CityRadarActivity activity;

    RadarItemClickListener(CityRadarActivity cityradaractivity)
    {
        activity = cityradaractivity;
    }

    /**
     * Forwards the clicked position unchanged to handleDrawerItem. The row id is ignored.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.handleDrawerItem(i);
    }
}
