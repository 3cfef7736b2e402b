/*
 * Shows the comuni as a plain list. When the activity is created it clears
 * AppSettings.comuniLoaded and starts a ComuneLoadTask, which fills channels and comuni with names
 * at matching indexes and then sets the adapter. A tap copies the chosen channel's id and name
 * into AppState and opens IlMioComune.
 */
package it.lanvelor.tripcitymap.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

public class ComuneListFragment extends ListFragment {
	private static View listIcon;

	ProgressDialog progressDialog;
	List<String> comuni;
	List<Channel> channels;
	Intent intent;
	int position;
	String selectedName;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppSettings.comuniLoaded = false; 
		new ComuneLoadTask(this).execute();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The selection reaches IlMioComune through static fields, not through intent extras: the
		// chosen comune's channel opens as a city of the list.
		AppState.dashboardMode = true;

		this.position = position;
		// The load task builds channels and comuni in one loop, so both lists share indexes and
		// position picks the same comune in each.
		AppState.dashboardChannelId = channels.get(position).getId();
		selectedName = comuni.get(position);

		AppState.dashboardCity = selectedName;
		
		AppState.listChannelName = selectedName;
		
		
		intent = new Intent(getActivity(), IlMioComune.class);
		startActivity(intent);
	}
}
