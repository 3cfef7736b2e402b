/*
 * Resizes images to suit the screen. Each method picks one factor from the screen size, usually
 * multiplied by maxZoomLevel, and applies it to both axes. The two methods use different factors
 * per size band. They share the one-shot flag AppState.fullScalePending, so the first call to
 * reach a band that reads the flag gets the full factor.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import it.lanvelor.tripcitymap.data.AppState;

public class BitmapScaler 
{
	
	/**
	 * Ottiene un'immagine in formato Drawable e la ridimensiona in base alla risoluzione dello schermo del dispositivo
	 * 
	 * @return Drawable
	 */
	public Drawable scaleDrawable(Context context, Drawable loadedDrawable, int resolution_width, 
				int resolution_height, double maxZoomLevel)
	{
		// A null drawable, or one that is not a BitmapDrawable, is returned unchanged.
		Drawable drawableToReturn = loadedDrawable;
		
		double scale_x;
		
		// The exact widths 800 and 600 take precedence; every later band compares only the height.
		if (resolution_width == 800)
		{
			scale_x = 0.75 * maxZoomLevel;
		}
		else if (resolution_width == 600)
		{
			scale_x = 0.35 * maxZoomLevel;
		}
		else if (resolution_height < 850)
		{
			// solo la prima scalatura usa il fattore pieno
			if (AppState.fullScalePending)
			{
				// Clearing the shared flag means only the first call in this band, from either
				// method, gets the full factor.
				AppState.fullScalePending = false;
				scale_x = 1.0 * maxZoomLevel;
			}else
			{
				scale_x = 0.5 * maxZoomLevel;
			}
		}
		else if ((resolution_height < 1000))
		{
			scale_x = 0.5 * maxZoomLevel;
		}
		else if (resolution_height < 1400)
		{
			scale_x = 0.75 * maxZoomLevel;
		}
		else if (resolution_height > 1400)
		{
			scale_x = 1.0 * maxZoomLevel;
		}
		else
		{
			// Reached only when the height is exactly 1400, and then maxZoomLevel is not applied.
			scale_x = 1.0;
		}
		
		double scale_y = scale_x;
		
        if(null != loadedDrawable && loadedDrawable instanceof BitmapDrawable)
    	{

        	Bitmap decodeFile = ((BitmapDrawable)loadedDrawable).getBitmap();        	
          //Get image dimensions
        int width = loadedDrawable.getIntrinsicWidth();
        int height = loadedDrawable.getIntrinsicHeight();

        // Rounded: a 101-pixel side at factor 0.5 becomes 51, since Math.round(50.5) is 51.
        int newWidth = (int)Math.round(width * scale_x);
  		int newHeight = (int)Math.round(height * scale_y);

  		if (decodeFile!=null)
  		{
  			Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodeFile, newWidth, newHeight, false);

  	        //Instantiate the drawable
  	        drawableToReturn = new BitmapDrawable(context.getResources(), scaledBitmap);
  		}
  		else
  		{
  			// A BitmapDrawable without a bitmap yields null rather than the input.
  			drawableToReturn = null;
  		}

    	}

		return drawableToReturn;
	}
	
	public Bitmap scaleBitmap(Context context, Bitmap loadedBitmap, int resolution_width, 
			int resolution_height, double maxZoomLevel)
	{
		Bitmap bitmapToReturn = null;
		
		// Stays 1.0, without maxZoomLevel, when the height is exactly 1400.
		double scale_x = 1.0;
		
		if (resolution_width == 800)
		{
			scale_x = 0.5 * maxZoomLevel;
		}
		else if (resolution_width == 600)
		{
			scale_x = 0.5 * maxZoomLevel;
		}
		else if (resolution_height < 850)
		{
			// solo la prima scalatura usa il fattore pieno
			if (AppState.fullScalePending)
			{
				AppState.fullScalePending = false;
				scale_x = 1.0 * maxZoomLevel;
			}else
			{
				scale_x = 0.5 * maxZoomLevel;
			}
		}
		else if (resolution_height < 1000)
		{
			// Unlike scaleDrawable, the 850–999 band here also consumes the full-scale flag.
			if (AppState.fullScalePending)
			{
				AppState.fullScalePending = false;
				scale_x = 1.0 * maxZoomLevel;
			}else
			{
				scale_x = 0.5 * maxZoomLevel;
			}
		}
		else if (resolution_height < 1400)
		{
			scale_x = 0.75 * maxZoomLevel;
		}
		else if (resolution_height > 1400)
		{
			scale_x = 1.0 * maxZoomLevel;
		}
		
		double scale_y = scale_x;
		
        //Get image dimensions
        int width = loadedBitmap.getWidth();                        
        int height = loadedBitmap.getHeight();

        // Truncated rather than rounded, so 101 × 0.5 gives 50. loadedBitmap must be non-null,
        // since it is read without a check.
        int newWidth = (int)(width * scale_x);
  		int newHeight = (int)(height * scale_y);

  			// Passing true requests filtering, while scaleDrawable passes false.
  			bitmapToReturn = Bitmap.createScaledBitmap(loadedBitmap, newWidth, newHeight, true);

		return bitmapToReturn;
	}
	


}
