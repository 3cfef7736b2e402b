/*
 * Sends a GET or POST with optional form parameters through a new Apache DefaultHttpClient on each
 * call, and returns a response body kept in a static field. A GET appends URL-encoded parameters
 * to the URL and reads the body into lastResponse. When AppSettings.checkNextPage is set, a GET
 * also turns the nextPage response header into the shared paging flags hasNextPage and
 * noMorePages. A POST sends the parameters as a UTF-8 form body and never reads the response.
 */
package it.lanvelor.tripcitymap.Core;

import it.lanvelor.tripcitymap.data.AppSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

  /**
   * Mode values for request and execute. Any other value sends nothing and returns lastResponse as
   * it was.
   */
  public static final int MODE_GET = 1;
  public static final int MODE_POST = 2;

  /**
   * Shared by every instance and returned by every call. A POST leaves it unchanged, so the caller
   * gets the previous response. A GET clears it first, so a failed GET returns null.
   */
  static String lastResponse = null;

  public String request(String url, int mode) {
    return execute(url, mode, null);
  }

  /**
   * Encoding and I/O exceptions are printed and swallowed, so this method never throws them. The
   * caller only sees whatever lastResponse holds at the end.
   */
  public String execute(String url, int mode, List<NameValuePair> params) {

    try {
      DefaultHttpClient httpClient = new DefaultHttpClient();

      if (mode == MODE_POST) {
        HttpPost postRequest = new HttpPost(url);

        // Add data
        if (params != null) {
          postRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        }

        try {
          httpClient.execute(postRequest);
        } finally {
          // Shuts the client down after the POST, whether or not execute threw.
          httpClient.getConnectionManager().shutdown();
        }
      } else if (mode == MODE_GET) {
        lastResponse = null;
        if (params != null) {
          // Parameters are form-encoded in UTF-8 and joined with &. For example, pairs (a,1) and
          // (b,2) make the URL url + "?a=1&b=2".
          String paramString = URLEncodedUtils.format(params, "utf-8");
          url += "?" + paramString;
        }

        HttpGet httpGet = new HttpGet(url);
        HttpResponse httpResponse = httpClient.execute(httpGet);

        Header[] headers = httpResponse.getAllHeaders();
        String nextPage = null;
        // Header names are compared case-sensitively. If several nextPage headers arrive, the last
        // one wins.
        for (Header h : headers) {
          if (h.getName().equals("nextPage"))
            nextPage = h.getValue();
        }
        // checkNextPage works once: only the next GET reads the header, and then the flag is
        // cleared. Any value other than exactly "true", including a missing header, sets
        // noMorePages. A "true" sets hasNextPage but leaves noMorePages as it was.
        if (AppSettings.checkNextPage) {
          if ("true".equals(nextPage)) {
            AppSettings.hasNextPage = true;
          } else {
            AppSettings.noMorePages = true;
            AppSettings.hasNextPage = false;
          }
          AppSettings.checkNextPage = false;
        }
        int status = httpResponse.getStatusLine().getStatusCode();
        // 204 gives null. Every other status, errors included, returns the body text.
        if (status == 204) {
          lastResponse = null;
        } else {
          HttpEntity httpEntity = httpResponse.getEntity();
          lastResponse = EntityUtils.toString(httpEntity);
        }

      }

    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return lastResponse;
  }

}
