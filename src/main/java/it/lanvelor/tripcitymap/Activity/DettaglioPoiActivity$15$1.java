/*
 * Negative-button handler of the view-mode dialog built by DettaglioPoiActivity$15. It cancels the
 * dialog and starts StreetViewPanoramaViewDemoActivity from the owning activity.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import it.lanvelor.tripcitymap.fragment.StreetViewPanoramaViewDemoActivity;

class DettaglioPoiActivity$15$1
    implements android.content.DialogInterface.OnClickListener
{

    final DettaglioPoiActivity$15 parent;

    DettaglioPoiActivity$15$1(DettaglioPoiActivity$15 listener)
    {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The intent carries no POI. The enclosing listener put it in AppState.selectedPoi before
        // it showed the dialog.
        dialog.cancel();
        Intent intent = new Intent(parent.activity, StreetViewPanoramaViewDemoActivity.class);
        parent.activity.startActivity(intent);
    }
}
