/*
 * An AsyncTask that fetches weather for the fragment's city on a background thread, then stores
 * the result in shared static fields on the UI thread. The background step only records in
 * AppSettings.weatherError whether the fetch returned null. The UI step reads the temperature and
 * condition code from the fragment's weatherService. AppState.forecastSelected decides whether
 * these fill the forecast fields or the current-weather fields of AppState. The condition code
 * selects a row of AppSettings.weatherConditions, which supplies the icon key and the localized
 * text. It ends by asking the fragment either to request a channel or to show its no-internet
 * dialog.
 */
package it.lanvelor.tripcitymap.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

class WeatherLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * The task reads and writes this fragment's fields (weatherUrl, cityName, weatherService)
     * directly, so the fragment must keep them set until the task finishes.
     */
    final CategoryListFragment fragment;

    WeatherLoadTask(CategoryListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs off the UI thread and always returns null; results travel only through
        // weatherService and static fields.
        return loadWeather(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread, which is why resource lookup and the fragment callbacks happen in
        // applyWeather.
        applyWeather(result);
    }

    protected Void loadWeather(Void... params) {
        // The combined URL is written back into the fragment's field, not kept in a local, so the
        // stored value grows by the city name on each call.
        fragment.weatherUrl = fragment.weatherUrl + fragment.cityName;
        // The only failure signal is a null return from fetchWeather; weatherError is set either
        // way, so an old error never lingers after a success.
        if (fragment.weatherService.fetchWeather(fragment.weatherUrl) == null) {
            AppSettings.weatherError = true;
        } else {
            AppSettings.weatherError = false;
        }
        return null;
    }

    protected void applyWeather(Void params) {
        // AsyncTask's own onPostExecute does nothing by default, so this call has no effect on the
        // result.
        super.onPostExecute(params);
        int weatherCode = 0;

        if (AppState.forecastSelected) {
            AppState.forecastTemperature = fragment.weatherService.getTemperature();
            AppState.forecastConditionCode = fragment.weatherService.getConditionCode();
            // parseInt throws on a null or non-numeric code, and the parsed value is used as a row
            // index, so it must lie within weatherConditions' bounds.
            weatherCode = Integer.parseInt(AppState.forecastConditionCode);
        } else {
            AppState.currentTemperature = fragment.weatherService.getTemperature();
            AppState.currentConditionCode = fragment.weatherService.getConditionCode();
            weatherCode = Integer.parseInt(AppState.currentConditionCode);
        }
            // Map the condition's icon key to an index into the drawable table below
            int iconIndex;
            if (AppSettings.weatherConditions[weatherCode][5].equals("a1")) {
                iconIndex = 0;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("a2")) {
                iconIndex = 1;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("b1")) {
                iconIndex = 2;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("b2")) {
                iconIndex = 3;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("c1")) {
                iconIndex = 4;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("c2")) {
                iconIndex = 5;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("c3")) {
                iconIndex = 6;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("c4")) {
                iconIndex = 7;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("d1")) {
                iconIndex = 8;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("e1")) {
                iconIndex = 9;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("e2")) {
                iconIndex = 10;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("e3")) {
                iconIndex = 11;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("e4")) {
                iconIndex = 12;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("e5")) {
                iconIndex = 13;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("f1")) {
                iconIndex = 14;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("f2")) {
                iconIndex = 15;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("g1")) {
                iconIndex = 16;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("h1")) {
                iconIndex = 17;
            } else if (AppSettings.weatherConditions[weatherCode][5].equals("n.a.")) {
                iconIndex = 18;
            } else {
                iconIndex = 0;
            }

            // The order must match the indices chosen above; for example, "n.a." gives index 18,
            // which is R.drawable.nd.
            Integer[] imageId = {
                    R.drawable.a1,
                    R.drawable.a2,
                    R.drawable.b1,
                    R.drawable.b2,
                    R.drawable.c1,
                    R.drawable.c2,
                    R.drawable.c3,
                    R.drawable.c4,
                    R.drawable.d1,
                    R.drawable.e1,
                    R.drawable.e2,
                    R.drawable.e3,
                    R.drawable.e4,
                    R.drawable.e5,
                    R.drawable.f1,
                    R.drawable.f2,
                    R.drawable.g1,
                    R.drawable.h1,
                    R.drawable.nd

            };
            Drawable d = null;
            // getActivity() is null once the fragment is detached; the icon then stays null but
            // the text fields are still filled.
            if (fragment.getActivity() != null) {
                if (fragment.getActivity().getApplication().getResources().getDrawable(imageId[iconIndex]) != null) {
                    d = fragment.getActivity().getApplication().getResources().getDrawable(imageId[iconIndex]);
                } else {
                    d = null;
                }
            }

            if (AppState.forecastSelected) {
                AppState.forecastIcon = d;
                // Only "it" selects column 4; any other code, including null, uses column 3.
                if (AppSettings.languageCode != null && AppSettings.languageCode.equals("it")) {
                    AppState.forecastCondition = AppSettings.weatherConditions[weatherCode][4];
                } else {
                    AppState.forecastCondition = AppSettings.weatherConditions[weatherCode][3];
                }

                // Convert Fahrenheit to Celsius
                if (!AppState.forecastTemperature.equals("ND")) {
                    // Example: "50" gives (50-32)/1.8 = 10.0, stored as "10°"; the int cast
                    // truncates toward zero, so "20" gives -6.67, stored as "-6°".
                    AppState.forecastDegrees = String.valueOf((int) ((Integer.parseInt(AppState.forecastTemperature) - 32) / 1.8)) + "\u00B0";
                } else {
                    // "ND" is copied unchanged, without a degree sign.
                    AppState.forecastDegrees = AppState.forecastTemperature;
                }
            } else {
                AppState.weatherIcon = d;
                if (AppSettings.languageCode != null && AppSettings.languageCode.equals("it")) {
                    AppState.weatherDescription = AppSettings.weatherConditions[weatherCode][4];
                } else {
                    AppState.weatherDescription = AppSettings.weatherConditions[weatherCode][3];
                }

                // Convert Fahrenheit to Celsius
                if (!AppState.currentTemperature.equals("ND")) {
                    // Same conversion as the forecast branch, applied to the current temperature.
                    AppState.weatherDegrees = String.valueOf((int) ((Integer.parseInt(AppState.currentTemperature) - 32) / 1.8)) + "\u00B0";
                } else {
                    AppState.weatherDegrees = AppState.currentTemperature;
                }
            }

        // Runs after AppState is filled in either branch, so the chosen fragment callback can read
        // the new values.
        if (AppSettings.networkAvailable) {

            fragment.requestChannel();
        } else {
            fragment.showNoInternetDialog();
        }
    }

}
