/*
 * Loads the comuni off the UI thread for its ComuneListFragment. doInBackground asks TripCityApi
 * for the channels of CountryStore.cityType and writes them, along with their names, straight into
 * the fragment's fields. onPostExecute then binds the names to the list, sets
 * AppSettings.comuniLoaded and may show an error dialog that offers to send a report by email. The
 * fragment's fields are written on the worker thread and read on the UI thread only after loading
 * completes.
 */
package it.lanvelor.tripcitymap.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Search.CountryStore;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class ComuneLoadTask extends AsyncTask<Void, Void, Void> {

	final ComuneListFragment owner;

	ComuneLoadTask(ComuneListFragment comuneListFragment) {
		owner = comuneListFragment;
	}

	// can use UI thread here
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	// automatically done on worker thread (separate from UI thread)
	protected Void doInBackground(Void... args) {
		return loadData(args);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The fragment may have been detached while loading. Without an activity there is no
		// context for the adapter or the dialog, so nothing is shown and comuniLoaded stays false.
		if (owner.getActivity() == null) {
			return;
		}
		owner.setListAdapter(new ArrayAdapter<String>(owner.getActivity(), android.R.layout.simple_list_item_1, owner.comuni));
		AppSettings.comuniLoaded = true;
		showErrorDialog(result);
	}

	/** The backend's channels of the comuni, and their names for the list. */
	protected Void loadData(Void... args) {
		// This method always returns null, so the error dialog later depends on
		// AppSettings.loadResult and not on anything returned here.
		owner.channels = new TripCityApi().getCompanyChannels(AppState.apiKey, AppState.apiSecret, CountryStore.cityType);
		owner.comuni = new ArrayList<String>();
		for (Channel channel : owner.channels) {
			owner.comuni.add(channel.getName());
		}
		return null;
	}

	protected void showErrorDialog(Void result) {

		// The dialog appears only when loadResult is 1 and loadMode is "b". The result argument is
		// not consulted.
		if (AppSettings.loadResult == 1 && AppSettings.loadMode.equals("b")) {
			owner.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
					builder.setTitle("Ci scusiamo per il disagio.");
					builder.setMessage("Qualcosa è andato storto, riprova più tardi.");

					builder.setPositiveButton("Segnala", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Calendar cal = Calendar.getInstance();
							SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

							String currentDate = sdf.format(cal.getTime());

							Intent email = new Intent(Intent.ACTION_SEND);

							email.setType("message/rfc822");
							//Mail To
							email.putExtra(Intent.EXTRA_EMAIL, new String[] { AppSettings.supportEmail });
							//Subject
							email.putExtra(Intent.EXTRA_SUBJECT, "error - " + currentDate + " - Android");
							//Body
							email.putExtra(Intent.EXTRA_TEXT, "Problemi nell'aggiornamento degli ultimi canali: Codice errore 01976");

							try {
								// createChooser lets the user pick a mail app. If no app can
								// handle the send intent, a toast says so instead of the activity
								// failing to start.
								owner.startActivity(Intent.createChooser(email, "Segnala con..."));
							} catch (ActivityNotFoundException ex)
							{
								Toast.makeText(owner.getActivity(), "Nessun client di posta installato.", Toast.LENGTH_SHORT).show();
							}

							dialog.cancel();


							Toast.makeText(
									owner.getActivity(),
									"Torni alla sezione panorama ...",
									Toast.LENGTH_SHORT).show();

							return;
						}
					});

					builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();
							Toast.makeText(
									owner.getActivity(),
									"Torni alla sezione panorama ...",
									Toast.LENGTH_SHORT).show();
							return;
						}
					});
					builder.show();
				}});

		} 
	}
}
