/*
 * Decides on launch whether to hand off to SplashScreen or to stay as a loading screen. When
 * AppSettings.appVersion matches a fixed version string, or the "aggiornamento" preference is
 * true, it sets "my_first_time", shows a toast and moves to SplashScreen. Otherwise it starts
 * LoadCategoriesTask and animates the progress bar from a background thread. In parallel it saves
 * the Parse installation and reads its AndroidUniqueId once the save completes.
 * showNoInternetDialog offers a route to the system settings or an exit through MainActivity.
 */
package it.lanvelor.tripcitymap.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Activity.SplashScreen;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;

public class WaitingActivity extends Activity {

	String androidUniqueId;
	final String prefsName = "MyPrefsFile";
	String[] values;


	ProgressBar progressBar;
	int progress = 0;
	Handler handler = new Handler();
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ParseInstallation.getCurrentInstallation().saveInBackground(
				new SaveCallback() {
			@Override
			public void done(ParseException e) {


				// The field is set only from this save callback, so it keeps its default null
				// until the save finishes.
				androidUniqueId = (String) ParseInstallation
						.getCurrentInstallation().get("AndroidUniqueId");


			}
		});
		
		
		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// making it full screen	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_waiting);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		SharedPreferences settings = getSharedPreferences(prefsName, 0);
		getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	
		// getBoolean defaults to true, so a device that never stored "aggiornamento" takes this
		// branch as well.
		if (AppSettings.appVersion.equals("1.1.3")|| settings.getBoolean("aggiornamento", true)) {
			settings.edit().putBoolean("my_first_time", true).commit();
			Toast.makeText(this, getString(R.string.waiting_aggiornamento), Toast.LENGTH_LONG).show();
			Intent splash_activity = new Intent(WaitingActivity.this, SplashScreen.class);
			WaitingActivity.this.startActivity(splash_activity);
			WaitingActivity.this.finish();

		} else {

			new LoadCategoriesTask(this).execute();
			
			new Thread(new Runnable() {
				public void run() {
					// Counts from 0 to 100 in steps of one with a 50 ms sleep each, about five
					// seconds in all. Each step is posted to the handler, which was created on the
					// main thread, because the bar is a view and must be updated there.
					while (progress < 100) {
						progress += 1;
						// Update the progress bar
						handler.post(new Runnable() {
							public void run() {
								progressBar.setProgress((int) progress);
							}
						});
						try {
							// Sleep for 50 milliseconds to show the progress
							// slowly.
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();

		}

	}
	
	
	
	
	public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.city_radar_no_internet_titolo);
        builder.setMessage(R.string.city_radar_no_internet_messaggio);
        builder.setNegativeButton(R.string.city_radar_no_internet_opzioni, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Intent intent =  new Intent(Settings.ACTION_SETTINGS);
            	startActivity(intent);
            	// Both intents are started back to back and this activity then finishes. CLEAR_TOP
            	// removes any activities above an existing MainActivity in the task, and the "Exit
            	// me" extra travels with the intent.
            	Intent exit =  new Intent(WaitingActivity.this, MainActivity.class);
            	exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	exit.putExtra("Exit me", true);
            	startActivity(exit);
            	finish();
            }
        });
        builder.setPositiveButton(R.string.city_radar_no_internet_chiudi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Intent exit =  new Intent(WaitingActivity.this, MainActivity.class);
            	exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	exit.putExtra("Exit me", true);
            	startActivity(exit);
                finish();
            }
        });
        builder.show();
    }

}
