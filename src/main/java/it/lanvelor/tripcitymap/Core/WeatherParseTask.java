/*
 * Second stage of the weather lookup. It appends the woeid found by WeatherLoadTask to weatherUrl
 * and downloads that text off the UI thread into weatherText. It then closes the spinner opened by
 * the first stage. On the UI thread it cuts the text into chunks ending at each '>', takes the
 * last chunk holding yweather:condition, splits it at spaces and reads the values of the code and
 * temp attributes.
 */
package it.lanvelor.tripcitymap.Core;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class WeatherParseTask extends AsyncTask<Void, Void, Void> {

	final YahooMeteo yahooMeteo;

	WeatherParseTask(YahooMeteo meteo){
		yahooMeteo = meteo;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		// weatherUrl is updated in place, so it must hold only the base URL when this task starts.
		yahooMeteo.weatherUrl = yahooMeteo.weatherUrl + yahooMeteo.woeid; 
		fetchContent(yahooMeteo.weatherUrl);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		// The spinner is dismissed before the null check, so it closes even when no weather text
		// arrived.
		if (yahooMeteo.progressDialog.isShowing()) {
			yahooMeteo.progressDialog.dismiss();        
		}

		if (yahooMeteo.weatherText == null) {
			return;
		}

		yahooMeteo.weatherTags = new ArrayList<String>();

		String wTag = null;

		int beginChar = 0;

		for(int i=0; i<yahooMeteo.weatherText.length(); i++){

			if(yahooMeteo.weatherText.charAt(i) == '>' ){

				wTag = yahooMeteo.weatherText.substring(beginChar, i);

				yahooMeteo.weatherTags.add(wTag);

				beginChar = i+1;

			}

		}

		String condTag = null;

		for(int i=0; i<yahooMeteo.weatherTags.size(); i++){

			// Each later chunk that contains the condition tag replaces an earlier match, so the
			// last one is used.
			condTag = yahooMeteo.weatherTags.get(i).contains("<yweather:condition") ? yahooMeteo.weatherTags.get(i) : condTag;       

		}

		int pos = 0;
		List<String> attributes = new ArrayList<String>();

		// Split the condition tag into its space-separated attributes
		for(int i=0; i<condTag.length(); i++){

			// A segment is added only when a space ends it, so the text after the last space is
			// never listed. Example: `<yweather:condition code="32" temp="23" /` gives
			// "<yweather:condition", `code="32"` and `temp="23"`.
			if(condTag.charAt(i) == ' ' ){

				attributes.add(condTag.substring(pos, i));

				pos = i+1;                      

			}

		}

		String codeString = findAttribute(attributes, "code");

		String tempString = findAttribute(attributes, "temp");

		// Both prefixes, code=" and temp=", are 6 characters long, so index 6 is where the value
		// starts and the closing quote is dropped. code="32" becomes "32", and the fallback
		// code="" becomes "".
		codeString = codeString.substring(6, codeString.length()-1);

		tempString = tempString.substring(6, tempString.length()-1);  

	}

	public InputStream fetchContent(String url) {
		InputStream in = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			in = entity.getContent();
			// Exceptions are printed and leave weatherText as it was, null on a first run, which
			// onPostExecute treats as no data.
			yahooMeteo.weatherText = readStream(in);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	private static String findAttribute(List<String> attributes, String name) {
		String prefix = name + "=\"";
		for (String attribute : attributes) {
			// An attribute needs at least one character after its opening quote and must end in a
			// quote. Otherwise the fallback name="" is returned.
			if (attribute.startsWith(prefix) && attribute.length() > prefix.length() && attribute.endsWith("\"")) {
				return attribute;
			}
		}
		return prefix + "\"";
	}

	private String readStream(InputStream in) {
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}
}
