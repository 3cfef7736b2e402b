/*
 * Shows the points of interest found by a search as markers on a Google map and as rows in a list
 * that slides up over the map. A MarkerInfo event, delivered sticky, picks the search mode and
 * posts a ResponseData request on the EventBus. Each GeoObjectResponse batch is added to
 * geoObjects, and then the camera is fitted to the markers, the markers are drawn and the list is
 * rebuilt. Further pages are asked for through the "more" frame or a ToggleResponse, until
 * searchPage passes 4. A marker click picks the destination for directions or for the external
 * maps link, and ErrorResponse events become Crouton messages. Much of the state is read from and
 * written to the static AppState and AppSettings fields.
 */
package it.lanvelor.tripcitymap.Activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.BitmapScaler;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.SvgBitmapLoader;
import it.lanvelor.tripcitymap.adapter.PoiAdapter;
import it.lanvelor.tripcitymap.events.ErrorResponse;
import it.lanvelor.tripcitymap.events.GeoObjectResponse;
import it.lanvelor.tripcitymap.events.MarkerInfo;
import it.lanvelor.tripcitymap.events.ResponseData;
import it.lanvelor.tripcitymap.events.ToggleResponse;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.analytics.Record;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The map reaches the activity through onMapReady, and the location client through the
 * GoogleApiClient callbacks. The list and map layout are switched by click handlers that all share
 * the size fields set in computeLayoutSizes.
 */
