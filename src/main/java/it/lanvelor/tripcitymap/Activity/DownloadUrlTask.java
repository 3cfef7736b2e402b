/*
 * First of two chained steps that draw a route on MapResultsActivity. doInBackground fetches the
 * first URL through the activity's downloadUrl, and onPostExecute hands the text to a new
 * ParseRouteTask.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;
import android.util.Log;

class DownloadUrlTask
  extends AsyncTask<String, Void, String>
{
  final MapResultsActivity activity;
  
  DownloadUrlTask(MapResultsActivity paramMapResultsActivity)
  {
    this.activity = paramMapResultsActivity;
  }
  
  protected String downloadUrl(String... paramVarArgs)
  {
    // A failed download leaves this empty string. The exception is only logged, and the empty
    // string is still handed to ParseRouteTask.
    String str = "";
    try
    {
      str = this.activity.downloadUrl(paramVarArgs[0]);
    }
    catch (Exception localException)
    {
      Log.d("Background Task", localException.toString());
    }
    return str;
  }
  
  protected void startParse(String result)
  {
    super.onPostExecute(result);
    ParseRouteTask parseRouteTask = new ParseRouteTask(this.activity);
    parseRouteTask.execute(new String[] { result });
  }
  
  protected String doInBackground(String... paramVarArgs)
  {
    return downloadUrl(paramVarArgs);
  }
  
  protected void onPostExecute(String paramString)
  {
    startParse(paramString);
  }
}
