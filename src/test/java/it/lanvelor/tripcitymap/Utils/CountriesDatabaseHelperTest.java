/*
 * Checks the local cities database in two ways. First, after a full first start, it uses
 * SearchDatabase lookups: loadCountryByName returns whether the name matched, and on a match
 * writes the row's type into AppState.countryType, and its id into countryMongoId, as the Bologna
 * row shows. Second, on an installed database, it inserts a Company row and a categorie row, calls
 * ensureDatabase again, and runs the icon-flag update. This shows the file is kept across installs
 * and that the update removes exactly those rows while city rows stay.
 */
package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local city database, installed from the asset on the first start. */
@RunWith(RobolectricTestRunner.class)
public class CountriesDatabaseHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstStartInstallsTheCitiesTheCategoriesAndTheAppsTables() throws Exception {
        StartPath.main(41.8902, 12.4922, "Roma");
        SearchDatabase db = new SearchDatabase(app);
        // "Parchi" is a category row, so the type it sets is "categorie" rather than "City".
        assertTrue(db.loadCountryByName("Parchi"));
        assertEquals("categorie", AppState.countryType);
        assertTrue(db.loadCountryByName("Bologna"));
        assertEquals("ch-bologna", AppState.countryMongoId);
        assertEquals("City", AppState.countryType);
        assertFalse(db.loadCountryByName("Atlantide"));
        assertTrue(db.tableExists("pref", true));
        assertTrue(db.tableExists("notif", true));
        // A new install starts with no saved preferences.
        assertEquals(0, db.countPrefs());
    }

    @Test
    public void anInstalledDatabaseIsKeptAndLosesItsCompanyAndCategoryRowsOnTheIconUpdate() throws Exception {
        // The first ensureDatabase installs the file; the second helper writes into that same
        // file.
        new CountriesDatabaseHelper(app).ensureDatabase();
        CountriesDatabaseHelper helper = new CountriesDatabaseHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String[] row : new String[][] {{"Azienda1", "Company"}, {"Musei", "categorie"}}) {
            ContentValues values = new ContentValues();
            values.put("name", row[0]);
            values.put("type", row[1]);
            db.insert("countries", null, values);
        }
        // Closing releases the writable connection before ensureDatabase runs again.
        helper.close();
        new CountriesDatabaseHelper(app).ensureDatabase();
        SearchDatabase search = new SearchDatabase(app);
        // Musei is still found, so the second ensureDatabase kept the installed file and the rows
        // inserted into it.
        assertTrue(search.loadCountryByName("Musei"));
        search.updateCountriesFlags();
        assertFalse(search.loadCountryByName("Musei"));
        // Both inserted rows are gone after the update, while a city row such as Roma stays.
        assertFalse(search.loadCountryByName("Azienda1"));
        assertTrue(search.loadCountryByName("Roma"));
    }
}