public class MapResultsActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
		GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {
	
	/**
	 * Location updates are asked for every 5000 ms and may arrive as often as every 16 ms. This
	 * request is passed to requestLocationUpdates each time the client connects.
	 */
	private static final LocationRequest LOCATION_REQUEST = LocationRequest.create()
			.setInterval(5000L)
			.setFastestInterval(16L)
			.setPriority(104);

	/**
	 * Holds which of the two map types the edit button last chose; each click on the button
	 * inverts it.
	 */
	boolean flipped;
	/**
	 * Subtracted from screenHeight to size the map overlay when the list opens (halved when there
	 * is a single result).
	 */
	int listOffset;
	private int largeMapOffset;
	private int panelOffset;
	private int extendedPanelOffset;
	int screenWidth;
	int screenHeight;
	private int rowHeight;
	private int extraListHeight;
	/**
	 * Subtracted from screenHeight to give the map height while the list is closed.
	 */
	int mapBottomOffset;
	/**
	 * Set to 500 in every branch of computeLayoutSizes, and passed as the height to the bounds
	 * camera updates in the list handlers.
	 */
	int mapHeight;
	Animation slideUpAnimation;
	Animation slideDownAnimation;
	FrameLayout mapOverlayFrame;
	FrameLayout directionsFrame;
	FrameLayout containerFrame;
	private ImageView mapUpDownIcon;
	ImageView directionsIcon;
	private ImageView cancelDirectionsIcon;
	View mapView;
	private  PoiAdapter poiAdapter;
	ListView poiListView;
	Button editButton;
	GoogleMap map;
	private GoogleApiClient apiClient;
	ScrollView listScrollView;
	/**
	 * Set to the min and max corners of the current results by fitMapToMarkers. The collapse
	 * handlers put fixed fallback corners here if the pair is still null.
	 */
	LatLng boundsSouthWest;
	LatLng boundsNorthEast;
	Crouton messageBar;
	private SvgBitmapLoader iconBuilder;
	FrameLayout morePoiFrame;
	FrameLayout listFrame;
	FrameLayout directionsMapFrame;
	private FrameLayout externalMapsFrame;
	/**
	 * Page of the current search. The first request uses page 0 and each "more" request adds 1
	 * while the value is 4 or less, so pages 1 to 5 can be asked for; once the value is 5 no more
	 * are sent.
	 */
	int searchPage;
	ImageView morePoiIcon;
	private String searchQuery;
	String searchOwner;
	String searchText;
	String[] categoryIds;
	/**
	 * Results collected over all pages. The marker, info window and list handlers look objects up
	 * in this list by name or by position.
	 */
	List<GeoObject> geoObjects;
	/**
	 * Either "free" or "autocomplete", set by the last MarkerInfo event; it decides which request
	 * the paging code rebuilds.
	 */
	String searchMode;
	/**
	 * True after a marker click and false after a map click or cancel. The directions button acts
	 * only while it is true.
	 */
	boolean destinationSelected = false;
	double destinationLat = 0;
	double destinationLng = 0;
	/**
	 * Makes the map overlay resize happen only on the first opening of the list.
	 */
	boolean boundsExpanded = false;

	/**
	 * Read by wasLoaded; CustomInfoWindowAdapter adds to it.
	 */
	List<String> loadedIds = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_results);
		// Registering as sticky lets a MarkerInfo posted before this activity existed reach
		// onEventMainThread at once, and that starts the first search.
		EventBus.getDefault().registerSticky(this);
		listScrollView = (ScrollView) findViewById(R.id.scrollView_listscorevole);
		// The list stays hidden until the list frame is clicked.
		listScrollView.setVisibility(View.INVISIBLE);
		// Must run before any handler, because the handlers read the row, offset and screen sizes
		// it sets.
		computeLayoutSizes();
		SupportMapFragment mapFragment= (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_results);
		// The map field stays null until onMapReady runs, so code that draws results checks for
		// it.
		mapFragment.getMapAsync(this);
		// Built here but connected only in onResume and disconnected in onPause.
		apiClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			getActionBar().setIcon(R.drawable.ic_96);
			getActionBar().setTitle(getString(R.string.mappalista_titolo));
		}
		morePoiFrame = (FrameLayout) findViewById(R.id.frmMorePoi);
		morePoiIcon =(ImageView) findViewById(R.id.imgMorePoi);
		listFrame = (FrameLayout) findViewById(R.id.frmList);
		mapOverlayFrame =(FrameLayout) findViewById(R.id.frmsovramappa);
		directionsFrame = (FrameLayout) findViewById(R.id.frmDirections);
		containerFrame = (FrameLayout) findViewById(R.id.conteiners);
		mapUpDownIcon = (ImageView) findViewById(R.id.imgMapUpDown);
		cancelDirectionsIcon=(ImageView)findViewById(R.id.imgCancelMapDir);
		mapView = (View) findViewById(R.id.map_results);
		directionsMapFrame = (FrameLayout) findViewById(R.id.FrameToShow);
		externalMapsFrame = (FrameLayout) findViewById(R.id.frmGotoExternalMaps);
		editButton =(Button) findViewById(R.id.btnEditMap);
		directionsIcon =(ImageView) findViewById(R.id.imgDirections);
		// Dimmed (alpha 55) while no destination is picked; a marker click raises it to 255.
		directionsIcon.setAlpha(55);
		poiListView = (ListView)findViewById(R.id.listView1);
		morePoiFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            // Same paging logic as onEvent(ToggleResponse): it advances the page, shows a wait
            // message and re-posts the request for the current mode. If searchMode is neither
            // value, the page still advances but nothing is posted.
            if(searchPage <=4) {
            	searchPage = searchPage + 1;
                Crouton.cancelAllCroutons();
                messageBar = Crouton.makeText(MapResultsActivity.this,getString(R.string.mappalista_attendi_ricerca),MessageStyles.warnStyle);
                messageBar.show();
            	if("free".equals(searchMode)){
                ResponseData searchObject = new ResponseData();
                searchObject.setSummary(searchOwner);
                searchObject.setUrl(searchText);
                searchObject.setTitle("searchInCity");
                searchObject.setPage(searchPage);
                // A "free" request always asks for 10 items per page. onEvent(GeoObjectResponse)
                // treats any smaller batch as the last page.
                searchObject.setTotal(10);
                EventBus.getDefault().post(searchObject);
                } else {
                	if("autocomplete".equals(searchMode)){
                        ResponseData searchObject = new ResponseData();
                        searchObject.setSummary(searchOwner);
                        searchObject.setItems(categoryIds);
                        searchObject.setPage(searchPage) ;
                        searchObject.setTitle("getPoiByCatAndOwner");
                        EventBus.getDefault().post(searchObject);
                }
                }
              }
            else {
			    // Limit reached: the icon is dimmed and a message is shown instead of a request.
			    morePoiIcon.setAlpha(55);
			    Crouton.cancelAllCroutons();
			    messageBar = Crouton.makeText(MapResultsActivity.this,getString(R.string.mappalista_limiteraggiunto),MessageStyles.warnStyle);
			    messageBar.show();
               }
            }
        });
		slideUpAnimation =  AnimationUtils.loadAnimation(this, R.anim.anim_up);
		slideDownAnimation =  AnimationUtils.loadAnimation(this, R.anim.anim_down);
		listFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//TRACKING ANALYTICS
		         final Record record = new Record();
		         record.setUserName("Results");
		         record.setPhone("Open List");
		         record.setKind((byte) 0);
		         if (getApplicationContext() != null) {   
		         final AnalyticsTracker tracker = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.MapWithMenuActivity", record, AppSettings.currentLatitude, AppSettings.currentLongitude);
		         tracker.sendScreenView();
		         }
                	// The list opens only when results exist. It uses the bounds fitMapToMarkers
                	// stored for those results.
                	if(geoObjects != null){
            	    if(geoObjects.size() > 0) {
                	// Each corner is pushed out by 0.003 degrees, so markers on the edge stay in
                	// view. For example, a south-west corner of (10.0, 20.0) becomes (9.997,
                	// 19.997).
                	LatLng southwest = new LatLng(boundsSouthWest.latitude-0.003, boundsSouthWest.longitude-0.003);
        		    LatLng northeast = new LatLng(boundsNorthEast.latitude+0.003, boundsNorthEast.longitude+0.003);
        		    LatLngBounds bounds = new LatLngBounds(southwest,northeast);
        		    // Unlike the collapse handlers, which use padding 50, this one uses padding 0,
        		    // because the bounds were already widened above.
        		    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,screenWidth, mapHeight, 0);
                    map.animateCamera(cu, 800, null);
                    // With screenHeight 1200 and listOffset 600, the overlay becomes 600 tall for
                    // several results or 900 for a single one.
                    if(!boundsExpanded) {
                        boundsExpanded = true;
                        if (geoObjects.size()> 1) {
                        mapOverlayFrame.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight - listOffset ));}
                        else {mapOverlayFrame.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight - listOffset/2 ));}
                    }
                    // The map takes the full screen height behind the overlay while the list is
                    // shown.
                    mapView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight));
                    listScrollView.setVisibility(View.VISIBLE);
                    listScrollView.startAnimation(slideUpAnimation);
                    // After the slide-up starts, the list is scrolled down 100 pixels. The
                    // open-list, more-results, directions and container frames are then hidden
                    // until the list is closed.
                    listScrollView.scrollTo(0, 100);
                    listFrame.setVisibility(View.INVISIBLE);
                    morePoiFrame.setVisibility(View.INVISIBLE);
                    directionsFrame.setVisibility(View.INVISIBLE);
                    containerFrame.setVisibility(View.INVISIBLE);
                }
                	else {
                		Toast.makeText(MapResultsActivity.this, "Non ci sono punti di interessi intorno a te.", Toast.LENGTH_SHORT).show();
                	}}
			}
		});
		mapUpDownIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//TRACKING ANALYTICS
		         final Record record = new Record();
		         record.setUserName("Results");
		         record.setPhone("Close List");
		         record.setKind((byte) 0);
		         if (getApplicationContext() != null) {   
		         final AnalyticsTracker tracker = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.MapWithMenuActivity", record, AppSettings.currentLatitude, AppSettings.currentLongitude);
		         tracker.sendScreenView();
		         }
				// Without stored bounds, such as before any result has arrived, a fixed fallback
				// box is used so LatLngBounds gets two corners.
				if(boundsSouthWest == null || boundsNorthEast == null) {
					boundsSouthWest = new LatLng(38.097438, 10.560707);
					boundsNorthEast = new LatLng(46.827921, 14.471839);
				}
				LatLngBounds bounds = new LatLngBounds(boundsSouthWest, boundsNorthEast);
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,screenWidth, mapHeight, 50);
                map.animateCamera(cu, 800, null);
				// Gives the map back the closed height, screenHeight minus mapBottomOffset; with
				// 1200 and 240 that is 960.
				mapView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight - mapBottomOffset));
         		listScrollView.startAnimation(slideDownAnimation);
         		listScrollView.setVisibility(View.INVISIBLE);
         		listFrame.setVisibility(View.VISIBLE);
         		morePoiFrame.setVisibility(View.VISIBLE);
                directionsFrame.setVisibility(View.VISIBLE);
                containerFrame.setVisibility(View.VISIBLE);
        };
		});
		externalMapsFrame.setOnClickListener(new OnClickListener() {
			public void onClick(View view){
            // Builds a maps link from the current device position to the destination last picked
            // by a marker click, adding AppSettings.mapsUrlSuffix, and hands it to whatever app
            // handles ACTION_VIEW.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
            Uri.parse("http://maps.google.com/maps?saddr="+AppSettings.currentLatitude+","+AppSettings.currentLongitude+"&daddr="+destinationLat+","+destinationLng +AppSettings.mapsUrlSuffix)) ;
            startActivity(intent);
			}});
		// Closes the list in the same steps as the up/down icon, but without the analytics record.
		mapOverlayFrame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(boundsSouthWest == null || boundsNorthEast == null) {
					boundsSouthWest = new LatLng(38.097438, 10.560707);
					boundsNorthEast = new LatLng(46.827921, 14.471839);
				}
				LatLngBounds bounds = new LatLngBounds(boundsSouthWest, boundsNorthEast);
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, mapHeight, 50);
                map.animateCamera(cu, 800, null);
				mapView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight - mapBottomOffset));
         		listScrollView.startAnimation(slideDownAnimation);
         		listScrollView.setVisibility(View.INVISIBLE);
         		listFrame.setVisibility(View.VISIBLE);
         		morePoiFrame.setVisibility(View.VISIBLE);
         		directionsFrame.setVisibility(View.VISIBLE);
        		containerFrame.setVisibility(View.VISIBLE);
        }});
		editButton.setOnClickListener((new OnClickListener() {
		@Override
		public void onClick(View v) {
       	// The same flip animation runs for 500 ms in both branches; only the map type and the flag
       	// differ.
       	ObjectAnimator flipper = (ObjectAnimator) AnimatorInflater.loadAnimator(getApplicationContext(),R.anim.flipping);
       	flipper.setTarget(editButton);
        if (flipped==false){
        	map.setMapType(2);
        	flipped = true;
        	flipper.setDuration(500);
            flipper.start();
		    }
		else { 
			map.setMapType(1);
		    flipped = false;
        	flipper.setDuration(500);
		    flipper.start();
			}
		}}));
		directionsFrame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three checks in order: device location is on, a destination marker is picked,
				// and the device is online. Each failure shows its own toast.
				if(!AppState.deviceLocationEnabled) {
			     Toast.makeText(MapResultsActivity.this, getString(R.string.mappalista_attiva_gps),
		         Toast.LENGTH_SHORT).show();
				}
				else {
                if (!destinationSelected) {
               	 Toast.makeText(MapResultsActivity.this, getString(R.string.mappalista_seleziona_destinazione),
        				 Toast.LENGTH_SHORT).show();
               }
                else {
             	   // Looks the frame up again before showing it over the hidden container.
             	   directionsMapFrame = (FrameLayout) findViewById(R.id.FrameToShow);
                    directionsMapFrame.setVisibility(View.VISIBLE);
                    containerFrame.setVisibility(View.INVISIBLE);
                    if (AppSettings.isOnline) {
                    	// The route starts at the last known position in AppSettings. The URL goes
                    	// to a DownloadUrlTask built with this activity.
                    	String url = buildDirectionsUrl(AppSettings.currentLatitude.doubleValue(), AppSettings.currentLongitude.doubleValue(), destinationLat, destinationLng);
                        DownloadUrlTask downloadTask = new DownloadUrlTask(MapResultsActivity.this);
                        downloadTask.execute(url);
                    }
                    else  Toast.makeText(MapResultsActivity.this, getString(R.string.mappalista_no_internet),
              				 Toast.LENGTH_SHORT).show();
                }
			}}
		});
		// Undoes a destination pick: the icon is dimmed, the container is shown again and the
		// shared directions path is emptied, so no old route remains.
		cancelDirectionsIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				directionsIcon.setAlpha(55);
				destinationSelected = false;
				containerFrame.setVisibility(View.VISIBLE);
				directionsMapFrame.setVisibility(View.INVISIBLE);
              	if(AppSettings.directionsPath != null) {
         		    AppSettings.directionsPath.clear();
              	}
              }});
   }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mapwithmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_condividi:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                           getString(R.string.app_name));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                		   getString(R.string.condividi_scarica));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.condividi_con)));
                break;
            case android.R.id.home:
                // Going up resets the shared search and list state in AppSettings and AppState and
                // clears the map, so the next search starts from an empty result set. Then the
                // activity finishes.
                AppSettings.screenState = 0;
                AppSettings.menuSelection = 123;
                AppSettings.lastSearchKey = "gggg";             
                if (map != null) map.clear();
                AppState.selectedPoiIds = null;
                AppState.selectedIndex = 0;
                AppState.resultPage = 0;
                AppState.resultOffset = 0;
                AppState.resultsLoaded = false;
                MapResultsActivity.this.finish();
                break;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Updates are asked for on each connect. onLocationChanged ignores them, and the
        // disconnect in onPause ends them.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, LOCATION_REQUEST, this);
    }
    @Override
    public void onConnectionSuspended(int cause) {
    }
    @Override
    public void onLocationChanged(Location location) {
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
	public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // A marker is tied to its GeoObject only by title. With duplicate names, the last matching
        // object in geoObjects supplies the destination and the clicked object.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
            	directionsIcon.setAlpha(255);
        		destinationSelected = true;
            	String cName = marker.getTitle();
            	for(int j =0; j < geoObjects.size(); j++) {
            	 if (geoObjects.get(j).getName().equals(cName)) {
                   destinationLat = geoObjects.get(j).getGeoInfo().getPosition().getLatitude();
                   destinationLng = geoObjects.get(j).getGeoInfo().getPosition().getLongitude();
            	 }  
                }      
            	GeoObject goClicked = new GeoObject();
                for(int j = 0; j < geoObjects.size(); j++) {
                	if (geoObjects.get(j).getName().equals(cName)) {
                	   goClicked = geoObjects.get(j);
            	       AppState.selectedCategoryId =geoObjects.get(j).getCategoryId();
            	       }
                  }
            	
            	// Reverse lookup: the map key whose value equals the selected category id becomes
            	// selectedCategoryName, and the last matching key wins.
            	if (AppState.categoryIdsByName != null) {
            		Set set = AppState.categoryIdsByName.keySet();
            		java.util.Iterator iterator = set.iterator();
            		while (iterator.hasNext()) {
            			Object category = iterator.next();
            			if (AppState.categoryIdsByName.get(category).equals(AppState.selectedCategoryId))
            				AppState.selectedCategoryName = (String) category;
            		}
            	}
            	String category = goClicked.getCategoryId();
            	// When the object's category id matches a category, the name is taken from it and
            	// selectedCategoryId is replaced by that category's colour as a string. Setting u
            	// to size ends the loop after the first match.
            	for (int u = 0; u < AppState.categories.size(); u++) {
            		if ((""+AppState.categories.get(u).getId()).equals(category)) {
            		AppState.selectedCategoryName = AppState.categories.get(u).getName();
            		AppState.selectedCategoryId = ""+AppState.categories.get(u).getColor();
            		u = AppState.categories.size();
            		}
            		}
    	        // Distances from 1000 on are shown in km with one decimal, and smaller ones in
    	        // whole metres. For example, 1234 becomes 1.234, rounds to 1.2 and gives "1.2 Km";
    	        // 450.4 rounds to 450.0 and gives "450.0 m".
    	        double kmsOrMetres = goClicked.getDistanceFromMe();
    	        String units = " m";
    	        if (kmsOrMetres >= 1000.0) {
    	        	units = " Km";
    	        	kmsOrMetres = kmsOrMetres/1000;
    	        	int decimals = 1;
    	        	double p = Math.pow(10.0, (double)decimals);
    	        	kmsOrMetres = (Math.round(kmsOrMetres * p)) / p;
    	        }
    	        else {
    	        	int decimals = 0;
    	        	double p = Math.pow(10.0, (double)decimals);
    	        	kmsOrMetres = (Math.round(kmsOrMetres * p)) / p;
    	        }
    	        AppSettings.distanceText = ""+kmsOrMetres+""+units;
    	        // Drops a trailing ".0" left by the double formatting, so "450.0 m" becomes "450
    	        // m" and "2.0 Km" becomes "2 Km".
    	        AppSettings.distanceText = AppSettings.distanceText.replaceAll("\\.0", "");
    	        // Returning false lets the map run its default marker behaviour, including the
    	        // info window from CustomInfoWindowAdapter.
    	        return false;
            }
        });
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
        	@Override
			public void onMapClick(LatLng point) {
        		// A tap on empty map clears the destination and dims the directions icon again.
        		destinationSelected = false;
        		directionsIcon.setAlpha(55);
        	}
            });
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter(MapResultsActivity.this));
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnMyLocationButtonClickListener(this);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Starts centred on the city (AppState.channelPosition) at zoom 12; fitMapToMarkers
        // moves the camera once results arrive.
        CameraUpdate cu = CameraUpdateFactory
        .newLatLngZoom(AppState.channelPosition, 12.0F);
        map.animateCamera(cu, 800, null);
        // Results can arrive before the map is ready. onEvent(GeoObjectResponse) then skips
        // drawing, and they are drawn here.
        if (geoObjects != null && geoObjects.size() > 0) {
            fitMapToMarkers();
            addMarkers(geoObjects);
        }
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                 String cName = marker.getTitle();
                 // Falls back to the first result when no title matches
                 int found = 0;
               // Takes the first object whose name equals the marker title.
               for(int k =0; k < geoObjects.size(); k++) {
            	 if(geoObjects.get(k).getName().equals(cName)) {
            		 found = k;
            		 break;
            	 }
               }
               GeoObject clicked = geoObjects.get(found);
               // Settare il registre di passaggio con la richiesta di ingresso da "Map"
               clicked.setInappFrom("Map");
               // Posted sticky, so the GeoObject stays held by the EventBus for a subscriber that
               // registers after the detail activity starts.
               EventBus.getDefault().postSticky(clicked);
               Intent intent = new Intent(MapResultsActivity.this, DettaglioPoiActivity.class);
               MapResultsActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the disconnect in onPause, so location updates exist only while the activity
        // is in the foreground.
        apiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        apiClient.disconnect();
    }

	@Override
	public boolean onMyLocationButtonClick() {
		// Returning false keeps the map's default handling of the my-location button.
		return false;
	}

    /**
     * Runs on the main thread. It starts page 0 of a new search for one of two channels and stores
     * the owner, categories or text that later page requests reuse. Any other or empty channel is
     * ignored.
     */
    public void onEventMainThread(MarkerInfo categorieInfo) {
        	String title = categorieInfo.getChannel();
        	if(title != null && !title.isEmpty()) {
        		if("getPoiByCatAndOwnerSearchChannel".equals(title)) {
        			categoryIds = categorieInfo.getCategoryIds();
        			searchOwner = categorieInfo.getOwner();
        	        ResponseData searchObject = new ResponseData();
        	        searchObject.setSummary(categorieInfo.getOwner());
        	        searchObject.setItems(categorieInfo.getCategoryIds());
        	        searchObject.setTitle("getPoiByCatAndOwner");
        	        searchObject.setPage(0);
        	        searchMode = "autocomplete";
        	        EventBus.getDefault().post(searchObject);
        		}
        		else {
        			if ("searchGeoObjectFromChannel".equals(title)) {
        				ResponseData searchObject = new ResponseData();
        				searchOwner = categorieInfo.getOwner();
        		        searchObject.setSummary(categorieInfo.getOwner());
        		        searchObject.setUrl(categorieInfo.getText());
        		        searchObject.setTitle("searchInCity");
        		        searchObject.setPage(0);
        		        searchObject.setTotal(10);
        		        searchText = categorieInfo.getText();
        		        searchMode = "free";
        		        EventBus.getDefault().post(searchObject);
        			}
        		}
        	}
    }
    /**
     * An empty or null batch changes nothing. A batch of fewer than 10 items sets searchPage to 5,
     * so the paging code stops asking for more.
     */
    public void onEvent(GeoObjectResponse gor) {
    	List<GeoObject> g = gor.getGeoObjects();
    	if(g != null && g.size() > 0){
    		if(g.size() < 10)
    		   searchPage = 5;
    		// The first batch becomes the list itself, and later batches are appended to it. The
    		// list is then the one that arrived in the first response.
    		if(geoObjects == null || geoObjects.size() == 0)
    			geoObjects = g;
    		else {
    		  geoObjects.addAll(g);
    		}
    		searchQuery = gor.getQuery();
    		// The camera fit and the markers cover the whole accumulated list, not only the new
    		// batch.
    		if (map != null) {
    		fitMapToMarkers();
    		addMarkers(geoObjects);
    		}
    	}
    }
    
    /**
     * A 500 status gives an alert, a 204 gives a warning, and any other status gives the same
     * alert as 500. The result container is hidden first, and earlier messages are cancelled.
     */
    private void showError(int errorType) {
    	hideContainer();
    	Crouton.cancelAllCroutons();	
    	Crouton errorBar;
    	if(errorType == HttpURLConnection.HTTP_INTERNAL_ERROR) {
    		errorBar = Crouton.makeText(this, getResources().getString(R.string.mappalista_errore),MessageStyles.alertStyle);	   
    	}
    	else { 
    		if(errorType == HttpURLConnection.HTTP_NO_CONTENT) {
    			errorBar = Crouton.makeText(this, getResources().getString(R.string.pulse_nocontent),MessageStyles.warnStyle);	   
    		}
    		else {
        		errorBar = Crouton.makeText(this, getResources().getString(R.string.mappalista_errore),MessageStyles.alertStyle);	   
        	}
    	}
    	errorBar.show();
    }
    
    /**
     * Finds the min and max latitude and longitude of all results, stores them as the shared
     * bounds and moves the camera there at once, with 50 pixels of padding.
     */
    private void fitMapToMarkers() {
    	double[] lats = new double[geoObjects.size()];
    	double[] longs = new double[geoObjects.size()];
    	for(int p = 0; p < geoObjects.size(); p++) {
    		lats[p] = geoObjects.get(p).getGeoInfo().getPosition().getLatitude();
    		longs[p] = geoObjects.get(p).getGeoInfo().getPosition().getLongitude();
    	}
    	// With no results, an error is shown and the activity finishes instead of moving the
    	// camera.
    	if (lats.length > 0 && longs.length > 0) { 
    	double maxLat = AppUtils.findMax(lats);
    	double minLat = AppUtils.findMin(lats);
    	double maxLongit = AppUtils.findMax(longs);
    	double minLongit = AppUtils.findMin(longs);
    	boundsSouthWest = new LatLng(minLat, minLongit);
    	boundsNorthEast = new LatLng(maxLat, maxLongit);
    	LatLngBounds bounds = new LatLngBounds(boundsSouthWest, boundsNorthEast);
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50)); 
    	}
    	else {
    		Crouton.cancelAllCroutons();
            messageBar = Crouton.makeText(this, getResources().getString(R.string.mappalista_errore),MessageStyles.alertStyle);	   
            messageBar.show();
            MapResultsActivity.this.finish();
    	}
    }

    /**
     * Draws one marker per object, then rebuilds the list once all markers are added. The icon for
     * each marker is built from SVG bitmaps chosen by category, representation and premium state.
     */
    private void addMarkers(List<GeoObject> v) {
    	for (int geoIndex = 0; geoIndex < v.size(); geoIndex++) {
    		// Each object in turn becomes AppState.currentGeoObject; after the loop it holds the
    		// last one.
    		AppState.currentGeoObject = v.get(geoIndex);
    		AppUtils ut = new AppUtils();
    		Bitmap compositedBitmap = null;
    		String colorName = null;
    		// Finds the category colour for the object. A null category gives "1000". A category
    		// id that matches no category leaves colorName null.
    		for (int a = 0; a < AppState.categories.size(); a++) {
    			if (v.get(geoIndex).getCategoryId()== null) {
    		    AppState.markerColor = "1000";
    		    colorName = "1000";
    		}
    		else {	
        		String category = v.get(geoIndex).getCategoryId();
    			if (category.equals(""+AppState.categories.get(a).getId())) {
    			    colorName = "" + AppState.categories.get(a).getColor();
    			    AppState.markerColor = colorName;
    			    a = AppState.categories.size();
    			}
    			}
                }
    		// Icon precedence: a representation icon (with "r_" removed) overrides the category
    		// icon, and the category icon overrides the default "1006" icon used when there is no
    		// category.
    		if(v.get(geoIndex).getCategoryId()==null) {
    			iconBuilder = new SvgBitmapLoader("1006", "poi_");
    		    compositedBitmap = iconBuilder.loadBitmap();
    		}
    		else {
    		iconBuilder = new SvgBitmapLoader(v.get(geoIndex).getCategoryId(), "poi_");
    		compositedBitmap = iconBuilder.loadBitmap();
    		}
    		if(v.get(geoIndex).getRepresentation()!=null) {
    		  iconBuilder = new SvgBitmapLoader(v.get(geoIndex).getRepresentation().getIconName().replaceAll("r_", ""), "poi_");
    		  compositedBitmap = iconBuilder.loadBitmap();
    		}
    		// An object at 100 percent premium gets a "pre_" overlay in its category colour
    		// combined onto the chosen icon.
    		if(v.get(geoIndex).getPremiumPercentage() == 100) {
    		iconBuilder = new SvgBitmapLoader(colorName, "pre_");
    		compositedBitmap = ut.combineBitmaps(compositedBitmap, iconBuilder.loadBitmap());
    		}
    		AppUtils app = new AppUtils();
        	String address = app.formatAddress(v.get(geoIndex).getAddress());
        	Double lat = v.get(geoIndex).getGeoInfo().getPosition().getLatitude();
        	Double lng = v.get(geoIndex).getGeoInfo().getPosition().getLongitude();
        	BitmapScaler scaler = new BitmapScaler();
        	// Every marker bitmap is scaled to the shared AppState.markerWidth and markerHeight.
        	Bitmap scaledBitmap = scaler.scaleBitmap(this, compositedBitmap, AppState.markerWidth, AppState.markerHeight, 1.0);
            map.addMarker(new MarkerOptions()
            .position(new LatLng(lat, lng)).title(v.get(geoIndex).getName()).
            snippet(address).icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap))).hideInfoWindow();

            }
            // Runs after the marker loop, so the list adapter covers every object in geoObjects.
            setupList();
       }
    
    @Override
    public void onStart() {
        super.onStart();
        // onCreate has already registered the activity, so it registers again here only after
        // onStop has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
    	// Events are not received while the activity is stopped.
    	EventBus.getDefault().unregister(this);
        super.onStop(); 
    }
    
   /**
    * Linear scan of loadedIds that returns true on the first equal id. A null or empty list gives
    * false.
    */
   boolean wasLoaded(String id) {
	   
	   boolean result = false;
	   if(loadedIds != null && loadedIds.size() != 0) {
		   for(int checkedId = 0; checkedId < loadedIds.size(); checkedId++) {
			   if(loadedIds.get(checkedId).equals(id))
				   return true;
		   }
	   }
	   
	   return result;
   }
   
   
    /**
     * Only errors from the two search requests are handled; each becomes a no-content warning or a
     * general error.
     */
    public void onEvent(ErrorResponse r) {
    	String origin = r.getRequestName();
    	if("searchInCityError".equals(origin)) {
    		if(AppUtils.isNoContent(r.getStatus()))
    			this.showError(HttpURLConnection.HTTP_NO_CONTENT);
    		else
    		    this.showError(HttpURLConnection.HTTP_INTERNAL_ERROR);
    	}
    	else if("getPoiByCatAndOwnerError".equals(origin)) {
    		if(AppUtils.isNoContent(r.getStatus()))
    			this.showError(HttpURLConnection.HTTP_NO_CONTENT);
    		else
    		   this.showError(HttpURLConnection.HTTP_INTERNAL_ERROR);
    	 } 		
    	}

    
    // Picks list and map dimensions from the screen size
    private void computeLayoutSizes() {
		// Raw display size in pixels; the branches below are picked from it.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    // Widths of exactly 800 or 600 are checked before any height bracket. Otherwise the height
    // picks the bracket: for example, a 1080 by 1200 screen takes the below-1400 values, with row
    // height 194 and list offset 600. The brackets leave no height without values.
    if(screenWidth == 800) {
		rowHeight = 97;
		extraListHeight = 65;
		mapBottomOffset = 160;
		mapHeight = 500;
		listOffset = 450;
		largeMapOffset = 490;
		panelOffset = 170;
		extendedPanelOffset = 310;
		}
    else if(screenWidth == 600)  {
		rowHeight = 97;
		extraListHeight = 65;
		mapBottomOffset = 170;
		mapHeight = 500;
		listOffset = 450;
		largeMapOffset = 490;
		panelOffset = 170;
		extendedPanelOffset = 310;
		}
    else if (screenHeight < 850) {
    	rowHeight = 145;
 		extraListHeight = 77;
 		mapBottomOffset = 170;
 		mapHeight = 500;
 		listOffset = 450;
 		largeMapOffset = 490;
 		panelOffset = 170;
 		extendedPanelOffset = 310;		
    	}
	else if (screenHeight < 1000) {
		rowHeight = 145;
		extraListHeight = 77;
		mapBottomOffset = 170;
		mapHeight = 500;
		listOffset = 450;
		largeMapOffset = 490;
		panelOffset = 170;
		extendedPanelOffset = 310;
	}
	else if (screenHeight < 1400) {
		rowHeight = 194;
		extraListHeight = 124;
		mapBottomOffset = 240;
		mapHeight = 500;
		listOffset = 600;
		largeMapOffset = 700;
		panelOffset = 250;
		extendedPanelOffset = 600;
	}
	else if(screenHeight >= 1400) {
		rowHeight = 291;
		extraListHeight = 186;
		mapBottomOffset = 340;
		mapHeight = 500;
		listOffset = 900;
		largeMapOffset = 980;
		panelOffset = 340;
		extendedPanelOffset = 800;
	}	
 }

