/*
 * Supplies the two pages of the comune pager. Page 0 is a CategoryListFragment and page 1 a
 * BachecaFragment, titled from ilmiocomune_tab1 and ilmiocomune_tab2; ComuneTabsFragment builds it
 * with its child FragmentManager.
 */
package it.lanvelor.tripcitymap.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.R;

public class ComunePagerAdapter extends FragmentPagerAdapter {

    final ComuneTabsFragment owner;
    private final String[] titles;

    public ComunePagerAdapter(ComuneTabsFragment comuneTabsFragment, FragmentManager fm) {
        super(fm);
        owner = comuneTabsFragment;
        // Titles are read once from the owner's resources, so the owner must be attached when the
        // adapter is built; index order matches getItem.
        titles = new String[]{
                owner.getResources().getString(R.string.ilmiocomune_tab1),
                owner.getResources().getString(R.string.ilmiocomune_tab2)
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
        // Must stay equal to the titles length and the cases in getItem; a position outside them
        // gets null from getItem.
        return 2;
    }

    @Override
    public Fragment getItem(int position)
    {
        SherlockFragment fragment = null;

        switch(position)
        {
            case 0:
                fragment = new it.lanvelor.tripcitymap.fragment.CategoryListFragment();
                break;

            case 1:
                fragment = new it.lanvelor.tripcitymap.fragment.BachecaFragment();
                break;

        }

        return fragment;
    }
}
