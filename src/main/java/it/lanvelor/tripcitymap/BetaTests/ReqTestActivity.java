/*
 * Checks backend requests by hand from one screen: onCreate binds fourteen result TextViews, and a
 * button tap calls runRequests, which starts six AsyncTasks that each get this activity. The tasks
 * write their results straight into the package-private view fields, as ChannelFetchTask does with
 * channelByIdView from its Retrofit callback. The click listener is attached only after every
 * field is assigned, so a tap cannot start the tasks before the views are bound.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.lanvelor.tripcitymap.R;

/**
 * Backend self-test screen. The button starts the heads of the request chains; each task writes
 * its outcome (blue = answer, red = error) into its own TextView and starts the next task of its
 * chain.
 */
public class ReqTestActivity extends Activity {

    /**
     * Package-private so the tasks in this package can set text and colour on them; each field is
     * null until onCreate assigns it.
     */
    TextView channelByPositionView;
    TextView lastChannelsView;
    TextView myPositionView;
    TextView listCategoriesView;
    TextView newsByChannelIdView;
    TextView geoObjectByPulseView;
    TextView geoObjectByProxView;
    TextView newMessageView;
    TextView checkUpdateView;
    TextView poiByIdView;
    TextView channelByIdView;
    TextView lastPoisView;
    TextView poiByCatAndOwnerView;
    TextView poisByPositionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_test);

        // Each id must exist in activity_req_test, otherwise findViewById returns null and the
        // field stays null.
        channelByPositionView = (TextView) findViewById(R.id.txtgetChannelByPosition);
        lastChannelsView = (TextView) findViewById(R.id.txtgetLastChannels);
        myPositionView = (TextView) findViewById(R.id.txtgetMyPosition);
        listCategoriesView = (TextView) findViewById(R.id.txtgetListCategories);
        newsByChannelIdView = (TextView) findViewById(R.id.txtgetNewsByChannelId);
        geoObjectByPulseView = (TextView) findViewById(R.id.txtsearchGeoObjectByPulse);
        geoObjectByProxView = (TextView) findViewById(R.id.txtsearchGeoObjectByProx);
        newMessageView = (TextView) findViewById(R.id.txtgetNewMessage);
        checkUpdateView = (TextView) findViewById(R.id.txtcheckUpdate);
        poiByIdView = (TextView) findViewById(R.id.txtgetPoiById);
        channelByIdView = (TextView) findViewById(R.id.txtgetChannelById);
        lastPoisView = (TextView) findViewById(R.id.txtgetLastPois);
        poiByCatAndOwnerView = (TextView) findViewById(R.id.txtgetPoiByCatAndOwner);
        poisByPositionView = (TextView) findViewById(R.id.txtgetPoisByPosition);

        Button execButton = (Button) findViewById(R.id.btnExecReq);
        execButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runRequests();
            }
        });
    }

    /**
     * Starts every chain head; the rest of each chain is started by the tasks themselves.
     */
    void runRequests() {
        // The six heads are started one after another without waiting for answers, and a second
        // tap starts every chain again.
        new ChannelByPositionTask(this).execute();
        new ChannelNewsTask(this).execute();
        new PoiByIdTask(this).execute();
        new LastPoisTask(this).execute();
        new PoiByCatAndOwnerTask(this).execute();
        new PoisByPositionTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.menu_req_test, menu);
        return true;
    }
}
