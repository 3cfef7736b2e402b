/*
 * Keeps app-wide state in public static mutable fields, so any screen or background task can read
 * or overwrite a value without passing it along, and each value lives as long as the loaded class.
 * Fixed lookup tables (weather conditions, day keys, option keys) sit beside live state such as
 * positions, flags, views and running tasks. Fields without an initializer start at Java defaults:
 * null for objects, false for flags and 0 for numbers. No method or lock coordinates access, so a
 * reader gets whatever value was last assigned.
 */
package it.lanvelor.tripcitymap.data;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import it.lanvelor.tripcitymap.Model.PushCentroNotifiche;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Settings and values shared by the whole app: a holder of static fields only, read and written
 * by the screens and tasks. The Parse key parts are local placeholders.
 */
public class AppSettings {

    // Parse keys: local placeholders, in the two splits the callers concatenate.
    public static String parseAppIdPart1 = "local";
    /**
     * Joining part 1, part 2 and part 3 in that order gives "local-app-id"; the client key parts
     * below join the same way to "local-client-key".
     */
    public static String parseAppIdPart2 = "-app";
    public static String parseAppIdPart3 = "-id";
    public static String parseClientKeyPart1 = "local";
    public static String parseClientKeyPart2 = "-client";
    public static String parseClientKeyPart3 = "-key";
    /**
     * The Start, Middle and End fields repeat the values of the Part1, Part2 and Part3 fields, but
     * they are separate variables, so assigning one set leaves the other unchanged.
     */
    public static String parseAppIdStart = "local";
    public static String parseAppIdMiddle = "-app";
    public static String parseAppIdEnd = "-id";
    public static String parseClientKeyStart = "local";
    public static String parseClientKeyMiddle = "-client";
    public static String parseClientKeyEnd = "-key";

