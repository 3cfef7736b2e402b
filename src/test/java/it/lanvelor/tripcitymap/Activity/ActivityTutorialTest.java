/*
 * Checks that a first run with a non-Italian default locale goes from the splash screen to a
 * three-page tutorial. Back does not finish the tutorial, and the user's part of it leads to the
 * main screen.
 */
package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial pages, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTutorialTest {

    @Test
    public void backIsIgnoredAndStartOnTheLastPageOpensTheMainScreen() throws Exception {
        // A first run in another language than Italian goes from the splash screen to the tutorial.
        StartPath.italianDevice();
        // The default locale is set after the StartPath call, so English is the language the
        // splash screen sees.
        Locale.setDefault(Locale.ENGLISH);
        Activity tutorial = AppLauncher.open(StartPath.splash());
        assertEquals(3, ((ViewPager) tutorial.findViewById(R.id.pagerZZ)).getAdapter().getCount());
        // Back is pressed on the tutorial, and it must stay open.
        tutorial.onBackPressed();
        assertFalse(tutorial.isFinishing());
        // After the tutorial's user part, the next started screen must be the main screen, and the
        // tutorial must be finishing.
        AppLauncher.userPart(tutorial);
        assertEquals("MainActivity", screen(AppLauncher.runUntilNextScreen(1000)));
        assertTrue(tutorial.isFinishing());
    }
}
