package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.PhotoSelector;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;

/**
 * Started by MainActivity.updateLocation once the place name is known: asks the photo service
 * (the Panoramio query PanoramioLoadTask builds) for public photos around the position, picks one
 * with PhotoSelector and keeps its URL as AppSettings.mainImageUrl, the city image of the
 * dashboard. No photo leaves the earlier image.
 */
class PhotoApiClient extends AsyncTask<Void, Void, String> {

    final MainActivity activity;

    PhotoApiClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (AppSettings.latitude == null || AppSettings.longitude == null) {
            return null;
        }
        double lat = AppSettings.latitude;
        double lon = AppSettings.longitude;
        String url = ApiConfig.photoServiceUrl + "?set=public&from=0&to=100&minx=" + (lon - 0.01) + "&miny=" + (lat - 0.01)
                + "&maxx=" + (lon + 0.01) + "&maxy=" + (lat + 0.01) + "&size=original&mapfilter=true";
        activity.photoSelector = new PhotoSelector();
        try {
            return activity.photoSelector.findPhotoUrl(url);
        } catch (RuntimeException e) {
            // findPhotoUrl throws when no photo qualifies or a size is not a number.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String photoUrl) {
        super.onPostExecute(photoUrl);
        if (photoUrl != null) {
            AppSettings.mainImageUrl = photoUrl;
        }
    }
}
