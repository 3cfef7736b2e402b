/*
 * Opens the search result the user picked. It loads one row by the intent's data URI, logs the
 * choice to analytics, and then either starts a category search task or opens the city page.
 * Columns are read by position, so the provider's column order fixes their meaning: 1 is the name,
 * 3 the channel id, 5 the type, and 4, 6, 8 and 9 hold the image, description, save time and info.
 * For a city, the save time decides between refreshing through ChannelSearchTask and filling
 * AppState from the stored row before starting IlMioComune.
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

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ResultCercaActivity extends FragmentActivity implements LoaderCallbacks {

    private Uri dataUri;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country);

		dataUri = getIntent().getData();
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getBaseContext(), dataUri,
                null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		processResult(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	@SuppressWarnings("unused")
	public void processResult(Loader<Cursor> loader, Cursor data) {
		// An empty result leaves the activity open with nothing done.
		if (!data.moveToFirst()) return;
		
		if("categorie".equals(data.getString(data.getColumnIndex(data.getColumnName(5))))){
			// E' una categoria
			Record res = new Record();
			res.setUserName("Search");
			res.setPhone("Autocomplete Category");
			// The password field carries the search query as it stood before this row replaces it
			// below.
			res.setPassword(AppState.searchQuery);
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
			
			try {
				// Replaces the query with the encoded category name, so "Musei e arte" gives
				// "Musei+e+arte"; if encoding fails, the query becomes empty.
				AppState.searchQuery = URLEncoder.encode(data.getString(data.getColumnIndex(data.getColumnName(1))), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				AppState.searchQuery = "";
			}
			// The mode picked in the main menu chooses pulse search (default) or proximity search.
			AppState.searchActive = true;
			if(!AppState.aroundMeMode){
				PulseSearchTask task = new PulseSearchTask(this);
	        	task.execute();
			}else{
				// In around-me mode with proximity search disabled, no task runs and the activity
				// stays open.
				if(AppState.proxSearchEnabled){
					ProxSearchTask task = new ProxSearchTask(this);
		        	task.execute();
				}
			}
		}else{		
			// E' un comune
			Record res = new Record();
			res.setUserName("Search");
			res.setPhone("Autocomplete City");
			// The logged value is a channel URL built from column 3, so id "abc" gives
			// "...channel?id=abc&format=html".
			res.setPassword("coreservice.travelguide.example/1.5/channel?id="+
					data.getString(data.getColumnIndex(data.getColumnName(3)))+"&format=html");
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
			
			AppState.channelId = data.getString(data.getColumnIndex(data.getColumnName(3)));
			AppState.channelType = data.getString(data.getColumnIndex(data.getColumnName(5)));
			String datetime = data.getString(data.getColumnIndex(data.getColumnName(8)));
			AppUtils u = new AppUtils();

			// With no save time, the channel is always fetched by ChannelSearchTask instead of
			// being read from the row.
			if(datetime==null){
				ChannelSearchTask task = new ChannelSearchTask(this);
				task.execute();
			}else{
				//ricarica se i dati salvati sono vecchi
				if(u.isOlderThanFourDays(datetime)){
					ChannelSearchTask task = new ChannelSearchTask(this);
					task.execute();
				}else{
					AppState.searchMode = true;
					AppState.channelName = data.getString(data.getColumnIndex(data.getColumnName(1)));
					// replace changes every "original" in the URL to "medium", so
					// ".../original/a.jpg" becomes ".../medium/a.jpg".
					AppState.channelImageUrl = data.getString(data.getColumnIndex(data.getColumnName(4))).replace("original", "medium");
					AppState.channelInfo = data.getString(data.getColumnIndex(data.getColumnName(9)));
					// A null description is stored as an empty string, so this field is never null
					// after this branch.
					if(data.getString(data.getColumnIndex(data.getColumnName(6)))==null){
						AppState.channelDescription = "";
					}else{
						AppState.channelDescription = data.getString(data.getColumnIndex(data.getColumnName(6)));
					}
					// Type "Company" sets isCompany; any other type leaves the flag as it was.
					if(data.getString(data.getColumnIndex(data.getColumnName(5))).equals("Company")){
						AppState.isCompany = true;
					}
					AppState.fromSearch = true;
					startActivity(new Intent(getApplication(), IlMioComune.class));
					finish();
				}
			}
		}
    }
}
