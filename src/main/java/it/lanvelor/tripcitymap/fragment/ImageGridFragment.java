/*
 * Shows the gallery images as a grid and opens an image when it is tapped. onCreate converts each
 * URL in AppState.galleryImageUrls into a "list"-size URL with AppUtils.resizeImageUrl and stores
 * the results in imageUrls, which ImageGridAdapter reads. If the gallery is empty, the hosting
 * activity is finished. Taps are passed to openImage, inherited from BaseScrollFragment.
 */
package it.lanvelor.tripcitymap.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;

/**
 * Image grid fragment
 */
public class ImageGridFragment extends it.lanvelor.tripcitymap.Core.BaseScrollFragment {

	public static final int MODE_GRID = 1;

	String[] imageUrls;
	/**
	 * Stays null when the gallery has no URLs.
	 */
	String[] cachedUrls;
	DisplayImageOptions displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils au = new AppUtils();

if (!(it.lanvelor.tripcitymap.data.AppState.galleryImageUrls==null || it.lanvelor.tripcitymap.data.AppState.galleryImageUrls.length<=0)){
	cachedUrls = new String[it.lanvelor.tripcitymap.data.AppState.galleryImageUrls.length];
	for (int i=0; i<it.lanvelor.tripcitymap.data.AppState.galleryImageUrls.length; i++){
		String s = au.resizeImageUrl(it.lanvelor.tripcitymap.data.AppState.galleryImageUrls[i],"list");
		cachedUrls[i]=s;
	}
}
						
	imageUrls=(cachedUrls!=null)?cachedUrls:new String[0];
	// After the previous line imageUrls cannot be null, so only an empty array finishes the
	// activity; the rest of onCreate still runs.
	if (imageUrls==null || imageUrls.length==0){getActivity().finish();}
		
		// Thumbnails are cached on disk but not in memory. They are decoded with power-of-two
		// subsampling and RGB_565 (two bytes per pixel). The vuota placeholder is shown for empty
		// URLs and for failed loads.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.vuota).showImageOnFail(R.drawable.vuota).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fr_image_grid, container, false);
		// listView is a field inherited from the base fragment.
		listView = (GridView) rootView.findViewById(R.id.grid);
		listView.setAdapter(new ImageGridAdapter(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openImage(position);
			}
		});
		return rootView;
	}
}
