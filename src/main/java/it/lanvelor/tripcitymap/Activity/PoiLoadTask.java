/*
 * Fetches the POIs around AppSettings.latitude and longitude, records analytics, and draws the
 * results on the radar map and list. onPreExecute shows a progress dialog, or in tracking mode a
 * toast and crouton, and sets trackingActive. loadPois logs the search and fires the asynchronous
 * request. PoisCallback times it, logs the outcome and dismisses the dialog; when data arrives it
 * stores it in activity.loadedPois and calls renderPoiMarkers. renderPoiMarkers merges pages into
 * AppState.pois, redraws the filtered markers, resizes the list, schedules the scroll restore and
 * wires row clicks. All shared state lives in AppState, AppSettings and the activity's fields.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.Poison;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.BitmapScaler;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.adapter.MapPoiAdapter2;
import it.lanvelor.tripcitymap.adapter.PoiListItem;
import it.lanvelor.tripcitymap.analytics.Record;

import java.util.ArrayList;
import java.util.List;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import de.greenrobot.event.EventBus;

/**
 * Loads POIs around AppSettings.latitude and longitude. The service call is asynchronous, so
 * doInBackground returns at once. Markers and the list are filled later from PoisCallback. Object
 * parameters: the radar options rerun it through a raw AsyncTask field.
 */
class PoiLoadTask extends AsyncTask<Object, Void, Void>{

    final CityRadarActivity activity;

    PoiLoadTask(CityRadarActivity cityradaractivity)
    {
        activity = cityradaractivity;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return loadPois();
    }

