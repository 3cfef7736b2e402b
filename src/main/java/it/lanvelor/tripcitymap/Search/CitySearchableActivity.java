/*
 * Handles search intents from the city search box. Without a network it shows a toast and closes.
 * A picked suggestion is forwarded to ResultCercaActivityCity. A typed query becomes a sticky
 * MarkerInfo event for MapResultsActivity. The list shows suggestion rows once showCursor receives
 * a cursor from the loader callbacks, and tapping a row opens the same result screen with a
 * country URI.
 */
package it.lanvelor.tripcitymap.Search;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Activity.MapResultsActivity;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.events.MarkerInfo;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import de.greenrobot.event.EventBus;

public class CitySearchableActivity extends FragmentActivity implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	
	ListView listView;
	SimpleCursorAdapter adapter;
	boolean hasInternet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchable);
		
		listView = (ListView) findViewById(R.id.lv_countries);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getApplicationContext(), ResultCercaActivityCity.class);
				// The adapter's row id becomes the last path segment, so id 42 gives
				// .../countries/42, which ResultCercaActivityCity then loads through its own
				// loader.
				Uri uri = Uri.withAppendedPath(CountryContentProvider.contentUri, String.valueOf(id));
				intent.setData(uri);
				startActivity(intent);
			}
			
		});
		
		// Starts with no cursor until showCursor swaps one in. Each row shows only its
		// SUGGEST_COLUMN_TEXT_1 value in the platform text1 view.
		adapter = new SimpleCursorAdapter(getBaseContext(),
                android.R.layout.simple_list_item_1,
                null,
                new String[] {
        				SearchManager.SUGGEST_COLUMN_TEXT_1
        		},
                new int[] { android.R.id.text1 },
                0);
        
		listView.setAdapter(adapter);
		final Intent intent = getIntent();
		
		ConnectionChecker checker = new ConnectionChecker(this);
		hasInternet = checker.isNetworkConnected();
		
		if(!hasInternet){
			Toast.makeText(this, getString(R.string.searchable_nointernet), Toast.LENGTH_LONG).show();
			finish();
		} else{
		
			// The launching intent must carry an action, because getAction() is dereferenced
			// directly.
			if(intent.getAction().equals(Intent.ACTION_VIEW)){
				Intent qIntent = new Intent(this, ResultCercaActivityCity.class);
				qIntent.setData(intent.getData());
				startActivity(qIntent);
				finish();
			}else if(intent.getAction().equals(Intent.ACTION_SEARCH)){
				//handles a submitted search query
				String query = intent.getStringExtra(SearchManager.QUERY);
				try {
					// AppState keeps the URL-encoded query, so "san marco" becomes "san+marco".
					// UTF-8 is a charset every Java platform supports, so the fallback only
					// satisfies the checked exception.
					AppState.searchQuery = URLEncoder.encode(query, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					AppState.searchQuery = "TripCityMap";
				}
				// runSearch receives the raw, unencoded text.
				runSearch(query);
			}
		}
	}

	private void runSearch(String query) {
		Bundle aa = new Bundle();
		aa.putString("query", query);
		
		String city = AppState.selectedChannelId;
		MarkerInfo markerInfo = new MarkerInfo();
		markerInfo.setAddress(city);
		String transl = "TripCityMap";
    	// The query is encoded again for the snippet; if encoding throws, the snippet stays
    	// "TripCityMap".
    	try {
			transl = URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		markerInfo.setSnippet(transl);
		// Posting the event sticky keeps it in EventBus, so MapResultsActivity can still receive
		// it when it registers after starting.
		markerInfo.setTitle("searchGeoObjectFromChannel");
		EventBus.getDefault().postSticky(markerInfo);
		
		Intent intent = new Intent(this, MapResultsActivity.class);
    	startActivity(intent);
    	// Finishing keeps this screen off the back stack.
    	finish();
		
		return;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// args must contain "query", which becomes the only selection argument for the provider's
		// list URI.
		Uri uri = CountryContentProvider.contentUri;
		return new CursorLoader(getBaseContext(), uri, null, null,
				new String[] {args.getString("query")}, null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		showCursor(loader, (Cursor) data);
		
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
	
	public void showCursor(Loader<Cursor> loader, Cursor data) {
		// swapCursor does not close the cursor it replaces.
		adapter.swapCursor(data);
	}
}
