package it.lanvelor.tripcitymap.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;

/**
 * Test helper: the detail of a POI, reached as a user does: the app started in Rome, the POI's
 * name searched from the main screen and its row tapped in the results map's list.
 */
public final class PoiScreens {

    private PoiScreens() {
    }

    public static DettaglioPoiActivity openDetail(String name) throws Exception {
        return openDetail(HomeHarness.openMain(), name);
    }

    /** The POI's detail, searched from the main screen of the app started elsewhere. */
    public static DettaglioPoiActivity openDetail(MainActivity main, String name) throws Exception {
        MapWithMenuActivity map = PoiResultsMapTest.searchAndOpenMap(main, name);
        ListView list = (ListView) map.findViewById(R.id.listView1);
        for (int row = 0; row < map.geoObjects.size(); row++) {
            if (name.equals(map.geoObjects.get(row).getName())) {
                shadowOf(list).performItemClick(row);
                return (DettaglioPoiActivity) next();
            }
        }
        throw new AssertionError(name + " not found");
    }

    /** The screen the app starts next (within 10 s), created as Android would. */
    public static Activity next() throws Exception {
        Intent intent = AppLauncher.runUntilNextScreen(10000);
        return intent == null ? null : AppLauncher.open(intent);
    }

    /** A tap on the dialog's button; its listener runs from the main looper, as on a device. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
