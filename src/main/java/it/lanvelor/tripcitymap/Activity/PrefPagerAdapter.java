/*
 * Supplies the two pages of the preferences pager: page 0 is a PreferitiFragment and page 1 a
 * FavoritesFragment, titled from pref_tab1 and pref_tab2. PrefTabsFragment builds it with its
 * child FragmentManager.
 */
package it.lanvelor.tripcitymap.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.R;

public class PrefPagerAdapter extends FragmentPagerAdapter {

    final PrefTabsFragment owner;
    private final String[] titles;

    public PrefPagerAdapter(PrefTabsFragment prefTabsFragment, FragmentManager fm) {
        super(fm);
        owner = prefTabsFragment;
        // Read once from the owner's resources, so the owner must be attached; the order matches
        // the cases in getItem.
        titles = new String[]{
                owner.getResources().getString(R.string.pref_tab1),
                owner.getResources().getString(R.string.pref_tab2)
        };
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles[position];
    }

    @Override
    public int getCount()
    {
        // Must stay equal to the titles length and the cases in getItem; any other position gets
        // null from getItem.
        return 2;
    }

    @Override
    public Fragment getItem(int position)
    {
        SherlockFragment fragment = null;

        switch(position)
        {
            case 0:
                fragment = new it.lanvelor.tripcitymap.fragment.PreferitiFragment();
                break;

            case 1:
                fragment = new it.lanvelor.tripcitymap.fragment.FavoritesFragment();
                break;

        }

        return fragment;
    }
}
