/*
 * Runs the notification centre screen. onCreate joins the ids of the stored notification channels
 * and AppState.extraChannelIds into one comma-separated string. It picks the start time for
 * loading: one month back on first use, otherwise the saved lastDate. It then shows a progress
 * Crouton and starts LoadMessagesTask. showNotificationList reads the notifications from
 * SearchDatabase, reverses them and binds them to the list. A static instance and
 * AppSettings.notificationCenterOpen mark the screen as open until onDestroy, and the background
 * bitmap is released when the screen is left with home or back.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.adapter.NotificationAdapter;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.data.PushItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public class CentroNotificheActivity extends Activity {

	/**
	 * Decoded from a file on external storage in onCreate and freed with recycle() when the user
	 * leaves through home or back, so its pixel memory is released before finish.
	 */
	private Bitmap background;

	private final String tag = "CentroNotifiche";
	/**
	 * All three are opened on the same preferences file named by tag, so the "my_first_time" flag
	 * and "lastDate" live in one store.
	 */
	private SharedPreferences notificationPrefs, firstTimePrefs, thirdPrefs;
	SearchDatabase channelStore;
	/**
	 * Stays null when there are no stored channels and no extra ids.
	 */
	String channelIds;
	/**
	 * Start point for loading, in milliseconds since the epoch, set once in onCreate.
	 */
	long lastDate;
	private ListView listView;
	Crouton progressDialog;
	/**
	 * Lets other code reach the open screen; onDestroy clears it only if this instance still owns
	 * it.
	 */
	public static Activity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centro_notifiche);
		instance = this;
		AppSettings.notificationCenterOpen = true;

		/*
		 * Estraggo i canali notifiche dal db e ne compongo la lista di id
		 * separati da virgola.
		 */
		channelStore = new SearchDatabase(this);
		List<Channel> channelArray = channelStore.getChannelPrefs();
		if (channelArray != null) {
			// The first id sets the string with no leading comma; ids "a", "b" and "c" give
			// "a,b,c". An empty but non-null list leaves channelIds null and shows no message.
			for (int i = 0; i < channelArray.size(); i++) {
				if (i == 0) {
					channelIds = channelArray.get(i).getId();
				} else {
					channelIds = channelIds + ","
							+ channelArray.get(i).getId();
				}
			}
		} else {
			// Cancels any queued Crouton so the "no notifications" message shows at once.
			Crouton.cancelAllCroutons();
			progressDialog = Crouton.makeText(this, getString(R.string.centro_notifiche_nessuna_notifica), MessageStyles.confirmStyle);
			progressDialog.show();
		}

		/*
		 * Aggiungo gli id dei canali aggiuntivi.
		 */
		if (AppState.extraChannelIds != null && !AppState.extraChannelIds.isEmpty()) {
			// With no stored channels and extra ids "x,y", channelIds becomes "x,y"; otherwise the
			// extra ids are appended after a comma.
			if (channelIds == null) {
				channelIds = AppState.extraChannelIds;
			} else {
				channelIds = channelIds + "," + AppState.extraChannelIds;
			}
		}
	
		firstTimePrefs = getSharedPreferences(tag, MODE_PRIVATE);
		notificationPrefs = getSharedPreferences(tag, MODE_PRIVATE);
		thirdPrefs = getSharedPreferences(tag, MODE_PRIVATE);

		// On first use the start point is now minus 2,629,743,000 ms, about 30.44 days.
		// saveLastDate then stores the current time, and getLastDate returns that value on later
		// openings.
		if (firstTimePrefs.getBoolean("my_first_time", true)) {

			// Se è il primo accesso prendo le notifiche di ultimo 1 mese.
			lastDate = System.currentTimeMillis() - 2629743000L;
			// e resetto il flag.
			firstTimePrefs.edit().putBoolean("my_first_time", false).apply();
			// Ora salvo la data attuale come ultima data.

			saveLastDate();
		} else {

			// Se non è il primo accesso prendo l'ultima data salvata nelle
			// preferenze.
			lastDate = getLastDate();
		}
		// The progress message replaces any "no notifications" Crouton held in progressDialog.
		progressDialog = Crouton.makeText(this, getString(R.string.centro_notifiche_aggiornamento_notifiche), MessageStyles.warnStyle);
		progressDialog.show();
		new LoadMessagesTask(this).execute();
		listView = (ListView) findViewById(R.id.listPush);

		getActionBar().setIcon(R.drawable.ic_96);
		getActionBar().setTitle(R.string.centronotifichetitle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		ImageView imgBackground = (ImageView) findViewById(R.id.imgBackgroundCentroNotifiche);
		// decodeFile returns null when the file is missing or unreadable, and setImageBitmap(null)
		// then leaves the view empty.
		background = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/it.lanvelor.tripcitymap/FotoComune.jpg");
		imgBackground.setImageBitmap(background);
	}

	@Override
	protected void onDestroy() {
		// Drops this activity's pending Croutons so none is shown for a destroyed activity.
		Crouton.clearCroutonsForActivity(this);
		// If a newer instance has already taken the static field, neither it nor the open flag is
		// touched.
		if (instance == this) {
			instance = null;
			AppSettings.notificationCenterOpen = false;
		}
		super.onDestroy();
	}

	/**
	 * Mostra la finestra di errore per connessione internet assente.
	 */
	public void showNoInternetDialog() {
		// Both buttons return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and the "Exit me"
		// extra. The settings button then opens the system settings.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.err_noInternetTitle);
		builder.setMessage(R.string.err_noInternetMessage);

		builder.setNegativeButton(R.string.err_opzioni,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent ritornoHome = new Intent(
								CentroNotificheActivity.this,
								MainActivity.class);
						// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task,
						// the activities above it are closed and it comes to the front, receiving
						// the "Exit me" extra.
						ritornoHome
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ritornoHome.putExtra("Exit me", true);
						startActivity(ritornoHome);
						Intent dialogIntent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						startActivity(dialogIntent);
						finish();
					}
				});

		builder.setPositiveButton(R.string.err_chiudi,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent ritornoHome = new Intent(
								CentroNotificheActivity.this,
								MainActivity.class);
						ritornoHome
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ritornoHome.putExtra("Exit me", true);
						startActivity(ritornoHome);
						finish();
					}
				});
		builder.show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.centro_notifiche, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_about: {
			Intent about = new Intent(this, AboutActivity.class);
			startActivity(about);

		}

			break;
		case R.id.action_condividi: {

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.app_name));
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.condividi_scarica));
			// createChooser always shows the app picker with this title instead of using a default
			// app.
			startActivity(Intent.createChooser(sendIntent,
					getString(R.string.condividi_con)));

		}

			break;
		case android.R.id.home: {
			// The ImageView is cleared before recycle so it never draws a recycled bitmap, and the
			// field is set to null so the bitmap is not recycled twice.
			if (background != null) {
				((ImageView) findViewById(R.id.imgBackgroundCentroNotifiche)).setImageBitmap(null);
				background.recycle();
				background = null;
				finish();
			}
			finish();
		}

			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Handled items return true so the selection is not passed on.
		return true;
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

			// The back key releases the background the same way as the home button before
			// finishing.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (background != null) {
					((ImageView) findViewById(R.id.imgBackgroundCentroNotifiche)).setImageBitmap(null);
					background.recycle();
					background = null;
					finish();
				}
				finish();
			}
		
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * Carica le notifiche dal database, ne inverte l'ordine e le mostra
	 * nella lista.
	 */
	public void showNotificationList() {
		// Reversal works in place on the list returned by getNotifiche, so [n1, n2, n3] becomes
		// [n3, n2, n1] both in AppSettings.notifications and in the pushList copy made from it.
		AppSettings.notifications = channelStore.getNotifiche();

		if (null != AppSettings.notifications && !AppSettings.notifications.isEmpty()) {
			Collections.reverse(AppSettings.notifications);
		}
		// pushList is filled before the adapter is created, and as its own list it can change
		// without touching notifications.
		AppSettings.pushList = new ArrayList<PushItem>(AppSettings.notifications);
		NotificationAdapter adapter = new NotificationAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Get the last saved date from preferences
	 * 
	 * @return the last saved date in milliseconds
	 */
	private long getLastDate() {
		// Returns 0 when no date has ever been saved.
		return notificationPrefs.getLong("lastDate", 0);
	}

	/**
	 * Save current date in preferences
	 */
	final void saveLastDate() {
		SharedPreferences.Editor editor = notificationPrefs.edit();
		// Stores the current time, not the lastDate field.
		editor.putLong("lastDate", System.currentTimeMillis());
		editor.apply();
	}

	/**
	 * Parse a date string into a system time in milliseconds
	 * 
	 * @param date
	 *            the date string to parse
	 * @return date in milliseconds
	 */
	private long parseDate(String date) {
		// 'T' and 'Z' are quoted literals, so the string is read in the device's default time zone
		// rather than as UTC.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ITALY);

		// Stays 0 when the string does not match the pattern, so a bad input yields 0 instead of
		// an exception.
		long timestamp = 0;

		try {
			timestamp = sdf.parse(date).getTime();
		} catch (ParseException e) {
		}

		return timestamp;
	}
}
