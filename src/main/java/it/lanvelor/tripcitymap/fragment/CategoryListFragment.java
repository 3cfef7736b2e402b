/*
 * Shows a channel's categories as an expandable list of category names with their subcategory
 * names. On the first onResume after onCreate, it posts a getChannelById request on the default
 * EventBus and starts a weather load. The reply comes back through the onEvent methods, which are
 * delivered only between onStart and onStop. A ChannelDetail reply fills categories;
 * buildCategoryNames and buildSubcategoryMap then map ids to names through AppState.categories
 * before showAdapter binds them. An ErrorResponse reply finishes the activity. Views and results
 * are also written to static fields in AppSettings and AppState.
 */
package it.lanvelor.tripcitymap.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.Core.YahooWeatherService;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.MCategory;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.adapter.ExpandableCategoryAdapter;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.data.CategoryGroup;
import it.lanvelor.tripcitymap.data.CityCodes;
import it.lanvelor.tripcitymap.events.ChannelDetail;
import it.lanvelor.tripcitymap.events.ErrorResponse;
import it.lanvelor.tripcitymap.events.ResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import de.greenrobot.event.EventBus;

public class CategoryListFragment extends SherlockFragment {
    /**
     * Static, so one inflated view is held for every instance of the fragment; onCreateView
     * detaches it from its old parent and onDestroyView clears it.
     */
    private static View cachedView = null;

    YahooWeatherService weatherService = null;
    int retryIndex;
    String cityName = null;
    /**
     * True from onCreate until the first onResume, so the channel request and weather load start
     * once per fragment instance, not on every resume.
     */
    Boolean firstResume = false;
    AsyncTask<Void, Void, Void> channelTask;

    String weatherUrl;
    private AsyncTask<Void, Void, Void> weatherTask;

    ExpandableListView expandableList;
    List<String> categoryNames, subcategoryNames;
    Map<String, List<String>> subcategoryMap;
    LinearLayout containerLayout;
    FrameLayout goButtonContainer, clearButtonFrame, searchButtonFrame;
    LinearLayout goButtonSecondary;

    /**
     * Categories of the loaded channel, in the channel's order; stays null until a ChannelDetail
     * carrying categories arrives, and the list is only built once it is set.
     */
    private List<MCategory> categories;

    private List<Channel> channels;
    private String pendingChannelId, pendingChannelName;

    private ProgressBar loadingBar;

    /**
     * Filled by PoiSearchCallback with the list a category POI search returned.
     */
    List<GeoObject> geoObjects;

    private TextView loadingText;
    private int screenWidth, screenHeight;

    public ProgressDialog progressDialog = null;
    /**
     * Name of the mode that opened the screen, set by requestChannel; stays ND if no mode flag is
     * set. It is passed as the last part of the visit tracking text.
     */
    String source = "ND";

    int pendingCount;

    Intent launchIntent;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettings.categoryScreenStarted = true;

