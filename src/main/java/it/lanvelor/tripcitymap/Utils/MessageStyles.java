/*
 * Defines shared Crouton message looks. Four durations become Configurations, and each Style pairs
 * a text colour and a background colour with one of them. Alert and confirm messages last 10 s,
 * warnings 3 s, plain info 5 s, and the two sticky info styles use the duration -1. The upper-case
 * names at the end are aliases for some of these styles, not new objects.
 */
package it.lanvelor.tripcitymap.Utils;

import it.lanvelor.tripcitymap.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Style;

public class MessageStyles {

    /**
     * Used as the duration of infiniteConfiguration.
     */
    public static final int NO_VALUE = -1;

    /**
     * These hold resource ids from R.color, not ARGB colour values.
     */
    public static final int alertColor = R.color.alert_red;
    public static final int warnColor = R.color.warn_orange; 
    public static final int confirmColor = R.color.confirm_green;
    public static final int infoColor = R.color.info_yellow;

    /**
     * Durations in milliseconds: 3000, 5000 and 10000.
     */
    private static final int shortDurationMs = 3 * 1000;
    private static final int mediumDurationMs = 5 * 1000;
    private static final int longDurationMs = 10 * 1000;

    public static final Configuration shortConfiguration = new Configuration.Builder()
            .setDuration(shortDurationMs)
            .build();

    public static final Configuration mediumConfiguration = new Configuration.Builder()
            .setDuration(mediumDurationMs)
            .build();

    public static final Configuration longConfiguration = new Configuration.Builder()
            .setDuration(longDurationMs)
            .build();

    public static final Configuration infiniteConfiguration = new Configuration.Builder()
            //Sticky Messages
            .setDuration(NO_VALUE)
            .build();


    /**
     * The height -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the message is only as tall as
     * its content. The same height is used by every style here.
     */
    public static final Style alertStyle = new Style.Builder()
            .setTextColor(R.color.alert_tcolor)
            .setConfiguration(longConfiguration)
            .setBackgroundColor(alertColor).setHeight(-2)
            .build();

    public static final Style warnStyle = new Style.Builder()
            .setTextColor(R.color.warn_tcolor)
            .setConfiguration(shortConfiguration)
            .setBackgroundColor(warnColor).setHeight(-2)
            .build();

    public static final Style confirmStyle = new Style.Builder()
            .setTextColor(R.color.confirm_tcolor)
            .setConfiguration(longConfiguration)
            .setBackgroundColor(confirmColor).setHeight(-2)
            .build();

    public static final Style infoStyle = new Style.Builder()
            .setTextColor(R.color.info_tcolor)
            .setConfiguration(mediumConfiguration)
            .setBackgroundColor(infoColor).setHeight(-2)
            .build();

    /**
     * Built from the same settings as infoIndefiniteStyle below, so the two look and behave alike.
     */
    public static final Style infoStickyStyle = new Style.Builder()
            .setTextColor(R.color.info_tcolor)
            .setConfiguration(infiniteConfiguration)
            .setBackgroundColor(infoColor).setHeight(-2)
            .build();

    public static final Style infoIndefiniteStyle = new Style.Builder()
            .setTextColor(R.color.info_tcolor)
            .setConfiguration(infiniteConfiguration)
            .setBackgroundColor(infoColor).setHeight(-2)
            .build();

    /**
     * Names some callers use for the styles above: errors are alerts, a loading message stays
     * until it is replaced, info and notice messages last 5 s.
     */
    public static final Style ERROR = alertStyle;
    /**
     * INFO and NOTICE refer to the very same infoStyle object.
     */
    public static final Style INFO = infoStyle;
    public static final Style LOADING = infoStickyStyle;
    public static final Style NOTICE = infoStyle;
}
