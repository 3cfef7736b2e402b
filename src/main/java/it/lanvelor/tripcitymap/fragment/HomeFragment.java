/*
 * Builds and fills the home dashboard: weather, the user's current city, recent nature, art and
 * premium points of interest, and nearby city channels, each tile keeping a spinner until its data
 * arrives. onCreateView inflates the layout, caches the views in fields and posts titled
 * ResponseData requests on the default EventBus; answers come back through the onEvent overloads,
 * matched by that title. Art answers request premium POIs and channels, and premium answers call
 * loadChannelById, which falls back to a lookup by position. Pull-to-refresh and a return after
 * five idle minutes go through detectLocation, and checkAllLoaded stops the refresh spinner once
 * its four section flags are set.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.Core.LocationDetector;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Core.YahooWeatherService;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ActivityTracker;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.DistanceCalculator;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.Utils.PhotoUrlHelper;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.Utils.TcmFileStore;
import it.lanvelor.tripcitymap.Utils.WeatherTask;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.data.CityCodes;
import it.lanvelor.tripcitymap.network.MapDataRequester;
import it.lanvelor.tripcitymap.events.ChannelDetail;
import it.lanvelor.tripcitymap.events.ChannelListResponse;
import it.lanvelor.tripcitymap.events.ErrorResponse;
import it.lanvelor.tripcitymap.events.GeoObjectResponse;
import it.lanvelor.tripcitymap.events.IconInfo;
import it.lanvelor.tripcitymap.events.ResponseData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.greenrobot.event.EventBus;

/**
 * Acts as its own SwipeRefreshLayout listener, so the swipe gesture calls onRefresh directly. The
 * view fields below are assigned only inside the try block of onCreateView, so any method that
 * touches them before inflation succeeds finds them null.
 */
