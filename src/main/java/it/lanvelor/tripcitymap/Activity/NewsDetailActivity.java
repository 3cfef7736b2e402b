/*
 * Shows one News item handed over through an EventBus sticky event. onCreate registers for sticky
 * events, onEventMainThread stores the delivered News, and the rest of onCreate checks that field.
 * Without a News the activity closes at once with the return animation. With one, it sends an
 * analytics screen view and fills the photo, description, title, channel logo and relative-time
 * views, using placeholders for missing data. The channel title and image come from AppState, and
 * onDestroy unregisters from the bus and clears both images.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Callback;

import de.greenrobot.event.EventBus;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.LogoTransformation;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.Utils.RelativeTimeFormatter;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

public class NewsDetailActivity extends Activity {

	private ImageView imgMainPhotoDetNews;
	private ImageView imgChannelLogoDetNews;
	private ImageView imgDetNewsTag;
	private TextView txtQuantoTempoFaDetNews;
	private TextView txtTitoloNewsDetNews;
	private TextView txtDetNewsTitleChannel;
	private ImageView imgImagePhotoTotPhoto;
	private ImageView imgBorderTotPhoto;
	private TextView txtTotalPhotoNumber;
	
	/**
	 * Set only by onEventMainThread; it is null until a News is delivered.
	 */
	private News news;
	
	private TextView expandableText;
	ProgressBar pbLoadingImageDetNews;
	private ImageButton expandButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		
		// Entry animation; the exits in onBackPressed and in the home item use the reverse pair.
		this.overridePendingTransition(R.anim.open_next, R.anim.close_main);
		
		// Registering for sticky events is what can supply news before the null check below;
		// onDestroy unregisters.
		EventBus.getDefault().registerSticky(this);
		
		this.getActionBar().setIcon(R.drawable.ic_96);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		
		Record record = new Record();
		
		record.setUserName("Detail");
		record.setPhone("Visit News");
		
		
		String from = "";
		
		// With no News there is nothing to show: the screen closes with the return animation and
		// none of the views are bound.
		if(news == null)
		{
		
			this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
			this.finish();
		}
		else
		{
			// The origin flags are consumed: each one is reset when it is read, so a later opening
			// is not credited to the same source. TripCityLife wins when both are set, and with
			// neither set, from stays empty.
			if(AppState.openedFromTripCityLife)
		{
			AppState.openedFromTripCityLife = false;
			from = "TripCityLife";
		}
		else if(AppState.openedFromBacheca)
		{
			AppState.openedFromBacheca = false;
			from = "Bacheca";
		}
		
		
		// Analytics key in the form id|channelId|origin, for example "42|7|Bacheca".
		record.setPassword(news.getId()+"|"+news.getChannelId()+"|"+from);
		record.setKind((byte) 0);
		
		 
		 if(this.getApplicationContext() != null){
		 
		 AnalyticsTracker tracker = new AnalyticsTracker(
				 this.getApplicationContext(), 
				 "it.lanvelor.tripcitymap.Activity.DettaglioNewsActivity", 
				 record,
				 AppState.userLatitude, 
				 AppState.userLongitude);
				 
				 tracker.sendScreenView();
		 
		 			
		 }


		imgMainPhotoDetNews = (ImageView) findViewById(R.id.imgImageDetNews);					//foto news detail
		pbLoadingImageDetNews = (ProgressBar) findViewById(R.id.pbLoadingImageDetNews);
		
		imgChannelLogoDetNews = (ImageView) findViewById(R.id.imgImageDetNewsChannel);			//Logo channel

		imgDetNewsTag = (ImageView) findViewById(R.id.imgDetNewsTag);
		
		txtQuantoTempoFaDetNews = (TextView) findViewById(R.id.txtQuantoTempoFaDetNews);	//Quanto tempo fa detNews
		txtTitoloNewsDetNews = (TextView) findViewById(R.id.txtTitoloNewsDetNews);			//Titolo detailNews
		expandableText = (TextView)findViewById(R.id.expandable_text);
		expandButton = (ImageButton)findViewById(R.id.expand_collapse);

		txtDetNewsTitleChannel = (TextView) findViewById(R.id.txtDetNewsTitleChannel);

		imgBorderTotPhoto = (ImageView) findViewById(R.id.imgBorderTotPhoto);
		imgImagePhotoTotPhoto = (ImageView) findViewById(R.id.imgImagePhotoTotPhoto);
		txtTotalPhotoNumber = (TextView) findViewById(R.id.txtTotalPhotoNumber);
		
		// With no photo array, the counter views are hidden and the channel image becomes the main
		// picture. With an empty array, the counter and the spinner are hidden and no main picture
		// is loaded. Otherwise the count is shown and the first photo is loaded when it has a URL,
		// and the spinner hides on either load success or failure.
		if(news.getPhotos() != null)
		{
			if(news.getPhotos().length>0)
			{
				
				txtTotalPhotoNumber.setText(""+news.getPhotos().length);
				
				if(news.getPhotos()[0].getFileURL() != null)
				{
					PicassoHolder.getPicasso(NewsDetailActivity.this)
						.load(news.getPhotos()[0].getFileURL())
				    	.error(R.drawable.vuota)
				    	.fit()
						.into(imgMainPhotoDetNews, new Callback(){


							@Override
							public void onSuccess() {
								pbLoadingImageDetNews.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								pbLoadingImageDetNews.setVisibility(View.GONE);
							}
						});
					
				}
			}
			else
			{
				imgBorderTotPhoto.setVisibility(View.GONE);
				imgImagePhotoTotPhoto.setVisibility(View.GONE);
				txtTotalPhotoNumber.setVisibility(View.GONE);
				pbLoadingImageDetNews.setVisibility(View.GONE);
			}
			
		}
		else
		{
			imgBorderTotPhoto.setVisibility(View.GONE);
			imgImagePhotoTotPhoto.setVisibility(View.GONE);
			txtTotalPhotoNumber.setVisibility(View.GONE);
			
			PicassoHolder.getPicasso(NewsDetailActivity.this)
				.load(AppState.channelImageUrl)
		    	.error(R.drawable.vuota)
		    	.fit()
				.into(imgMainPhotoDetNews, new Callback(){


					@Override
					public void onSuccess() {
						pbLoadingImageDetNews.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						pbLoadingImageDetNews.setVisibility(View.GONE);
					}
				});
		}

		ExpandableTextView expTv1 = (ExpandableTextView) findViewById(R.id.expand_text_view);
				// A null description and an empty one both fall back to the no-description text.
				if(news.getDescription()!= null )
				{
					if(!news.getDescription().isEmpty())
					{
						expTv1.setText(news.getDescription());
					}
					else
					{
						expTv1.setText(this.getResources().getString(R.string.no_description_detnews));
					}
				
				}
				else
				{
					expTv1.setText(this.getResources().getString(R.string.no_description_detnews));
				}
				
		// A null or empty name puts placeholder text in the view and the generic detail title in
		// the action bar.
		if(news.getName()!= null)
		{
			if(!news.getName().isEmpty())
			{
				txtTitoloNewsDetNews.setText(news.getName());
				this.getActionBar().setTitle(news.getName());
			}
			else
			{
				txtTitoloNewsDetNews.setText(this.getResources().getString(R.string.no_title_detnews));
				this.getActionBar().setTitle(R.string.dettaglioNewsTitle);
			}
			
		}
		else
		{
			txtTitoloNewsDetNews.setText(this.getResources().getString(R.string.no_title_detnews));
			this.getActionBar().setTitle(R.string.dettaglioNewsTitle);
		}
		
		RelativeTimeFormatter dateFormat = new RelativeTimeFormatter(NewsDetailActivity.this);
		AppUtils utils = new AppUtils();
		
		// The logo uses a resized variant of the channel image URL, with the "infoMarker" size
		// key, and is passed through LogoTransformation.
		PicassoHolder.getPicasso(NewsDetailActivity.this)
	    	.load(utils.resizeImageUrl(AppState.channelImageUrl,"infoMarker"))
	    	.fit()
	    	.transform(new LogoTransformation())
	        .error(R.drawable.vuota)
	        .into(imgChannelLogoDetNews);


		txtDetNewsTitleChannel.setText(AppState.channelTitle);
		// The event start date takes precedence over the general date. When event info exists but
		// has no start date, "ND" is shown and the general time info is not consulted.
		if(news.getEventTimeInfo() != null)
		{
			if( news.getEventTimeInfo().getStartDate() != null)
			{
				txtQuantoTempoFaDetNews.setText(dateFormat.formatRelative( news.getEventTimeInfo().getStartDate()));
			}
			else
			{
				txtQuantoTempoFaDetNews.setText("ND");
			}
		}
		else
		{
			if(news.getTimeInfo() != null)
			{
				if( news.getTimeInfo().getDate() != null)
				{
					txtQuantoTempoFaDetNews.setText(dateFormat.formatRelative( news.getTimeInfo().getDate()));
				}
				else
				{
					txtQuantoTempoFaDetNews.setText("ND");
				}
			}
			else
			{
				txtQuantoTempoFaDetNews.setText("ND");
			}
		}
		
		}
		
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_news_detail, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home closes with the same return animation as back. Handled items return true, and any
		// other item goes to the default handler.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
        case R.id.action_about:
        {
        	Intent aboutIntent = new Intent(this, AboutActivity.class);
        	startActivity(aboutIntent);
        	break;
        }

		
		default:
				return super.onOptionsItemSelected(item);
			
		}

		return true;
	}
	
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with registerSticky in onCreate; the images are cleared so the views
		// no longer hold their drawables.
		EventBus.getDefault().unregister(this);
		if(imgMainPhotoDetNews != null)
		imgMainPhotoDetNews.setImageResource(0);
		
		if(imgChannelLogoDetNews!= null)
		imgChannelLogoDetNews.setImageResource(0);
		
	}
	@SuppressWarnings("unused")
	public void onEventMainThread(News event) {
		news = event;
	}
	

}
