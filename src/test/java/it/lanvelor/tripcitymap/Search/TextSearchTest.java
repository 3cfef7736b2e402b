package it.lanvelor.tripcitymap.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.Activity.IlMioComuneTest;
import it.lanvelor.tripcitymap.Activity.MapWithMenuActivity;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Text search with suggestions: a city suggestion, results for a word, a word with none. */
@RunWith(RobolectricTestRunner.class)
public class TextSearchTest {

    static Intent search(String action, String word, Uri data) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchableActivity.class)
                .setAction(action).putExtra(SearchManager.QUERY, word).setData(data);
        AppLauncher.open(intent);
        return AppLauncher.runUntilNextScreen(15000);
    }

    /** The first suggestion for what is typed, as the search view hands it over when picked. */
    static Uri suggestion(String typed, String expected) {
        Cursor suggestions = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + CountryContentProvider.authority + "/"
                        + SearchManager.SUGGEST_URI_PATH_QUERY), null, " ?", new String[] {typed}, null);
        assertTrue(suggestions.moveToFirst());
        assertEquals(expected, suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        String rowId = suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
        return Uri.withAppendedPath(CountryContentProvider.contentUri, rowId);
    }

    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < AppState.searchResults.size(); i++) {
            names.add(AppState.searchResults.get(i).getName());
        }
        return names;
    }

    @Test
    public void suggestionsResultsAndNoResults() throws Exception {
        HomeHarness.openMain();
        // typing "ro" suggests Roma, the row the search view hands over when picked
        Intent next = search(Intent.ACTION_VIEW, null, suggestion("ro", "Roma"));
        assertEquals(ResultCercaActivity.class.getName(), next.getComponent().getClassName());
        AppLauncher.open(next);
        next = AppLauncher.runUntilNextScreen(15000);
        assertEquals(IlMioComune.class.getName(), next.getComponent().getClassName());
        IlMioComune city = (IlMioComune) AppLauncher.open(next);
        HomeHarness.settle(3000);
        IlMioComuneTest.showsCity(city, "Roma", "15°", 3, 4);

        // a word: its POIs go to the results map
        next = search(Intent.ACTION_SEARCH, "museum", null);
        assertEquals(MapWithMenuActivity.class.getName(), next.getComponent().getClassName());
        List<String> found = names();
        assertEquals(3, found.size());
        assertTrue(found.contains("Musei Capitolini") && found.contains("Galleria degli Uffizi"));

        // a word with no results: the message, and no map
        AppLauncher.back(AppLauncher.open(next)); // the user leaves the results map
        Intent none = new Intent(RuntimeEnvironment.getApplication(), SearchableActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzzz");
        Activity searching = AppLauncher.open(none);
        assertNull(AppLauncher.runUntilNextScreen(3000));
        assertEquals(searching.getString(R.string.pulse_nocontent), ShadowToast.getTextOfLatestToast());
        assertTrue(searching.isFinishing());

        // a town typed with a trailing space opens its page
        next = search(Intent.ACTION_SEARCH, "roma ", null);
        assertEquals(IlMioComune.class.getName(), next.getComponent().getClassName());
    }
}
