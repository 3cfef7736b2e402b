package it.lanvelor.tripcitymap.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.d.a.b.e_2;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;

/**
 * Image grid fragment
 */
public class ImageGridFragment extends it.lanvelor.tripcitymap.Core.BaseScrollFragment {

	public static final int MODE_GRID = 1;

	String[] imageUrls;
	String[] cachedUrls;
	com.d.a.b.d_2 displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils au = new AppUtils();

// Builds resized "list" URLs from the gallery URLs. With no gallery URLs, cachedUrls stays null.
if (!(it.lanvelor.tripcitymap.data.AppState.galleryImageUrls==null || it.lanvelor.tripcitymap.data.AppState.galleryImageUrls.length<=0)){
	cachedUrls = new String[it.lanvelor.tripcitymap.data.AppState.galleryImageUrls.length];
	for (int i=0; i<it.lanvelor.tripcitymap.data.AppState.galleryImageUrls.length; i++){
		String s = au.resizeImageUrl(it.lanvelor.tripcitymap.data.AppState.galleryImageUrls[i],"list");
		cachedUrls[i]=s;
	}
}
						
	imageUrls=cachedUrls;
	// finish() does not return from onCreate, so the display options below are still built.
	if (imageUrls==null || imageUrls.length==0){getActivity().finish();}
		
		displayOptions = new e_2().c(R.drawable.vuota).d(R.drawable.vuota).b(false).d(true).e(true).a(com.d.a.b.a.e.IN_SAMPLE_POWER_OF_2).a(Bitmap.Config.RGB_565).d();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fr_image_grid, container, false);
		listView = (GridView) rootView.findViewById(R.id.grid);
		listView.setAdapter(new ImageGridAdapter(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions match imageUrls, which keeps the order and length of
				// AppState.galleryImageUrls.
				openImage(position);
			}
		});
		return rootView;
	}
}
