/*
 * Downloads the first URL in the background through MapWithMenuActivity.downloadUrl and then, on
 * the UI thread, starts a RouteParseTask2 with the text.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;
import android.util.Log;

class MapWithMenuDownloadTask
  extends AsyncTask<String, Integer, String>
{
  final MapWithMenuActivity activity;
  
  MapWithMenuDownloadTask(MapWithMenuActivity paramMapWithMenuActivity)
  {
    this.activity = paramMapWithMenuActivity;
  }
  
  protected String doInBackground(String... url)
  {
    // A failed download is only logged and leaves this empty string, which is still passed to
    // RouteParseTask2.
    String data = "";
    try
    {
      data = this.activity.downloadUrl(url[0]);
    }
    catch (Exception e)
    {
      Log.d("Background Task", e.toString());
    }
    return data;
  }
  
  protected void onPostExecute(String result)
  {
    startMenuTask(result);
  }
  
  protected void startMenuTask(String result)
  {
    super.onPostExecute(result);
    RouteParseTask2 task2 = new RouteParseTask2(this.activity);
    task2.execute(new String[] { result });
  }
}