public class HomeFragment extends SherlockFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Copy of the last non-null nature list from onEvent, holding every item received, even when
     * the list length is outside the one or two cases that get drawn.
     */
    GeoObject[] natureObjects;
    /**
     * Clock text built once per onCreateView as the hour, colon and padded minutes, a dash, the
     * Italian weekday and month abbreviations and the year; nothing updates it afterwards.
     */
    public String currentDateTime;
    /**
     * Every art item of the last non-null list, including lists longer than four that draw nothing
     * on screen.
     */
    GeoObject[] artObjects;
    GeoObject[] premiumObjects;
    TextView comuneNameLabel;
    View rootView;
    TextView totalPoiMioComune;
    ImageView comuneImage;
    /**
     * Holds the Crouton most recently shown by onRefresh or onResume; each new message cancels all
     * Croutons first, so the previous one is gone before the next appears.
     */
    Crouton progressDialog;
    /**
     * Created in onCreateView before inflation and used by every show method to turn a file URL
     * into a resized one, with a size key such as mainDet or dash.
     */
    AppUtils imageUrlBuilder;
    /**
     * Channel last shown at the top of the dashboard, set by either the position lookup or the id
     * lookup; if both answer, the later answer wins.
     */
    Channel currentChannel;
    /**
     * Every channel from the last non-null getLastChannels answer, including lists whose size is
     * not one or two.
     */
    Channel[] channelObjects;
    ImageView meteoIcon;
    TextView meteoDescription;
    TextView meteoTemperature;

    FrameLayout comuneTitleFrame;
    private FrameLayout comuneDownLine;
    FrameLayout gotoComuneFrame;
    ProgressBar comuneProgress;
    /**
     * Gate for checkAllLoaded: while it is false, completed loads set their flags but nothing
     * stops the spinner, and checkAllLoaded clears it again after a full round.
     */
    boolean ready;
    /**
     * Pull-to-refresh container; onRefresh, detectLocation and checkAllLoaded each switch its
     * spinner off on their own conditions.
     */
    SwipeRefreshLayout swipeContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        //richiamo metodo per verifica connessione
        ConnectionChecker checker = new ConnectionChecker(getActivity());
        // Checked once here. The value is captured by the click listeners created below, so they
        // see the connection state at the time the view was created, not at the time of the click.
        final boolean connected = checker.isNetworkConnected();

        //gestione bus dati
        MapDataRequester requester = new MapDataRequester();
        // The requester and this fragment are both passed to the same EventBus.getDefault() object before
        // loadNaturePois and loadArtPois hand their requests to it. Keep these calls above those
        // loads.
        EventBus.getDefault().register(requester);

        // The fragment subscribes through its onEvent overloads, so GeoObjectResponse,
        // ErrorResponse, ChannelListResponse, IconInfo and ChannelDetail posts all reach it until
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        // The city-name array is passed with the saved city name to CityCodes.setCityFromNames to
        // get the code that is handed to WeatherTask.
        final String[] cityArray = getResources().getStringArray(R.array.citta_array);

        // Weather is requested only when a city name is saved and non-empty; with no city the
        // labels keep the description and temperature stored in AppSettings.
        if (AppSettings.currentCity != null) {
            if (!AppSettings.currentCity.isEmpty()) {
                String currentCityCode = CityCodes.setCityFromNames(AppSettings.currentCity, cityArray);
                WeatherTask weatherTask = new WeatherTask(getActivity(), currentCityCode, "home");
                weatherTask.execute();

            }
        }

        // These requests are posted before the layout is inflated below. The show methods write
        // into view fields that are assigned later in this method, so the answers must arrive
        // after onCreateView returns.
        loadNaturePois(); //caricamento Poi Natura

        loadArtPois(); //caricamento Poi Creato dall'uomo (Arte)

        //Data e Ora correnti
        Calendar calendar = Calendar.getInstance();
        int currentMinuteInt = calendar.get(Calendar.MINUTE);
        int currentHourInt = calendar.get(Calendar.HOUR_OF_DAY);
        int currentDayInt = calendar.get(Calendar.DAY_OF_MONTH);
        int currentYearInt = calendar.get(Calendar.YEAR);
        // Upper-cases only the first letter of the short Italian month name and keeps the rest as
        // returned, so a lowercase abbreviation gets a capital initial; the weekday on the next
        // line is built the same way.
        String currentDayMonthY = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ITALIAN).substring(0, 1).toUpperCase() + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ITALIAN).substring(1);
        String currentDayWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ITALIAN).substring(0, 1).toUpperCase() + calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ITALIAN).substring(1);

        // Pads minutes below ten with a leading zero: 5 becomes 05 while 42 stays 42. Hours get no
        // padding, so nine past five is shown as 9:05 rather than 09:05.
        String currentMinute = currentMinuteInt < 10 && currentMinuteInt >= 0 ? "0" + String.valueOf(currentMinuteInt) : String.valueOf(currentMinuteInt);

        // The pieces are joined as hour:minutes, a dash followed by two spaces, the weekday
        // abbreviation plus a period, the day of the month, the month abbreviation plus a period
        // and the year.
        currentDateTime = String.valueOf(currentHourInt) + ":" + currentMinute + " -  " + currentDayWeek + ". " + String.valueOf(currentDayInt) + " " + currentDayMonthY + ". " + String.valueOf(currentYearInt);


        // When the fragment still holds a view from an earlier creation, that view is detached
        // from its old parent before a new one is inflated, so the old view is not left inside the
        // container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // Inflation and every view lookup share one try block. An InflateException is swallowed,
        // and the method then returns rootView as it stood before, which is null the first time.
        try {
            imageUrlBuilder = new AppUtils();
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            //Swipe Layout
            swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            swipeContainer.setColorScheme(R.color.bluNews);
            // The fragment itself handles the swipe gesture, in onRefresh.
            swipeContainer.setOnRefreshListener(this);

            poiAmbienteImage1 = (ImageView)rootView.findViewById(R.id.poiAmbiente1);
            poiAmbienteImage2 = (ImageView)rootView.findViewById(R.id.poiAmbiente2);
            natureProgress1 = (ProgressBar)rootView.findViewById(R.id.pbAmbienteNatura1);
            natureProgress2 = (ProgressBar)rootView.findViewById(R.id.pbAmbienteNatura2);
            totPhotoAmbiente1 = (TextView)rootView.findViewById(R.id.txtTotPhotoAmbiente1);
            totPhotoAmbiente2 = (TextView)rootView.findViewById(R.id.txtTotPhotoAmbiente2);
            natureFrame1 = (FrameLayout)rootView.findViewById(R.id.frmImageNature1);
            natureFrame2 = (FrameLayout)rootView.findViewById(R.id.frmImageNature2);
            natureTitle1 = (TextView)rootView.findViewById(R.id.txtNAtureTitle1a);
            artTitle1 = (TextView)rootView.findViewById(R.id.txtArtTitle1b);
            artTitle2 = (TextView)rootView.findViewById(R.id.txtArtTitle2a);
            artTitle2b = (TextView)rootView.findViewById(R.id.txtArtTitle2b);
            dashPosizione = (TextView)rootView.findViewById(R.id.txtDashPosizione);
            dashPosizione2 = (TextView)rootView.findViewById(R.id.txtDashPosizione2);
            TextView dashCorpoNews = (TextView)rootView.findViewById(R.id.txtDashCorpoNews);
            comuneNameLabel = (TextView) rootView.findViewById(R.id.txtDashIlMioComune);
            TextView dashOraNews = (TextView)rootView.findViewById(R.id.txtDashOraNews);
            dashOraNews.setText(currentDateTime);
            meteoDescription = (TextView)rootView.findViewById(R.id.txtDashMeteoDescrizione);
            meteoTemperature = (TextView)rootView.findViewById(R.id.txtDashMeteoGradi);
            // The labels start from the weather stored in AppSettings; onEvent(IconInfo) replaces
            // them when new weather arrives.
            meteoDescription.setText(AppSettings.weatherDescription);
            meteoTemperature.setText(AppSettings.temperatureLabel);
            comuneImage = (ImageView)rootView.findViewById(R.id.imgDashIlMioComune);
            meteoIcon = (ImageView)rootView.findViewById(R.id.imgDashMeteoIcon);
            meteoIcon.setImageDrawable(AppSettings.weatherIcon);
            // The stored icon is taken once and cleared, so a later onCreateView shows no icon
            // until something stores a new one.
            AppSettings.weatherIcon = null;
            comuneDownLine = (FrameLayout)rootView.findViewById(R.id.frmIlMioComuneDownLine);
            comuneTitleFrame = (FrameLayout)rootView.findViewById(R.id.frmIlMioComuneTitolo);
            totalPoiComunePosizione = (TextView)rootView.findViewById(R.id.txtTotalPoiComunePosizione);

            totalPoiComuneImage= (ImageView)rootView.findViewById(R.id.imgImageViewTotalPoiComunePosizione);
            ambienteTitleFrame = (FrameLayout)rootView.findViewById(R.id.frmUltimiAmbienteTitolo);
            arteTitleFrame = (FrameLayout)rootView.findViewById(R.id.frmUltimiArteTitolo);
            premiumTitleFrame = (FrameLayout)rootView.findViewById(R.id.frmUltimiPremiumTitolo);
            cittaTitleFrame = (FrameLayout)rootView.findViewById(R.id.frmUltimeCittaTitolo);
            ambienteDownLine = (FrameLayout)rootView.findViewById(R.id.frmAmbienteDownLine);
            arteDownLine = (FrameLayout)rootView.findViewById(R.id.frmArteDownLine);
            premiumDownLine = (FrameLayout)rootView.findViewById(R.id.frmPremiumDownLine);
            cittaDownLine = (FrameLayout)rootView.findViewById(R.id.frmCittaDownLine);

            // Without a POI count for the current city, both the count icon and the count text are
            // hidden. showSelectedChannel writes a new count into AppState for the next build.
            if (AppState.comuneTotalPoi == null || AppState.comuneTotalPoi.isEmpty()) {
                totalPoiComuneImage.setVisibility(View.GONE);
                totalPoiComunePosizione.setVisibility(View.GONE);
            } else {
                totalPoiComunePosizione.setText(AppState.comuneTotalPoi);
            }

            totalPoiMioComune = (TextView)rootView.findViewById(R.id.txtDashTotalPoiMioComune);

            AppState.greeting = "CIAO!";
            premiumImage1 = (ImageView)rootView.findViewById(R.id.imgPremium1);
            premiumImage2 = (ImageView)rootView.findViewById(R.id.imgPremium2);
            premiumImage3 = (ImageView)rootView.findViewById(R.id.imgPremium3);
            premiumImage4 = (ImageView)rootView.findViewById(R.id.imgPremium4);
            channelProgress1 = (ProgressBar)rootView.findViewById(R.id.pbChannel1);
            channelProgress2 = (ProgressBar)rootView.findViewById(R.id.pbChannel2);

            premiumImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Premium tiles 1 and 2 open the system location settings while location is
                    // off. Tiles 3 and 4 open their POI regardless.
                    if (AppState.deviceLocationEnabled == false) {
                        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(i);
                    } else {
                        // With location on, the click is passed to a new HomeFragment$1 built
                        // around this fragment; each premium tile has its own listener class.
                        new HomeFragment$1(HomeFragment.this).onClick(v);
                    }
                }
            });
            premiumImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppState.deviceLocationEnabled == false) {
                        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(i);
                    } else {
                        new HomeFragment$12(HomeFragment.this).onClick(v);


                    }
                }
            });

            premiumImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HomeFragment$18(HomeFragment.this).onClick(v);
                }
            });

            premiumImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HomeFragment$19(HomeFragment.this).onClick(v);
                }
            });

            gotoComuneFrame = (FrameLayout)rootView.findViewById(R.id.frmGotoIlMioComuneFromImage);
            FrameLayout frmGotoIlMioComuneNews = (FrameLayout)rootView.findViewById(R.id.frmGotoIlMioComuneNews);

            // The two entry points to the user's city use different listener classes:
            // HomeFragment$20 for the image frame and HomeFragment$21 for the news frame.
            gotoComuneFrame.setOnClickListener(new HomeFragment$20(this));

            // Collapses the news shortcut by giving it RelativeLayout params of height zero.
            // Replacing the params also drops any layout rules and margins the XML gave this view,
            // and getWidth is still zero while the view has not been laid out.
            frmGotoIlMioComuneNews.setLayoutParams(new RelativeLayout.LayoutParams(frmGotoIlMioComuneNews.getWidth(), 0));

            frmGotoIlMioComuneNews.setOnClickListener(new HomeFragment$21(this));

            totPhotoPremium1 = (TextView)rootView.findViewById(R.id.txtTotPhotoPremium1);
            totPhotoPremium2 = (TextView)rootView.findViewById(R.id.txtTotPhotoPremium2);
            totPhotoPremium3 = (TextView)rootView.findViewById(R.id.txtTotPhotoPremium3);
            totPhotoPremium4 = (TextView)rootView.findViewById(R.id.txtTotPhotoPremium4);

            cittaImage1 = (ImageView)rootView.findViewById(R.id.imgCitta1);
            cittaImage2 = (ImageView)rootView.findViewById(R.id.imgCitta2);

            distComune1 = (TextView)rootView.findViewById(R.id.txtDistComune1);
            distComune2 = (TextView)rootView.findViewById(R.id.txtDistComune2);
            totPoiComune1 = (TextView)rootView.findViewById(R.id.txtTotPoiComune1);
            totPoiComune2 = (TextView)rootView.findViewById(R.id.txtTotPoiComune2);
            cittaDaVisitare1 = (TextView)rootView.findViewById(R.id.txtCittaDaVisitare1);
            cittaDaVisitare2 = (TextView)rootView.findViewById(R.id.txtCittaDaVisitare2);

            posizioneImage = (ImageView)rootView.findViewById(R.id.imgDashPosizione);
            FrameLayout noPositionFrame = (FrameLayout)rootView.findViewById(R.id.frmHideNoPosition);

            // The image URL of the last city shown, stored by showSelectedChannel, so the picture
            // appears before any new lookup finishes.
            String mainImageUrl = AppSettings.mainImageUrl;

            natureFrame3 = (FrameLayout)rootView.findViewById(R.id.frmNaturePois);
            arteFrame3 = (FrameLayout)rootView.findViewById(R.id.frmArteECultura);
            premiumFrame3 = (FrameLayout)rootView.findViewById(R.id.frmPremiumPois);
            cittaFrame3 = (FrameLayout)rootView.findViewById(R.id.frmCity);

            comuneProgress = (ProgressBar)rootView.findViewById(R.id.pbIlMioComune);

            // Loads with the mainDet size key into the position image. A failed load shows the
            // vuota drawable, and both callback methods are empty.
            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(mainImageUrl, "mainDet")).error(R.drawable.vuota).into(posizioneImage, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                }
            });

            // HomeFragment$23 receives the connection state captured at the top of this method.
            posizioneImage.setOnClickListener(new HomeFragment$23(this, connected));

            // With location on, the saved city name is split at single spaces: the first word goes
            // to the first line and the rest, rejoined with spaces, to the second. Porto Santo
            // Stefano gives Porto and Santo Stefano; names of six or more words leave both lines
            // as the layout set them.
            if (AppState.deviceLocationEnabled) {
                if (AppSettings.currentCity != null) {
                    // split(" ") keeps the empty pieces between double spaces, so "A  B" yields
                    // three pieces and a second line of a space followed by B; an empty name
                    // yields one empty piece.
                    String[] currentCity = AppSettings.currentCity.split(" ");
                    if (currentCity.length == 1) {
                        dashPosizione.setText(currentCity[0]);
                    } else if (currentCity.length == 2) {
                        dashPosizione.setText(currentCity[0]);
                        dashPosizione2.setText(currentCity[1]);
                    } else if (currentCity.length == 3) {
                        dashPosizione.setText(currentCity[0]);
                        dashPosizione2.setText(currentCity[1] + " " + currentCity[2]);
                    } else if (currentCity.length == 4) {
                        dashPosizione.setText(currentCity[0]);
                        dashPosizione2.setText(currentCity[1] + " " + currentCity[2] + " " + currentCity[3]);
                    } else if (currentCity.length == 5) {
                        dashPosizione.setText(currentCity[0]);
                        dashPosizione2.setText(currentCity[1] + " " + currentCity[2] + " " + currentCity[3] + " " + currentCity[4]);
                    }
                }
            } else {
                // Location off: the position block is collapsed to zero height instead of showing
                // a city.
                noPositionFrame.setLayoutParams(new RelativeLayout.LayoutParams(noPositionFrame.getWidth(), 0));
            }

            AppState.lastLookupType = "ID";
            ImageView cercaButton = (ImageView)rootView.findViewById(R.id.imgDashCerca);
            ImageView newsButton = (ImageView)rootView.findViewById(R.id.imgDashNews);
            // The search and news buttons also receive the connection state captured at creation.
            cercaButton.setOnClickListener(new HomeFragment$24(this, connected));

            newsButton.setOnClickListener(new HomeFragment$2(this, connected));

            imageArtFrame1 = (FrameLayout)rootView.findViewById(R.id.frmImageArt1);
            imageArtFrame2 = (FrameLayout)rootView.findViewById(R.id.frmImageArt2);
            imageArtFrame3 = (FrameLayout)rootView.findViewById(R.id.frmImageArt3);
            imageArtFrame4 = (FrameLayout)rootView.findViewById(R.id.frmImageArt4);

            ambiente1Image = (ImageView)rootView.findViewById(R.id.imgAmbiente1);
            ambiente2Image = (ImageView)rootView.findViewById(R.id.imgAmbiente2);

            artName1 = (TextView)rootView.findViewById(R.id.txtArtName1);
            artName2 = (TextView)rootView.findViewById(R.id.txtArtName2);
            titleMarchio = (TextView)rootView.findViewById(R.id.txtTitleMarchio);
            artName4 = (TextView)rootView.findViewById(R.id.txtArtName4);

            totPhotoArte1 = (TextView)rootView.findViewById(R.id.txtTotPhotoArte1);
            totPhotoArte2 = (TextView)rootView.findViewById(R.id.txtTotPhotoArte2);
            totPhotoArte3 = (TextView)rootView.findViewById(R.id.txtTotPhotoArte3);
            totPhotoArte4 = (TextView)rootView.findViewById(R.id.txtTotPhotoArte4);

            artPos1 = (TextView)rootView.findViewById(R.id.txtArtPos1);
            artPos2 = (TextView)rootView.findViewById(R.id.txtArtPos2);
            artPos3 = (TextView)rootView.findViewById(R.id.txtArtPos3);
            artPos4 = (TextView)rootView.findViewById(R.id.txtArtPos4);
            cultura1 = (ImageView)rootView.findViewById(R.id.imgCultura1);
            cultura2 = (ImageView)rootView.findViewById(R.id.imgCultura2);
            cultura3 = (ImageView)rootView.findViewById(R.id.imgCultura3);
            cultura4 = (ImageView)rootView.findViewById(R.id.imgCultura4);

            artProgress1 = (ProgressBar)rootView.findViewById(R.id.pbArt1);
            artProgress2 = (ProgressBar)rootView.findViewById(R.id.pbArt2);
            artProgress3 = (ProgressBar)rootView.findViewById(R.id.pbArt3);
            artProgress4 = (ProgressBar)rootView.findViewById(R.id.pbArt4);

            premiumProgress1 = (ProgressBar)rootView.findViewById(R.id.pbPrem1);
            premiumProgress2 = (ProgressBar)rootView.findViewById(R.id.pbPrem2);
            premiumProgress3 = (ProgressBar)rootView.findViewById(R.id.pbPrem3);
            premiumProgress4 = (ProgressBar)rootView.findViewById(R.id.pbPrem4);

            // Each nature and art image gets its own listener class; none of these listeners
            // receive the connection flag.
            ambiente1Image.setOnClickListener(new HomeFragment$3(this));

            ambiente2Image.setOnClickListener(new HomeFragment$4(this));


            cultura1.setOnClickListener(new HomeFragment$5(this));

            cultura2.setOnClickListener(new HomeFragment$6(this));

            cultura3.setOnClickListener(new HomeFragment$7(this));

            cultura4.setOnClickListener(new HomeFragment$8(this));

            poiArtImage1 = (ImageView)rootView.findViewById(R.id.poiArt1);
            poiArtImage2 = (ImageView)rootView.findViewById(R.id.poiArt2);
            poiArtImage3 = (ImageView)rootView.findViewById(R.id.poiArt3);
            poiArtImage4 = (ImageView)rootView.findViewById(R.id.poiArt4);

            // The first nearby-city tile uses IlMioComuneClickListener and the second
            // HomeFragment$10; both receive the creation-time connection flag.
            cittaImage1.setOnClickListener(new IlMioComuneClickListener(this, connected));

            cittaImage2.setOnClickListener(new HomeFragment$10(this, connected));


            distComuneFrame1 = (FrameLayout)rootView.findViewById(R.id.frmDistComuneUno);
            distComuneFrame2 = (FrameLayout)rootView.findViewById(R.id.frmDistComuneDue);

        } catch (InflateException e) {
        }
        return rootView;
    }


    /**
     * Builds a category-coloured icon bitmap from an SVG that TcmFileStore opens under the given
     * code and prefix, or returns null when no stream is found. Callers wrap the result in a
     * BitmapDrawable either way.
     */
    public Bitmap loadSvgBitmap(String icoCode, String category) {
        TcmFileStore tcmFileStore = new TcmFileStore();
        InputStream svgStream = tcmFileStore.openTcmStream(icoCode, category);

        Long actualPoiCategoryId = 0L;
        // The code must be a decimal number, since Long.parseLong throws NumberFormatException
        // otherwise; the parsed number selects the colour through colorForCategory.
        actualPoiCategoryId = Long.parseLong(icoCode);

        int selectedIconColor = 0;
        Bitmap b = null;

        if (svgStream != null) {

            selectedIconColor = colorForCategory(actualPoiCategoryId);

            PictureDrawable pd;
            try {
                // The finally block closes the stream whether parsing succeeds or throws. A parse
                // exception still propagates to the caller after the close.
                pd = com.larvalabs.svgandroid.SVGParser.getSVGFromInputStream(svgStream, selectedIconColor, -1).createPictureDrawable();
            } finally {
                try {
                    svgStream.close();
                } catch (IOException ignored) {
                }
            }
            // Renders the picture at its intrinsic size into an ARGB_8888 bitmap, so the
            // transparent areas of the SVG stay transparent.
            b = Bitmap.createBitmap(pd.getIntrinsicWidth(), pd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(b);
            canvas.drawPicture(pd.getPicture());

            // Passing the bitmap's own height and width makes both scale factors 1.0, so the
            // returned copy has the same size as the render: a 48 by 48 render stays 48 by 48.
            Bitmap newB = scaleBitmap(b, b.getHeight(), b.getWidth());

            return newB;

        }

        return null;
    }

    /**
     * Takes height before width. Each axis is scaled by the wanted size over the actual size: a
     * bitmap 64 wide and 32 high, with wantedHeight 64 and wantedWidth 128, gets factors 2 and 2
     * and comes out 128 by 64. The final false turns off filtering, so enlarged icons keep hard
     * pixel edges.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) wantedWidth / width, (float) wantedHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
    }

    /**
     * Maps a category id to one of twelve icon colours by its hundreds: 305 divides to 3 and gets
     * ico_s_3, and 1204 gives 12. Ids below 100 give 0, ids of 1300 and up give 13 or more, and
     * negative ids give zero or less; all of these fall through to ico_s_1.
     */
    public int colorForCategory(long catId) {
        // The integer division happens before the string concatenation, so the comparisons below
        // test the whole quotient as text.
        String category = catId / 100 + "";
        if (category.equals("1")) {
            return getResources().getColor(R.color.ico_s_1);
        } else if (category.equals("2")) {
            return getResources().getColor(R.color.ico_s_2);
        } else if (category.equals("3")) {
            return getResources().getColor(R.color.ico_s_3);
        } else if (category.equals("4")) {
            return getResources().getColor(R.color.ico_s_4);
        } else if (category.equals("5")) {
            return getResources().getColor(R.color.ico_s_5);
        } else if (category.equals("6")) {
            return getResources().getColor(R.color.ico_s_6);
        } else if (category.equals("7")) {
            return getResources().getColor(R.color.ico_s_7);
        } else if (category.equals("8")) {
            return getResources().getColor(R.color.ico_s_8);
        } else if (category.equals("9")) {
            return getResources().getColor(R.color.ico_s_9);
        } else if (category.equals("10")) {
            return getResources().getColor(R.color.ico_s_10);
        } else if (category.equals("11")) {
            return getResources().getColor(R.color.ico_s_11);
        } else if (category.equals("12")) {
            return getResources().getColor(R.color.ico_s_12);
        }
        return getResources().getColor(R.color.ico_s_1);
    }

    /**
     * Posts a request titled getLastNaturePois on the default bus. onEvent(GeoObjectResponse)
     * handles an answer with that name, and onEvent(ErrorResponse) handles the type
     * getLastNaturePoisError.
     */
    final void loadNaturePois() {

        ResponseData data = new ResponseData();
        data.setTitle("getLastNaturePois");
        EventBus.getDefault().post(data);

    }

    private ProgressBar premiumProgress1;
    private ProgressBar premiumProgress2;
    private ProgressBar premiumProgress3;
    private ProgressBar premiumProgress4;

    private ImageView premiumImage1, premiumImage2, premiumImage3, premiumImage4;

    private TextView totPhotoPremium1;
    private TextView totPhotoPremium2;
    private TextView totPhotoPremium3;
    private TextView totPhotoPremium4;

    private ProgressBar channelProgress1;
    private ProgressBar channelProgress2;

    private TextView cittaDaVisitare1;
    private TextView cittaDaVisitare2;

    private TextView totPoiComune1;
    private TextView totPoiComune2;

    private TextView distComune1;
    private TextView distComune2;

    private ImageView cittaImage1;
    private ImageView cittaImage2;

    private FrameLayout distComuneFrame1;
    private FrameLayout distComuneFrame2;
    /**
     * Fills the first nature tile: hides its spinner, sets the category icon, then either
     * collapses the frame when the POI has neither gallery nor main image or writes the photo
     * count from PhotoUrlHelper. The name goes to natureTitle1 and a non-empty city to artTitle1;
     * a null argument leaves the spinner running.
     */
    public void showNaturePoi1(GeoObject naturePoi1) {
        if (naturePoi1 != null) {
            natureProgress1.setVisibility(View.GONE);

            BitmapDrawable ico = new BitmapDrawable(getResources(), loadSvgBitmap(naturePoi1.getCategoryId(), "ico_"));
            poiAmbienteImage1.setImageDrawable(ico);


            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (naturePoi1.getPhotoGallery() == null && naturePoi1.getMainImage() == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(natureFrame1.getWidth(), 0);
                natureFrame1.setLayoutParams(layoutParams);
            } else {
                String totPhoto = "" + photoUrlHelper.countPhotos(naturePoi1.getPhotoGallery(), naturePoi1.getMainImage());
                totPhotoAmbiente1.setText(totPhoto);
            }

            // Each dashboard tile loads its main image with the dash size key, fitted to the
            // ImageView's size, and falls back to the vuota drawable on error.
            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(naturePoi1.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(ambiente1Image);

            natureTitle1.setText(naturePoi1.getName());
            // A null or empty city leaves the previous text in artTitle1.
            if (naturePoi1.getAddress().getCity() != null && !naturePoi1.getAddress().getCity().isEmpty()) {
                artTitle1.setText(naturePoi1.getAddress().getCity());
            }
        }
    }

    /**
     * Same steps as showNaturePoi1 for the second slot, with the image load moved before the icon;
     * the name goes to artTitle2 and the city to artTitle2b.
     */
    public void showNaturePoi2(GeoObject naturePoi2) {

        if (naturePoi2 != null) {
            natureProgress2.setVisibility(View.GONE);
            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(naturePoi2.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(ambiente2Image);

            BitmapDrawable ico = new BitmapDrawable(getResources(), loadSvgBitmap(naturePoi2.getCategoryId(), "ico_"));
            poiAmbienteImage2.setImageDrawable(ico);

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (naturePoi2.getPhotoGallery() == null && naturePoi2.getMainImage() == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(natureFrame2.getWidth(), 0);
                natureFrame2.setLayoutParams(layoutParams);
            } else {
                String totPhoto = "" + photoUrlHelper.countPhotos(naturePoi2.getPhotoGallery(), naturePoi2.getMainImage());
                totPhotoAmbiente2.setText(totPhoto);
            }

            artTitle2.setText(naturePoi2.getName());
            if (naturePoi2.getAddress() != null) {
                if (!naturePoi2.getAddress().getCity().isEmpty()) {
                    artTitle2b.setText(naturePoi2.getAddress().getCity());
                }
            }
        }
    }

    /**
     * Posts getLastArtPois. Its answer is what triggers the premium and channel requests, so those
     * start only after this one answers with a non-null list or with an error.
     */
    final void loadArtPois() {
        ResponseData data = new ResponseData();
        data.setTitle("getLastArtPois");
        EventBus.getDefault().post(data);
    }


    /**
     * Fills the first art slot: spinner off, image, name, then the photo count or a collapsed
     * frame, the city when the address exists and its city is non-empty, and last the category
     * icon.
     */
    public void showArtPoi1(GeoObject artPoi1) {

        if (artPoi1 != null) {

            artProgress1.setVisibility(View.GONE);
            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(artPoi1.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(cultura1);

            artName1.setText(artPoi1.getName());

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (artPoi1.getPhotoGallery() == null && artPoi1.getMainImage() == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageArtFrame1.getWidth(), 0);
                imageArtFrame1.setLayoutParams(layoutParams);
            } else {
                String totPhoto = "" + photoUrlHelper.countPhotos(artPoi1.getPhotoGallery(), artPoi1.getMainImage());
                totPhotoArte1.setText(totPhoto);
            }

            if (artPoi1.getAddress() != null) {
                if (!artPoi1.getAddress().getCity().isEmpty()) {
                    artPos1.setText(artPoi1.getAddress().getCity());
                }
            }

            BitmapDrawable ico = new BitmapDrawable(getResources(), loadSvgBitmap(artPoi1.getCategoryId(), "ico_"));
            poiArtImage1.setImageDrawable(ico);
        }
    }


    /**
     * Same as showArtPoi1 for the second slot, writing into artName2, totPhotoArte2, artPos2 and
     * poiArtImage2.
     */
    public void showArtPoi2(GeoObject artPoi2) {

        if (artPoi2 != null) {
            artProgress2.setVisibility(View.GONE);
            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(artPoi2.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(cultura2);

            artName2.setText(artPoi2.getName());

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (artPoi2.getPhotoGallery() == null && artPoi2.getMainImage() == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageArtFrame2.getWidth(), 0);
                imageArtFrame2.setLayoutParams(layoutParams);
            } else {
                String totPhoto = "" + photoUrlHelper.countPhotos(artPoi2.getPhotoGallery(), artPoi2.getMainImage());
                totPhotoArte2.setText(totPhoto);
            }

            if (artPoi2.getAddress() != null) {
                if (!artPoi2.getAddress().getCity().isEmpty()) {
                    artPos2.setText(artPoi2.getAddress().getCity());
                }
            }
            BitmapDrawable ico = new BitmapDrawable(getResources(), loadSvgBitmap(artPoi2.getCategoryId(), "ico_"));
            poiArtImage2.setImageDrawable(ico);
        }
    }

    /**
     * Third art slot; its name goes into titleMarchio rather than into an artName field.
     */
    public void showArtPoi3(GeoObject artPoi3) {

        if (artPoi3 != null) {
            artProgress3.setVisibility(View.GONE);
            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(artPoi3.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(cultura3);

            titleMarchio.setText(artPoi3.getName());

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (artPoi3.getPhotoGallery() == null && artPoi3.getMainImage() == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageArtFrame3.getWidth(), 0);
                imageArtFrame3.setLayoutParams(layoutParams);
            } else {
                String totPhoto = "" + photoUrlHelper.countPhotos(artPoi3.getPhotoGallery(), artPoi3.getMainImage());
                totPhotoArte3.setText(totPhoto);
            }

            if (artPoi3.getAddress() != null) {
                if (!artPoi3.getAddress().getCity().isEmpty()) {
                    artPos3.setText(artPoi3.getAddress().getCity());
                }
            }

            BitmapDrawable ico = new BitmapDrawable(getResources(), loadSvgBitmap(artPoi3.getCategoryId(), "ico_"));
            poiArtImage3.setImageDrawable(ico);
        }
    }

    /**
     * Fourth art slot; here the category icon and name are set before the photo count instead of
     * last.
     */
    public void showArtPoi4(GeoObject artPoi4) {

        if (artPoi4 != null) {
            artProgress4.setVisibility(View.GONE);
            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(artPoi4.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(cultura4);
            BitmapDrawable ico = new BitmapDrawable(getResources(), loadSvgBitmap(artPoi4.getCategoryId(), "ico_"));
            poiArtImage4.setImageDrawable(ico);
            artName4.setText(artPoi4.getName());

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (artPoi4.getPhotoGallery() == null && artPoi4.getMainImage() == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageArtFrame4.getWidth(), 0);
                imageArtFrame4.setLayoutParams(layoutParams);
            } else {
                String totPhoto = "" + photoUrlHelper.countPhotos(artPoi4.getPhotoGallery(), artPoi4.getMainImage());
                totPhotoArte4.setText(totPhoto);
            }

            if (artPoi4.getAddress() != null) {
                if (!artPoi4.getAddress().getCity().isEmpty()) {
                    artPos4.setText(artPoi4.getAddress().getCity());
                }
            }

        }
    }

    /**
     * Posts getLastPremiumPois. It is called only from the art handlers in onEvent, so it runs
     * once per art answer.
     */
    private void loadPremiumPois() {
        ResponseData data = new ResponseData();
        data.setTitle("getLastPremiumPois");
        EventBus.getDefault().post(data);
    }

    /**
     * Premium tiles never collapse: the photo count is written when a gallery or main image
     * exists, and otherwise the count text keeps whatever the layout had.
     */
    public void showPremiumPoi1(GeoObject premiumPoi1) {

        if (premiumPoi1 != null) {
            premiumProgress1.setVisibility(View.GONE);

            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(premiumPoi1.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(premiumImage1);

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (premiumPoi1.getPhotoGallery() != null || premiumPoi1.getMainImage() != null) {
                String totPhoto = "" + photoUrlHelper.countPhotos(premiumPoi1.getPhotoGallery(), premiumPoi1.getMainImage());
                totPhotoPremium1.setText(totPhoto);
            }
        }
    }

    /**
     * Same as showPremiumPoi1 for the second premium tile.
     */
    public void showPremiumPoi2(GeoObject premiumPoi2) {

        if (premiumPoi2 != null) {
            premiumProgress2.setVisibility(View.GONE);

            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(premiumPoi2.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(premiumImage2);

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (premiumPoi2.getPhotoGallery() != null || premiumPoi2.getMainImage() != null) {
                String totPhoto = "" + photoUrlHelper.countPhotos(premiumPoi2.getPhotoGallery(), premiumPoi2.getMainImage());
                totPhotoPremium2.setText(totPhoto);
            }
        }
    }

    /**
     * Same as showPremiumPoi1 for the third premium tile.
     */
    public void showPremiumPoi3(GeoObject premiumPoi3) {

        if (premiumPoi3 != null) {
            premiumProgress3.setVisibility(View.GONE);

            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(premiumPoi3.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(premiumImage3);

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (premiumPoi3.getPhotoGallery() != null || premiumPoi3.getMainImage() != null) {
                String totPhoto = "" + photoUrlHelper.countPhotos(premiumPoi3.getPhotoGallery(), premiumPoi3.getMainImage());
                totPhotoPremium3.setText(totPhoto);
            }
        }
    }

    /**
     * Same as showPremiumPoi1 for the fourth premium tile.
     */
    public void showPremiumPoi4(GeoObject premiumPoi4) {

        if (premiumPoi4 != null) {
            premiumProgress4.setVisibility(View.GONE);

            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(premiumPoi4.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(premiumImage4);

            PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
            if (premiumPoi4.getPhotoGallery() != null || premiumPoi4.getMainImage() != null) {
                String totPhoto = "" + photoUrlHelper.countPhotos(premiumPoi4.getPhotoGallery(), premiumPoi4.getMainImage());
                totPhotoPremium4.setText(totPhoto);
            }
        }
    }

    /**
     * Posts getLastChannels. The answer comes back as a ChannelListResponse, or as an
     * ErrorResponse of type getLastChannelsError.
     */
    private void loadChannels() {
        ResponseData data = new ResponseData();
        data.setTitle("getLastChannels");
        EventBus.getDefault().post(data);
    }

    /**
     * Fills the first nearby-city tile with name, POI count and picture, then the distance from
     * the user when location is on. The distance frame is collapsed when location is off or the
     * computed distance is exactly zero.
     */
    public void showChannel1(Channel channel1) {

        if (channel1 != null) {
            channelProgress1.setVisibility(View.GONE);
            cittaDaVisitare1.setText(channel1.getName());
            totPoiComune1.setText(channel1.getTotalPois());

            if (channel1.getMainImage() != null && channel1.getMainImage().getFileURL() != null) {
                String photoUrl = channel1.getMainImage().getFileURL();
                // Replaces every occurrence of original in the URL with medium before resizing, so
                // a path like images/original/a.jpg is requested as images/medium/a.jpg.
                if (channel1.getMainImage().getFileURL().contains("original")) {
                    photoUrl = channel1.getMainImage().getFileURL().replace("original", "medium");
                }
                PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(photoUrl, "dash")).fit().error(R.drawable.vuota).into(cittaImage1);
            }

            if (AppState.deviceLocationEnabled) {
                DistanceCalculator distanceCalculator = new DistanceCalculator();
                double distance = distanceCalculator.distanceMeters(AppState.userLatitude, AppState.userLongitude, channel1.getPosition().getCoordinates().getLatitude(), channel1.getPosition().getCoordinates().getLongitude());

                // A distance of exactly zero is treated as no usable position. From 1000 m up the
                // value is shown in km rounded to a whole number, so 12345 m gives 12.0 Km; below
                // that the raw double is printed, so 523.7 gives 523.7 m.
                if (distance != 0.0) {
                    if (distance >= 1000) {
                        double finalDistance = roundTo((distance / 1000), 0);
                        distComune1.setText(finalDistance + " Km");
                    } else {
                        distComune1.setText(distance + " m");
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(distComuneFrame1.getWidth(), 0);
                    distComuneFrame1.setLayoutParams(layoutParams);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(distComuneFrame1.getWidth(), 0);
                distComuneFrame1.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Same as showChannel1 for the second city tile, writing into the fields that end in 2.
     */
    public void showChannel2(Channel channel2) {
        if (channel2 != null) {
            channelProgress2.setVisibility(View.GONE);
            cittaDaVisitare2.setText(channel2.getName());
            totPoiComune2.setText(channel2.getTotalPois());

            if (channel2.getMainImage() != null && channel2.getMainImage().getFileURL() != null) {
                String photoUrl = channel2.getMainImage().getFileURL();
                if (channel2.getMainImage().getFileURL().contains("original")) {
                    photoUrl = channel2.getMainImage().getFileURL().replace("original", "medium");
                }

                PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(photoUrl, "dash")).fit().error(R.drawable.vuota).into(cittaImage2);
            }

            if (AppState.deviceLocationEnabled) {
                DistanceCalculator distanceCalculator = new DistanceCalculator();

                double distance = distanceCalculator.distanceMeters(AppState.userLatitude, AppState.userLongitude, channel2.getPosition().getCoordinates().getLatitude(), channel2.getPosition().getCoordinates().getLongitude());

                if (distance != 0.0) {
                    if (distance >= 1000) {
                        double finalDistance = roundTo((distance / 1000), 0);
                        distComune2.setText(finalDistance + " Km");
                    } else {
                        distComune2.setText(distance + " m") ;
                    }

                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(distComuneFrame2.getWidth(), 0);
                    distComuneFrame2.setLayoutParams(layoutParams);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(distComuneFrame2.getWidth(), 0);
                distComuneFrame2.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Copies the list into an array of exactly its size; an empty list gives an empty array. The
     * callers pass only lists they have already checked against null.
     */
    public GeoObject[] toGeoObjectArray(List<GeoObject> geoObjectList) {
        GeoObject[] listArray = new GeoObject[geoObjectList.size()];
        geoObjectList.toArray(listArray);
        return listArray;
    }

    public Channel[] toChannelArray(List<Channel> channelList) {
        Channel[] listArray = new Channel[channelList.size()];
        channelList.toArray(listArray);
        return listArray;
    }

    /**
     * Rounds to factorNumber decimal places by scaling by 10 to that power, rounding with
     * Math.rint and scaling back: 1.23456 with 2 gives 1.23. rint rounds halves to the even
     * neighbour, so 2.5 with 0 gives 2.0 and 3.5 gives 4.0.
     */
    double roundTo(double value, int factorNumber) {
        double finalVal = (Math.rint(value * Math.pow(10, factorNumber)) / Math.pow(10, factorNumber));
        return finalVal;
    }

    public void showObjectsDelayed(final GeoObject[] objects) {

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the posted Runnable runs 3000 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);
    }

    private ImageView posizioneImage;
    private ImageView ambiente1Image;
    private ImageView ambiente2Image;
    private ImageView poiAmbienteImage1;
    private ImageView poiAmbienteImage2;
    private View spareView;

    private ProgressBar natureProgress1;
    private ProgressBar natureProgress2;

    private TextView totPhotoAmbiente1;
    private TextView totPhotoAmbiente2;

    private FrameLayout natureFrame1;
    private FrameLayout natureFrame2;

    private TextView natureTitle1;

    private TextView artTitle1;
    private TextView artTitle2;

    private TextView artTitle2b;

    private boolean loaded;

    private FrameLayout imageArtFrame1;
    private FrameLayout imageArtFrame2;
    private FrameLayout imageArtFrame3;
    private FrameLayout imageArtFrame4;

    private ProgressBar artProgress1;
    private ProgressBar artProgress2;
    private ProgressBar artProgress3;
    private ProgressBar artProgress4;

    private ImageView poiArtImage1;
    private ImageView poiArtImage2;
    private ImageView poiArtImage3;
    private ImageView poiArtImage4;

    private TextView artName1;
    private TextView artName2;
    private TextView artName4;
    private TextView titleMarchio;

    private TextView totPhotoArte1;
    private TextView totPhotoArte2;
    private TextView totPhotoArte3;
    private TextView totPhotoArte4;

    private TextView artPos1;
    private TextView artPos2;
    private TextView artPos3;
    private TextView artPos4;

    private FrameLayout natureFrame3;
    private FrameLayout arteFrame3;
    private FrameLayout premiumFrame3;
    private FrameLayout cittaFrame3;


    private TextView totalPoiComunePosizione;

    private ImageView totalPoiComuneImage;

    private FrameLayout ambienteTitleFrame;
    private FrameLayout arteTitleFrame;
    private FrameLayout premiumTitleFrame;
    private FrameLayout cittaTitleFrame;

    private FrameLayout ambienteDownLine;
    private FrameLayout arteDownLine;
    private FrameLayout premiumDownLine;
    private FrameLayout cittaDownLine;

    private ImageView cultura1;
    private ImageView cultura2;
    private ImageView cultura3;
    private ImageView cultura4;
    private TextView dashPosizione;
    private TextView dashPosizione2;


    /**
     * Asks the service for the channel at the user's stored position, sent as latitude and
     * longitude joined by a comma such as 45.0,9.0, and shows the first channel that is neither
     * among the recently visited cities nor already the current city. Both callbacks send an
     * analytics record with the elapsed milliseconds and Success or Failure, but only while the
     * fragment is attached.
     */
    public void loadChannelsByPosition() {

        //analytics
        final long requestInitTime = System.currentTimeMillis();
        final Record record = new Record();
        record.setUserName("getChannelByPosition");
        record.setKind((byte) 1);

        PoisonClient.INSTANCE.getPoisonService().getChannelByPosition(AppState.userLatitude + "," + AppState.userLongitude, "html", new Callback<Channel>() {
            @Override
            public void success(Channel channel, Response response) {
                // The server answers one channel, or none; it is handled as a list of at most one.
                List<Channel> channels = channel == null ? java.util.Collections.<Channel>emptyList() : java.util.Collections.singletonList(channel);
                // Analytics needs the activity's application context, so it is skipped when the
                // fragment has been detached by the time the answer arrives; the channel handling
                // below still runs.
                if (getActivity() != null && getActivity().getApplicationContext() != null) {
                    record.setTimestamp(System.currentTimeMillis() - requestInitTime);
                    record.setPassword("Success");
                    new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", record, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
                }
                if (channels.size() > 0) {
                    for (Channel selectedChannel : channels)
                    {
                        // A channel counts as visited when its name equals any entry of
                        // AppSettings.lastCityVisited; a null list means no city is visited.
                        boolean channelVisited = false;
                        if (AppSettings.lastCityVisited != null) {
                            for (String city : AppSettings.lastCityVisited) {
                                if (city.equals(selectedChannel.getName())) {

                                    channelVisited = true;
                                }
                            }
                        }
                        if (!channelVisited) {
                            // A channel with the current city's name is skipped too, so the top of
                            // the dashboard changes only to a different city; break keeps the
                            // first match.
                            if (!selectedChannel.getName().equals(AppSettings.currentCity)) {
                                    currentChannel = selectedChannel;
                                    showSelectedChannel(currentChannel);
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() != null && getActivity().getApplicationContext() != null) {
                    record.setTimestamp(System.currentTimeMillis() - requestInitTime);
                    record.setPassword("Failure");
                    new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", record, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
                }
            }
        });
    }


    /**
     * Shows a channel as the user's current city. Both position lines are cleared first so a
     * one-word name does not keep an old second line, and the name is then split the same way as
     * in onCreateView. The image URL when present, the name, the id and the POI count are written
     * into AppSettings and AppState, which onCreateView reads the next time it builds the view.
     */
    public void showSelectedChannel(final Channel currentChannel) {
        dashPosizione.setText("");
        dashPosizione2.setText("");

        // The parameter hides the field of the same name; both callers set the field to the same
        // channel before calling this.
        String[] currentCity = currentChannel.getName().split(" ");

        if (currentCity.length == 1) {
            dashPosizione.setText(currentCity[0]);
        } else if (currentCity.length == 2) {
            dashPosizione.setText(currentCity[0]);
            dashPosizione2.setText(currentCity[1]);
        } else if (currentCity.length == 3) {
            dashPosizione.setText(currentCity[0]);
            dashPosizione2.setText(currentCity[1] + " " + currentCity[2]);
        } else if (currentCity.length == 4) {
            dashPosizione.setText(currentCity[0]);
            dashPosizione2.setText(currentCity[1] + " " + currentCity[2] + " " + currentCity[3]);
        } else if (currentCity.length == 5) {
            dashPosizione.setText(currentCity[0]);
            dashPosizione2.setText(currentCity[1] + " " + currentCity[2] + " " + currentCity[3] + " " + currentCity[4]);
        }

        if (currentChannel.getMainImage() != null) {
            AppSettings.mainImageUrl = currentChannel.getMainImage().getFileURL();
            PicassoHolder.getPicasso(getActivity()).load(imageUrlBuilder.resizeImageUrl(currentChannel.getMainImage().getFileURL(), "dash")).fit().error(R.drawable.vuota).into(posizioneImage);
        }

        AppSettings.currentCity = currentChannel.getName();
        AppState.myCityChannelId = currentChannel.getId();
        AppState.comuneTotalPoi = currentChannel.getTotalPois();
    }

    /**
     * Hides the my-city title, divider and shortcut and clears its image when the given city is
     * the current one; a null or empty name on either side hides nothing.
     */
    public void hideIfSelected(String city) {
        if (city != null && !city.isEmpty() && AppSettings.currentCity != null && !AppSettings.currentCity.isEmpty()) {
            if (AppSettings.currentCity.equals(city)) {
                comuneTitleFrame.setVisibility(View.GONE);
                comuneDownLine.setVisibility(View.GONE);
                gotoComuneFrame.setVisibility(View.GONE);
                // setImageResource(0) leaves the ImageView without a drawable.
                comuneImage.setImageResource(0);
            }
        }
    }

    /**
     * Called by the swipe gesture. With a connection it shows the updating message and starts
     * detectLocation, which stops the spinner itself only when no position is found. Without one
     * it shows the no-internet alert and, three seconds later, clears all Croutons and stops the
     * spinner.
     */
    @Override
    public void onRefresh() {

        //richiamo metodo per verifica connessione
        ConnectionChecker checker = new ConnectionChecker(getActivity());
        boolean connected = checker.isNetworkConnected();

        if (connected) {

            Crouton.cancelAllCroutons();
            progressDialog = Crouton.makeText(getActivity(), getResources().getString(R.string.home_aggiornamento), MessageStyles.infoStyle);
            progressDialog.show();
            detectLocation();
        } else {
            Crouton.cancelAllCroutons();
            progressDialog = Crouton.makeText(getActivity(), getResources().getString(R.string.home_error_internet), MessageStyles.alertStyle);
            progressDialog.show();
            final Handler handler = new Handler();
            // The Handler is created on the main thread, where SwipeRefreshLayout calls onRefresh,
            // so the Runnable that touches swipeContainer runs there too.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Crouton.cancelAllCroutons();
                    swipeContainer.setRefreshing(false);
                }
            }, 3000);

        }
    }

    /**
     * Completion flags for the four dashboard sections. Both the success and the error handlers
     * set them, and checkAllLoaded resets them after a full round.
     */
    private boolean natureLoaded;
    private boolean artLoaded;
    private boolean premiumLoaded;
    private boolean channelsLoaded;

    /**
     * Stops the refresh spinner five seconds after all four sections have answered. The premium
     * handlers set premiumLoaded without calling this, so when premium answers last, the check
     * waits for the next nature, art or channel answer.
     */
    final void checkAllLoaded() {

        if (ready) {
            if (natureLoaded && artLoaded && premiumLoaded && channelsLoaded) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                    }
                }, 5000);

                // Resetting the flags means the next round must see all four sections answer again
                // before the spinner is stopped.
                ready = false;
                natureLoaded = false;
                artLoaded = false;
                premiumLoaded = false;
                channelsLoaded = false;
            }
        }

    }

    private GridView gridView;
    private int counter = 0;
    YahooWeatherService detectorHolder = null;

    /**
     * Reads a position from a new LocationDetector. If latitude or longitude is exactly 0.0, the
     * method only stops the spinner; otherwise the position is stored in both AppSettings and
     * AppState, and loadChannelsByPosition uses it.
     */
    public void detectLocation() {
        LocationDetector positionDetector;

        positionDetector = new LocationDetector(getActivity());

        // The zero test applies to each coordinate separately, so a point exactly on the equator
        // or on the prime meridian also counts as no fix.
        if (positionDetector.getLatitude() != 0.0 && positionDetector.getLongitude() != 0.0) {
            AppSettings.latitude = positionDetector.getLatitude();
            AppSettings.longitude = positionDetector.getLongitude();
            AppState.userLatitude = AppSettings.latitude;
            AppState.userLongitude = AppSettings.longitude;
            loadChannelsByPosition();
        } else {
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * Posts getInformationCityPosition; the matching error type has an empty branch in
     * onEvent(ErrorResponse).
     */
    private void loadCityPosition() {
        ResponseData data = new ResponseData();
        data.setTitle("getInformationCityPosition");
        EventBus.getDefault().post(data);
    }

    /**
     * Dispatches on the response name, which is the title of the request that produced it. Each
     * branch sets its completion flag, records analytics with the time since the response
     * timestamp, draws the items that fit the section's slots and keeps the full list as an array.
     */
    public void onEvent(GeoObjectResponse response) {

        String title = response.getName();

        // Nature has two slots. Lists of one or two items are drawn; an empty or longer list draws
        // nothing, and its tiles keep their spinners.
        if ("getLastNaturePois".equals(title)) {
            natureLoaded = true;
            checkAllLoaded();
            final Record analyticsRecord = new Record();
            // The elapsed time is now minus the response's own timestamp, so a response stamped
            // 2300 ms earlier is recorded as 2300.
            analyticsRecord.setTimestamp(System.currentTimeMillis() - response.getTimestamp());
            analyticsRecord.setPassword("Success");
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", analyticsRecord, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
            }
            List<GeoObject> naturePoisList = response.getGeoObjects();

            if (naturePoisList != null) {
                switch (naturePoisList.size()) {
                    case 1:
                        showNaturePoi1(naturePoisList.get(0));
                        break;
                    case 2:
                        showNaturePoi1(naturePoisList.get(0));
                        showNaturePoi2(naturePoisList.get(1));
                        break;
                }
                // natureObjects is replaced on every non-null answer, not appended to.
                natureObjects = toGeoObjectArray(naturePoisList);
            }

        } else if ("getLastArtPois".equals(title)) {
            artLoaded = true;
            checkAllLoaded();
            final Record analyticsRecord = new Record();
            analyticsRecord.setTimestamp(System.currentTimeMillis() - response.getTimestamp());
            analyticsRecord.setPassword("Success");
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", analyticsRecord, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
            }
            List<GeoObject> artPoisList = response.getGeoObjects();

            if (artPoisList != null) {
                // Only lists of one to four items are drawn into the four art slots. Longer lists
                // draw nothing but are still stored in artObjects.
                switch (artPoisList.size()) {
                    case 1:
                        showArtPoi1(artPoisList.get(0));
                        break;
                    case 2:
                        showArtPoi1(artPoisList.get(0));
                        showArtPoi2(artPoisList.get(1));
                        break;
                    case 3:
                        showArtPoi1(artPoisList.get(0));
                        showArtPoi2(artPoisList.get(1));
                        showArtPoi3(artPoisList.get(2));
                        break;
                    case 4:
                        showArtPoi1(artPoisList.get(0));
                        showArtPoi2(artPoisList.get(1));
                        showArtPoi3(artPoisList.get(2));
                        showArtPoi4(artPoisList.get(3));
                        break;
                }
                artObjects = toGeoObjectArray(artPoisList);
                // Premium and channels are requested here, after art, and only when the art list
                // is non-null; a null art list starts neither.
                loadPremiumPois(); //caricamento Poi Premium
                loadChannels();
            }

        } else if ("getLastPremiumPois".equals(title)) {
            // Unlike the nature and art branches, this one does not call checkAllLoaded after
            // setting its flag.
            premiumLoaded = true;
            final Record analyticsRecord = new Record();
            analyticsRecord.setTimestamp(System.currentTimeMillis() - response.getTimestamp());
            analyticsRecord.setPassword("Success");
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", analyticsRecord, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
            }
            List<GeoObject> premiumPoisList = response.getGeoObjects();

            if (premiumPoisList != null) {
                switch (premiumPoisList.size()) {
                    case 1:
                        showPremiumPoi1(premiumPoisList.get(0));
                        break;
                    case 2:
                        showPremiumPoi1(premiumPoisList.get(0));
                        showPremiumPoi2(premiumPoisList.get(1));
                        break;
                    case 3:
                        showPremiumPoi1(premiumPoisList.get(0));
                        showPremiumPoi2(premiumPoisList.get(1));
                        showPremiumPoi3(premiumPoisList.get(2));
                        break;
                    case 4:
                        showPremiumPoi1(premiumPoisList.get(0));
                        showPremiumPoi2(premiumPoisList.get(1));
                        showPremiumPoi3(premiumPoisList.get(2));
                        showPremiumPoi4(premiumPoisList.get(3));
                        break;
                }
                premiumObjects = toGeoObjectArray(premiumPoisList);
                // The selected channel is loaded after the premium POIs, by id when one is stored
                // and otherwise by position.
                loadChannelById();
            }

        }
    }

    /**
     * Handles the failed counterpart of each request, whose type is the request title with Error
     * appended. Each branch marks its section as loaded so checkAllLoaded can still finish,
     * records a Failure analytics event, may send a ClientReport and hides the section's frame,
     * title and divider.
     */
    public void onEvent(ErrorResponse errorResponse) {

        String action = errorResponse.getType();

        if ("getLastNaturePoisError".equals(action)) {

            natureLoaded = true;
            checkAllLoaded();
            final Record analyticsRecord = new Record();
            analyticsRecord.setTimestamp(System.currentTimeMillis() - errorResponse.getTimestamp());
            analyticsRecord.setPassword("Failure");
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", analyticsRecord, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
            }

            RetrofitError retrofitError = errorResponse.getError();

            //invio MessaggioErrore
            NetworkErrorMessage errorMessage = new NetworkErrorMessage(retrofitError, "HomeFragment", "getLastPoisNature");
            ClientReport clientReport = new ClientReport("Request Error", "getLastPoisNature", "Errore nella request", errorMessage.buildMessage(), "Error", "GeoObject");

            // A report is sent only when the error carries an HTTP response whose status is
            // neither 0 nor 204: a 500 is reported, while a timeout with no response is not.
            if (retrofitError != null && retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() != 0 && retrofitError.getResponse().getStatus() != 204) {
                clientReport.send();
            }
            // GONE removes these views from layout, so the hidden section takes no space.
            natureFrame3.setVisibility(View.GONE);
            ambienteTitleFrame.setVisibility(View.GONE);
            ambienteDownLine.setVisibility(View.GONE);
        }else if ("getLastArtPoisError".equals(action)) {
            artLoaded = true;
            checkAllLoaded();
            final Record analyticsRecord = new Record();
            analyticsRecord.setTimestamp(System.currentTimeMillis() - errorResponse.getTimestamp());
            analyticsRecord.setPassword("Failure");
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", analyticsRecord, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
            }

            // A failed art request still starts the premium and channel requests, so those
            // sections do not depend on art succeeding.
            loadPremiumPois();
            loadChannels();

            RetrofitError retrofitError = errorResponse.getError();

            //invio MessaggioErrore
            NetworkErrorMessage errorMessage = new NetworkErrorMessage(retrofitError, "HomeFragment", "getLastPoisArt");
            ClientReport clientReport = new ClientReport("Request Error", "getLastPoisArt", "Errore nella request", errorMessage.buildMessage(), "Error", "GeoObject");

            if (retrofitError != null && retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() != 0 && retrofitError.getResponse().getStatus() != 204) {
                clientReport.send();
            }
            arteFrame3.setVisibility(View.GONE);
            arteTitleFrame.setVisibility(View.GONE);
            arteDownLine.setVisibility(View.GONE);

        } else if ("getLastPremiumPoisError".equals(action)) {

            premiumLoaded = true;
            final Record analyticsRecord = new Record();
            analyticsRecord.setTimestamp(System.currentTimeMillis() - errorResponse.getTimestamp());
            analyticsRecord.setPassword("Failure");
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", analyticsRecord, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
            }

            RetrofitError retrofitError = errorResponse.getError();


            //invio MessaggioErrore
            NetworkErrorMessage errorMessage = new NetworkErrorMessage(retrofitError, "HomeFragment", "getLastPoisPremium");
            ClientReport clientReport = new ClientReport("Request Error", "getLastPoisPremium", "Errore nella request", errorMessage.buildMessage(), "Error", "GeoObject");

            if (retrofitError != null && retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() != 0 && retrofitError.getResponse().getStatus() != 204) {
                clientReport.send();
            }
            premiumFrame3.setVisibility(View.GONE);
            premiumTitleFrame.setVisibility(View.GONE);
            premiumDownLine.setVisibility(View.GONE);

            // A failed premium request still continues to loadChannelById after the section is
            // hidden.
            loadChannelById();

        } else if ("getLastChannelsError".equals(action)) {

            channelsLoaded = true;
            checkAllLoaded();
            final Record analyticsRecord = new Record();
            analyticsRecord.setTimestamp(System.currentTimeMillis() - errorResponse.getTimestamp());
            analyticsRecord.setPassword("Failure");
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", analyticsRecord, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
            }

            RetrofitError retrofitError = errorResponse.getError();


            //invio MessaggioErrore
            NetworkErrorMessage errorMessage = new NetworkErrorMessage(retrofitError, "HomeFragment", "getLastChannels");
            ClientReport clientReport = new ClientReport("Request Error", "getLastChannels", "Errore nella request", errorMessage.buildMessage(), "Error", "GeoObject");

            if (retrofitError != null && retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() != 0 && retrofitError.getResponse().getStatus() != 204) {
                clientReport.send();
            }
            cittaFrame3.setVisibility(View.GONE);
            cittaTitleFrame.setVisibility(View.GONE);
            cittaDownLine.setVisibility(View.GONE);

        } else if ("getInformationCityPositionError".equals(action)) {

        }
    }

    /**
     * Handles the getLastChannels answer: marks channels as loaded, records analytics and draws
     * one or two channels into the two city tiles. Other sizes draw nothing but are kept in
     * channelObjects.
     */
    public void onEvent(ChannelListResponse response) {
        String title = response.getName();

        if ("getLastChannels".equals(title)) {

            channelsLoaded = true;
            checkAllLoaded();
            final Record analyticsRecord = new Record();
            analyticsRecord.setTimestamp(System.currentTimeMillis() - response.getTimestamp());
            analyticsRecord.setPassword("Success");
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", analyticsRecord, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
            }

            List<Channel> channels = response.getChannels();

            if (channels != null) {
                switch (channels.size()) {
                    case 1:
                        showChannel1(channels.get(0));
                        break;
                    case 2:
                        showChannel1(channels.get(0));
                        showChannel2(channels.get(1));
                        break;
                }
                channelObjects = toChannelArray(channels);
            }
        }
    }

    /**
     * Loads the channel whose id is stored in AppState.channelId and shows it as the current city,
     * with the same analytics steps as loadChannelsByPosition. With no stored id, the my-city
     * image is cleared and the position lookup runs instead, through runOnUiThread.
     */
    private void loadChannelById() {
        if (AppState.channelId != null && !AppState.channelId.isEmpty()) {
            //analytics
            final long requestInitTime = System.currentTimeMillis();
            final Record record = new Record();
            record.setUserName("getChannelById");
            record.setKind((byte) 1);

            PoisonClient.INSTANCE.getPoisonService().getChannelById(AppState.channelId, "html", new Callback<Channel>() {
                @Override
                public void success(Channel channel, Response response) {
                    if (getActivity() != null && getActivity().getApplicationContext() != null) {
                        record.setTimestamp(System.currentTimeMillis() - requestInitTime);
                        record.setPassword("Success");
                        new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", record, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
                    }
                    // A null channel leaves the top of the dashboard unchanged; unlike the
                    // position lookup, this one does not check visited cities or the current name.
                    if (channel != null) {
                        currentChannel = channel;
                        showSelectedChannel(channel);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (getActivity() != null && getActivity().getApplicationContext() != null) {
                        record.setTimestamp(System.currentTimeMillis() - requestInitTime);
                        record.setPassword("Failure");
                        new AnalyticsTracker(getActivity().getApplicationContext(), "it.lanvelor.tripcitymap.fragment.HomeFragment", record, AppSettings.latitude, AppSettings.longitude).sendVariableEvent();
                    }
                }
            });
        } else {
            comuneImage.setImageResource(0);
            // Requires the fragment to be attached, since getActivity is called here without a
            // null check. runOnUiThread runs the Runnable at once when already on the main thread
            // and otherwise posts it there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadChannelsByPosition();
                }
            });
        }
    }

    /**
     * Weather update: the event's name fills the description label, its description fills the
     * temperature label and its icon fills the weather image.
     */
    public void onEvent(IconInfo event) {
        meteoDescription.setText(event.getName());
        meteoTemperature.setText(event.getDescription());
        meteoIcon.setImageDrawable(event.getIcon());
    }

    @Override
    public void onDestroyView() {
        // Only this fragment is unregistered here; onCreateView registers it again when the view
        // is rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Refreshes only when ActivityTracker reports a new return to the foreground and a previous
     * refresh time exists. 360000 ms since lastRefreshTime is over the 300000 ms limit and
     * triggers a refresh; exactly 300000 does not, and a lastRefreshTime of 0 never does. This
     * method does not update lastRefreshTime itself.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ActivityTracker.consumeForegroundEvent()) {

            long actualTimeInMillis = System.currentTimeMillis();

            // refresh when returning after more than five minutes
            if (AppState.lastRefreshTime != 0 && actualTimeInMillis - AppState.lastRefreshTime > 300000L) {

                Crouton.cancelAllCroutons();
                progressDialog = Crouton.makeText(getActivity(), getResources().getString(R.string.home_aggiornamento), MessageStyles.infoStyle);
                progressDialog.show();

                ConnectionChecker connectionChecker = new ConnectionChecker(getActivity());
                boolean connectionEnabled = connectionChecker.isNetworkConnected();
                if (connectionEnabled) {
                    detectLocation();
                } else {
                    Crouton.cancelAllCroutons();
                    progressDialog = Crouton.makeText(getActivity(), getResources().getString(R.string.home_error_internet), MessageStyles.alertStyle);
                    progressDialog.show();
                }
            }
        }
    }

    public void onEvent(ChannelDetail requestedObject) {
    }
}
