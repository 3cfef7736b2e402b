/*
 * Resets the app for AboutActivity. A toast first announces the wait. The background step then
 * sets the my_first_time and update_db flags and empties the Parse installation's push channels.
 * Afterwards the activity is replaced by SplashScreen.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.parse.ParseInstallation;

import it.lanvelor.tripcitymap.R;

import java.util.ArrayList;

class ResetAppTask extends AsyncTask<Void, Void, Void> {

    final AboutActivity activity;

    ResetAppTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Toast.makeText(activity,activity.getResources().getString(R.string.reset_app_attendi), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Void doInBackground(Void... params) {

        final SharedPreferences settingsA = activity.getSharedPreferences("MyPrefsFile", 0);
        // Mode 0 is MODE_PRIVATE. Both handles point to the same "MyPrefsFile".
        final SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile", 0);
        // commit writes synchronously, which is acceptable because this runs off the main thread,
        // so both writes finish before onPostExecute restarts the app.
        settingsA.edit().putBoolean("my_first_time", true).commit();
        settings.edit().putBoolean("update_db", true).commit();

        // Unsubscribe from all push channels
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();

        ArrayList<String> channelsArray = new ArrayList<String>();
        // An empty list replaces every subscribed channel. saveInBackground returns before the
        // save completes, so the restart can come first.
        installation.put("channels", channelsArray);
        installation.saveInBackground();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.finish();
        Intent restartActivity = new Intent(activity, SplashScreen.class);
        activity.startActivity(restartActivity);
    }
}
