/*
 * Activity that, on creation, looks up its icon view, creates a progress dialog and starts
 * WeatherLoadTask with itself as argument.
 */
package it.lanvelor.tripcitymap.Core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;

import java.util.List;

public class YahooMeteo extends Activity {

    String weatherUrl = ApiConfig.weatherUrl;
    String woeidText = null;
    String weatherText = null;
    String weatherCode = null;
    String woeid = null;
    List<String> woeidTags, weatherTags;
    public List<String> weatherValues;
    public List<String> weatherNames;
    ImageView iconView;
    ProgressDialog progressDialog;
    /**
     * Built once per instance from AppSettings.cityName, with String.valueOf turning null into
     * "null". Uri.encode leaves apostrophes alone, so the replace turns L'Aquila into L%27Aquila
     * and keeps the quoted q('...') argument intact.
     */
    String placesUrl = ApiConfig.placesServer + "/v1/places.q('" + Uri.encode(String.valueOf(AppSettings.cityName)).replace("'", "%27") + "')?appid=YOUR_YAHOO_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iconView = (ImageView) findViewById(R.id.icon);
        progressDialog = new ProgressDialog(this);

        new WeatherLoadTask(this).execute();
    }




}
