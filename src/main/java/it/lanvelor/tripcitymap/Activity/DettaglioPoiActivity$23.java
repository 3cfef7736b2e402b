/*
 * Listener for the activity's expandable panel that shows expandIndicator while the panel is
 * collapsed and hides it while it is expanded.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;

import it.lanvelor.tripcitymap.Utils.ExpandStateListener;

class DettaglioPoiActivity$23
    implements ExpandStateListener
{

    /**
     * Both callbacks ignore the handle and content views and change only the activity's
     * expandIndicator, which must be set before the panel fires any event.
     */
    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$23(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onCollapsed(View handle, View content)
    {
        // INVISIBLE keeps the indicator's layout space while the panel is open.
        activity.expandIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExpanded(View handle, View content)
    {
        activity.expandIndicator.setVisibility(View.INVISIBLE);
    }
}
