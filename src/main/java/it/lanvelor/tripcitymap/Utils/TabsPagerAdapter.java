/*
 * Supplies three tutorial pages to a pager with an icon indicator and creates a fresh fragment
 * each time a position is requested. As a FragmentStatePagerAdapter it lets off-screen pages be
 * destroyed and later rebuilt through getItem, so page state must not live only in the adapter.
 */
package it.lanvelor.tripcitymap.Utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import it.lanvelor.tripcitymap.fragment.Tutorial1Fragment;
import it.lanvelor.tripcitymap.fragment.Tutorial2Fragment;
import it.lanvelor.tripcitymap.fragment.Tutorial3Fragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public int getIconResId(int position) {

        // Returns 0 for every position; 0 is not a valid resource id, so no tab gets an icon
        // resource.
        return 0;
    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return 3;
    }

    @Override
    public Fragment getItem(int index) {

        // getCount limits positions to 0 through 2, so this initial Tutorial1Fragment is returned
        // only for an index outside that range.
        Fragment fragment = new Tutorial1Fragment();

        switch (index) {
            case 0:
                fragment = new Tutorial1Fragment();
                break;
            case 1:
                fragment = new Tutorial2Fragment();
                break;
            case 2:
                fragment = new Tutorial3Fragment();
                break;
        }

        return fragment;
    }
}
