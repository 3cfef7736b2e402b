/*
 * First stage of a two-step weather lookup whose state is shared through a YahooMeteo object. It
 * shows a spinner, downloads the text at placesUrl off the UI thread into woeidText, extracts the
 * woeid and then starts WeatherParseTask. The text is cut into chunks ending at each '>', and the
 * woeid is the chunk after the one that opens <woeid, trimmed at its closing tag. The spinner
 * stays up until WeatherParseTask finishes, unless no woeid is found.
 */
package it.lanvelor.tripcitymap.Core;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class WeatherLoadTask extends AsyncTask<Void, Void, Void>{

	final YahooMeteo yahooMeteo;

	WeatherLoadTask(YahooMeteo meteo){       
		yahooMeteo = meteo; 
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		yahooMeteo.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		yahooMeteo.progressDialog.setMessage("Loading…");
		// The user cannot dismiss the spinner. Only this task or WeatherParseTask closes it.
		yahooMeteo.progressDialog.setCancelable(false);
		yahooMeteo.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {

		// The returned stream is ignored. The XML lands in yahooMeteo.woeidText.
		fetchContent(yahooMeteo.placesUrl);

		return null;            

	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		
		yahooMeteo.woeidTags = new ArrayList<String>();
		
		// A failed download leaves woeidText null, and a place that is not found has no woeid:
		// the spinner closes and no weather is loaded.
		if (yahooMeteo.woeidText == null || !yahooMeteo.woeidText.contains("<woeid")) {
			yahooMeteo.progressDialog.dismiss();
			return;
		}

		String wTag = null;

		int beginChar = 0;

		// Example: "<woeid>123</woeid>" yields the chunks "<woeid" and "123</woeid". Text after
		// the last '>' is dropped.
		for(int i=0; i<yahooMeteo.woeidText.length(); i++){

			if(yahooMeteo.woeidText.charAt(i) == '>' ){

				wTag = yahooMeteo.woeidText.substring(beginChar, i);

				yahooMeteo.woeidTags.add(wTag);

				beginChar = i+1;

			}

		}

		for(int i=0; i<yahooMeteo.woeidTags.size(); i++){

			if(yahooMeteo.woeidTags.get(i).contains("<woeid")){

				// The following chunk holds the value plus its closing tag. If there are several
				// woeid tags, the last one wins.
				yahooMeteo.woeid = yahooMeteo.woeidTags.get(i+1);

			}      

		}

		String fullWoeid = yahooMeteo.woeid;

		for(int i=0; i<fullWoeid.length(); i++){

			if(fullWoeid.charAt(i) == '<'){

				// Cuts at the '<' of the closing tag, so "123</woeid" becomes "123".
				yahooMeteo.woeid = yahooMeteo.woeid.substring(0, i);

			}       

		}

		// Chains the second stage, which appends this woeid to weatherUrl and closes the spinner.
		new WeatherParseTask(yahooMeteo).execute();

	}

	/**
	 * Exceptions are swallowed and leave woeidText as it was.
	 */
	public InputStream fetchContent(String url) {
		InputStream in = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			in = entity.getContent();
			yahooMeteo.woeidText = readStream(in);
		} catch (Exception e) {
		}
		return in;
	}

	private String readStream(InputStream in) {
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// Lines are joined with no separator, so newlines vanish. Chunking on '>' does not
				// depend on them.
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
