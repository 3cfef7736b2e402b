/*
 * Lets the user report a wrong map position for the currently selected POI by dragging a marker
 * away from the POI's stored coordinates, then saves the report as a Parse object. onCreate builds
 * the map, the marker and the buttons. The drag listener set in initMap keeps reportedLat,
 * reportedLng and distanceMoved current, and when a drag ends it sets pinSet and canConfirm. The
 * yes button works only while canConfirm is set and, after a dialog, calls saveReport; the no
 * button either resets the marker to the POI or closes the screen. A GoogleApiClient connects in
 * onResume, disconnects in onPause and asks for fused location updates once it is connected.
 */
package it.lanvelor.tripcitymap.Activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.DistanceCalculator;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

public class MappaSegnalazione extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
																	GoogleApiClient.OnConnectionFailedListener, LocationListener,
																	GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {
	
	/**
	 * Position where the marker was last dragged; it stays 0.0 until the first drag event.
	 */
	public Double reportedLat = 0.0;
	public Double reportedLng = 0.0;
	/**
	 * Rounded metres between the POI's stored coordinates and the dragged marker, updated on every
	 * drag step; saveReport uses it to set the attendibile flag.
	 */
	public double distanceMoved;
	/**
	 * Rounded metres between the device position held in AppState and the reported position,
	 * computed only when a report is saved.
	 */
	public double distanceToPoi;
	/**
	 * Display height in pixels, read in onCreate before initMap so setupMap can size the bottom
	 * margin from it.
	 */
	private int screenHeight;
	
	GoogleMap map;
	Marker marker;
	FrameLayout infoFrame;
	Button flipButton, wizardYesButton;
	/**
	 * True while the map shows satellite imagery; each click on flipButton inverts it.
	 */
	boolean flipped;
	/**
	 * pinSet and canConfirm both become true when a drag ends and both return to false when the no
	 * button resets the marker; canConfirm decides whether the yes button does anything.
	 */
	boolean pinSet;
	boolean canConfirm;
	/**
	 * Filled from the Parse installation only after its background save completes, so it is null
	 * until then and saveReport stores whatever value it holds at that moment.
	 */
	String deviceToken;
	private GoogleApiClient apiClient;
	/**
	 * Shared update request with a 5000 ms interval, updates accepted as often as every 16 ms, and
	 * priority code 104; onConnected passes it to requestLocationUpdates.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(5000L) 
			.setFastestInterval(16L) 
			.setPriority(104);
	
	int counter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set first, because the fragment lookups below and in setupMap find
		// R.id.mappa inside it.
		setContentView(R.layout.mappa_segnalazione);
		
		((SupportMapFragment) getSupportFragmentManager().findFragmentById(
	            R.id.mappa)).getMapAsync(this);

		// The client is only built here; onResume opens the connection, onPause closes it, and
		// onConnected starts the location updates.
		apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
							    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
							    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
							    .build();

		Crouton
		.makeText(MappaSegnalazione.this, getString(R.string.mappasegnalazione_suggerimentomarker), MessageStyles.infoStyle)
		.show();
		
		 // Parse is initialised once per process: the AppSettings flag is cleared after the first
		 // initialisation, so later visits skip it. The app id and the client key are each joined
		 // from three AppSettings parts.
		 if(AppSettings.parseNeedsInit)
		 {
			 Parse.initialize(MappaSegnalazione.this, AppSettings.parseAppIdStart+AppSettings.parseAppIdMiddle+AppSettings.parseAppIdEnd, AppSettings.parseClientKeyStart+AppSettings.parseClientKeyMiddle+AppSettings.parseClientKeyEnd);
			 AppSettings.parseNeedsInit = false;
		 }
		 
		 ParseInstallation installation = ParseInstallation.getCurrentInstallation();
	        // The token is read in the callback, after the installation save has finished, and it
	        // is read whether or not the callback received an error.
	        installation.saveInBackground(new SaveCallback() {
	            @Override
	            public void done(ParseException arg0) {
	                deviceToken = (String) ParseInstallation.getCurrentInstallation().get("deviceToken");
	            }
	        });
	        
	        // The height must be known before initMap runs, because setupMap uses a third of it as
	        // a bottom margin.
	        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	        ActionBar actionBar = this.getActionBar();
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
	        this.getActionBar().setIcon(R.drawable.ic_96);
	        this.getActionBar().setTitle(getString(R.string.mappasegnalazione_titolo));
	        
		// initMap relies on setupMap assigning map before addMarker and the drag listener use it;
		// infoFrame and the buttons are looked up only after this call.
		initMap();
		infoFrame = ((FrameLayout) MappaSegnalazione.this.findViewById(R.id.frmTextInfo));
		
		flipButton = (Button) MappaSegnalazione.this.findViewById(R.id.button_map);
		
		flipButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ObjectAnimator flipAnimation = (ObjectAnimator) AnimatorInflater.loadAnimator(getApplicationContext(), R.anim.flipping);
				flipAnimation.setTarget(flipButton);
				
				// Each click alternates between satellite and normal map types and plays the same
				// 500 ms flip animation on the button.
				if(!flipped)
				{
					map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					flipped = true;
					flipAnimation.setDuration(500);
                    flipAnimation.start();
				}
				else
				{
					map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					flipped = false;
					flipAnimation.setDuration(500);
                    flipAnimation.start();
					
				}
			}
		});
		
		wizardYesButton = (Button) MappaSegnalazione.this.findViewById(R.id.btnwizsi);
		((Button) MappaSegnalazione.this.findViewById(R.id.btnwizno)).setOnClickListener(
				
			new View.OnClickListener() {
			
			
				@Override
				public void onClick(View v) {
					
					// With a pin placed, no undoes it: it clears both flags, hides the info panel,
					// greys out the yes button and moves the marker back to the POI's stored
					// coordinates. reportedLat, reportedLng and distanceMoved keep their last
					// values until the next drag. Without a pin, the button closes the screen.
					if(pinSet)
					{
						canConfirm = false;
						pinSet = false;
						infoFrame.setVisibility(View.INVISIBLE);
						wizardYesButton.setBackgroundResource(R.drawable.btnwizsigrigi);
						wizardYesButton.setAlpha((float)0.5);
							
						LatLng markerPosition = new LatLng(AppSettings.poiLatitude, AppSettings.poiLongitude);
						marker.setPosition(markerPosition);
					}
					else
					{
						MappaSegnalazione.this.finish();
					}
					
				}
			});

		wizardYesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clicks before any drag has ended do nothing. The dialog cannot be cancelled by
				// the user, and its single button, a negative one labelled with the OK string,
				// saves the report and closes the screen.
				if(canConfirm)
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							new ContextThemeWrapper(MappaSegnalazione.this, android.R.style.Theme_Holo_Light_Dialog));
							alertDialogBuilder.setMessage(getString(R.string.mappasegnalazione_conferma_segnalazione));
							alertDialogBuilder.setCancelable(false);
									
							alertDialogBuilder.setNegativeButton(getString(R.string.mappasegnalazione_conferma_segnalazione_ok),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
										dialog.cancel();
										saveReport();
										MappaSegnalazione.this.finish(); 	
										}
									});
							alertDialogBuilder.show();
				}
			}
		});
	
	}
	
	
	/**
	 * Builds a MisplacedPois record from the POI data in AppSettings, the dragged position, the
	 * device position in AppState and the device details. It then queues the record with
	 * saveEventually, which Parse keeps locally and sends when it can, and closes the activity.
	 * Both distances are stored as strings.
	 */
	public void saveReport() {		
		
		ParseObject segnalazione = new ParseObject("MisplacedPois");		
		segnalazione.put("NomePoi", AppSettings.poiName);		
		segnalazione.put("nelComuneDi", AppSettings.poiTown);
		segnalazione.put("posizioneSegnalata", new ParseGeoPoint(reportedLat, reportedLng));
		segnalazione.put("posizioneDevice", new ParseGeoPoint(AppState.userLatitude, AppState.userLongitude));
		
		// With numDecimals 0 the multiplier is 1, so the distance is rounded to whole metres:
		// 123.6 m becomes 124.0.
		int numDecimals = 0;
	    double multiplier = Math.pow(10, numDecimals);
		DistanceCalculator calc = new DistanceCalculator();
		distanceToPoi = Math.round(calc.distanceMeters(AppState.userLatitude, AppState.userLongitude, reportedLat, reportedLng)*multiplier)/multiplier;	
		
		segnalazione.put("mDistanzaDalPoi", ""+distanceToPoi);
		segnalazione.put("mDistanzaNuovaPosizioneDallaVecchia", ""+distanceMoved);
		
		segnalazione.put("modelloDevice", getDeviceModel());
		segnalazione.put("versioneApplicazione", AppSettings.appVersion);
		
		// A report counts as attendibile only when the marker ended at most 100 m from the stored
		// POI position; for example, 100 gives true and 101 gives false.
		if(distanceMoved<=100)
		{
			segnalazione.put("attendibile", true);				
		}
		else
		{
			segnalazione.put("attendibile", false);			
		}

		// The per-device Android identifier is stored so that reports from the same device can be
		// grouped.
		String android_id = Settings.Secure.getString(getApplication().getContentResolver(),Settings.Secure.ANDROID_ID); 
		
		segnalazione.put("identifierID", android_id);
        segnalazione.put("deviceToken",deviceToken);			
		segnalazione.put("PoiID",AppSettings.poiId);
				
		segnalazione.put("isChecked", false);	
		segnalazione.put("wasApproved", false);		
		segnalazione.put("preferredLanguage",AppSettings.preferredLanguage);	
									
		segnalazione.saveEventually();
		Log.e("Segnalazione - ", "Segnalazione fatta.");		
		finish();
		 
		
	}
	
	
	  /**
     * Sets up the {@link GoogleMap} instance. If it is
     * possible to do so, initialize the map's UI settings and other properties.
     */
    private void setupMap() {
        // The first call fetches the map synchronously from the fragment, repositions the view
        // held in locationButton, enables the my-location layer and centres the map on the POI at
        // zoom 17. Every later call only recentres the map.
        if (map == null) {
            // Try to obtain the map from the SupportMapFragment.
            map = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mappa)).getMap();
            
            // The child view with id 1 inside the fragment's view is looked up. When it is found
            // inside a RelativeLayout, it is aligned to the right edge with 10 dp margins and a
            // bottom margin of a third of the screen height, for example 640 px on a 1920 px
            // display.
            View locationButton = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mappa)).getView().findViewById(1);
            
            if (locationButton != null && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics());
                lp.setMargins(margin, margin, margin, screenHeight/3);
			}
            // getMap can return null, so the location layer and the camera are set only when a map
            // was obtained.
            if (map != null) {
            	   		map.setMyLocationEnabled(true);
                   		map.setOnMyLocationButtonClickListener(this);
                   		
            			LatLng uPos = new LatLng(AppSettings.poiLatitude, AppSettings.poiLongitude);
            			
            			map.moveCamera(CameraUpdateFactory.newLatLngZoom(uPos, (float) 17));
      
            }
            
        }
        else
        {
        	LatLng uPos = new LatLng(AppSettings.poiLatitude, AppSettings.poiLongitude);
			
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(uPos, (float) 17));
			
        }
    }

    private void setupPlaceholder() {
    	
    }
    
    
	  
	  /**
	   * Order matters: setupMap assigns map, addMarker puts the draggable marker on it, and only
	   * then is the drag listener attached to that same map.
	   */
	  public void initMap() {
		  
		  setupMap();
		  setupPlaceholder();
		  addMarker();
		  
		map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener()
		{
			@Override
			public void onMarkerDragStart(Marker marker) {}
			
			@Override
			public void onMarkerDrag(Marker marker) {
				
				MappaSegnalazione.this.infoFrame.setVisibility(View.INVISIBLE);
				// Runs on every drag step: it hides the info panel and recomputes the reported
				// position and its rounded distance from the POI.
				DistanceCalculator calc = new DistanceCalculator();
				
				 // Uses the same whole-metre rounding as saveReport, but this distance is measured
				 // from the POI's stored coordinates, not from the device.
				 int numDecimals = 0;
	    		 double multiplier = Math.pow(10, numDecimals);
	    		 
	    		 
	    		 reportedLat = marker.getPosition().latitude;
	    		 reportedLng = marker.getPosition().longitude;
	    		 
	 			 distanceMoved = Math.round(calc.distanceMeters(AppSettings.poiLatitude, AppSettings.poiLongitude, reportedLat, reportedLng)*multiplier)/multiplier;					
			}
				
		 	@Override
			public void onMarkerDragEnd(Marker marker) {
				
		 		// Enables confirmation and shows the info panel once the drag ends.

		 		canConfirm = true;
				pinSet = true;
				MappaSegnalazione.this.infoFrame.setVisibility(View.VISIBLE);	
				wizardYesButton.setBackgroundResource(R.drawable.btnwizsi);
				wizardYesButton.setAlpha((float) 1);
								}
			
		});
	
	  }
	  
	  /**
	   * Places a draggable marker with the reporting icon at the POI's stored coordinates and
	   * keeps it in the marker field, which the no button later moves back.
	   */
	  public void addMarker()
	  {
		  LatLng markerPosition = new LatLng(AppSettings.poiLatitude, AppSettings.poiLongitude);
		  
		  marker = map.addMarker(new MarkerOptions()
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_map_reporting))
			.position(markerPosition)
			.draggable(true)); 

		  marker.hideInfoWindow();
	  }
	
		@Override
		protected void onResume() 
		{
			super.onResume();
			// The connection opened here is closed in onPause; location updates begin only in
			// onConnected.
			apiClient.connect();
		}
		@Override
		public void onPause() 
		{
		    super.onPause();
		    apiClient.disconnect();
		}
		@Override
		public void onConnectionFailed(ConnectionResult result) {}
		@Override
		public void onConnectionSuspended(int cause) {}
		@Override
		public boolean onMyLocationButtonClick() {return false;}
		@Override
		public void onLocationChanged(Location location) {location.toString();}
		@Override
		public void onConnected(Bundle connectionHint) 
		{ 
			// Updates can be requested only once the client is connected, which is why this call
			// is made here rather than in onCreate.
			LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, REQUEST, this);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Back clears the map and finishes the activity, then still passes the key on to the
	    	// default handling.
	    	if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				if (map != null) {
					map.clear();
				}

				finish();

			}
	    	return super.onKeyDown(keyCode, event);    
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.dettaglio_news, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Home clears the map and closes the screen, about opens AboutActivity, and share
			// opens a plain-text chooser. Handled items return true; any other item goes to the
			// default handler.
			switch (item.getItemId()) {
			case android.R.id.home:
				
				if(map != null){
					map.clear();
				}
				
				finish();
				break;
		    case R.id.action_about:
		    {
		    	Intent aboutIntent = new Intent(this, AboutActivity.class);
		    	startActivity(aboutIntent);
		    	break;
		    }
			case R.id.action_condividi:
			{
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.condividi_scarica));
				startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.condividi_con)));
				break;
			}

			
			default:
					return super.onOptionsItemSelected(item);
				
			}

			return true;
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
			super.onWindowFocusChanged(hasFocus);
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
		
		@Override
		public void onDestroy() {
			// Croutons queued for this activity, such as the hint shown in onCreate, are dropped
			// before the activity is destroyed.
			Crouton.clearCroutonsForActivity(this);
			super.onDestroy();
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
		 * Avoids repeating the maker's name. Manufacturer "maker" with model "X1" gives "Maker
		 * X1", and a model "maker X1" that already starts with it also gives "Maker X1", taken
		 * from the model alone. The prefix check is case-sensitive.
		 */
		public String getDeviceModel() {
		    String manufacturer = Build.MANUFACTURER;
		    String model = Build.MODEL;
		    if (model.startsWith(manufacturer)) {
		        return capitalize(model);
		    } else {
		        return capitalize(manufacturer) + " " + model;
		    }
		}

		/**
		 * Null or empty input gives an empty string; otherwise only the first character is
		 * upper-cased when needed, so "abc" becomes "Abc" and "Abc" is returned unchanged.
		 */
		private  String capitalize(String s) {
		    if (s == null || s.length() == 0) {
		        return "";
		    }
		    char first = s.charAt(0);
		    if (Character.isUpperCase(first)) {
		        return s;
		    } else {
		        return Character.toUpperCase(first) + s.substring(1);
		    }
		} 
		
		@Override
		public void onMapReady(GoogleMap map) {
			// The parameter shadows the map field, so these settings apply to the map passed in
			// and the field is not assigned here.
			map.getUiSettings().setMapToolbarEnabled(false);
			map.setMyLocationEnabled(true);
			map.setOnMyLocationButtonClickListener(this);	
			
		}
	
}
