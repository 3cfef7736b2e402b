/*
 * Tests the news feed list in the main screen. It checks paging from ten to twelve rows as the
 * list is scrolled, and the detail screen that a row tap opens. tap clears earlier started
 * activities, so the intent it returns is the one the tap caused.
 */
package it.lanvelor.tripcitymap.fragment;

import static it.lanvelor.tripcitymap.HomeHarness.openMain;
import static it.lanvelor.tripcitymap.HomeHarness.settle;
import static it.lanvelor.tripcitymap.HomeHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Activity.NewsDetailActivity;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    /** Taps the row as the user does; returns the screen the app opens. */
    public static Intent tap(ListView list, int position) throws Exception {
        // Without this clearing, an activity started earlier in the test could be returned instead
        // of the one the tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The row view is built from the adapter and passed in, with the position also used as the
        // row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return AppLauncher.runUntilNextScreen(3000);
    }

    /** Ten news come first, the next page when the list is scrolled down, then no more. */
    @Test
    public void feedLoadsTheNextPageOnScrollAndStopsAfterAShortPage() throws Exception {
        MainActivity main = openMain();
        ListView list = (ListView) main.findViewById(R.id.tclListView1);
        assertEquals(10, list.getAdapter().getCount());

        // Selecting row 9, the tenth and last, makes the list load the next page, which brings two
        // more rows.
        list.setSelection(9);
        settle(3000);
        assertEquals(12, list.getAdapter().getCount());

        // Selecting the new last row, 11, must not load anything more, because the page before it
        // held fewer than ten rows.
        list.setSelection(11);
        settle(2000);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(NewsDetailActivity.class.getName(), tap(list, 11).getComponent().getClassName());
    }

    /** The chosen news shows its title, text, channel and date. */
    @Test
    public void detailShowsTheChosenNews() throws Exception {
        MainActivity main = openMain();
        ListView list = (ListView) main.findViewById(R.id.tclListView1);
        // Row 1 is the Piazza Duomo market news of the Milano channel, as the assertions below
        // expect.
        Activity detail = AppLauncher.open(tap(list, 1));
        assertEquals("Christmas market in Piazza Duomo", text(detail, R.id.txtTitoloNewsDetNews));
        assertEquals("Stalls open every day until January 6.", text(detail, R.id.expandable_text));
        assertEquals("Milano", text(detail, R.id.txtDetNewsTitleChannel));
        assertFalse(text(detail, R.id.txtQuantoTempoFaDetNews).isEmpty());
        assertFalse(detail.isFinishing());
    }
}
