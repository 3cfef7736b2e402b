package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

/**
 * Push message detail, opened from the notification centre. The message to show comes through
 * AppState: a pending push (LoadMessagesTask, AppState.pendingNotification) or a tapped row
 * (NotificationAdapter, AppState.selectedPush). It is handed on as AppState.pushSelection, which
 * PushDetailTask reads to download the message and fill linearPush.
 */
public class DettaglioPushActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dettaglio_push2);
		setTitle(R.string.det_push_titolo);

		// A pending push is consumed once; otherwise the tapped row is shown.
		if (AppState.pendingNotification != null) {
			AppState.pushSelection = AppState.pendingNotification;
			AppState.pendingNotification = null;
		} else if (AppState.selectedPush != null) {
			AppState.pushSelection = AppState.selectedPush;
		}

		if (AppState.pushSelection != null) {
			new PushDetailTask(this).execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dettaglio_push, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		case R.id.action_condividi:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.condividi_scarica));
			startActivity(Intent.createChooser(sendIntent, getString(R.string.condividi_con)));
			return true;
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
