/*
 * Hosts the comune screen: inflates pager_comune, attaches a ComunePagerAdapter to its ViewPager
 * and binds the PagerSlidingTabStrip to that pager. AppSettings.openSecondTab acts as a one-shot
 * request, read and cleared each time the view is created, to open the second page instead of the
 * first.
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

public class ComuneTabsFragment extends Fragment {

    public static final String TAG = ComuneTabsFragment.class.getSimpleName();

    public static ComuneTabsFragment newInstance()
    {
        return new ComuneTabsFragment();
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
        // The child manager is used because the pages live inside this fragment rather than the
        // activity.
        ComunePagerAdapter adapter = new ComunePagerAdapter(this,getChildFragmentManager());

        pager.setAdapter(adapter);

        // just a bit of visual enhancement
        tabs.setTextColorResource(R.color.tab_text_unselected);
        tabs.setIndicatorColorResource(R.color.colore_sotto_tab);
        tabs.setShouldExpand(true);
        tabs.setUnderlineHeight(-7);
        // The strip takes its tab titles from the pager's adapter, so the adapter has to be set
        // before this call.
        tabs.setViewPager(pager);

        if (it.lanvelor.tripcitymap.data.AppSettings.openSecondTab)
        {
            pager.setCurrentItem(1);
            // Cleared right after use so later view creations open the first page unless the flag
            // is set again.
            it.lanvelor.tripcitymap.data.AppSettings.openSecondTab = false;
        }
        else
        {
            pager.setCurrentItem(0);
        }
    }

}
