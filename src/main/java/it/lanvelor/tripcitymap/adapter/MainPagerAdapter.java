/*
 * Backs a two-page pager: position 0 builds a CategoryListFragment and position 1 a
 * BachecaFragment, each created new when the pager asks for it.
 */
package it.lanvelor.tripcitymap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import it.lanvelor.tripcitymap.fragment.BachecaFragment;
import it.lanvelor.tripcitymap.fragment.CategoryListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem (int position) {

        SherlockFragment fragment = null;

        switch (position) {

            case 0:
                fragment = new CategoryListFragment();
                break;

            case 1:
                fragment = new BachecaFragment();
                break;

            default:
                break;

        }
        return fragment;

    }

    @Override
    public int getCount() {
        // Keeps the pager to positions 0 and 1, so the null default in getItem is not reached
        // through it.
        return 2;
    }
}
