/*
 * Runs the City Radar screen: a map of nearby points of interest with a navigation drawer, a
 * slide-up list panel and a periodic check of the user's position. onCreate registers on the event
 * bus, builds the fused-location client and asks the map fragment for its map. When a network is
 * present it also starts PoiLoadTask and wires the drawer, the panels and the screen-size
 * dimensions. onLocationChanged keeps the latest fix, and a background loop started by
 * startUpdates posts updateLocation to the UI thread every 25 s. Most state is shared with other
 * screens through static AppSettings and AppState fields.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.CityRadarActivitiesMenu.CategorieCityRadarOptionActivity;
import it.lanvelor.tripcitymap.CityRadarActivitiesMenu.MapCityRadarOptionActivity;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.NavDrawerItem;
import it.lanvelor.tripcitymap.Utils.DistanceCalculator;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.TcmFileStore;
import it.lanvelor.tripcitymap.adapter.NavDrawerAdapter;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.events.CountResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.greenrobot.event.EventBus;

/**
 * The activity is its own location-client callback, location listener, map-ready callback and
 * my-location button listener, so each registration below passes this.
 */
public class CityRadarActivity extends SherlockFragmentActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener {


    /**
     * Static, so every instance shares one request; it is used only in onConnected. The 16 ms
     * fastest interval lets fixes arrive much more often than the 5 s interval, but
     * onLocationChanged keeps only the newest one.
     */
    private static final LocationRequest LOCATION_REQUEST = LocationRequest.create()
            .setInterval(5000L)
            .setFastestInterval(16L)
            .setPriority(104);


    /**
     * Filled from R.array.nav_drawer_items in onCreate and again in onEvent; the drawer code reads
     * indices 0 to 6, so the array needs at least seven entries.
     */
    private String[] navTitles;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    /**
     * Pixel sizes chosen in onCreate from the screen width and height; the map overlay slides down
     * by sheetHeight minus cardHeight.
     */
    int sheetHeight;
    int iconSize;
    int iconOffset;
    int cardHeight;
    /**
     * Static pointer to the live instance, set in onCreate. onDestroy clears it only while it
     * still points to this instance, so a newer instance is not cleared when an older one is
     * destroyed.
     */
    public static Activity currentInstance;
    /**
     * The two corners written by computeBounds and read by refreshMap when it builds the camera
     * update.
     */
    LatLng southWest;
    LatLng northEast;
    ImageView directionsImage;
    /**
     * Despite its name, refreshMap passes this as the height argument of
     * CameraUpdateFactory.newLatLngBounds; the padding there is the literal 50.
     */
    int mapPaddingPx;

    /**
     * Connected in onResume and disconnected in onPause, so location updates flow only while the
     * activity is in the foreground.
     */
    private GoogleApiClient apiClient;
    com.balysv.materialmenu.MaterialMenuIcon materialMenu;
    /**
     * Mirrors the drawer state through the drawer listener; onOptionsItemSelected uses it to
     * decide between opening and closing the drawer.
     */
    boolean drawerOpen;
    private Button editButton;
    private boolean editEnabled;
    /**
     * Holds the last warning crouton shown by handleDrawerItem when there are no bookmarks.
     */
    Crouton dialog;

    ScrollView listScroll;
    FrameLayout mapOverlay;
    Animation slideUp;
    Animation slideDown;

    /**
     * Created and started by startUpdates and interrupted in onDestroy; it stays null when the
     * network check in onCreate fails.
     */
    private Thread updateThread;
    /**
     * Set by computeBounds to the largest getDistanceFromMe value and used as the circle radius in
     * drawRadiusCircle; it is left unchanged when there are no POIs.
     */
    double radius;
    /**
     * Decided once in onCreate; onDestroy only stops the update thread when this was true.
     */
    boolean networkAvailable;
    /**
     * The newest fix from onLocationChanged; null until the first fix arrives, and updateLocation
     * does nothing while it is null.
     */
    Location currentLocation;
    /**
     * The circle currently on the map, kept so updateLocation can remove it before drawing one at
     * the new centre.
     */
    Circle circle;
    /**
     * Created by startUpdates before the thread starts; updateLocation depends on it, and that
     * method runs only after the thread has been started.
     */
    DistanceCalculator distanceCalculator;
    ProgressDialog progressDialog;
    GoogleMap googleMap;
    List<GeoObject> loadedPois;
    FrameLayout frameToShow;
    int screenWidth;
    int screenHeight;
    View mapView;
    FrameLayout containers;
    FrameLayout listFrame;
    FrameLayout moreFrame;
    FrameLayout directionsFrame;
    ListView poiListView;
    /**
     * When false, the update loop polls every 2.5 s without posting anything.
     */
    boolean enabled = true;
    /**
     * When false, the loop still sleeps for 25 s per cycle but skips posting updateLocation.
     */
    boolean active = true;
    private TripCityApi api = new TripCityApi();
    boolean loading = false;
    /**
     * Toggled by the overlay and map icon click handlers, so each handler acts only in its own
     * state.
     */
    boolean mapVisible = true;
    double defaultLat = 44.618455;
    double defaultLng = 7.629998;
    boolean locationFixed = false;
    /**
     * Public flag checked by the update loop on each cycle; once true, the loop exits and
     * onDestroy skips interrupting the thread.
     */
    public boolean destroyed = false;
    int selectedPosition = 0;
    /** True until PoiLoadTask has rendered its first page, which replaces AppState.pois. */
    boolean firstLoad = true;
    /** Set in tracking mode until every loaded POI has been shown once. */
    boolean trackingActive;
    /** Markers shown so far while tracking. */
    int trackedMarkerCount;
    /** One-shot request to show every marker at the next render. */
    boolean showAllMarkers;
    /** Whether the POI being rendered gets a marker. */
    boolean showMarker;
    /**
     * Duration in milliseconds of the overlay and icon slide animations.
     */
    private final int animDuration;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * activity, which is the main thread.
     */
    private final Handler handler;
    /**
     * Runs updateLocation; the background loop hands it to handler through postUpdate.
     */
    final Runnable updateRunnable;


