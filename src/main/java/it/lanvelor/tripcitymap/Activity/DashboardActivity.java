/*
 * Builds a fragment whose view is a ViewPager under a PagerSlidingTabStrip, both inflated from
 * R.layout.pager. onCreate asks the framework to retain the instance across configuration changes.
 * onViewCreated then builds a DashboardPagerAdapter from this fragment and its child fragment
 * manager, sets it on the pager, styles the strip and links the strip to the pager.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.astuetz.PagerSlidingTabStrip;

import it.lanvelor.tripcitymap.R;

/**
 * The dashboard of MainActivity, a fragment despite its name: a two-tab pager (home and news,
 * DashboardPagerAdapter) under a tab strip, set up like ComuneTabsFragment.
 */
public class DashboardActivity extends SherlockFragment {

    public static final String TAG = DashboardActivity.class.getSimpleName();

    public static DashboardActivity newInstance()
    {
        return new DashboardActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // retain this fragment
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // The pages are fragments nested inside this one, so they must go through the child
        // fragment manager.
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(this, getChildFragmentManager());

        pager.setAdapter(adapter);

        tabs.setTextColorResource(R.color.tab_text_unselected);
        tabs.setIndicatorColorResource(R.color.colore_sotto_tab);
        // Tabs share the strip's width evenly instead of being sized to their titles.
        tabs.setShouldExpand(true);
        tabs.setUnderlineHeight(-7);
        // Must come after setAdapter, because the strip builds its tabs from the pager's adapter.
        tabs.setViewPager(pager);
    }
}
