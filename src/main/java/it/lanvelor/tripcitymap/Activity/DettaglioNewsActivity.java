/*
 * Shows the detail page of the news item chosen from a list. The item is read from the shared
 * AppState lists at index AppSettings.selectedNewsPosition. onCreate picks one of four layouts
 * from two tests: whether the image URL is missing or contains "vuota", and whether the item
 * belongs to the city's own channel. It then fills the city name, relative time, title and text,
 * and loads the coat of arms as a circle. The activity registers with EventBus for News events,
 * and a static instance plus AppSettings.newsDetailOpen mark it open until onDestroy.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.CircleTransform;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.Utils.RelativeTimeFormatter;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import de.greenrobot.event.EventBus;

public class DettaglioNewsActivity extends Activity {
	/**
	 * Holds the last News delivered by EventBus to onEventMainThread.
	 */
	private News news;
	/**
	 * Points at the open detail screen; onDestroy clears it only if this instance still owns it.
	 */
	public static Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each branch below that runs calls setContentView again with its own layout, replacing
		// this one.
		setContentView(R.layout.activity_dettaglio_news);
		// Pairs with the unregister in onDestroy; while registered, News events posted on the
		// default bus reach onEventMainThread.
		EventBus.getDefault().register(this);
		RelativeTimeFormatter relativeTimeFormatter = new RelativeTimeFormatter(
				DettaglioNewsActivity.this);
		instance = this;
		AppSettings.newsDetailOpen = true;
		/*
		 * Ritornare indietro premendo l'icona in cima a sinistra.
		 */
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Refreshes the shared network flag each time a detail page opens.
		AppSettings.networkAvailable = new ConnectionChecker(this).isNetworkConnected();
		getActionBar().setIcon(R.drawable.ic_96);

		getActionBar().setTitle(R.string.dettaglioNewsTitle);

		/*
		 * Posizione della news selezionata.
		 */
		int newsListPosition = AppSettings.selectedNewsPosition;

		/*
		 * Controllo prima di tutto se ha o meno immagine, poi se è de
		 * "Il Mio comune".
		 */

		if (AppState.newsImageUrls.get(newsListPosition) == null
				|| AppState.newsImageUrls.get(newsListPosition).contains("vuota")) {
			// Reached when the image URL at the selected position is null or contains "vuota". The
			// same position indexes AppState.newsList, so the two lists must stay aligned. equals
			// is called on myCityChannelId, so the item's channel id may be null but
			// myCityChannelId may not. City-channel items get detnews_ilmiocomune, others
			// dettaglio_news_noimg.
			if (AppState.myCityChannelId.equals(AppState.newsList.get(newsListPosition)
					.getChannelId())) {
				// The layout is swapped first, so the findViewById calls below resolve this
				// layout's views.
				setContentView(R.layout.detnews_ilmiocomune);

				/*
				 * Prendiamo i riferimenti a TextView e ImageView
				 */
				TextView txtNomeComune = (TextView) findViewById(R.id.txtNewsNomeComune);
				TextView txtQuanto = (TextView) findViewById(R.id.txtQuantoTempoFa);
				TextView txtNewsTitolo = (TextView) findViewById(R.id.txtNewsTitoloNews);
				TextView txtNewsTesto = (TextView) findViewById(R.id.txtNewsTestoNews);
				final ImageView imgNewsGonfalone = (ImageView) findViewById(R.id.imgNewsGonfalone);
				ImageView color = (ImageView) findViewById(R.id.imgColoreTipo);
				/*
				 * Popolate delle componenti
				 */
				txtNomeComune.setText(AppState.cityName);
				// Events show the time until or since their start; other items fall back to
				// getTimeInfo().getTime().
				if (AppState.newsList.get(newsListPosition).getEventTimeInfo() != null) {
					txtQuanto.setText(relativeTimeFormatter
							.formatRelative(AppState.newsList
									.get(newsListPosition).getEventTimeInfo()
									.getStartTime()));
				} else {
					txtQuanto.setText(relativeTimeFormatter
							.formatRelative(AppState.newsList
									.get(newsListPosition).getTimeInfo().getTime()));
				}

				txtNewsTitolo.setText(AppState.newsList.get(newsListPosition)
						.getName());

				txtNewsTesto.setText(AppState.newsList.get(newsListPosition)
						.getDescription());

				/*
				 * Carico il gonfalone in forma circolare
				 */

				final CircleTransform cimageLoader = new CircleTransform();
				// AQuery targets imgNewsGonfalone. In image(), the two true flags turn on memory
				// and file caching, the first 0 asks for no target width, and the second 0 sets no
				// fallback image.
				com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(
						this).id(imgNewsGonfalone).progress(this);
				String url = AppState.coatOfArmsUrl;

				imageLoader.image(url, true, true, 0, 0, new com.androidquery.callback.BitmapAjaxCallback() {
					@Override
					public void callback(String imageUri, ImageView view,
							Bitmap loadedImage, com.androidquery.callback.AjaxStatus loadedFrom) {
						// The second argument to getCircularBitmap, 69, is half of the 138 px side
						// the bitmap is scaled to here. The same pair of values is used in all
						// four branches.
						if (loadedImage == null) {
							// A failed load leaves the view unchanged.
							return;
						}
						loadedImage = Bitmap.createScaledBitmap(loadedImage,
								138, 138, true);

						view.setImageBitmap(cimageLoader.getCircularBitmap(loadedImage, 69));
					}
				});

				// All four layouts use the same bluNews colour marker.
				color.setBackgroundResource(R.color.bluNews);

			} else {
				// Item from another channel with no image: same fields, different layout.
				setContentView(R.layout.dettaglio_news_noimg);

				/*
				 * Prendiamo i riferimenti a TextView e ImageView
				 */
				TextView txtNomeComune = (TextView) findViewById(R.id.txtNewsNomeComune);
				TextView txtQuanto = (TextView) findViewById(R.id.txtQuantoTempoFa);
				TextView txtNewsTitolo = (TextView) findViewById(R.id.txtNewsTitoloNews);
				TextView txtNewsTesto = (TextView) findViewById(R.id.txtNewsTestoNews);
				final ImageView imgNewsGonfalone = (ImageView) findViewById(R.id.imgNewsGonfalone);
				ImageView color = (ImageView) findViewById(R.id.imgColoreTipo);
				/*
				 * Popolate delle componenti
				 */
				txtNomeComune.setText(AppState.cityName);

				// Uses the same time choice as the city branch: the event start if present, else
				// the item time.
				if (AppState.newsList.get(newsListPosition).getEventTimeInfo() != null) {
					txtQuanto.setText(relativeTimeFormatter
							.formatRelative(AppState.newsList
									.get(newsListPosition).getEventTimeInfo()
									.getStartTime()));
				} else {
					txtQuanto.setText(relativeTimeFormatter
							.formatRelative(AppState.newsList
									.get(newsListPosition).getTimeInfo().getTime()));
				}

				txtNewsTitolo.setText(AppState.newsList.get(newsListPosition)
						.getName());

				txtNewsTesto.setText(AppState.newsList.get(newsListPosition)
						.getDescription());

				/*
				 * Carico il gonfalone in forma circolare
				 */
				com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(
						this).id(imgNewsGonfalone).progress(this);
				final String url = AppState.coatOfArmsUrl;

				final CircleTransform cimageLoader = new CircleTransform();
				// Same caching flags and 138 px / 69 circular scaling as the city branch.
				imageLoader.image(url, true, true, 0, 0, new com.androidquery.callback.BitmapAjaxCallback() {
					@Override
					public void callback(String imageUri, ImageView view,
							Bitmap loadedImage, com.androidquery.callback.AjaxStatus loadedFrom) {
						if (loadedImage == null) {
							// A failed load leaves the view unchanged.
							return;
						}
						loadedImage = Bitmap.createScaledBitmap(loadedImage,
								138, 138, true);

						view.setImageBitmap(cimageLoader.getCircularBitmap(loadedImage, 69));
					}
				});

				color.setBackgroundResource(R.color.bluNews);

			}
		} else {
			/*
			 * controllo se l'immagine ha la dicitura null.
			 */

			if (!AppState.newsImageUrls.get(newsListPosition).contains(
					"vuota")
					|| !AppState.newsImageUrls.get(newsListPosition).equals(
							"null")) {

				// Reached with a non-null URL that does not contain "vuota"; the channel test
				// again separates city items (detnews_ilmiocomune_wimg) from others
				// (dettaglionews_img).
				if (AppState.myCityChannelId.equals(AppState.newsList.get(newsListPosition)
						.getChannelId())) { /*
											 * Inizio Il mio comune con img
											 */
					setContentView(R.layout.detnews_ilmiocomune_wimg);
					/*
					 * Prendiamo i riferimenti a TextView e ImageView
					 */
					ImageView imgNewsImmaginePrincipale = (ImageView) findViewById(R.id.imageView2);
					TextView txtNomeComune = (TextView) findViewById(R.id.txtNewsNomeComune);
					TextView txtQuanto = (TextView) findViewById(R.id.txtQuantoTempoFa);
					TextView txtNewsTitolo = (TextView) findViewById(R.id.txtNewsTitoloNews);
					TextView txtNewsTesto = (TextView) findViewById(R.id.txtNewsTestoNews);
					ImageView imgNewsImmagine = (ImageView) findViewById(R.id.imgNewsImmaginePrincipale);
					final ImageView imgNewsGonfalone = (ImageView) findViewById(R.id.imgNewsGonfalone);
					ImageView color = (ImageView) findViewById(R.id.imgColoreTipo);
					/*
					 * Popolate delle componenti
					 */

					/*
					 * Carico l'immagine della news
					 */

					PicassoHolder
							.getPicasso(DettaglioNewsActivity.this)
							.load(AppState.newsImageUrls.get(newsListPosition))
							.fit().placeholder(R.drawable.vuota)
							.error(R.drawable.vuota)
							.into(imgNewsImmaginePrincipale);

					txtNomeComune.setText(AppState.cityName);
					// Events show their start time relative to now; plain news show their item
					// time.
					if (AppState.newsList.get(newsListPosition).getEventTimeInfo() != null) {
						txtQuanto.setText(relativeTimeFormatter
								.formatRelative(AppState.newsList
										.get(newsListPosition)
										.getEventTimeInfo().getStartTime()));
					} else {
						txtQuanto.setText(relativeTimeFormatter
								.formatRelative(AppState.newsList
										.get(newsListPosition).getTimeInfo()
										.getTime()));
					}

					txtNewsTitolo.setText(AppState.newsList.get(newsListPosition)
							.getName());

					txtNewsTesto.setText(AppState.newsList.get(newsListPosition)
							.getDescription());

					// The gradient goes on a different view than the Picasso photo, so it does not
					// overwrite the loaded image.
					imgNewsImmagine.setImageDrawable(getResources().getDrawable(
							R.drawable.gradientilmiocomune));

					/*
					 * Carico il gonfalone in forma circolare
					 */

					final CircleTransform cimageLoader = new CircleTransform();
					com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(
							this).id(imgNewsGonfalone).progress(this);
					final String url = AppState.coatOfArmsUrl;

					// Coat of arms loaded with caching on and cropped to a 138 px circle, as in
					// the no-image branches.
					imageLoader.image(url, true, true, 0, 0, new com.androidquery.callback.BitmapAjaxCallback() {
						@Override
						public void callback(String url, ImageView view,
								Bitmap loadedImage, com.androidquery.callback.AjaxStatus loadedFrom) {
							// A failed load leaves the view unchanged.
							if (loadedImage == null) {
								return;
							}
							loadedImage = Bitmap.createScaledBitmap(
									loadedImage, 138, 138, true);

							view.setImageBitmap(cimageLoader.getCircularBitmap(loadedImage,
									69));
						}

					});

					color.setBackgroundResource(R.color.bluNews);

				} // Fine Il mio comune con img
				else {
					// Item from another channel with an image: same fields, photo and gradient,
					// with the dettaglionews_img layout.
					setContentView(R.layout.dettaglionews_img);
					/*
					 * Prendiamo i riferimenti a TextView e ImageView
					 */
					ImageView imgNewsImmaginePrincipale = (ImageView) findViewById(R.id.imageView2);
					TextView txtNomeComune = (TextView) findViewById(R.id.txtNewsNomeComune);
					TextView txtQuanto = (TextView) findViewById(R.id.txtQuantoTempoFa);
					TextView txtNewsTitolo = (TextView) findViewById(R.id.txtNewsTitoloNews);
					final TextView txtNewsTesto = (TextView) findViewById(R.id.txtNewsTestoNews);
					ImageView imgNewsImmagine = (ImageView) findViewById(R.id.imgNewsImmaginePrincipale);
					final ImageView imgNewsGonfalone = (ImageView) findViewById(R.id.imgNewsGonfalone);
					ImageView color = (ImageView) findViewById(R.id.imgColoreTipo);
					/*
					 * Popolate delle componenti
					 */

					/*
					 * Carico l'immagine della news
					 */

					PicassoHolder
							.getPicasso(DettaglioNewsActivity.this)
							.load(AppState.newsImageUrls.get(newsListPosition))
							.fit().placeholder(R.drawable.vuota)
							.error(R.drawable.vuota)
							.into(imgNewsImmaginePrincipale);

					txtNomeComune.setText(AppState.cityName);
					// Same time choice as above: the event start when present, else the item time.
					if (AppState.newsList.get(newsListPosition).getEventTimeInfo() != null) {
						txtQuanto.setText(relativeTimeFormatter
								.formatRelative(AppState.newsList
										.get(newsListPosition)
										.getEventTimeInfo().getStartTime()));
					} else {
						txtQuanto.setText(relativeTimeFormatter
								.formatRelative(AppState.newsList
										.get(newsListPosition).getTimeInfo()
										.getTime()));
					}

					txtNewsTitolo.setText(AppState.newsList.get(newsListPosition)
							.getName());

					txtNewsTesto.setText(AppState.newsList.get(newsListPosition)
							.getDescription());

					// The gradient sits on its own view, apart from the photo in imageView2.
					imgNewsImmagine.setImageDrawable(getResources().getDrawable(
							R.drawable.gradientilmiocomune));

					/*
					 * Carico il gonfalone in forma circolare
					 */

					final CircleTransform cimageLoader = new CircleTransform();
					com.androidquery.AQuery imageLoader = new com.androidquery.AQuery(
							this).id(imgNewsGonfalone).progress(this);
					final String url = AppState.coatOfArmsUrl;

					imageLoader.image(url, true, true, 0, 0, new com.androidquery.callback.BitmapAjaxCallback() {
						@Override
						public void callback(String url, ImageView view,
								Bitmap loadedImage, com.androidquery.callback.AjaxStatus loadedFrom) {
							// A failed load leaves the view unchanged.
							if (loadedImage == null) {
								return;
							}
							loadedImage = Bitmap.createScaledBitmap(
									loadedImage, 138, 138, true);

							view.setImageBitmap(cimageLoader.getCircularBitmap(loadedImage,
									69));
						}

					});

					color.setBackgroundResource(R.color.bluNews);

				}

			}
		}


		
	}

	/*
	 * Crea il menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dettaglio_newss, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**
	 * Mostra la finestra di errore per connessione internet assente.
	 */
	public void showNoInternetDialog() {
		// Both buttons return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and the "Exit me"
		// extra. The negative button then opens the system settings.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.city_radar_no_internet_titolo);
		builder.setMessage(R.string.city_radar_no_internet_messaggio);

		builder.setNegativeButton(R.string.city_radar_no_internet_opzioni,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent ritornoHome = new Intent(
								DettaglioNewsActivity.this,
								MainActivity.class);
						// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task comes
						// to the front with the "Exit me" extra, and the activities above it are
						// closed.
						ritornoHome
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ritornoHome.putExtra("Exit me", true);
						startActivity(ritornoHome);
						Intent dialogIntent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						startActivity(dialogIntent);
						// Finishing here removes this page, so closing the settings screen does
						// not lead back to it.
						finish();

					}
				});

		// The positive button only returns to MainActivity and closes this page.
		builder.setPositiveButton(R.string.city_radar_no_internet_chiudi,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent ritornoHome = new Intent(
								DettaglioNewsActivity.this,
								MainActivity.class);
						ritornoHome
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ritornoHome.putExtra("Exit me", true);
						startActivity(ritornoHome);
						finish();
					}
				});
		builder.show();

	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		/*
		 * Con getItemId settiamo un riferimento ai menuItem
		 */
		switch (item.getItemId()) {

		// Up only finishes this activity without starting another, so the screen underneath shows
		// again.
		case android.R.id.home:
			/*
			 * Premendo questo pulsante, chiudo questa activity
			 */
			finish();
			break;

		/*
		 * Riferimento ad About
		 */

		case R.id.action_about: {
			// Apro la Activity AboutActivity
			Intent about = new Intent(DettaglioNewsActivity.this,
					AboutActivity.class);
			startActivity(about);

		}

			break;
		case R.id.action_condividi: {

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.condividi_scarica));
			// createChooser always shows the app picker with this title instead of using a default
			// app.
			startActivity(Intent.createChooser(sendIntent, getResources()
					.getString(R.string.condividi_con)));

		}

			break;
		default:
			return super.onOptionsItemSelected(item);

		}
		// Handled items return true so the selection is not passed on.
		return true;
	}

	/**
	 * Memorizza la News ricevuta.
	 * 
	 * @param news
	 */
	public void onEventMainThread(News news) {
		// EventBus calls this on the main thread because of the onEventMainThread name; each new
		// News replaces the one stored before.
		this.news = news;
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops the bus from keeping and calling this destroyed activity.
		EventBus.getDefault().unregister(this);
		// If a newer detail page has already taken the static field, neither it nor the open flag
		// is touched.
		if (instance == this) {
			instance = null;
			AppSettings.newsDetailOpen = false;
		}
		super.onDestroy();
	}

}