    /**
     * Runs after every successful connect. Because onPause disconnects the client, each onResume
     * reconnect subscribes to location updates again.
     */
    @Override
    public void onConnected(Bundle bundle) {
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, LOCATION_REQUEST, this);
    }

    /**
     * Failure and suspension are ignored, so currentLocation simply keeps its last value.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    /**
     * Hides the map toolbar, stores the map so refreshMap and initMap can use it, and turns on the
     * my-location layer with this activity as its button listener.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap = googleMap;
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnMyLocationButtonClickListener(this);

    }


    /**
     * Final fields are assigned here rather than in onCreate.
     */
    public CityRadarActivity() {
        animDuration = 200;
        handler = new Handler();
        updateRunnable = new Runnable() {

            @Override
            public void run() {
                updateLocation();
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_with_menu2);
        // These static flags tell other screens that the radar is open; the back key and drawer
        // row 1 set them back.
        AppSettings.cityRadarActive = true;
        AppSettings.mainMapActive = false;
        AppSettings.cityRadarOpened = true;
        this.getActionBar().setTitle("City Radar");
        currentInstance = this;

        //  Registra l'istanza dell'activity sul bus eventi per poter ricevere le notifiche sui cambiamenti dei preferiti
        EventBus.getDefault().register(this);

        // Built here but connected only in onResume, whose onConnected callback starts the
        // location updates.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // On failure, finish does not end onCreate: the toast below still shows, and none of the
        // views are looked up or wired.
        networkAvailable = new ConnectionChecker(this).isNetworkConnected();
        if (!networkAvailable) {
            finish();
            Toast.makeText(this, getString(R.string.city_radar_no_internet), Toast.LENGTH_LONG).show();
        } else {

            // POI loading is started before any views are looked up.
            new PoiLoadTask(this).execute();


            editButton = (Button)findViewById(R.id.btnEditMap);
            // The edit button is hidden on this screen.
            editButton.setVisibility(View.GONE);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
            navTitles = getResources().getStringArray(R.array.nav_drawer_items);
            TypedArray navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
            drawerList = (ListView) findViewById(R.id.left_drawer);
            ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
            // Rows are built in drawer-position order, and handleDrawerItem switches on these
            // positions.
            navDrawerItems.add(new NavDrawerItem(navTitles[0], navIcons.getResourceId(0, -1)));
            navDrawerItems.add(new NavDrawerItem(navTitles[1], navIcons.getResourceId(1, -1)));
            navDrawerItems.add(new NavDrawerItem(navTitles[2], navIcons.getResourceId(2, -1)));
            navDrawerItems.add(new NavDrawerItem(navTitles[3], navIcons.getResourceId(3, -1)));
            // Title and icon indices 5 and 4 are swapped here, so drawer position 4 shows entry 5
            // and position 5 shows entry 4.
            navDrawerItems.add(new NavDrawerItem(navTitles[5], navIcons.getResourceId(5, -1)));
            navDrawerItems.add(new NavDrawerItem(navTitles[4], navIcons.getResourceId(4, -1)));
            // The last row shows a badge with the bookmark count as text; onEvent rebuilds this
            // row with the count carried by the event.
            navDrawerItems.add(new NavDrawerItem(navTitles[6], navIcons.getResourceId(6, -1), true, AppSettings.favoritesCount.toString()));

            // The TypedArray is recycled only after every resource id has been read.
            navIcons.recycle();
            drawerList.setOnItemClickListener(new RadarItemClickListener(this));
            NavDrawerAdapter adapter = new NavDrawerAdapter(getApplicationContext(),  navDrawerItems);
            drawerList.setAdapter(adapter);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
            materialMenu = new com.balysv.materialmenu.MaterialMenuIcon(this,-1,com.balysv.materialmenu.MaterialMenuDrawable.Stroke.THIN);
            // Keeps drawerOpen and the menu icon's visibility in step with the real drawer state.
            drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                public void onDrawerOpened(View drawerView) {
                    materialMenu.setVisible(false);
                    drawerOpen = true;
                }

                public void onDrawerClosed(View drawerView) {
                    materialMenu.setVisible(true);
                    drawerOpen = false;
                }

                public void onDrawerStateChanged(int newState) {

                }
            });
            // Rebuilds the category lists each time the activity is created.
            buildCategoryFilter();
            containers = (FrameLayout) findViewById(R.id.conteiners);
            listFrame = (FrameLayout) findViewById(R.id.frmList);
            moreFrame = (FrameLayout) findViewById(R.id.frmMorePoi);
            directionsFrame = (FrameLayout) findViewById(R.id.frmDirections);
            ImageView imgBack = (ImageView) findViewById(R.id.imgCancelMapDir);
            FrameLayout deletePoiOrColor = (FrameLayout) findViewById(R.id.frmGotoExternalMaps);
            frameToShow = (FrameLayout) findViewById(R.id.FrameToShow);

            final ImageView mapIcon = (ImageView) findViewById(R.id.imgMapUpDown);

            mapView =  findViewById(R.id.map);
            poiListView = (ListView) findViewById(R.id.listView1);
            listScroll = (ScrollView) findViewById(R.id.scrollView_listscorevole);
            mapOverlay = (FrameLayout) findViewById(R.id.frmsovramappa);


            directionsImage = (ImageView) findViewById(R.id.imgDirections);
            // The deprecated setAlpha(int) takes 0 to 255, so 55 dims the image; the back icon
            // restores the same level with setImageAlpha(55).
            directionsImage.setAlpha(55);


            // Both values are raw pixels of the default display.
            screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // deprecated
            screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // deprecated

            // Exact widths of 800 and 600 are matched first, then the height thresholds decide.
            // For example, 720x1280 reaches the under-1400 branch and gets iconSize 194,
            // cardHeight 240 and sheetHeight 700, while 1080x1920 reaches the final branch and
            // gets 291, 340 and 900. The under-850 and under-1000 branches assign the same values.
            if (screenWidth == 800) {
                iconSize = 97;
                iconOffset = 65;
                cardHeight = 160;
                mapPaddingPx=500;
                sheetHeight = 450;
            } else if(screenWidth == 600) {
                iconSize = 97;
                iconOffset = 65;
                cardHeight = 170;
                mapPaddingPx=500;
                sheetHeight = 450;
            } else if (screenHeight < 850) {
                iconSize = 145;
                iconOffset = 77;
                cardHeight = 170;
                mapPaddingPx=500;
                sheetHeight = 450;
            } else if (screenHeight < 1000) {
                iconSize = 145;
                iconOffset = 77;
                cardHeight = 170;
                mapPaddingPx=500;
                sheetHeight = 450;
            } else if (screenHeight < 1400) {
                iconSize = 194;
                iconOffset = 124;
                cardHeight = 240;
                mapPaddingPx=500;
                sheetHeight = 700;
            } else if (screenHeight >= 1400) {
                iconSize = 291;
                iconOffset = 186;
                cardHeight = 340;
                mapPaddingPx=500;
                sheetHeight = 900;
            }

            // Hides the details container, dims the directions icon again and clears everything
            // from the map, including the long-press markers and the radius circle.
            imgBack.setOnClickListener(new ImageView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    containers.setVisibility(View.GONE);
                    directionsImage.setImageAlpha(55);
                    googleMap.clear();
                }
            });

            deletePoiOrColor.setOnClickListener(new FrameLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            moreFrame.setOnClickListener(new FrameLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Hides both the marker panel and the details container.
            directionsFrame.setOnClickListener(new FrameLayout.OnClickListener() {


                @Override
                public void onClick(View v) {
                    frameToShow.setVisibility(View.GONE);
                    containers.setVisibility(View.GONE);
                }
            });

            // INVISIBLE keeps the list's layout space, so the overlay slides over a list that is
            // already laid out.
            listScroll.setVisibility(View.INVISIBLE);

            // Hides the marker panels, shows the list and slides the overlay and map icon up.
            // slideUp is assigned a few lines below, which still happens before any click can
            // arrive.
            listFrame.setOnClickListener(new FrameLayout.OnClickListener() {

                @Override
                public void onClick(View v) {
                    frameToShow.setVisibility(View.GONE);
                    containers.setVisibility(View.GONE);

                    listScroll.setVisibility(View.VISIBLE);
                    mapOverlay.startAnimation(slideUp);
                    mapIcon.startAnimation(slideUp);
                }
            });


            slideUp = AnimationUtils.loadAnimation(this, R.anim.anim_up);
            slideDown = AnimationUtils.loadAnimation(this, R.anim.anim_down);


            // Only acts while the map is shown: it hides the map and slides the overlay down by
            // sheetHeight minus cardHeight (for example, 700 - 240 = 460 px) and the icon by 140
            // px.
            mapOverlay.setOnClickListener(new FrameLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mapVisible) {
                        mapView.setVisibility(View.GONE);
                        mapIcon.animate().translationY(140).setDuration(animDuration).start();
                        mapOverlay.animate().translationY(sheetHeight-cardHeight).setDuration(animDuration).start();
                        mapVisible = false;
                    }
                }
            });
            // Reverses the overlay click: it shows the map, moves the icon and overlay back to 0,
            // restores the icon's alpha and hides the list again.
            mapIcon.setOnClickListener(new ImageView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mapVisible) {
                        mapView.setVisibility(View.VISIBLE);
                        mapIcon.animate().translationY(0).alpha(1).setDuration(animDuration).start();
                        mapOverlay.animate().translationY(0).setDuration(animDuration).start();
                        mapVisible = true;

                        listScroll.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


    /**
     * googleMap may already have been set by onMapReady(GoogleMap). Otherwise it is looked up from the
     * fragment here. If that lookup returns null, nothing is configured and no update thread is
     * started. Both branches must apply the same setup.
     */
    private void refreshMap() {
        // The bounds must be computed first, because both branches build the camera update from
        // southWest and northEast.
        computeBounds();
        if (googleMap == null) {
            // Fallback for when onMapReady has not delivered the map yet; getMap returns the map
            // synchronously or null.
            googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                googleMap.setOnMyLocationButtonClickListener(this);
                // Fits the two-corner box into a screenWidth by mapPaddingPx area with 50 px
                // padding and animates there over 3000 ms.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southWest, northEast), screenWidth, mapPaddingPx, 50);
                googleMap.animateCamera(cameraUpdate, 3000, null);
                // Each call creates and starts another update thread and stores it in
                // updateThread.
                startUpdates();
                googleMap.setInfoWindowAdapter(new MarkerInfoAdapter2(this));
                // Publishes the map through a static field so other classes can reach it.
                AppState.cityRadarMap=googleMap;
            }
        } else {
            googleMap.setMyLocationEnabled(true);
            googleMap.setOnMyLocationButtonClickListener(this);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southWest, northEast), screenWidth, mapPaddingPx, 50);
            googleMap.animateCamera(cameraUpdate, 3000, null);
            startUpdates();
            googleMap.setInfoWindowAdapter(new MarkerInfoAdapter2(this));
            AppState.cityRadarMap=googleMap;
        }
    }

    /**
     * The bounds come from two passes over AppState.pois. The first finds the POI farthest
     * from the user by getDistanceFromMe and keeps that distance as the circle radius. The second
     * finds the POI farthest from that one. The box spans only these two points. For example, POIs
     * at (44.60, 7.60) and (44.65, 7.70) give southWest (44.60, 7.60) and northEast (44.65, 7.70).
     */
    public void computeBounds() {
        // A local calculator that shadows the field set in startUpdates; the field is not needed
        // here.
        DistanceCalculator distanceCalculator = new DistanceCalculator();
        GeoObject pPiu = null;
        GeoObject pMeno = null;
        // Starts at 0 with a strict comparison, so a POI at distance 0 or less is never picked.
        // When no POI is picked, both corners stay at the user's position.
        double maxDist = 0;
        double distPMP = 0;
        // Both corners default to the user's position, so any corner that finds no POI collapses
        // onto the user.
        double lat1 = AppSettings.latitude;
        double lon1 = AppSettings.longitude;
        double lat2 = AppSettings.latitude;
        double lon2 = AppSettings.longitude;

        if (AppState.pois != null) {
            if (AppState.pois.size() > 0) {

                // farthest point from the user
                for (int i = 0; i < AppState.pois.size(); i++) {
                    if (maxDist < AppState.pois.get(i).getDistanceFromMe()) {
                        maxDist = AppState.pois.get(i).getDistanceFromMe();
                        pPiu = AppState.pois.get(i);
                    }
                }
                // The circle radius is the farthest POI distance, so the circle drawn around the
                // user reaches the farthest point.
                radius = maxDist;

                // farthest point from the previous one
                if (pPiu != null) {
                    for (int i = 0; i < AppState.pois.size(); i++) {
                        double latA = AppState.pois.get(i).getGeoInfo().getPosition().getLatitude();
                        double lngA = AppState.pois.get(i).getGeoInfo().getPosition().getLongitude();
                        double dist = distanceCalculator.distanceMeters(pPiu.getGeoInfo().getPosition().getLatitude(), pPiu.getGeoInfo().getPosition().getLongitude(), latA, lngA);
                        // Strict comparison, so on ties the first POI in list order wins, and the
                        // far POI itself (distance 0) is never chosen. With a single POI, pMeno
                        // stays null and the box spans that POI and the user.
                        if (distPMP < dist) {
                            distPMP = dist;
                            pMeno = AppState.pois.get(i);
                        }
                    }
                }

                if (pPiu != null) {
                    lat1 = pPiu.getGeoInfo().getPosition().getLatitude();
                    lon1 = pPiu.getGeoInfo().getPosition().getLongitude();
                }
                if (pMeno != null) {
                    lat2 = pMeno.getGeoInfo().getPosition().getLatitude();
                    lon2 = pMeno.getGeoInfo().getPosition().getLongitude();
                }

                // Taking min and max puts the corners in south-west and north-east order whichever
                // point is which.
                double minLat = Math.min(lat1, lat2);
                double minLng = Math.min(lon1, lon2);
                double maxLat = Math.max(lat1, lat2);
                double maxLng = Math.max(lon1, lon2);

                southWest = new LatLng(minLat, minLng);
                northEast = new LatLng(maxLat, maxLng);

            } else {
                // With an empty list the box is 0.04 degrees each way around the user. For
                // example, (44.60, 7.60) gives (44.56, 7.56) and (44.64, 7.64).
                southWest = new LatLng(AppSettings.latitude - 0.04,
                        AppSettings.longitude - 0.04);
                northEast = new LatLng(AppSettings.latitude + 0.04,
                        AppSettings.longitude + 0.04);
            }
        } else {
            southWest = new LatLng(AppSettings.latitude - 0.04,
                    AppSettings.longitude - 0.04);
            northEast = new LatLng(AppSettings.latitude + 0.04,
                    AppSettings.longitude + 0.04);
        }

    }


    /**
     * googleMap is used right after refreshMap, so the map must already be available, either from
     * onMapReady or from refreshMap's getMap fallback.
     */
    public void initMap() {
        refreshMap();
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false keeps the map's default marker behaviour, centring on the marker
                // and opening its info window, in addition to showing the panel.
                frameToShow.setVisibility(View.VISIBLE);
                return false;
            }
        });
        googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener(){
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Long presses add plain markers with no title; they stay until the map is
                // cleared.
                googleMap.addMarker(new MarkerOptions().position(latLng));
            }
        });

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Tapping a marker's info window shows the details container.
                containers.setVisibility(View.VISIBLE);
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the disconnect in onPause; onConnected then requests location updates.
        apiClient.connect();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnecting the client also ends the location updates requested in onConnected.
        apiClient.disconnect();

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the newest fix is kept; updateLocation decides later whether it moved far enough to
        // matter.
        currentLocation = location;
        location.toString();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map apply its default camera move to the user's location.
        return false;
    }


    /**
     * Builds the directions request from two coordinate pairs. For example, (44.6, 7.6) to (44.7,
     * 7.7) gives ApiConfig.directionsUrl followed by
     * json?origin=44.6,7.6&destination=44.7,7.7&sensor=false. Double concatenation always uses a
     * dot as the decimal separator, whatever the device locale.
     */
    final String buildDirectionsUrl(double latA, double lngA, double latB, double lngB) {

        // Origin of route
        String str_origin = "origin=" + latA + "," + lngA;

        // Destination of route
        String str_dest = "destination=" + latB+ "," + lngB;

        // Sensor enabled
        String sensor = "sensor=false";


        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest+ "&" + sensor;

        // Output format
        String output = "json";


        // Building the url to the web service
        String url = ApiConfig.directionsUrl + output + "?" + parameters;

        return url;
    }

    /**
     * A method to download json data from url (RouteDownloadTask's directions JSON)
     */
    String downloadUrl(String strUrl) throws IOException {
        // Returns the whole response body as one string and an empty string for an empty body; a
        // non-success status or a network error surfaces as an IOException.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuilder sb = new StringBuilder();

            String line = "";
            // readLine strips line terminators, so the lines are joined with no separators between
            // them.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();

            br.close();

        } catch (Exception e) {
            // Every failure, including an IOException, is rewrapped, so callers find the original
            // error as the cause.
            throw new IOException(e);
        } finally {
            // Runs on both success and failure, so the stream is closed and the connection
            // released even when reading throws.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }



    /**
     * The back key resets the static navigation flags, clears the map and finishes, but the event
     * is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // These assignments must stay identical to drawer row 1 in handleDrawerItem, which
            // leaves the radar the same way.
            AppSettings.activeSection = 0;
            AppSettings.mainMapActive=true;
            AppSettings.activeSubsection = 0;
            AppSettings.activeCode=123;

            AppSettings.activeTag="gggg";
            AppSettings.cityRadarActive = false;
            AppSettings.cityRadarRequested = false;
            AppSettings.cityRadarOpened = true;
            if (googleMap != null) {
                googleMap.clear();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Both buttons dismiss the dialog and finish the activity; the negative button first opens the
     * system wireless settings.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getString(R.string.city_radar_no_internet_titolo));
        adb.setMessage(getString(R.string.city_radar_no_internet_messaggio));
        adb.setNegativeButton(getString(R.string.city_radar_no_internet_opzioni),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        dialog.dismiss();
                        finish();
                    }
                });
        adb.setPositiveButton(getString(R.string.city_radar_no_internet_chiudi),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        adb.show();
    }

    /**
     * Returning true makes the inflated radar menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.menucityradar, menu);
        return true;
    }

    /**
     * The home item toggles the drawer, then still runs through the switch, where it hits the
     * default case and its result comes from the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        if (item.getItemId() == android.R.id.home) {
            if (!drawerOpen) drawerLayout.openDrawer(drawerList);
            else drawerLayout.closeDrawer(drawerList);
        }


        switch(item.getItemId())
        {
            case R.id.action_about:
                startActivity(new Intent(this,AboutActivity.class));
                retValue = true;
                break;


            // Starts the system search; this class's onSearchRequested override reports false, but
            // the item is still marked as handled.
            case R.id.action_search:
                // Abilita la ricerca
               onSearchRequested();
               retValue=true;
                break;
            // Shares plain text with the app name as subject through a chooser.
            case R.id.action_condividi:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.condividi_scarica));

                startActivity(Intent.createChooser(sendIntent, getString(R.string.condividi_con)));
                retValue=true;
                break;

            // Both option screens are started as separate activities; the radar stays beneath
            // them.
            case R.id.action_map:
                startActivity(new Intent(this, MapCityRadarOptionActivity.class));
                retValue=true;
                break;

            case R.id.action_categorie:
                startActivity(new Intent(this, CategorieCityRadarOptionActivity.class));
                retValue=true;
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
        }



        return retValue;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onStart() {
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
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Reads the real drawer state after any restore, so drawerOpen is correct before the first
        // home tap.
        drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        // This restores the state that onSaveInstanceState writes through
        // materialMenu.onSaveInstanceState(outState). The two calls must stay paired.
        materialMenu.syncState(savedInstanceState);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the menu icon state that onPostCreate restores through syncState.
        materialMenu.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Tears down what onCreate set up: croutons, the event bus registration, the static instance
     * pointer and the update thread.
     */
    @Override
    public void onDestroy() {
        Crouton.clearCroutonsForActivity(this);

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (currentInstance == this) {
            currentInstance = null;
        }
        if (!destroyed) {
            // The thread exists only when the network check passed and startUpdates has run, so
            // both conditions are checked before interrupting it.
            if(networkAvailable&&updateThread!=null) {
                // The interrupt wakes the thread from its sleep; its catch sets the flag again,
                // and the while condition then ends the loop.
                updateThread.interrupt();
                updateThread = null;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onSearchRequested() {
        super.onSearchRequested();
        return false;
    }

    /**
     * Centred on the stored AppSettings position rather than the raw fix; the Maps radius is in
     * metres. A stroke colour of 0 is fully transparent, so only the fill shows.
     */
    public void drawRadiusCircle() {
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(AppSettings.latitude, AppSettings.longitude))
                .radius(radius)
                .fillColor(0x333399FF)
                .strokeColor(0)
                .strokeWidth(2.0F);

        // Keeps the returned circle so updateLocation can remove it before drawing the next one.
        circle = googleMap.addCircle(circleOptions);
    }

    /**
     * The calculator must exist before the thread starts, because the first loop cycle posts
     * updateLocation at once.
     */
    public void startUpdates() {
        distanceCalculator = new DistanceCalculator();

        createUpdateThread();
        updateThread.start();
    }

    /**
     * currentLocation holds only the latest fix from onLocationChanged, so fixes that arrive between two
     * 25 s ticks overwrite each other. Movements of 10 or less, in DistanceCalculator's units, are
     * ignored and leave AppSettings unchanged.
     */
    final void updateLocation() {
        // Example: a fix 15 m from the stored position moves AppSettings and redraws the circle
        // there, while one 8 m away is ignored, and the stored point stays put until the threshold
        // is passed.
        if (currentLocation != null) {
            // we have to check if a minimum change in position has been made
            if (distanceCalculator.distanceMeters(
                    AppSettings.latitude,
                    AppSettings.longitude,
                    currentLocation.getLatitude(),
                    currentLocation.getLongitude()) > 10) { // GPS accuracy
                // update location
                AppSettings.latitude = currentLocation.getLatitude();
                AppSettings.longitude = currentLocation.getLongitude();
                if (circle != null) {
                    circle.remove();

                }
                // The circle keeps the radius from computeBounds and only moves its centre.
                drawRadiusCircle();
            }
        }
    }

    /**
     * Map objects must be touched on the main thread, so the background loop hands the work to the
     * main-thread handler instead of calling updateLocation itself.
     */
    final void postUpdate() {
        handler.post(updateRunnable);
    }



    /**
     * Builds, but does not start, the loop; startUpdates starts it.
     */
    private void createUpdateThread() {
        updateThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The loop runs until the activity sets destroyed or the thread is interrupted.
                while (!destroyed && !Thread.currentThread().isInterrupted()) {
                    // check for enabled
                    if (!enabled) {
                        try {
                            // While disabled, the loop polls every 2.5 s and does no location
                            // work.
                            Thread.sleep(2500);
                        } catch (InterruptedException e) {
                            // Sleep clears the interrupt flag when it throws, so it is set again
                            // here for the while condition to see.
                            Thread.currentThread().interrupt();
                        }
                        // service disabled
                    } else {
                        // When enabled, each cycle posts one check and then sleeps 25 s, so the
                        // first check runs as soon as the thread starts.
                        completeUpdate();
                    }
                }
            }

            private void completeUpdate() {
                // the location check runs on the UI thread
                if (active) {
                    postUpdate();
                }

                try {
                    // One check is posted every 25 s, however often fixes arrive.
                    Thread.sleep(25000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

            }
        });
    }






    /**
     * Returns null when the file store gives no stream. Otherwise the SVG is drawn at its
     * intrinsic size into an ARGB_8888 bitmap.
     */
    public Bitmap loadIcon(String path, String iconFile) {
        Bitmap bitmap = null;
        TcmFileStore fileStore = new TcmFileStore();
        InputStream is = fileStore.openTcmStream(path, iconFile);
        if(is!=null) {
            PictureDrawable pictureDrawable;
            try {
                pictureDrawable = com.larvalabs.svgandroid.SVGParser.getSVGFromInputStream(is).createPictureDrawable();
            } finally {
                // The stream is closed even if SVG parsing throws; a close failure is ignored,
                // while a parse error still propagates.
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawPicture(pictureDrawable.getPicture());
            // The target is the bitmap's own size, so both scale factors are 1 and the result is a
            // same-size copy. Note the height-before-width argument order.
            bitmap = scaleBitmap(bitmap, bitmap.getHeight(), bitmap.getWidth());
        }
        return bitmap;
    }

    /**
     * The arguments come height first, then width. For example, a 100x50 bitmap (width x height)
     * with newHeight 100 and newWidth 200 gets factors 2.0 and 2.0 and becomes 200x100. The false
     * flag turns off filtering.
     */
    public Bitmap scaleBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }


    /**
     * The radar categories (offered by its options screen) and the list are replaced on every
     * call. A category counts as selected when getSelected() is non-zero, and its id is stored as
     * a string.
     */
    public void buildCategoryFilter() {
        // new ArrayList copies the list itself but shares the category objects with
        // AppState.categories.
        AppState.cityRadarCategories = new ArrayList<it.lanvelor.tripcitymap.data.RadarCategory>(AppState.categories);
        AppState.selectedCategoryIds = new ArrayList<String>();
        // Example: categories with ids 3, 7 and 9 and getSelected values 1, 0 and 2 produce the id
        // list "3", "9".
        for (int i = 0; i < AppState.categories.size(); i++) {
            if (AppState.categories.get(i).getSelected() != 0) {
                AppState.selectedCategoryIds.add("" + AppState.categories.get(i).getId());
            }
        }
    }

    /**
     * Positions follow the row order built in onCreate, so 4 and 5 match the swapped titles.
     * Positions 0 and 3, and any others, fall to the default case and do nothing.
     */
    final void handleDrawerItem(int position) {
        switch (position) {
            case 1:

                AppSettings.activeSection = 0;
                AppSettings.mainMapActive=true;
                AppSettings.activeSubsection = 0;
                AppSettings.activeCode=123;
                AppSettings.activeTag="gggg";
                AppSettings.cityRadarActive = false;
                AppSettings.cityRadarRequested = false;
                AppSettings.cityRadarOpened = true;
                if (googleMap != null) {
                    googleMap.clear();
                }
                finish();

                // When the radar was opened from the my-city screen, that screen is finished too,
                // so the user lands back beyond both.
                if(AppState.openedFromMyCity){
                    AppState.openedFromMyCity=false;
                    if(IlMioComune.instance != null)
                        IlMioComune.instance.finish();
                }
                break;
            case 2:
                drawerLayout.closeDrawers();
                break;
            case 4:
                // Sends an analytics screen view tagged with the current stored position before
                // the availability check.
                Record tap1Record = new Record();
                tap1Record.setCategory("App");
                tap1Record.setAction("Tap My City");
                tap1Record.setType((byte) 0);
                if(getApplicationContext()!=null) {
                    AnalyticsTracker analyticsTracker = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.CityRadarActivity", tap1Record, AppSettings.latitude, AppSettings.longitude);
                    analyticsTracker.sendScreenView();
                }
                if (!AppSettings.myCityUnavailable) {
                    // Modes are switched before the delayed start, so they are already set when
                    // IlMioComune is created.
                    AppState.exploreMode = false;
                    AppState.myCityMode = true;
                    AppState.dashboardMode = false;
                    AppState.searchMode = false;
                    // The 200 ms delay lets the drawer start closing before the new activity
                    // appears.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(getApplication(), IlMioComune.class);
                            startActivity(intent);
                        }

                    }, 200);
                    drawerLayout.closeDrawers();
                } else {
                    Toast.makeText(this, getString(R.string.city_radar_il_mio_comune_inaccessibile), Toast.LENGTH_LONG).show();
                    drawerLayout.closeDrawers();
                }
                break;
            // Position 5 shows title index 4 because of the swap in the row order.
            case 5:

                // The notification centre, as row 5 of the other drawers opens it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Intent intent = new Intent(getApplication(), CentroNotificheActivity.class);
                        startActivity(intent);
                    }

                }, 200);
                drawerLayout.closeDrawers();
                break;


            case 6:
                Record tap2Record = new Record();
                tap2Record.setCategory("App");
                tap2Record.setAction("Tap Bookmarks");
                tap2Record.setType((byte) 0);
                AnalyticsTracker analyticsTracker2 = new AnalyticsTracker(getApplicationContext(),"it.lanvelor.tripcitymap.activity.CityRadarActivity",tap2Record,AppSettings.latitude,AppSettings.longitude);
                analyticsTracker2.sendScreenView();
                // With no bookmarks, any visible croutons are cancelled and a warning is shown
                // instead of opening the list.
                if (AppSettings.favoritesCount == 0) {
                    Crouton.cancelAllCroutons();
                    dialog = Crouton.makeText(this, getResources().getString(R.string.city_radar_no_pref), MessageStyles.warnStyle);
                    dialog.show();
                    drawerLayout.closeDrawers();
                } else {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Here the modes are set inside the delayed runnable, right before
                            // PreferitiActivity starts.
                            AppState.myCityMode = false;
                            AppState.bookmarksMode = true;
                            AppState.eventsMode = false;
                            Intent intent = new Intent(getApplication(), PreferitiActivity.class);
                            startActivity(intent);
                        }

                    }, 200);
                    drawerLayout.closeDrawers();

                }

                break;
            default:
                break;
        }

        // no fragment is created here, so the error branch is always taken
        Fragment fragment = null;
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, null).commit();
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);
            setTitle(navTitles[position]);
            drawerLayout.closeDrawer(drawerList);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }







    /**
     * Setters forward to the wrapped item and return the wrapper, so chained calls stay on the
     * platform interface.
     */
    private android.view.MenuItem wrapMenuItem(final MenuItem item) {
        // exposes an ActionBarSherlock item through the platform MenuItem interface
        return new android.view.MenuItem() {
            @Override
            public int getItemId() {
                return item.getItemId();
            }

            @Override
            public int getGroupId() {
                return item.getGroupId();
            }

            @Override
            public int getOrder() {
                return item.getOrder();
            }

            @Override
            public android.view.MenuItem setTitle(CharSequence title) {
                item.setTitle(title);
                return this;
            }

            @Override
            public android.view.MenuItem setTitle(int title) {
                item.setTitle(title);
                return this;
            }

            @Override
            public CharSequence getTitle() {
                return item.getTitle();
            }

            @Override
            public android.view.MenuItem setTitleCondensed(CharSequence title) {
                item.setTitleCondensed(title);
                return this;
            }

            @Override
            public CharSequence getTitleCondensed() {
                return item.getTitleCondensed();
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
            public Drawable getIcon() {
                return item.getIcon();
            }

            @Override
            public android.view.MenuItem setIntent(Intent intent) {
                item.setIntent(intent);
                return this;
            }

            @Override
            public Intent getIntent() {
                return item.getIntent();
            }

            @Override
            public android.view.MenuItem setShortcut(char numericChar, char alphaChar) {
                item.setShortcut(numericChar, alphaChar);
                return this;
            }

            @Override
            public android.view.MenuItem setNumericShortcut(char numericChar) {
                item.setNumericShortcut(numericChar);
                return this;
            }

            @Override
            public char getNumericShortcut() {
                return item.getNumericShortcut();
            }

            @Override
            public android.view.MenuItem setAlphabeticShortcut(char alphaChar) {
                item.setAlphabeticShortcut(alphaChar);
                return this;
            }

            @Override
            public char getAlphabeticShortcut() {
                return item.getAlphabeticShortcut();
            }

            @Override
            public android.view.MenuItem setCheckable(boolean checkable) {
                item.setCheckable(checkable);
                return this;
            }

            @Override
            public boolean isCheckable() {
                return item.isCheckable();
            }

            @Override
            public android.view.MenuItem setChecked(boolean checked) {
                item.setChecked(checked);
                return this;
            }

            @Override
            public boolean isChecked() {
                return item.isChecked();
            }

            @Override
            public android.view.MenuItem setVisible(boolean visible) {
                item.setVisible(visible);
                return this;
            }

            @Override
            public boolean isVisible() {
                return item.isVisible();
            }

            @Override
            public android.view.MenuItem setEnabled(boolean enabled) {
                item.setEnabled(enabled);
                return this;
            }

            @Override
            public boolean isEnabled() {
                return item.isEnabled();
            }

            @Override
            public boolean hasSubMenu() {
                return item.hasSubMenu();
            }

            @Override
            public SubMenu getSubMenu() {
                // Submenus are not exposed through this wrapper, whatever hasSubMenu reports.
                return null;
            }

            @Override
            public android.view.MenuItem setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener menuItemClickListener) {
                // The listener argument is dropped and the wrapped item is left untouched.
                return this;
            }

            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return item.getMenuInfo();
            }

            @Override
            public void setShowAsAction(int actionEnum) {
                item.setShowAsAction(actionEnum);
            }

            @Override
            public android.view.MenuItem setShowAsActionFlags(int actionEnum) {
                item.setShowAsActionFlags(actionEnum);
                return this;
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

            @Override
            public View getActionView() {
                return item.getActionView();
            }

            @Override
            public android.view.MenuItem setActionProvider(ActionProvider actionProvider) {
                // Action providers are neither forwarded nor stored; getActionProvider below
                // always returns null.
                return this;
            }

            @Override
            public ActionProvider getActionProvider() {
                return null;
            }

            @Override
            public boolean expandActionView() {
                return item.expandActionView();
            }

            @Override
            public boolean collapseActionView() {
                return item.collapseActionView();
            }

            @Override
            public boolean isActionViewExpanded() {
                return item.isActionViewExpanded();
            }

            @Override
            public android.view.MenuItem setOnActionExpandListener(android.view.MenuItem.OnActionExpandListener listener) {
                // The expand listener is dropped, unlike expandActionView and collapseActionView,
                // which are forwarded.
                return this;
            }
        };
    }

    /**
     * Called by EventBus for each CountResponse because onCreate registered this instance; it
     * rebuilds the drawer rows and swaps in a new adapter.
     */
    public void onEvent(CountResponse event) {
        navTitles = getResources().getStringArray(R.array.nav_drawer_items);
        TypedArray navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        // Looked up again so this method works from the views alone, even though onCreate already
        // stored the same list.
        drawerList = (ListView) findViewById(R.id.left_drawer);
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
        navDrawerItems.add(new NavDrawerItem(navTitles[0], navIcons.getResourceId(0, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[1], navIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[2], navIcons.getResourceId(2, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[3], navIcons.getResourceId(3, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[5], navIcons.getResourceId(5, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[4], navIcons.getResourceId(4, -1)));
        // This must stay identical to the list built in onCreate. Only the badge on the last item
        // changes, taking the count carried by the event instead of AppSettings.favoritesCount.
        navDrawerItems.add(new NavDrawerItem(navTitles[6], navIcons.getResourceId(6, -1), true, ""+event.getCount()));

        // Recycled only after all seven resource ids have been read.
        navIcons.recycle();
        NavDrawerAdapter adapter = new NavDrawerAdapter(getApplicationContext(),  navDrawerItems);
        drawerList.setAdapter(adapter);
    }
}
