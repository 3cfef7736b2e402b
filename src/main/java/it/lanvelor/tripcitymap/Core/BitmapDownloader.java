/*
 * Downloads an image over HTTP GET and decodes it into a Bitmap at reduced size. It returns null
 * on a non-200 status, a response with no entity, a failed decode or any exception. Each call
 * builds its own client, so instances hold no state.
 */
package it.lanvelor.tripcitymap.Core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class BitmapDownloader {

	public Bitmap downloadBitmap(String url) {
	    Bitmap bm = null;
	    final DefaultHttpClient client = new DefaultHttpClient();
	    final HttpGet getRequest = new HttpGet(url);

	    try {
	        HttpResponse response = client.execute(getRequest);
	        final int statusCode = response.getStatusLine().getStatusCode();
	        // Any status other than 200 is logged and the request is aborted before its body is
	        // read, so an error page never reaches the decoder.
	        if (statusCode != HttpStatus.SC_OK) { 
	            Log.w("Image Downloader", "Error " + statusCode + " while retrieving bitmap from " + url); 
	            getRequest.abort();
	            client.getConnectionManager().shutdown();
	            return null;
	        }
	        
	        final HttpEntity entity = response.getEntity();
	        if (entity != null) {
	            InputStream inputStream = null;
	            try {
	                inputStream = entity.getContent(); 

	                // Decode at half resolution
	                BitmapFactory.Options options = new BitmapFactory.Options();
	                // A sample size of 2 keeps every second pixel on each side, so a 1000x800
	                // source decodes as 500x400, about a quarter of the memory.
	                options.inSampleSize = 2;
	                return BitmapFactory.decodeStream(inputStream, null, options);
	            } finally {
	                if (inputStream != null) {
	                    inputStream.close();  
	                }
	                entity.consumeContent();
	            }
	        }
	    } 
	    catch (Exception e) {
	        // This also catches failures from decoding or closing the stream. The request is
	        // aborted and the method falls through to return null.
	        getRequest.abort();
	        Log.e("Image Downloader", "Something went wrong while retrieving bitmap from " + url + e.toString());
	    }
	
	    return bm;
	}
}
