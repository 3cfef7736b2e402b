/*
 * Full-screen screen where the user types a city name, checked case-insensitively against the
 * citta_array1 string array that also feeds the autocomplete. The Done/Enter editor action and the
 * validate button run the same code. A match stores a normalized name in AppSettings.city, updates
 * the Parse installation, subscribes the city's residential push channel, loads the city through
 * SearchDatabase, logs an analytics record and starts LoadChannelsTask. A staff keyword instead
 * takes a developer path with a fixed city and a developer channel. Invalid input shows a toast
 * and leaves the screen ready for another try.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseAnalytics;
import com.parse.ParsePush;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.PhotoSelector;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;
import it.lanvelor.tripcitymap.Utils.InstallationUpdater;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.IOException;
import android.database.SQLException;

public class WizardActivity extends Activity {
    /**
     * Set true by a match or by the staff keyword, and read right after to choose between the
     * error path and the setup path; nothing here sets it back to false.
     */
    public boolean validCity;
    /**
     * True only after the staff keyword; it selects the developer channel and the fixed city.
     */
    public boolean isDevUser = false;
    /**
     * Trimmed text of the field as of the last submit.
     */
    String cityName;
    private ArrayAdapter<String> adapter;
    AutoCompleteTextView autoCompleteText;

    private ProgressBar PbUpdateLocation;
    private TextView noLocationText;
    private ImageView refreshImage;
    private TextView updatingText;
    private TextView retryQuestionText;
    private String pendingCity;
    private Double latitude;
    private Double longitude;
    private Double accuracy;
    private Double altitude;
    Button bvalidate;
    TextView textA;
    TextView text2;
    ProgressBar bar;
    ImageView confirm;
    private final String prefsKey = "PrefCity";
    private Bitmap logoBitmap = null;
    public PhotoSelector cityCore = null;
    boolean initialized = false;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wizard);
        final CountriesDatabaseHelper myDbHelper = new CountriesDatabaseHelper(this);
        // ensureDatabase runs before openDatabase. An IOException or SQLException is only logged,
        // and the screen still loads.
        try {

            myDbHelper.ensureDatabase();
            myDbHelper.openDatabase();

        } catch (IOException ioe) {
            ioe.printStackTrace();
            Log.e("!", "ERRORE nel DATABASE");
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            Log.e("!", "ERRORE nel DATABASE");
        }


        PbUpdateLocation = (ProgressBar) findViewById(R.id.pbAggiornaPosizione);
        refreshImage = (ImageView) findViewById(R.id.imgRefreshPosizione);
        noLocationText = (TextView) findViewById(R.id.txtNonRiesco);
        updatingText = (TextView) findViewById(R.id.AggiornamentoInCorso);
        retryQuestionText = (TextView) findViewById(R.id.txtVuoiRiprovare);
        textA = (TextView) findViewById(R.id.txtWizardTestoa);
        confirm = (ImageView) findViewById(R.id.imgConferma);
        text2 = (TextView) findViewById(R.id.txt2Conferma);
        bar = (ProgressBar) findViewById(R.id.pbConferma);
        ParseAnalytics.trackAppOpened(getIntent());

        autoCompleteText = (AutoCompleteTextView) findViewById(R.id.autocomplete_country);
        // The same array supplies the suggestions and the list that a submitted name must match.
        final String[] COUNTRIES = getResources().getStringArray(R.array.citta_array1);
        // Delayed by 200 ms so the field is on screen before the keyboard is asked to show for it.
        autoCompleteText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(autoCompleteText, 0);
            }
        }, 200);
        adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1, COUNTRIES);
        autoCompleteText.setAdapter(adapter);
        bvalidate = (Button) findViewById(R.id.buttonvalidate);
        // The button starts visible, and tapping the field shows it again after it was hidden.
        bvalidate.setVisibility(View.VISIBLE);
        autoCompleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bvalidate.setVisibility(View.VISIBLE);
            }
        });

        autoCompleteText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Because && binds tighter than ||, this reads as (event non-null and key
                        // Enter) or action Done, so a Done action with a null event still submits.
                        if (event != null
                                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                                || (actionId == EditorInfo.IME_ACTION_DONE)) {


                            InputMethodManager inputManager = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputManager.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
                            cityName = autoCompleteText.getText().toString().trim();
                            // The input is lowercased before the comparison, so any capitalisation
                            // of the keyword takes the developer path with a fixed
                            // AppSettings.city.
                            if (cityName.toLowerCase().equals("tcm_staff")) {
                                Toast.makeText(WizardActivity.this, getString(R.string.wizard_dev_access), Toast.LENGTH_SHORT).show();
                                validCity = true;
                                isDevUser = true;
                                AppSettings.city = "Savigliano";

                            } else {
                                // The loop checks every entry without stopping, so a duplicate
                                // entry only repeats the same assignment.
                                for (int i = 0; i < COUNTRIES.length; i++) {
                                    if (COUNTRIES[i].toLowerCase().equals(cityName.toLowerCase())) {
                                        // The stored name keeps the user's typing, not the array's
                                        // spelling. Spaces and apostrophes become underscores, and
                                        // lowercase accented vowels lose their accent. For
                                        // example, typing l'aquila matches L'Aquila and is stored
                                        // as l_aquila. Uppercase accented letters stay as typed.
                                        AppSettings.city = cityName.replaceAll(" ", "_").replaceAll("'", "_").replaceAll("ò", "o").replaceAll("é", "e").replaceAll("è", "e").replaceAll("ì", "i").replaceAll("à", "a").replace("ù", "u");
                                        validCity = true;
                                    }
                                }
                            }
                            // An empty field and an unknown name get different toasts; either way
                            // the button is shown again for a retry.
                            if (!validCity) {
                                if (autoCompleteText.getText().toString().equals("")) {
                                    Toast.makeText(WizardActivity.this, getString(R.string.wizard_comune_non_valido), Toast.LENGTH_LONG).show();
                                } else
                                    Toast.makeText(WizardActivity.this, cityName + getString(R.string.wizard_non_e_un_comune), Toast.LENGTH_LONG).show();
                                bvalidate.setVisibility(View.VISIBLE);
                            } else {
                                // Hides the input and shows the confirmation image, text and
                                // progress bar while setup runs.
                                textA.setVisibility(View.INVISIBLE);
                                autoCompleteText.setVisibility(View.INVISIBLE);
                                confirm.setVisibility(View.VISIBLE);
                                text2.setVisibility(View.VISIBLE);
                                bar.setVisibility(View.VISIBLE);
                                bvalidate.setVisibility(View.INVISIBLE);

                                final SearchDatabase myDbHelper = new SearchDatabase(getApplicationContext());
                                // Loads by the raw trimmed input. Each branch below loads again:
                                // the developer branch with the fixed city name, the other with
                                // the same input.
                                myDbHelper.loadCountryByNormalizedName(cityName);

                                if (isDevUser) {
                                    // The installation gets the AppSettings coordinates as they
                                    // stand now, before this branch's own load call below.
                                    InstallationUpdater installationUpdater = new InstallationUpdater(WizardActivity.this, AppSettings.latitude, AppSettings.longitude);
                                    installationUpdater.updateInstallation();
                                    //sottoscrive per push notification il canale TCM_DevTeam
                                    ParsePush.subscribeInBackground("TCM_DevTeam");
                                    myDbHelper.loadCountryByNormalizedName("Savigliano");

                                } else {
                                    // The channel name is the stored city plus a suffix, so it
                                    // follows the normalized form, not the typed one: typing
                                    // L'Aquila subscribes L_Aquila_residential.
                                    InstallationUpdater installationUpdater = new InstallationUpdater(WizardActivity.this, AppSettings.latitude, AppSettings.longitude);
                                    installationUpdater.updateInstallation();
                                    //sottoscrive per push notification il canale residential
                                    ParsePush.subscribeInBackground(AppSettings.city + "_residential");
                                    myDbHelper.loadCountryByNormalizedName(cityName);


                                    // Builds an analytics record of kind 0 whose filter joins
                                    // AppState.channelPrefix and the city with a pipe. It is sent
                                    // only when an application context is available.
                                    Record model = new Record();
                                    model.setUserName("Follow"); // azione
                                    model.setPhone("Channel Residential"); // valore
                                    model.setPassword(AppState.channelPrefix + "|" + AppSettings.city);//filter
                                    model.setKind((byte) 0);

                                    if (getApplicationContext() != null) {
                                        AnalyticsTracker tracker = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.WizardActivity", model, AppSettings.latitude, AppSettings.longitude);
                                        tracker.sendScreenView();
                                    }

                                }

                                // Started last, after the city, channel and installation are set.
                                LoadChannelsTask task = new LoadChannelsTask(WizardActivity.this);
                                task.execute();
                            }
                        }
                        // Returning false leaves the editor's default action handling in place,
                        // even after a submit.
                        return false;

                    }
                });

        // Repeats the editor-action handler step for step, so a change to one needs the same
        // change in the other.
        bvalidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first so it cannot be tapped again during setup; only the invalid-input
                // branch shows it again.
                bvalidate.setVisibility(View.INVISIBLE);
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(autoCompleteText.getWindowToken(), 0);
                cityName = autoCompleteText.getText().toString().trim();
                if (cityName.toLowerCase().equals("tcm_staff")) {
                    Toast.makeText(WizardActivity.this, getString(R.string.wizard_dev_access), Toast.LENGTH_SHORT).show();
                    validCity = true;
                    isDevUser = true;
                    AppSettings.city = "Savigliano";

                } else {
                    for (int i = 0; i < COUNTRIES.length; i++) {
                        if (COUNTRIES[i].toLowerCase().equals(cityName.toLowerCase())) {
                            AppSettings.city = cityName.replaceAll(" ", "_").replaceAll("'", "_").replaceAll("ò", "o").replaceAll("é", "e").replaceAll("è", "e").replaceAll("ì", "i").replaceAll("à", "a").replace("ù", "u");
                            validCity = true;
                        }
                    }
                }
                if (!validCity) {
                    if (autoCompleteText.getText().toString().equals("")) {
                        Toast.makeText(WizardActivity.this, getString(R.string.wizard_comune_non_valido), Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(WizardActivity.this, cityName + getString(R.string.wizard_non_e_un_comune), Toast.LENGTH_LONG).show();
                    bvalidate.setVisibility(View.VISIBLE);
                } else {
                    textA.setVisibility(View.INVISIBLE);
                    autoCompleteText.setVisibility(View.INVISIBLE);
                    confirm.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.VISIBLE);
                    bvalidate.setVisibility(View.INVISIBLE);

                    final SearchDatabase myDbHelper = new SearchDatabase(getApplicationContext());
                    myDbHelper.loadCountryByNormalizedName(cityName);

                    if (isDevUser) {
                        InstallationUpdater installationUpdater = new InstallationUpdater(WizardActivity.this, AppSettings.latitude, AppSettings.longitude);
                        installationUpdater.updateInstallation();
                        //sottoscrive per push notification il canale TCM_DevTeam
                        ParsePush.subscribeInBackground("TCM_DevTeam");
                        myDbHelper.loadCountryByNormalizedName("Savigliano");

                    } else {
                        InstallationUpdater installationUpdater = new InstallationUpdater(WizardActivity.this, AppSettings.latitude, AppSettings.longitude);
                        installationUpdater.updateInstallation();
                        //sottoscrive per push notification il canale residential
                        ParsePush.subscribeInBackground(AppSettings.city + "_residential");
                        myDbHelper.loadCountryByNormalizedName(cityName);


                        Record model = new Record();
                        model.setUserName("Follow"); // azione
                        model.setPhone("Channel Residential"); // valore
                        model.setPassword(AppState.channelPrefix + "|" + AppSettings.city);//filter
                        model.setKind((byte) 0);

                        if (getApplicationContext() != null) {
                            AnalyticsTracker tracker = new AnalyticsTracker(getApplicationContext(), "it.lanvelor.tripcitymap.activity.WizardActivity", model, AppSettings.latitude, AppSettings.longitude);
                            tracker.sendScreenView();
                        }

                    }

                    LoadChannelsTask task = new LoadChannelsTask(WizardActivity.this);
                    task.execute();


                }

            }


        });


    }


    /**
     * This and most overrides below only call through to super; onWindowFocusChanged and
     * onSearchRequested are the exceptions.
     */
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
    public void onWindowFocusChanged(boolean hasFocus) {
        // The argument is overwritten, so super always receives true whatever the real focus
        // change was.
        hasFocus = true;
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
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onSearchRequested() {
        // The search is still requested through super, but false is returned whatever super
        // reports.
        super.onSearchRequested();
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
