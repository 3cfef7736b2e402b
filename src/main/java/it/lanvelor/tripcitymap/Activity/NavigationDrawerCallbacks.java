package it.lanvelor.tripcitymap.Activity;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
     public void onNavigationDrawerItemSelected(int position);
}