/**
 * The list uses the same geoObjects list, so a row position is also an index into it. The ListView
 * gets a fixed height made from rowHeight per row.
 */
private void setupList() {
    poiAdapter = new PoiAdapter(this,R.layout.list_item_poi, geoObjects);
    poiListView.setAdapter(poiAdapter);  
    int heightToSet; 
    // With rowHeight 194, 5 results give 970 pixels, and 12 results give 194 times 12 plus 124,
    // which is 2452.
    if(geoObjects.size() < 10)
    	   heightToSet = rowHeight * geoObjects.size();
    else
    	heightToSet = (rowHeight * geoObjects.size()) + extraListHeight;
   poiListView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightToSet));
   // Jumps to the saved list position twice: a smooth scroll now and a setSelection 500 ms later,
   // once the new adapter has laid out its rows.
   poiListView.postDelayed(new Runnable() {
       @Override
        public void run() {
	   poiListView.setSelection(AppSettings.listPosition);
	   }
	},500);
   poiListView.smoothScrollToPosition(AppSettings.listPosition);
   poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int i, long id) {
        // The row position indexes geoObjects directly; the object is posted sticky with origin
        // "List" before the detail activity starts.
        GeoObject clicked = geoObjects.get(i); 
        clicked.setInappFrom("List");
		EventBus.getDefault().postSticky(clicked);
        Intent intent = new Intent(MapResultsActivity.this, DettaglioPoiActivity.class);
	    MapResultsActivity.this.startActivity(intent);
	}   
     });
}

        /**
         * Same paging step as the "more" frame click, started by an event instead of a tap.
         */
        public void onEvent(ToggleResponse tr) {
        	if(searchPage <=4) {
            	searchPage = searchPage + 1;
                Crouton.cancelAllCroutons();
                messageBar = Crouton.makeText(this,getString(R.string.mappalista_attendi_ricerca),MessageStyles.warnStyle);
                messageBar.show();
            	if("free".equals(searchMode)){
                ResponseData searchObject = new ResponseData();
                searchObject.setSummary(searchOwner);
                searchObject.setUrl(searchText);
                searchObject.setTitle("searchInCity");
                searchObject.setPage(searchPage);
                searchObject.setTotal(10);
                EventBus.getDefault().post(searchObject);
                } else {
                	if("autocomplete".equals(searchMode)){
                        ResponseData searchObject = new ResponseData();
                        searchObject.setSummary(searchOwner);
                        searchObject.setItems(categoryIds);
                        searchObject.setPage(searchPage);
                        searchObject.setTitle("getPoiByCatAndOwner");
                        EventBus.getDefault().post(searchObject);
                }
                }
              }
            else {
			    morePoiIcon.setAlpha(55);
			    Crouton.cancelAllCroutons();
			    messageBar = Crouton.makeText(this,getString(R.string.mappalista_limiteraggiunto),MessageStyles.warnStyle);
			    messageBar.show();
               }
        }    
        
    /**
     * For example, origin (1.5, 2.5) and destination (3.5, 4.5) give ApiConfig.directionsUrl
     * followed by "json?origin=1.5,2.5&destination=3.5,4.5&sensor=false".
     */
    final String buildDirectionsUrl(double oLat,double oLng,double dLat,double dLng) {
        String str_h= "origin="+oLat+","+oLng;
        String str_d="destination="+dLat+","+dLng;
        String params = str_h +"&"+str_d+"&sensor=false";
        String url = ApiConfig.directionsUrl + "json?"+params;
        return url;
	}
    /**
     * Downloads the whole response body as one string with a plain GET. Any failure comes back as
     * an IOException wrapping the cause.
     */
    String downloadUrl(String strUrl) throws IOException{
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb  = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so the lines are joined with no separator.
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        }catch(Exception e){
            throw new IOException(e);
        }finally{
            // Runs on both success and failure, closing the stream and releasing the connection.
            if (iStream != null) iStream.close();
            if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }
    /**
     * GONE also removes the container from the layout, while the list handlers switch it only
     * between VISIBLE and INVISIBLE.
     */
    private void hideContainer() {
		containerFrame.setVisibility(View.GONE);
    }


	@Override
	protected void onDestroy() {
		// Removes any Crouton still queued for this activity before it is destroyed.
		Crouton.clearCroutonsForActivity(this);
		super.onDestroy();
	}
  }
