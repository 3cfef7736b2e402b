package it.lanvelor.tripcitymap.fragment;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Simple holder to avoid unnecessary findViewById calls
 */
class ImageViewHolder {
	/**
	 * Filled once per inflated cell and stored as that cell's view tag.
	 */
	ProgressBar progress;
	ImageView image;
}
