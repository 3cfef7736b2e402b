/*
 * Shows a three-entry drawer list and reports the chosen position to the host activity, which must
 * implement NavigationDrawerCallbacks. The host calls setUp after its views exist, to bind the
 * DrawerLayout, the action-bar toggle and the drawer's container view. Until then, selectItem only
 * records the position and notifies the callbacks. The position survives recreation through the
 * saved bundle. A default-preferences flag records whether the user has opened the drawer, which
 * decides if setUp opens it by itself.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.lanvelor.tripcitymap.R;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * Remember the position of the selected item.
     */
    private static final String KEY_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Shared preference tracking whether the user has already opened the drawer.
     */
    private static final String KEY_DRAWER_LEARNED = "navigation_drawer_learned";
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;
    /**
     * Set together with fragmentContainerView in setUp and null before that; selectItem and
     * isDrawerOpen check for this.
     */
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;
    private int currentPosition = 0;
    /**
     * True when onCreate received a saved bundle, so a recreated fragment does not open the drawer
     * by itself.
     */
    private boolean fromSavedState;
    boolean userLearnedDrawer;
    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(
                getActivity()).getBoolean(KEY_DRAWER_LEARNED, false);
        if (b != null) {
            currentPosition = b.getInt(KEY_SELECTED_POSITION);
            fromSavedState = true;
        }

        // Runs before onCreateView and setUp, so the list and layout are still null here. It only
        // stores the position and, because onAttach has already set callbacks, tells the activity
        // which section to show first: 0, or the restored position.
        selectItem(currentPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // The layout's root must be a ListView, because it is cast and returned as the fragment's
        // whole view.
        drawerListView = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // With three entries, positions 0 to 2 are the only values the list passes to selectItem
        // and on to the callbacks.
        drawerListView.setAdapter(new ArrayAdapter<String>(
                getActionBar2().getThemedContext(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                new String[]{
                        getString(R.string.title_section1),
                        getString(R.string.title_section2),
                        getString(R.string.title_section3),
                }));
        // Re-applies the check mark, because selectItem in onCreate ran before this list existed.
        drawerListView.setItemChecked(currentPosition,true);
        return drawerListView;
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /**
     * The host must call this once its view hierarchy contains fragmentId. It enables the home
     * button as the drawer indicator and registers the toggle as the drawer listener.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        ActionBar b = getActionBar2();
        b.setDisplayHomeAsUpEnabled(true);
        b.setHomeButtonEnabled(true);
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                this.drawerLayout,                    /* DrawerLayout object */
                R.drawable.ic_drawer,             /* nav drawer image to replace 'Up' caret */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // The drawer can finish moving after the fragment is detached, when getActivity
                // would be null, so the menu is rebuilt only while attached.
                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                // The field is set first so later opens skip this block; apply writes the
                // preference asynchronously.
                if (!userLearnedDrawer) {
                    userLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(KEY_DRAWER_LEARNED, true).apply();
                }
                getActivity().invalidateOptionsMenu();
            }
        };
        // Open the drawer on first launch until the user has opened it once
        if (!userLearnedDrawer && !fromSavedState) {
            this.drawerLayout.openDrawer(fragmentContainerView);
        }
        // Posted so syncState runs after the current pass, once the drawer's state, including any
        // openDrawer call above, is in place for the indicator to match.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * The position is stored first so onSaveInstanceState keeps it even before setup. The drawer
     * closes before the activity is told, and each step is skipped while its target is null.
     */
    final void selectItem(int position) {
        currentPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_POSITION, currentPosition);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // drawerToggle is created in setUp, so the host must have called setUp before a
        // configuration change reaches this fragment.
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If the drawer is open, show the global app actions in the action bar. See also
        // configureActionBar, which controls the top-left area of the action bar.
        if (drawerLayout != null && isDrawerOpen()) {
            // The global menu and the app-name title appear only while the drawer is open; when it
            // is closed, this fragment adds no items.
            inflater.inflate(R.menu.global, menu);
            configureActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press by opening or closing the drawer; other items
        // fall through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void configureActionBar() {
        ActionBar a = getActionBar2();
        a.setDisplayShowTitleEnabled(true);
        a.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        a.setTitle(R.string.app_name);
    }
    private ActionBar getActionBar2() {
        return getActivity().getActionBar();
    }

}
