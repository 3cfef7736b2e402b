/*
 * Supplies the two dashboard tabs to a ViewPager. Titles are read once from string resources in
 * the constructor, and each position gets a new fragment: 0 becomes HomeFragment and 1 becomes
 * NewsListFragment.
 */
package it.lanvelor.tripcitymap.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.fragment.HomeFragment;
import it.lanvelor.tripcitymap.fragment.NewsListFragment;

public class DashboardPagerAdapter extends FragmentPagerAdapter {

    final DashboardActivity activity;
    private final String[] tabTitles;

    public DashboardPagerAdapter(DashboardActivity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
        tabTitles = new String[]{ activity.getResources().getString(R.string.dash_tab1), activity.getResources().getString(R.string.dash_tab2)};
    }

    @Override
    public int getCount() {
        // The count follows the titles array, so a new tab needs both a title here and a case in
        // createFragment.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }


    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public SherlockFragment createFragment(int position){
        SherlockFragment frag = null;

        // Any position other than 0 or 1 falls through and returns null; getCount keeps the pager
        // within 0 and 1.
        switch (position) {

            case 0:
                frag = new HomeFragment();
                break;
            case 1:
                frag = new NewsListFragment();
                break;
        }

        return frag;
    }

}
