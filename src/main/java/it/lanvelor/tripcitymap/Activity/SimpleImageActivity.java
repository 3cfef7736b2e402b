/*
 * Chooses which image fragment to show from the "it.lanvelor.tripcitymap.FRAGMENT_INDEX" extra. A
 * value of 2 gives ImagePagerFragment, which receives the intent's extras as arguments. Any other
 * value, including the default 0, gives ImageGridFragment. A fragment already registered under the
 * class's simple name is reused, and whichever one is chosen replaces the content view.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import it.lanvelor.tripcitymap.fragment.ImageGridFragment;
import it.lanvelor.tripcitymap.fragment.ImagePagerFragment;

/**
 * Questa classe permette di scegliere quale tipo di fragment istanziare
 *
 */

public class SimpleImageActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment;

        // A missing extra yields 0, which falls into the default case and shows the grid.
        int idx = getIntent().getIntExtra("it.lanvelor.tripcitymap.FRAGMENT_INDEX", 0);

        String tag;
        switch (idx) {
            case 2:
                tag = ImagePagerFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new ImagePagerFragment();
                    fragment.setArguments(getIntent().getExtras());
                }
                break;

            default:
                tag = ImageGridFragment.class.getSimpleName();
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new ImageGridFragment();
                }
                break;
        }

        // The tag is the class's simple name, which the lookups above use to find this fragment
        // again.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag).commit();
    }



}