        firstResume = true;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so the two onEvent handlers receive replies
        // only while the fragment is started; a reply posted after onStop does not reach this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An earlier view may still be attached to a parent; it is removed before a new layout is
        // inflated and takes its place in cachedView.
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null)
                parent.removeView(cachedView);
        }

        // If inflation throws InflateException nothing is rethrown: the method returns the
        // previous cachedView, already detached, or null, and the view fields keep their earlier
        // values.
        try {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            cachedView = inflater.inflate(R.layout.list_show, container, false);
            expandableList = ((ExpandableListView) cachedView.findViewById(R.id.laptop_list));
            AppSettings.categoryListView = expandableList;


            goButtonContainer = (FrameLayout) cachedView.findViewById(R.id.container_button_go);
            goButtonSecondary = (LinearLayout) cachedView.findViewById(R.id.container_button_go1);

            searchButtonFrame = (FrameLayout) cachedView.findViewById(R.id.frmRicerca);

            AppSettings.goButtonContainer = goButtonContainer;

            AppSettings.goButtonSecondary = goButtonSecondary;

            clearButtonFrame = (FrameLayout) cachedView.findViewById(R.id.frmClear);
            AppSettings.clearButtonFrame = clearButtonFrame;

            loadingBar = (ProgressBar) cachedView.findViewById(R.id.pbLoadCategorie);

            loadingText = (TextView) cachedView.findViewById(R.id.txtLoadCategorie);

        } catch (InflateException e) {
            // Do nothing
        }

        return cachedView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // searchButtonFrame is only set in onCreateView, so this line depends on a successful
        // inflation; the listener is set again on every resume.
        searchButtonFrame.setOnClickListener(new CategoryButtonListener(this));

        // Both branches below resolve cityName from the first set mode flag in the order explore,
        // my city, dashboard, search, leaving it null if none is set.
        if (firstResume) {
            firstResume = false;

            // With channels enabled, the channel request and the weather load both need the
            // network; without internet only the no-internet dialog is shown.
            if (AppSettings.channelEnabled) {
                if (AppSettings.internetAvailable) {

                    // Posts the request at once; the reply is handled by the onEvent methods
                    // further down.
                    requestChannel();

                    weatherUrl = ApiConfig.weatherUrl;
                    weatherService = new YahooWeatherService();

                    String[] cityArray = getResources().getStringArray(R.array.citta_array);

                    if (AppState.exploreMode) {
                        cityName = CityCodes.findCityName(AppSettings.exploreCity, cityArray);
                    } else if (AppState.myCityMode) {
                        cityName = CityCodes.findCityName(AppSettings.currentCity, cityArray);
                    } else if (AppState.dashboardMode) {
                        cityName = CityCodes.findCityName(AppState.dashboardCity, cityArray);
                    } else if (AppState.searchMode) {
                        cityName = CityCodes.findCityName(AppState.channelName, cityArray);
                    }

                    if (AppSettings.internetAvailable) {
                        weatherTask = new WeatherLoadTask(this);
                        weatherTask.execute();
                    } else {
                        showNoInternetDialog();
                    }
                } else {
                    showNoInternetDialog();
                }
            } else {
                // Without channels only the weather load runs. In explore and my-city mode, a
                // missing city makes the activity finish instead of resolving a name.
                weatherUrl = ApiConfig.weatherUrl;
                weatherService = new YahooWeatherService();

                String[] cityArray = getResources().getStringArray(R.array.citta_array);

                if (AppState.exploreMode) {
                    if (AppSettings.exploreCity != null) {
                        cityName = CityCodes.findCityName(AppSettings.exploreCity, cityArray);
                    } else {
                        getActivity().finish();
                    }
                } else if (AppState.myCityMode) {
                    if (AppSettings.currentCity != null) {
                        cityName = CityCodes.findCityName(AppSettings.currentCity, cityArray);
                    } else {
                        getActivity().finish();
                    }
                } else if (AppState.dashboardMode) {
                    cityName = CityCodes.findCityName(AppState.dashboardCity, cityArray);
                } else if (AppState.searchMode) {
                    cityName = CityCodes.findCityName(AppState.channelName, cityArray);
                }

                if (AppSettings.internetAvailable) {
                    weatherTask = new WeatherLoadTask(this);
                    weatherTask.execute();
                } else {
                    showNoInternetDialog();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the static reference lets the next onCreateView start with no view to detach.
        cachedView = null;
    }

    /**
     * The negative button gets SettingsDialogListener and the positive one
     * MainRestartDialogListener, each given this fragment.
     */
    public void showNoInternetDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.city_radar_no_internet_titolo);
        alertDialog.setMessage(R.string.city_radar_no_internet_messaggio);
        alertDialog.setNegativeButton(R.string.city_radar_no_internet_opzioni, new SettingsDialogListener(this));
        alertDialog.setPositiveButton(R.string.city_radar_no_internet_chiudi, new MainRestartDialogListener(this));
        alertDialog.show();

    }


    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);

        // Both tasks are cancelled with interruption allowed, so AsyncTask delivers no
        // onPostExecute result for them after the screen stops.
        if (weatherTask != null)
            weatherTask.cancel(true);

        if (channelTask != null)
            channelTask.cancel(true);

    }

    /**
     * Sends a screen-view record whose password text is the three arguments joined by a bar;
     * onEvent passes the reply title, the channel name and source, giving for example
     * Title|Name|Search. Nothing is sent when the fragment has no activity or application context.
     */
    private void trackVisit(String source, String channel, String path) {

        Record appActionLog = new Record();
        appActionLog.setUserName("Detail");
        appActionLog.setPhone("Visit Channel");
        appActionLog.setPassword(source + "|" + channel + "|" + path);
        appActionLog.setKind((byte) 0);

        if (getActivity() != null && getActivity().getApplicationContext() != null) {
            AnalyticsTracker appAction = new AnalyticsTracker(getActivity().getApplicationContext(),
                    "it.lanvelor.tripcitymap.fragment.CategorieFragmentGenerico", appActionLog,
                    AppSettings.trackingUserId,
                    AppSettings.trackingSessionId);

            appAction.sendScreenView();
        }

    }

    /**
     * Only a search-mode channel with a non-empty total POI value changes state, by copying it to
     * AppState.searchTotalPoi; a null channel or any other mode leaves everything unchanged.
     */
    public void applyChannel(Channel channel) {

        if (channel != null) {

            if (channel.getTotalPoi() != null && !channel.getTotalPoi().isEmpty()) {

                if (AppState.searchMode) {
                    AppState.searchTotalPoi = channel.getTotalPoi();
                }
            }
        }

    }

    /**
     * Picks the channel id from the first set mode flag (explore, my city, dashboard, search) and
     * records the matching source; in explore mode fromAppStart chooses between AppStart and
     * Explore. With no flag set, the request carries an empty id and source keeps its previous
     * value.
     */
    public void requestChannel() {

        String channel = "";

        if (AppState.exploreMode) {
            channel = AppState.exploreChannelId;

            if (AppState.fromAppStart) {
                source = "AppStart";
            } else {
                source = "Explore";
            }

        } else if (AppState.myCityMode) {
            channel = AppState.myCityChannelId;

            source = "MyCity";
        } else if (AppState.dashboardMode) {
            channel = AppState.dashboardChannelId;

            source = "DashBoard";
        } else if (AppState.searchMode) {
            channel = AppState.channelId;

            source = "Search";
        }

        // The request goes out as a ResponseData event titled getChannelById with the id in its
        // summary; the handlers below match replies named getChannelById and getChannelByIdError.
        ResponseData channelRequest = new ResponseData();
        channelRequest.setTitle("getChannelById");
        channelRequest.setSummary(channel);

        EventBus.getDefault().post(channelRequest);

    }

    /**
     * Maps each channel category id to its name by a linear scan of AppState.categories,
     * restarting from index 0 for every category. The names keep the channel's order. If the scan
     * reaches the end, a toast is shown and finish() is requested.
     */
    private void buildCategoryNames() {
        /**
         * BUILD: categoryNames
         */
        categoryNames = new ArrayList<String>();
        Category category = new Category();
        String categoryName;

        int i, j;
        Category tempCategory = category;
        j = 0;
        boolean found = false;

        // Example: with AppState.categories ids 5, 7, 9 and channel ids 9 then 5, the first scan
        // reads j=0 to 2 and adds the name of 9. j is then reset to 0, so the next scan finds 5 at
        // once, giving the names of 9 and 5 in that order.
        for (i = 0; i < categories.size(); i++) {
            found = false;
            while (!found) {
                // The bounds check comes before get, so an id absent from AppState.categories ends
                // the scan instead of reading past the end; the names added so far stay in
                // categoryNames.
                if (j == AppState.categories.size()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.cat_fragment_generico_errore_1), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    return;
                } else {
                    tempCategory = AppState.categories.get(j);
                }
                j++;
                // The app category id is turned into text by prefixing an empty string, so it can
                // be compared with the channel's string id.
                if (categories.get(i).getId().equals("" + tempCategory.getId())) {//controllo se id della categoria è uguale all'id presente nel json
                    categoryName = tempCategory.getName();//prendo il suo nome
                    categoryNames.add(categoryName);//lo salvo nel gruppo
                    j = 0;
                    found = true;
                }
            }

        }
    }


    /**
     * Maps each category name to the names of its children, in getChildrenIds order. LinkedHashMap
     * keeps the channel's category order for the adapter. A repeated category name replaces the
     * earlier entry. A parent or child id that is not present in AppState.categories is
     * skipped.
     */
    private void buildSubcategoryMap() {
        /**
         * BUILD: subcategoryMap
         */
        subcategoryMap = new LinkedHashMap<String, List<String>>();
        subcategoryNames = new ArrayList<String>();
        String categoryName;
        int i, j, k, m;
        j = 0;
        k = 0;
        m = 0;
        boolean found = false;
        boolean ok = false;

        // Example: parent 5 with children 7 and 3, and AppState ids 5, 7, 9. Child 7 is found at
        // k=1 and its name is added; child 3 runs k up to 3, which resets k and skips it. The map
        // then gets the name of 5 mapped to the list holding the name of 7.
        for (i = 0; i < categories.size(); i++) {
            found = false;
            while (!found) {
                // Reaching the end resets j so the next parent scans from the start; the unmatched
                // parent gets no map entry.
                if (j == AppState.categories.size()) {
                    j = 0;
                    break;
                }
                Category tempCategory = AppState.categories.get(j);
                j++;

                if (categories.get(i).getId().equals("" + tempCategory.getId())) {  //faccio uguale all'id del max livello
                    categoryName = tempCategory.getName();
                    String[] subcategories = categories.get(i).getChildrenIds(); //salvo l'array di stringhe dette figlie
                    for (m = 0; m < subcategories.length; m++) {
                        // Each child search starts from k=0, because k is reset both on a match
                        // and on reaching the end.
                        while (!ok) {
                            if (k == AppState.categories.size()) {
                                k = 0;
                                break;
                            }
                            Category tempSub = AppState.categories.get(k);
                            k++;
                            if (subcategories[m].equals("" + tempSub.getId())) {
                                String subcategoryName = tempSub.getName();
                                subcategoryNames.add(subcategoryName);
                                ok = true;
                                k = 0;
                            }
                        }
                        // ok must be cleared here, or every later child would skip its search
                        // loop.
                        ok = false;
                    }//end for
                    subcategoryMap.put(categoryName, subcategoryNames);
                    // A fresh list is needed after each put, since the map keeps a reference to
                    // the list just stored; reusing it would give every parent the same children.
                    subcategoryNames = new ArrayList<String>();
                    j = 0;
                    found = true;
                }
            }
        }
    }


    /**
     * Must run after both build methods, because the adapter takes categoryNames and
     * subcategoryMap as they stand. It also records the display width and height from the
     * activity's default display when an activity is attached.
     */
    public void showAdapter() {
        ExpandableCategoryAdapter adapter = new ExpandableCategoryAdapter(getActivity(), categoryNames, subcategoryMap);
        expandableList.setAdapter(adapter);
        if (getActivity() != null) {
            screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        }
    }

    /**
     * Handles only the getChannelById failure. It logs the time elapsed since the reply's
     * timestamp as a failed request, reports the error, records a visit with channel ND, hides the
     * loading views and finishes the activity.
     */
    public void onEvent(ErrorResponse res) {

        if ("getChannelByIdError".equals(res.getErrorName())) {

            Record requestLog = new Record();
            requestLog.setUserName("getChannelById");
            requestLog.setKind((byte) 1);
            requestLog.setTimestamp(System.currentTimeMillis() - res.getTimestamp());
            requestLog.setPassword("Failure");

            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                AnalyticsTracker request = new AnalyticsTracker(getActivity().getApplicationContext(),
                        "it.lanvelor.tripcitymap.fragment.CategorieFragmentGenerico", requestLog,
                        AppSettings.trackingUserId,
                        AppSettings.trackingSessionId);

                request.sendVariableEvent();
            }

            RetrofitError error = res.getError();

            NetworkErrorMessage msg =
                    new NetworkErrorMessage(error, "CategorieFragmentGenerico",
                            "getChannelById");
            ClientReport report = new ClientReport("Request Error", res.getTitle(),
                    "Errore nella request", msg.buildMessage(), "Error", "GeoObject");

            // The report is sent only when the error carries a response whose status is neither 0
            // nor 204; for example, a 500 is reported, while a 204 or an error with no response is
            // not.
            if ((error != null && error.getResponse() != null &&
                    error.getResponse().getStatus() != 0) && error.getResponse().getStatus() != 204) {
                report.send();
            }

            // With the reply title, ND and source, the tracked text reads Title|ND|Search in
            // search mode.
            trackVisit(res.getTitle(), "ND", source);

            loadingBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);

            if (getActivity() != null) {
                getActivity().finish();
            }


        }

    }

    /**
     * Handles the getChannelById reply. applyChannel runs first, even for a null channel, and then
     * the elapsed time is logged as a success.
     */
    public void onEvent(ChannelDetail detail) {

        if ("getChannelById".equals(detail.getName())) {


            Channel channel = detail.getChannel();

            applyChannel(channel);

            Record requestLog = new Record();
            requestLog.setUserName("getChannelById");
            requestLog.setKind((byte) 1);
            requestLog.setTimestamp(System.currentTimeMillis() - detail.getTimestamp());
            requestLog.setPassword("Success");

            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                AnalyticsTracker request = new AnalyticsTracker(getActivity().getApplicationContext(),
                        "it.lanvelor.tripcitymap.fragment.CategorieFragmentGenerico", requestLog,
                        AppSettings.trackingUserId,
                        AppSettings.trackingSessionId);

                request.sendVariableEvent();
            }

            // With a null channel, the loading views stay visible and categories keeps its earlier
            // value; the list is rebuilt below only once categories has been set.
            if (channel != null) {

                loadingBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);

                if (channel.getCategories() != null) {
                    // The same category array is published to AppState.categoryGroups and kept in
                    // categories for the build methods below.
                    AppState.categoryGroups = Arrays.<CategoryGroup>asList(channel.getCategories());

                    categories = Arrays.asList(channel.getCategories());

                }

                if (channel.getMainImage() != null && channel.getMainImage().getFileURL() != null) {

                    // replaceAll swaps every occurrence of original for medium, so a URL such as
                    // .../original/a.jpg is stored as .../medium/a.jpg.
                    AppState.channelImageUrl = channel.getMainImage().getFileURL().replaceAll("original", "medium");

                }

                trackVisit(detail.getTitle(), channel.getName(), source);

            }

            if (categories == null)
                return;

            // Order matters: names first, then the map, then showAdapter, which reads both.
            buildCategoryNames();
            buildSubcategoryMap();
            showAdapter();

        }

    }

}
