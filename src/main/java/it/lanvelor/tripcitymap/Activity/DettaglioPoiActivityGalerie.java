/*
 * Shows the photos of the point of interest at AppSettings.selectedIndex in AppState.geoObjects as
 * a full-screen, swipeable gallery. onCreate builds the URL list through PhotoUrlHelper and loads
 * the first photo with Picasso. onTouchEvent then pairs each ACTION_DOWN with the next ACTION_UP
 * to choose a swipe direction, moves currentIndex with wrap-around, loads the new URL with AQuery
 * into a fresh ImageView and flips to it. After every flip the flipper is pruned to that one view.
 * Pressing back clears the shared gallery flags, and a missing connection raises a dialog that
 * leads back to MainActivity.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.PhotoUrlHelper;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;

import java.util.List;

public class DettaglioPoiActivityGalerie extends Activity {

	private ViewFlipper viewFlipper;

	/**
	 * X of the last ACTION_DOWN; compared with the X of the following ACTION_UP to pick the swipe
	 * direction.
	 */
	private float touchX;
	/**
	 * Filled only in onCreate when the gallery branch runs; both swipe branches read it at
	 * currentIndex.
	 */
	private List<String> photoUrls;

	/**
	 * Taken from the object's photo count, not from the list size; it bounds the wrap-around of
	 * currentIndex and turns swiping off when it is 0 or 1.
	 */
	int photoCount;
	/**
	 * The ImageView currently held by the flipper; removeHiddenViews keeps only this one.
	 */
	ImageView imageView;
	private com.androidquery.AQuery imageLoader;
	private String currentUrl;
	/**
	 * Index of the URL currently shown. It starts at 0, and each swipe moves it to the
	 * neighbouring photo before loading.
	 */
	int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/**
		 * Check for internet connection
		 */
		ConnectionChecker connectionChecker = new ConnectionChecker(this);
		// The result goes into the shared AppSettings flag; onCreate carries on after the dialog
		// is shown, so the layout is still built.
		AppSettings.internetConnected = connectionChecker.isNetworkConnected();
		if (!AppSettings.internetConnected) {
			showNoInternetDialog();
		}
		/**
		 * End of internet connection check
		 */
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(1024, 1024);
		setContentView(R.layout.dettaglio_poi_galerie);

		GeoObject geoObject;
		if (!AppSettings.showAll) {
			geoObject = AppState.geoObjects.get(AppSettings.selectedIndex);
		} else {
			geoObject = AppState.geoObjects.get(AppSettings.selectedIndex);
		}

		photoCount = geoObject.getNumberOfPhotos();

		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);

		imageView = new ImageView(this);
		imageView.setMaxWidth(300);
		imageView.setMaxHeight(400);
		viewFlipper.addView(imageView);

		// The gallery also loads when AppSettings.galleryReady is set, even if the object reports
		// no photos; the back key clears that flag.
		if (photoCount > 0 || AppSettings.galleryReady) {

			PhotoUrlHelper photoUrlHelper = new PhotoUrlHelper();
			photoUrls = photoUrlHelper.getPhotoUrls(geoObject.getPhotoGallery(), geoObject.getMainImage());
			// On an empty list currentUrl is left as it was, which is null on a fresh instance.
			if (!photoUrls.isEmpty()) {
				currentUrl = photoUrls.get(currentIndex);
			}

			PicassoHolder.getPicasso(this).load(currentUrl)
					.placeholder(R.drawable.vuota)
					.fit()
					.error(R.drawable.vuota)
					.into(imageView);

		} else {
			Toast.makeText(this, getString(R.string.gallery_no_image), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent touchEvent) {
		switch (touchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				touchX = touchEvent.getX();
				break;
			}
			case MotionEvent.ACTION_UP: {
				float currentX = touchEvent.getX();

				// Example: down at x 100 and up at x 250 takes the left-to-right branch and steps
				// back one photo; equal X values take neither branch.
				if (photoCount > 1) {
					// Handling left to right screen swap.
					if (touchX < currentX) {
						// Next screen comes in from left.
						viewFlipper.setInAnimation(this, R.layout.in_from_left);
						// Current screen goes out to the right.
						viewFlipper.setOutAnimation(this, R.layout.out_to_right);

						// Each swipe adds another ImageView; the older ones are removed once the
						// new one is shown.
						imageView = new ImageView(this);
						imageView.setMaxWidth(300);
						imageView.setMaxHeight(200);
						viewFlipper.addView(imageView);

						imageLoader = new com.androidquery.AQuery(this);
						// Wraps backwards, e.g. with photoCount 4, index 0 becomes
						// 3. The URL is then read at the new index.
						if (currentIndex == 0) {
							currentIndex = photoCount - 1;
						} else {
							currentIndex--;
						}
						currentUrl = photoUrls.get(currentIndex);
						imageLoader.id(imageView).progress(this).image(
								currentUrl, true, true, 0, 0,
								new com.androidquery.callback.BitmapAjaxCallback() {
									@Override
									public void callback(String imageUri,
											ImageView view, Bitmap loadedImage,
											com.androidquery.callback.AjaxStatus loadedFrom) {
										view.setImageBitmap(loadedImage);
									}
								});
						// Display the previous image
						viewFlipper.showPrevious();
						// Runs after showPrevious so the new ImageView is already the displayed
						// child when the others are dropped.
						removeHiddenViews();
					}
					// Handling right to left screen swap.
					if (touchX > currentX) {
						// Next screen comes in from right.
						viewFlipper.setInAnimation(this, R.layout.in_from_right);
						// Current screen goes out to the left.
						viewFlipper.setOutAnimation(this, R.layout.out_to_left);

						imageView = new ImageView(this);
						imageView.setMaxWidth(300);
						imageView.setMaxHeight(200);
						viewFlipper.addView(imageView);

						imageLoader = new com.androidquery.AQuery(this);
						// Wraps forwards: with photoCount 4, index 3 becomes 0, any other index
						// moves up by one.
						if (currentIndex == photoCount - 1) {
							currentIndex = 0;
						} else {
							currentIndex++;
						}
						currentUrl = photoUrls.get(currentIndex);
						imageLoader.id(imageView).progress(this).image(
								currentUrl, true, true, 0, 0,
								new com.androidquery.callback.BitmapAjaxCallback() {
									@Override
									public void callback(String imageUri,
											ImageView view, Bitmap loadedImage,
											com.androidquery.callback.AjaxStatus loadedFrom) {
										view.setImageBitmap(loadedImage);
									}
								});

						// Display the next image
						viewFlipper.showNext();
						removeHiddenViews();
					}
				}
				break;
			}
		}
		// Always returns false, whether or not a swipe was handled.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Resets the shared gallery state so the next opening does not take the galleryReady
			// path in onCreate.
			AppSettings.galleryPosition = 0;
			AppSettings.galleryReady = false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void removeHiddenViews() {
		// Walks from the last child down so each removal does not shift the indexes still to be
		// visited.
		for (int i = viewFlipper.getChildCount() - 1; i >= 0; i--) {
			if (viewFlipper.getChildAt(i) != imageView) {
				viewFlipper.removeViewAt(i);
			}
		}
	}

	/**
	 * Popup internet
	 */

	public void showNoInternetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.city_radar_no_internet_titolo);
		builder.setMessage(R.string.city_radar_no_internet_messaggio);
		// Returns to MainActivity, clearing the activities above it and passing the "Exit me"
		// extra, then opens the system settings screen and closes this gallery.
		builder.setNegativeButton(
				R.string.city_radar_no_internet_opzioni,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent goToMainIntent = new Intent(
								DettaglioPoiActivityGalerie.this,
								MainActivity.class);
						goToMainIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						goToMainIntent.putExtra("Exit me", true);
						startActivity(goToMainIntent);
						Intent intent = new Intent(
								Settings.ACTION_SETTINGS);
						startActivity(intent);
						finish();
					}
				});
		// Same return to MainActivity as the other button, but without opening settings.
		builder.setPositiveButton(
				R.string.city_radar_no_internet_chiudi,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent goToMainIntent = new Intent(
								DettaglioPoiActivityGalerie.this,
								MainActivity.class);
						goToMainIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						goToMainIntent.putExtra("Exit me", true);
						startActivity(goToMainIntent);
						finish();
					}
				});

		builder.show();
	}
}
