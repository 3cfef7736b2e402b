/*
 * Checks the Street View screen reached from the POI detail's view dialog through its negative
 * button. The panorama must stand at Villa Borghese, and the screen must still be open after three
 * seconds of main looper time.
 */
package it.lanvelor.tripcitymap.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.Activity.PoiScreens;
import it.lanvelor.tripcitymap.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Street View of the POI, from the detail's "view" dialog. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewPanoramaViewDemoActivityTest {

    @Test
    public void thePanoramaStandsAtThePoi() throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail("Villa Borghese");
        detail.findViewById(R.id.frmSeeOnMap).performClick();
        // In this dialog, the negative button is the one that leads to Street View.
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Activity streetView = PoiScreens.next();

        ViewGroup content = (ViewGroup) streetView.findViewById(android.R.id.content);
        // The panorama view is taken as the last child of the activity's content view.
        StreetViewPanoramaView panorama = (StreetViewPanoramaView) content.getChildAt(content.getChildCount() - 1);
        // Three seconds of idle time pass the 2.5 s mark, so any work delayed to that point has
        // already run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Still open after the 2.5 s check, at Villa Borghese.
        assertEquals(new LatLng(41.9142, 12.4923), panorama.getStreetViewPanorama().getLocation().position);
        assertFalse(streetView.isFinishing());
    }
}
