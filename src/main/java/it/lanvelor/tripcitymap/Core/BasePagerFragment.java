package it.lanvelor.tripcitymap.Core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the image gallery fragments. Each one contributes to the options menu, so the menu
 * callbacks of the subclasses are called.
 */
public abstract class BasePagerFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
