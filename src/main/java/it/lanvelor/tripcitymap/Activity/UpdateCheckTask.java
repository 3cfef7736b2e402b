/*
 * Middle link of MainActivity's refresh chain, started by PrepareLocationTask. It shows a short
 * toast and does nothing in the background. Afterwards it either posts ErrorDialogRunnable or
 * prepares the weather request and starts WeatherLoadTask. The setup writes geoUrl, weatherUrl,
 * weatherService and woeid on the activity, and WeatherLoadTask reads the last three next.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Core.YahooWeatherService;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.CityCodes;

class UpdateCheckTask
  extends AsyncTask<Void, Void, Void>
{
  private static final String OWNER_ID_KEY = "OwnerId";
  final MainActivity activity;
  public String updateResult = null;
  
  UpdateCheckTask(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  protected Void doInBackground(Void... paramVarArgs)
  {
    return runInBackground(paramVarArgs);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
    String text = this.activity.getString(R.string.main_aggiornamentoincorso);
    Toast toast = Toast.makeText(this.activity.getApplication(), text, 0);
    toast.show();
  }
  
  protected Void runInBackground(Void... paramVarArgs)
  {
    return null;
  }
  
  protected void handleUpdateResult(Void paramVoid)
  {
    // The error dialog appears only when updateStatus is 1 and updateChannel is "e"; in that case
    // no weather load starts.
    if ((AppSettings.updateStatus == 1) && (AppSettings.updateChannel.equals("e"))) {
      this.activity.runOnUiThread(new ErrorDialogRunnable(this));
    } else {
      super.onPostExecute(paramVoid);
      
      this.activity.geoUrl = (ApiConfig.placesServer + "/v1/places.q('" + AppSettings.city + "')?appid=YOUR_YAHOO_APP_ID");
      
      this.activity.weatherUrl = ApiConfig.weatherUrl;
      this.activity.weatherService = new YahooWeatherService();
      String[] arrayOfString = this.activity.getResources().getStringArray(R.array.citta_array);
      // The woeid is looked up for the current city against the citta_array resource, and
      // WeatherLoadTask appends it to weatherUrl.
      this.activity.woeid = CityCodes.getWoeid(AppSettings.city,arrayOfString);
      new WeatherLoadTask(this.activity).execute(new Void[0]);
    }
  }
  
  protected void onPostExecute(Void paramVoid)
  {
    handleUpdateResult(paramVoid);
  }
}
