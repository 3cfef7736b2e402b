/*
 * Runs the city screen: a navigation drawer, an action-bar search box and a first content
 * fragment, with analytics records sent for searches and drawer taps. Drawer choices change the
 * shared mode flags in AppState and AppSettings, then either finish this activity, restart it, or
 * start another activity after a 200 ms delay. While the activity lives it is registered on the
 * default EventBus. A LabelResponse event restyles the search hint with the city name, and a
 * CountResponse event rebuilds the drawer so the favorites badge shows the new count. The static
 * instance field lets other screens reach the live activity.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.Log;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.Model.NavDrawerItem;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.SearchViewStyler;
import it.lanvelor.tripcitymap.adapter.NavDrawerAdapter;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.events.CountResponse;
import it.lanvelor.tripcitymap.events.LabelResponse;
import it.lanvelor.tripcitymap.fragment.ComuneListFragment;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.greenrobot.event.EventBus;

public class IlMioComune extends SherlockFragmentActivity implements ActionBar.TabListener, SearchView.OnQueryTextListener {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this object, so an
	 * older activity being destroyed cannot clear a newer one.
	 */
	public static Activity instance = null ;

	public View rootView;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private String[] navTitles;    
    /**
     * title and drawerTitle both get the activity title in onCreate; the drawer callbacks below
     * put one or the other on the action bar.
     */
    CharSequence title;
    CharSequence drawerTitle;
    
    ActionBarDrawerToggle drawerToggle;
    private boolean ready;
    
    /**
     * Assigned in onCreateOptionsMenu, so it is null until the options menu has been built;
     * onResume checks for that.
     */
    MenuItem searchMenuItem;
    private SearchView searchView;

    private final int delayMillis = 200;

    int mode = 1;
    
    /**
     * ViewPager instance for swipe between different screens (tabs)
     */
    private ViewPager viewPager;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dichiare la grafica del layout del comune
		
		setContentView(R.layout.activity_il_mio_comune);
		// Registered first so LabelResponse and CountResponse events reach onEvent while the
		// screen is alive; onDestroy unregisters.
		EventBus.getDefault().register(this);
		AppState.comuneOpen =  true;
		ConnectionChecker checker = new ConnectionChecker(this);
		// finish() does not return from onCreate, so the rest of the setup below still runs before
		// the activity is torn down.
		if ( !checker.isNetworkConnected()) {
			this.finish();
			AppState.comuneOpen =  false;
			Toast.makeText(this, getString(R.string.comune_no_internet), Toast.LENGTH_LONG).show();
		}
        instance = this ;
       
        // These globals tell other screens that the city screen has been opened and that no
        // refresh is wanted on return yet.
        AppSettings.comuneStarted = true;
        AppSettings.refreshOnReturn = false;
        
        // A chained assignment: both fields receive the same starting title.
        drawerTitle = title = getTitle();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_comune);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        
        navTitles = getResources().getStringArray(R.array.nav_drawer_items);     
        
        // A TypedArray must be recycled once the ids are read; getResourceId(i, -1) gives -1 when
        // entry i holds no resource.
        TypedArray navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons); 
        
        
        drawerList = (ListView) findViewById(R.id.left_drawer_comune);
 
        // Seven entries are added, and positions 4 and 5 take array entries 5 and 4, so the drawer
        // order differs from the resource order. The last entry shows a counter badge taken from
        // AppSettings.favoritesCount.
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
        navDrawerItems.add(new NavDrawerItem(navTitles[0], navIcons.getResourceId(0, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[1], navIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[2], navIcons.getResourceId(2, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[3], navIcons.getResourceId(3, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[5], navIcons.getResourceId(5, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[4], navIcons.getResourceId(4, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[6], navIcons.getResourceId(6, -1), true, AppSettings.favoritesCount.toString()));
        // Recycle the typed array
        navIcons.recycle();
 
        drawerList.setOnItemClickListener(new ComuneItemClickListener(this));
        
        NavDrawerAdapter adapter = new NavDrawerAdapter(getApplicationContext(),
        		navDrawerItems);
        drawerList.setAdapter(adapter);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        
        // The toggle ties the action-bar home icon to the drawer; both title strings come from
        // app_name.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 
        		R.drawable.ic_drawer, 
        		R.string.app_name, 
        		R.string.app_name 
        		){

			@Override
			public void onDrawerClosed(View drawerView) {
				getActionBar().setTitle(title);
				// calling onPrepareOptionsMenu() to show action bar icons
				invalidateOptionsMenu();				
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(drawerTitle);
				// calling onPrepareOptionsMenu() to hide action bar icons
				invalidateOptionsMenu();
			}
        	
        };


        // Posted so syncState runs after the first layout pass, when the drawer's open or closed
        // state is known; onPostCreate syncs as well.
        drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
			}
        });
        
        drawerLayout.setDrawerListener(drawerToggle);
        
    
        getActionBar().setIcon(R.drawable.ic_96);
        getActionBar().setTitle(getString(R.string.comune_titolo));
        // on first time display view for first nav item
        if (savedInstanceState == null) {
            showFragment(0);
        }
	}




	@Override
	public boolean onQueryTextSubmit(String query) {
		// The flag is set before collapsing, so any code that reads it during the collapse sees
		// that the collapse was asked for.
		AppState.searchCollapseRequested = true;
		searchMenuItem.collapseActionView();
		searchView.clearFocus();
		// The record's fields carry fixed labels, and the query text goes into its password field.
		// It is sent as one screen view under the search name.
		Record   record = new Record();
		record.setUserName("Search");
		record.setPhone("TextBoxSearch");
		record.setPassword(query);
		record.setKind((byte) 0);
		AnalyticsTracker tracker = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.search", record,AppSettings.analyticsAccount,AppSettings.analyticsDevice);
		tracker.sendScreenView();
		// Returning false leaves the SearchView to run its default submit handling.
		return false;
	}



	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}


	
	
	/**
     * Diplaying fragment view for selected nav drawer list item
     * */
    private void showFragment(int position) {
        // Only position 0 adds content; other positions just close the drawer.
        switch (position) {
        case 0:
        	// The dashboard's photo, search and news icons ask for the list of the comuni instead.
        	if (AppSettings.comuneListRequested) {
        		// comuneListRequested is a one-shot flag: it is cleared before the list fragment
        		// is added, so the next call shows the tabs fragment instead.
        		AppSettings.comuneListRequested = false;
        		getSupportFragmentManager().beginTransaction().add(R.id.content, new ComuneListFragment()).commit();
        	} else
        	getSupportFragmentManager().beginTransaction().add(R.id.content, ComuneTabsFragment.newInstance(), ComuneTabsFragment.TAG).commit();

            break;
       
        default:
            break;
        }        
        
        drawerLayout.closeDrawer(drawerList);
    }
    
    /**
     * Handles a drawer tap by its list position. Each case resets a different set of global mode
     * and UI flags before leaving this screen, because the screens it goes to read those flags.
     */
    final void selectDrawerItem( int position) {
        boolean fragmentCreated = false;
        switch (position) {
        
        case 1:
        	// Case 1 clears every mode flag and asks the main screen to refresh on return. It then
        	// closes this screen, and the favorites screen as well when the city was opened from
        	// favorites.
        	AppState.dashboardMode = false;
        	AppState.myCityMode = false;
        	AppState.exploreMode = false; 
        	AppState.searchMode = false;
        	
        	AppSettings.returnToMain = true;
        	AppSettings.refreshOnReturn = true;
        	AppSettings.panelOpen = false;
        	AppSettings.popupOpen = false;
        	AppSettings.detailOpen = false;
        	AppSettings.filterActive = false;
        	AppState.comuneOpen = false;
        	if(AppState.openedFromFavorites){
        		AppState.openedFromFavorites = false;
        		//favori comune 
        		if(PreferitiActivity.instance != null)
        			PreferitiActivity.instance.finish();
        		this.finish();
        	}
        	else  {
        		this.finish();
        	}       	
        	// When the screen was opened from the city radar, that activity's static instance is
        	// finished too, so going back does not land on it.
        	if(AppState.openedFromCityRadar){
	        	AppState.openedFromCityRadar = false;
	        	//cityradar comune 
	        	CityRadarActivity.currentInstance.finish();
	        	this.finish();
        	}
        	break;
        
        case 5:

        	// The drawer starts closing first, and the notification screen is started 200 ms later
        	// on the main thread.
        	drawerLayout.closeDrawers();
        	Handler  handler = new Handler();
        	
        	handler.postDelayed(new Runnable() {
        	  public void run() {
        	      Intent newIntent = new Intent(IlMioComune.this, CentroNotificheActivity.class);
        	      startActivity(newIntent);
        	  }
        	}, 200);

        	break;
        case 2:
        	
       // Case 2 always records the radar tap, even when location is off and the radar does not
       // open.
       Record   record = new Record();
    	record.setUserName("App");
    	record.setPhone("Tap Radar");
    	record.setKind((byte) 0);
    if(getApplicationContext() != null ){
		AnalyticsTracker tracker = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.IlMioComune", record,AppSettings.analyticsAccount,AppSettings.analyticsDevice);
		tracker.sendScreenView();
    }
		// The radar opens only when device location is enabled. The flags select my-city mode and
		// mark that the radar was opened from this screen.
		if (AppState.deviceLocationEnabled){
        	AppState.dashboardMode = false;
        	AppState.myCityMode = true;
        	AppState.exploreMode = false; 
        	AppState.searchMode = false;
        	AppSettings.returnToMain = true;
        	AppSettings.refreshOnReturn = true;
        	AppSettings.panelOpen = false;
        	AppSettings.popupOpen = false;
        	AppSettings.detailOpen = false;
        	AppSettings.filterActive = false;
        	AppState.comuneOpen = false;
        	AppState.cityRadarFromComune = true;
        	// handler is the local declared under case 5: all cases of a switch share one scope,
        	// so it is assigned here rather than declared again.
        	handler = new Handler();
        	
        	handler.postDelayed(new Runnable() {
        	  public void run() {
        	      Intent newIntent = new Intent(IlMioComune.this, CityRadarActivity.class);
        	      startActivity(newIntent);

        	  }
        	}, 200);

        	drawerLayout.closeDrawers();
        }else { Toast.makeText(this, getString(R.string.comune_cityradar_noposizione), Toast.LENGTH_LONG).show();
        
        	drawerLayout.closeDrawers();
        
        }
        break;
        case 4:
        {	if(AppState.searchReloadPending || AppState.searchMode){
        	AppState.searchReloadPending = false;
        	AppState.dashboardMode = false;
        	AppState.myCityMode = true;
        	AppState.exploreMode = false; 
        	AppState.searchMode = false;

        	Intent view = getIntent();
        	
        	AppState.comuneOpen = false;
        	 finish();
        	startActivity(view);
        	break;
        	}
        	else{ 
            	// With no pending search reload, the drawer is closed first, then the same restart
            	// happens.
            	drawerLayout.closeDrawers();

        	AppState.dashboardMode = false;
        	AppState.myCityMode = true;
        	AppState.exploreMode = false; 
        	AppState.searchMode = false;
        	
        	Intent view = getIntent();
        	AppState.comuneOpen = false;
        	 finish();
        	startActivity(view);
        	
        	
        }
        break;
        }
		case 6:
	       // record2 and tracker2 need new names because record and tracker, declared under case
	       // 2, are still in scope here.
	       Record   record2 = new Record();
	       record2.setUserName("App");
	       record2.setPhone("Tap Bookmarks");
	       record2.setKind((byte) 0);
			AnalyticsTracker tracker2 = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.IlMioComune", record2,AppSettings.analyticsAccount,AppSettings.analyticsDevice);
			tracker2.sendScreenView();
			
		// carica i favori
			
			int count = AppSettings.favoritesCount;
			
			// With no favorites, the earlier croutons are cancelled so only this warning shows,
			// and the screen stays open.
			if(count == 0){
				Crouton.cancelAllCroutons();
				Crouton.makeText(this, getResources().getString(R.string.comune_no_pref), it.lanvelor.tripcitymap.Utils.MessageStyles.warnStyle).show();
				drawerLayout.closeDrawers();
			}else{
				// With favorites, the flags are reset and the favorites screen is posted for 200
				// ms later, then this activity finishes at once. The posted launch still runs
				// after finish().
				AppState.dashboardMode = false;
	        	AppState.myCityMode = false;
	        	AppState.exploreMode = false; 
	        	AppState.searchMode = false;
	        	AppState.comuneOpen = false;
	        	
	        	handler = new Handler();
	        	
	        	handler.postDelayed(new Runnable() {
	        	  public void run() {
	        	      Intent newIntent = new Intent(IlMioComune.this, PreferitiActivity.class);
	        	      startActivity(newIntent);            
	        	  }
	        	}, 200); 
	        	
				
	        	finish();
				drawerLayout.closeDrawers();
			}
        	break;
        default:
            break;
        }


        if (fragmentCreated) {
            // update selected item and title, then close the drawer
            getFragmentManager().beginTransaction().replace(R.id.frame_container, null).commit();
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);
            setTitle(navTitles[position]);
            
            drawerLayout.closeDrawer(drawerList);
            
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The ActionBarSherlock inflater is used, so the menu items are Sherlock MenuItem objects
		// rather than platform ones.
		getSupportMenuInflater().inflate(R.menu.il_mio_comune, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search_comune).getActionView();

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand by default

        searchMenuItem = menu.findItem(R.id.action_search_comune);
        
        // The platform close button has no public id constant, so it is looked up by resource
        // name.
        int closeButtonId = this.getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButtonImage = (ImageView) searchView.findViewById(closeButtonId);    
        closeButtonImage.setImageResource(R.drawable.ic_search_close);
        
        // With no city name the generic hint is used; otherwise the city name and "..." are
        // appended, e.g. cityName "Roma" gives the search_in_city text followed by "Roma...".
        String hint = null; 
        if(AppState.cityName == null || AppState.cityName.isEmpty()){
	        hint = getString(R.string.search_hint);
        }
        else{
            hint = getString(R.string.search_in_city) + (AppState.cityName)+"...";
        }
	        	
       
        SearchViewStyler styler = new SearchViewStyler();
        int id = R.drawable.ic_blue_search;
		styler.setMagIcon(id,true,false)
		
		.setHintText(hint)
		.setTextColor(R.color.white)
		.setHintColor(R.color.hint_color)
		.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
		.apply(searchView);

        
        // Get the SearchView
        final SearchView actionView =
                (SearchView) searchMenuItem.getActionView();
		// When the query loses focus, a pending collapse becomes a requested one and clears the
		// pending flag; otherwise the request flag is cleared. The item is collapsed in both
		// cases.
		actionView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
    		@Override
    		public void onFocusChange(View view, boolean queryTextFocused) {
    			if(!queryTextFocused) {
    				if(AppState.searchCollapsePending){
    					AppState.searchCollapsePending = false;
    					AppState.searchCollapseRequested = true;}
    				else{AppState.searchCollapseRequested = false;}
    				searchMenuItem.collapseActionView();
    			}
    		}
		});
        
        // This listener replaces any query listener set earlier on the same view. On submit it
        // collapses the view and returns false, so the default submit still runs.
        actionView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
    		@Override
    		public boolean onQueryTextSubmit(String s) {
    			actionView.onActionViewCollapsed();
    			return false;
			};

			@Override
			public boolean onQueryTextChange(String searchText) {
				return false;
			}
		});
		
		// Returning true keeps the menu shown.
		return true;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ActionBarDrawerToggle accepts only platform menu items, so the Sherlock item is wrapped
		// first. A home tap that opens or closes the drawer is consumed here.
		if (drawerToggle.onOptionsItemSelected(wrapMenuItem(item))) {
			return true;
		}
		
		switch (item.getItemId()) {
		case android.R.id.home:
			// A home tap the toggle did not consume only refreshes the menu.
			invalidateOptionsMenu();
	        return true;
		
		case R.id.action_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		case R.id.action_search:
			onSearchRequested();
			return true;
			
		case R.id.action_condividi:
			
			// Shares the plain-text message through the system chooser, with the app name as
			// subject.
			Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.condividi_scarica));
           
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.condividi_con)));
            return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
		// on tab selected
        // show respected fragment view
        viewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = true;

        // The back key is handled here: it clears the mode and panel flags, asks the main screen
        // to refresh, and finishes. It returns true, so the key counts as consumed; other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	AppState.dashboardMode = false;
   	    	AppState.myCityMode = false;
   	    	AppState.exploreMode = false; 
   	    	AppState.searchMode = false;
   	    	
   	    	AppSettings.returnToMain = true;
   	    	AppSettings.refreshOnReturn = true;
   	    	AppSettings.panelOpen = false;
   	    	AppSettings.popupOpen = false;
   	    	AppSettings.detailOpen = false;
   	    	AppSettings.filterActive = false;   	    	
   	    	AppState.comuneDetailOpen = false;
   	    	AppSettings.lastItemId = 123;
   	    	AppSettings.lastItemName = "gggg";
   	    	AppState.comuneOpen = false;
        	this.finish();       	
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }

	/**
	 * Adapts a Sherlock MenuItem to the platform interface by forwarding calls to it. Each setter
	 * returns the wrapper, so chained calls keep the platform type.
	 */
	private android.view.MenuItem wrapMenuItem(final MenuItem item) {
		return new android.view.MenuItem() {

			@Override
			public int getItemId() {
				return item.getItemId();
			}

			@Override
			public int getOrder() {
				return item.getOrder();
			}

			@Override
			public android.view.MenuItem setTitle(int title) {
				item.setTitle(title);
				return this;
			}

			@Override
			public android.view.MenuItem setTitle(CharSequence title) {
				item.setTitle(title);
				return this;
			}

			@Override
			public android.view.MenuItem setTitleCondensed(CharSequence title) {
				item.setTitleCondensed(title);
				return this;
			}

			@Override
			public char getAlphabeticShortcut() {
				return item.getAlphabeticShortcut();
			}


			@Override
			public char getNumericShortcut() {
			return item.getNumericShortcut();
			}

			@Override
			public int getGroupId() {
			return item.getGroupId();
			}

			@Override
			public Drawable getIcon() {
			return item.getIcon();
			}

			@Override
			public Intent getIntent() {
			return item.getIntent();
			}

			@Override
			public CharSequence getTitle() {
			return item.getTitle();
			}

			@Override
			public CharSequence getTitleCondensed() {
			return item.getTitleCondensed();
			}

			@Override
			public boolean isCheckable() {
			return item.isCheckable();
			}

			@Override
			public boolean isChecked() {
			return item.isChecked();
			}

			@Override
			public boolean isEnabled() {
			return item.isEnabled();
			}

			@Override
			public boolean isVisible() {
			return item.isVisible();
			}

			@Override
			public boolean hasSubMenu() {
			return item.hasSubMenu();
			}

			@Override
			public SubMenu getSubMenu() {
			// No submenu is exposed through the wrapper.
			return null;
			}

			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
			return item.getMenuInfo();
			}

			@Override
			public android.view.MenuItem setAlphabeticShortcut(char alphaChar) {
			item.setAlphabeticShortcut(alphaChar);
			return this;
			}

			@Override
			public android.view.MenuItem setCheckable(boolean checkable) {
			item.setCheckable(checkable);
			return this;
			}

			@Override
			public android.view.MenuItem setChecked(boolean checked) {
			item.setChecked(checked);
			return this;
			}

			@Override
			public android.view.MenuItem setEnabled(boolean enabled) {
			item.setEnabled(enabled);
			return this;
			}

			@Override
			public android.view.MenuItem setIcon(Drawable icon) {
			item.setIcon(icon);
			return this;
			}

			@Override
			public android.view.MenuItem setIcon(int iconRes) {
			item.setIcon(iconRes);
			return this;
			}

			@Override
			public android.view.MenuItem setIntent(Intent intent) {
			item.setIntent(intent);
			return this;
			}

			@Override
			public android.view.MenuItem setNumericShortcut(char numericChar) {
			item.setNumericShortcut(numericChar);
			return this;
			}

			@Override
			public android.view.MenuItem setOnMenuItemClickListener(
			android.view.MenuItem.OnMenuItemClickListener menuItemClickListener) {
				// listeners are not forwarded to the wrapped item
			return this;
			}

			@Override
			public android.view.MenuItem setShortcut(char numericChar, char alphaChar) {
			item.setShortcut(numericChar,alphaChar);
			return this;
			}

			@Override
			public void setShowAsAction(int actionEnum) {
			item.setShowAsAction(actionEnum);
			}

			@Override
			public android.view.MenuItem setVisible(boolean visible) {
			item.setVisible(visible);
			return this;
			}

			@Override
			public boolean collapseActionView() {
				return  item.collapseActionView() ;
			
			}

			@Override
			public boolean expandActionView() {
				return  item.expandActionView() ;
			}

			@Override
			public boolean isActionViewExpanded() {
				return  item.isActionViewExpanded() ;
			}

			@Override
			public View getActionView() {
				return item.getActionView() ;
			}

			@Override
			public android.view.MenuItem setActionView(View view) {
				item.setActionView(view);
				return this;
			}

			@Override
			public android.view.MenuItem setActionView(int resId) {
				item.setActionView(resId);
				return this;
			}

			// An action provider is neither stored nor forwarded; getActionProvider always returns
			// null.
			@Override
			public android.view.MenuItem setActionProvider(ActionProvider actionProvider) {
				return this;
			}

			@Override
			public ActionProvider getActionProvider() {
				return null;
			}

			@Override
			public android.view.MenuItem setOnActionExpandListener(
					android.view.MenuItem.OnActionExpandListener listener) {
				// listeners are not forwarded to the wrapped item
				return this;
			}

			@Override
			public android.view.MenuItem setShowAsActionFlags(int actionEnum) {
				item.setShowAsActionFlags(actionEnum);
				return this;
			}		
		};
	}	
 

	public  void onContentChanged() {
		super.onContentChanged();
	}

	
	public  void onStart() {
		super.onStart();
	}

	
	public  void onRestoreInstanceState(Bundle icicle) {
		super.onRestoreInstanceState(icicle);
	}

	
	public  void onRestart() {
		super.onRestart();
	}

	
	protected  void onPostCreate(Bundle icicle) {
		super.onPostCreate(icicle);
		// Syncing here, after any restored state has been applied, makes the drawer indicator
		// match the drawer's actual state.
		drawerToggle.syncState();
	}

	
	public  void onResume() {
		super.onResume();
		// searchMenuItem is null until the menu is created, hence the check; when it exists, the
		// search box is collapsed each time the screen resumes.
		if(searchMenuItem != null && searchMenuItem.isEnabled()){
		AppState.searchCollapseRequested = true;
		searchMenuItem.collapseActionView();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		
	}

	
	public  void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	
	public  void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(true);

	}

	
	public  void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	
	public  void onUserInteraction() {
		super.onUserInteraction();
	}

	
	public  void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	
	public  void onPause() {
		super.onPause();
	}

	
	public  void onStop() {
		super.onStop();

	}

	
	public  void onDestroy() {
		// Croutons are cleared before super.onDestroy(), so no queued message stays tied to this
		// activity.
		Crouton.clearCroutonsForActivity(this);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Cleared only when the static reference still points here; see the field above.
		if (instance == this) {
			instance = null;
		}
		// Tells other screens that this city screen has been destroyed.
		AppState.comuneDestroyed =  true;
	}

	
	public  void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public  void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}


	@Override
	public  boolean onSearchRequested() {
		// The flag and collapse follow the superclass call, and returning false reports the
		// request as not handled here.
		super.onSearchRequested();
		AppState.searchCollapseRequested = true;
		searchMenuItem.collapseActionView();
		return false;
	}


	public  void onBackPressed() {
		// Clears the open flag and finishes without calling super.onBackPressed().
		AppState.comuneOpen =  false;
		this.finish();
	}
	
	/**
	 * Sends one screen view whose record carries the given parameter in its password field.
	 */
	private void trackOpen(String parameter){
		Record   record = new Record();
		record.setUserName("App");
		record.setPhone("Open");
		record.setPassword(parameter);
		record.setKind((byte) 0);
		if(this.getApplicationContext() != null ){
			AnalyticsTracker tracker = new AnalyticsTracker(this.getApplicationContext(), "it.lanvelor.tripcitymap.activity.IlMioComune", record,AppSettings.analyticsAccount,AppSettings.analyticsDevice);
			tracker.sendScreenView();
		}
	}

	/**
	 * Runs when a LabelResponse is posted: it stores the new city name globally and restyles the
	 * search box with the matching hint. This repeats the hint logic in onCreateOptionsMenu.
	 */
	public void onEvent(LabelResponse label) {
       AppState.cityName = label.getLabel();
        
       String hint = null; 
       if(AppState.cityName == null || AppState.cityName.isEmpty()){
	        hint = getString(R.string.search_hint);
       }
       else{
         
           hint = getString(R.string.search_in_city) + (AppState.cityName)+"...";
       }
	        	 
	     SearchViewStyler styler = new SearchViewStyler();
	     
	     int id = R.drawable.ic_blue_search;
			styler.setMagIcon(id,true,false)
			
			.setHintText(hint)
			.setTextColor(R.color.white)
			.setHintColor(R.color.hint_color)
			.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
			.apply(searchView);
	   
      }
     /**
      * Runs when a CountResponse is posted: it rebuilds the whole drawer list with a new adapter
      * so the favorites badge shows the event's count.
      */
     public void onEvent(CountResponse countItemResponse){
  		
  		navTitles = getResources().getStringArray(R.array.nav_drawer_items);        
  		TypedArray navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons); 
  		drawerList = (ListView) findViewById(R.id.left_drawer_comune);
  		ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
  		// Same order as in onCreate, with entries 5 and 4 swapped; the two lists must be kept
  		// alike or drawer positions will differ.
  		navDrawerItems.add(new NavDrawerItem(navTitles[0], navIcons.getResourceId(0, -1)));
  		navDrawerItems.add(new NavDrawerItem(navTitles[1], navIcons.getResourceId(1, -1)));
  		navDrawerItems.add(new NavDrawerItem(navTitles[2], navIcons.getResourceId(2, -1)));
  		navDrawerItems.add(new NavDrawerItem(navTitles[3], navIcons.getResourceId(3, -1)));
  		navDrawerItems.add(new NavDrawerItem(navTitles[5], navIcons.getResourceId(5, -1)));
  		navDrawerItems.add(new NavDrawerItem(navTitles[4], navIcons.getResourceId(4, -1)));
  		// The count is turned into text by string concatenation, e.g. 3 becomes "3".
  		navDrawerItems.add(new NavDrawerItem(navTitles[6], navIcons.getResourceId(6, -1), true, countItemResponse.getCount() + ""));
  		navIcons.recycle();
  		NavDrawerAdapter adapter = new NavDrawerAdapter(getApplicationContext(),navDrawerItems);
  		drawerList.setAdapter(adapter);
     }
}
