/*
 * Maps string resource names to fixed int ids for accept and decline labels, Google Play services
 * status text, sign-in buttons, calendar and picture prompts, and a wallet placeholder. Each field
 * is a compile-time constant, so Java copies its value into every class that reads it, and a
 * changed value reaches those callers only after they are recompiled.
 */
package com.google.android.gms.cast;

public final class aa {
    /**
     * The ids are not contiguous: gaps separate accept, the common_ block, the calendar pair,
     * decline, the store_picture pair and the wallet entry.
     */
    public static final int accept = 2131165210;
    /**
     * The common_ block runs from 2131165284 to 2131165314, each value one above the previous, 31
     * names in alphabetical order, with commono_ sorting last because 'o' follows '_'.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131165284;
    public static final int common_android_wear_update_text = 2131165285;
    public static final int common_android_wear_update_title = 2131165286;
    public static final int common_google_play_services_enable_button = 2131165287;
    public static final int common_google_play_services_enable_text = 2131165288;
    public static final int common_google_play_services_enable_title = 2131165289;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165290;
    public static final int common_google_play_services_install_button = 2131165291;
    public static final int common_google_play_services_install_text_phone = 2131165292;
    public static final int common_google_play_services_install_text_tablet = 2131165293;
    public static final int common_google_play_services_install_title = 2131165294;
    public static final int common_google_play_services_invalid_account_text = 2131165295;
    public static final int common_google_play_services_invalid_account_title = 2131165296;
    public static final int common_google_play_services_needs_enabling_title = 2131165297;
    public static final int common_google_play_services_network_error_text = 2131165298;
    public static final int common_google_play_services_network_error_title = 2131165299;
    public static final int common_google_play_services_notification_needs_installation_title = 2131165300;
    public static final int common_google_play_services_notification_needs_update_title = 2131165301;
    public static final int common_google_play_services_notification_ticker = 2131165302;
    public static final int common_google_play_services_sign_in_failed_text = 2131165303;
    public static final int common_google_play_services_sign_in_failed_title = 2131165304;
    public static final int common_google_play_services_unknown_issue = 2131165305;
    public static final int common_google_play_services_unsupported_text = 2131165306;
    public static final int common_google_play_services_unsupported_title = 2131165307;
    public static final int common_google_play_services_update_button = 2131165308;
    public static final int common_google_play_services_update_text = 2131165309;
    public static final int common_google_play_services_update_title = 2131165310;
    public static final int common_open_on_phone = 2131165311;
    public static final int common_signin_button_text = 2131165312;
    public static final int common_signin_button_text_long = 2131165313;
    public static final int commono_google_play_services_api_unavailable_text = 2131165314;
    /**
     * The two create_calendar ids, 2131165323 and 2131165324, are adjacent, as are the two
     * store_picture ids below.
     */
    public static final int create_calendar_message = 2131165323;
    public static final int create_calendar_title = 2131165324;
    public static final int decline = 2131165344;
    public static final int store_picture_message = 2131165576;
    public static final int store_picture_title = 2131165577;
    /**
     * This entry has the highest id in the class, 2131165688.
     */
    public static final int wallet_buy_button_place_holder = 2131165688;
}
