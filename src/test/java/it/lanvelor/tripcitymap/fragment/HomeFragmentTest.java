package it.lanvelor.tripcitymap.fragment;

import static it.lanvelor.tripcitymap.HomeHarness.click;
import static it.lanvelor.tripcitymap.HomeHarness.openMain;
import static it.lanvelor.tripcitymap.HomeHarness.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void tearDown() throws Exception {
        HostFixture.resetParse();
    }

    /** J12: the dashboard shows the city, the latest POIs and channels; tiles open their screens. */
    @Test
    public void dashboardShowsTheCityAndLatestAndItsTilesOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        assertEquals("Roma", text(main, R.id.txtDashPosizione));
        assertEquals("Villa Borghese", text(main, R.id.txtNAtureTitle1a));
        assertEquals("Roma", text(main, R.id.txtCittaDaVisitare1));
        assertEquals("Milano", text(main, R.id.txtCittaDaVisitare2));

        Intent poi = click(main, R.id.imgAmbiente1, 3000);
        assertEquals(DettaglioPoiActivity.class.getName(), poi.getComponent().getClassName());

        Intent city = click(main, R.id.imgCitta2, 3000);
        assertEquals(IlMioComune.class.getName(), city.getComponent().getClassName());
        assertEquals("ch-milano", AppState.dashboardChannelId);
    }
}
