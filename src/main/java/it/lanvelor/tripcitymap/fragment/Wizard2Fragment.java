/*
 * Second wizard screen. It shows the located locality, cleaned of %20 and underscores, together
 * with the weather values from AppSettings, and asks whether to subscribe to that locality. Yes
 * updates the installation with the stored coordinates, subscribes to a Parse push channel built
 * from the locality name, swaps the question views for a progress state and starts
 * SubscribeCityTask. No opens WizardActivity and closes this screen. Back is ignored, so one of
 * the two buttons is the only way on.
 */
package it.lanvelor.tripcitymap.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParsePush;

import it.lanvelor.tripcitymap.Activity.WizardActivity;
import it.lanvelor.tripcitymap.Core.PhotoSelector;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.InstallationUpdater;
import it.lanvelor.tripcitymap.data.AppSettings;

public class Wizard2Fragment extends Activity {


	String regionName;
	Button yesButton;
	Button noButton;
	TextView localityText;
	TextView degreesText;
	ImageView weatherIcon;
	private Double latitudeA;
	private Double longitudeA;
	private Double latitudeB;
	private Double longitudeB;
	Bitmap bitmap = null;
	String cityName;
	String storageDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/Android/data/it.lanvelor.tripcitymap/";
	private final String prefsName = "PrefCity";
	ImageView logo;

	ProgressBar progressBar;
	public PhotoSelector cityInfo = null;
	boolean flagK = false;
	boolean subscribed = false;
	TextView label1, label2, label3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// making it full screen	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_wizard2_fragment);

		label3 = (TextView) findViewById(R.id.textView2);

		localityText = (TextView) findViewById(R.id.txtWizLocalizzatoa);
		degreesText = (TextView) findViewById(R.id.txtWizMeteoGradi);
		weatherIcon = (ImageView) findViewById(R.id.imgWizMeteoIcon);

		degreesText.setText(AppSettings.weatherTemperature);
		weatherIcon.setImageDrawable(AppSettings.weatherDrawable);

		// For example, "San%20Donato_Milanese" becomes "San Donato Milanese". The cleaned name is
		// written back to AppSettings and also becomes subscriptionCity a few lines below.
		AppSettings.localityName = AppSettings.localityName.replaceAll("%20", " ").replaceAll("_", " ");

		yesButton = (Button) findViewById(R.id.btnwizsi);
		noButton = (Button) findViewById(R.id.btnwizno);
		logo = (ImageView) findViewById(R.id.imgsiLogo);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);





		localityText.setText(AppSettings.localityName);

		label1 = (TextView) findViewById(R.id.textView3);
		label2 = (TextView) findViewById(R.id.txtWizSi);
		AppSettings.subscriptionCity = AppSettings.localityName;
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				InstallationUpdater iu = new InstallationUpdater(Wizard2Fragment.this, AppSettings.latitude, AppSettings.longitude);
				iu.updateInstallation();

				// Builds the channel name: spaces and apostrophes become underscores, the listed
				// accented vowels lose their accent, and "_residential" is appended. For example,
				// "Cantù d'Adda" becomes "Cantu_d_Adda_residential". Other accented letters, such
				// as ì, are left as they are.
				String channelName = AppSettings.subscriptionCity;
				channelName = channelName.replace("ù", "u");
				channelName = channelName.replaceAll(" ", "_");
				channelName = channelName.replaceAll("'", "_");
				channelName = channelName.replaceAll("ò", "o");
				channelName = channelName.replaceAll("é", "e");
				channelName = channelName.replaceAll("è", "e");
				channelName = channelName.replaceAll("à", "a");
				channelName = channelName + "_" + "residential";

				// subscribeInBackground returns without waiting for the subscription to complete.
				ParsePush.subscribeInBackground(channelName);

				yesButton.setVisibility(View.INVISIBLE);
				noButton.setVisibility(View.INVISIBLE);

				progressBar.setVisibility(View.VISIBLE);

				label1.setVisibility(View.INVISIBLE);
				label2.setVisibility(View.VISIBLE);
				logo.setVisibility(View.VISIBLE);

				label3.setVisibility(View.INVISIBLE);
				localityText.setVisibility(View.INVISIBLE);
				degreesText.setVisibility(View.INVISIBLE);
				weatherIcon.setVisibility(View.INVISIBLE);

				// subscribed is set before SubscribeCityTask starts, so the task can read it. The
				// views hidden above leave only the logo, the progress bar and the waiting label
				// visible.
				subscribed = true;

				new SubscribeCityTask(Wizard2Fragment.this).execute();
			}
		});

		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No leaves without subscribing or updating the installation. finish removes this
				// screen, so Back from WizardActivity does not return here.
				Intent intent = new Intent(Wizard2Fragment.this, WizardActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}



	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
	}


}
