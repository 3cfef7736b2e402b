/*
 * Fetches the news list for the channel picked by the current AppState mode and shows it in a
 * list. onCreateView inflates the layout, shows the loading text and starts the asynchronous
 * request. On success the callback reports the elapsed time to analytics, then replaces or extends
 * the shared AppState news data (the list, the count, channel names and infos, photo and image
 * URLs) and only after that builds a new MapPoiAdapter3 for the list. Tapping an item hands the
 * news to NewsDetailActivity through EventBus; a failed request is reported, clears the shared
 * list and may finish the activity.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.Activity.NewsDetailActivity;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.Poison;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.Model.Photo;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.adapter.MapPoiAdapter3;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import de.greenrobot.event.EventBus;

public class BachecaFragment extends SherlockFragment {

	View rootView;
	ListView listView;
	MapPoiAdapter3 adapter;
	List<News> news = null;
	int loadCount = 0;
	TextView loadingText;
	ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view from an earlier call may still be attached to its old container, so it is
		// detached before a new one is inflated.
		if (rootView != null) {
			ViewGroup parents = (ViewGroup) rootView.getParent();
			if (parents != null) {
				parents.removeView(rootView);
			}
		}
		// If inflation throws, loadNews is not called and the method returns whatever rootView
		// held before, which is null on the first call.
		try {
			rootView = inflater.inflate(R.layout.tcl_listview, container, false);
			loadingText = (TextView) rootView.findViewById(R.id.txtLoadNews);
			progressBar = (ProgressBar) rootView.findViewById(R.id.pbLoadNews);
			loadingText.setVisibility(View.VISIBLE);
			loadNews();
		} catch (InflateException e) {
		}
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void loadNews() {
		// The city screen's mode (explore, my city, dashboard, search) names the channel. If none is set, an empty
		// id is requested.
		String id = "";
		if (AppState.exploreMode) id = AppState.exploreChannelId;
		else if (AppState.myCityMode) id = AppState.myCityChannelId;
		else if (AppState.dashboardMode) id = AppState.dashboardChannelId;
		else if (AppState.searchMode) id = AppState.channelId;
		// A final copy of the id is kept because the anonymous callback's failure branch puts it
		// into the error report.
		final String ti = id;
		Poison p = PoisonClient.INSTANCE.getPoisonService();
		// The start time and record are captured by the callback, so the reported timestamp is the
		// request's round-trip duration in milliseconds.
		final long startTimeImg = System.currentTimeMillis();
		final Record record1 = new Record();
		record1.setUserName("getNewsByChannelId");
		record1.setKind((byte) 1);
		Callback<List<News>> nCallback = new Callback<List<News>>() {

			@Override
			public void success(List<News> arg0, Response arg1) {
				showNews(arg0, arg1);
			}

			public void showNews(List<News> newsArray, Response arg1) {
				
				record1.setTimestamp((System.currentTimeMillis()-startTimeImg));
				record1.setPassword("Success");
				if(getActivity()!=null && getActivity().getApplicationContext()!=null) {
					AnalyticsTracker analytics = new AnalyticsTracker(getActivity()
							.getApplicationContext(),"it.lanvelor.tripcitymap.fragment.BachecaFragment",record1,
							AppSettings.trackingCategory,AppSettings.trackingLabel);
					analytics.sendVariableEvent();
				}
				
				// A detached fragment has no activity, so the callback stops here before touching
				// views or the database.
				if (getActivity() == null) return;
				loadingText.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				// A null body is turned into an empty list, so news is never null from here on.
				news = newsArray != null ? newsArray : new ArrayList<News>();
				// An empty result clears the shared list even when appending, which leaves nothing
				// for the loops below to process.
				if ((news == null || news.isEmpty()) && AppState.newsList != null) {
					AppState.newsList.clear();
				}
				AppState.newsPhotoUrls = new ArrayList<String>();
				// In append mode the count is a running total, e.g. 20 held plus 10 received gives
				// 30; otherwise the shared list is replaced and the count equals the new size.
				if (!AppState.appendNews) {
					AppState.newsList = news;
					AppState.newsCount = news == null ? 0 : news.size();
				} else {
					AppState.newsCount = AppState.newsCount + news.size();
					for (int i = 0; i < news.size(); i++) {
						AppState.newsList.add(news.get(i));
					}
				}

				// load the channel of each news and collect its name
				SearchDatabase db2 = new SearchDatabase(getActivity());
				// Names and infos are rebuilt for the whole list, index-aligned with newsList;
				// each lookup leaves its result in AppState.loadedChannelName and
				// loadedChannelInfo, which are read right after the call.
				AppState.newsChannelNames = new ArrayList<String>();
				AppState.newsChannelInfos.clear();
				for (int i = 0; i < AppState.newsList.size(); i++) {
					db2.loadCountryByMongoId(AppState.newsList.get(i).getChannelId());
					AppState.newsChannelNames.add(AppState.loadedChannelName);
					AppState.newsChannelInfos.add(AppState.loadedChannelInfo);

				}

				// Each news item gets one entry: its first photo's URL, or a fixed marker string
				// when it has no photos, so indexes match newsList.
				for (int i = 0; i < AppState.newsList.size(); i++) {
					Photo[] p = AppState.newsList.get(i).getPhotos();
					if (p != null && p.length > 0) {
						AppState.newsPhotoUrls.add(p[0].getFileURL());
					} else {
						AppState.newsPhotoUrls.add(i, "vuota");
					}
				}

				// fill image array
				AppState.newsImageUrls = new ArrayList<String>();

				// Items without photos fall back to the image of the first active channel, checked
				// in the order first, fourth, third, second; the second channel and the case where
				// none is active both add null. The fallback also overwrites
				// AppState.loadedChannelName.
				for (int i = 0; i < AppState.newsList.size(); i++) {
					Photo[] p = AppState.newsList.get(i).getPhotos();
					if (p != null && p.length > 0) {
						String image = p[0].getFileURL();
						AppState.newsImageUrls.add(image);
					}

					else {
						String name = "";
						String image = null;
						if (AppState.firstChannelActive) {
							name = AppSettings.firstChannelName;
							image = AppSettings.firstChannelImage;
						} else if (AppState.fourthChannelActive) {
							name = AppState.fourthChannelName;
							image = AppState.fourthChannelImage;
						} else if (AppState.thirdChannelActive) {
							name = AppState.thirdChannelName;
							image = AppState.thirdChannelImage;
						} else if (AppState.secondChannelActive) {
							name = AppSettings.secondChannelName;
						}
						
						AppState.newsImageUrls.add(image);
						AppState.loadedChannelName=name;
					}
				}

				listView = (ListView) rootView.findViewById(R.id.tclListView1);
				adapter = new MapPoiAdapter3(getActivity());
				listView.setAdapter(adapter);

				// The list is positioned ten rows before the end, e.g. count 30 selects row 20;
				// the delayed call repeats this after 500 ms.
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(AppState.newsCount - 10);
					}
				}, 500L);
				listView.smoothScrollToPosition(AppState.newsCount - 10);
				loadCount++;

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View v, int position, long id) {
						AppState.selectedNewsIndex = position;
						// Clicks at or beyond newsCount, or on an empty list, do nothing.
						if ((position < AppState.newsCount) && AppState.newsList.size() > 0) {
							AppState.openedFromBacheca = true;
							News news = AppState.newsList
									.get(AppState.selectedNewsIndex);
							// A sticky post is kept by EventBus, so the detail activity can still
							// read the news after it starts.
							EventBus.getDefault().postSticky(news);
							Intent intent = new Intent(getActivity(),
									NewsDetailActivity.class);
							startActivity(intent);
						}
					}
				}); // Closes setOnItemClickListener
			}

			@Override
			public void failure(RetrofitError arg0) {
				NetworkErrorMessage errorMessage = new NetworkErrorMessage(arg0, "BachecaFragment", "getNewsByChannelId");
				ClientReport report = new ClientReport("Request Error", ti, "Errore nella request", errorMessage.buildMessage(),"Error", "GeoObject");
				// The report is sent only when a response exists and its status is neither 0 nor
				// 204.
				if ((arg0!=null && arg0.getResponse()!=null && arg0.getResponse().getStatus()!=0 && arg0.getResponse().getStatus()!=204))
					report.send();
				loadingText.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);

				if (AppState.newsList!=null)
					AppState.newsList.clear();

				if (arg0 != null) {
					if (arg0.getResponse()!=null){
						// A 204 status still gets a fresh adapter, so the list is redrawn after
						// the shared list was cleared.
						if(arg0.getResponse().getStatus()==204) {
							listView = (ListView) rootView
									.findViewById(R.id.tclListView1);
							adapter = new MapPoiAdapter3(getActivity());
							listView.setAdapter(adapter);
						}
					}
				} 
				else
					getActivity().finish(); 
			}
		};

		p.getNewsByChannelId(id, "html", nCallback);	
	}
}
