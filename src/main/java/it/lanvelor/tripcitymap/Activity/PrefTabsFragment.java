/*
 * Hosts the preferences screen with two tabs, reusing the pager_comune layout and its view ids but
 * filling the pager with a PrefPagerAdapter. Unlike ComuneTabsFragment it reads no flag and picks
 * no starting page.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import it.lanvelor.tripcitymap.R;

public class PrefTabsFragment extends Fragment {

    public static final String TAG = PrefTabsFragment.class.getSimpleName();

    public static PrefTabsFragment newInstance()
    {
        return new PrefTabsFragment();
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
        return inflater.inflate(R.layout.pager_comune, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_comune);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager_comune);
        // The child manager is used because the pages are nested inside this fragment.
        PrefPagerAdapter adapter = new PrefPagerAdapter(this,getChildFragmentManager());

        pager.setAdapter(adapter);

        // just a bit of visual enhancement
        tabs.setTextColorResource(R.color.tab_text_unselected);
        tabs.setIndicatorColorResource(R.color.colore_sotto_tab);
        tabs.setUnderlineHeight(-7);
        tabs.setShouldExpand(true);
        // Called after setAdapter because the strip takes its tab titles from the pager's adapter.
        tabs.setViewPager(pager);
    }
}
