/*
 * Shows points of interest on a Google map with a slide-up list, directions, satellite toggle and
 * "more results" paging, sharing its state with other screens through the static AppState and
 * AppSettings fields. onCreate wires the views, picks layout sizes from the display, stores one
 * LoadMorePoiTask and five PoiMarkersTask instances in AppState, and starts a sixth marker task.
 * setMapListeners calls setupMap, which calls computeBounds, and then fits the camera to
 * AppState.geoObjects. Marker clicks record a destination and a category selection that the
 * directions and external-maps buttons read. Info-window clicks hand the chosen GeoObject to
 * DettaglioPoiActivity. Leaving by back, home or the error dialog resets shared paging and
 * selection state before finish.
 */
package it.lanvelor.tripcitymap.Activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.PictureDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.larvalabs.svgandroid.SVGParser;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.ProxSearchTask;
import it.lanvelor.tripcitymap.Search.PulseSearchTask;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.TcmFileStore;
import it.lanvelor.tripcitymap.adapter.MapPoiAdapter;
import it.lanvelor.tripcitymap.adapter.PoiListItem;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own location, connection and map callback, so the GoogleApiClient and the
 * map fragment both report back to this instance.
 */
public class MapWithMenuActivity extends FragmentActivity implements
		ConnectionCallbacks, OnConnectionFailedListener,
		com.google.android.gms.location.LocationListener, OnMyLocationButtonClickListener,
		OnMapReadyCallback{

	/**
	 * Built in onCreate, connected in onResume and disconnected in onPause, so onConnected, and
	 * with it the update request, only happens while the activity is in the foreground.
	 */
	private GoogleApiClient googleApiClient;
	/**
	 * Static final, so every instance shares it: updates every 5000 ms, accepted as often as every
	 * 16 ms, at low-power priority.
	 */
	private final static LocationRequest locationRequest = LocationRequest
			.create().setInterval(5000).setFastestInterval(16)
			.setPriority(LocationRequest.PRIORITY_LOW_POWER);

	Animation slideUpAnimation;
	Animation slideDownAnimation;
	/**
	 * Raw pixel size of the default display, read in onCreate; it chooses the size band below and
	 * sizes the map and overlay views.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Every screen-size branch in onCreate assigns all eight of these layout values, so none keeps
	 * its zero default.
	 */
	int topMarginSmall;
	int bottomMarginSmall;
	int listCollapsedOffset;
	int mapBoundsHeight;
	private String addressName;
	boolean addressMissing;
	/**
	 * Corners of the fitted camera bounds, set by computeBounds; wherever the code finds either
	 * one null, fixed fallback corners are written into both.
	 */
	LatLng southWest;
	LatLng northEast;
	GoogleMap googleMap;

	ImageView directionsImage;
	ImageView morePoiImage;
	FrameLayout containersFrame;
	ListView listView;
	FrameLayout listFrame;
	FrameLayout morePoiFrame;
	FrameLayout directionsFrame;
	FrameLayout overlayFrame;
	FrameLayout extraFrame;
	
	private FrameLayout externalMapsFrame;

	/**
	 * Route panel: made visible, with containersFrame hidden, when a route is requested, and
	 * reversed by the cancel icon.
	 */
	FrameLayout frameToShow;
	/**
	 * Set by a marker click and cleared by a map click or by cancelling directions; the directions
	 * button refuses to run while it is false.
	 */
	boolean destinationSelected = false;
	/**
	 * Destination for the directions and external-maps buttons. A marker click whose title matches
	 * a POI name overwrites it, so these initial values apply only until that happens.
	 */
	double destLatitude = 44.618455;
	double destLongitude = 7.629998;
	ProgressDialog progressDialog;
	private ImageView cancelDirectionsImage;
	/**
	 * Holds the crouton shown most recently; each new warning cancels all earlier croutons first.
	 */
	Crouton notification;

	Button editMapButton;
	/**
	 * False while the map is normal, true while it is satellite; editMapButton toggles it.
	 */
	boolean flipped;
	int listOpenHeight;
	private int listFullHeight;
	/**
	 * Makes the overlay resize run only on the first list opening during this activity's life.
	 */
	boolean listOpenedOnce = false;
	View mapView;
	private int markerOffsetSmall;
	private int markerOffsetLarge;
	double unusedDistance;
	double unusedLatitude;
	boolean noMorePois = false;
	MapPoiAdapter poiAdapter;
	ProgressBar loadingMoreBar;
	/**
	 * The POIs behind the markers. Marker and info-window clicks copy this list into
	 * AppState.currentGeoObjects, so marker titles can be matched back to objects and indexes.
	 */
	List<GeoObject> geoObjects;
	List<GeoObject> cachedGeoObjects;
	ImageView mapUpDownImage;
	ScrollView listScrollView;
	/**
	 * Starts empty rather than null, though containsName also handles null.
	 */
	List<String> selectedNames = new ArrayList<String>();

	BitmapFactory.Options bitmapOptions;

	public MapWithMenuActivity() {
		this.bitmapOptions = new BitmapFactory.Options();
	}
	
	/**
	 * Receives the map requested by getMapAsync in onCreate. setupMap fetches the map itself only
	 * while this field is still null. The my-location layer is turned on here without the
	 * AppState.deviceLocationEnabled check that setupMap makes.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		this.googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.setMyLocationEnabled(true);
		googleMap.setOnMyLocationButtonClickListener(this);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById below, which all look up views in this layout.
		setContentView(R.layout.activiy_map_with_menu);
		// onDestroy sets this back to false.
		AppState.mapVisible = true;
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// Asynchronous: googleMap stays null until onMapReady. Nothing in onCreate dereferences it
		// directly; only the click handlers do, at tap time.
		mapFragment.getMapAsync(this);

		googleApiClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks((ConnectionCallbacks) this)
				.addOnConnectionFailedListener((OnConnectionFailedListener) this).build();

		loadingMoreBar = (ProgressBar) findViewById(R.id.pbLoadingMorePois);
		// Stored in AppState for use outside this class; the more-results tap creates a fresh
		// LoadMorePoiTask each time instead of reusing this one.
		AppState.morePoiTask = new LoadMorePoiTask(this);

		// The cache is filled only when a search was already active when the activity was created.
		if (AppState.searchActive) {
			cachedGeoObjects = AppState.savedGeoObjects;
		}
		AppSettings.returnedFromMap = false;

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(R.drawable.ic_96);
		getActionBar().setTitle(getString(R.string.mappalista_titolo));

		this.containersFrame = (FrameLayout) findViewById(R.id.conteiners);
		this.listFrame = (FrameLayout) findViewById(R.id.frmList);
		this.morePoiFrame = (FrameLayout) findViewById(R.id.frmMorePoi);
		this.directionsFrame = (FrameLayout) findViewById(R.id.frmDirections);
		this.cancelDirectionsImage = (ImageView) findViewById(R.id.imgCancelMapDir);
		this.externalMapsFrame = (FrameLayout) findViewById(R.id.frmGotoExternalMaps);
		this.frameToShow = (FrameLayout) findViewById(R.id.FrameToShow);
		ImageView upDownImage = (ImageView) findViewById(R.id.imgMapUpDown);
		this.editMapButton = (Button) findViewById(R.id.btnEditMap);
		this.mapView = (View) findViewById(R.id.map);
		this.listView = (ListView) findViewById(R.id.listView1);
		this.listScrollView = (ScrollView) findViewById(R.id.scrollView_listscorevole);
		this.overlayFrame = (FrameLayout) findViewById(R.id.frmsovramappa);
		this.directionsImage = (ImageView) findViewById(R.id.imgDirections);
		// Alpha 55 marks the directions icon as inactive. A marker click raises it to 255, and a
		// map click or cancelling directions lowers it again.
		this.directionsImage.setAlpha(55);

		this.morePoiImage = (ImageView) findViewById(R.id.imgMorePoi);

		// Widths of exactly 800 or 600 take fixed values whatever the height; any other width is
		// banded by height. Example: a 720 x 1280 display skips both width checks, fails < 850 and
		// < 1000, and passes < 1400, so listCollapsedOffset is 240 and listOpenHeight is 600.
		this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		if (this.screenWidth == 800) {
			topMarginSmall = 97;
			bottomMarginSmall = 65;
			listCollapsedOffset = 160;
			mapBoundsHeight = 500;
			listOpenHeight = 450;
			listFullHeight = 490;
			markerOffsetSmall = 170;
			markerOffsetLarge = 310;

		} else if (this.screenWidth == 600) {
			topMarginSmall = 97;
			bottomMarginSmall = 65;
			listCollapsedOffset = 170;
			mapBoundsHeight = 500;
			listOpenHeight = 450;
			listFullHeight = 490;
			markerOffsetSmall = 170;
			markerOffsetLarge = 310;

		} else {
			if (this.screenHeight < 850) {
				topMarginSmall = 145;
				bottomMarginSmall = 77;
				listCollapsedOffset = 170;
				mapBoundsHeight = 500;
				listOpenHeight = 450;
				listFullHeight = 490;
				markerOffsetSmall = 170;
				markerOffsetLarge = 310;

			} else if (this.screenHeight < 1000) {
				topMarginSmall = 145;
				bottomMarginSmall = 77;
				listCollapsedOffset = 170;
				mapBoundsHeight = 500;
				listOpenHeight = 450;
				listFullHeight = 490;
				markerOffsetSmall = 170;
				markerOffsetLarge = 310;

			} else if (this.screenHeight < 1400) {
				topMarginSmall = 194;
				bottomMarginSmall = 124;
				listCollapsedOffset = 240;
				mapBoundsHeight = 500;
				listOpenHeight = 600;
				listFullHeight = 700;
				markerOffsetSmall = 250;
				markerOffsetLarge = 600;

			} else if (this.screenHeight >= 1400) {
				topMarginSmall = 291;
				bottomMarginSmall = 186;
				listCollapsedOffset = 340;
				mapBoundsHeight = 500;
				listOpenHeight = 900;
				listFullHeight = 980;
				markerOffsetSmall = 340;
				markerOffsetLarge = 800;

			}

		}
		// One redraw task per extra search page (run by the search tasks when a page arrives). The
		// sixth, created below, is the one that runs now.
		AppState.firstPageTask = new PoiMarkersTask(this);
		AppState.secondPageTask = new PoiMarkersTask(this);
		AppState.thirdPageTask = new PoiMarkersTask(this);
		AppState.fourthPageTask = new PoiMarkersTask(this);
		AppState.fifthPageTask = new PoiMarkersTask(this);

		new PoiMarkersTask(this).execute();

		// Undoes what the directions button set up: it dims the icon, clears the destination,
		// shows the controls again and hides the route panel. The shared refresh handler is called
		// only when one has been set.
		this.cancelDirectionsImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				directionsImage.setAlpha(55);
				destinationSelected = false;
				containersFrame.setVisibility(View.VISIBLE);
				frameToShow.setVisibility(View.INVISIBLE);

				if (AppSettings.refreshHandler != null) {
					AppSettings.refreshHandler.refresh();
				}

			}
		});
		// Loads a new flip animator on each tap and targets this button. The map type changes
		// before the 500 ms animation starts, in both directions. The tap needs googleMap already
		// stored by onMapReady.
		this.editMapButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ObjectAnimator set = (ObjectAnimator) AnimatorInflater
						.loadAnimator(getApplicationContext(),
								R.anim.flipping);
				set.setTarget(editMapButton);
				if (flipped == false) {
					MapWithMenuActivity.this.googleMap
							.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					flipped = true;
					set.setDuration(500);
					set.start();

				} else {
					MapWithMenuActivity.this.googleMap
							.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					flipped = false;
					set.setDuration(500);
					set.start();
				}

			}
		});

		// Opens the route externally through ACTION_VIEW. saddr is AppSettings' latitude and
		// longitude, daddr is the current destination fields, and AppSettings.externalMapsSuffix
		// is appended as it is after the destination longitude.
		this.externalMapsFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?saddr="
								+ AppSettings.latitude + ","
								+ AppSettings.longitude + "&daddr="
								+ MapWithMenuActivity.this.destLatitude + ","
								+ MapWithMenuActivity.this.destLongitude
								+ AppSettings.externalMapsSuffix));
				startActivity(intent);
			}
		});
		// Logs a "More Results" analytics view, then either pages the active search or loads more
		// plain POIs; both paths show the same limit warning when they refuse.
		this.morePoiFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Record analyticsRecord = new Record();
				analyticsRecord.setUserName("Results");
				analyticsRecord.setPhone("More Results");
				analyticsRecord.setKind((byte) 0);
				if (getApplicationContext() != null) {
					AnalyticsTracker tracker = new AnalyticsTracker(
							getApplicationContext(),
							"it.lanvelor.tripcitymap.activity.MapWithMenuActivity",
							analyticsRecord,
							AppState.userLatitude,
							AppState.userLongitude);
					tracker.sendScreenView();
				}
				// Search results page through at most four extra requests. searchPage goes 0 to
				// 4, and the fifth tap shows the limit warning. Plain POI paging instead checks
				// morePoiPages <= 4 and noMorePois, neither of which is changed in this handler.
				if (AppState.searchActive) {
					if (AppState.searchPage < 4) {
						++AppState.searchPage;
						// The search is repeated by PulseSearchTask unless around-me mode is on,
						// in which case ProxSearchTask runs; both get this activity and show the
						// same waiting toast.
						if (!AppState.aroundMeMode) {
							Toast.makeText(
									MapWithMenuActivity.this,
									getString(R.string.mappalista_attendi_ricerca),
									Toast.LENGTH_SHORT).show();
							new PulseSearchTask(MapWithMenuActivity.this)
									.execute();
						} else if (AppState.aroundMeMode) {
							Toast.makeText(
									MapWithMenuActivity.this,
									getString(R.string.mappalista_attendi_ricerca),
									Toast.LENGTH_SHORT).show();
							new ProxSearchTask(MapWithMenuActivity.this)
									.execute();
						}

					} else {
						// Each tap past the limit dims the icon again and replaces any earlier
						// crouton with one warning.
						MapWithMenuActivity.this.morePoiImage.setAlpha(55);
						Crouton.cancelAllCroutons();
						notification = Crouton.makeText(
								MapWithMenuActivity.this,
								getString(R.string.mappalista_limiteraggiunto),
								MessageStyles.warnStyle);
						notification.show();
					}
				} else {
					// The progress bar is shown before the task starts. A new task object is made
					// for each tap.
					if (AppState.morePoiPages <= 4 && noMorePois == false) {
						loadingMoreBar.setVisibility(View.VISIBLE);
						new LoadMorePoiTask(MapWithMenuActivity.this)
								.execute();
					} else {
						MapWithMenuActivity.this.morePoiImage.setAlpha(55);
						Crouton.cancelAllCroutons();
						notification = Crouton.makeText(
								MapWithMenuActivity.this,
								getString(R.string.mappalista_limiteraggiunto),
								MessageStyles.warnStyle);
						notification.show();
					}
				}

			}

		});
		// Three checks run in order: device location, a selected destination, then internet. The
		// route panel is shown and the controls hidden before the internet check, so with no
		// connection the toast appears over the already visible panel.
		this.directionsFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AppState.deviceLocationEnabled) {
					Toast.makeText(MapWithMenuActivity.this,
							getString(R.string.mappalista_attiva_gps),
							Toast.LENGTH_SHORT).show();
				} else if (destinationSelected == false) {
					Toast.makeText(
							MapWithMenuActivity.this,
							getString(R.string.mappalista_seleziona_destinazione),
							Toast.LENGTH_SHORT).show();
				} else {
					// Looks the panel up again rather than reusing the view found in onCreate; it
					// is the same id.
					frameToShow = (FrameLayout) findViewById(R.id.FrameToShow);
					frameToShow.setVisibility(View.VISIBLE);
					containersFrame.setVisibility(View.INVISIBLE);
					if (AppSettings.hasInternet) {
						// latitude and longitude are boxed and are unboxed here.
						String url = buildDirectionsUrl(
								AppSettings.latitude.doubleValue(),
								AppSettings.longitude.doubleValue(),
								MapWithMenuActivity.this.destLatitude,
								MapWithMenuActivity.this.destLongitude);
						// The URL is handed over as the task's only argument.
						new MapWithMenuDownloadTask(
								MapWithMenuActivity.this)
								.execute(new String[] { url });
					} else {
						Toast.makeText(
								MapWithMenuActivity.this,
								getString(R.string.mappalista_no_internet),
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		// The list starts hidden; listFrame reveals it, and overlayFrame or upDownImage hide it
		// again.
		MapWithMenuActivity.this.listScrollView.setVisibility(View.INVISIBLE);
		// Logs an "Open List" analytics view, then frames the POIs and opens the list. Nothing
		// happens when AppState.geoObjects is null, and a toast appears when it is empty.
		this.listFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ---send to Analytics---
				Record analyticsRecord = new Record();
				analyticsRecord.setUserName("Results");
				analyticsRecord.setPhone("Open List");
				analyticsRecord.setKind((byte) 0);
				if (getApplicationContext() != null) {
					AnalyticsTracker tracker = new AnalyticsTracker(
							getApplicationContext(),
							"it.lanvelor.tripcitymap.activity.MapWithMenuActivity",
							analyticsRecord,
							AppState.userLatitude,
							AppState.userLongitude);
					tracker.sendScreenView();
				}

				if (AppState.geoObjects != null) {
					if (AppState.geoObjects.size() > 0) {
						// Needs southWest and northEast already set, as computeBounds does. Each
						// corner moves 0.003 degrees outward, so (45.000, 7.600) to (45.100,
						// 7.700) becomes (44.997, 7.597) to (45.103, 7.703). The result is fitted
						// into screenWidth x mapBoundsHeight with no padding.
						LatLng southWest = new LatLng(
								MapWithMenuActivity.this.southWest.latitude - 0.003,
								MapWithMenuActivity.this.southWest.longitude - 0.003);
						LatLng northEast = new LatLng(
								MapWithMenuActivity.this.northEast.latitude + 0.003,
								MapWithMenuActivity.this.northEast.longitude + 0.003);
						LatLngBounds latLngBounds = new LatLngBounds(
								southWest, northEast);
						CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
						latLngBounds, MapWithMenuActivity.this.screenWidth,
						mapBoundsHeight, 0);
						MapWithMenuActivity.this.googleMap.animateCamera(cu,
								800, null);
						// Only on first opening, the overlay is sized to the space above the list:
						// screenHeight - listOpenHeight, or screenHeight - listOpenHeight / 2 for
						// a single POI. With 1280 and 600 that is 680 px for several POIs and 980
						// for one, since integer division gives 300.
						if (!MapWithMenuActivity.this.listOpenedOnce) {
							MapWithMenuActivity.this.listOpenedOnce = true;
							if (AppState.geoObjects.size() > 1) {
								MapWithMenuActivity.this.overlayFrame
										.setLayoutParams(new LinearLayout.LayoutParams(
												android.view.ViewGroup.LayoutParams.MATCH_PARENT,
												MapWithMenuActivity.this.screenHeight
														- MapWithMenuActivity.this.listOpenHeight));
							} else {
								MapWithMenuActivity.this.overlayFrame
										.setLayoutParams(new LinearLayout.LayoutParams(
												android.view.ViewGroup.LayoutParams.MATCH_PARENT,
												MapWithMenuActivity.this.screenHeight
														- MapWithMenuActivity.this.listOpenHeight / 2));
							}
						}
						// While the list is open the map gets the full screen height; the close
						// handlers reduce it to screenHeight - listCollapsedOffset.
						MapWithMenuActivity.this.mapView
								.setLayoutParams(new RelativeLayout.LayoutParams(
										android.view.ViewGroup.LayoutParams.MATCH_PARENT,
										MapWithMenuActivity.this.screenHeight));
						MapWithMenuActivity.this.listScrollView
								.setVisibility(View.VISIBLE);
						// slideUpAnimation is loaded after this listener is registered, but it is
						// read at tap time, by which point onCreate has finished.
						MapWithMenuActivity.this.listScrollView
								.startAnimation(MapWithMenuActivity.this.slideUpAnimation);
						MapWithMenuActivity.this.listScrollView
								.scrollTo(0, 100);
						// Hides the bottom controls while the list covers them; the close handlers
						// show all four again.
						MapWithMenuActivity.this.listFrame
								.setVisibility(View.INVISIBLE);
						MapWithMenuActivity.this.morePoiFrame
								.setVisibility(View.INVISIBLE);
						MapWithMenuActivity.this.directionsFrame
								.setVisibility(View.INVISIBLE);
						MapWithMenuActivity.this.containersFrame
								.setVisibility(View.INVISIBLE);
					} else {
						Toast.makeText(MapWithMenuActivity.this,
								"Non ci sono punti di interessi intorno a te",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		this.slideUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_up);
		this.slideDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_down);

		// Closes the list: it logs "Close List", fits the camera with 50 px padding, shrinks the
		// map, slides the list down and shows the controls again. upDownImage repeats exactly
		// these steps, so a change here should be made there too.
		this.overlayFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ---send to Analytics---
				Record analyticsRecord = new Record();
				analyticsRecord.setUserName("Results");
				analyticsRecord.setPhone("Close List");
				analyticsRecord.setKind((byte) 0);
				if (getApplicationContext() != null) {
					AnalyticsTracker tracker = new AnalyticsTracker(
							getApplicationContext(),
							"it.lanvelor.tripcitymap.activity.MapWithMenuActivity",
							analyticsRecord,
							AppState.userLatitude,
							AppState.userLongitude);
					tracker.sendScreenView();
				}

				// The fallback corners are written into the fields, so later camera fits reuse
				// them until computeBounds replaces them.
				if (MapWithMenuActivity.this.southWest == null
						|| MapWithMenuActivity.this.northEast == null) {
					MapWithMenuActivity.this.southWest = new LatLng(
							38.097438, 10.560707);
					MapWithMenuActivity.this.northEast = new LatLng(
							46.827921, 14.471839);
				}
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
						new LatLngBounds(MapWithMenuActivity.this.southWest,
								MapWithMenuActivity.this.northEast),
						MapWithMenuActivity.this.screenWidth,
						mapBoundsHeight, 50);
				MapWithMenuActivity.this.googleMap
						.animateCamera(cu, 800, null);
				MapWithMenuActivity.this.mapView
						.setLayoutParams(new RelativeLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.MATCH_PARENT,
								MapWithMenuActivity.this.screenHeight
										- listCollapsedOffset));
				MapWithMenuActivity.this.listScrollView
						.startAnimation(MapWithMenuActivity.this.slideDownAnimation);
				MapWithMenuActivity.this.listScrollView
						.setVisibility(View.INVISIBLE);
				MapWithMenuActivity.this.listFrame.setVisibility(View.VISIBLE);
				MapWithMenuActivity.this.morePoiFrame
						.setVisibility(View.VISIBLE);
				MapWithMenuActivity.this.directionsFrame
						.setVisibility(View.VISIBLE);
				MapWithMenuActivity.this.containersFrame
						.setVisibility(View.VISIBLE);
			}
		});
		// Same steps and the same "Close List" label as the overlay handler above.
		upDownImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ---send to Analytics---
				Record analyticsRecord = new Record();
				analyticsRecord.setUserName("Results");
				analyticsRecord.setPhone("Close List");
				analyticsRecord.setKind((byte) 0);
				if (getApplicationContext() != null) {
					AnalyticsTracker tracker = new AnalyticsTracker(
							getApplicationContext(),
							"it.lanvelor.tripcitymap.activity.MapWithMenuActivity",
							analyticsRecord,
							AppState.userLatitude,
							AppState.userLongitude);
					tracker.sendScreenView();
				}

				if (MapWithMenuActivity.this.southWest == null
						|| MapWithMenuActivity.this.northEast == null) {
					MapWithMenuActivity.this.southWest = new LatLng(
							38.097438, 10.560707);
					MapWithMenuActivity.this.northEast = new LatLng(
							46.827921, 14.471839);
				}
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
						new LatLngBounds(MapWithMenuActivity.this.southWest,
								MapWithMenuActivity.this.northEast),
						MapWithMenuActivity.this.screenWidth,
						mapBoundsHeight, 50);
				MapWithMenuActivity.this.googleMap
						.animateCamera(cu, 800, null);
				MapWithMenuActivity.this.mapView
						.setLayoutParams(new RelativeLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.MATCH_PARENT,
								MapWithMenuActivity.this.screenHeight
										- listCollapsedOffset));
				MapWithMenuActivity.this.listScrollView
						.startAnimation(MapWithMenuActivity.this.slideDownAnimation);
				MapWithMenuActivity.this.listScrollView
						.setVisibility(View.INVISIBLE);
				MapWithMenuActivity.this.listFrame.setVisibility(View.VISIBLE);
				MapWithMenuActivity.this.morePoiFrame
						.setVisibility(View.VISIBLE);
				MapWithMenuActivity.this.directionsFrame
						.setVisibility(View.VISIBLE);
				MapWithMenuActivity.this.containersFrame
						.setVisibility(View.VISIBLE);
			}

		});
		
	}

	/**
	 * Walks geoObjects in order, building one PoiListItem per object with the same icon, its name
	 * and an address name. The address name becomes an empty string when the address or its name
	 * is null. addressName is a field, so afterwards it holds the last object's value. A null
	 * address also sets addressMissing, and nothing in this method sets it back to false.
	 */
	final void buildPoiList() {
		List<PoiListItem> pl = new ArrayList<PoiListItem>();
		for (int i = 0; i < this.geoObjects.size(); i++) {
			GeoObject obj = geoObjects.get(i);
			String name = obj.getName();
			if (obj.getAddress() != null) {
			if (obj.getAddress().getAddressName() != null) {
				addressName = obj.getAddress().getAddressName();
			} else {
				addressName = "";
			}
			} else {
				addressName = "";
				addressMissing = true;
			}
				pl.add(new PoiListItem(R.drawable.ic_no_internet, name, addressName));
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick one of the three buttons, and each one
	 * ends in resetAndFinish. Negative opens MainActivity with CLEAR_TOP and an "Exit me" extra,
	 * then the system settings screen. Neutral only resets and finishes. Positive opens
	 * MainActivity the same way, without settings.
	 */
	public void showErrorDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setTitle(getString(R.string.mappalista_erroredati_titolo));
		alertDialogBuilder
				.setMessage(getString(R.string.mappalista_erroredati_messaggio));
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setNegativeButton(
				getString(R.string.mappalista_erroredati_opzioni),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent mainIntent = new Intent(
								MapWithMenuActivity.this, MainActivity.class);
						mainIntent
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mainIntent.putExtra("Exit me", true);
						startActivity(mainIntent);
						Intent settings = new Intent("android.settings.SETTINGS");
						startActivity(settings);
						dialog.cancel();
						resetAndFinish();
					}
				});

		alertDialogBuilder.setNeutralButton(
				getString(R.string.mappalista_erroredati_riprova),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						resetAndFinish();
					}
				});

		alertDialogBuilder.setPositiveButton(
				getString(R.string.mappalista_erroredati_chiudi),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent mainIntent = new Intent(
								MapWithMenuActivity.this, MainActivity.class);
						mainIntent
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mainIntent.putExtra("Exit me", true);
						startActivity(mainIntent);
						dialog.cancel();
						resetAndFinish();
					}
				});
		alertDialogBuilder.show();

	}

	/**
	 * Same reset as the back key and the home item. When no search is active, it reapplies
	 * AppSettings.contentView's current size as fixed layout params and toggles contentOverlay
	 * invisible then visible. It then resets the shared counters, clears the markers, zeroes
	 * selection and paging, ends search mode and finishes. It always returns false.
	 */
	public boolean resetAndFinish() {
		if (!AppState.searchActive) {
			AppSettings.contentView
					.setLayoutParams(new FrameLayout.LayoutParams(
							AppSettings.contentView.getWidth(),
							AppSettings.contentView.getHeight()));
			AppSettings.contentOverlay.setVisibility(View.INVISIBLE);
			AppSettings.contentOverlay.setVisibility(View.VISIBLE);
		}
		AppSettings.errorCount = 0;
		AppSettings.requestCode = 123;
		AppSettings.fillerText = "gggg";

		// googleMap is still null if the map never became ready.
		if (googleMap != null)
			googleMap.clear();
		AppState.currentGeoObjects = null;
		AppState.selectedIndex = 0;
		AppState.morePoiPages = 0;
		AppState.searchPage = 0;
		AppState.searchActive = false;
		finish();
		return false;
	}

	/**
	 * Calls computeBounds first, so southWest and northEast reflect AppState.geoObjects. When
	 * googleMap is still null, the map is taken directly from the fragment and set up there.
	 * Otherwise the existing map only gets the info-window adapter and a camera fit.
	 */
	private void setupMap() {
		computeBounds();
		if (this.googleMap == null) {
			this.googleMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();

			// check if map is created successfully or not
			if (this.googleMap != null) {
				if (AppState.deviceLocationEnabled) {
					this.googleMap.setMyLocationEnabled(true);
					this.googleMap.setOnMyLocationButtonClickListener(this);
				} else {
					// Without device location, the fallback corners are assigned and computeBounds
					// runs again; whenever AppState.geoObjects is non-empty it overwrites them.
					this.southWest = new LatLng(38.097438, 10.560707);
					this.northEast = new LatLng(46.827921, 14.471839);
					computeBounds();
					this.googleMap.setMyLocationEnabled(false);
				}
				if (AppState.savedLatLng != null) {
					// savedLatLng is a "lat,lon" string, so "45.07,7.68" gives LatLng(45.07,
					// 7.68). Both parts must be present and numeric, or parsing throws.
					String[] splittedCoords = AppState.savedLatLng.split(",");
					LatLng latLng = new LatLng(
							Double.parseDouble(splittedCoords[0]),
							Double.parseDouble(splittedCoords[1]));
					// Jumps to the saved point at zoom 15 before the animated zoom steps.
					this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							latLng, 15));
					this.googleMap.animateCamera(CameraUpdateFactory.zoomIn());
					this.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(10), 2000, null);

					// One-shot: on the next camera change it fits the bounds with 100 px padding,
					// then removes itself, so later user panning is not pulled back.
					this.googleMap.setOnCameraChangeListener(new OnCameraChangeListener() {

						@Override
						public void onCameraChange(CameraPosition position) {
							if (MapWithMenuActivity.this.southWest == null
									|| MapWithMenuActivity.this.northEast == null) {
								MapWithMenuActivity.this.southWest = new LatLng(
										38.097438, 10.560707);
								MapWithMenuActivity.this.northEast = new LatLng(
										46.827921, 14.471839);
							}
							googleMap
									.animateCamera(CameraUpdateFactory
											.newLatLngBounds(new LatLngBounds(
													MapWithMenuActivity.this.southWest,
													MapWithMenuActivity.this.northEast),
													100));
							googleMap
									.setOnCameraChangeListener((OnCameraChangeListener) null);
						}
					});
				} else {
					if (MapWithMenuActivity.this.southWest == null
							|| MapWithMenuActivity.this.northEast == null) {
						MapWithMenuActivity.this.southWest = new LatLng(
								38.097438, 10.560707);
						MapWithMenuActivity.this.northEast = new LatLng(
								46.827921, 14.471839);
					}
					// With no saved point the camera fits at once, using the form that takes an
					// explicit width and height.
					this.googleMap.animateCamera(CameraUpdateFactory
							.newLatLngBounds(new LatLngBounds(MapWithMenuActivity.this.southWest,
									MapWithMenuActivity.this.northEast),
									this.screenWidth, mapBoundsHeight, 50));
				}

				this.googleMap.setInfoWindowAdapter(new PoiInfoWindowAdapter(
						MapWithMenuActivity.this));

			}

		} else {
			this.googleMap.setInfoWindowAdapter(new PoiInfoWindowAdapter(
					MapWithMenuActivity.this));
			if (AppState.deviceLocationEnabled) {
				if (MapWithMenuActivity.this.southWest == null
						|| MapWithMenuActivity.this.northEast == null) {
					MapWithMenuActivity.this.southWest = new LatLng(
							38.097438, 10.560707);
					MapWithMenuActivity.this.northEast = new LatLng(
							46.827921, 14.471839);
				}
				googleMap.animateCamera(CameraUpdateFactory
						.newLatLngBounds(new LatLngBounds(MapWithMenuActivity.this.southWest,
								MapWithMenuActivity.this.northEast),
								this.screenWidth, mapBoundsHeight, 50));
			} else {
				if (MapWithMenuActivity.this.southWest == null
						|| MapWithMenuActivity.this.northEast == null) {
					MapWithMenuActivity.this.southWest = new LatLng(
							38.097438, 10.560707);
					MapWithMenuActivity.this.northEast = new LatLng(
							46.827921, 14.471839);
				}
				googleMap.animateCamera(CameraUpdateFactory
						.newLatLngBounds(new LatLngBounds(MapWithMenuActivity.this.southWest,
								MapWithMenuActivity.this.northEast),
								this.screenWidth, mapBoundsHeight, 50));
				// Same one-shot refit as above: the first camera change after this fit triggers a
				// 100 px padded fit, then the listener removes itself.
				googleMap
						.setOnCameraChangeListener(new OnCameraChangeListener() {

							@Override
							public void onCameraChange(CameraPosition position) {
								if (MapWithMenuActivity.this.southWest == null
										|| MapWithMenuActivity.this.northEast == null) {
									MapWithMenuActivity.this.southWest = new LatLng(
											38.097438, 10.560707);
									MapWithMenuActivity.this.northEast = new LatLng(
											46.827921, 14.471839);
								}
								googleMap
										.animateCamera(CameraUpdateFactory
												.newLatLngBounds(new LatLngBounds(
														MapWithMenuActivity.this.southWest,
														MapWithMenuActivity.this.northEast),
														100));
								googleMap
										.setOnCameraChangeListener((OnCameraChangeListener) null);
							}
						});
			}
		}
	}

	/**
	 * Needs AppState.geoObjects to be non-null. Copies each object's point into parallel latitude
	 * and longitude arrays, then uses AppUtils.findMin and findMax of each array as the corners.
	 * With minimum and maximum, the points (45.0, 7.6) and (45.2, 7.5) give southWest (45.0, 7.5)
	 * and northEast (45.2, 7.6). An empty list instead shows an alert crouton, leaves the corners
	 * unchanged and finishes.
	 */
	public void computeBounds() {
		double latArray[];
		double lonArray[];
		latArray = new double[AppState.geoObjects.size()];
		lonArray = new double[AppState.geoObjects.size()];

		for (int i = 0; i < AppState.geoObjects.size(); i++) {
			latArray[i] = AppState.geoObjects.get(i).getGeoInfo().getPoint()
					.getLatitude();
			lonArray[i] = AppState.geoObjects.get(i).getGeoInfo().getPoint()
					.getLongitude();

		}
		if (latArray.length > 0 && lonArray.length > 0) {
			double maxlat = AppUtils.findMax(latArray);
			double minlat = AppUtils.findMin(latArray);
			double maxlon = AppUtils.findMax(lonArray);
			double minlon = AppUtils.findMin(lonArray);

			this.southWest = new LatLng(minlat, minlon);
			this.northEast = new LatLng(maxlat, maxlon);
		} else {
			Crouton.cancelAllCroutons();
			this.notification = Crouton.makeText(this, getResources()
					.getString(R.string.mappalista_errore),
					MessageStyles.alertStyle);
			this.notification.show();
			MapWithMenuActivity.this.finish();
		}
	}

	/**
	 * Needs a map: setupMap fetches one only while googleMap is null, and the registrations below
	 * dereference it. Registers the info-window, marker and map-click listeners after setupMap has
	 * fitted the camera.
	 */
	public void setMapListeners() {

		setupMap();
		googleMap
				.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

					@Override
					public void onInfoWindowClick(Marker marker) {
						// Marker titles are matched against POI names, so with duplicate names the
						// last match wins. If nothing matches, selectedIndex keeps its previous
						// value.
						AppState.currentGeoObjects = MapWithMenuActivity.this.geoObjects;
						AppState.openedFromMap = true;
						String selectedPoi = marker.getTitle();
						for (int i = 0; i < AppState.currentGeoObjects.size(); i++) {
							if (AppState.currentGeoObjects.get(i).getName()
									.equals(selectedPoi)) {
								AppState.selectedIndex = i;
							}
						}
						// Finds the category whose code, turned into a string, equals the POI's
						// categoryId; setting i to the size ends the loop at the first match.
						String categoryId = AppState.currentGeoObjects
								.get(AppState.selectedIndex).getCategoryId();
						for (int i = 0; i < AppState.categories.size(); i++) {
							if (categoryId.equals(""
									+ AppState.categories.get(i).getCode())) {
								String categoryIdText = ""
										+ AppState.categories.get(i).getId();
								i = AppState.categories.size();
							}
						}
						// Reads this.geoObjects, the same list just stored in
						// AppState.currentGeoObjects, so the index lines up.
						GeoObject go = geoObjects.get(AppState.selectedIndex);
						go.setInappFrom("Map");
						// The POI is handed to the detail screen, tagged as coming from the map.
						EventBus.getDefault().postSticky(go);
						
						// The POI was posted as a sticky event just before, so
						// DettaglioPoiActivity can still receive it after it starts and registers
						// with EventBus.
						Intent i = new Intent(MapWithMenuActivity.this,
								DettaglioPoiActivity.class);
						startActivity(i);

					}
				});

		// Turns the directions icon on and records the tapped POI as the destination. With
		// duplicate names the last match's coordinates win. With no match the previous destination
		// stays, yet destinationSelected still becomes true.
		googleMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				directionsImage.setAlpha(255);
				destinationSelected = true;
				AppState.currentGeoObjects = MapWithMenuActivity.this.geoObjects;
				String selectedPoi = marker.getTitle();
				for (int i = 0; i < AppState.currentGeoObjects.size(); i++) {
					if (AppState.currentGeoObjects.get(i).getName()
							.equals(selectedPoi)) {
						MapWithMenuActivity.this.destLatitude = AppState.currentGeoObjects
								.get(i).getGeoInfo().getPoint()
								.getLatitude();
						MapWithMenuActivity.this.destLongitude = AppState.currentGeoObjects
								.get(i).getGeoInfo().getPoint()
								.getLongitude();
					}
				}

				// Starts as an empty GeoObject, so a title with no match still gives a non-null
				// object for the distance text below.
				GeoObject selectedGeoObj = new GeoObject();
				for (int i = 0; i < AppState.currentGeoObjects.size(); i++) {
					if (AppState.currentGeoObjects.get(i).getName()
							.equals(selectedPoi)) {
						selectedGeoObj = AppState.currentGeoObjects
								.get(i);
						AppState.selectedCategoryId = AppState.currentGeoObjects
								.get(i).getCategoryId();
					}
				}
				// First maps the selected category id back to a key through categoryMap, where the
				// last matching entry wins. The categories list then overrides both key and id
				// when a code equals the POI's categoryId, stopping at the first match.
				if (AppState.categoryMap != null) {
					for (String key : AppState.categoryMap
							.keySet()) {
						if (AppState.categoryMap.get(
								key).equals(AppState.selectedCategoryId)) {
							AppState.selectedCategoryKey = key;
						}
					}
				}
				String d = "" + selectedGeoObj.getCategoryId();
				for (int i = 0; i < AppState.categories.size(); i++) {
					String c2 = ""
							+ AppState.categories.get(i)
									.getCode();
					if (d.equals(c2)) {
						AppState.selectedCategoryKey = AppState.categories
								.get(i).getKey();
						AppState.selectedCategoryId = ""
								+ AppState.categories.get(i)
										.getId();
						i = AppState.categories.size();
					}
				}
				// Under 1000 m the distance is rounded to whole metres, since the power of 10.0 to
				// 0.0 is 1: 523.6 becomes "524.0 m", then "524 m". From 1000 m up it is kilometres
				// to one decimal: 1530 gives "1.5 Km", and 2000 gives "2.0 Km", then "2 Km" after
				// the ".0" is removed.
				AppSettings.distanceText = ""
						+ (selectedGeoObj.getDistanceFromMe() < 1000.0
								? (int) Math.round(selectedGeoObj.getDistanceFromMe()
										* Math.pow(10.0, 0.0)) / Math.pow(10.0, 0.0) + " m"
								: Math.round(selectedGeoObj.getDistanceFromMe() / 1000.0F
										* Math.pow(10.0, 1.0)) / Math.pow(10.0, 1.0) + " Km")
								.replace(".0", "");
				// Returning false lets the map's default marker behaviour run, opening the info
				// window and moving the camera to the marker.
				return false;
			}

		});

		// Any tap on the bare map clears the destination, so directions need a new marker click.
		googleMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				destinationSelected = false;
				directionsImage.setAlpha(55);
			}

		});
	}

	/**
	 * Builds the directions request as ApiConfig.directionsUrl + "json?" + query. Example: (45.0,
	 * 7.6, 44.6, 7.6) gives "json?origin=45.0,7.6&destination=44.6,7.6&sensor=false" after that
	 * prefix; doubles print in Java's default form.
	 */
	final String buildDirectionsUrl(double thisLat, double thisLon,
			double destLat, double destLon) {
		String origin = "origin=" + thisLat + "," + thisLon;
		String dest = "destination=" + destLat + "," + destLon;
		String sensor = "sensor=false";
		String parameters = origin + "&" + dest + "&" + sensor;
		String output = "json";
		String url = ApiConfig.directionsUrl
				+ output + "?" + parameters;
		return url;
	}

	/**
	 * The body lines are joined with no line breaks. data is assigned only after the whole stream
	 * is read, and any exception while connecting or reading is rethrown as IOException rather
	 * than returning partial text. Errors from close() in finally can still propagate as IOException.
	 */
	String downloadUrl(String strUrl) throws IOException {
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();
			iStream = urlConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					iStream));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			data = sb.toString();
			br.close();
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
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
	 * Returns null when TcmFileStore gives no stream. Otherwise it parses the SVG, closes the
	 * stream even if parsing throws, and draws the picture onto an ARGB_8888 bitmap of the
	 * drawable's intrinsic size.
	 */
	final Bitmap loadSvgBitmap(String pngFolder, String svgIcon) {
		Bitmap bmp = null;
		TcmFileStore store = new TcmFileStore();
		InputStream stream = store.openTcmStream(pngFolder,
				svgIcon);
		if (stream != null) {
			PictureDrawable drawable;
			try {
				drawable = SVGParser.getSVGFromInputStream(stream).createPictureDrawable();
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
					// nothing more to release
				}
			}
			Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			canvas.drawPicture(drawable.getPicture());
			// Passes the bitmap's own height and width, so both scale factors are 1: a 48 x 32
			// picture comes back as a 48 x 32 copy.
			bmp = scaleBitmap(b, b.getHeight(), b.getWidth());
		}
		return bmp;
	}

	/**
	 * Scales by newWidth / width and newHeight / height through a Matrix applied to the whole
	 * source, so the result is about newWidth x newHeight; filtering is off.
	 */
	private Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {
		// get the original width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(((float) newWidth) / width, ((float) newHeight)
				/ height);

		// recreate the new Bitmap
		return Bitmap.createBitmap(bitmapToScale, 0, 0, bitmapToScale.getWidth(),
				bitmapToScale.getHeight(), matrix, false);
	}

	/**
	 * Linear scan using equals: a null or empty list gives false, and the first match returns
	 * true.
	 */
	final boolean containsName(String what) {
		if (selectedNames == null || selectedNames.size() == 0) {
			return false;
		}
		for (int i = 0; i < selectedNames.size(); i++) {
			if (selectedNames.get(i).equals(what)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returning false keeps the map's default behaviour of moving the camera to the user's
	 * location.
	 */
	@Override
	public boolean onMyLocationButtonClick() {
		return false;
	}

	/**
	 * Runs after googleApiClient.connect() in onResume succeeds; it registers this activity for
	 * updates using the shared locationRequest.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
				locationRequest, this);
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the disconnect in onPause, so the client is only connected while the
		// activity is in the foreground.
		googleApiClient.connect();
	}

	@Override
	public void onPause() {
		super.onPause();
		googleApiClient.disconnect();

	}

	@Override
	public void onLocationChanged(Location location) {
	}

	/**
	 * Back runs the same reset as resetAndFinish, inline and with paging cleared before selection,
	 * then still passes the key to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!AppState.searchActive) {
				AppSettings.contentView
						.setLayoutParams(new FrameLayout.LayoutParams(
								(int) AppSettings.contentView.getWidth(),
								(int) AppSettings.contentView.getHeight()));
				AppSettings.contentOverlay.setVisibility(View.INVISIBLE);
				AppSettings.contentOverlay.setVisibility(View.VISIBLE);
			}
			AppSettings.errorCount = 0;
			AppSettings.requestCode = 123;
			AppSettings.fillerText = "gggg";

			if (googleMap != null)
				googleMap.clear();
			AppState.morePoiPages = 0;
			AppState.searchPage = 0;
			AppState.searchActive = false;
			AppState.currentGeoObjects = null;
			AppState.selectedIndex = 0;
			finish();
		}
		return super.onKeyDown(keyCode, event);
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
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Removes this activity's croutons before super, then clears the markers, resets the shared
	 * flags, including mapVisible and both search-mode flags, and detaches the list adapter.
	 */
	@Override
	public void onDestroy() {
		Crouton.clearCroutonsForActivity(this);
		super.onDestroy();
		// googleMap is null when the map never became ready.
		if (googleMap != null) {
			googleMap.clear();
		}
		Crouton.cancelAllCroutons();
		AppState.mapVisible = false;
		AppState.currentGeoObjects = null;
		AppState.selectedIndex = 0;
		AppState.pulseSearch = false;
		AppState.proxSearch = false;
		listView.setAdapter(null);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Reports the search as not started, whatever the superclass did.
	 */
	@Override
	public boolean onSearchRequested() {
		super.onSearchRequested();
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		this.getMenuInflater().inflate(R.menu.mapwithmenu, menu);
		return true;
	}

	/**
	 * About and share start other activities, and home repeats the reset done in resetAndFinish.
	 * Handled items return true, and anything else returns the superclass's answer.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
		int id = item.getItemId();
		switch (id) {
		case R.id.action_about:
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case android.R.id.home:
			// app icon in action bar clicked; go home
			if (!AppState.searchActive) {
				AppSettings.contentView
						.setLayoutParams(new FrameLayout.LayoutParams(
								(int) AppSettings.contentView
										.getWidth(),
								(int) AppSettings.contentView
										.getHeight()));
				AppSettings.contentOverlay
						.setVisibility(View.INVISIBLE);
				AppSettings.contentOverlay
						.setVisibility(View.VISIBLE);
			}
			AppSettings.errorCount = 0;
			AppSettings.requestCode = 123;
			AppSettings.fillerText = "gggg";

			if (googleMap != null)
				googleMap.clear();
			AppState.currentGeoObjects = null;
			AppState.selectedIndex = 0;
			AppState.morePoiPages = 0;
			AppState.searchPage = 0;
			AppState.searchActive = false;
			finish();
			break;
		// Offers plain text, app_name as subject and condividi_scarica as body, through a chooser
		// titled by condividi_con.
		case R.id.action_condividi:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			share.putExtra(Intent.EXTRA_TEXT, getString(R.string.condividi_scarica));

			startActivity(Intent.createChooser(share, getResources()
					.getString(R.string.condividi_con)));
			break;
		default:
			returnVal = super.onOptionsItemSelected(item);
		}
		return returnVal;
	}

}
