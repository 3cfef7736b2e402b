package it.lanvelor.tripcitymap.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search views' suggestion providers, asked as the search framework asks them (the
 * searchable configs set searchSuggestSelection " ?": the typed text comes as selectionArgs),
 * over the countries database that the start path installs.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryContentProviderTest {

    private ContentResolver resolver;

    /** The first start has installed the countries database. */
    @Before
    public void firstStart() throws Exception {
        StartPath.italianDevice();
        StartPath.splash();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private List<String> suggestions(String authority, String typed) {
        Uri uri = Uri.parse("content://" + authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=50");
        List<String> names = new ArrayList<String>();
        try (Cursor cursor = resolver.query(uri, null, " ?", new String[] {typed}, null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
        }
        return names;
    }

    @Test
    public void theSearchViewGetsMatchingCitiesExactThenPrefixThenInside() {
        // "r": Roma starts with it, Firenze holds it; the others don't
        assertEquals(List.of("Roma", "Firenze"), suggestions(CountryContentProvider.authority, "r"));
        assertEquals(List.of("Bologna", "Milano", "Roma"), suggestions(CountryContentProvider.authority, "o"));
        assertEquals(List.of("Milano"), suggestions(CountryContentProvider.authority, "milano"));
    }

    @Test
    public void aSuggestionLeadsToItsRowById() {
        Uri uri = CountryContentProvider.contentUri;
        try (Cursor all = resolver.query(uri, null, null, new String[] {"Milano"}, null)) {
            all.moveToFirst();
            String id = all.getString(all.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
            try (Cursor row = resolver.query(Uri.withAppendedPath(uri, id), null, null, null, null)) {
                row.moveToFirst();
                assertEquals("ch-milano", row.getString(row.getColumnIndexOrThrow("id_mongo")));
            }
        }
        assertNull(resolver.query(Uri.withAppendedPath(uri, "milano"), null, null, null, null));
        try {
            resolver.insert(uri, new ContentValues());
            fail("the provider is read-only");
        } catch (UnsupportedOperationException expected) {
        }
    }

    /** The city screen's search suggests the categories of the city on screen, as the start seeded them. */
    @Test
    public void theCitySearchSuggestsTheCategoriesOfTheCityOnScreen() throws Exception {
        MainActivity main = StartPath.main(41.8902, 12.4922, "Roma");
        AppLauncher.open(HomeHarness.click(main, R.id.imgCitta2, 3000)); // Milano: museums and hotels
        HomeHarness.settle(3000);
        assertEquals(List.of("Alberghi", "Musei"), suggestions(CityContentProvider.authority, "i"));
    }
}
