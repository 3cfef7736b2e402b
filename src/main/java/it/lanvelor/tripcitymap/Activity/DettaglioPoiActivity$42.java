/*
 * Maps a tap on a share choice dialog back to the chosen label and passes it to
 * activity.handleShareItem.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;

import java.util.List;

class DettaglioPoiActivity$42 implements DialogInterface.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;
    /**
     * Must be in the same order as the dialog rows, since the clicked position indexes it
     * directly.
     */
    final List items;

    DettaglioPoiActivity$42(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.handleShareItem(((String)this.items.get(i)));
    }
}
