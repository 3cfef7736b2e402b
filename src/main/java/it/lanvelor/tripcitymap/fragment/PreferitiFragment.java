/*
 * Shows the user's favourite points of interest. The list is read from SearchDatabase, reversed,
 * stored in AppState.pois with its size in AppState.poiCount, and shown through a new
 * PoiListAdapter. The same load is repeated in onResume, so the list is rebuilt each time the
 * fragment resumes. A tap hands the chosen GeoObject to PoiDetailTask, which reports back through
 * the notice and detailIntent fields.
 */
package it.lanvelor.tripcitymap.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Core.PhotoSelector;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.adapter.PoiListAdapter;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Collections;

public class PreferitiFragment extends SherlockFragment {

	Intent detailIntent;
	/**
	 * Static, so it outlives the instance; onDestroyView sets it back to null.
	 */
	public static PoiListAdapter favouritesAdapter;
	private ListView listView;
	/**
	 * Static view shared across instances; onDestroyView clears it.
	 */
	private static View fragmentView = null;
	public PhotoSelector repository = null;
	private ProgressDialog progressDialog;
	/**
	 * Current Crouton message, set and replaced by PoiDetailTask.
	 */
	Crouton notice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	 
	    @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
	    	// A view kept from earlier is detached from its old parent; a freshly inflated one
	    	// then replaces it.
	    	if(fragmentView != null)
	    	{
	            ViewGroup parent = (ViewGroup) fragmentView.getParent();
	            if(parent != null)
	            	parent.removeView(fragmentView);
	    	}
	    	
	    try { 
				super.onCreate(savedInstanceState);
				AppSettings.favouritesActive = true;
				AppSettings.favouritesActive = true;

				fragmentView = inflater.inflate(R.layout.activity_preferiti, container, false);
					listView = (ListView) fragmentView
							.findViewById(R.id.listpreferiti);
					AppState.pois = new SearchDatabase(
							getActivity()).getGeoObjectPrefs();
				Collections.reverse(AppState.pois); // lista in ordina decrescente
				// poiCount is refreshed together with the list so it always equals its size.
				AppState.poiCount = AppState.pois.size();

                favouritesAdapter = new PoiListAdapter(getActivity());
				listView.setAdapter(favouritesAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						
						// position indexes AppState.pois directly, so the adapter must
						// show that list in this same order.
						GeoObject thePoi = AppState.pois.get(position);
						
						// Each tap starts a separate task, and PoiDetailTask reads only the first
						// argument.
						new PoiDetailTask(PreferitiFragment.this).execute(thePoi);
						
					}
				});

			}catch (InflateException e) {
			}
	    
		return fragmentView;
	}

	@Override
	public void onResume() {
		
		super.onResume();
						
		// Rereads the favourites so that changes made elsewhere appear. It relies on listView
		// having been set in onCreateView, which runs before onResume.
		AppState.pois = new SearchDatabase(
				getActivity()).getGeoObjectPrefs();
		Collections.reverse(AppState.pois); // lista in ordina decrescente
		AppState.poiCount = AppState.pois.size();

		favouritesAdapter = new PoiListAdapter(getActivity());
		listView.setAdapter(favouritesAdapter);

	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping both static references lets the old view and adapter go once the view is
		// destroyed.
		favouritesAdapter = null;
		fragmentView = null;
	}

	
}
