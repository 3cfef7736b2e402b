/*
 * Supplies the navigation drawer list from the given NavDrawerItem list. getCount and getItem read
 * the list directly, and getView reuses a recycled row when one is offered, then rebinds the icon,
 * title and counter badge for each position.
 */
package it.lanvelor.tripcitymap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Model.NavDrawerItem;
import it.lanvelor.tripcitymap.R;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer (layout drawer_list_item): icon, title and, for rows that ask for
 * it, a counter badge.
 */
public class NavDrawerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id, since the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new drawer_list_item row is inflated only when the list offers no row to reuse; parent
        // is passed for its layout params but the row is not attached to it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
        }

        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView counterView = (TextView) convertView.findViewById(R.id.counter);

        // Every view is set in both branches of each check, because a reused row still shows the
        // previous item's icon and badge.
        NavDrawerItem item = navDrawerItems.get(position);
        // A missing icon comes in as -1 (TypedArray default): the row then shows none.
        if (item.getIcon() > 0) {
            iconView.setImageResource(item.getIcon());
        } else {
            iconView.setImageDrawable(null);
        }
        titleView.setText(item.getTitle());

        if (item.isCounterVisible()) {
            counterView.setText(item.getCount());
            counterView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without a counter gives up the badge's space.
            counterView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
