/*
 * Main screen of the app, hosting the dashboard fragment, a side drawer, and an action-bar search
 * with two search-mode actions. onCreate does its work in order: it decides the entry path (push
 * notification, known position, or no position), resets a set of stored preference flags, builds
 * the drawer, and adds the dashboard only on a fresh start. Drawer taps, search submissions and
 * mode choices mostly write static fields of AppState and AppSettings, then start another activity
 * that reads them. A CountResponse delivered over EventBus rebuilds the drawer so its last row
 * shows a new favourites count. Location retries go through a Crouton with a retry icon, then
 * through updateLocation, which fills the city name and starts a photo request.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.parse.ParseInstallation;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.Core.LocationDetector;
import it.lanvelor.tripcitymap.Core.PhotoSelector;
import it.lanvelor.tripcitymap.Core.YahooWeatherService;
import it.lanvelor.tripcitymap.Model.NavDrawerItem;
import it.lanvelor.tripcitymap.Model.PushCentroNotifiche;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.CountriesSeeder;
import it.lanvelor.tripcitymap.Search.PulseSearchTask;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.InstallationUpdater;
import it.lanvelor.tripcitymap.Utils.LocationRetryTask;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.SearchViewStyler;
import it.lanvelor.tripcitymap.adapter.NavDrawerAdapter;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.events.CountResponse;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends SherlockFragmentActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener{

	private String pendingCommand;
	String appName;
	
	YahooWeatherService weatherService = null;
	/** Place lookup, weather base URL and woeid of the weather chain (UpdateCheckTask, WeatherLoadTask). */
	String geoUrl;
	String weatherUrl;
	String woeid;
	
	/**
	 * Built in onCreate and used later by onPostCreate, onConfigurationChanged and
	 * onOptionsItemSelected, so none of these may run before onCreate reaches that step.
	 */
	ActionBarDrawerToggle drawerToggle;

	DrawerLayout drawerLayout;
	private ListView drawerList; 
	MenuItem searchMenuItem;
	MenuItem pulseMenuItem;
	MenuItem intornoMenuItem;
	CharSequence title;
	CharSequence drawerTitle;
	String label;
	String subtitle;
	String pendingTitle = null;
	/**
	 * Read both when the drawer rows are built and by selectDrawerItem to look up a title by list
	 * position.
	 */
	private String[] navTitles;
	/**
	 * Holds the retry banner from showLocationRetry so it stays reachable after it is shown.
	 */
	Crouton locationCrouton;
	/**
	 * Reused for the "no favourites" banner in selectDrawerItem, despite its name.
	 */
	Crouton noPositionDialog;
	SearchView searchView;
	public PhotoSelector photoSelector = null;
	
	/**
	 * The update and preference-file names select the SharedPreferences files read and written in
	 * onCreate; several handles below open the same file under different names.
	 */
	final String prefsFileName = "MyPrefsFile";
	final String updatePrefsName = "PrefUpdate";
	private final String iconsPrefsName = "PrefDBIcons";
	final String updateDbPrefsName = "PrefUpdateDB";
	private final String centroPrefsName = "CentroNotifiche";
	/**
	 * Delay in milliseconds between closing the drawer and starting the chosen activity.
	 */
	private final int retryDelay = 200;
	/**
	 * Assigned in onCreate before any other use; it holds the push-entry flag and the notification
	 * id.
	 */
	private SharedPreferences centroPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registration must come before any CountResponse is posted, or onEvent will not see it.
		EventBus.getDefault().register(this);
		
		//Identifichiamo se arriviamo dalla push message o dalla via classica
		centroPrefs = getSharedPreferences(centroPrefsName, Context.MODE_PRIVATE);
		// The stored flag is copied into AppState, then cleared both in memory and on disk with
		// apply(), so only one launch follows the push path per time the flag is set.
		AppState.fromPushNotif = centroPrefs.getBoolean("fromPushNotif", false);
		if(AppState.fromPushNotif){
			AppState.openedFromPush=true;
			AppState.fromPushNotif = false;
			SharedPreferences.Editor prefsEditor = centroPrefs.edit();
			prefsEditor.putBoolean("fromPushNotif", false);
			prefsEditor.apply();
			// The open event's label carries the coordinates when both are known, for example 45.0
			// and 9.0 give "45.0,9.0|fromPush"; otherwise it carries "noPosition|fromPush".
			if((AppSettings.latitude != null && AppSettings.longitude != null))
			{
				trackOpen(AppSettings.latitude + "," + AppSettings.longitude + "|fromPush");
			}
			else
			{
				trackOpen("noPosition|fromPush");
			}
			//Costruiamo l'oggetto notifica
			AppState.notificationId = centroPrefs.getString("idNotif", null);
			// A non-empty stored id becomes a PushCentroNotifiche in AppState with
			// notificationPending set. Every branch of the push path then starts
			// CentroNotificheActivity.
			if(AppState.notificationId != null && !AppState.notificationId.isEmpty()){

				PushCentroNotifiche not = new PushCentroNotifiche();
				not.setIdNotifica(AppState.notificationId);
				AppState.currentNotification = not;
				AppState.notificationPending = true;
				if(AppState.currentNotification.getNotificationId() != null && !AppState.currentNotification.getNotificationId().isEmpty())
				{
					startActivity(new Intent(this, CentroNotificheActivity.class));
				}
				else
				{
					startActivity(new Intent(this, CentroNotificheActivity.class));
				}
			}
			else
			{
				startActivity(new Intent(this, CentroNotificheActivity.class));
			}
		}
		else if(AppState.deviceLocationEnabled)
		{
			// Exactly one of the four mode flags is set to true here: the city screen explores
			// the channel of the current position, which the splash screen fetched.
			AppState.exploreMode = true;
			AppState.myCityMode = false;
			AppState.dashboardMode = false;
			AppState.searchMode = false;
			AppState.fromCurrentPosition = true;
			// The label here has no push suffix, for example "45.0,9.0".
			trackOpen(AppSettings.latitude + "," + AppSettings.longitude);
			startActivity(new Intent(this, IlMioComune.class));
		}
		
		
		// The Parse installation is updated with the coordinates only while it has no
		// AndroidUniqueId value, which makes this a one-time registration from the activity's
		// point of view.
		ParseInstallation pars = ParseInstallation.getCurrentInstallation();
		Object uniqueId = pars.get("AndroidUniqueId");
		if(uniqueId==null)
		{
			InstallationUpdater updater = new InstallationUpdater(this, AppSettings.latitude, AppSettings.longitude);
			updater.updateInstallation();
		}
		if(!AppState.deviceLocationEnabled){
			// Without a position the user is offered the location retry.
			showLocationRetry();
			// The pre-install screen opens 3000 ms later via a Handler on the main thread, so the
			// retry banner appears first.
			if(AppState.showPreInstall)
			{
				final Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {
			      @Override
			      public void run() {
			    	Intent intent = new Intent(getApplicationContext(), PreInstallActivity.class);
					startActivity(intent);
			      }
			    }, 3000);
			}
		}
		
		// The layout is set only here, after the entry-path checks, so the views below exist only
		// from this point on.
		setContentView(R.layout.activity_main3);

		//Prendiamo l'id device
		AppState.androidId = Settings.Secure.getString(getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
		
		//Controlliamo la connettività
		ConnectionChecker checker = new ConnectionChecker(this);
		boolean res = checker.isNetworkConnected();
		
		// The search item's collapse listener relaunches this activity with this extra set.
		if(getIntent().getBooleanExtra("Exit me", false))
			finish();
		
		// The connectivity result is stored globally so other screens can read it without checking
		// again.
		AppSettings.networkConnected=res;
		
		// Prendiamo le dimensioni dello schermo
		Display display = getWindowManager().getDefaultDisplay();
		// Screen size is recorded once per creation in AppState for use elsewhere.
		AppState.screenWidth=display.getWidth();
		AppState.screenHeight=display.getHeight();
		
		// Le modalità numeriche sono combinazioni di flag di Context
		SharedPreferences prefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		// Several of these handles open the same file under different names, so writes through any
		// of them land in that one file.
		SharedPreferences icons_prefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences db_v2_prefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences db_pref = getSharedPreferences(prefsFileName, 8);
		SharedPreferences db_update_pref = getSharedPreferences(updatePrefsName, Context.MODE_PRIVATE);
		SharedPreferences db_v3_prefs = getSharedPreferences(prefsFileName, 8);
		SharedPreferences versione = getSharedPreferences(updatePrefsName, 24);
		SharedPreferences updateSwitch = getSharedPreferences(updatePrefsName, 28);
		SharedPreferences dv_version = getSharedPreferences(prefsFileName, 8);
		SharedPreferences cerca = getSharedPreferences(prefsFileName, 100);
		SharedPreferences upDb = getSharedPreferences(updateDbPrefsName, Context.MODE_PRIVATE);
		SharedPreferences icons_db = getSharedPreferences(iconsPrefsName, Context.MODE_PRIVATE);
		
		
		
			// The flag defaults to true, so the country seeding runs on the first launch; commit()
			// writes synchronously, so it is cleared in both files before the activity goes on.
			if(updateSwitch.getBoolean("updateDB",true)){
				Toast.makeText(this, "Attendi...", Toast.LENGTH_SHORT).show();
				new CountriesSeeder(this).seedChannelCountries();
				updateSwitch.edit().putBoolean("updateDB", false).commit();
				upDb.edit().putBoolean("updateDB", false).commit();
			}
		
		
		
		// These flags are reset to false on every creation, whatever their earlier value.
		db_update_pref.edit().putBoolean("update", false).commit();
		db_pref.edit().putBoolean("update", false).commit();
		
		
		prefs.edit().putBoolean("my_first_time", false).commit();
		prefs.edit().putBoolean("aggiornamento", false).commit();
		icons_prefs.edit().putBoolean("update_icons", false).commit();
		db_v2_prefs.edit().putBoolean("update_db", false).commit();
		db_v3_prefs.edit().putBoolean("db_v3", false).commit();
		versione.edit().putBoolean("update", false).commit();
		dv_version.edit().putBoolean("dv_venti", false).commit();
		cerca.edit().putBoolean("search_delete", false).commit();
		icons_db.edit().putBoolean("my_first_tim", false).commit();

		
		// Both titles start as the activity title; drawerTitle is restored when the drawer closes.
		title = drawerTitle = getTitle(); 
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout); 
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		// Entries 0 to 6 of both arrays must exist, because the rows below index them directly.
		navTitles = getResources().getStringArray(R.array.nav_drawer_items);
		TypedArray navMenuIcons = getResources().obtainTypedArray(
				R.array.nav_drawer_icons);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();

		// Rows are added in title order 0,1,2,3,5,4,6, so list position 4 shows title 5 and
		// position 5 shows title 4; selectDrawerItem switches on the list position, not the title
		// index.
		navDrawerItems.add(new NavDrawerItem(navTitles[0], navMenuIcons
				.getResourceId(0, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[1], navMenuIcons
				.getResourceId(1, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[2], navMenuIcons
				.getResourceId(2, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[3], navMenuIcons
				.getResourceId(3, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[5], navMenuIcons
				.getResourceId(5, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[4], navMenuIcons
				.getResourceId(4, -1)));
		
		// The last item shows a counter from favoritesCount, which must be non-null here because
		// toString is called on it.
		navDrawerItems.add(new NavDrawerItem(navTitles[6], navMenuIcons
				.getResourceId(6, -1),true,AppSettings.favoritesCount.toString()));

		// The TypedArray is recycled only after every icon id is read; getResourceId gives -1 for
		// a missing entry.
		navMenuIcons.recycle();
		
		// Taps are forwarded by the listener object to this activity, where selectDrawerItem
		// handles them by position.
		drawerList.setOnItemClickListener(new MainItemClickListener(this));

		NavDrawerAdapter adapter = new NavDrawerAdapter(
				getApplicationContext(), navDrawerItems);
		drawerList.setAdapter(adapter);
		
		// Home-as-up plus the home button make the app icon a tap target, which
		// onOptionsItemSelected passes to the drawer toggle.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.ic_96);
		
		// The toggle gets the drawer icon and the same string for both accessibility descriptions.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.app_name,  R.string.app_name )
		{
			// On close the title returns to drawerTitle; invalidateOptionsMenu makes
			// onPrepareOptionsMenu run again.
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(drawerTitle);
                invalidateOptionsMenu();
			}
			
			// On open the title switches to appName and the menu is rebuilt.
			public void onDrawerOpened(View drawerView){
				getActionBar().setTitle(appName);
				invalidateOptionsMenu();
			}
		};
		
		// The post runs syncState after the layout pass, when the drawer's open state is settled.
		drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
		
		// Registers the toggle as the drawer listener, so the overrides above receive open and
		// close events.
		drawerLayout.setDrawerListener(drawerToggle);
		
		// Replaces the initial activity title set above with the dashboard title.
		getActionBar().setTitle(getResources().getString(R.string.dash_pagetitle));
		

		// When the state is restored, the fragment manager brings back the dashboard fragment
		// itself, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			showDashboard(0);
		}
	}
	
	/**
	 * Returning false lets the SearchView run its default close handling.
	 */
	@Override
	public boolean onClose() {
		return false;
	}

	/**
	 * This activity-level listener is replaced in onCreateOptionsMenu by an anonymous listener on
	 * the same action view, which then handles submissions.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		AppState.searchCollapsed=true;
		searchMenuItem.collapseActionView();
		searchView.clearFocus();
		return false;
	}

	/**
	 * Returning false leaves suggestion handling to the SearchView.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	} 
	
	/*Menu laterale*/
	
	void selectDrawerItem(int position) {

		Fragment fragment = null;
		// Positions match list rows, not title indexes: 1 closes the drawer, 2 opens the radar, 4
		// opens My City, 5 opens the notification centre, and 6 opens bookmarks; other positions
		// take no action in the switch.
		switch (position) {

		case 1:
			drawerLayout.closeDrawers();
			break;
			
		// The radar opens only with a device position; without one a toast is shown instead, and
		// the drawer closes in both cases.
		case 2:
			
			Record r = new Record();
			r.setCategory("App");
			r.setAction("Tap Radar");
			r.setStatus((byte)0);
			if (getApplicationContext() != null) new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.MainActivity", r, AppSettings.latitude, AppSettings.longitude).sendScreenView();
			// Closing the drawer first and starting the activity retryDelay ms later lets the
			// close start before the new screen appears.
			if (AppState.deviceLocationEnabled)
			{
					drawerLayout.closeDrawers();
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(getApplicationContext(), CityRadarActivity.class);
							startActivity(intent);
						}
					}, retryDelay);

			}
			else
			{
				Toast.makeText(this, getString(R.string.main_activity_cityradar_noposition),Toast.LENGTH_LONG).show();
				drawerLayout.closeDrawers();
			}
			break;

		// The tap is recorded in analytics before the area check, so it is counted even when
		// access is refused.
		case 4:
			
			r = new Record();
			r.setCategory("App");
			r.setAction("Tap My City");
			r.setStatus((byte)0);
			new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.MainActivity", r, AppSettings.latitude, AppSettings.longitude).sendScreenView();
				// When areaRestricted is set, My City does not open and only a toast is shown.
				// Otherwise the city screen opens in my-city mode.
				if(!AppSettings.areaRestricted)
				{
					AppState.exploreMode = false;
					AppState.myCityMode = true;
					AppState.dashboardMode = false;
					AppState.searchMode = false;

					drawerLayout.closeDrawers();
					Handler handler1 = new Handler();
					handler1.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(getApplicationContext(), IlMioComune.class);
							startActivity(intent);
						}
					}, retryDelay);

				}
				else
				{
					Toast.makeText(this, "Area inacessibile... ", Toast.LENGTH_LONG).show();
					drawerLayout.closeDrawers();
				}
		
			break;
	
		// The notification centre opens with no analytics record and no precondition.
		case 5:
			
				
				drawerLayout.closeDrawers();
			
		
				Handler handler2 = new Handler();
				handler2.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(getApplicationContext(), CentroNotificheActivity.class);
						startActivity(intent);

					}
				}, retryDelay);
			
			break;
			
		case 6: // Bookmarks
			r = new Record();
			r.setCategory("App");
			r.setAction("Tap Bookmarks");
			r.setStatus((byte)0);
			new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.MainActivity", r, AppSettings.latitude, AppSettings.longitude).sendScreenView();
			// With zero favourites all current Croutons are cleared and an info banner is shown
			// instead of the bookmarks screen.
			if(AppSettings.favoritesCount == 0)
			{
				Crouton.cancelAllCroutons();
				noPositionDialog = Crouton.makeText(MainActivity.this, getResources().getString(R.string.main_activity_no_pref),MessageStyles.INFO);
				noPositionDialog.show();
				drawerLayout.closeDrawers();
			}
			else{
				drawerLayout.closeDrawers();
				Handler handler3 = new Handler();
				handler3.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(getApplicationContext(), PreferitiActivity.class);
						startActivity(intent);
					}
				}, retryDelay);

			}
		
			break;
			
		}
		// fragment is set by no case of the switch above.
		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
			drawerList.setItemChecked(position, true);
			drawerList.setSelection(position);
			setTitle(navTitles[position]);
			drawerLayout.closeDrawer(drawerList);
		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}

	}
	
	/*Per la searchbar*/
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is built from R.menu.main and the search action view is configured, styled and
		// wired up. The pulse and around-me actions start hidden.
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.main, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// The action view must be a platform SearchView; a different view type would make this
		// cast fail.
		searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(this);
		searchView.setOnCloseListener(this);
		
		// The platform close button is found by resource name, because no public field exposes its
		// id.
		int id = this.getResources().getIdentifier("android:id/search_close_btn", null, null);
		 ImageView closeButton = (ImageView) searchView.findViewById(id);
		 closeButton.setImageResource(R.drawable.ic_search_close);
		 // The fluent styler sets the magnifier icon, hint, text colours and an input type that
		 // turns off keyboard suggestions, all in one apply call on the view.
		 new SearchViewStyler().setMagIcon(R.drawable.ic_blue_search, true,false)
			.setHintRes(R.string.search_hint)
			.setTextColor(R.color.white)
			.setHintColor(R.color.hint_color)
			.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
			.apply(searchView);

		// The menu items are kept in fields so the expand listener, onResume and onSearchRequested
		// can reach them.
		searchMenuItem = menu.findItem(R.id.action_search);
		pulseMenuItem = menu.findItem(R.id.action_mode_pulse);
		intornoMenuItem = menu.findItem(R.id.action_mode_intorno_a_me);
		
		pulseMenuItem.setVisible(false);
		intornoMenuItem.setVisible(false);
		
		// Expanding search shows both mode actions and hides the drawer indicator and up arrow.
		// Collapsing hides the actions and relaunches this activity with "Exit me".
		searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                pulseMenuItem.setVisible(false);
                intornoMenuItem.setVisible(false);
                // The new instance sees "Exit me" in onCreate and calls finish().
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.putExtra("Exit me", true);
                
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                pulseMenuItem.setVisible(true);
                intornoMenuItem.setVisible(true);
                // The drawer indicator is turned off here while search is expanded.
                drawerToggle.setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                return true;
            }
        });
		
		// This reads the same item's action view as the field above, so the listener set below
		// replaces the activity-level one set earlier.
		final SearchView searchView =
                (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            	 
            }
        });
		// A submission clears focus and runs handleQuery; returning true tells the SearchView the
		// query was handled here.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                AppState.searchCollapsed=true;
                searchView.clearFocus();
                handleQuery(query);
                return true;
            }
        });
		// Returning true makes the menu display.
		return true;
	}
	/**
	 * The drawer toggle gets the first chance at every item. Only the items it does not consume
	 * reach the switch; the return value is true except when the default branch defers to super.
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean ret = true;
		// The wrapper turns the Sherlock item into a platform MenuItem that the toggle accepts;
		// only its id carries data.
		if (!drawerToggle.onOptionsItemSelected(wrapMenuItem(item))) {
			switch (item.getItemId()) {
			case android.R.id.home:
				invalidateOptionsMenu();
				break;
			case R.id.action_about:
				startActivity(new Intent(this, AboutActivity.class));	
				break;
			// Nothing happens here for search, because expansion is handled by the item's action
			// view.
			case R.id.action_search:
				break;
			// The pulse and around-me actions open the same popup, and showModeMenu picks its
			// anchor from AppState.
			case R.id.action_mode_pulse:
				showModeMenu();
				break;
			case R.id.action_mode_intorno_a_me:
				showModeMenu();
				break;
			// Sharing sends plain text with the app name as the subject and a resource string as
			// the body, through a chooser.
			case R.id.action_condividi:
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,getResources().getString(R.string.condividi_scarica));
				
				startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.condividi_con)));
				break;
			default:
				ret = super.onOptionsItemSelected(item);
				break;
			}
		}
		return ret;
	}

    /**
     * Runs after every invalidateOptionsMenu, including each drawer open and close, and hides both
     * mode actions again each time.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The search item field is refreshed only while the drawer is open; the mode item fields
        // are refreshed on every call.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        if(drawerOpen) {
            searchMenuItem = menu.findItem(R.id.action_search);
        }

        pulseMenuItem = menu.findItem(R.id.action_mode_pulse);
        intornoMenuItem = menu.findItem(R.id.action_mode_intorno_a_me);

        pulseMenuItem.setVisible(false);
        intornoMenuItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);

    }
	
	/**
	 * A second syncState after restore lines the toggle indicator up with the drawer's restored
	 * open state.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	/**
	 * The toggle must hear about configuration changes so its indicator matches the new
	 * configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Only position 0 adds a fragment, the dashboard tagged with DashboardActivity.TAG. Every call
	 * closes the drawer.
	 */
	private void showDashboard(int position) {
		switch (position) {
		case 0:
			getSupportFragmentManager().beginTransaction().add(R.id.content, DashboardActivity.newInstance(),DashboardActivity.TAG).commit();
			break;

		default:
			break;
		}
		
		drawerLayout.closeDrawer(drawerList);
	}
	
	/**
	 * Back never reaches the default handler; it opens the exit confirmation, and true marks the
	 * key as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    //On catching Back button
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	showExitDialog();
	    	return true;
	    }
	   
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The dialog offers two choices: one sends the user to the home screen and ends the process,
	 * the other only cancels.
	 */
	public void showExitDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.main_uscita_titolo));
		builder.setMessage(getString(R.string.main_uscita_messaggio));
		// The negative button, labelled with main_uscita_si, starts the home screen in a new task,
		// finishes this activity and calls System.exit(0).
		builder.setNegativeButton(getString(R.string.main_uscita_si), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
                System.exit(0);
			}
		});
		
		// The positive button, labelled with main_uscita_no, logs the cancellation and closes the
		// dialog, leaving the activity as it was.
		builder.setPositiveButton(getString(R.string.main_uscita_no), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.v("Notifiche","Uscita annullata!");
				dialog.cancel();
					
				return;
			}
			
		});
		
		builder.show();
	}

	@Override
	public void onDestroy() {
		// The process is killed before super.onDestroy, so every destroy of this activity also
		// ends the process and resets all static AppState and AppSettings values for the next
		// launch.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	// Adatta la voce di menu di ActionBarSherlock a quella richiesta dal drawer toggle
	private android.view.MenuItem wrapMenuItem(final com.actionbarsherlock.view.MenuItem item) {
		// Every other member returns null, zero or false, or does nothing, so this wrapper works
		// only for callers that read nothing but the item id.
		return new android.view.MenuItem() {
			@Override
			public int getItemId() {
				// The only member that forwards to the wrapped Sherlock item.
				return item.getItemId();
			}

			@Override
			public int getGroupId() {
				return 0;
			}

			@Override
			public int getOrder() {
				return 0;
			}

			@Override
			public android.view.MenuItem setTitle(CharSequence title) {
				return null;
			}

			@Override
			public android.view.MenuItem setTitle(int title) {
				return null;
			}

			@Override
			public CharSequence getTitle() {
				return null;
			}

			@Override
			public android.view.MenuItem setTitleCondensed(CharSequence title) {
				return null;
			}

			@Override
			public CharSequence getTitleCondensed() {
				return null;
			}

			@Override
			public android.view.MenuItem setIcon(android.graphics.drawable.Drawable icon) {
				return null;
			}

			@Override
			public android.view.MenuItem setIcon(int iconRes) {
				return null;
			}

			@Override
			public android.graphics.drawable.Drawable getIcon() {
				return null;
			}

			@Override
			public android.view.MenuItem setIntent(Intent intent) {
				return null;
			}

			@Override
			public Intent getIntent() {
				return null;
			}

			@Override
			public android.view.MenuItem setShortcut(char numericChar, char alphaChar) {
				return null;
			}

			@Override
			public android.view.MenuItem setNumericShortcut(char numericChar) {
				return null;
			}

			@Override
			public char getNumericShortcut() {
				return 0;
			}

			@Override
			public android.view.MenuItem setAlphabeticShortcut(char alphaChar) {
				return null;
			}

			@Override
			public char getAlphabeticShortcut() {
				return 0;
			}

			@Override
			public android.view.MenuItem setCheckable(boolean checkable) {
				return null;
			}

			@Override
			public boolean isCheckable() {
				return false;
			}

			@Override
			public android.view.MenuItem setChecked(boolean checked) {
				return null;
			}

			@Override
			public boolean isChecked() {
				return false;
			}

			@Override
			public android.view.MenuItem setVisible(boolean visible) {
				return null;
			}

			@Override
			public boolean isVisible() {
				return false;
			}

			@Override
			public android.view.MenuItem setEnabled(boolean enabled) {
				return null;
			}

			@Override
			public boolean isEnabled() {
				return false;
			}

			@Override
			public boolean hasSubMenu() {
				return false;
			}

			@Override
			public android.view.SubMenu getSubMenu() {
				return null;
			}

			@Override
			public android.view.MenuItem setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener menuItemClickListener) {
				return null;
			}

			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return null;
			}

			@Override
			public void setShowAsAction(int actionEnum) {
			}

			@Override
			public android.view.MenuItem setShowAsActionFlags(int actionEnum) {
				return null;
			}

			@Override
			public android.view.MenuItem setActionView(View view) {
				return null;
			}

			@Override
			public android.view.MenuItem setActionView(int resId) {
				return null;
			}

			@Override
			public View getActionView() {
				return null;
			}

			@Override
			public android.view.MenuItem setActionProvider(android.view.ActionProvider actionProvider) {
				return null;
			}

			@Override
			public android.view.ActionProvider getActionProvider() {
				return null;
			}

			@Override
			public boolean expandActionView() {
				return false;
			}

			@Override
			public boolean collapseActionView() {
				return false;
			}

			@Override
			public boolean isActionViewExpanded() {
				return false;
			}

			@Override
			public android.view.MenuItem setOnActionExpandListener(android.view.MenuItem.OnActionExpandListener listener) {
				return null;
			}
		};
	}

	
	/**
	 * The coordinates are stored before geocoding, so they stay set even when the lookup fails.
	 * Geocoder.getFromLocation blocks the calling thread. Only the first address is used. An empty
	 * result, or a first address without a locality, changes nothing beyond the coordinates.
	 */
	public void updateLocation(){
		
		LocationDetector detector = new LocationDetector(this);
		// Without an available position, the detector's GPS dialog is shown and nothing is stored.
		if (detector.isLocationAvailable()) {
        
			double lat = detector.getLatitude();
			double lon = detector.getLongitude();
			AppSettings.latitude=lat;
    		AppSettings.longitude=lon;
    		// The Italian locale asks the geocoder for place names in Italian where it has them.
    		Geocoder gcd = new Geocoder(this, Locale.ITALIAN);       
    		List<Address> addresses;
    		try {
    			// Only one result is requested; this call may throw IOException when the geocoder
    			// cannot be reached.
    			addresses = gcd.getFromLocation(lat,lon, 1);
    			if (addresses != null && addresses.size()!= 0 && addresses.get(0).getLocality() != null) {
    				Address address = addresses.get(0);
    				String locality = "";
    				locality = address.getLocality();
    				String displayString = "";
    				// A newline is appended and then cut off by the substring below, so cityName
    				// ends up equal to the locality, for example "Roma" becomes "Roma\n" and then
    				// "Roma" again.
    				displayString += locality + "\n";
    				AppSettings.cityName = displayString;
    				AppSettings.cityName= AppSettings.cityName.substring(0,AppSettings.cityName.length()-1);
    				// Each space becomes %20 for use in URLs, for example "Reggio Emilia" becomes
    				// "Reggio%20Emilia".
    				AppSettings.cityNameEncoded= AppSettings.cityName.replaceAll(" ", "%20");
    				// The photo request starts only after cityName and cityNameEncoded are set,
    				// because it follows a successful lookup.
    				new PhotoApiClient(this).execute();
    				
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    			new ConnectionChecker(this);
    				// On a geocoder I/O failure, PrepareLocationTask runs instead of the photo
    				// request.
    				new PrepareLocationTask(this).execute();
    		}
	      
		} else {
			detector.showGpsDialog();
		}
	}
	
	/**
	 * The dialog's negative button opens the wireless settings. Its positive button dismisses the
	 * dialog and finishes this activity.
	 */
	public void showNoInternetDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.city_radar_no_internet_titolo);
		builder.setMessage(R.string.city_radar_no_internet_messaggio);
		builder.setNegativeButton(R.string.city_radar_no_internet_opzioni, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Intent launchNext = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(launchNext);
				
			}
		});
		
		builder.setPositiveButton(R.string.city_radar_no_internet_chiudi, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		
		builder.show();
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}

	/**
	 * Reports the activity start to Google Analytics before super.onStart; the matching stop is
	 * reported in onStop.
	 */
	@Override
	public void onStart() {
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		super.onStart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Each time the activity resumes, an enabled search item is collapsed and searchCollapsed
		// is set; the null check covers a resume before the menu has been created.
		if(searchMenuItem != null && searchMenuItem.isEnabled()){
			AppState.searchCollapsed=true;
			searchMenuItem.collapseActionView();
		}
		
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(true);
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Pairs with the reportActivityStart call in onStart.
	 */
	@Override
	public void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		
		super.onStop();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * searchMenuItem must already be set by onCreateOptionsMenu, because it is used without a null
	 * check. Returning false reports that no search was started here.
	 */
	@Override
	public boolean onSearchRequested() {
		super.onSearchRequested();
		AppState.searchCollapsed=true;
		searchMenuItem.collapseActionView();
		
		return false;
	}
	
	/**
	 * The text field is found through the ActionBarSherlock id; it becomes white, and the keyboard
	 * action key is set to search.
	 */
	private void styleSearchView(SearchView searchView) {
	    // Change SearchView text properties
	    AutoCompleteTextView searchTextView =
	            (AutoCompleteTextView) searchView.findViewById(R.id.abs__search_src_text);
	    searchTextView.setTextColor(getResources().getColor(R.color.white));
	    searchTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}
	
	/**
	 * The query is trimmed before lookup, so surrounding spaces never affect a match. On a match
	 * the found city's row becomes the searched channel and this activity finishes. Otherwise the
	 * pulse search runs.
	 */
	private void handleQuery(String query) {

		  Bundle bundle = new Bundle();
		  bundle.putString("query", query);
		  
		  SearchDatabase db = new SearchDatabase(getApplicationContext());
		  // A match must fill AppState.countryName and AppState.countryMongoId, because the branch
		  // below reads them as the channel's name and id.
		  boolean match = db.loadCountryByName(query.trim());
		  if(match)
		  {
			  // With searchMode and fromSearch set, IlMioComune opens on the found channel, and
			  // this activity finishes so it is not left behind in the back stack.
			  AppState.channelName = AppState.countryName;
			  AppState.searchMode = true;
			  AppState.channelId = AppState.countryMongoId;
			  AppState.fromSearch = true;
			  startActivity(new Intent(getApplication(), IlMioComune.class));
			  finish();
		  }
		  else
		  {
			  	// With no match, the trimmed query is stored in AppState and searchActive is set
			  	// before PulseSearchTask starts, which reads that state.
			  	AppState.searchActive=true; AppState.searchQuery=query.trim();
				new PulseSearchTask(MainActivity.this).execute();
		  }
		}
	
	/**
	 * The popup is anchored to the around-me action only when a position exists and around-me mode
	 * is on; otherwise it uses the pulse action.
	 */
	public void showModeMenu()
	{
		//Creating the instance of PopupMenu  
        View view = AppState.deviceLocationEnabled && AppState.aroundMeMode
        		? findViewById(R.id.action_mode_intorno_a_me) : findViewById(R.id.action_mode_pulse);
    	PopupMenu popup = new PopupMenu(MainActivity.this, view);
    	popup.inflate(R.menu.test_menu);
    	// The checked row comes from AppState each time the popup opens: with a position,
    	// autoSearchMode picks auto-search over around-me.
    	if(AppState.deviceLocationEnabled)
    	{
    		if(AppState.autoSearchMode)
    		{
    			popup.getMenu().findItem(R.id.pulse_autosearch).setChecked(true);
    		}
    		else
    		{
    			popup.getMenu().findItem(R.id.intorno_a_me).setChecked(true);
    		}
    	}
    	else
    	{
	        // Without a device position the auto-search row is always the one shown as checked.
	        popup.getMenu().findItem(R.id.pulse_autosearch).setChecked(true);
    	}
        
        // Implement click listener for PopupMenu  
       popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {  
 
           @Override  
           public boolean onMenuItemClick(android.view.MenuItem item) {  
        	   // Each choice sets autoSearchMode and aroundMeMode to opposite values, so exactly
        	   // one mode stays on.
        	   int action = item.getItemId();
        	   switch (action) {
        	   case R.id.pulse_autosearch:
        		   AppState.autoSearchMode = true;
        		   AppState.aroundMeMode = false;
        		   item.setChecked(true);
        		   break;
        	   // Choosing around-me also sets cityFromPosition and searchCollapsed, which the
        	   // auto-search choice leaves as they were.
        	   case R.id.intorno_a_me:
        		   AppState.autoSearchMode = false;
        		   AppState.aroundMeMode = true;
        		   AppState.cityFromPosition = true;
        		   item.setChecked(true);
        		   AppState.searchCollapsed=true;
        		   break;
        	   }
                 
               return true;  
           }  

       });

       // Returning true from the click handler above marks each choice as consumed.
       popup.show(); //showing popup menu
        
		
	}
	
	/**
	 * Shows a five-second Crouton built from custom_crouton. A tap on its warning icon starts
	 * retryLocation with the banner's views.
	 */
	public void showLocationRetry()
	{
		de.keyboardsurfer.android.widget.crouton.Configuration config =
				new de.keyboardsurfer.android.widget.crouton.Configuration.Builder().setDuration(5000).build();
		View view = getLayoutInflater().inflate(R.layout.custom_crouton, null);
		final ImageView imgWarning = (ImageView) view.findViewById(R.id.imgRiprovaPosizione);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pbRiprovaPosizione);
		final TextView txtQuestion = (TextView) view.findViewById(R.id.txtRiprovaPosizioneVuoiRiprovare);
		final TextView txtError1 = (TextView) view.findViewById(R.id.txtRiprovaPosizioneError1);
		final TextView txtCrouton = (TextView) view.findViewById(R.id.txtRiprovaPosizioneMessage);
		
		// The banner is kept in locationCrouton, so it stays reachable after it is shown.
		locationCrouton = Crouton.make(this, view).setConfiguration(config);
		
		locationCrouton.show();
		// Only the warning icon takes clicks; the text views are passed on so the retry can update
		// them.
		imgWarning.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				retryLocation(imgWarning, txtError1, progressBar, txtQuestion);
			}
		});
		
	}
	
	/**
	 * The message switches to the "search in progress" text, and then LocationRetryTask starts
	 * with a callback that ties the retry to this activity's views.
	 */
	public void retryLocation(final ImageView imgRiproviPosizione, final TextView txtError1, final ProgressBar progressBar, final TextView txtQuestion)
    {
		//Testo per abbinare l'operazione
		txtError1.setText(getString(R.string.main_ricercaposizioneincorso));
		LocationRetryTask.Callback callback = new LocationRetryTask.Callback() {
			
			// A position was found: its place name and weather are refreshed.
			@Override
			public void executeCallback() {
				updateLocation();
			}
			
			// enable makes the question, retry icon and error text visible again and hides the
			// progress bar, so another retry can start.
			@Override
			public void enable() {
				txtQuestion.setVisibility(View.VISIBLE);
		        imgRiproviPosizione.setVisibility(View.VISIBLE);
				txtError1.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		};
		
		//CREATE WAIT TASK WITH CALLBACK
		new LocationRetryTask().start(this, callback);
    }
	
	/* Analytics*/
	
	private void trackOpen(String payload){
		//Base Object
		Record r = new Record();
		// Each open event uses category "App", action "Open" and status 0. Only the label changes
		// with the entry path.
		r.setCategory("App");
		r.setAction("Open");
		r.setLabel(payload);
		
		r.setStatus((byte)0);
		
		// The tracker also gets the current coordinates, which may be null on the no-position
		// path.
		if(getApplicationContext() != null){
			AnalyticsTracker t = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.MainActivity", r,AppSettings.latitude, AppSettings.longitude);
			t.sendScreenView();
		}
	}
	
	
    // Evento dal bus: aggiorna il conteggio dei preferiti nel menu laterale
    public void onEvent(CountResponse event) {
    	// The drawer is rebuilt in the same row order as in onCreate, 0,1,2,3,5,4,6, so taps stay
    	// on the same positions. Only the last row's counter comes from the event. EventBus calls
    	// onEvent on the posting thread, and this method replaces a list adapter, so the event
    	// must be posted from the main thread.
    	navTitles = getResources().getStringArray(R.array.nav_drawer_items);
    	TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
    	drawerList = (ListView) findViewById(R.id.left_drawer);
    	ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();

		navDrawerItems.add(new NavDrawerItem(navTitles[0], navMenuIcons
				.getResourceId(0, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[1], navMenuIcons
				.getResourceId(1, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[2], navMenuIcons
				.getResourceId(2, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[3], navMenuIcons
				.getResourceId(3, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[5], navMenuIcons
				.getResourceId(5, -1)));
		
		navDrawerItems.add(new NavDrawerItem(navTitles[4], navMenuIcons
				.getResourceId(4, -1)));
		
		// The count is turned into the counter text through string concatenation, for example 3
		// becomes "3".
		navDrawerItems.add(new NavDrawerItem(navTitles[6], navMenuIcons
				.getResourceId(6, -1),true,event.getCount()+""));

		navMenuIcons.recycle();

		NavDrawerAdapter adapter = new NavDrawerAdapter(
				getApplicationContext(), navDrawerItems);
		// Setting a new adapter replaces the list contents at once, and the previous adapter is
		// dropped.
		drawerList.setAdapter(adapter);
        }
	

}
