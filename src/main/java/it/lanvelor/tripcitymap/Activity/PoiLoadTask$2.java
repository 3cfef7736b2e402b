package it.lanvelor.tripcitymap.Activity;

import it.lanvelor.tripcitymap.data.AppSettings;

class PoiLoadTask$2
    implements Runnable
{

    final PoiLoadTask poiTask;

    PoiLoadTask$2(PoiLoadTask poiloadtask)
    {
        poiTask = poiloadtask;
    }

    /**
     * Runs after the 500 ms delay and restores the saved list position.
     */
    public void run()
    {
        poiTask.activity.poiListView.setSelection(AppSettings.listPosition);
    }
}
