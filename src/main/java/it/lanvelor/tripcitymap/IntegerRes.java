/*
 * Holds eight int constants numbered one apart, from 2131558400 to 2131558407, a range that does
 * not overlap the drawable identifiers 2130837504 to 2130837891.
 */
package it.lanvelor.tripcitymap;

public final class IntegerRes {
	public static final int abs__max_action_buttons = 2131558400;

	public static final int config_customTime = 2131558401;

	public static final int default_circle_indicator_orientation = 2131558402;

	public static final int default_title_indicator_footer_indicator_style = 2131558403;

	public static final int default_title_indicator_line_position = 2131558404;

	public static final int default_underline_indicator_fade_delay = 2131558405;

	public static final int default_underline_indicator_fade_length = 2131558406;

	public static final int google_play_services_version = 2131558407;
}