    @Override
    protected void onPostExecute(Void result) {
        finishPoiLoad(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (!AppSettings.trackingMode) {
            // The dialog is kept on the activity so PoisCallback can dismiss it.
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.city_radar_download_titolo), activity.getString(R.string.city_radar_attendi_message));
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, activity.getString(R.string.city_radar_tracking_mode_message), 0).show();
            // Cancelling first stops earlier croutons from being queued ahead of this message.
            Crouton.cancelAllCroutons();
            activity.dialog = Crouton.makeText(activity, activity.getString(R.string.city_radar_tracking_mode_message), MessageStyles.infoStyle);
            activity.dialog.show();
            // While trackingActive is set, renderPoiMarkers shows every marker until
            // trackedMarkerCount reaches the POI count.
            activity.trackingActive = true;
        }
    }

    protected Void loadPois(Void... params) {

        // The start time is taken before the call, so the callback can store the elapsed
        // milliseconds.
        final long currTimeStart = System.currentTimeMillis();
        // This kind-1 record describes the request itself; PoisCallback fills in its timestamp and
        // outcome.
        final Record recordGetPoisByPosition = new Record();
        recordGetPoisByPosition.setUserName("getPoisByPosition");
        recordGetPoisByPosition.setKind((byte) 1);
        Poison poisonService = PoisonClient.INSTANCE.getPoisonService();


        // The kind-0 search record is sent right away; its password field carries the query URL
        // built from the same coordinates.
        Record recordTrack = new Record();
        recordTrack.setUserName("Search");
        recordTrack.setPhone("Radar");
        recordTrack.setPassword("http://api.poi-service.example/1.5/GeoObject?lat=" + AppSettings.latitude + "&lon=" + AppSettings.longitude + "&format=html");
        recordTrack.setKind((byte) 0);

        // Tracciamento Search
        if (activity.getApplicationContext() != null) {
            // Analytics are sent only when an application context exists.
            AnalyticsTracker tracker = new AnalyticsTracker(activity.getApplicationContext(),
                    "it.lanvelor.tripcitymap.Activity.CityRadarActivity", recordTrack,
                    AppSettings.latitude, AppSettings.longitude);
            tracker.sendScreenView();
        }

        // Returns before the response arrives. Results are handled in PoisCallback, not in
        // onPostExecute.
        poisonService.getPoisByPosition(AppSettings.latitude, AppSettings.longitude, "html",
                new PoisCallback(this, recordGetPoisByPosition, currTimeStart));

        return null;
    }

    /**
     * Runs on the UI thread after loadPois returns, before any response, so rendering does not
     * happen here.
     */
    protected void finishPoiLoad(Void result) {

        super.onPostExecute(result);
    }

    /**
     * Builds one PoiListItem per POI with a fixed drawable, its name and its address name; every
     * POI needs a non-null address.
     */
    private void buildListItems() {
        GeoObject landmark;
        final List<PoiListItem> listItems = new ArrayList<PoiListItem>();
        for (int i = 0; i < AppState.pois.size(); i++) {
            landmark = AppState.pois.get(i);
            String ldmName = landmark.getName();
            String ldmAdress = landmark.getAddress().getAddressName();
            listItems.add(new PoiListItem(R.drawable.ic_no_internet, ldmName, ldmAdress));
        }
    }

    /**
     * On first load AppState.pois takes the fresh list. Later loads append the page and set
     * noMorePois when a page is empty; tracking mode replaces the list again. The method then
     * resets the map and draws markers.
     */
    public void renderPoiMarkers() {
        Bitmap scenario;
        Bitmap premium;
        if (activity.firstLoad) {
            // Java assignment shares the list object, so later appends to AppState.pois also
            // change this first loadedPois list.
            AppState.pois = activity.loadedPois;
            activity.firstLoad = false;
        } else {

            if (activity.loadedPois.size() == 0) {
                AppSettings.noMorePois = true;
            }
            for (GeoObject ent : activity.loadedPois) {
                AppState.pois.add(ent);
            }

            if (AppSettings.trackingMode) {
                // In tracking mode the appended pages are discarded and only the latest result is
                // kept.
                AppState.pois = activity.loadedPois;
            }
        }
        // The null check guards only clear(); addMarker below relies on googleMap having been set
        // by initMap.
        activity.initMap();
        if (activity.googleMap != null) {
            // Clearing removes earlier markers, so each render redraws the whole of AppState.pois,
            // not only the new page.
            activity.googleMap.clear();
        }

        if (AppSettings.routePolyline != null) {
            AppSettings.routePolyline.remove();
        }
        // The circle is redrawn after clear(), which would otherwise have removed it.
        activity.drawRadiusCircle();

        // One-shot flag: it is reset here, so only this render takes this path. Markers are added
        // only when selectedCategoryIds is non-null, in both branches.
        if (activity.showAllMarkers) {
            activity.showAllMarkers = false;
            for (int i = 0; i < AppState.pois.size(); i++) {
                AppState.currentPoi = AppState.pois.get(i);
                AppUtils appUtils = new AppUtils();
                String miocolore = null;
                // Setting ii to the size ends the loop at the first match; miocolore is null when
                // no category matches and is also written to selectedCategory.
                for (int ii = 0; ii < AppState.categories.size(); ii++) {
                    if (AppState.pois.get(i).getCategoryId().equals("" + AppState.categories.get(ii).getId())) {
                        miocolore = "" + AppState.categories.get(ii).getCode();
                        AppState.selectedCategory = miocolore;
                        ii = AppState.categories.size();
                    }
                }

                //Creo icona principale
                scenario = activity.loadIcon(AppState.pois.get(i).getCategoryId(), "poi_");
                //creo eventuale simbolo premium
                premium = activity.loadIcon(miocolore, "pre_");

                // In this branch the representation's name minus "r_" replaces the base icon
                // before combining, so the premium badge is still drawn on top of it.
                if (AppState.pois.get(i).getRepresentation() != null) {
                    scenario = activity.loadIcon(AppState.pois.get(i).getRepresentation().getName().replaceAll("r_", ""), "poi_");
                }

                Bitmap iconaPlusPremium = scenario;
                //combino le due icone
                if (AppState.pois.get(i).getPremiumPercentage() == 100.0) {
                    iconaPlusPremium = appUtils.combineBitmaps(scenario, premium);
                }

                double poilatitude = AppState.pois.get(i).getGeoInfo().getPoint().getLatitude();
                double poilongitude = AppState.pois.get(i).getGeoInfo().getPoint().getLongitude();

                // showMarker is set true before filtering, so here the loops below leave it true
                // and every POI gets a marker whenever selectedCategoryIds is non-null.
                activity.showMarker = true;

                if (AppState.selectedCategoryIds != null) {
                    String idItem = AppState.pois.get(i).getCategoryId();
                    String nomeFiltro = null;
                    for (int x = 0; x < AppState.categories.size(); x++) {
                        if (idItem.equals("" + AppState.categories.get(x).getId())) {
                            nomeFiltro = "" + AppState.categories.get(x).getId();
                        }
                    }

                    for (int y = 0; y < AppState.selectedCategoryIds.size(); y++) {
                        if (AppState.selectedCategoryIds.get(y).equals(nomeFiltro)) {
                            activity.showMarker = true;
                        }
                    }

                    if (activity.showMarker) {
                        //colora marker con icona

                        MarkerOptions scegli = new MarkerOptions();
                        scegli.position(new LatLng(poilatitude, poilongitude));
                        scegli.title(AppState.pois.get(i).getName());
                        // Stripping "null," and "null" removes missing address parts; for example
                        // "null, null - Roma" becomes ", - Roma".
                        scegli.snippet((AppState.pois.get(i).getAddress().getAddressName() + ", " + AppState.pois.get(i).getAddress().getCivicNumber() + " - " + AppState.pois.get(i).getAddress().getCity()).replaceAll("null,", "").replaceAll("null", ""));//Dettagli
                        // Each icon is scaled to AppState.iconWidth by iconHeight with factor 1.0.
                        scegli.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(new BitmapScaler().scaleBitmap(activity, iconaPlusPremium, AppState.iconWidth, AppState.iconHeight, 1.0))); //Scale Icons

                        // The info window is hidden right after adding, so no window opens on
                        // render.
                        activity.googleMap.addMarker(scegli).hideInfoWindow();

                    }
                }

            }

        } else {
            for (int i = 0; i < AppState.pois.size(); i++) {
                AppState.currentPoi = AppState.pois.get(i);
                AppUtils appUtils = new AppUtils();
                String miocolore = null;
                for (int ii = 0; ii < AppState.categories.size(); ii++) {
                    if (AppState.pois.get(i).getCategoryId().equals("" + AppState.categories.get(ii).getId())) {
                        miocolore = "" + AppState.categories.get(ii).getCode();
                        AppState.selectedCategory = miocolore;
                        ii = AppState.categories.size();
                    }
                }

                //Creo icona principale
                scenario = activity.loadIcon(AppState.pois.get(i).getCategoryId(), "poi_");
                //creo eventuale simbolo premium
                premium = activity.loadIcon(miocolore, "pre_");

                Bitmap iconaPlusPremium = scenario;
                //combino le due icone
                if (AppState.pois.get(i).getPremiumPercentage() == 100.0) {
                    iconaPlusPremium = appUtils.combineBitmaps(scenario, premium);
                }

                if (AppState.pois.get(i).getRepresentation() != null) {
                    // In this branch the representation's code picks the icon and replaces the
                    // combined icon, so a represented POI shows no premium badge.
                    scenario = activity.loadIcon(AppState.pois.get(i).getRepresentation().getCode().replaceAll("r_", ""), "poi_");
                    iconaPlusPremium = scenario;
                }

                double poilatitude = AppState.pois.get(i).getGeoInfo().getPoint().getLatitude();
                double poilongitude = AppState.pois.get(i).getGeoInfo().getPoint().getLongitude();

                // Each POI bumps the counter; with 12 POIs the 12th resets trackingActive and the
                // counter, so tracking covers exactly one full render.
                if (activity.trackingActive) {
                    activity.trackedMarkerCount++;
                    if (activity.trackedMarkerCount == AppState.pois.size()) {
                        activity.trackingActive = false;
                        activity.trackedMarkerCount = 0;
                    }
                    activity.showMarker = true;
                } else {
                    // Outside tracking, the default is hidden, and only the category filter below
                    // can turn it on.
                    activity.showMarker = false;
                }

                // Outside tracking, a POI shows only when its category id is in selectedCategoryIds.
                // nomeFiltro stays null, and never matches, when no category id fits.
                if (AppState.selectedCategoryIds != null) {
                    String idItem = AppState.pois.get(i).getCategoryId();
                    String nomeFiltro = null;
                    for (int x = 0; x < AppState.categories.size(); x++) {
                        if (idItem.equals("" + AppState.categories.get(x).getId())) {
                            nomeFiltro = "" + AppState.categories.get(x).getId();
                        }
                    }

                    for (int y = 0; y < AppState.selectedCategoryIds.size(); y++) {
                        if (AppState.selectedCategoryIds.get(y).equals(nomeFiltro)) {
                            activity.showMarker = true;
                        }
                    }


                    if (activity.showMarker) {
                        //colora marker con icona

                        MarkerOptions scegli = new MarkerOptions();
                        scegli.position(new LatLng(poilatitude, poilongitude));
                        scegli.title(AppState.pois.get(i).getName());
                        // The snippet is left uncleaned here; MarkerInfoAdapter2 strips "null"
                        // when the window is shown.
                        scegli.snippet(AppState.pois.get(i).getAddress().getAddressName() + ", " + AppState.pois.get(i).getAddress().getCivicNumber() + " - " + AppState.pois.get(i).getAddress().getCity());//Dettagli
                        scegli.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(new BitmapScaler().scaleBitmap(activity, iconaPlusPremium, AppState.iconWidth, AppState.iconHeight, 1.0))); //Scale Icons

                        activity.googleMap.addMarker(scegli).hideInfoWindow();

                    }
                }

            }
        }

        buildListItems();
        // poiCount accumulates page sizes, for example 20 then 15 gives 35; tracking mode resets
        // it to the latest size, and the flag is cleared after one render.
        AppSettings.poiCount += activity.loadedPois.size();
        if (AppSettings.trackingMode) {
            AppSettings.poiCount = activity.loadedPois.size();
            AppSettings.trackingMode = false;
        }
        MapPoiAdapter2 adapter = new MapPoiAdapter2(activity, R.layout.list_item_poi);
        activity.poiListView.setAdapter(adapter);
        // Height is iconSize times poiCount plus iconOffset; for example with 100, 35 and 50 it is
        // 3550 in the units those fields hold.
        int height = (activity.iconSize * AppSettings.poiCount) + activity.iconOffset;
        activity.poiListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // An AsyncTask instance can execute only once, so a fresh task is stored for the next
        // load.
        AppSettings.cityRadarTask = new PoiLoadTask(activity);
        // Selection is restored after 500 ms, once the new adapter has laid out; the smooth scroll
        // below starts at once.
        activity.poiListView.postDelayed(new ListPositionRestorer(this), 500);

        activity.poiListView.smoothScrollToPosition(AppSettings.listPosition);

        activity.poiListView.setOnItemClickListener(new PoiRowClickListener(this));

    }

    /**
     * Receives the asynchronous reply started in loadPois and completes its request record.
     */
    static class PoisCallback
        implements Callback
    {

        final PoiLoadTask poiTask;
        final Record request;
        final long startTimeMillis;

        PoisCallback(PoiLoadTask poiloadtask, Record record, long l)
        {
            poiTask = poiloadtask;
            request = record;
            startTimeMillis = l;
        }

        @Override
        public void success(Object data, Response response)
        {
            // Unchecked cast: the service reply is treated as a List of GeoObject.
            handlePoiResponse((List<GeoObject>) data, response);
        }

        public void handlePoiResponse(List<GeoObject> data, Response response)
        {
            // The elapsed milliseconds since loadPois are stored as the record's timestamp.
            request.setTimestamp(System.currentTimeMillis() - startTimeMillis);
            request.setPassword("Success");
            if (poiTask.activity.getApplicationContext() != null) {
                AnalyticsTracker tracker = new AnalyticsTracker(poiTask.activity.getApplicationContext(),
                        "it.lanvelor.tripcitymap.activity.CityRadarActivity", request,
                        AppSettings.latitude, AppSettings.longitude);
                tracker.sendScreenView();
            }

            // This requires activity.progressDialog to be non-null when the reply arrives.
            poiTask.activity.progressDialog.dismiss();
            // Null data leaves the map and list as they were.
            if (data != null)
            {
                poiTask.activity.loadedPois = data;
                poiTask.renderPoiMarkers();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // The failure path records timing and outcome the same way as success.
            request.setTimestamp(System.currentTimeMillis() - startTimeMillis);
            request.setPassword("Failure");
            if (poiTask.activity.getApplicationContext() != null) {
                AnalyticsTracker tracker = new AnalyticsTracker(poiTask.activity.getApplicationContext(),
                        "it.lanvelor.tripcitymap.activity.CityRadarActivity", request,
                        AppSettings.latitude, AppSettings.longitude);
                tracker.sendScreenView();
            }

            // Dismiss progress dialog
            poiTask.activity.progressDialog.dismiss();

            // Creo report di errore
            NetworkErrorMessage errorMessage = new NetworkErrorMessage(error, "CityRadarActivity", "getPoisByPosition");
            ClientReport errorReport = new ClientReport("Request Error", "getPoisByPosition", "Errore nella request",
                    errorMessage.buildMessage(), "Error", "GeoObject");

            // Invio report solo se la risposta ha uno stato diverso da 0 e 204
            if (error != null && error.getResponse() != null
                    && error.getResponse().getStatus() != 0
                    && error.getResponse().getStatus() != 204) {
                // A failure with no HTTP response, such as a network error, is never reported; the
                // report is built either way.
                errorReport.send();
            }
        }
    }

    static class ListPositionRestorer
        implements Runnable
    {

        final PoiLoadTask poiTask;

        ListPositionRestorer(PoiLoadTask poiloadtask)
        {
            poiTask = poiloadtask;
        }

        public void run()
        {
            // Jumps to AppState's stored listPosition after the delayed post.
            poiTask.activity.poiListView.setSelection(AppSettings.listPosition);
        }
    }

    static class PoiRowClickListener
        implements android.widget.AdapterView.OnItemClickListener
    {

        final PoiLoadTask poiTask;

        PoiRowClickListener(PoiLoadTask poiloadtask)
        {
            poiTask = poiloadtask;
        }

        public void onItemClick(AdapterView adapterview, View view, int i, long l)
        {
            // The full list and clicked index are stored for DettaglioPoiActivity; position i
            // indexes AppState.pois, so rows must follow that order.
            AppState.detailPoiList = AppState.pois;
            AppState.detailPoiIndex = i;
            AppState.detailFromRadar = true;
            GeoObject landmark2 = new GeoObject();
            landmark2 = AppState.pois.get(AppState.detailPoiIndex);
            // A sticky post keeps the POI, so the detail activity started next can still receive
            // it after it registers.
            EventBus.getDefault().postSticky(landmark2);
            Intent dettaglio = new Intent(poiTask.activity, it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity.class);
            poiTask.activity.startActivity(dettaglio);
        }
    }
}
