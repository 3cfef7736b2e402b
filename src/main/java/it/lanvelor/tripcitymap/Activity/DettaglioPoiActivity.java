package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseCloud;
import com.parse.ParseInstallation;

import de.greenrobot.event.EventBus;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Address;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.EventTimeInfo;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.ShareContent;
import it.lanvelor.tripcitymap.Model.SpecialField;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.ExpandablePanel;
import it.lanvelor.tripcitymap.Utils.JsonSerializer;
import it.lanvelor.tripcitymap.Utils.OpeningHoursBuilder;
import it.lanvelor.tripcitymap.Utils.OpeningSchedule;
import it.lanvelor.tripcitymap.Utils.PhotoUrlHelper;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.Utils.ShareContentFactory;
import it.lanvelor.tripcitymap.analytics.Pair;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.analytics.Token;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.events.CountResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Detail screen of one POI. The POI arrives as a sticky GeoObject on the EventBus (callers tag it
 * with setInappFrom and post it sticky just before starting this screen) and is kept in poi.
 * Every section (photos, description, opening hours, contacts, social links, brand card, channel
 * card) is shown only when the POI carries its data. The listeners are the package-private
 * DettaglioPoiActivity$N classes beside this file, so this class holds no anonymous or inner class
 * of its own and none of the members they use is private.
 */
public class DettaglioPoiActivity extends Activity {

    /** Name of the Parse cloud function that receives a report on a POI. */
    static final String REPORT_FUNCTION = "reportGeoObject";

    /** The POI shown, delivered by onEventMainThread(GeoObject) while registering sticky. */
    GeoObject poi;
    /** Parse installation token, filled by DettaglioPoiActivity$1 once the installation is saved. */
    String deviceToken;
    /** Checked row of the server-answer dialog (DettaglioPoiActivity$30); -1 = none. */
    int indexSelected = -1;
    /** Checked row of the report-type dialogs (DettaglioPoiActivity$39); -1 = none. */
    int selectedIndex = -1;
    /** Last text typed in a report input dialog (DettaglioPoiActivity$38). */
    String inputText;
    /** Shown while the brand panel is collapsed, hidden while it is open (DettaglioPoiActivity$23). */
    View expandIndicator;
    /** The opening-hours table (layout object_hours) that DettaglioPoiActivity$29 highlights. */
    View openingHoursView;
    /** Slideshow button; DettaglioPoiActivity$44 swaps its pressed/normal images. */
    ImageView slideshowButton;
    /** Channel of the POI's town, fetched by ChannelDetailTask. */
    String channelId;
    /** Town card; ChannelDetailTask.ChannelCallback collapses it when the channel cannot be loaded. */
    View channelContainer;
    /** Town card image, loaded by ChannelDetailTask.ChannelCallback. */
    ImageView channelImageView;
    /** Progress shown until the town card image is loaded (ChannelDetailTask.ChannelImageCallback). */
    View channelImageProgress;
    /** URL of the POI's main image, named in the image error report of ChannelDetailTask.ChannelImageCallback. */
    String imageUrl;

