/*
 * Android launch screen that prepares local storage and shared settings, then picks the first real
 * screen. onCreate sets up a full-screen layout, makes sure the local tables exist, and records
 * display and language data into the static AppSettings and AppState holders. It then checks for
 * an app update, seeds or rebuilds the countries database, restores the user id and blocks rooted
 * devices. When online it starts a callback chain: loadCategories, then checkServerUpdate, then
 * openNextScreen, then detectLocation, then fetchChannelByPosition or fetchMyPosition, and finally
 * navigateToStart. Every step of that chain reads the "my_first_time" flag to choose between the
 * wizard or tutorial screens and MainActivity.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseInstallation;

import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.Core.LocationDetector;
import it.lanvelor.tripcitymap.Core.PhotoSelector;
import it.lanvelor.tripcitymap.Core.Poison;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Core.YahooWeatherService;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoC;
import it.lanvelor.tripcitymap.Model.ExternalComunications;
import it.lanvelor.tripcitymap.Model.Update;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.CountriesSeeder;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.TcmFileStore;
import it.lanvelor.tripcitymap.Utils.TripFileManager;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.root.SuperuserChecker;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.fragment.Wizard1Fragment;
import it.lanvelor.tripcitymap.fragment.Wizard2Fragment;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import java.io.File;
import java.io.IOException;
import android.database.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SplashScreen extends Activity {

    /**
     * Preference file holding the flags read across this class: my_first_time, update_db,
     * search_delete, i_got_push and update_icons.
     */
    final String PREFS_NAME = "MyPrefsFile";
    final String PREFS_UPDATE = "PrefUpdate";
    private final String PREFS_CITY = "PrefCity";
    private final String PREFS_DB_ICONS = "PrefDBIcons";
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    boolean firstStartDone = false;
    /**
     * Sent to NoInternetActivity as the "iErrorCode" extra when no connection is found at startup.
     */
    String noInternetErrorCode = "im001";
    final String PREFS_UPDATE_DB = "PrefUpdateDB";
    /**
     * Both paths are built once, when the activity object is constructed, from the external
     * storage root. Each ends with a slash, so file names can be appended directly, as
     * updateArchive does.
     */
    String updatesDirectory = Environment.getExternalStorageDirectory() + "/Android/data/it.lanvelor.tripcitymap/Updates/";
    String dataDirectory = Environment.getExternalStorageDirectory() + "/Android/data/it.lanvelor.tripcitymap/data/";
    /** The downloaded icon pack, in updatesDirectory. */
    String updateArchive = updatesDirectory + "icons.zip";
    String pendingCityId;
    String cachedCityName;
    String pendingErrorText;
    String pendingCategory;
    String startupMessages[];
    Double cachedLatitude, cachedLongitude, cachedRouteLatitude, cachedRouteLongitude;
    /**
     * Assigned in onCreate. Several handles open the same file (updatePrefs, updateStatePrefs,
     * updateTimePrefs and updateVersionPrefs all open PrefUpdate), so the flags are told apart by
     * key, not by handle.
     */
    SharedPreferences iconPrefs, firstRunPrefs, searchPrefs, updatePrefs, updateStatePrefs, updateTimePrefs, dbUpdatePrefs, dbMigrationPrefs, updateVersionPrefs;
    TextView messageText;
    YahooWeatherService weatherService = null;
    private LinearLayout backgroundLayout;
    private ImageView logoImage;
    /**
     * Consulted once in onCreate; a positive result stops startup behind an exit-only dialog.
     */
    private SuperuserChecker rootChecker = new SuperuserChecker();
    PhotoSelector photoSelector = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is sampled once, before any setup. This single value later chooses the
        // offline branch and is stored in AppSettings.networkAvailable.
        ConnectionChecker cNet = new ConnectionChecker(this);
        boolean isConnected = cNet.isNetworkConnected();
        // Crash reporting starts before the rest of the startup work runs.
        Crashlytics.start(this);
        // requestWindowFeature must run before setContentView, or Android throws. That is why the
        // window is configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Makes sure the pref and notif tables exist before anything below counts favourites or
        // reads notifications.
        createDefaultPrefs();
        AppState.sessionData = "Empty!";
        // Fills language, screen size and density data. It can also clear
        // AppState.useWizardActivity, which later decides which wizard or tutorial screen opens.
        configureDisplay();
        // Reset to an empty list so it is never null, even when the notification load below is
        // skipped.
        AppSettings.notifications = new ArrayList<>();
        // firstRunPrefs, searchPrefs and dbPrefs all read PREFS_NAME. The bare calls below only
        // open files and keep no handle.
        firstRunPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        searchPrefs = getSharedPreferences(PREFS_NAME, 100);
        SharedPreferences dbPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        getSharedPreferences(PREFS_UPDATE, MODE_PRIVATE);
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        getSharedPreferences(PREFS_NAME, 8);
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        dbUpdatePrefs = getSharedPreferences(PREFS_UPDATE_DB, MODE_PRIVATE);
        dbMigrationPrefs = getSharedPreferences(PREFS_UPDATE_DB, MODE_PRIVATE);
        updatePrefs = getSharedPreferences(PREFS_UPDATE, MODE_PRIVATE);
        updateStatePrefs = getSharedPreferences(PREFS_UPDATE, MODE_PRIVATE);
        updateTimePrefs = getSharedPreferences(PREFS_UPDATE, 20);
        updateVersionPrefs = getSharedPreferences(PREFS_UPDATE, MODE_PRIVATE);
        // Holds the restored user id under key "id"; it is the fallback when the trip file yields
        // nothing.
        final SharedPreferences cityPrefs = getSharedPreferences(PREFS_CITY, MODE_PRIVATE);
        iconPrefs = getSharedPreferences(PREFS_DB_ICONS, MODE_PRIVATE);
        // Views exist only after setContentView. The background drawables set here are released
        // again in onDestroy.
        backgroundLayout = (LinearLayout) findViewById(R.id.linearBackgroundSplash);
        logoImage = (ImageView) findViewById(R.id.imgLogoSplash);
        backgroundLayout.setBackgroundResource(R.drawable.ic_wiz_background);
        logoImage.setBackgroundResource(R.drawable.ic_tcm_logo_wizard);
        messageText = (TextView) findViewById(R.id.txtTestoFirstActivity);

        // A version change or a pending server message stops the whole startup. Only the update
        // dialog appears, and its buttons either open the store or end the process.
        if (checkAppVersionChanged()) {
            showUpdateDialog();
        } else {
            // The default is true, so an install that never stored the key counts as a first run.
            // This class only reads the key and never writes it.
            AppState.isFirstRun = firstRunPrefs.getBoolean("my_first_time", true);
            if (AppState.isFirstRun) {
                // Runs before the local database is seeded. The cloud call is made directly from
                // onCreate and is skipped when offline.
                deleteRemoteRows();
                // Selects the first-run splash message near the end of onCreate.
                firstStartDone = true;
                // Failures are only logged; startup continues without the seeded database.
                CountriesDatabaseHelper seeder = new CountriesDatabaseHelper(this);
                try {
                    seeder.ensureDatabase();
                    seeder.openDatabase();
                    createDefaultPrefs();
                } catch (java.io.IOException ioe) {
                    ioe.printStackTrace();
                    Log.e("!", "ERRORE nel DATABASE");
                } catch (SQLException e) {
                    e.printStackTrace();
                    Log.e("!", "ERRORE nel DATABASE");
                }
            } else {
                // Flag in the icon preference file, default true. This class only reads it, so the
                // icon and flag update repeats on each non-first start while the key stays unset.
                if (iconPrefs.getBoolean("my_first_tim", true)) {
                    updateDbIcons();
                }
            }
            // update_db defaults to true and is only read here. On each start where it is unset or
            // true, the countries database is rebuilt.
            boolean updateDb = dbPrefs.getBoolean("update_db", true);
            if (updateDb) {
                CountriesDatabaseHelper seeder = new CountriesDatabaseHelper(this);
                try {
                    // The existing database is dropped before ensureDatabase and openDatabase run.
                    seeder.deleteDatabase();
                    seeder.ensureDatabase();
                    seeder.openDatabase();
                    createDefaultPrefs();
                } catch (java.io.IOException ioe) {
                    ioe.printStackTrace();
                    Log.e("!", "ERRORE nel DATABASE");
                } catch (SQLException e) {
                    e.printStackTrace();
                    Log.e("!", "ERRORE nel DATABASE");
                }
            }

            // Here an unset my_first_time defaults to false, unlike true at the first-run check
            // above. With no stored key, both the first-run branch and this restore branch run;
            // with a stored true, only the first-run branch runs.
            if (!firstRunPrefs.getBoolean("my_first_time", false)) {
                // search_delete defaults to true, so the restore only happens when the key was
                // explicitly stored as false.
                if (!searchPrefs.getBoolean("search_delete", true)) {
                    TripFileManager fileManager = new TripFileManager();
                    // The last line of the trip file becomes the user id and is also saved in
                    // cityPrefs. On null, the id falls back to cityPrefs "id", or "" when absent.
                    String tempUserId = fileManager.readLastLine();
                    if (tempUserId != null) {
                        AppState.userId = tempUserId;
                        SharedPreferences.Editor e = cityPrefs.edit();
                        e.putString("id", tempUserId);
                        e.commit();
                    } else {
                        AppState.userId = cityPrefs.getString("id", "");
                    }
                    // Both files are removed after reading, whichever source supplied the id.
                    fileManager.deleteTripFile();
                    fileManager.deletePhotoFile();
                }
            }
            // Notifications load only when i_got_push and the "cango" flag set by
            // resetNotifications are both true.
            SharedPreferences check2 = getSharedPreferences("table", MODE_PRIVATE);
            boolean iGotPush = firstRunPrefs.getBoolean("i_got_push", false);
            boolean checkTable = check2.getBoolean("cango", false);
            if (iGotPush && checkTable) {
                SearchDatabase fala = new SearchDatabase(this);
                AppSettings.notifications = fala.getNotifiche();
            }

            AppSettings.networkAvailable = isConnected;
            if (!isConnected) {
                // This activity is not finished here, and no categories are loaded while offline.
                Intent intent = new Intent(SplashScreen.this, NoInternetActivity.class);
                intent.putExtra("iErrorCode", noInternetErrorCode);
                startActivity(intent);
            } else {
                SearchDatabase dbHelper = new SearchDatabase(this);
                // Favourite count is taken from the pref table that createDefaultPrefs guarantees
                // exists.
                AppSettings.favoritesCount = dbHelper.countPrefs();
                boolean isRoot = rootChecker.isSuperuserPresent();

                if (isRoot) {
                    messageText.setText(getString(R.string.splash_root_activity_message));
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle(getString(R.string.splash_root_alert_titolo));
                    builder.setMessage(getString(R.string.splash_root_alert_messaggio));
                    // The dialog cannot be dismissed; its only button ends the process, so the
                    // category chain never starts on a rooted device.
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.splash_root_alert_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            System.exit(0);
                        }
                    });
                    builder.show();
                } else {
                    // The icon pack is downloaded when MainActivity has not yet cleared
                    // update_icons, or when the device holds no icon.
                    if (firstRunPrefs.getBoolean("update_icons", true) || new TcmFileStore().countDataFiles() <= 0) {
                        new DownloadFileTask(this).execute(ApiConfig.iconPackUrl);
                    }
                    // Starts the asynchronous chain whose final step leaves this screen. The
                    // splash message below is set right away, without waiting for it.
                    loadCategories();

                    if (firstStartDone) {
                        messageText.setText(getString(R.string.splash_activity_message_primo_avvio));
                    } else {
                        messageText.setText(getString(R.string.splash_activity_message_no_primo_avvio));
                    }
                }
            }
        }
    }

    /**
     * Sends the stored coordinates to the Poison service and ignores the returned GeoC; both
     * success and failure go on to navigateToStart. For latitude 45.07 and longitude 7.68 the
     * request text is "45.07,7.68". Without coordinates it sets the location flags and opens a
     * wizard screen instead.
     */
    final void fetchMyPosition() {
        final long requestStart = System.currentTimeMillis();
        // Each service call builds a Record with the service name, kind 1, status 1 or -1 and the
        // elapsed milliseconds.
        final Record record = new Record();
        record.setUserName("getMyPosition");
        record.setKind((byte) 1);
        Poison poisonService = PoisonClient.INSTANCE.getPoisonService();
        // The string is built before the null check; it is only sent when both coordinates are
        // present.
        String position = AppSettings.latitude + "," + AppSettings.longitude;
        if (AppSettings.latitude != null && AppSettings.longitude != null) {
            poisonService.getMyPosition(position, new Callback<GeoC>() {
                @Override
                public void success(GeoC myPosition, Response response) {
                    record.setStatus((byte) 1);
                    record.setResponseTime(System.currentTimeMillis() - requestStart);
                    navigateToStart();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    record.setStatus((byte) -1);
                    record.setResponseTime(System.currentTimeMillis() - requestStart);
                    navigateToStart();
                }
            });
        } else {
            // Both branches below set the same three flags. The first-run branch picks
            // WizardActivity or Wizard1Fragment by useWizardActivity, while the other always opens
            // Wizard1Fragment. This activity is not finished here.
            AppSettings.locationRequested = true;
            if (getSharedPreferences(PREFS_NAME, 0).getBoolean("my_first_time", true)) {
                AppSettings.tutorialPending = false;
                AppSettings.locationRequested = true;
                AppState.deviceLocationEnabled = false;
                if (AppState.useWizardActivity) {
                    startActivity(new Intent(this, WizardActivity.class));
                } else {
                    startActivity(new Intent(this, Wizard1Fragment.class));
                }
            } else {
                AppSettings.tutorialPending = false;
                AppSettings.locationRequested = true;
                AppState.deviceLocationEnabled = false;
                startActivity(new Intent(this, Wizard1Fragment.class));
            }
        }
    }

    /**
     * Sends the coordinates with the "html" format. The channel found is the one the city screen
     * explores at the start and the owner the around-me category search asks for. Either outcome
     * goes on to navigateToStart.
     */
    final void fetchChannelByPosition() {
        final long requestStart = System.currentTimeMillis();
        final Record record = new Record();
        record.setUserName("getChannelByPosition");
        record.setKind((byte) 1);
        Poison poisonService = PoisonClient.INSTANCE.getPoisonService();

        // Coordinates go as "lat,lon", for example "45.07,7.68", together with the "html" format
        // value.
        poisonService.getChannelByPosition(AppSettings.latitude + "," + AppSettings.longitude, "html", new Callback<Channel>() {
            @Override
            public void success(Channel download, Response response) {
                record.setStatus((byte) 1);
                record.setResponseTime(System.currentTimeMillis() - requestStart);
                // exploreChannelId and owner both receive the channel id. On failure, the values
                // from earlier runs stay as they were.
                AppState.exploreChannelId = download.getId();
                AppState.owner = download.getId();
                AppSettings.exploreCity = download.getName();
                navigateToStart();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                record.setStatus((byte) -1);
                record.setResponseTime(System.currentTimeMillis() - requestStart);
                navigateToStart();
            }
        });
    }

    /**
     * Passes the downloaded archive first and the data folder second.
     */
    public void updateData() {
        // The task receives two paths: the zip archive comes first and the target directory
        // second.
        UnzipTask task = new UnzipTask(this);
        task.execute(updateArchive, dataDirectory);
    }

    /**
     * Calls the update check but never reads the returned Update. Both outcomes call
     * openNextScreen with the current first-run flag, so a failed check never blocks startup.
     */
    final void checkServerUpdate() {
        final long requestStart = System.currentTimeMillis();
        final Record record = new Record();
        record.setUserName("checkUpdate");
        record.setKind((byte) 1);
        Poison poisonService = PoisonClient.INSTANCE.getPoisonService();

        poisonService.checkUpdate(new Callback<Update>() {
            @Override
            public void success(Update download, Response response) {
                record.setStatus((byte) 1);
                record.setResponseTime(System.currentTimeMillis() - requestStart);
                // my_first_time defaults to true, so a missing key leads openNextScreen into its
                // first-start path.
                openNextScreen(firstRunPrefs.getBoolean("my_first_time", true));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                record.setStatus((byte) -1);
                record.setResponseTime(System.currentTimeMillis() - requestStart);
                openNextScreen(firstRunPrefs.getBoolean("my_first_time", true));
            }
        });
    }

    /**
     * Asks the Parse cloud function "androidDeleteRows" to remove data keyed by this device's
     * ANDROID_ID. It does nothing when offline.
     */
    public void deleteRemoteRows() {
        ConnectionChecker cNetwork = new ConnectionChecker(this);
        boolean isConnected = cNetwork.isNetworkConnected();
        if (isConnected) {
            // ANDROID_ID serves as the device key, the same value later stored on the Parse
            // installation.
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("uniqueKey", androidId);
            try {
                // The blocking Parse call. A ParseException is caught and dropped, so the
                // first-run flow continues whatever the server answers.
                ParseCloud.callFunction("androidDeleteRows", params);
            } catch (ParseException e) {
            }
        }
    }

    /**
     * Removes CentroNotifiche.txt from the app folder on external storage. The result of delete is
     * ignored, so a missing file raises no error.
     */
    public void deleteNotificationFile() {
        String nomeFile = "CentroNotifiche.txt";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/it.lanvelor.tripcitymap/" + nomeFile;
        File f = new File(path);
        f.delete();
    }

    /**
     * Order matters: the notification file is removed, the countries database opened, and the
     * notif table created if missing. Only then is "cango" set, which lets onCreate load
     * notifications on later starts.
     */
    public void resetNotifications() {
        deleteNotificationFile();
        CountriesDatabaseHelper myDbHelper;
        myDbHelper = new CountriesDatabaseHelper(this);
        try {
            myDbHelper.openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            Log.e("!", "ERRORE nel DATABASE");
        }
        SearchDatabase dbNot = new SearchDatabase(this);
        boolean tabEx = dbNot.tableExists("notif", true);
        if (!tabEx) {
            dbNot.createNotifTable();
        }
        // Uses the "table" preference file, the same one onCreate checks for "cango".
        SharedPreferences check = getSharedPreferences("table", MODE_PRIVATE);
        SharedPreferences.Editor editor = check.edit();
        editor.putBoolean("cango", true);
        editor.commit();
    }

    /**
     * Can be called repeatedly, as onCreate does, because each table is created only when
     * tableExists reports it missing.
     */
    public void createDefaultPrefs() {
        SearchDatabase dbNot = new SearchDatabase(this);
        boolean tabEx = dbNot.tableExists("pref", true);
        if (!tabEx) {
            dbNot.createPrefTable();
        }
        boolean tabExNotif = dbNot.tableExists("notif", true);
        if (!tabExNotif) {
            dbNot.createNotifTable();
        }
    }

    /**
     * Any language other than "it" becomes "en" and turns off the wizard activity. For example,
     * "de" gives "en" with useWizardActivity false, while "it" keeps both as they were. Screen
     * pixels are then turned into dp: 1080 px at density 2.625 gives about 411.4 dp.
     */
    public void configureDisplay() {
        AppSettings.languageCode = Locale.getDefault().getLanguage();
        // The equals checks run left to right on the language code.
        if (AppSettings.languageCode.equals("") || AppSettings.languageCode == null || !AppSettings.languageCode.equals("it")) {
            AppSettings.languageCode = "en";
            AppState.useWizardActivity = false;
        }

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppSettings.screenWidth = displayMetrics.widthPixels;
        AppSettings.screenHeight = displayMetrics.heightPixels;
        AppState.screenDensity = getResources().getDisplayMetrics().density;
        float densità = displayMetrics.density;
        // The first matching threshold wins, so only one flag is set. For example, density 2.625
        // sets only isXxhdpi, and density below 1.0 sets none.
        if (densità >= 3.0) {
            AppSettings.isXxxhdpi = true;
        } else if (densità >= 2.0) {
            AppSettings.isXxhdpi = true;
        } else if (densità >= 1.5) {
            AppSettings.isXhdpi = true;
        } else if (densità >= 1.0) {
            AppSettings.isHdpi = true;
        }
        // Float division, so the dp sizes keep their fraction.
        AppSettings.screenWidthDp = AppSettings.screenWidth / densità;
        AppSettings.screenHeightDp = AppSettings.screenHeight / densità;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics mGoogleAnalytics;
        mGoogleAnalytics = GoogleAnalytics.getInstance(this);
        mGoogleAnalytics.reportActivityStart(this);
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
    public void onResume() {
        super.onResume();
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
    public void onWindowFocusChanged(boolean newFocus) {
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Crouton.clearCroutonsForActivity(this);
        super.onDestroy();
        // Clearing the background resources lets the views drop their drawables once the activity
        // is gone.
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundResource(0);
        }
        if (logoImage != null) {
            logoImage.setBackgroundResource(0);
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
     * Loads the category list; a non-null result is stored and checkServerUpdate runs next. A null
     * list and a network failure each show a two-button dialog: retry starts a fresh SplashScreen,
     * so onCreate runs again, while exit only finishes this one.
     */
    private void loadCategories() {
        final long requestStart = System.currentTimeMillis();
        final Record record = new Record();
        record.setUserName("getListCategories");
        record.setKind((byte) 1);
        Poison poisonService = PoisonClient.INSTANCE.getPoisonService();
        poisonService.getListCategories(new Callback<List<Category>>() {
            @Override
            public void success(final List<Category> list, Response response) {
                record.setStatus((byte) 1);
                record.setResponseTime(System.currentTimeMillis() - requestStart);

                // A null body is treated like a failure and never reaches AppState.categories.
                if (list != null) {
                    AppState.categories = list;
                    checkServerUpdate();
                } else {
                    // runOnUiThread builds the dialog on the UI thread, whichever thread delivers
                    // the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                            builder.setTitle(getString(R.string.dialog_splash_alert_2_titolo));
                            builder.setMessage(getString(R.string.dialog_splash_alert_2_messaggio));
                            builder.setNegativeButton(getString(R.string.dialog_splash_alert_2_btn_riprova), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retry opens a new instance and finishes this one, so all
                                    // startup checks repeat.
                                    Intent refreshIntent = new Intent(SplashScreen.this, SplashScreen.class);
                                    startActivity(refreshIntent);
                                    finish();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.dialog_splash_alert_2_btn_exit), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                            builder.show();
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                record.setStatus((byte) -1);
                record.setResponseTime(System.currentTimeMillis() - requestStart);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                        builder.setTitle(getString(R.string.dialog_splash_alert_3_titolo));
                        builder.setMessage(getString(R.string.dialog_splash_alert_3_messaggio));
                        builder.setNegativeButton(getString(R.string.dialog_splash_alert_3_btn_riprova), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent refreshIntent = new Intent(SplashScreen.this, SplashScreen.class);
                                startActivity(refreshIntent);
                                finish();
                            }
                        });
                        builder.setPositiveButton(getString(R.string.dialog_splash_alert_3_btn_exit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        builder.show();
                    }
                });
            }
        });
    }

    /**
     * Routes by GPS state. With GPS off, a first start opens WizardActivity or registers the Parse
     * installation and opens the tutorial, while later starts always open MainActivity. With GPS
     * on, detectLocation takes over.
     */
    public void openNextScreen(boolean firstStart) {
        ConnectionChecker isGpsOn = new ConnectionChecker(this);
        boolean gpsEnabled = isGpsOn.isGpsEnabled();
        if (!gpsEnabled) {
            AppState.deviceLocationEnabled = false;
            if (firstStart) {
                if (AppState.useWizardActivity) {
                    startActivity(new Intent(this, WizardActivity.class));
                    finish();
                } else {
                    // With location off, the installation gets point (0,0) as DeviceLocation,
                    // together with ANDROID_ID and the language code.
                    ParseGeoPoint droidPosition;
                    if (!AppState.deviceLocationEnabled) {
                        droidPosition = new ParseGeoPoint(0, 0);
                        ParseInstallation.getCurrentInstallation().put("DeviceLocation", droidPosition);
                    } else {
                        droidPosition = new ParseGeoPoint(AppSettings.latitude, AppSettings.longitude);
                        ParseInstallation.getCurrentInstallation().put("DeviceLocation", droidPosition);
                    }
                    String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    ParseInstallation.getCurrentInstallation().put("AndroidUniqueId", androidId);
                    ParseInstallation.getCurrentInstallation().put("preferredLanguage", AppSettings.languageCode);
                    // saveInBackground does not wait for the server, so the tutorial opens at
                    // once.
                    ParseInstallation.getCurrentInstallation().saveInBackground();
                    startActivity(new Intent(this, ActivityTutorial.class));
                    finish();
                }
            } else {
                // Both branches open MainActivity.
                if (AppState.useWizardActivity) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        } else {
            // Set before detectLocation, which may clear it again on the paths that open a wizard.
            AppState.deviceLocationEnabled = true;
            detectLocation();
        }
    }

    /**
     * Reads a fix and stores it in AppSettings and AppState. The point (0,0) and a missing fix
     * both count as no location and lead to a wizard screen. Otherwise it reverse-geocodes one
     * address: Italy goes on to fetchChannelByPosition, other countries open a wizard, a missing
     * locality or empty result calls fetchMyPosition, and an IOException shows an exit-only
     * dialog.
     */
    public void detectLocation() {
        LocationDetector gps = new LocationDetector(this);
        if (gps.isLocationAvailable()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            AppSettings.latitude = latitude;
            AppSettings.longitude = longitude;
            AppState.userLatitude = AppSettings.latitude;
            AppState.userLongitude = AppSettings.longitude;
            Geocoder geocoder = new Geocoder(this, Locale.ITALIAN);
            // Exactly 0,0 is treated as no fix rather than as a real point.
            if (AppSettings.latitude == 0 && AppSettings.longitude == 0) {
                AppSettings.hasLocationFix = false;
                if (getSharedPreferences(PREFS_NAME, 0).getBoolean("my_first_time", true)) {
                    finish();
                    AppSettings.locationRequested = true;
                    AppState.deviceLocationEnabled = false;
                    AppSettings.tutorialPending = false;
                    if (AppState.useWizardActivity) {
                        startActivity(new Intent(this, WizardActivity.class));
                    } else {
                        startActivity(new Intent(this, Wizard1Fragment.class));
                    }
                } else {
                    AppState.deviceLocationEnabled = false;
                    startActivity(new Intent(this, Wizard1Fragment.class));
                    finish();
                }
            } else {
                AppSettings.hasLocationFix = true;
                try {
                    // Only the first match is requested, since only the first address is read.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty() && addresses.size() > 0) {
                        if (addresses.get(0).getLocality() != null) {
                            Address address = addresses.get(0);
                            StringBuilder buffer = new StringBuilder();
                            AppState.countryName = addresses.get(0).getCountryName();
                            // The Geocoder uses Italian names, so both the Italian and the English
                            // country name are accepted.
                            if ("Italia".equals(AppState.countryName) || "Italy".equals(AppState.countryName)) {
                                AppState.deviceLocationEnabled = true;
                                buffer.append(address.getLocality()).append("\n");
                                AppSettings.localityName = buffer + "";
                                // Strips the newline appended to the locality. For "Reggio
                                // nell'Emilia", encodedLocality becomes "Reggio%20nell'Emilia" and
                                // localityName becomes "Reggio_nell_Emilia".
                                AppSettings.localityName = AppSettings.localityName.substring(0, AppSettings.localityName.length() - 1);
                                AppSettings.encodedLocality = AppSettings.localityName.replaceAll(" ", "%20");
                                // Spaces and apostrophes become underscores, and the listed
                                // accented vowels lose their accent. For example, "Forlì" becomes
                                // "Forli".
                                AppSettings.localityName = AppSettings.localityName.replaceAll(" ", "_").replaceAll("'", "_").replaceAll("ò", "o").replaceAll("é", "e").replaceAll("è", "e").replaceAll("ì", "i");
                                fetchChannelByPosition();
                            } else {
                                // Non-Italian locations open a wizard screen; this activity is not
                                // finished on this path.
                                AppState.italyResident = false;
                                AppSettings.locationRequested = true;
                                if (getSharedPreferences(PREFS_NAME, 0).getBoolean("my_first_time", true)) {
                                    AppSettings.tutorialPending = false;
                                    AppSettings.locationRequested = true;
                                    AppState.deviceLocationEnabled = false;
                                    if (AppState.useWizardActivity) {
                                        startActivity(new Intent(this, WizardActivity.class));
                                    } else {
                                        startActivity(new Intent(this, Wizard1Fragment.class));
                                    }
                                } else {
                                    AppSettings.tutorialPending = false;
                                    AppSettings.locationRequested = true;
                                    AppState.deviceLocationEnabled = false;
                                    startActivity(new Intent(this, Wizard1Fragment.class));
                                }
                            }
                        } else {
                            fetchMyPosition();
                        }
                    } else {
                        fetchMyPosition();
                    }
                } catch (IOException e) {
                    // Geocoding I/O failure offers only an exit, which ends the process.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                            builder.setTitle(getString(R.string.dialog_splash_alert_noIT_titolo));
                            builder.setMessage(getString(R.string.dialog_splash_alert_noIT_messaggio));
                            builder.setNegativeButton(getString(R.string.dialog_splash_alert_noIT_btn), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    System.exit(0);
                                }
                            });
                            builder.show();
                        }
                    });
                }
            }
        } else {
            // No usable fix. A first run opens WizardActivity or Wizard1Fragment, and later runs
            // open Wizard1Fragment; both paths finish this activity.
            AppSettings.hasLocationFix = false;
            boolean firstRun = getSharedPreferences(PREFS_NAME, 0).getBoolean("my_first_time", true);
            if (firstRun) {
                finish();
                AppSettings.locationRequested = true;
                AppState.deviceLocationEnabled = false;
                AppSettings.tutorialPending = false;
                if (AppState.useWizardActivity) {
                    startActivity(new Intent(this, WizardActivity.class));
                } else {
                    startActivity(new Intent(this, Wizard1Fragment.class));
                }
            } else {
                AppState.deviceLocationEnabled = false;
                startActivity(new Intent(this, Wizard1Fragment.class));
                finish();
            }
        }
    }

    /**
     * Takes the title and text from the stored server message when present, otherwise from string
     * resources. "Update" tries the store app through a market URI and falls back to the web store
     * page. "Close" ends the process, so startup never continues from this dialog.
     */
    public void showUpdateDialog() {
        String title;
        String content;

        // Filled by checkAppVersionChanged, which always runs before this dialog in onCreate.
        if (AppState.externalComunications != null) {
            title = AppState.externalComunications.getAlert();
            content = AppState.externalComunications.getContent();
        } else {
            title = getString(R.string.aggiornamento_titolo);
            content = getString(R.string.aggiornamento_descrizione);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(content);
        alert.setNegativeButton(getString(R.string.aggiornamento_btn_aggiorna), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The market scheme is handled only when a store app is installed;
                // ActivityNotFoundException triggers the web fallback.
                Uri uri = Uri.parse("market://details?id=it.lanvelor.tripcitymap");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uriG = Uri.parse("https://play.google.com/store/apps/details?id=it.lanvelor.tripcitymap");
                    Intent intentG = new Intent(Intent.ACTION_VIEW, uriG);
                    startActivity(intentG);
                }
            }
        });
        alert.setPositiveButton(getString(R.string.aggiornamento_btn_chiudi), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process instead of finishing the activity.
                System.exit(0);
            }
        });
        alert.show();
    }

    /**
     * Returns true when a server message is stored, or when the stored last version differs from
     * AppSettings.appVersion. For example, stored "1.2" with current "1.3" returns true. Otherwise
     * it resets the message key to "notFound" and returns false. lastApplicationVersion is written
     * only in the stored-message case, so a fresh install returns false.
     */
    public boolean checkAppVersionChanged() {
        String externalComunicationsTmp = PreferenceManager.getDefaultSharedPreferences(this).getString("externalComunications", "notFound");
        Gson gson = new Gson();
        if (externalComunicationsTmp != null && !externalComunicationsTmp.isEmpty() && !externalComunicationsTmp.equals("notFound")) {
            AppState.externalComunications = gson.fromJson(externalComunicationsTmp, ExternalComunications.class);
        } else {
            AppState.externalComunications = null;
        }

        // Parsing a stored message also records the current version, so the next start compares
        // against it.
        if (AppState.externalComunications != null) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lastApplicationVersion", AppSettings.appVersion).commit();
            return true;
        } else {
            // On a version mismatch externalComunications stays null, so the dialog falls back to
            // the resource texts.
            String lastAppVersion = PreferenceManager.getDefaultSharedPreferences(this).getString("lastApplicationVersion", "notFound");
            if (lastAppVersion != null && !lastAppVersion.isEmpty() && !lastAppVersion.equals("notFound")) {
                if (!lastAppVersion.equals(AppSettings.appVersion)) {
                    return true;
                } else {
                    // Same version: the message key is reset so no old message is shown later.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("externalComunications", "notFound").commit();
                    return false;
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("externalComunications", "notFound").commit();
                return false;
            }
        }
    }

    /**
     * Shows a warning Crouton, stores the drawable id of "ic_city" as a decimal string in
     * AppState.iconName, then updates the country flags in the search database.
     */
    public void updateDbIcons() {
        Crouton.makeText(this, getString(R.string.splash_aggiornamento_db), MessageStyles.warnStyle).show();
        String iconNothing = "ic_city";
        // getIdentifier returns 0 when no drawable matches, which would store "0".
        int iconId = getResources().getIdentifier(iconNothing, "drawable", getPackageName());
        AppState.iconName = "" + iconId;
        SearchDatabase dbNot = new SearchDatabase(this);
        // Runs after iconName is set.
        dbNot.updateCountriesFlags();
    }

    /**
     * One-time seeding of channel countries, guarded by "updateDB3" in PrefUpdateDB, which
     * defaults to true.
     */
    public void migrateDatabase() {
        boolean databaseUpdate = dbMigrationPrefs.getBoolean("updateDB3", true);
        if (databaseUpdate) {
            Toast.makeText(this, "Attendi...", Toast.LENGTH_SHORT).show();
            CountriesSeeder seeder = new CountriesSeeder(this);
            seeder.seedChannelCountries();
            // Cleared only after seeding returns, so a seeding error leaves the flag set and the
            // seeding runs again next time.
            dbMigrationPrefs.edit().putBoolean("updateDB3", false).commit();
        }
    }

    /**
     * Final step of the location chain. A first run opens Wizard2Fragment or the tutorial, chosen
     * by useWizardActivity; later runs open MainActivity.
     */
    final void navigateToStart() {
        if (firstRunPrefs.getBoolean("my_first_time", true)) {
            if (AppState.useWizardActivity) {
                Log.d("Comments", "First time");
                startActivity(new Intent(this, Wizard2Fragment.class));
                finish();
            } else {
                startActivity(new Intent(this, ActivityTutorial.class));
                finish();
            }
        } else {
            // Undoes the encoding done in detectLocation: "%20" and "_" become spaces. For
            // example, "Reggio_nell_Emilia" becomes "Reggio nell Emilia", but the apostrophe and
            // the accents are not restored.
            AppSettings.localityName = AppSettings.localityName.replaceAll("%20", " ").replaceAll("_", " ");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
