/*
 * Handles searches from the main search box. Without a network it shows a toast and closes. A
 * picked suggestion is forwarded to ResultCercaActivity, and a typed query is looked up by name in
 * SearchDatabase. A city hit fills the channel fields of AppState and opens IlMioComune. A
 * category hit, or no hit, starts PulseSearchTask, or starts ProxSearchTask in around-me mode when
 * proximity search is enabled. The list shows suggestion rows once showCursor gets a cursor from
 * the loader callbacks.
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

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchableActivity extends FragmentActivity implements android.support.v4.app.LoaderManager.LoaderCallbacks {
	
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
				Intent intent = new Intent(getApplicationContext(), ResultCercaActivity.class);
				// Tapping a row opens ResultCercaActivity with the row id appended to the country
				// URI, so id 12 gives .../countries/12.
				Uri uri = Uri.withAppendedPath(CountryContentProvider.contentUri, String.valueOf(id));
				intent.setData(uri);
				startActivity(intent);
			}
			
		});
		
		// Starts empty. Each row shows only its SUGGEST_COLUMN_TEXT_1 value in the text1 view.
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
		
			// The launching intent must carry an action, because getAction() is compared directly.
			if(intent.getAction().equals(Intent.ACTION_VIEW)){
				Intent qIntent = new Intent(this, ResultCercaActivity.class);
				qIntent.setData(intent.getData());
				startActivity(qIntent);
				finish();
			}else if(intent.getAction().equals(Intent.ACTION_SEARCH)){
				//handles a submitted search query
				String query = intent.getStringExtra(SearchManager.QUERY);
				try {
					// AppState keeps the URL-encoded form, so "san marco" is stored as
					// "san+marco", while runSearch receives the raw text.
					AppState.searchQuery = URLEncoder.encode(query, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					AppState.searchQuery = "TripCityMap";
				}
				
				runSearch(query);
			}
		}
	}

	private void runSearch(String query) {
		Bundle aa = new Bundle();
		aa.putString("query", query);
		
		// A new SearchDatabase helper is built from the application context for each search.
		SearchDatabase db = new SearchDatabase(getApplicationContext());
		// Works on the raw query, not the encoded one, e.g. "san MARCO" becomes "San marco". An
		// empty query throws here, because substring(0, 1) needs at least one character.
		query = query.substring(0, 1).toUpperCase() + query.substring(1).toLowerCase();
		// On a hit, the branches below read the AppState.country* values.
		if(db.loadCountryByName(query.trim())){
			//trovato comune
			if("categorie".equals(AppState.countryType)){
				// No password is set on this record, unlike the autocomplete path in
				// ResultCercaActivity, which logs the query.
				Record res = new Record();
				res.setUserName("Search");
				res.setPhone("Category No Autocomplete");
				res.setKind((byte)0);
				if(getApplicationContext()!=null){
					AnalyticsTracker tracker = new AnalyticsTracker(
							getApplicationContext(), 
							"it.lanvelor.tripcitymap.search.ResultCercaActivity", 
							res, 
							AppSettings.trackerId, 
							AppSettings.trackerKey);
					tracker.sendScreenView();
				}
				
				// The mode picked in the main menu chooses pulse search (default) or proximity search.
				AppState.searchActive = true;
				// The same mode choice applies as in ResultCercaActivity: around-me mode with
				// proximity search off starts no task and leaves the activity open.
				if(!AppState.aroundMeMode){
					PulseSearchTask task = new PulseSearchTask(this);
		        	task.execute();
				}else{
					if(AppState.proxSearchEnabled){
						ProxSearchTask task = new ProxSearchTask(this);
			        	task.execute();
					}
				}
			}else{
				Record res = new Record();
				res.setUserName("Search");
				res.setPhone("City No Autocomplete");
				res.setKind((byte)0);
				if(getApplicationContext()!=null){
					AnalyticsTracker tracker = new AnalyticsTracker(
							getApplicationContext(), 
							"it.lanvelor.tripcitymap.search.ResultCercaActivity", 
							res, 
							AppSettings.trackerId, 
							AppSettings.trackerKey);
					tracker.sendScreenView();
				}
				
				// These values come from the AppState.country* fields that loadCountryByName
				// filled.
				AppState.channelId = AppState.countryMongoId;
				AppState.searchMode = true;
				AppState.channelName = AppState.countryName;
				AppState.channelImageUrl = AppState.countryImage;
				
				AppState.fromSearch = true;
				// Unlike the suggestion path in ResultCercaActivity, this typed-query path also
				// sets openedFromSearch.
				AppState.openedFromSearch = true;
				startActivity(new Intent(getApplication(), IlMioComune.class));
				finish();
			}
			
		}else{
			// Cerco per nome
			AppState.searchActive = true;
			if(!AppState.aroundMeMode){
				PulseSearchTask task = new PulseSearchTask(this);
	        	task.execute();
			}else{
				if(AppState.proxSearchEnabled){
					ProxSearchTask task = new ProxSearchTask(this);
		        	task.execute();
				}
			}
		}
		return;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// args must carry "query", which becomes the only selection argument sent to the
		// provider's list URI.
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
