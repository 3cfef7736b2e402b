/*
 * Hosts the image grid: it sets up the action bar, initialises the Universal Image Loader
 * singleton with a default configuration, then places an ImageGridFragment over the whole content
 * area.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.fragment.ImageGridFragment;

public class ImageGallery extends FragmentActivity {

	/**
	 * Set to the most recently created instance in onCreate, so other code can reach it
	 * statically.
	 */
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.fr_image_grid);

		ImageLoaderConfiguration displayImageOptions = new ImageLoaderConfiguration.Builder(this)
				.build();

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(R.drawable.ic_96);
		ColorDrawable cd = new ColorDrawable(0xFF282626);
		getActionBar().setBackgroundDrawable(cd);

		// Runs before the fragment transaction is committed, so the loader is configured before
		// the grid fragment is attached.
		ImageLoader.getInstance().init(displayImageOptions);

		ImageGridFragment fragment = new ImageGridFragment();
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

}
