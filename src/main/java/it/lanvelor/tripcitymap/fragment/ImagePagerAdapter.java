/*
 * Builds one ViewPager page for each URL in ImagePagerFragment.urls. Each page is a freshly
 * inflated view whose image loads with the fragment's displayOptions while a spinner is visible.
 * The page view is added to the container and doubles as the page's key object, which
 * isViewFromObject matches by equality and destroyItem removes. No pager state is saved or
 * restored.
 */
package it.lanvelor.tripcitymap.fragment;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.lanvelor.tripcitymap.R;

class ImagePagerAdapter extends PagerAdapter {

	final ImagePagerFragment fragment;
	private LayoutInflater inflater;


	
	ImagePagerAdapter(ImagePagerFragment imageviewfragment) {
		fragment = imageviewfragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public void destroyItem(ViewGroup container, int i, Object obj) {
		// obj is the view that instantiateItem returned for this page.
		container.removeView((View) obj);
	}

	@Override
	public int getCount() {
		// urls must be non-null, because its length is read directly.
		return fragment.urls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int i) {
		View view = inflater.inflate(R.layout.item_pager_image, container,
				false);
		assert view != null;
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
		ImageLoader.getInstance().displayImage(fragment.urls[i], imageView,
				fragment.displayOptions,
				new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String s, View view1) {
						progressBar.setVisibility(View.VISIBLE);
					}

			@Override
			public void onLoadingFailed(String s, View view1, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
				String message = null;
				// Each failure type is mapped to a short message, which a toast shows before the
				// spinner is hidden.
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "Input/Output error";
					break;
				case DECODING_ERROR:
					message = "Image can't be decoded";
					break;
				case NETWORK_DENIED:
					message = "Downloads are denied";
					break;
				case OUT_OF_MEMORY:
					message = "Out Of Memory error";
					break;
				case UNKNOWN:
					message = "Unknown error";
					break;
				}
				Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();

				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String s, View view1, Bitmap bitmap) {
				progressBar.setVisibility(View.GONE);
			}
		}
				);
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view.equals(obj);
	}


	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classloader) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no state, and restoreState ignores whatever it receives.
		return null;
	}


}
