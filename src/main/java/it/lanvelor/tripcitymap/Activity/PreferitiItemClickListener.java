/*
 * Forwards a tapped row's position to PreferitiActivity.selectItem, ignoring the view and row id.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;
import android.widget.AdapterView;

class PreferitiItemClickListener implements AdapterView.OnItemClickListener {

    final PreferitiActivity activity;

    PreferitiItemClickListener(PreferitiActivity preferitiActivity)
    {
        activity = preferitiActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectItem(position);
    }
}
