/*
 * Last link of MainActivity's refresh chain. In the background it appends the woeid to weatherUrl
 * and has the YahooWeatherService fetch it. On the UI thread the service's temperature and
 * condition code become the AppSettings icon, description and temperature label. It then shows a
 * toast, finishes the current MainActivity and starts a new one after those values are set.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;

class WeatherLoadTask
  extends AsyncTask<Void, Void, Void>
{
  final MainActivity activity;
  
  WeatherLoadTask(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  protected Void doInBackground(Void... paramVarArgs)
  {
    return computeWeather(paramVarArgs);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
  
  protected Void computeWeather(Void... paramVarArgs)
  {
    // This appends to the activity field itself, and UpdateCheckTask sets the field back to the
    // base URL before each run.
    this.activity.weatherUrl = (this.activity.weatherUrl + this.activity.woeid);
    this.activity.weatherService.fetchWeather(this.activity.weatherUrl);
    return null;
  }
  
  protected void showWeather(Void paramVoid)
  {
    super.onPostExecute(paramVoid);
    AppSettings.temperature = this.activity.weatherService.getTemperature();
    AppSettings.conditionCode = this.activity.weatherService.getConditionCode();
    // The condition code is used as a row index into weatherTable, so it must parse as an integer
    // within the table's rows.
    int iCond = Integer.parseInt(AppSettings.conditionCode);
    
    // Column 5 of the weather table holds the icon code
    int iconIndex = 0;
    // The codes map in order to positions 0 to 18 of imageArray, so "c2" gives 5 and
    // R.drawable.c2; an unknown code keeps index 0, the a1 icon.
    if (AppSettings.weatherTable[iCond][5].equals("a1")) {
      iconIndex = 0;
    } else if (AppSettings.weatherTable[iCond][5].equals("a2")) {
      iconIndex = 1;
    } else if (AppSettings.weatherTable[iCond][5].equals("b1")) {
      iconIndex = 2;
    } else if (AppSettings.weatherTable[iCond][5].equals("b2")) {
      iconIndex = 3;
    } else if (AppSettings.weatherTable[iCond][5].equals("c1")) {
      iconIndex = 4;
    } else if (AppSettings.weatherTable[iCond][5].equals("c2")) {
      iconIndex = 5;
    } else if (AppSettings.weatherTable[iCond][5].equals("c3")) {
      iconIndex = 6;
    } else if (AppSettings.weatherTable[iCond][5].equals("c4")) {
      iconIndex = 7;
    } else if (AppSettings.weatherTable[iCond][5].equals("d1")) {
      iconIndex = 8;
    } else if (AppSettings.weatherTable[iCond][5].equals("e1")) {
      iconIndex = 9;
    } else if (AppSettings.weatherTable[iCond][5].equals("e2")) {
      iconIndex = 10;
    } else if (AppSettings.weatherTable[iCond][5].equals("e3")) {
      iconIndex = 11;
    } else if (AppSettings.weatherTable[iCond][5].equals("e4")) {
      iconIndex = 12;
    } else if (AppSettings.weatherTable[iCond][5].equals("e5")) {
      iconIndex = 13;
    } else if (AppSettings.weatherTable[iCond][5].equals("f1")) {
      iconIndex = 14;
    } else if (AppSettings.weatherTable[iCond][5].equals("f2")) {
      iconIndex = 15;
    } else if (AppSettings.weatherTable[iCond][5].equals("g1")) {
      iconIndex = 16;
    } else if (AppSettings.weatherTable[iCond][5].equals("h1")) {
      iconIndex = 17;
    } else if (AppSettings.weatherTable[iCond][5].equals("n.a.")) {
      iconIndex = 18;
    }
    // Position n must hold the drawable for the n-th code in the chain above, with nd at 18 for
    // "n.a.".
    Integer[] imageArray = { Integer.valueOf(R.drawable.a1), Integer.valueOf(R.drawable.a2), Integer.valueOf(R.drawable.b1), Integer.valueOf(R.drawable.b2), Integer.valueOf(R.drawable.c1), Integer.valueOf(R.drawable.c2), Integer.valueOf(R.drawable.c3), Integer.valueOf(R.drawable.c4), Integer.valueOf(R.drawable.d1), Integer.valueOf(R.drawable.e1), Integer.valueOf(R.drawable.e2), Integer.valueOf(R.drawable.e3), Integer.valueOf(R.drawable.e4), Integer.valueOf(R.drawable.e5), Integer.valueOf(R.drawable.f1), Integer.valueOf(R.drawable.f2), Integer.valueOf(R.drawable.g1), Integer.valueOf(R.drawable.h1), Integer.valueOf(R.drawable.nd) };
    
    AppSettings.weatherIcon = this.activity.getApplication().getResources().getDrawable(imageArray[iconIndex].intValue());
    // Column 4 holds the Italian description and is used only when languageCode is "it"; any other
    // or null language uses column 3.
    if ((AppSettings.languageCode != null) && (AppSettings.languageCode.equals("it"))) {
      AppSettings.weatherDescription = AppSettings.weatherTable[iCond][4];
    } else {
      AppSettings.weatherDescription = AppSettings.weatherTable[iCond][3];
    }
    // The conversion truncates toward zero, so 75 gives (75 - 32) / 1.8 = 23.9, shown as "23°";
    // the value "ND" is shown unchanged.
    if (!AppSettings.temperature.equals("ND")) {
      // Fahrenheit to Celsius
      int valradiant = (int)((Integer.parseInt(AppSettings.temperature) - 32) / 1.8D);
      AppSettings.temperatureLabel = (valradiant + "°");
    } else {
      AppSettings.temperatureLabel = AppSettings.temperature;
    }
    String text = this.activity.getString(R.string.main_aggiornamento_posizione) + AppSettings.city;
    Toast toast = Toast.makeText(this.activity.getApplication(), text, 0);
    toast.show();
    // The toast shows the position-update string followed by the city, and the refreshed values
    // then appear on a newly started MainActivity.
    this.activity.finish();
    Intent intent = new Intent(this.activity, MainActivity.class);
    this.activity.startActivity(intent);
  }
  
  protected void onPostExecute(Void paramVoid)
  {
    showWeather(paramVoid);
  }
}
