/*
 * Starts the app at Rome, opens the backend self-test screen, taps its execute button and polls
 * until the last view of each chain has text. It then compares each result view against colour
 * plus text. shown() folds the colour into the string, so a single equality check covers both
 * whether a chain passed and what it printed.
 */
package it.lanvelor.tripcitymap.BetaTests;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend self-test screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReqTestActivityTest {

    /**
     * Any colour other than Color.BLUE reads as "red", including a view's default colour, so an
     * untouched view reads "red " followed by its empty text.
     */
    static String shown(TextView view) {
        return (view.getCurrentTextColor() == Color.BLUE ? "blue " : "red ") + view.getText();
    }

    @Test
    public void runsEachChainAndShowsAnswersAndErrors() throws Exception {
        // The app started; a developer opens the screen by its explicit intent.
        StartPath.main(41.8902, 12.4922, "Roma");
        // The cast relies on AppLauncher.open returning the activity created for this explicit
        // intent.
        final ReqTestActivity screen = (ReqTestActivity) AppLauncher.open(
                new Intent(RuntimeEnvironment.getApplication(), ReqTestActivity.class));
        // This one click is what fills the result views; before it the wait below would only time
        // out.
        screen.findViewById(R.id.btnExecReq).performClick();
        // The last view of each chain.
        HostFixture.waitFor(() -> screen.listCategoriesView.length() > 0
                && screen.checkUpdateView.length() > 0 && screen.channelByIdView.length() > 0
                && screen.lastPoisView.length() > 0 && screen.poiByCatAndOwnerView.length() > 0
                && screen.poisByPositionView.length() > 0);

        // The ids and the position are the real backend's: the stand-in knows none of them.
        assertEquals("blue -> ChannelByPosition Expected Savigliano - Got: Milano", shown(screen.channelByPositionView));
        assertEquals("blue -> GetLastChannels Expected Size: 2 - Actual : 2", shown(screen.lastChannelsView));
        assertEquals("blue -> categories.size() : 5", shown(screen.listCategoriesView));
        assertEquals("red poiById http://127.0.0.1:8089/1.5/geoObject/54bcc74292bb3503084c4bbd?format=html   null",
                shown(screen.poiByIdView));
        // No text follows the label, unlike the other red view, which also shows the URL it asked
        // for.
        assertEquals("red poiByPosition", shown(screen.poisByPositionView));
        assertEquals("blue -> checkUpdate Status: 200", shown(screen.checkUpdateView));
    }
}
