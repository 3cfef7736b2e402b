/*
 * Sends GET or POST requests through a fresh Apache HTTP client on each call and returns the body
 * of a GET as a string. Side results go into the static flags of AppState and RequestState. A GET
 * gets an Accept-Language header chosen from AppState.language and can record whether a nextPage
 * header announced more results. A 204 or 5xx status gives a null result with serviceError set.
 * Because the body is kept in the static lastResponse, a call that leaves it untouched returns the
 * value from an earlier call.
 */
package it.lanvelor.tripcitymap.Core;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.state.RequestState;

/**
 * lastResponse is static and shared by all instances. A POST returns the body of an earlier GET;
 * a call ending in an I/O exception returns null.
 */
public class ServiceHandler {

	static String lastResponse = null;
	public final static int METHOD_GET = 1; 
	public final static int METHOD_POST = 2; 

	public String request(String url, int method){    
		return request(url, method, null);                
	}

	public String request(String url, int method, List<NameValuePair> params){

		DefaultHttpClient httpClient = new DefaultHttpClient ();
		try {
			// A method value that is neither METHOD_GET nor METHOD_POST sends nothing and returns
			// the stored lastResponse.
			if (method == METHOD_POST){

				HttpPost httpPost = new HttpPost(url);

				if (params != null){

					httpPost.setEntity(new UrlEncodedFormEntity(params));  

				}

				httpClient.execute(httpPost);

			} else if(method == METHOD_GET){

				if (params != null){

					String paramString = URLEncodedUtils.format(params, "utf-8");

					// Example: params a=1 and b=2 turn url into url + "?a=1&b=2".
					url += "?" + paramString;

				}

				HttpGet httpGet = new HttpGet(url);
				
				// Only "it" and "en" add a header. Any other language, or null, sends the request
				// without Accept-Language.
				if("it".equals(AppState.language)){
					httpGet.addHeader("Accept-Language","it-IT");
				}
				else if("en".equals(AppState.language)){
					httpGet.addHeader("Accept-Language","en-GB");
				}
				
				HttpResponse httpResponse = httpClient.execute(httpGet);

				Header[] headers = httpResponse.getAllHeaders();

				String hv = null;

				for(Header h : headers){

					// Header names are matched exactly, case included. With several nextPage
					// headers the last one wins.
					if(h.getName().equals("nextPage")){

						hv = h.getValue();                      

					}

				}

				// checkNextPage is a one-shot request: it is cleared after one response. Any value
				// other than "true", including a missing header, marks the last page.
				if(AppState.checkNextPage){
					if("true".equals(hv)){
						AppState.hasNextPage = true;
					}
					else{
						AppState.lastPage = true;
						AppState.hasNextPage = false;
					}
					AppState.checkNextPage = false;
				}

				// No content or server error: no response body
				if(httpResponse.getStatusLine().getStatusCode() == 204 || httpResponse.getStatusLine().getStatusCode() == 500
						|| httpResponse.getStatusLine().getStatusCode() == 501 || httpResponse.getStatusLine().getStatusCode() == 502
						|| httpResponse.getStatusLine().getStatusCode() == 503 || httpResponse.getStatusLine().getStatusCode() == 504
						|| httpResponse.getStatusLine().getStatusCode() == 505){

					// A 204 while awaiting results is reported as noResults, but serviceError is
					// still set just after, as for a 5xx. Any other status, 404 included, has its
					// body read below.
					if(httpResponse.getStatusLine().getStatusCode() == 204 && RequestState.awaitingResults){

						RequestState.awaitingResults = false;
						RequestState.noResults = true;

					}

					RequestState.awaitingResults = false;
					RequestState.serviceError = true;
					lastResponse = null;
					return lastResponse;

				} else {

					RequestState.serviceError = false;
					lastResponse = EntityUtils.toString(httpResponse.getEntity());

				}

			}          

		} catch (UnsupportedEncodingException e) {
			// This catch leaves lastResponse as it was, so the body from an earlier call is
			// returned.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			lastResponse = null;
		} catch (IOException e) {
			e.printStackTrace();
			lastResponse = null;
		} finally {
			// Runs on every path, including the early return, so each per-call client is shut
			// down.
			httpClient.getConnectionManager().shutdown();
		}

		return lastResponse;

	}
}
