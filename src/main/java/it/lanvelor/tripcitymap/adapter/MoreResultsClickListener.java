/*
 * Handles the "more results" click by logging a screen view, then either loading another page of
 * results or showing a warning, depending on shared AppState flags. During an active search it
 * advances AppState.searchPage and starts a pulse or around-me search task. Otherwise the prepared
 * AppState.searchMoreTask runs once, unless AppSettings.searchTask is still running. Warnings are
 * stored in dialogs[0], so the caller's array must hold at least one slot.
 */
package it.lanvelor.tripcitymap.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.ProxSearchTask;
import it.lanvelor.tripcitymap.Search.PulseSearchTask;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.analytics.Record;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class MoreResultsClickListener implements View.OnClickListener {
	final MapPoiAdapter adapter;
	final Crouton[] dialogs;

	MoreResultsClickListener(MapPoiAdapter adapter, Crouton[] dialogs) {
		this.adapter = adapter;
		this.dialogs = dialogs;
	}

	@Override
	public void onClick(View v) {
		// Avvio tracking livello di requesting
		Record record = new Record(); /* Click to load other results */
		record.setUserName("Results");
		record.setPhone("More Results");
		record.setKind((byte) 0);
		AnalyticsTracker myTracker = new AnalyticsTracker(
				adapter.activity.getApplicationContext(),
				"it.lanvelor.tripcitymap.adapter.CustomListViewAdapterPoi",
				record, AppSettings.trackingSource, AppSettings.trackingMedium);
		myTracker.sendScreenView();

		if (AppState.searchActive) {
			// Search results stop at page 4. The page is raised before the search task of the chosen
			// mode (pulse or around me) starts.
			if (AppState.searchPage < 4) {
				// Example: at page 3 a click raises the page to 4 and runs the task; at page 4 the
				// next click shows the warning instead.
				AppState.searchPage++;
				if (!AppState.aroundMeMode) {
					Toast.makeText(adapter.activity,
							adapter.activity.getString(R.string.adapter_poi_ricerca),
							Toast.LENGTH_SHORT)
							.show();
					PulseSearchTask PulseSearchTask = new PulseSearchTask(
							adapter.activity);
					PulseSearchTask.execute();
				} else if (AppState.aroundMeMode) {
					Toast.makeText(adapter.activity,
							adapter.activity.getString(R.string.adapter_poi_ricerca),
							Toast.LENGTH_SHORT)
							.show();
					ProxSearchTask ProxSearchTask = new ProxSearchTask(
							adapter.activity);
					ProxSearchTask.execute();
				}
			} else {
				// Clearing queued croutons first makes the warning appear at once rather than
				// after earlier messages.
				Crouton.cancelAllCroutons();
				dialogs[0] = Crouton.makeText(adapter.activity,
						adapter.activity.getResources().getString(
										R.string.adapterpoi_errore_morepoi), MessageStyles.warnStyle);
				dialogs[0].show();
			}
		} else {
			// Outside an active search the limit is looser: pages up to 4 still load, and only a
			// page above 4 warns.
			if (AppState.searchPage > 4) {
				Crouton.cancelAllCroutons();
				dialogs[0] = Crouton.makeText(adapter.activity,
						adapter.activity.getResources().getString(
										R.string.adapterpoi_errore_morepoi), MessageStyles.warnStyle);
				dialogs[0].show();
			} else {

				if (AppSettings.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
					Toast.makeText(adapter.activity,
							"Attendi qualche istante...",
							Toast.LENGTH_SHORT)
							.show();
				} else {
					if (AppState.searchMoreEnabled) {
						// The flag is cleared before execute, so later clicks do nothing until
						// other code re-enables it; an AsyncTask instance also cannot be executed
						// twice.
						AppState.searchMoreEnabled = false;
						AppState.searchMoreTask.execute();
					}
				}
			}
		}
	}
}
