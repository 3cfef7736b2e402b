/*
 * Finds a photo URL for the splash screen in the background and records in AppSettings whether one
 * was found. On the UI thread, a found URL becomes AppSettings.mainImageUrl; a missing one makes
 * the task build a new panoramas query into splash.pendingErrorText, which the next fetchPanoramio
 * run hands to the photo selector.
 */
package it.lanvelor.tripcitymap.Activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.data.AppSettings;

class PanoramioLoadTask extends AsyncTask<String, Void, Bitmap>
{
    final SplashScreen splash;

    PanoramioLoadTask(SplashScreen splashScreen)
    {
        splash = splashScreen;
    }

    @Override
    protected void onPreExecute()
    {

    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        return fetchPanoramio(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        applyResult(bitmap);
    }

    protected Bitmap fetchPanoramio(String... params)
    {
        // pendingErrorText carries the query URL in and cachedCityName carries the found photo URL
        // out.
        splash.cachedCityName = splash.photoSelector.findPhotoUrl(splash.pendingErrorText);
        if (splash.cachedCityName == null)
        {
            AppSettings.panoramioMissing = true;
        }
        else
        {
            AppSettings.panoramioMissing = false;
        }

        return null;
    }

    protected void applyResult(Bitmap result)
    {
        if (AppSettings.panoramioMissing)
        {
            // Min corner is the cached position shifted by 0.01 per axis, e.g. longitude 9.18
            // gives minx 9.19; the max corner is the cached route position.
            splash.pendingErrorText = "http://www.panoramio.com/map/get_panoramas.php?set=public&from=0&to=100&minx=" + String.valueOf(splash.cachedLongitude + 0.01) + "&miny=" + String.valueOf(splash.cachedLatitude + 0.01) + "&maxx=" + String.valueOf(splash.cachedRouteLongitude) + "&maxy=" + String.valueOf(splash.cachedRouteLatitude) + "&size=original&mapfilter=true";
        }
        else
        {
            AppSettings.mainImageUrl = splash.cachedCityName;
        }
    }
}
