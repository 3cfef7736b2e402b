/*
 * Shows a full-screen, title-less tutorial as swipeable pages. A TabsPagerAdapter built on the
 * support fragment manager feeds the ViewPager, and a CirclePageIndicator bound to that pager
 * marks the current page. The back key is ignored, so the tutorial cannot be left that way.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.viewpagerindicator.CirclePageIndicator;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.TabsPagerAdapter;

public class ActivityTutorial extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// these two steps must stay before the layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_activity_tutorial);
		
		final TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pagerZZ);
		pager.setAdapter(tabsPagerAdapter);
		CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		circlePageIndicator.setViewPager(pager);
	}

	// Il tasto indietro viene ignorato durante il tutorial.
	@Override
	public void onBackPressed() {

	}

}
