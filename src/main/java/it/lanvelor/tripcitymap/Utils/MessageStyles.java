package it.lanvelor.tripcitymap.Utils;

import it.lanvelor.tripcitymap.R;

import b.b.a.a.a.a_2;
import b.b.a.a.a.b_2;
import b.b.a.a.a.h;
import b.b.a.a.a.i;

public class MessageStyles {

    public static final int NO_VALUE = -1;

    public static final int alertColor = R.color.alert_red;
    public static final int warnColor = R.color.warn_orange; 
    public static final int confirmColor = R.color.confirm_green;
    public static final int infoColor = R.color.info_yellow;

    /**
     * Durations are in milliseconds: 3 * 1000 = 3000, then 5 s and 10 s below.
     */
    private static final int shortDurationMs = 3 * 1000;
    private static final int mediumDurationMs = 5 * 1000;
    private static final int longDurationMs = 10 * 1000;

    public static final a_2 shortConfiguration = new b_2()
            .a(shortDurationMs)
            .a();

    public static final a_2 mediumConfiguration = new b_2()
            .a(mediumDurationMs)
            .a();

    public static final a_2 longConfiguration = new b_2()
            .a(longDurationMs)
            .a();

    /**
     * Passes NO_VALUE (-1) where the other configurations pass a duration in milliseconds.
     */
    public static final a_2 infiniteConfiguration = new b_2()
            //Sticky Messages
            .a(NO_VALUE)
            .a();


    /**
     * Alerts and confirmations use the 10 s configuration, warnings 3 s and info 5 s. The two last
     * info styles share the NO_VALUE configuration and are built identically.
     */
    public static final h alertStyle = new i()
            .h(R.color.alert_tcolor)
            .a(longConfiguration)
            .a(alertColor).d(-2)
            .a();

    public static final h warnStyle = new i()
            .h(R.color.warn_tcolor)
            .a(shortConfiguration)
            .a(warnColor).d(-2)
            .a();

    public static final h confirmStyle = new i()
            .h(R.color.confirm_tcolor)
            .a(longConfiguration)
            .a(confirmColor).d(-2)
            .a();

    public static final h infoStyle = new i()
            .h(R.color.info_tcolor)
            .a(mediumConfiguration)
            .a(infoColor).d(-2)
            .a();

    public static final h infoStickyStyle = new i()
            .h(R.color.info_tcolor)
            .a(infiniteConfiguration)
            .a(infoColor).d(-2)
            .a();

    public static final h infoIndefiniteStyle = new i()
            .h(R.color.info_tcolor)
            .a(infiniteConfiguration)
            .a(infoColor).d(-2)
            .a();
}
