package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: the tutorial pages, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTutorialTest {

    @Test
    public void backIsIgnoredAndStartOnTheLastPageOpensTheMainScreen() throws Exception {
        AppState.sessionData = "Empty!";
        Activity tutorial = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), ActivityTutorial.class));
        assertEquals(3, ((ViewPager) tutorial.findViewById(R.id.pagerZZ)).getAdapter().getCount());
        tutorial.onBackPressed();
        assertFalse(tutorial.isFinishing());
        AppLauncher.userPart(tutorial);
        assertEquals("MainActivity", screen(AppLauncher.runUntilNextScreen(1000)));
        assertTrue(tutorial.isFinishing());
    }
}
