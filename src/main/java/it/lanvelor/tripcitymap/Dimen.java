/*
 * Holds forty int constants, one per dimension, and no other state or behavior; each constant is a
 * distinct id that other code can use to refer to that dimension.
 */
package it.lanvelor.tripcitymap;

// Dimension resource ids.
public final class Dimen {
    /**
     * Every field is a static final int with a constant initializer, so Java copies the value into
     * each class that reads it at compile time; changing a value here has no effect on those
     * classes until they are recompiled.
     */
    public static final int abs__action_bar_default_height = 2131427328;
    public static final int abs__action_bar_icon_vertical_padding = 2131427329;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131427330;
    public static final int abs__action_bar_subtitle_text_size = 2131427331;
    public static final int abs__action_bar_subtitle_top_margin = 2131427332;
    public static final int abs__action_bar_title_text_size = 2131427333;
    public static final int abs__action_button_min_width = 2131427334;
    public static final int abs__config_prefDialogWidth = 2131427335;
    /**
     * Declaration order does not follow numeric order: these two take 2131427362 and 2131427363,
     * while their neighbours above and below take 2131427335 and 2131427336.
     */
    public static final int abs__dialog_min_width_major = 2131427362;
    public static final int abs__dialog_min_width_minor = 2131427363;
    public static final int abs__dropdownitem_icon_width = 2131427336;
    public static final int abs__dropdownitem_text_padding_left = 2131427337;
    public static final int abs__dropdownitem_text_padding_right = 2131427338;
    public static final int abs__search_view_preferred_width = 2131427339;
    public static final int abs__search_view_text_min_width = 2131427340;
    public static final int activity_horizontal_margin = 2131427341;
    public static final int activity_vertical_margin = 2131427342;
    public static final int default_circle_indicator_gap_width = 2131427343;
    public static final int default_circle_indicator_radius = 2131427344;
    public static final int default_circle_indicator_stroke_width = 2131427345;
    public static final int default_line_indicator_gap_width = 2131427346;
    public static final int default_line_indicator_line_width = 2131427347;
    public static final int default_line_indicator_stroke_width = 2131427348;
    public static final int default_title_indicator_clip_padding = 2131427349;
    public static final int default_title_indicator_footer_indicator_height = 2131427350;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131427351;
    public static final int default_title_indicator_footer_line_height = 2131427352;
    public static final int default_title_indicator_footer_padding = 2131427353;
    public static final int default_title_indicator_text_size = 2131427354;
    public static final int default_title_indicator_title_padding = 2131427355;
    public static final int default_title_indicator_top_padding = 2131427356;
    /**
     * This field and the three below it on even-numbered-from-here lines take the top of the
     * range, 2131427364 to 2131427367.
     */
    public static final int frmSopraMappa = 2131427364;
    public static final int image_detail = 2131427357;
    public static final int img_tutorial2_h = 2131427365;
    public static final int img_tutorial2_w = 2131427366;
    public static final int listmap_height = 2131427358;
    public static final int mm_up_arrow_margin = 2131427359;
    public static final int tabletFix4Now = 2131427361;
    public static final int tutorial2_testo_top = 2131427367;
    /**
     * Across the class the ids run without gaps from 2131427328 to 2131427367, forty numbers for
     * forty fields, so no two fields share an id.
     */
    public static final int widget_margin = 2131427360;
}
