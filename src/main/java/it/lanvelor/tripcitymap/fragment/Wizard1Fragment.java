/*
 * Runs the first wizard screen: a full-screen wait page that greets returning users with different
 * text. It makes sure the countries database is in place and open, then starts LoadWizardDataTask.
 * On a first run it also starts SyncChannelsTask; on later runs it sets downloadStarted right
 * away. The package-private fields can be read and written by those tasks, which live in the same
 * package. showNoInternetDialog sends the user to the system settings or out through MainActivity.
 */
package it.lanvelor.tripcitymap.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.IOException;
import android.database.SQLException;
import java.util.List;

public class Wizard1Fragment extends Activity {

	final String prefsName = "MyPrefsFile";
	private int progress = 0;
	private TextView textView;
	private ProgressBar progressBar, dbProgressBar;
	private Handler handler = new Handler();

	private String[] cityNames;

	List<Category> categories;

	boolean flagB = true;
	boolean flagC = true;
	boolean flagD;
	boolean flagE;

	boolean flagF = true;
	boolean downloadStarted;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// making it full screen	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_wizard1_fragment);


		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		textView = (TextView) findViewById(R.id.textView);

		dbProgressBar = (ProgressBar) findViewById(R.id.pbDatabase);
		
		TextView text = (TextView) findViewById(R.id.txtWaiting);
		// AppState.isFirstRun decides both the greeting text here and whether channels are synced
		// below.
		if (!AppState.isFirstRun) {
			text.setText(getString(R.string.wizard1_bentornato));
		}
		

		CountriesDatabaseHelper dbHelper = new CountriesDatabaseHelper(this);

		try {
			// ensureDatabase runs before openDatabase. A failure in either is only printed, and
			// the activity goes on to start the tasks.
			dbHelper.ensureDatabase();
			dbHelper.openDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		new LoadWizardDataTask(this).execute();


		if (AppState.isFirstRun) {
			new SyncChannelsTask(this).execute();
		}
		else {
			downloadStarted = true;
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
				// removes any activities above an existing MainActivity in the task.
				Intent exit =  new Intent(Wizard1Fragment.this, MainActivity.class);
				exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				exit.putExtra("Exit me", true);
				startActivity(exit);
				finish();
			}
		});
		builder.setPositiveButton(R.string.city_radar_no_internet_chiudi, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent exit =  new Intent(Wizard1Fragment.this, MainActivity.class);
				exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				exit.putExtra("Exit me", true);
				startActivity(exit);
				finish();
			}
		});
		builder.show();
	}

}
