package it.lanvelor.tripcitymap.Core;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoSelector {

	String selectedUrl = null;

	Bitmap bitmap = null;

	List<String> photoUrls;
	List<Float> photoWidths;
	
	int width;
	int height;
	float floatWidth;

	public PhotoSelector(){
		
	}
	
	/**
	 * Returns the narrowest landscape photo wider than 500 px, or null on a JSON error, a null
	 * first entry or no qualifying photo. If no data arrives, the selectedUrl from an earlier call is returned, which is
	 * null on first use.
	 */
	public String findPhotoUrl(String url){
		
		photoUrls = new ArrayList<String>();
		photoWidths = new ArrayList<Float>();
				
		ServiceHandler sh = new ServiceHandler();

		String jsonStr = sh.request(url, ServiceHandler.METHOD_GET);

		if(jsonStr != null)
		
		try {
			
			JSONObject jsonObj = new JSONObject(jsonStr);

			JSONArray photo_urls = jsonObj.getJSONArray("photos");

				

				if (!photo_urls.equals("[]")) {
					
					if (!photo_urls.isNull(0)) {					
					
					// Keep only landscape photos wider than 500 px
					for (int i = 0; i < photo_urls.length(); i++) {

						JSONObject c = photo_urls.getJSONObject(i);

						selectedUrl = (String)c.get("photo_file_url");
						// Width and height arrive as strings. A non-numeric value throws
						// NumberFormatException, which the JSONException catch below does not
						// handle.
						width = Integer.parseInt(c.getString("width"));
						height = Integer.parseInt(c.getString("height"));
						floatWidth = (float)width;
						
						// Square photos are skipped too, since height must be strictly smaller.
						if(width > 500 && height < width){
						photoUrls.add(selectedUrl);
						photoWidths.add(floatWidth);
						}
						
					}

					// At least one photo must qualify. With none, null is returned.
					if (photoWidths.isEmpty()) {
						return null;
					}
					int minPos = indexOfMinWidth(photoWidths);
					
					selectedUrl = photoUrls.get(minPos);
					
					
				}else{
					return null;
				}
				} else {

					return null;

				}

			}catch (JSONException e) {

				return null;

			}
			else{
				
				Log.e("ServiceHandler", "Couldn't get any data from the url");

			}
			return selectedUrl;			
		}

	public Bitmap loadBitmap(String url){

		BitmapDownloader bd = new BitmapDownloader();
		bitmap = bd.downloadBitmap(url);

		return bitmap;

	}

	/**
	 * Returns the first index of the smallest value, so [800, 640, 640] gives 1. The list must not
	 * be empty.
	 */
	public int indexOfMinWidth(List <Float> list){ 
		 
	    float deltaX = list.get(0);
	    int deltaPos = 0;
	    
	    for(int i = 1; i < list.size(); i++){
	    	
	        if(list.get(i) < deltaX){
	           deltaX = list.get(i);
	           deltaPos = i;
	        }
	        
	    }
	    return deltaPos;
	}
	
}
