package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import it.lanvelor.tripcitymap.Model.NavDrawerItem;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.adapter.NavDrawerAdapter;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;

/**
 * Favourites screen: the two tabs of PrefTabsFragment (saved POIs and followed cities) under the
 * app's navigation drawer. Opened from the "bookmarks" row of the drawers. IlMioComune closes it
 * through instance when the town was opened from here.
 */
public class PreferitiActivity extends SherlockFragmentActivity {

    /**
     * The most recently created instance, set in onCreate and cleared when that instance is destroyed.
     */
    public static PreferitiActivity instance;

    private DrawerLayout drawerLayout;
    private ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esplora);
        instance = this;

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_esplora);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerList = (ListView) findViewById(R.id.left_drawer_esplora);

        // Same rows and order as the other drawers: entries 5 and 4 are swapped, and the last row
        // shows the favourites count.
        String[] navTitles = getResources().getStringArray(R.array.nav_drawer_items);
        TypedArray navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
        navDrawerItems.add(new NavDrawerItem(navTitles[0], navIcons.getResourceId(0, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[1], navIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[2], navIcons.getResourceId(2, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[3], navIcons.getResourceId(3, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[5], navIcons.getResourceId(5, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[4], navIcons.getResourceId(4, -1)));
        navDrawerItems.add(new NavDrawerItem(navTitles[6], navIcons.getResourceId(6, -1), true, String.valueOf(AppSettings.favoritesCount)));
        navIcons.recycle();

        drawerList.setOnItemClickListener(new PreferitiItemClickListener(this));
        drawerList.setAdapter(new NavDrawerAdapter(getApplicationContext(), navDrawerItems));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_96);
        getSupportActionBar().setTitle(getString(R.string.pref_activity_titolo));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, PrefTabsFragment.newInstance(), PrefTabsFragment.TAG).commit();
        }
    }

    /**
     * Acts on the drawer row position, with the row meanings of the other drawers: 1 back to the
     * main screen, 2 City Radar, 4 my town, 5 notification centre, 6 this screen.
     */
    void selectItem(int position) {
        drawerLayout.closeDrawer(drawerList);
        switch (position) {
            case 1:
                finish();
                break;
            case 2:
                if (AppState.deviceLocationEnabled) {
                    startActivity(new Intent(this, CityRadarActivity.class));
                } else {
                    Toast.makeText(this, getString(R.string.main_activity_cityradar_noposition), Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                AppState.exploreMode = false;
                AppState.myCityMode = true;
                AppState.dashboardMode = false;
                AppState.searchMode = false;
                startActivity(new Intent(this, IlMioComune.class));
                break;
            case 5:
                startActivity(new Intent(this, CentroNotificheActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(drawerList)) {
                drawerLayout.closeDrawer(drawerList);
            } else {
                drawerLayout.openDrawer(drawerList);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