    // State and settings shared between screens and tasks.
    public static String accessCode = "";
    /**
     * accessCode above starts as an empty string, while accessMode and activeCode start at 0.
     */
    public static int accessMode;
    public static int activeCode;
    public static int activeSection;
    public static int activeSubsection;
    public static String activeTag;
    /**
     * These are stored as doubles starting at 0.0, as are the beta-test, tracker and tracking
     * values further down.
     */
    public static double analyticsAccount;
    public static double analyticsDevice;
    public static double analyticsProperty;
    /** Application name sent to analytics. */
    public static final String APP_NAME = "city-guide";
    /**
     * appVersion and clientVersion both start as "1.0" and are separate fields.
     */
    public static String appVersion = "1.0";
    public static boolean areaRestricted;
    public static double betaTestSession;
    public static double betaTestUser;
    /**
     * Static view references such as this one, clearButtonFrame and contentView start null and
     * keep whatever view was last stored until they are overwritten.
     */
    public static ExpandableListView categoryListView;
    public static int categoryPoiCount;
    public static boolean categoryScreenStarted;
    public static boolean categorySearchStarted;
    /**
     * This is one of the few flags that starts true; most boolean fields here start false.
     */
    public static boolean channelEnabled = true;
    public static boolean channelHasNews;
    public static boolean checkNextPage;
    public static String city;
    public static String cityEncoded;
    public static String cityName;
    public static String cityNameEncoded;
    /**
     * Created empty when the class loads, so callers can add names without a null check;
     * lastCityVisited, by contrast, starts null.
     */
    public static List<String> cityNames = new ArrayList<>();
    public static boolean cityRadarActive;
    public static boolean cityRadarOpened;
    public static boolean cityRadarRequested;
    /**
     * Raw AsyncTask references, like locationTask, poiSearchTask and searchTask, start null and
     * hold whichever task was last stored.
     */
    public static AsyncTask cityRadarTask;
    public static FrameLayout clearButtonFrame;
    public static String clientVersion = "1.0";
    public static boolean comuneFromDashboard;
    public static String comuneImageUrl;
    public static boolean comuneListRequested;
    public static int comunePageIndex;
    public static boolean comuneReloadNeeded;
    public static boolean comuneSetupFromHome;
    public static boolean comuneStarted;
    public static boolean comuniLoaded;
    public static String conditionCode;
    public static boolean connected;
    public static View contentOverlay;
    public static View contentView;
    public static String currentCity;
    /**
     * This is a boxed Double starting at 0.0 rather than null, so unboxing it in arithmetic works
     * before any position is stored; assigning null would make that unboxing throw
     * NullPointerException.
     */
    public static Double currentLatitude = 0.0;
    public static Double currentLongitude = 0.0;
    /** Keys of openingHours, Monday first, in the order of a schedule's open days. */
    public static String[] dayKeys = {"lunedi", "martedi", "mercoledi", "giovedi", "venerdi", "sabato", "domenica"};
    public static boolean detailOpen;
    public static int deviceHeight;
    public static int deviceWidth;
    public static List<LatLng> directionsPath;
    public static String distanceText;
    public static String encodedLocality;
    public static String environment = "prod";
    public static int errorCount;
    /**
     * The three literals form one string, and each join point has a blank on one side so words
     * stay separated, e.g. "sono" followed by " forniti".
     */
    public static String eulaText = "L'app è una guida gratuita della città. Luoghi, notizie, meteo e percorsi sono"
            + " forniti a titolo informativo e possono cambiare senza preavviso: verificali prima di affidarti a essi."
            + " La posizione del dispositivo serve solo a mostrarti i contenuti vicini. Usando l'app accetti queste condizioni.";
    public static String exploreCity;
    public static String externalMapsSuffix = "";
    /**
     * Created empty, like selectedCategories and selectedCategoryNames, so entries can be appended
     * at once; entries are plain strings.
     */
    public static List<String> favoriteJsonList = new ArrayList<>();
    public static int favoritePosition;
    /**
     * This is a boxed Integer starting at 0, so it can be unboxed for arithmetic before anything
     * is assigned.
     */
    public static Integer favoritesCount = 0;
    public static boolean favoritesVisible;
    public static boolean favouritesActive;
    public static String fillerText;
    public static boolean filterActive;
    public static int firstCategoryPoiCount;
    public static String firstChannelImage;
    public static String firstChannelName;
    public static boolean galleryFromPoi;
    public static int galleryPosition;
    public static boolean galleryReady;
    public static int galleryStartIndex;
    public static int galleryType;
    public static FrameLayout goButtonContainer;
    public static LinearLayout goButtonSecondary;
    /**
     * hasInternet, internetAvailable and isOnline all start true, so connectivity is assumed until
     * a caller sets one of them false; networkAvailable, networkConnected and internetConnected
     * start false.
     */
    public static boolean hasInternet = true;
    public static boolean hasLocationFix;
    public static boolean hasNextPage;
    public static String homeChannelImageUrl;
    public static boolean homeChannelRequested;
    public static boolean internetAvailable = true;
    public static boolean internetConnected;
    public static boolean isHdpi;
    public static boolean isLargeScreen;
    public static boolean isNormalScreen;
    public static boolean isOnline = true;
    public static boolean isSmallScreen;
    public static boolean isXhdpi;
    public static boolean isXLargeScreen;
    public static boolean isXxhdpi;
    public static boolean isXxxhdpi;
    public static String languageCode;
    public static List<String> lastCityVisited;
    public static int lastItemId;
    public static String lastItemName;
    public static String lastSearchKey;
    /** Last known position; 0,0 means no fix yet. */
    public static Double latitude = 0.0;
    public static int listPosition;
    /**
     * It starts as an empty string rather than null, so string methods can be called on it before
     * any mode is set; externalMapsSuffix, mapsRouteSuffix, mapsUrlSuffix and updateChannel start
     * the same way.
     */
    public static String loadMode = "";
    public static int loadResult;
    public static String localityName;
    public static boolean locationChanged;
    public static boolean locationReady;
    public static boolean locationRequested;
    public static AsyncTask locationTask;
    public static boolean locationUpdatesEnabled = true;
    /**
     * Pairs with latitude: both start at 0.0, which the latitude comment names as the no-fix
     * value.
     */
    public static Double longitude = 0.0;
    public static String mainImageUrl;
    public static boolean mainMapActive;
    public static String mapsRouteSuffix = "";
    public static String mapsUrlSuffix = "";
    public static int menuSelection;
    public static FrameLayout morePoiFrame;
    public static String myChannelName;
    public static String myCity;
    public static boolean myCityUnavailable;
    public static boolean networkAvailable;
    public static boolean networkConnected;
    public static boolean newsDetailOpen;
    public static boolean noMorePages;
    public static boolean noMorePois;
    public static boolean notificationCenterOpen;
    /**
     * These are two separate lists, each created empty, so adding to one does not change the
     * other.
     */
    public static List<PushCentroNotifiche> notificationList = new ArrayList<>();
    public static List<PushCentroNotifiche> notifications = new ArrayList<>();
    public static boolean openFromHome;
    /**
     * A LinkedHashMap keeps insertion order, so filling it by walking dayKeys from index 0 makes
     * iteration start with "lunedi". Putting an existing key again replaces its value without
     * moving its position.
     */
    public static LinkedHashMap<String, String> openingHours = new LinkedHashMap<>();
    public static boolean openSecondTab;
    /**
     * There are eight keys, and index i holds "option" followed by i + 1, e.g. index 0 is
     * "option1" and index 7 is "option8".
     */
    public static String[] optionKeys = {"option1", "option2", "option3", "option4", "option5", "option6", "option7", "option8"};
    /**
     * Values are typed Object, so readers must cast them to the type they expect; iteration
     * follows insertion order.
     */
    public static LinkedHashMap<String, Object> options = new LinkedHashMap<>();
    public static boolean panelOpen;
    public static boolean panoramioMissing;
    public static boolean parseNeedsInit;
    public static int poiCount;
    public static String poiId;
    public static double poiLatitude;
    public static double poiLongitude;
    public static String poiName;
    public static int poiPageIndex;
    public static AsyncTask poiSearchTask;
    public static String poiTown;
    public static boolean popupOpen;
    /**
     * Evaluated once when the class initializes, from the default locale's language code (e.g.
     * "it" for an Italian locale); a later change of the device locale does not update it.
     */
    public static String preferredLanguage = java.util.Locale.getDefault().getLanguage();
    /**
     * Starts null, unlike notifications and notificationList, so readers must check it before use.
     */
    public static List<PushItem> pushList;
    public static RefreshHandler refreshHandler;
    public static boolean refreshOnReturn;
    public static String reportDistance;
    public static int requestCode;
    public static boolean returnedFromMap;
    public static boolean returnToMain;
    public static Polyline routePolyline;
    public static int savedCategoryPoiCount;
    public static int savedFirstCategoryPoiCount;
    /**
     * Screen sizes start at 0 until a caller stores them; the dp width and height are floats and
     * the others are ints.
     */
    public static int screenHeight;
    public static float screenHeightDp;
    public static int screenState;
    public static int screenWidth;
    public static float screenWidthDp;
    public static int scrollPosition;
    public static AsyncTask searchTask;
    public static String secondChannelName;
    /**
     * Declared as ArrayList rather than List, so it can be passed where an ArrayList is required.
     */
    public static ArrayList<String> selectedCategories = new ArrayList<>();
    public static List<String> selectedCategoryNames = new ArrayList<>();
    public static int selectedIndex;
    public static int selectedNewsPosition;
    public static boolean showAll;
    public static int startPage;
    public static String subscriptionCity;
    public static String supportEmail = "support@localhost";
    /**
     * Starts as "ND" until a weather reading replaces it; weatherTemperature starts with the same
     * text.
     */
    public static String temperature = "ND";
    public static String temperatureLabel;
    /** Added to opening times as "h:mm" (digits at positions 0 and 3). */
    public static String timeOffset = "0:00";
    public static double trackerAppId;
    public static double trackerDeviceId;
    public static double trackerId;
    public static double trackerKey;
    public static double trackerSettings;
    public static double trackerUserId;
    public static double trackingCategory;
    public static double trackingLabel;
    public static double trackingMedium;
    public static boolean trackingMode;
    public static double trackingSessionId;
    public static double trackingSource;
    public static double trackingUserId;
    public static boolean tutorialPending;
    public static String updateChannel = "";
    public static int updateStatus;
    public static boolean waitingForLocation;
    public static String weatherConditionCode;
    /** Yahoo weather condition codes 0-47 and 48 for no data (what the weather service answers without a condition), one row per code: code, Yahoo text, day/night, English text (3), Italian text (4), icon key (5). */
    public static String[][] weatherConditions = {
            {"0", "tornado", "", "Tornado", "Tornado", "e4"},
            {"1", "tropical storm", "", "Tropical storm", "Tempesta tropicale", "e4"},
            {"2", "hurricane", "", "Hurricane", "Uragano", "e4"},
            {"3", "severe thunderstorms", "", "Severe thunderstorms", "Forti temporali", "e3"},
            {"4", "thunderstorms", "", "Thunderstorms", "Temporali", "e3"},
            {"5", "mixed rain and snow", "", "Rain and snow", "Pioggia e neve", "f2"},
            {"6", "mixed rain and sleet", "", "Rain and sleet", "Pioggia e nevischio", "f2"},
            {"7", "mixed snow and sleet", "", "Snow and sleet", "Neve e nevischio", "f2"},
            {"8", "freezing drizzle", "", "Freezing drizzle", "Pioggerella gelata", "f2"},
            {"9", "drizzle", "", "Drizzle", "Pioggerella", "e1"},
            {"10", "freezing rain", "", "Freezing rain", "Pioggia gelata", "f2"},
            {"11", "showers", "", "Showers", "Rovesci", "e1"},
            {"12", "showers", "", "Showers", "Rovesci", "e1"},
            {"13", "snow flurries", "", "Snow flurries", "Fiocchi di neve", "f1"},
            {"14", "light snow showers", "", "Light snow showers", "Deboli nevicate", "f1"},
            {"15", "blowing snow", "", "Blowing snow", "Neve e vento", "f1"},
            {"16", "snow", "", "Snow", "Neve", "f1"},
            {"17", "hail", "", "Hail", "Grandine", "e5"},
            {"18", "sleet", "", "Sleet", "Nevischio", "f2"},
            {"19", "dust", "", "Dust", "Polvere", "c4"},
            {"20", "foggy", "", "Fog", "Nebbia", "c4"},
            {"21", "haze", "", "Haze", "Foschia", "c4"},
            {"22", "smoky", "", "Smoke", "Fumo", "c4"},
            {"23", "blustery", "", "Blustery", "Raffiche di vento", "d1"},
            {"24", "windy", "", "Windy", "Ventoso", "d1"},
            {"25", "cold", "", "Cold", "Freddo", "g1"},
            {"26", "cloudy", "", "Cloudy", "Nuvoloso", "c1"},
            {"27", "mostly cloudy", "night", "Mostly cloudy", "Molto nuvoloso", "c3"},
            {"28", "mostly cloudy", "day", "Mostly cloudy", "Molto nuvoloso", "c2"},
            {"29", "partly cloudy", "night", "Partly cloudy", "Parzialmente nuvoloso", "b2"},
            {"30", "partly cloudy", "day", "Partly cloudy", "Parzialmente nuvoloso", "b1"},
            {"31", "clear", "night", "Clear", "Sereno", "a2"},
            {"32", "sunny", "day", "Sunny", "Soleggiato", "a1"},
            {"33", "fair", "night", "Fair", "Bel tempo", "a2"},
            {"34", "fair", "day", "Fair", "Bel tempo", "a1"},
            {"35", "mixed rain and hail", "", "Rain and hail", "Pioggia e grandine", "e5"},
            {"36", "hot", "", "Hot", "Caldo", "h1"},
            {"37", "isolated thunderstorms", "", "Isolated thunderstorms", "Temporali isolati", "e3"},
            {"38", "scattered thunderstorms", "", "Scattered thunderstorms", "Temporali sparsi", "e3"},
            {"39", "scattered thunderstorms", "", "Scattered thunderstorms", "Temporali sparsi", "e3"},
            {"40", "scattered showers", "", "Scattered showers", "Rovesci sparsi", "e2"},
            {"41", "heavy snow", "", "Heavy snow", "Forti nevicate", "f1"},
            {"42", "scattered snow showers", "", "Scattered snow showers", "Nevicate sparse", "f1"},
            {"43", "heavy snow", "", "Heavy snow", "Forti nevicate", "f1"},
            {"44", "partly cloudy", "", "Partly cloudy", "Parzialmente nuvoloso", "b1"},
            {"45", "thundershowers", "", "Thundershowers", "Rovesci temporaleschi", "e3"},
            {"46", "snow showers", "", "Snow showers", "Rovesci di neve", "f1"},
            {"47", "isolated thundershowers", "", "Isolated thundershowers", "Rovesci temporaleschi isolati", "e3"},
            {"48", "not available", "", "Not available", "Non disponibile", "n.a."}
    };
    public static String weatherDescription;
    public static Drawable weatherDrawable;
    public static boolean weatherError;
    public static Drawable weatherIcon;
    /** The same table as weatherConditions, under the name the activity weather task uses. */
    public static String[][] weatherTable = weatherConditions;
    public static String weatherTemperature = "ND";
    public static String weatherTemperatureCelsius;
    public static boolean weatherUnavailable;
}
