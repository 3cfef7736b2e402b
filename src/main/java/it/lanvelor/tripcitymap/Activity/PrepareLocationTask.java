/*
 * Starts MainActivity's refresh chain. The background step does nothing; on the UI thread
 * AppSettings.city is copied from cityName, a URL form of it is stored, and UpdateCheckTask runs
 * next.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.data.AppSettings;

class PrepareLocationTask
  extends AsyncTask<Void, Void, Void>
{
  final MainActivity activity;
  
  PrepareLocationTask(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  protected Void doInBackground(Void... paramVarArgs)
  {
    return runInBackground(paramVarArgs);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
  
  protected Void runInBackground(Void... paramVarArgs)
  {
    return null;
  }
  
  protected void applyLocation(Void paramVoid)
  {
    super.onPostExecute(paramVoid);
    AppSettings.city = AppSettings.cityName;
    // Only spaces are encoded, so "Reggio Emilia" becomes "Reggio%20Emilia".
    AppSettings.cityEncoded = AppSettings.city.replaceAll(" ", "%20");
    new UpdateCheckTask(this.activity).execute(new Void[0]);
  }
  
  protected void onPostExecute(Void paramVoid)
  {
    applyLocation(paramVoid);
  }
}