    /** Common parameters of a report, built by prepareReport(). */
    HashMap<String, Object> reportParams;
    /** Share targets offered for this POI: network label -> its share button listener. */
    LinkedHashMap<String, View.OnClickListener> shareActions = new LinkedHashMap<String, View.OnClickListener>();
    /** Photo URLs of the POI, main image first. */
    List<String> photoUrls = new ArrayList<String>();
    AppUtils appUtils = new AppUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dettaglio_poi_premium);

        // The sticky GeoObject is delivered during registration, so poi is set from here on.
        EventBus.getDefault().registerSticky(this);
        if (poi == null) {
            finish();
            return;
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(R.drawable.ic_96);
            actionBar.setTitle(poi.getName());
        }

        if (!new ConnectionChecker(this).isNetworkConnected()) {
            showNoInternetDialog();
        }

        ParseInstallation.getCurrentInstallation().saveInBackground(new DettaglioPoiActivity$1(this));

        trackVisit();
        keepPoiForOtherScreens();
        showHeader();
        showPhotos();
        showDescription();
        showOpeningHours();
        showContacts();
        showSocial();
        showBrand();
        showChannel();

        findViewById(R.id.frmSegnalaProblema).setOnClickListener(new DettaglioPoiActivity$45(this));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus finds this method by its name and calls it with the sticky GeoObject posted by the
     * screen that opened this one.
     */
    public void onEventMainThread(GeoObject event) {
        if (poi == null) {
            poi = event;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_preferiti) {
            toggleFavourite();
            return true;
        } else if (id == R.id.action_condividi) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.condividi_scarica));
            startActivity(Intent.createChooser(intent, getString(R.string.condividi_con)));
            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends the screen view with the POI id and where it was opened from. */
    void trackVisit() {
        Record record = new Record();
        record.setUserName("Detail");
        record.setPhone("Visit Poi");
        record.setPassword(poi.getId() + "|" + poi.getInappFrom());
        record.setKind((byte) 0);
        if (getApplicationContext() != null) {
            new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity",
                    record, AppState.userLatitude, AppState.userLongitude).sendScreenView();
        }
    }

    /**
     * The screens reached from here read the POI from static fields: the gallery its photo URLs,
     * MappaSegnalazione its name, town and id (its position is set by DettaglioPoiActivity$45$2).
     */
    void keepPoiForOtherScreens() {
        photoUrls = new PhotoUrlHelper().getPhotoUrls(poi.getPhotoGallery(), poi.getMainImage());
        AppState.galleryImageUrls = photoUrls.toArray(new String[photoUrls.size()]);
        AppSettings.poiName = poi.getName();
        AppSettings.poiTown = poi.getAddress() != null ? poi.getAddress().getCity() : null;
        AppSettings.poiId = poi.getId();
    }

    /** Name, category, distance, event time and tags. */
    void showHeader() {
        ((TextView) findViewById(R.id.txtDetNomePoi)).setText(poi.getName());

        TextView categoryView = (TextView) findViewById(R.id.txtDetCatPoi);
        String categoryName = null;
        if (AppState.categories != null && poi.getCategoryId() != null) {
            for (Category category : AppState.categories) {
                if (poi.getCategoryId().equals("" + category.getId())) {
                    categoryName = category.getName();
                    break;
                }
            }
        }
        showText(categoryView, categoryView, categoryName);

        TextView distanceView = (TextView) findViewById(R.id.txtDistToMeDesc);
        float distance = poi.getDistanceFromMe();
        if (distance == 0f) {
            distanceView.setVisibility(View.GONE);
        } else if (distance < 1000f) {
            distanceView.setText(Math.round(distance) + " m");
        } else {
            // One decimal, as in the report dialog: 2345 m gives "2.3 Km".
            distanceView.setText(Math.round(distance / 100f) / 10.0 + " Km");
        }

        findViewById(R.id.imgMarkerDet).setOnClickListener(new DettaglioPoiActivity$12(this));

        EventTimeInfo eventTime = poi.getEventTimeInfo();
        String eventText = null;
        if (eventTime != null && eventTime.getStartDate() != null) {
            String end = eventTime.getEndDate() != null ? eventTime.getEndDate() : eventTime.getStartDate();
            eventText = appUtils.formatDateRange(eventTime.getStartDate(), end);
        }
        showText(findViewById(R.id.frmOrarioEventi), (TextView) findViewById(R.id.txtOrarioEventi), eventText);

        View tagFrame = findViewById(R.id.frmTag);
        ViewGroup tagFlow = (ViewGroup) findViewById(R.id.flow);
        String[] tags = poi.getTags();
        if (tags == null || tags.length == 0) {
            tagFrame.setVisibility(View.GONE);
        } else {
            for (String tag : tags) {
                View tagView = getLayoutInflater().inflate(R.layout.obj_single_tag, tagFlow, false);
                ((TextView) tagView.findViewById(R.id.txtTestoTagSingle)).setText(tag);
                tagFlow.addView(tagView);
            }
        }
    }

    /** Main image, photo count, slideshow and the first two gallery photos. */
    void showPhotos() {
        ImageView mainImage = (ImageView) findViewById(R.id.imageView16);
        ProgressBar mainProgress = (ProgressBar) findViewById(R.id.pbMainImage);
        if (poi.getMainImage() != null && poi.getMainImage().getFileURL() != null
                && !poi.getMainImage().getFileURL().contains("vuota")) {
            imageUrl = poi.getMainImage().getFileURL();
            PicassoHolder.getPicasso(this).load(appUtils.resizeImageUrl(imageUrl, "mainDet"))
                    .placeholder(R.drawable.vuota).error(R.drawable.vuota)
                    .into(mainImage, new DettaglioPoiActivity$6(this, mainProgress));
        } else {
            mainProgress.setVisibility(View.GONE);
            PicassoHolder.getPicasso(this).load(R.drawable.vuota).into(mainImage, new DettaglioPoiActivity$8(this));
        }

        TextView photoCount = (TextView) findViewById(R.id.txtDetTotFoto);
        slideshowButton = (ImageView) findViewById(R.id.imgPlaySlide);
        ImageView thumb1 = (ImageView) findViewById(R.id.imageView17);
        ImageView thumb2 = (ImageView) findViewById(R.id.imageView18);
        if (photoUrls.isEmpty()) {
            photoCount.setVisibility(View.GONE);
            slideshowButton.setVisibility(View.GONE);
            findViewById(R.id.imageView26).setVisibility(View.GONE);
            findViewById(R.id.imageView29).setVisibility(View.GONE);
            findViewById(R.id.frmImageView9).setVisibility(View.GONE);
            findViewById(R.id.frmImageView27).setVisibility(View.GONE);
            return;
        }
        photoCount.setText(String.valueOf(photoUrls.size()));
        mainImage.setOnClickListener(new DettaglioPoiActivity$9(this));
        photoCount.setOnClickListener(new DettaglioPoiActivity$7(this));
        findViewById(R.id.imageView26).setOnClickListener(new DettaglioPoiActivity$11(this));
        findViewById(R.id.imageView29).setOnClickListener(new DettaglioPoiActivity$14(this));
        slideshowButton.setOnTouchListener(new DettaglioPoiActivity$44(this));

        // The thumbnails show the gallery photos after the main image (or the first ones when
        // there is none), and open the full-screen gallery at that photo.
        int first = imageUrl != null ? 1 : 0;
        List<String> thumbs = new ArrayList<String>();
        for (int i = first; i < photoUrls.size() && thumbs.size() < 2; i++) {
            thumbs.add(photoUrls.get(i));
        }
        String[] names = thumbs.toArray(new String[thumbs.size()]);
        if (names.length > 0) {
            PicassoHolder.getPicasso(this).load(appUtils.resizeImageUrl(names[0], "det"))
                    .placeholder(R.drawable.vuota).error(R.drawable.vuota)
                    .into(thumb1, new DettaglioPoiActivity$10(this));
            thumb1.setOnClickListener(new DettaglioPoiActivity$17(this, names));
            findViewById(R.id.frmImageView9).setOnClickListener(new DettaglioPoiActivity$18(this, names));
        } else {
            findViewById(R.id.frmImageView9).setVisibility(View.GONE);
        }
        if (names.length > 1) {
            PicassoHolder.getPicasso(this).load(appUtils.resizeImageUrl(names[1], "det"))
                    .placeholder(R.drawable.vuota).error(R.drawable.vuota)
                    .into(thumb2, new DettaglioPoiActivity$13(this));
            thumb2.setOnClickListener(new DettaglioPoiActivity$19(this, names));
            findViewById(R.id.frmImageView27).setOnClickListener(new DettaglioPoiActivity$20(this, names));
        } else {
            findViewById(R.id.frmImageView27).setVisibility(View.GONE);
        }
    }

    void showDescription() {
        showText(findViewById(R.id.frmLowDesc), (TextView) findViewById(R.id.txtDescrizioneLow), poi.getDescription());
    }

    /**
     * Fills the week table from the POI's schedule through OpeningHoursBuilder (which writes
     * AppSettings.openingHours and AppSettings.options), says whether the place is open now and
     * lets DettaglioPoiActivity$29 highlight the table.
     */
    void showOpeningHours() {
        ViewGroup hoursBox = (ViewGroup) findViewById(R.id.frmAperturaStruttura);
        View servicesFrame = findViewById(R.id.frmServizi);
        OpeningSchedule schedule = poi.getOpeningSchedule();
        if (schedule == null || schedule.getItems() == null || schedule.getItems().isEmpty()) {
            hoursBox.setVisibility(View.GONE);
            servicesFrame.setVisibility(View.GONE);
            return;
        }
        // Both maps are static and shared, so the previous POI's days must not stay in them.
        AppSettings.openingHours.clear();
        AppSettings.options.clear();
        new OpeningHoursBuilder().fillTimetable(schedule);

        openingHoursView = getLayoutInflater().inflate(R.layout.object_hours, hoursBox, false);
        hoursBox.addView(openingHoursView);
        int[] dayViews = {R.id.txtOrarioLun, R.id.txtOrarioMart, R.id.txtOrarioMerc, R.id.txtOrarioGio,
                R.id.txtOrarioVen, R.id.txtOrarioSabato, R.id.txtOrarioDom};
        for (int i = 0; i < dayViews.length && i < AppSettings.dayKeys.length; i++) {
            TextView dayView = (TextView) openingHoursView.findViewById(dayViews[i]);
            dayView.setText(formatDayHours(AppSettings.openingHours.get(AppSettings.dayKeys[i])));
        }

        // Calendar counts from Sunday = 1; dayKeys start with Monday.
        Calendar now = Calendar.getInstance();
        int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        boolean open = isOpenAt(AppSettings.openingHours.get(AppSettings.dayKeys[today]), minutes);
        ((TextView) findViewById(R.id.txtAperturaStruttura)).setText(
                getString(open ? R.string.detpoi_struttura_aperta : R.string.detpoi_struttura_chiusa));

        StringBuilder services = new StringBuilder();
        for (Map.Entry<String, Object> option : AppSettings.options.entrySet()) {
            if (option.getValue() != null && !"".equals(option.getValue().toString())) {
                if (services.length() > 0) {
                    services.append("\n");
                }
                services.append(option.getValue());
            }
        }
        showText(servicesFrame, (TextView) findViewById(R.id.txtDetServices), services.toString());

        openingHoursView.post(new DettaglioPoiActivity$29(this));
    }

    /**
     * One value of AppSettings.openingHours as text: "true|9:0,13:0-15:0,19:0" gives
     * "9:00 - 13:00 / 15:00 - 19:00"; "false|" or no value gives the closed text.
     */
    String formatDayHours(String value) {
        List<int[]> ranges = parseRanges(value);
        if (ranges.isEmpty()) {
            return getString(R.string.chiusura_orario_testo);
        }
        StringBuilder text = new StringBuilder();
        for (int[] range : ranges) {
            if (text.length() > 0) {
                text.append(" / ");
            }
            text.append(formatMinutes(range[0])).append(" - ").append(formatMinutes(range[1]));
        }
        return text.toString();
    }

    boolean isOpenAt(String value, int minutes) {
        for (int[] range : parseRanges(value)) {
            if (minutes >= range[0] && minutes < range[1]) {
                return true;
            }
        }
        return false;
    }

    /** The opening ranges of an open day, in minutes after midnight; none for a closed day. */
    List<int[]> parseRanges(String value) {
        List<int[]> ranges = new ArrayList<int[]>();
        if (value == null || !value.startsWith("true|")) {
            return ranges;
        }
        for (String part : value.substring("true|".length()).split("-")) {
            String[] times = part.split(",");
            if (times.length == 2) {
                int from = parseMinutes(times[0]);
                int to = parseMinutes(times[1]);
                if (from >= 0 && to >= 0) {
                    ranges.add(new int[]{from, to});
                }
            }
        }
        return ranges;
    }

    /** "9:5" (as OpeningHoursBuilder.formatTime writes it) gives 545; anything else -1. */
    int parseMinutes(String time) {
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    String formatMinutes(int minutes) {
        return String.format(Locale.ITALY, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** Phone, e-mail and address rows; the whole block goes when none of them is known. */
    void showContacts() {
        final String phone = poi.getPhone();
        boolean hasPhone = phone != null && !phone.trim().isEmpty();
        showText(findViewById(R.id.RelPhone), (TextView) findViewById(R.id.txtDetPhone1), phone);
        if (hasPhone) {
            findViewById(R.id.frmCall1).setOnClickListener(new DettaglioPoiActivity$48(this, phone));
        }

        String email = poi.getEmail();
        boolean hasMail = email != null && !email.trim().isEmpty();
        showText(findViewById(R.id.RelMail), (TextView) findViewById(R.id.txtDetMail), email);
        if (hasMail) {
            findViewById(R.id.frmSendMail).setOnClickListener(new DettaglioPoiActivity$16(this));
        }

        Address address = poi.getAddress();
        boolean hasAddress = address != null && (address.getAddressName() != null || address.getCity() != null);
        if (hasAddress) {
            ((TextView) findViewById(R.id.txtOnlyAddress)).setText(appUtils.formatShortAddress(address));
            ((TextView) findViewById(R.id.txtOnlyAddressSecond)).setText(appUtils.formatZipCityProvince(address));
            findViewById(R.id.frmSeeOnMap).setOnClickListener(new DettaglioPoiActivity$15(this));
        } else {
            findViewById(R.id.RelAddress).setVisibility(View.GONE);
        }

        if (!hasPhone && !hasMail && !hasAddress) {
            findViewById(R.id.FrameContatti).setVisibility(View.GONE);
        }
    }

    /** Asks before leaving the app for the dialer (DettaglioPoiActivity$27 dials, $28 stays). */
    void confirmCall(String phone) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog))
                .setTitle(getString(R.string.detpoi_leaveapp_call_vuoichiamare))
                .setMessage(getString(R.string.detpoi_leaveapp_call_alnumero) + " " + phone)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.detpoi_leaveapp_call_prosegui), new DettaglioPoiActivity$27(this, phone))
                .setNegativeButton(getString(R.string.detpoi_leaveapp_call_annulla), new DettaglioPoiActivity$28(this))
                .show();
    }

    /** Asks before leaving the app for the browser (DettaglioPoiActivity$25 opens, $26 stays). */
    void confirmOpenLink(String link) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog))
                .setTitle(getString(R.string.detpoi_leaveapp_sito))
                .setMessage(getString(R.string.detpoi_leaveapp_sitoweba) + " " + link)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.detpoi_leaveapp_prosegui), new DettaglioPoiActivity$25(this, link))
                .setNegativeButton(getString(R.string.detpoi_leaveapp_annulla), new DettaglioPoiActivity$26(this))
                .show();
    }

    /**
     * Web site row and share buttons. A network is offered only when the POI has what it
     * shares: text for Twitter and Google+, the main image for Pinterest, a link for the others.
     */
    void showSocial() {
        final String website = poi.getWebsite();
        boolean hasWebsite = website != null && !website.trim().isEmpty();
        String publicUrl = poi.getPublicURL();
        boolean hasPublicUrl = publicUrl != null && !publicUrl.trim().isEmpty();
        String description = poi.getDescription() != null ? poi.getDescription() : "";

        showText(findViewById(R.id.frmWebsite), (TextView) findViewById(R.id.txtDetSitoWeb), website);
        if (hasWebsite) {
            findViewById(R.id.txtDetSitoWeb).setOnClickListener(new DettaglioPoiActivity$49(this, website));
            findViewById(R.id.imgGotoWebsite).setOnClickListener(new DettaglioPoiActivity$49(this, website));
        }

        shareActions.clear();
        if (hasPublicUrl) {
            shareActions.put(getString(R.string.detpoi_social_facebook), new DettaglioPoiActivity$47(this, publicUrl));
        }
        shareActions.put(getString(R.string.detpoi_social_twitter), new DettaglioPoiActivity$2(this, description));
        shareActions.put(getString(R.string.detpoi_social_googleplus), new DettaglioPoiActivity$3(this, description));
        if (imageUrl != null) {
            shareActions.put(getString(R.string.detpoi_social_pinterest), new DettaglioPoiActivity$4(this, imageUrl));
        }
        if (hasPublicUrl) {
            shareActions.put(getString(R.string.detpoi_social_tripadvisor), new DettaglioPoiActivity$5(this, publicUrl));
        }
        if (hasWebsite) {
            shareActions.put(getString(R.string.detpoi_social_sito), new DettaglioPoiActivity$46(this, website));
        }

        bindShareButton(R.id.frmFacebook, R.string.detpoi_social_facebook);
        bindShareButton(R.id.frmTwitter, R.string.detpoi_social_twitter);
        bindShareButton(R.id.frmGooglePlus, R.string.detpoi_social_googleplus);
        bindShareButton(R.id.frmPinterest, R.string.detpoi_social_pinterest);
        bindShareButton(R.id.frmTripAdvisor, R.string.detpoi_social_tripadvisor);
        // Taps on the background between the buttons are swallowed.
        findViewById(R.id.imgRelSocialBackground).setOnClickListener(new DettaglioPoiActivity$43(this));
        findViewById(R.id.frmDetCondividi).setOnClickListener(new DettaglioPoiActivity$50(this));
    }

    void bindShareButton(int viewId, int labelId) {
        View button = findViewById(viewId);
        View.OnClickListener action = shareActions.get(getString(labelId));
        if (action != null) {
            button.setOnClickListener(action);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /** The list of share targets; DettaglioPoiActivity$42 hands the chosen one to handleShareItem. */
    void showShareList() {
        List<String> items = new ArrayList<String>(shareActions.keySet());
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog))
                .setTitle(getString(R.string.condividi_con))
                .setItems(items.toArray(new String[items.size()]), new DettaglioPoiActivity$42(this, items))
                .show();
    }

    void handleShareItem(String item) {
        View.OnClickListener action = shareActions.get(item);
        if (action != null) {
            action.onClick(null);
        }
    }

    /** Shares the POI's name and text with the app of the given network (Twitter, Google+). */
    void sendShareIntent(String description, String poiName, String networkLabel) {
        launchShare(poiName, poiName + "\n" + description, networkLabel);
    }

    /** Shares the POI's name and a link (its page, image or web site) with the given network. */
    void share(String url, String poiName, String networkLabel) {
        String text = poiName;
        if (getString(R.string.detpoi_social_facebook).equals(networkLabel) && poi.getDescription() != null) {
            // Facebook also gets the description, cut to 200 characters by ShareContentFactory.
            ShareContent content = new ShareContentFactory().toShareContent(poi, "fb");
            text = content.getTitle() + "\n" + content.getDescription();
        }
        launchShare(poiName, text + "\n" + url, networkLabel);
    }

    /**
     * Sends the text straight to the installed app of the network when there is one, otherwise
     * through the system chooser.
     */
    void launchShare(String subject, String text, String networkLabel) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        String packageKey = sharePackageKey(networkLabel);
        if (packageKey != null) {
            for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo.packageName.toLowerCase(Locale.ROOT).contains(packageKey)) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    startActivity(intent);
                    return;
                }
            }
        }
        startActivity(Intent.createChooser(intent, getString(R.string.condividi_con)));
    }

    /** Part of the package name of the network's app; null for the web site (any app will do). */
    String sharePackageKey(String networkLabel) {
        if (getString(R.string.detpoi_social_facebook).equals(networkLabel)) {
            return "facebook";
        } else if (getString(R.string.detpoi_social_twitter).equals(networkLabel)) {
            return "twitter";
        } else if (getString(R.string.detpoi_social_googleplus).equals(networkLabel)) {
            return "com.google.android.apps.plus";
        } else if (getString(R.string.detpoi_social_pinterest).equals(networkLabel)) {
            return "pinterest";
        } else if (getString(R.string.detpoi_social_tripadvisor).equals(networkLabel)) {
            return "tripadvisor";
        }
        return null;
    }

    /**
     * Brand card: a special field of the POI holds the brand's Token, whose value is the brand id
     * of GET /brand/{id}; DettaglioPoiActivity$21 fills the card or collapses it.
     */
    void showBrand() {
        View brandCard = findViewById(R.id.relMarchio);
        Token brand = null;
        SpecialField[] fields = poi.getSpecialField();
        if (fields != null) {
            for (SpecialField field : fields) {
                if (field != null && field.getValue() instanceof Token) {
                    brand = (Token) field.getValue();
                }
            }
        }
        if (brand == null || brand.getToken() == null) {
            brandCard.setVisibility(View.GONE);
            return;
        }
        ExpandablePanel panel = (ExpandablePanel) findViewById(R.id.expMarchioDettaglio);
        expandIndicator = findViewById(R.id.imxExpandMarchio);
        panel.setOnExpandListener(new DettaglioPoiActivity$23(this));

        Record record = new Record();
        record.setUserName("Detail");
        record.setPhone("Brand");
        record.setKind((byte) 0);
        PoisonClient.INSTANCE.getPoisonService().getBrandById(brand.getToken(),
                new DettaglioPoiActivity$21(this, record, System.currentTimeMillis(),
                        (TextView) findViewById(R.id.txtDescrizioneMarchio), appUtils,
                        (ImageView) findViewById(R.id.imgImageMarchio), panel, brand));
    }

    /** Town card: the POI's first channel, loaded by ChannelDetailTask; a tap opens IlMioComune. */
    void showChannel() {
        channelContainer = findViewById(R.id.frmNelComuneDi);
        channelImageView = (ImageView) findViewById(R.id.imgBackIlComune);
        channelImageProgress = findViewById(R.id.pbBackgroundComune);
        String[] channels = poi.getChannelId();
        if (channels == null || channels.length == 0 || channels[0] == null) {
            channelContainer.setVisibility(View.GONE);
            return;
        }
        channelId = channels[0];
        if (poi.getAddress() != null) {
            ((TextView) findViewById(R.id.txtNomeComuneIn)).setText(poi.getAddress().getCity());
        }
        channelContainer.setOnClickListener(new DettaglioPoiActivity$34(this));
        new ChannelDetailTask(this).execute();
    }

    /** Sets the text, or hides the section when there is no text. */
    void showText(View section, TextView view, String text) {
        if (text == null || text.trim().isEmpty()) {
            section.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    /** Same dialog as the other screens: settings ($22) or back to the main screen ($24). */
    void showNoInternetDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.city_radar_no_internet_titolo))
                .setMessage(getString(R.string.city_radar_no_internet_messaggio))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.city_radar_no_internet_opzioni), new DettaglioPoiActivity$22(this))
                .setPositiveButton(getString(R.string.city_radar_no_internet_chiudi), new DettaglioPoiActivity$24(this))
                .show();
    }

    /** Adds the POI to the favourites, or removes it when it is already there. */
    void toggleFavourite() {
        SearchDatabase db = new SearchDatabase(this);
        boolean saved = false;
        for (GeoObject favourite : db.getGeoObjectPrefs()) {
            if (poi.getId() != null && poi.getId().equals(favourite.getId())) {
                saved = true;
                break;
            }
        }
        if (saved) {
            db.deletePrefById(poi.getId());
            AppSettings.favoritesCount = AppSettings.favoritesCount - 1;
            Toast.makeText(this, poi.getName() + " " + getString(R.string.preferitiPoiDelete), Toast.LENGTH_SHORT).show();
        } else {
            db.insertGeoObjectPref(poi, new JsonSerializer().geoObjectToJson(poi));
            AppSettings.favoritesCount = AppSettings.favoritesCount + 1;
            Toast.makeText(this, poi.getName() + " " + getString(R.string.preferitiPoiAdd), Toast.LENGTH_SHORT).show();
        }
        CountResponse event = new CountResponse();
        event.setCount(AppSettings.favoritesCount);
        EventBus.getDefault().post(event);
    }

    /**
     * "Info" of the report dialog (DettaglioPoiActivity$45$1): the kinds of error that can be
     * reported. A POI with no contact data can only be reported as duplicate or not existing
     * ($40); otherwise every kind is offered ($31). The option texts are the ones $31 and $40
     * compare with.
     */
    void showInfo() {
        selectedIndex = -1;
        boolean hasContacts = poi.getEmail() != null || poi.getPhone() != null || poi.getAddress() != null
                || poi.getDescription() != null;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle(getString(R.string.detpoi_segnalazione_sceglitipo));
        builder.setCancelable(true);
        if (hasContacts) {
            String[] options = {
                    getString(R.string.detpoi_segnalazione_mailerrato),
                    "Descrizione del punto",
                    getString(R.string.detpoi_segnalazione_telefonoerrato),
                    getString(R.string.detpoi_segnalazione_indirizzoerrato),
                    "Immagine",
                    getString(R.string.detpoi_segnalazione_duplicato),
                    getString(R.string.detpoi_segnalazione_inesistente)
            };
            builder.setMultiChoiceItems(options, null, new DettaglioPoiActivity$39(this));
            builder.setPositiveButton(getString(R.string.detpoi_segnalazione_confermasegnalazione), new DettaglioPoiActivity$31(this, options));
        } else {
            String[] options = {"Punto duplicato", "Punto inesistente"};
            builder.setMultiChoiceItems(options, null, new DettaglioPoiActivity$39(this));
            builder.setPositiveButton(getString(R.string.detpoi_segnalazione_confermasegnalazione), new DettaglioPoiActivity$40(this, options));
        }
        builder.setNegativeButton(getString(R.string.detpoi_segnalazione_annulla), new DettaglioPoiActivity$32(this));
        builder.show();
    }

    /**
     * Asks for the right value of one detail of the POI. kind is "mail", "desc", "phone" or
     * "address"; DettaglioPoiActivity$38 checks and sends it, $33/$35/$36/$37 cancel.
     */
    void openReportInput(String kind) {
        Pair report = new Pair();
        EditText input = new EditText(this);
        String title;
        String cancel = getString(R.string.detpoi_segnalazione_annulla);
        DialogInterface.OnClickListener cancelListener;
        if ("mail".equals(kind)) {
            report.setKey("GEO_MAIL");
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            title = getString(R.string.detpoi_segnalazione_suggerimento_titolo_mail);
            cancel = getString(R.string.detpoi_segnalazione_suggerimento_titolo_mail_annulla);
            cancelListener = new DettaglioPoiActivity$33(this);
        } else if ("phone".equals(kind)) {
            report.setKey("GEO_PHONE");
            input.setInputType(InputType.TYPE_CLASS_PHONE);
            title = getString(R.string.detpoi_segnalazione_suggerimento_titolo_telefono);
            cancel = getString(R.string.detpoi_segnalazione_suggerimento_titolo_telefono_annulla);
            cancelListener = new DettaglioPoiActivity$36(this);
        } else if ("address".equals(kind)) {
            report.setKey("GEO_ADDRESS");
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
            title = getString(R.string.detpoi_segnalazione_suggerimento_titolo_indirizzo);
            cancelListener = new DettaglioPoiActivity$37(this);
        } else {
            report.setKey("GEO_DESCRIPTION");
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            title = getString(R.string.migliora_il_poi);
            cancelListener = new DettaglioPoiActivity$35(this);
        }
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog))
                .setTitle(title)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.detpoi_segnalazione_confermasegnalazione), new DettaglioPoiActivity$38(this, input, report))
                .setNegativeButton(cancel, cancelListener)
                .show();
        // Both buttons toggle the keyboard off again.
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** The common part of every report: what is reported, from which device and app. */
    void prepareReport() {
        if (deviceToken == null) {
            deviceToken = (String) ParseInstallation.getCurrentInstallation().get("deviceToken");
        }
        reportParams = new HashMap<String, Object>();
        reportParams.put("poiId", poi.getId());
        reportParams.put("poiName", poi.getName());
        reportParams.put("poiTown", poi.getAddress() != null ? poi.getAddress().getCity() : null);
        reportParams.put("deviceToken", deviceToken);
        reportParams.put("identifierID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        reportParams.put("appVersion", AppSettings.appVersion);
        reportParams.put("preferredLanguage", AppSettings.preferredLanguage);
    }

    /** Sends one report to the Parse cloud function; DettaglioPoiActivity$41 handles the answer. */
    void sendReport(Pair report) {
        if (reportParams == null) {
            prepareReport();
        }
        HashMap<String, Object> params = new HashMap<String, Object>(reportParams);
        params.put("type", report.getKey());
        params.put("value", report.getValue());
        ParseCloud.callFunctionInBackground(REPORT_FUNCTION, params, new DettaglioPoiActivity$41(this, report));
    }

    void onReportCreated(Pair report) {
        Toast.makeText(this, getString(R.string.detpoi_segnalazione_conferma_ricezione), Toast.LENGTH_LONG).show();
    }

    /**
     * The server did not record the report but answered with options: the one the user checks
     * ($30) is sent as the report's value ($51).
     */
    void showReportOptions(Pair report, String[] options) {
        indexSelected = -1;
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog))
                .setTitle(poi.getName())
                .setMultiChoiceItems(options, null, new DettaglioPoiActivity$30(this))
                .setPositiveButton(getString(R.string.ok), new DettaglioPoiActivity$51(this, report, options))
                .setNegativeButton(getString(R.string.detpoi_segnalazione_annulla), new DettaglioPoiActivity$26(this))
                .show();
    }

    /**
     * Opens the full-screen gallery at the given photo (the thumbnails' listeners,
     * DettaglioPoiActivity$17 to $20). The pager shows only photos, so poiName is not passed on.
     */
    void startDowandGal(String imageName, String poiName) {
        AppState.selectedPoi = poi;
        AppState.galleryImageUrls = photoUrls.toArray(new String[photoUrls.size()]);
        int position = Math.max(0, photoUrls.indexOf(imageName));
        AppSettings.galleryStartIndex = position;
        AppSettings.galleryFromPoi = true;
        Intent intent = new Intent(this, SimpleImageActivity.class);
        intent.putExtra("it.lanvelor.tripcitymap.FRAGMENT_INDEX", 2);
        intent.putExtra("it.lanvelor.tripcitymap.IMAGE_POSITION", position);
        startActivity(intent);
    }
}
