package it.lanvelor.tripcitymap.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.a.b.e_2;

import it.lanvelor.tripcitymap.R;

/**
 * Image pager fragment. Displays image based on URL and shows progress while it loading
 */
public class ImagePagerFragment extends it.lanvelor.tripcitymap.Core.BasePagerFragment {

	public static final int PRELOAD_PAGES = 2;

		
	/**
	 * Read when the fragment is constructed, so a later reassignment of AppState.galleryImageUrls
	 * is not seen here.
	 */
	String[] urls = it.lanvelor.tripcitymap.data.AppState.galleryImageUrls;

	com.d.a.b.d_2 displayOptions;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayOptions = new e_2().c(R.drawable.vuota).d(R.drawable.vuota).a(true).d(true).a(com.d.a.b.a.e.EXACTLY).a(Bitmap.Config.RGB_565).e(true).a(new com.d.a.b.c.b_2(300)).d();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fr_image_pager, container, false);
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this));
		// Starts on the page named by the IMAGE_POSITION argument, or 0 if it is absent.
		// getArguments() must be non-null.
		pager.setCurrentItem(getArguments().getInt("it.lanvelor.tripcitymap.IMAGE_POSITION", 0));

		return rootView;
	}
}
