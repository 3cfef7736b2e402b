/*
 * Lists the user's favorite channels and opens the channel screen for the one tapped. onCreateView
 * and onResume do the same load: they read the preferred channels from SearchDatabase and reverse
 * their order. They then serialize each channel to JSON into AppSettings.favoriteJsonList and
 * rebuild four parallel static lists in AppState (names, ids, image URLs, POI totals), all with
 * the same indexing. A new EsploraAdapter, given only the activity, is then attached. The tap
 * handler copies the entry at the tapped position from those parallel lists into global state
 * before starting IlMioComune, so the lists must be filled before any row can be tapped.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.Core.PhotoSelector;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.JsonSerializer;
import it.lanvelor.tripcitymap.adapter.EsploraAdapter;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritesFragment extends SherlockFragment {



	/**
	 * Static, so the adapter reference outlives this fragment instance until onDestroyView clears
	 * it.
	 */
	public static EsploraAdapter adapter;
	private ListView listView;
	private List<String> name;

	public PhotoSelector photoSelector = null;
	int selectedPosition;
	Intent intent;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
	}

	 private static View cachedView = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from an earlier call that is still attached to a parent is detached before a new
		// one is inflated.
		if (cachedView != null) {
		    ViewGroup parent = (ViewGroup) cachedView.getParent();
		    if (parent != null) {
		        parent.removeView (cachedView);
		    }
		}

		try {
			super.onCreate(savedInstanceState);
			AppSettings.favoritesVisible=true;
				
			cachedView = inflater.inflate(R.layout.activity_preferiti, container, false);
			listView = (ListView)cachedView.findViewById(R.id.listpreferiti);
			
			name = new ArrayList<String>();
			SearchDatabase sd = new SearchDatabase(getActivity()); 
			List<Channel> favs=sd.getChannelPrefs(); 
			// The list is reversed once, before both loops, so index i means the same channel in
			// the JSON list and in every parallel list.
			Collections.reverse(favs);
			AppState.favoriteCount=favs.size();
			for(int i=0; i<favs.size();i++){
				JsonSerializer js = new JsonSerializer();
				name.add(js.channelToJson(favs.get(i)));
				
			}//fine for
			AppSettings.favoriteJsonList = name;
			AppState.favoriteNames = new ArrayList<>();
			AppState.favoriteIds = new ArrayList<>();
			AppState.favoriteImageUrls = new ArrayList<>();
			AppState.favoriteTotalPois = new ArrayList<>();
			for(int i=0; i<favs.size();i++){
				AppState.favoriteNames.add(favs.get(i).getName());
				AppState.favoriteIds.add(favs.get(i).getId());
				// Every favorite needs a non-null main image here; a NullPointerException is not
				// caught by the InflateException handler.
				AppState.favoriteImageUrls.add(favs.get(i).getMainImage().getFileURL());
				AppState.favoriteTotalPois.add(favs.get(i).getTotalPoi());
				
			}//fine for
			
		       
			
			adapter = new EsploraAdapter(getActivity());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						 @Override
						 public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						 {
							 // position indexes the parallel lists directly; tapping row 2 selects
							 // favoriteNames.get(2), favoriteIds.get(2) and so on.
							 AppSettings.favoritePosition=position;
							 AppState.exploreMode = true;
							 selectedPosition=position;
							 AppSettings.exploreCity=AppState.favoriteNames.get(selectedPosition);
							 AppState.exploreChannelId=AppState.favoriteIds.get(selectedPosition);
							 AppState.favoriteImageUrl=AppState.favoriteImageUrls.get(selectedPosition);
							 AppState.favoriteTotalPoi=AppState.favoriteTotalPois.get(selectedPosition);
							 AppState.openedFromFavorites=true;
							 AppState.fromFavorites=true;
							 AppState.reloadChannelImage=true; 
							 
				
							 intent = new Intent(getActivity(), IlMioComune.class);
							startActivity(intent);

						 }
					 });
						
			
			
			
			
			
			
			
		} catch (InflateException e) {

		}

		
		// If inflation throws, cachedView keeps whatever it held before, which may be null.
		return cachedView;
	}







	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume so that favorites changed elsewhere appear; this relies on
		// listView having been set in onCreateView.
		SearchDatabase sd = new SearchDatabase(getActivity()); 
		List<Channel> favs=sd.getChannelPrefs(); 
		Collections.reverse(favs);
		AppState.favoriteCount=favs.size();
		name = new ArrayList<String>();
		for(int i=0; i<favs.size();i++){
			JsonSerializer js = new JsonSerializer();
			name.add(js.channelToJson(favs.get(i)));
			
		}
		AppSettings.favoriteJsonList = name;
		AppState.favoriteNames = new ArrayList<>();
		AppState.favoriteIds = new ArrayList<>();
		AppState.favoriteImageUrls = new ArrayList<>();
		AppState.favoriteTotalPois = new ArrayList<>();
		for(int i=0; i<favs.size();i++){
			AppState.favoriteNames.add(favs.get(i).getName());
			AppState.favoriteIds.add(favs.get(i).getId());
			AppState.favoriteImageUrls.add(favs.get(i).getMainImage().getFileURL());
			AppState.favoriteTotalPois.add(favs.get(i).getTotalPoi());
			
		}
		adapter = new EsploraAdapter(getActivity());
		listView.setAdapter(adapter);
		
	}
	
	



	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the static references so they no longer point at this destroyed view and its
		// context.
		adapter = null;
		cachedView = null;
	}


	
	
}
