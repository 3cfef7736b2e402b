/*
 * Shows the selected point of interest from AppState on a map, as one marker with an icon built
 * from SVG files. onCreate loads the category SVG through TcmFileStore. When the POI's premium
 * percentage is 100, it also loads a "pre_" SVG keyed by the category colour and merges the two.
 * onMapReady later reads that bitmap to place the marker. It then picks the zoom level, installs
 * the info window adapter, wires the button that toggles normal and satellite views, and enables
 * the my-location layer. apiClient connects in onResume and disconnects in onPause, and
 * onConnected asks for location updates. A dialog can hand off to turn-by-turn directions through
 * a maps.google.com URL.
 */
package it.lanvelor.tripcitymap.Activity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PictureDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.google.android.gms.maps.model.MarkerOptions;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.BitmapScaler;
import it.lanvelor.tripcitymap.Utils.TcmFileStore;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.IOException;
import java.io.InputStream;

public class SinglePoiMapDetail extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback,
        GoogleMap.OnMyLocationButtonClickListener {

    private Bitmap poiBitmap;
    private Bitmap categoryBitmap;
    private Bitmap preBitmap;
    private FrameLayout detailContainer;
    private GoogleApiClient apiClient;
    /**
     * Shared by every instance and passed to requestLocationUpdates in onConnected, with a 5000 ms
     * interval and a 16 ms fastest interval.
     */
    private static final LocationRequest locationRequest = LocationRequest.create().setInterval(5000).setFastestInterval(16).setPriority(104);
    FrameLayout mapFrame;
    com.google.android.gms.maps.model.Marker marker;
    boolean pending = false;
    Button mapButton;
    /**
     * True while the satellite view is shown. The map button toggles it.
     */
    boolean flipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_poi_map_detail);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapSingleDetail)).getMapAsync(this);

        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).build();

        AppUtils utils = new AppUtils();
        mapFrame = (FrameLayout) findViewById(R.id.FrameToShowSingleMap);
        detailContainer = (FrameLayout) findViewById(R.id.conteinersSingleMap);
        mapButton = (Button) findViewById(R.id.button_map);
        detailContainer.setVisibility(View.GONE);

        //set style and details to the action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(R.drawable.ic_96);
            actionBar.setTitle(getString(R.string.singlemap_detail_titolo));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(-14146010));
            actionBar.setHomeButtonEnabled(true);
        }

        FrameLayout btnMaps = (FrameLayout) findViewById(R.id.frmGotoExternalMapsSinlePoi);
        ImageView imgCancelMapScreen = (ImageView) findViewById(R.id.imgCancelMapDir);

        // Stays null if no category id matches the POI's category id.
        String categoryColor = null;

        //trovo il colore associato ai poi di questa categoria
        for (int i = 0; i < AppState.categories.size(); i++) {
            // The category id is numeric, so "" + id turns it into a string before comparing it
            // with the POI's string id.
            if (AppState.selectedPoi.getCategoryId().equals("" + AppState.categories.get(i).getId())) {
                categoryColor = "" + AppState.categories.get(i).getColor();
                // Setting i to the size ends the loop after the first match.
                i = AppState.categories.size();
            }
        }
        //carico le bitmap
        categoryBitmap = loadSvgBitmap(AppState.selectedPoi.getCategoryId(), "poi_");

        // Only a value of exactly 100 stacks the premium overlay on the category icon. Any other
        // value uses the category icon alone.
        if (AppState.selectedPoi.getPremiumPercentage() == 100) {
            preBitmap = loadSvgBitmap(categoryColor, "pre_");
            poiBitmap = utils.combineBitmaps(categoryBitmap, preBitmap);
        } else {
            poiBitmap = categoryBitmap;
        }

        //aggiungo listener
        btnMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog(AppState.selectedPoi.getName());
            }

        });

        imgCancelMapScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides the frame but keeps its layout space. The marker's info window
                // is closed as well.
                mapFrame.setVisibility(View.INVISIBLE);
                if (marker != null) {
                    marker.hideInfoWindow();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with disconnect in onPause, so the client is connected only while the activity is
        // in the foreground.
        apiClient.connect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.singlemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean isoptionUsed = true;
        // Unhandled items go to super, whose result is returned. The three handled cases return
        // true.
        switch (item.getItemId()) {
            case R.id.action_about:
                Intent intent = new Intent(SinglePoiMapDetail.this, AboutActivity.class);
                SinglePoiMapDetail.this.startActivity(intent);
                break;
            case android.R.id.home:
                finish();
                break;
            case R.id.action_condividi:
                Intent in = new Intent(Intent.ACTION_SEND);
                in.setType("text/plain");
                in.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                in.putExtra(Intent.EXTRA_TEXT, getString(R.string.condividi_scarica));
                startActivity(Intent.createChooser(in, getResources().getString(R.string.condividi_con)));
                break;

            default:
                isoptionUsed = super.onOptionsItemSelected(item);
                break;
        }
        return isoptionUsed;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map's default behaviour run, which centres the camera on the
        // user's location.
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called, and the event still goes on to super, which handles back as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //converto uno stream svg in bitmap
    public Bitmap loadSvgBitmap(String categoryId, String prefix) {

        TcmFileStore store = new TcmFileStore();
        // A null stream skips parsing and makes the method return null.
        InputStream stream = store.openTcmStream(categoryId, prefix);
        Bitmap bitmap = null;

        // A missing stream returns null rather than throwing. Callers pass this result on to
        // combineBitmaps and the marker scaler.
        if (stream != null) {
            PictureDrawable drawable;
            try {
                // The finally block closes the stream even when parsing throws. The parse
                // exception still reaches the caller.
                drawable = com.larvalabs.svgandroid.SVGParser.getSVGFromInputStream(stream).createPictureDrawable();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }

            // The bitmap takes the SVG's intrinsic size, and ARGB_8888 keeps the transparent
            // areas.
            Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmp);
            canvas.drawPicture(drawable.getPicture());

            // Passing the bitmap's own height and width gives scale factors of 1, so the copy
            // keeps its size. For example, a 48x48 picture stays 48x48.
            bitmap = scaleBitmap(bmp, bmp.getHeight(), bmp.getWidth());
        }

        return bitmap;
    }

    //ridimensiono le bitmap svg trasformate

    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {

        //get the original width and height
        int width = bitmapToScale.getWidth();
        // The factors are target over source on each axis. For example, width 96 with newWidth 48
        // gives 0.5. The last createBitmap argument, false, turns off filtering. Note that the
        // height comes before the width in the parameters.
        int height = bitmapToScale.getHeight();

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bitmap
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);

        // recreate the new Bitmap and set it back
        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);
    }

    //dialog per aprire le indicazioni stradali in Google Maps
    public void showExitDialog(String title) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(SinglePoiMapDetail.this, android.R.style.Theme_Holo_Light_Dialog));

        //set title
        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setMessage(getString(R.string.singlemap_detail_esci_maps));

        alertDialogBuilder.setNegativeButton(getString(R.string.singlemap_detail_esci_maps_prosegui), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // saddr is the user's stored position and daddr is the POI's coordinates.
                // AppSettings.mapsRouteSuffix is appended as is. For example:
                // saddr=45.1,9.2&daddr=45.3,9.4 followed by the suffix.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + AppState.userLatitude + "," + AppState.userLongitude + "&daddr=" + AppState.selectedPoi.getGeoInfo().getCoordinates().getLatitude() + "," + AppState.selectedPoi.getGeoInfo().getCoordinates().getLongitude() + AppSettings.mapsRouteSuffix));

                startActivity(intent);
            }
        });
        alertDialogBuilder.setPositiveButton(getString(R.string.singlemap_detail_esci_maps_annulla), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onPause() {
        super.onPause();
        apiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Called after each connect started in onResume. Updates go to this activity's
        // onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // Hides the map's own toolbar of external map shortcuts.
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping anywhere on the map hides the map frame, as the cancel image does.
                mapFrame.setVisibility(View.INVISIBLE);
            }
        });

        // The icon is poiBitmap from onCreate, rescaled by BitmapScaler to AppState.markerWidth by
        // markerHeight with a factor of 1.0.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(AppState.selectedPoi.getGeoInfo().getCoordinates().getLatitude(),
                        AppState.selectedPoi.getGeoInfo().getCoordinates().getLongitude()))
                .icon(BitmapDescriptorFactory.fromBitmap(new BitmapScaler().scaleBitmap(this, poiBitmap, AppState.markerWidth, AppState.markerHeight, 1.0)));
        googleMap.addMarker(markerOptions);

        // Despite its name, this holds the POI's position and is the camera target.
        LatLng sydney = new LatLng(AppState.selectedPoi.getGeoInfo().getCoordinates().getLatitude(), AppState.selectedPoi.getGeoInfo().getCoordinates().getLongitude());
        // Zoom 17 is used only when the POI has an address, a current city is set, and the two
        // cities match. Every other case falls back to the wider zoom 6.
        if (AppState.selectedPoi.getAddress() != null) {
            if (AppSettings.currentCity != null) {
                if (AppState.selectedPoi.getAddress().getCity().equals(AppSettings.currentCity)) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 17f));
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 6f));
                }
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 6f));
            }
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 6f));
        }
        googleMap.setInfoWindowAdapter(new MarkerInfoAdapter(this));

        mapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ObjectAnimator anim = (ObjectAnimator)
                        AnimatorInflater.loadAnimator(getApplicationContext(), R.anim.flipping);
                // The flip animation is loaded on each tap and runs on the button itself.
                anim.setTarget(mapButton);

                // 2 = satellite, 1 = normale
                if (!flipped) {
                    // Each tap switches views and flips the state, and both branches play the same
                    // 500 ms animation.
                    googleMap.setMapType(2);
                    flipped = true;
                    anim.setDuration(500);
                    anim.start();
                } else {
                    googleMap.setMapType(1);
                    flipped = false;
                    anim.setDuration(500);
                    anim.start();
                }


            }
        });

        // Enables the blue-dot layer and its button. The map raises a SecurityException if
        // location permission has not been granted.
        googleMap.setMyLocationEnabled(true);

        // Its handler returns false, so the map still centres the camera on the user's location.
        googleMap.setOnMyLocationButtonClickListener(this);


    }
}
