/*
 * Blocking helpers for Yahoo weather lookups. fetchWoeid downloads a place XML into woeidXml, and
 * getWoeid extracts the woeid from it. fetchWeather downloads a weather XML into weatherXml, which
 * getTemperature and getConditionCode parse. Each parser cuts the XML into chunks ending at each
 * '>' and reads the last chunk that holds its tag. The fetch methods return their stream only as a
 * success flag: null when the request fails or the body lacks the expected words.
 */
package it.lanvelor.tripcitymap.Core;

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

import it.lanvelor.tripcitymap.data.AppState;

public class YahooWeatherService {

	/**
	 * Both lists are public and rebuilt by every parse call, so they hold the chunks of the most
	 * recent parse.
	 */
	public List<String> woeidTags, weatherTags;
	private String woeidXml=null, woeid = null, weatherXml=null;

	public YahooWeatherService(){

	}

	/**
	 * Closing the reader also closes the wrapped stream, so the streams the fetch methods return
	 * have already been read to the end and closed.
	 */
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

	/**
	 * Returns the quoted value after "temp" in the last yweather:condition chunk. Returns "ND"
	 * when there is no weather XML or no such tag.
	 */
	public String getTemperature(){

		weatherTags = new ArrayList<String>();

		String wTag = null, temp = null;
		int beginChar = 0;

		if(weatherXml != null){

			// Split the XML into chunks ending at each '>'
			for(int i=0; i<weatherXml.length(); i++){

				if(weatherXml.charAt(i) == '>' ){

					wTag = weatherXml.substring(beginChar, i);


					weatherTags.add(wTag);

					beginChar = i+1;

				}

			}

			// The list's toString joins all chunks, so this tests whether any chunk contains the
			// prefix "<yweather:conditio".
			if(weatherTags.toString().contains("<yweather:conditio")){

				String condTag = null;

				for(int i=0; i<weatherTags.size(); i++){

					condTag = weatherTags.get(i).contains("<yweather:condition") ? weatherTags.get(i) : condTag;       

				}

				// Uses the first "temp" in the chosen chunk.
				int beginTemp = condTag.indexOf("temp");

				// The +6 skips temp=" so temp="23" yields "23". The value runs up to the
				// closing quote.
				temp = condTag.substring(beginTemp+6, condTag.indexOf('"', beginTemp+6));
			}
			else{

				temp = "ND";

			}
		}
		else{

			temp = "ND";

		}

		return temp;

	}

	public String getConditionCode(){

		weatherTags = new ArrayList<String>();

		String wTag = null, weatherCode = null;

		int beginChar = 0;

		if(weatherXml != null){

			for(int i=0; i<weatherXml.length(); i++){

				if(weatherXml.charAt(i) == '>' ){

					wTag = weatherXml.substring(beginChar, i);

					weatherTags.add(wTag);

					beginChar = i+1;

				}

			}

			if(weatherTags.toString().contains("<yweather:condition")){

				String condTag = null;

				for(int i=0; i<weatherTags.size(); i++){

					condTag = weatherTags.get(i).contains("<yweather:condition") ? weatherTags.get(i) : condTag;       

				}

				int beginCode = condTag.indexOf("code");

				// Reads the two characters after code=". code="32" gives "32", while code="5"
				// first gives 5" and is cut to "5" below. Longer codes keep only their first two
				// characters.
				weatherCode = condTag.substring(beginCode+6, beginCode+8);

				// Single-digit code: drop the closing quote
				if(weatherCode.charAt(1)=='"'){

					weatherCode = condTag.substring(beginCode+6, beginCode+7);              

				}                                   

			}

			else{

				// The same "48" is returned when no XML was fetched, below.
				weatherCode = "48";         

			}

		}

		else{

			weatherCode = "48";

		}

		return weatherCode;

	}

	public InputStream fetchWeather(String url) {    

		InputStream in = null;
		HttpClient client = new DefaultHttpClient();

		try {

			HttpGet request = new HttpGet(url);

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			in = entity.getContent();

			// The body is stored before the check, so the parsers still read a body that lacks
			// temp or code.
			weatherXml = readStream(in);

			if(weatherXml.contains("temp") == false || weatherXml.contains("code") == false){
				in = null;
				// This class only sets the flag and never clears it.
				AppState.weatherUnavailable = true;
			}                                   

		} catch (Exception e) {
			// On failure weatherXml keeps whatever an earlier fetch stored.
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}

		return in;

	}

	/**
	 * Call fetchWoeid first: the loop below reads woeidXml, which only fetchWoeid assigns.
	 */
	public String getWoeid() {


		woeidTags = new ArrayList<String>();

		String wTag = null;

		int beginChar = 0;

		for(int i=0; i<woeidXml.length(); i++){

			if(woeidXml.charAt(i) == '>' ){

				wTag = woeidXml.substring(beginChar, i);

				woeidTags.add(wTag);

				beginChar = i+1;

			}

		}  	


		// The value follows the chunk holding the opening <woeid tag
		for(int i=0; i<woeidTags.size(); i++){

			if(woeidTags.get(i).contains("<woeid")){

				// The chunk after the opening <woeid tag holds the value plus its closing tag, for
				// example "2459115</woeid". The last match wins.
				woeid = woeidTags.get(i+1);

			}      

		}

		String fullWoeid = woeid;

		for(int i=0; i<fullWoeid.length(); i++){

			if(fullWoeid.charAt(i) == '<'){

				// Cutting at the '<' of the closing tag leaves "2459115".
				woeid = woeid.substring(0, i);

			}     	

		}

		return woeid;

	}

	public InputStream fetchWoeid(String url) {    

		InputStream in = null;
		HttpClient client = new DefaultHttpClient();

		try {

			HttpGet request = new HttpGet(url);

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			in = entity.getContent();

			woeidXml = readStream(in);


			// A body without the word woeid gives a null stream but is still kept in woeidXml.
			if(woeidXml.contains("woeid") == false){
				in = null;                          
			}                                   

		} catch (Exception e) {
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}

		return in;

	}

}
