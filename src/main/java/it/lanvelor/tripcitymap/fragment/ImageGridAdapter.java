/*
 * Supplies the cells of ImageGridFragment's grid, one for each URL in the fragment's imageUrls.
 * Each cell's image is loaded through Universal Image Loader with the fragment's displayOptions.
 * The cell's progress bar is reset and shown when loading starts, advanced by progress callbacks,
 * and hidden when loading succeeds or fails.
 */
package it.lanvelor.tripcitymap.fragment;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.lanvelor.tripcitymap.R;

public class ImageGridAdapter extends BaseAdapter {

	final ImageGridFragment fragment;
	private LayoutInflater inflater;

	ImageGridAdapter(ImageGridFragment agridfragment) {
		fragment = agridfragment;
		inflater = LayoutInflater.from(fragment.getActivity());

	}

	@Override
	public int getCount() {
		// The count is read from the fragment on every call, so imageUrls must already be set
		// (ImageGridFragment.onCreate does this).
		return fragment.imageUrls.length;
	}

	@Override
	public Object getItem(int i) {
		// No item object is exposed; the grid's click handler works from the position alone.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		final ImageViewHolder holder;
		// A recycled cell reuses the holder stored in its tag, so findViewById runs only for newly
		// inflated cells.
		if (view == null) {
			view = inflater.inflate(R.layout.item_grid_image, viewgroup, false);
			holder = new ImageViewHolder();
			assert view != null;
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.progress = (ProgressBar) view.findViewById(R.id.progress);
			view.setTag(holder);
		} else {
			holder = (ImageViewHolder) view.getTag();
		}
		ImageLoader.getInstance().displayImage(fragment.imageUrls[i], holder.image,
				fragment.displayOptions,
				new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String s, View view1) {
						holder.progress.setProgress(0);
						holder.progress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String s, View view1, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
						holder.progress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String s, View view1, Bitmap bitmap) {
						holder.progress.setVisibility(View.GONE);
					}
				},
				new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {

					@Override
					public void onProgressUpdate(String s, View view1, int j, int k) {
						// j of k bytes loaded becomes a percentage; for example, 512 of 2048 gives
						// 25.
						holder.progress.setProgress(Math.round(100.0F * j / k));
					}
					

				});
		return view;

	}

}
