/*
 * Fetches the weather for the selected city in the background, then fills the home fragment's
 * weather icon, description and temperature. The worker builds the request URL from
 * ApiConfig.weatherUrl and the city's code from the citta_array resource. It stores a new
 * YahooWeatherService in the fragment and sets AppSettings.weatherError according to whether the
 * fetch returned null. Back on the UI thread, the result step marks the fragment ready and reads
 * the temperature and condition code from that stored service. It then uses
 * AppSettings.weatherConditions to turn the code into an icon and a description in the current
 * language. The Object-typed overrides pass the raw AsyncTask calls on to the Void-typed methods.
 */
package it.lanvelor.tripcitymap.fragment;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.YahooWeatherService;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.CityCodes;

class WeatherTask extends AsyncTask
{

    final HomeFragment fragment;

    WeatherTask(HomeFragment homefragment)
    {
        fragment = homefragment;
    }

    /**
     * Runs on the worker thread, ignores its argument and always returns null.
     */
    protected Void fetchWeather(Void avoid[])
    {
        String as[] = fragment.getResources().getStringArray(R.array.citta_array);
        // The city code is appended directly to weatherUrl with no separator, so the base URL must
        // end where the code begins.
        String s = (new StringBuilder()).append(ApiConfig.weatherUrl).append(CityCodes.getCityCode(AppSettings.city, as)).toString();
        fragment.detectorHolder = new YahooWeatherService();
        // The service is kept in a fragment field so that onPostExecute can read its results on
        // the UI thread.
        if(fragment.detectorHolder.fetchWeather(s) == null)
            AppSettings.weatherError = true;
        else
            AppSettings.weatherError = false;
        return null;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchWeather(null);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected void onPostExecute(Void void1)
    {
        super.onPostExecute(void1);
        // The fragment's completion check runs before any of the weather fields below are applied.
        fragment.ready = true;
        fragment.checkAllLoaded();
        Integer ainteger[] = null;
        // These values are read even when weatherError is true; conditionCode must parse as an
        // integer that is a valid row index of weatherConditions.
        AppSettings.temperature = fragment.detectorHolder.getTemperature();
        AppSettings.conditionCode = fragment.detectorHolder.getConditionCode();
        int i;
        Integer ainteger1[];
        i = Integer.parseInt(AppSettings.conditionCode);
        // Map the condition's icon code to an index in the icon array
        if(AppSettings.weatherConditions[i][5].equals("a1"))
            i = 0;
        else
        if(AppSettings.weatherConditions[i][5].equals("a2"))
            i = 1;
        else
        if(AppSettings.weatherConditions[i][5].equals("b1"))
            i = 2;
        else
        if(AppSettings.weatherConditions[i][5].equals("b2"))
            i = 3;
        else
        if(AppSettings.weatherConditions[i][5].equals("c1"))
            i = 4;
        else
        if(AppSettings.weatherConditions[i][5].equals("c2"))
            i = 5;
        else
        if(AppSettings.weatherConditions[i][5].equals("c3"))
            i = 6;
        else
        if(AppSettings.weatherConditions[i][5].equals("c4"))
            i = 7;
        else
        if(AppSettings.weatherConditions[i][5].equals("d1"))
            i = 8;
        else
        if(AppSettings.weatherConditions[i][5].equals("e1"))
            i = 9;
        else
        if(AppSettings.weatherConditions[i][5].equals("e2"))
            i = 10;
        else
        if(AppSettings.weatherConditions[i][5].equals("e3"))
            i = 11;
        else
        if(AppSettings.weatherConditions[i][5].equals("e4"))
            i = 12;
        else
        if(AppSettings.weatherConditions[i][5].equals("e5"))
            i = 13;
        else
        if(AppSettings.weatherConditions[i][5].equals("f1"))
            i = 14;
        else
        if(AppSettings.weatherConditions[i][5].equals("f2"))
            i = 15;
        else
        if(AppSettings.weatherConditions[i][5].equals("g1"))
            i = 16;
        else
        if(AppSettings.weatherConditions[i][5].equals("h1"))
            i = 17;
        else
        if(AppSettings.weatherConditions[i][5].equals("n.a."))
            i = 18;
        else
            i = 0;
        // The slot order matches the index chain above. For example, key "a1" gives index 0 and
        // R.drawable.a1, while "n.a." gives index 18 and R.drawable.nd; an unmatched key falls
        // back to index 0.
        ainteger1 = new Integer[19];
        ainteger1[0] = Integer.valueOf(R.drawable.a1);
        ainteger1[1] = Integer.valueOf(R.drawable.a2);
        ainteger1[2] = Integer.valueOf(R.drawable.b1);
        ainteger1[3] = Integer.valueOf(R.drawable.b2);
        ainteger1[4] = Integer.valueOf(R.drawable.c1);
        ainteger1[5] = Integer.valueOf(R.drawable.c2);
        ainteger1[6] = Integer.valueOf(R.drawable.c3);
        ainteger1[7] = Integer.valueOf(R.drawable.c4);
        ainteger1[8] = Integer.valueOf(R.drawable.d1);
        ainteger1[9] = Integer.valueOf(R.drawable.e1);
        ainteger1[10] = Integer.valueOf(R.drawable.e2);
        ainteger1[11] = Integer.valueOf(R.drawable.e3);
        ainteger1[12] = Integer.valueOf(R.drawable.e4);
        ainteger1[13] = Integer.valueOf(R.drawable.e5);
        ainteger1[14] = Integer.valueOf(R.drawable.f1);
        ainteger1[15] = Integer.valueOf(R.drawable.f2);
        ainteger1[16] = Integer.valueOf(R.drawable.g1);
        ainteger1[17] = Integer.valueOf(R.drawable.h1);
        ainteger1[18] = Integer.valueOf(R.drawable.nd);
        ainteger = ainteger1;
        // The icon is skipped when the fragment is detached, but the text views below are still
        // set.
        if(fragment.getActivity() != null)
            fragment.meteoIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(ainteger[i].intValue()));
        // Column 4 of the condition row holds the Italian text and column 3 the other; a null
        // languageCode selects column 3.
        if(AppSettings.languageCode != null && AppSettings.languageCode.equals("it"))
            fragment.meteoDescription.setText(AppSettings.weatherConditions[Integer.parseInt(AppSettings.conditionCode)][4]);
        else
            fragment.meteoDescription.setText(AppSettings.weatherConditions[Integer.parseInt(AppSettings.conditionCode)][3]);
        // "ND" marks a missing temperature and is shown unchanged.
        if(!AppSettings.temperature.equals("ND"))
        {
            // Fahrenheit to Celsius
            i = (int)((double)(Integer.parseInt(AppSettings.temperature) - 32) / 1.8D);
            // i is reused for the Celsius value, and the cast truncates toward zero. For example,
            // 77 °F gives 45 / 1.8 = 25 and shows "25°", 33 °F gives 0.55 and shows "0°", and 30
            // °F gives -1.11 and shows "-1°".
            fragment.meteoTemperature.setText((new StringBuilder()).append(String.valueOf(i)).append("°").toString());
        } else
        {
            fragment.meteoTemperature.setText(AppSettings.temperature);
        }
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // AsyncTask calls this Object signature, which forwards to the Void version above.
        onPostExecute((Void) obj);
    }
}
