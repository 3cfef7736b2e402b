/*
 * Shows the gallery images one per page, starting at the position passed in the fragment's
 * arguments. urls is copied from AppState.galleryImageUrls when the fragment object is
 * constructed, so reassigning that field later does not change what this fragment shows.
 * ImagePagerAdapter reads urls and displayOptions from here.
 */
package it.lanvelor.tripcitymap.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import it.lanvelor.tripcitymap.R;

/**
 * Image pager fragment. Displays image based on URL and shows progress while it loading
 */
public class ImagePagerFragment extends it.lanvelor.tripcitymap.Core.BasePagerFragment {

	public static final int PRELOAD_PAGES = 2;

		
	String[] urls = it.lanvelor.tripcitymap.data.AppState.galleryImageUrls;

	DisplayImageOptions displayOptions;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Images are scaled exactly to the view, the view is reset before each load, results are
		// cached on disk, and each image fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.vuota).showImageOnFail(R.drawable.vuota).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fr_image_pager, container, false);
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this));
		// Without an IMAGE_POSITION argument the pager opens at page 0; getArguments() itself must
		// be non-null.
		pager.setCurrentItem(getArguments().getInt("it.lanvelor.tripcitymap.IMAGE_POSITION", 0));

		return rootView;
	}
}
