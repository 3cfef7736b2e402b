/*
 * Fetches weather for a city code off the main thread, then on the main thread turns the result
 * into shared display values in AppSettings. It posts those values as an IconInfo on the default
 * EventBus. doInBackground delegates to fetchWeather, which calls YahooWeatherService and records
 * in AppSettings.weatherUnavailable whether the fetch returned null. onPostExecute delegates to
 * applyWeather, which maps the condition code to a description and icon and converts the
 * temperature to Celsius. The same service instance carries the data between the two steps.
 */
package it.lanvelor.tripcitymap.Utils;

import android.app.Activity;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.events.IconInfo;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;
import de.greenrobot.event.EventBus;

public class WeatherTask extends AsyncTask<Void, Void, Void>{

	private Activity activity;
	private String cityName;
	private String cityCode;
	it.lanvelor.tripcitymap.Core.YahooWeatherService weatherService = null;
	private String weatherUrl = ApiConfig.weatherUrl;
	
	public WeatherTask(Activity mActivity, String mCityCode, String mCityName) {
		activity = mActivity;
		cityCode = mCityCode;
		cityName = mCityName;
	}
	
	// Eseguiti prima di fetchWeather.
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	// Estrae le informazioni sul meteo.
	protected Void fetchWeather(Void... params) {
		
		// An AsyncTask instance runs only once, so the city code is appended to the base URL once.
		weatherUrl = weatherUrl + cityCode;
		weatherService = new it.lanvelor.tripcitymap.Core.YahooWeatherService();
		if(weatherService.fetchWeather(weatherUrl) == null) {
			AppSettings.weatherUnavailable = true;
		} else {
			AppSettings.weatherUnavailable = false;
		}
		
		return null;
	}

	protected void applyWeather(Void result) {
		super.onPostExecute(result);
		
		AppSettings.weatherTemperature = weatherService.getTemperature();
		AppSettings.weatherConditionCode = weatherService.getConditionCode();
		// The condition code is a row index into AppSettings.weatherConditions. Column 5 holds an
		// icon code, column 4 the text used when languageCode is it, and column 3 the text used
		// otherwise.
		int confCode = Integer.parseInt(AppSettings.weatherConditionCode);
		
		String iconIdTemp = AppSettings.weatherConditions[confCode][5];
		// Each known icon code maps to its position in imageId, with n.a. at 18; any unknown code
		// falls back to 0.
		int iconId = iconIdTemp.equals("a1") ?0:iconIdTemp.equals("a2")?1:iconIdTemp.equals("b1")?2:iconIdTemp.equals("b2")?3:
			iconIdTemp.equals("c1")?4:iconIdTemp.equals("c2")?5:iconIdTemp.equals("c3")?6:iconIdTemp.equals("c4")?7:iconIdTemp.equals("d1")?8:
				iconIdTemp.equals("e1")?9:iconIdTemp.equals("e2")?10:iconIdTemp.equals("e3")?11:iconIdTemp.equals("e4")?12:iconIdTemp.equals("e5")?13:
					iconIdTemp.equals("f1")?14:iconIdTemp.equals("f2")?15:iconIdTemp.equals("g1")?16:iconIdTemp.equals("h1")?17:iconIdTemp.equals("n.a.")?18:0;
		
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
		AppSettings.weatherIcon = activity.getResources().getDrawable(imageId[iconId]);
		// Traduce le condizioni meteo.
		if(AppSettings.languageCode != null && AppSettings.languageCode.equals("it")) {
			AppSettings.weatherDescription = AppSettings.weatherConditions[confCode][4];
		} else {
			AppSettings.weatherDescription = AppSettings.weatherConditions[confCode][3];
		}
		// Converte la temperatura in °C.
		if(!AppSettings.weatherTemperature.equals("ND")) {
			// Fahrenheit to Celsius, truncated toward zero: 77 gives (77-32)/1.8 = 25, shown as
			// 25°. The literal ND passes through unchanged.
			int f = Integer.parseInt(AppSettings.weatherTemperature);
			int c = (int)((f-32)/1.8);
			AppSettings.weatherTemperatureCelsius = String.valueOf(c) + "°";
		} else {
			AppSettings.weatherTemperatureCelsius = AppSettings.weatherTemperature;
		}
		
		// Prepara le informazioni meteo da passare al nodo activity.
		IconInfo iconWeather = new IconInfo();
		iconWeather.setDescription(AppSettings.weatherTemperatureCelsius);
		iconWeather.setName(AppSettings.weatherDescription);
		iconWeather.setIcon(AppSettings.weatherIcon);
		EventBus.getDefault().post(iconWeather);
	
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchWeather(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyWeather(result);
	}

}
