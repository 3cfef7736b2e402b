/*
 * Shows a paged news list. Each request is posted on the EventBus as a ResponseData, and replies
 * come back as NewsResponse or ErrorResponse events handled by the onEvent methods. A first reply
 * becomes the list and later pages are appended. Each time, cacheNewsData rebuilds parallel
 * AppState lists (photo URLs, channel names and codes) indexed like the news list, and the item
 * click reads them. The fragment registers with EventBus when its view is created and unregisters
 * when the view is destroyed.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Context;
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
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.adapter.EndlessScrollListener;
import it.lanvelor.tripcitymap.adapter.NewsAdapter;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.events.ErrorResponse;
import it.lanvelor.tripcitymap.events.NewsResponse;
import it.lanvelor.tripcitymap.events.ResponseData;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class NewsListFragment extends SherlockFragment {

	ListView newsListView;
	NewsAdapter newsAdapter;
	List<News> news;
	/**
	 * Index of the last page requested: 0 is the first page, and 99 marks that no further page may
	 * be fetched.
	 */
	int page = 0;
	/**
	 * True while the loading footer is attached, so onLoadMore adds the footer only once per
	 * pending load.
	 */
	boolean loadingMore = false;
	View footerView;
	View rootView;
	
	private TextView emptyText;
	private ProgressBar loadingBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		// An older rootView is detached from its former parent before a new one is inflated in its
		// place.
		if(rootView != null)
    	{
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null)
            	parent.removeView(rootView);
    	}
		
		try{
		
			rootView = inflater.inflate(R.layout.tcl_listview, container,
					false);
			emptyText = (TextView) rootView.findViewById(R.id.txtLoadNews);
			loadingBar = (ProgressBar) rootView.findViewById(R.id.pbLoadNews);
		
			LayoutInflater inflaterFooter = (LayoutInflater) this.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated once here and reused as the list footer whenever a further page is loading.
			footerView = inflaterFooter.inflate(R.layout.footer_lazy, null,
					false);		
			
			// Requests the page currently held in page, which is 0 for a new fragment.
			requestNews();
	
		}catch (InflateException e) {
		}
		return rootView;

	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void requestNews() {
		ResponseData responseData = new ResponseData();
		responseData.setPage(page);
		responseData.setTitle("getTripCityLifeFlood");

		EventBus.getDefault().post(responseData);
	}


	public void setupList()
	{
		newsListView = (ListView) rootView.findViewById(R.id.tclListView1);
		// An appended page reuses the existing adapter, which shares the news list; a first page
		// or a missing adapter gets a new one.
		if (page > 0 && newsListView.getAdapter() != null) {
			newsAdapter.notifyDataSetChanged();
		} else {
			newsAdapter = new NewsAdapter(getActivity(), news);
			newsListView.setAdapter(newsAdapter);
		}

		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						
						News thePoi = news.get(position);
						// cacheNewsData built these lists in the same order as news, so position
						// indexes all three.
						AppState.channelTitle = AppState.newsCountryNames.get(position);
						AppState.channelImageUrl = AppState.newsCountryCodes.get(position);
						// Posted sticky so that NewsDetailActivity can still receive the item
						// after it has started.
						EventBus.getDefault().postSticky(thePoi);
						
						Intent detailIntent = new Intent(getActivity(), NewsDetailActivity.class);
						startActivity(detailIntent);

					}
				});
		
		newsListView.setOnScrollListener(new EndlessScrollListener() {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				// Limits paging to pages 0 to 4: at page 3 a scroll requests page 4, and after
				// that the test fails. Page 99, set after a short reply, stops it too. The page
				// argument of onLoadMore is not used; the fragment's own counter is.
				if (NewsListFragment.this.page < 4) {
					if (!loadingMore) {
						newsListView.addFooterView(footerView);
						loadingMore = true;				
					}
					NewsListFragment.this.page++;
					ResponseData responseData = new ResponseData();
					responseData.setPage(NewsListFragment.this.page);
					responseData.setTitle("getTripCityLifeFlood");
					EventBus.getDefault().post(responseData);
				}
			}
		});
		
	}
	
	public void onEvent(NewsResponse respList) {
		// Only replies carrying this exact name are handled here.
		if ("getTripCityLifeFood".equals(respList.getName())) {
			Record record = new Record();
			record.setUserName("getTripCityLifeFlood");
			record.setKind((byte) 1);
			// Elapsed time is measured from the timestamp carried by the reply.
			record.setTimestamp(System.currentTimeMillis()
					- respList.getTimestamp());
			record.setPassword("Success");
			if (getActivity() != null
					&& getActivity().getApplicationContext() != null) {
				AnalyticsTracker tracker = new AnalyticsTracker(getActivity()
						.getApplicationContext(),
						"it.lanvelor.tripcitymap.fragment.TripCityLifeFragment",
						record, AppSettings.betaTestUser, AppSettings.betaTestSession);
				tracker.sendVariableEvent();
			}
			emptyText.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			List<News> respNews = respList.getNewsItems();
			if (respNews != null && !respNews.isEmpty()) {
				// A page of fewer than 10 items counts as the last one. For example, page 2
				// returning 6 items sets page to 99; the append branch below still runs, and
				// onLoadMore requests nothing more.
				if (respNews.size() < 10)
					page = 99;
				// Appends only when a list already exists; the first reply, or any reply while
				// news is null, becomes the list itself.
				if (page > 0 && news != null) {
					news.addAll(respNews);
					newsListView.removeFooterView(footerView);
					loadingMore = false;
					newsAdapter.notifyDataSetChanged();
				} else {
					news = respNews;
				}
				// Costruisce dati sugli Articoli
				cacheNewsData(news);
				setupList();
				
			}
		}

	}

	public void onEvent(ErrorResponse event) {
		// Only errors of this exact type are handled here.
		if ("getTripCityLifeFoodError".equals(event.getType())) {
			Record record = new Record();
			record.setUserName("getTripCityLifeFlood");
			record.setKind((byte) 1);
			record.setTimestamp(System.currentTimeMillis()
					- event.getTimestamp());
			record.setPassword("Failure");
			if (getActivity() != null
					&& getActivity().getApplicationContext() != null) {
				AnalyticsTracker tracker = new AnalyticsTracker(getActivity()
						.getApplicationContext(),
						"it.lanvelor.tripcitymap.fragment.HomeFragment",
						record, AppSettings.betaTestUser, AppSettings.betaTestSession);
				tracker.sendVariableEvent();
			}
			emptyText.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			// newsListView and newsAdapter exist only after a successful reply has run setupList,
			// hence the null checks.
			if (newsListView != null) {
				newsListView.removeFooterView(footerView);
			}
			loadingMore = false;
			if (newsAdapter != null) {
				newsAdapter.notifyDataSetChanged();
			}
			
			RetrofitError error = event.getError();
			NetworkErrorMessage msg = new NetworkErrorMessage(error,
					"TripCityLifeFragment", "getTripCityMapFlood");
			ClientReport clientReport = new ClientReport("Request Error",
					"getTripCityMapFlood", "Errore nella request",
					msg.buildMessage(), "Error", "News");
			// A report is sent only for an HTTP response whose status is neither 0 nor 204; an
			// error with no response, such as a timeout, sends nothing.
			if (error != null && error.getResponse() != null
					&& error.getResponse().getStatus() != 0
					&& error.getResponse().getStatus() != 204) {
				clientReport.send();
			}
	
		}
	}
	/**
	 * Rebuilds AppState.newsPhotoUrls, newsCountryNames and newsCountryCodes from scratch for the
	 * whole list, with one entry per item at the item's index.
	 */
	private void cacheNewsData(List<News> newsList) {

		AppState.newsPhotoUrls = new ArrayList<String>();

		for (int i = 0; i < newsList.size(); i++) {
			if (newsList.get(i).getPhotos() == null || newsList.get(i).getPhotos().length == 0) {
				// An item without photos gets the string "vuota", so later indexes stay aligned
				// with news.
				AppState.newsPhotoUrls.add(i, "vuota");
			} else {
				// Only the first photo is used.
				String photourl = newsList.get(i).getPhotos()[0].getFileURL();
				AppState.newsPhotoUrls.add(i, photourl);
			}
		}

		// Uses the activity as context, so the fragment must still be attached here.
		SearchDatabase db = new SearchDatabase(getActivity());

		AppState.newsCountryCodes = new ArrayList<String>();
		AppState.newsCountryNames = new ArrayList<String>();
		for (int i = 0; i < newsList.size(); i++) {
			// The result of each lookup is read back from AppState.loadedChannelName and
			// loadedChannelInfo right after the call.
			db.loadCountryByMongoId(newsList.get(i).getChannelId());
			AppState.newsCountryNames.add(AppState.loadedChannelName);
			AppState.newsCountryCodes.add(AppState.loadedChannelInfo);
		}
		

	}
	
	
	}
