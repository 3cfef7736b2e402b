package it.lanvelor.tripcitymap.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a category group row (layout group_item): name, description, icon, POI count
 * and the coloured border around the count.
 */
class SimpleItemHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    TextView countView;
    FrameLayout container;
}
