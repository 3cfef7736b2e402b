/*
 * Downloads route data off the UI thread and hands the text to a RouteParseTask. A failed download
 * is logged, and an empty string is passed on.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;
import android.util.Log;

class RouteDownloadTask extends AsyncTask<String, Void, String>{

final CityRadarActivity activity;

RouteDownloadTask(CityRadarActivity cityradaractivity) {
activity = cityradaractivity;
}

@Override
protected String doInBackground(String... url) {

String data = "";

try{
// Only the first URL argument is used.
data = activity.downloadUrl(url[0]);
}catch(Exception e){
Log.d("Background Task",e.toString());
}
return data;
}

@Override
protected void onPostExecute(String result) {
super.onPostExecute(result);
RouteParseTask parserTask = new RouteParseTask(activity);


parserTask.execute(result);

}
}
