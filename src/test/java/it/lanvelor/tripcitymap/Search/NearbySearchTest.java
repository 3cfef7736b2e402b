package it.lanvelor.tripcitymap.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Activity.MapWithMenuActivity;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The "around me" mode searches around my position only. */
@RunWith(RobolectricTestRunner.class)
public class NearbySearchTest {

    @Test
    public void aroundMeFindsOnlyNearbyPoisNearestFirst() throws Exception {
        MainActivity main = HomeHarness.openMain();
        // The search field expanded, its mode item, the popup's "around me", as the user taps them.
        main.findViewById(R.id.action_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.action_mode_pulse).performClick();
        PopupMenu modes = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(modes).getOnMenuItemClickListener().onMenuItemClick(modes.getMenu().findItem(R.id.intorno_a_me));
        Intent next = TextSearchTest.search(Intent.ACTION_SEARCH, "a", null);
        assertEquals(MapWithMenuActivity.class.getName(), next.getComponent().getClassName());
        // Rome's four POIs, not the other cities' ones, the nearest first
        assertEquals(Arrays.asList("Colosseo", "Musei Capitolini", "Trattoria da Enzo", "Villa Borghese"),
                TextSearchTest.names());
        assertTrue(AppState.searchResults.get(1).getDistanceFromMe() > 0);

        // a word found only far away: the nearby search's message
        AppLauncher.back(AppLauncher.open(next)); // the user leaves the results map
        Activity searching = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), SearchableActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Duomo"));
        assertNull(AppLauncher.runUntilNextScreen(3000));
        assertEquals(searching.getString(R.string.prox_nocontent), ShadowToast.getTextOfLatestToast());

        // a picked category suggestion: that category's POIs in the channel of my position
        AppLauncher.open(TextSearchTest.search(Intent.ACTION_VIEW, null, TextSearchTest.suggestion("mus", "Musei")));
        next = AppLauncher.runUntilNextScreen(15000);
        assertEquals(MapWithMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("Musei Capitolini"), TextSearchTest.names());
        // a category with none there: the nearby search's message
        AppLauncher.back(AppLauncher.open(next));
        searching = AppLauncher.open(TextSearchTest.search(Intent.ACTION_VIEW, null, TextSearchTest.suggestion("alb", "Alberghi")));
        assertNull(AppLauncher.runUntilNextScreen(3000));
        assertTrue(searching.isFinishing());
        assertEquals(searching.getString(R.string.prox_nocontent), ShadowToast.getTextOfLatestToast());
    }
}
