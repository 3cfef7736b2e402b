/*
 * Completes a city-scoped category search picked from the suggestions. It loads the chosen row by
 * URI and, when that row is a category, posts a sticky MarkerInfo asking MapResultsActivity for
 * points of that category in the selected city. Rows of other types, and category names with no
 * known id, leave the activity open and do nothing.
 */
package it.lanvelor.tripcitymap.Search;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import it.lanvelor.tripcitymap.Activity.MapResultsActivity;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ShareContentFactory;
import it.lanvelor.tripcitymap.events.MarkerInfo;
import it.lanvelor.tripcitymap.data.AppState;
import de.greenrobot.event.EventBus;

public class ResultCercaActivityCity extends FragmentActivity implements LoaderCallbacks {

    private Uri dataUri;


    /**
     * Sets up the content view and loads the data required to display as soon as the content loader is attached.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        dataUri = getIntent().getData();
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getBaseContext(), dataUri,
                null, null, null, null);
    }

    public void onLoadFinished(Loader loader, Object data) {
        processResult(loader, (Cursor) data);
    }

    public void onLoaderReset(Loader loader) {
    }

    @SuppressWarnings("unused")
    public void processResult(Loader<Cursor> loader, Cursor data) {
        // An empty cursor returns without any action.
        if (!data.moveToFirst()) return;

        if("categorie".equals(data.getString(data.getColumnIndex(data.getColumnName(5))))){
            ShareContentFactory contentFactory = new ShareContentFactory();
            // Column 1 holds the category name, which ShareContentFactory maps to the id the map
            // request uses.
            String category = contentFactory.findCategoryId( data.getString( data.getColumnIndex( data.getColumnName( 1 ) ) ) );

            String city = AppState.selectedChannelId;
            // Both the category id and AppState.selectedChannelId must be non-null and non-empty,
            // otherwise nothing is posted.
            if(category!=null && !category.isEmpty() && city!=null && !city.isEmpty()){
                String[] categories = {category};
                MarkerInfo markerInfo = new MarkerInfo();
                markerInfo.setAddress(city);
                markerInfo.setTags(categories);
                markerInfo.setTitle("getPoiByCatAndOwnerSearchChannel");
                // The event is posted sticky before MapResultsActivity starts, so it is already
                // waiting when that screen registers.
                EventBus.getDefault().postSticky(markerInfo);

                Intent intent = new Intent(this, MapResultsActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
