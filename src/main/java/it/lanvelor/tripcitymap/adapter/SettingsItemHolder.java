package it.lanvelor.tripcitymap.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * View holder of the channel header row (layout c_listshow) of the city categories list:
 * weather text and icon, total POIs, channel name and the follow switch.
 */
class SettingsItemHolder {
    /** Weather description shown in summaryView. */
    String keyName;
    /** Weather degrees shown in titleView. */
    String prefKey;
    /** Weather icon shown in iconView. */
    Drawable iconDrawable;

    TextView valueView;
    ImageView iconView;
    TextView titleView;
    TextView summaryView;
    TextView badgeView;
    ImageView arrowView;
    Switch toggleSwitch;
}
