/*
 * Gives each drawable name a fixed int identifier as a public static final field, with no methods
 * and no state beyond these constants. Values start at 2130837504 and rise by exactly one per
 * field in declaration order, ending at 2130837891. The 388 fields therefore hold 388 distinct
 * numbers, and a number found here maps back to exactly one name. Every field is a compile-time
 * constant, so other classes copy the number into their own compiled code instead of reading it at
 * run time, and each field can serve as a switch case label.
 */
package it.lanvelor.tripcitymap;

/**
 * Because callers hold copies of the numbers, changing a value here without recompiling those
 * callers leaves them using the old number. The names are listed in character-code order up to
 * wizborder2, and the three fields after it keep taking the next values even though they break
 * that order.
 */
public final class DrawableRes {
	/**
	 * The sequence starts here, and each field equals 2130837504 plus its zero-based position in
	 * the listing. For example, abs__ab_solid_light_holo sits at position 10 and holds 2130837504
	 * + 10 = 2130837514.
	 */
	public static final int a1 = 2130837504;

	public static final int a2 = 2130837505;

	/**
	 * The 112 abs__ fields run without a gap from 2130837506 here to 2130837617 at
	 * abs__toast_frame. Many come in dark and light pairs that differ by one, such as
	 * abs__ab_solid_dark_holo at 2130837513 and abs__ab_solid_light_holo at 2130837514, while
	 * others such as abs__ab_solid_shadow_holo have no partner.
	 */
	public static final int abs__ab_bottom_solid_dark_holo = 2130837506;

	public static final int abs__ab_bottom_solid_inverse_holo = 2130837507;

	public static final int abs__ab_bottom_solid_light_holo = 2130837508;

	public static final int abs__ab_bottom_transparent_dark_holo = 2130837509;

	public static final int abs__ab_bottom_transparent_light_holo = 2130837510;

	public static final int abs__ab_share_pack_holo_dark = 2130837511;

	public static final int abs__ab_share_pack_holo_light = 2130837512;

	public static final int abs__ab_solid_dark_holo = 2130837513;

	public static final int abs__ab_solid_light_holo = 2130837514;

	public static final int abs__ab_solid_shadow_holo = 2130837515;

	public static final int abs__ab_stacked_solid_dark_holo = 2130837516;

	public static final int abs__ab_stacked_solid_light_holo = 2130837517;

	public static final int abs__ab_stacked_transparent_dark_holo = 2130837518;

	public static final int abs__ab_stacked_transparent_light_holo = 2130837519;

	public static final int abs__ab_transparent_dark_holo = 2130837520;

	public static final int abs__ab_transparent_light_holo = 2130837521;

	public static final int abs__activated_background_holo_dark = 2130837522;

	public static final int abs__activated_background_holo_light = 2130837523;

	public static final int abs__btn_cab_done_default_holo_dark = 2130837524;

	public static final int abs__btn_cab_done_default_holo_light = 2130837525;

	public static final int abs__btn_cab_done_focused_holo_dark = 2130837526;

	public static final int abs__btn_cab_done_focused_holo_light = 2130837527;

	public static final int abs__btn_cab_done_holo_dark = 2130837528;

	public static final int abs__btn_cab_done_holo_light = 2130837529;

	public static final int abs__btn_cab_done_pressed_holo_dark = 2130837530;

	public static final int abs__btn_cab_done_pressed_holo_light = 2130837531;

	public static final int abs__cab_background_bottom_holo_dark = 2130837532;

	public static final int abs__cab_background_bottom_holo_light = 2130837533;

	public static final int abs__cab_background_top_holo_dark = 2130837534;

	public static final int abs__cab_background_top_holo_light = 2130837535;

	public static final int abs__ic_ab_back_holo_dark = 2130837536;

	public static final int abs__ic_ab_back_holo_light = 2130837537;

	public static final int abs__ic_cab_done_holo_dark = 2130837538;

	public static final int abs__ic_cab_done_holo_light = 2130837539;

	/**
	 * The four names from here to abs__ic_clear_normal take 2130837540 to 2130837543 in the order
	 * of their full names, so abs__ic_clear_holo_light falls between the disabled and normal
	 * variants rather than being grouped by state.
	 */
	public static final int abs__ic_clear = 2130837540;

	public static final int abs__ic_clear_disabled = 2130837541;

	public static final int abs__ic_clear_holo_light = 2130837542;

	public static final int abs__ic_clear_normal = 2130837543;

	public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837544;

	public static final int abs__ic_clear_search_api_holo_light = 2130837545;

	public static final int abs__ic_commit_search_api_holo_dark = 2130837546;

	public static final int abs__ic_commit_search_api_holo_light = 2130837547;

	public static final int abs__ic_go = 2130837548;

	public static final int abs__ic_go_search_api_holo_light = 2130837549;

	public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837550;

	public static final int abs__ic_menu_moreoverflow_holo_light = 2130837551;

	public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837552;

	public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837553;

	public static final int abs__ic_menu_share_holo_dark = 2130837554;

	public static final int abs__ic_menu_share_holo_light = 2130837555;

	public static final int abs__ic_search = 2130837556;

	public static final int abs__ic_search_api_holo_light = 2130837557;

	public static final int abs__ic_voice_search = 2130837558;

	public static final int abs__ic_voice_search_api_holo_light = 2130837559;

	public static final int abs__item_background_holo_dark = 2130837560;

	public static final int abs__item_background_holo_light = 2130837561;

	public static final int abs__list_activated_holo = 2130837562;

	public static final int abs__list_divider_holo_dark = 2130837563;

	public static final int abs__list_divider_holo_light = 2130837564;

	public static final int abs__list_focused_holo = 2130837565;

	public static final int abs__list_longpressed_holo = 2130837566;

	public static final int abs__list_pressed_holo_dark = 2130837567;

	public static final int abs__list_pressed_holo_light = 2130837568;

	public static final int abs__list_selector_background_transition_holo_dark = 2130837569;

	public static final int abs__list_selector_background_transition_holo_light = 2130837570;

	public static final int abs__list_selector_disabled_holo_dark = 2130837571;

	public static final int abs__list_selector_disabled_holo_light = 2130837572;

	public static final int abs__list_selector_holo_dark = 2130837573;

	public static final int abs__list_selector_holo_light = 2130837574;

	public static final int abs__menu_dropdown_panel_holo_dark = 2130837575;

	public static final int abs__menu_dropdown_panel_holo_light = 2130837576;

	public static final int abs__progress_bg_holo_dark = 2130837577;

	public static final int abs__progress_bg_holo_light = 2130837578;

	public static final int abs__progress_horizontal_holo_dark = 2130837579;

	public static final int abs__progress_horizontal_holo_light = 2130837580;

	public static final int abs__progress_medium_holo = 2130837581;

	public static final int abs__progress_primary_holo_dark = 2130837582;

	public static final int abs__progress_primary_holo_light = 2130837583;

	public static final int abs__progress_secondary_holo_dark = 2130837584;

	public static final int abs__progress_secondary_holo_light = 2130837585;

	public static final int abs__search_dropdown_dark = 2130837586;

	public static final int abs__search_dropdown_light = 2130837587;

	public static final int abs__spinner_48_inner_holo = 2130837588;

	public static final int abs__spinner_48_outer_holo = 2130837589;

	public static final int abs__spinner_ab_default_holo_dark = 2130837590;

	public static final int abs__spinner_ab_default_holo_light = 2130837591;

	public static final int abs__spinner_ab_disabled_holo_dark = 2130837592;

	public static final int abs__spinner_ab_disabled_holo_light = 2130837593;

	public static final int abs__spinner_ab_focused_holo_dark = 2130837594;

	public static final int abs__spinner_ab_focused_holo_light = 2130837595;

	public static final int abs__spinner_ab_holo_dark = 2130837596;

	public static final int abs__spinner_ab_holo_light = 2130837597;

	public static final int abs__spinner_ab_pressed_holo_dark = 2130837598;

	public static final int abs__spinner_ab_pressed_holo_light = 2130837599;

	/**
	 * These five abs__tab_ names run from 2130837600 to 2130837604. The vpi__ set further down
	 * reuses some of the same tails with different numbers.
	 */
	public static final int abs__tab_indicator_ab_holo = 2130837600;

	public static final int abs__tab_selected_focused_holo = 2130837601;

	public static final int abs__tab_selected_holo = 2130837602;

	public static final int abs__tab_selected_pressed_holo = 2130837603;

	public static final int abs__tab_unselected_pressed_holo = 2130837604;

	public static final int abs__textfield_search_default_holo_dark = 2130837605;

	public static final int abs__textfield_search_default_holo_light = 2130837606;

	public static final int abs__textfield_search_right_default_holo_dark = 2130837607;

	public static final int abs__textfield_search_right_default_holo_light = 2130837608;

	public static final int abs__textfield_search_right_selected_holo_dark = 2130837609;

	public static final int abs__textfield_search_right_selected_holo_light = 2130837610;

	public static final int abs__textfield_search_selected_holo_dark = 2130837611;

	public static final int abs__textfield_search_selected_holo_light = 2130837612;

	public static final int abs__textfield_searchview_holo_dark = 2130837613;

	public static final int abs__textfield_searchview_holo_light = 2130837614;

	public static final int abs__textfield_searchview_right_holo_dark = 2130837615;

	public static final int abs__textfield_searchview_right_holo_light = 2130837616;

	/**
	 * This is the last abs__ value, 2130837617. The next field continues at 2130837618, so the
	 * numbering leaves no gap between name groups.
	 */
	public static final int abs__toast_frame = 2130837617;

	public static final int b1 = 2130837618;

	public static final int b2 = 2130837619;

	public static final int background_tab = 2130837620;

	public static final int backgroundtextsegnal = 2130837621;

	/**
	 * The border_ fields span 2130837622 to 2130837668, which is 47 values. Twelve category names
	 * each appear with a detail, a _list and a _listmap ending. The detail ending is _det for
	 * eventi_manifestazioni, pubbliche_utilita and shopping_tempolibero but _dett for the other
	 * nine categories, so a name assembled from a category and a fixed ending must match each
	 * spelling exactly.
	 */
	public static final int border_ambiente_natura_dett = 2130837622;

	public static final int border_ambiente_natura_list = 2130837623;

	public static final int border_ambiente_natura_listmap = 2130837624;

	public static final int border_arte_cultura_dett = 2130837625;

	public static final int border_arte_cultura_list = 2130837626;

	public static final int border_arte_cultura_listmap = 2130837627;

	public static final int border_bot_right = 2130837628;

	public static final int border_cibi_alimentari_dett = 2130837629;

	public static final int border_cibi_alimentari_list = 2130837630;

	public static final int border_cibi_alimentari_listmap = 2130837631;

	public static final int border_detail = 2130837632;

	public static final int border_emergenza_soccorso_dett = 2130837633;

	public static final int border_emergenza_soccorso_list = 2130837634;

	public static final int border_emergenza_soccorso_listmap = 2130837635;

	public static final int border_esplora = 2130837636;

	public static final int border_eventi_manifestazioni_det = 2130837637;

	public static final int border_eventi_manifestazioni_list = 2130837638;

	/**
	 * The category part of this name ends in manifestazionii. It therefore does not share the
	 * prefix border_eventi_manifestazioni_ used by its siblings at 2130837637 and 2130837638, even
	 * though it follows them at 2130837639.
	 */
	public static final int border_eventi_manifestazionii_listmap = 2130837639;

	public static final int border_ilcomune = 2130837640;

	public static final int border_macrocat = 2130837641;

	public static final int border_map = 2130837642;

	public static final int border_mapdet = 2130837643;

	public static final int border_pubbliche_utilita_det = 2130837644;

	public static final int border_pubbliche_utilita_list = 2130837645;

	public static final int border_pubbliche_utilita_listmap = 2130837646;

	public static final int border_ricettivita_soggiorno_dett = 2130837647;

	public static final int border_ricettivita_soggiorno_list = 2130837648;

	public static final int border_ricettivita_soggiorno_listmap = 2130837649;

	/**
	 * The direction-style border names are spread through the alphabetical listing rather than
	 * kept together. border_bot_right is at 2130837628, border_right at 2130837650 and
	 * border_top_right at 2130837667.
	 */
	public static final int border_right = 2130837650;

	public static final int border_ristorazione_divertimento_dett = 2130837651;

	public static final int border_ristorazione_divertimento_list = 2130837652;

	public static final int border_ristorazione_divertimento_listmap = 2130837653;

	public static final int border_servizi_commerciali_dett = 2130837654;

	public static final int border_servizi_commerciali_list = 2130837655;

	public static final int border_servizi_commerciali_listmap = 2130837656;

	public static final int border_shopping_tempolibero_det = 2130837657;

	public static final int border_shopping_tempolibero_list = 2130837658;

	public static final int border_shopping_tempolibero_listmap = 2130837659;

	public static final int border_sport_benessere_dett = 2130837660;

	public static final int border_sport_benessere_list = 2130837661;

	public static final int border_sport_benessere_listmap = 2130837662;

	public static final int border_strade_trasporti_dett = 2130837663;

	public static final int border_strade_trasporti_list = 2130837664;

	public static final int border_strade_trasporti_listmap = 2130837665;

	public static final int border_testz = 2130837666;

	public static final int border_top_right = 2130837667;

	public static final int border_visita = 2130837668;

	/**
	 * The eleven btn names hold 2130837669 to 2130837679. Hover variants do not always sit next to
	 * their base name: btnsiwiz and btnsiwizhover are adjacent at 2130837673 and 2130837674, but
	 * btniniziamohover at 2130837670 precedes btniniziamowizard at 2130837671.
	 */
	public static final int btnhowizhover = 2130837669;

	public static final int btniniziamohover = 2130837670;

	public static final int btniniziamowizard = 2130837671;

	public static final int btnnowiz = 2130837672;

	public static final int btnsiwiz = 2130837673;

	public static final int btnsiwizhover = 2130837674;

	public static final int btnwiziniziamo = 2130837675;

	public static final int btnwizno = 2130837676;

	public static final int btnwiznocover = 2130837677;

	public static final int btnwizsi = 2130837678;

	public static final int btnwizsigrigi = 2130837679;

	public static final int c1 = 2130837680;

	public static final int c2 = 2130837681;

	public static final int c3 = 2130837682;

	public static final int c4 = 2130837683;

	public static final int centronotifiche = 2130837684;

	public static final int circle = 2130837685;

	public static final int circle2 = 2130837686;

	/**
	 * The 26 common_ fields run from 2130837687 to 2130837712. Twenty-four of them are signin
	 * button names, split into 12 icon and 12 text entries. Each set covers the dark and light
	 * themes in the disabled, disabled_focus, focus, normal and pressed states, plus one plain
	 * entry per theme.
	 */
	public static final int common_full_open_on_phone = 2130837687;

	public static final int common_ic_googleplayservices = 2130837688;

	public static final int common_signin_btn_icon_dark = 2130837689;

	public static final int common_signin_btn_icon_disabled_dark = 2130837690;

	public static final int common_signin_btn_icon_disabled_focus_dark = 2130837691;

	public static final int common_signin_btn_icon_disabled_focus_light = 2130837692;

	public static final int common_signin_btn_icon_disabled_light = 2130837693;

	public static final int common_signin_btn_icon_focus_dark = 2130837694;

	public static final int common_signin_btn_icon_focus_light = 2130837695;

	public static final int common_signin_btn_icon_light = 2130837696;

	public static final int common_signin_btn_icon_normal_dark = 2130837697;

	public static final int common_signin_btn_icon_normal_light = 2130837698;

	public static final int common_signin_btn_icon_pressed_dark = 2130837699;

	public static final int common_signin_btn_icon_pressed_light = 2130837700;

	/**
	 * The text set starts here at 2130837701, exactly 12 after common_signin_btn_icon_dark at
	 * 2130837689. Both sets list their states in the same order, so each text field equals its
	 * icon counterpart plus 12; for example, pressed_light is 2130837700 for the icon and
	 * 2130837712 for the text.
	 */
	public static final int common_signin_btn_text_dark = 2130837701;

	public static final int common_signin_btn_text_disabled_dark = 2130837702;

	public static final int common_signin_btn_text_disabled_focus_dark = 2130837703;

	public static final int common_signin_btn_text_disabled_focus_light = 2130837704;

	public static final int common_signin_btn_text_disabled_light = 2130837705;

	public static final int common_signin_btn_text_focus_dark = 2130837706;

	public static final int common_signin_btn_text_focus_light = 2130837707;

	public static final int common_signin_btn_text_light = 2130837708;

	public static final int common_signin_btn_text_normal_dark = 2130837709;

	public static final int common_signin_btn_text_normal_light = 2130837710;

	public static final int common_signin_btn_text_pressed_dark = 2130837711;

	public static final int common_signin_btn_text_pressed_light = 2130837712;

	public static final int counter_bg = 2130837713;

	public static final int d1 = 2130837714;

	public static final int drawer_shadow = 2130837715;

	/**
	 * dropshadow, dropshadow2 and dropshadowsopratab take 2130837716 to 2130837718, because the
	 * character 2 sorts before the letter s.
	 */
	public static final int dropshadow = 2130837716;

	public static final int dropshadow2 = 2130837717;

	public static final int dropshadowsopratab = 2130837718;

	public static final int e1 = 2130837719;

	public static final int e2 = 2130837720;

	public static final int e3 = 2130837721;

	public static final int e4 = 2130837722;

	public static final int e5 = 2130837723;

	public static final int f1 = 2130837724;

	public static final int f2 = 2130837725;

	public static final int frm_ricerca_ora = 2130837726;

	public static final int g1 = 2130837727;

	/**
	 * The twelve gradient names run from 2130837728 to 2130837739 in character-code order.
	 * gradient2 comes first because the digit 2 is below the underscore, and gradient_selected at
	 * 2130837735 precedes gradientcentronotifiche at 2130837736 because the underscore is below a
	 * lowercase c.
	 */
	public static final int gradient2 = 2130837728;

	public static final int gradient_ambientenatura = 2130837729;

	public static final int gradient_comuni_aziende = 2130837730;

	public static final int gradient_dettagli = 2130837731;

	public static final int gradient_dettaglio_contatti = 2130837732;

	public static final int gradient_mappa = 2130837733;

	public static final int gradient_mappa_segnal = 2130837734;

	public static final int gradient_selected = 2130837735;

	public static final int gradientcentronotifiche = 2130837736;

	public static final int gradientdetpoi = 2130837737;

	public static final int gradientilmiocomune = 2130837738;

	public static final int gradientpoi = 2130837739;

	public static final int h1 = 2130837740;

	/**
	 * The ic_ fields span 2130837741 to 2130837848, which is 108 values. Their names are ordered
	 * as text rather than by numeric size, so ic_100 is 2130837741, ic_1000 is 2130837742 and
	 * ic_200 is only 2130837745. The digits in a name cannot be turned into its value by
	 * arithmetic.
	 */
	public static final int ic_100 = 2130837741;

	public static final int ic_1000 = 2130837742;

	public static final int ic_1100 = 2130837743;

	public static final int ic_1200 = 2130837744;

	public static final int ic_200 = 2130837745;

	public static final int ic_300 = 2130837746;

	public static final int ic_3circle = 2130837747;

	public static final int ic_3d = 2130837748;

	public static final int ic_3quad = 2130837749;

	public static final int ic_400 = 2130837750;

	public static final int ic_500 = 2130837751;

	public static final int ic_600 = 2130837752;

	public static final int ic_700 = 2130837753;

	public static final int ic_800 = 2130837754;

	public static final int ic_900 = 2130837755;

	/**
	 * ic_96 follows ic_900 because, after the shared 9, the character 6 compares above 0. This
	 * gives ic_96 the value 2130837756 and ic_900 the value 2130837755.
	 */
	public static final int ic_96 = 2130837756;

	public static final int ic_aggiorna = 2130837757;

	public static final int ic_balloon_triangle = 2130837758;

	public static final int ic_big_white_done = 2130837759;

	public static final int ic_blue_search = 2130837760;

	public static final int ic_city = 2130837761;

	public static final int ic_collapse_holo_light = 2130837762;

	public static final int ic_collapse_large_holo_light = 2130837763;

	public static final int ic_collapse_small_holo_light = 2130837764;

	public static final int ic_dark_minus = 2130837765;

	public static final int ic_drawer = 2130837766;

	public static final int ic_drop_up_down_list = 2130837767;

	public static final int ic_expand_holo_light = 2130837768;

	public static final int ic_expand_large_holo_light = 2130837769;

	public static final int ic_expand_small_holo_light = 2130837770;

	public static final int ic_explore_dash_white = 2130837771;

	public static final int ic_facebook_link = 2130837772;

	public static final int ic_follow_background = 2130837773;

	public static final int ic_follow_off = 2130837774;

	public static final int ic_follow_on = 2130837775;

	public static final int ic_gonf = 2130837776;

	public static final int ic_googleplus_linl = 2130837777;

	public static final int ic_gray_3point = 2130837778;

	public static final int ic_gray_photo = 2130837779;

	public static final int ic_grey_arrow_right = 2130837780;

	public static final int ic_grey_mail = 2130837781;

	public static final int ic_hotel_stars = 2130837782;

	public static final int ic_launcher = 2130837783;

	public static final int ic_list_premium_background = 2130837784;

	public static final int ic_location_big = 2130837785;

	public static final int ic_map_options = 2130837786;

	public static final int ic_map_switch_button = 2130837787;

	public static final int ic_no_internet = 2130837788;

	public static final int ic_notification = 2130837789;

	public static final int ic_notification_sidebar = 2130837790;

	public static final int ic_photo_grey_micro = 2130837791;

	public static final int ic_pinterest_link = 2130837792;

	public static final int ic_play_slideshow_normal = 2130837793;

	public static final int ic_play_slideshow_press = 2130837794;

	/**
	 * The four plusone size variants occupy 2130837795 to 2130837798 in alphabetical order of the
	 * size word: medium, small, standard, tall.
	 */
	public static final int ic_plusone_medium_off_client = 2130837795;

	public static final int ic_plusone_small_off_client = 2130837796;

	public static final int ic_plusone_standard_off_client = 2130837797;

	public static final int ic_plusone_tall_off_client = 2130837798;

	public static final int ic_poi_gray_title = 2130837799;

	public static final int ic_poi_map_reporting = 2130837800;

	public static final int ic_poi_white_small = 2130837801;

	public static final int ic_position_grey_micro = 2130837802;

	public static final int ic_position_white = 2130837803;

	public static final int ic_premium_small = 2130837804;

	public static final int ic_pulse = 2130837805;

	public static final int ic_search_close = 2130837806;

	public static final int ic_star_grey_title = 2130837807;

	public static final int ic_tag = 2130837808;

	public static final int ic_tcm_logo_wizard = 2130837809;

	public static final int ic_terrain = 2130837810;

	public static final int ic_tripadvisor_link = 2130837811;

	public static final int ic_tutorial_2 = 2130837812;

	public static final int ic_tutorial_3 = 2130837813;

	public static final int ic_twitter_link = 2130837814;

	public static final int ic_visita = 2130837815;

	/**
	 * The ic_white_ run holds 29 consecutive values, 2130837816 to 2130837844. Size variants sit
	 * side by side, for example ic_white_home at 2130837823 and ic_white_home_micro at 2130837824.
	 */
	public static final int ic_white_arrow_right = 2130837816;

	public static final int ic_white_bell_micro = 2130837817;

	public static final int ic_white_close = 2130837818;

	public static final int ic_white_compass = 2130837819;

	public static final int ic_white_direction = 2130837820;

	public static final int ic_white_envelope = 2130837821;

	public static final int ic_white_globe = 2130837822;

	public static final int ic_white_home = 2130837823;

	public static final int ic_white_home_micro = 2130837824;

	public static final int ic_white_list = 2130837825;

	public static final int ic_white_micro_share = 2130837826;

	public static final int ic_white_more_poi = 2130837827;

	public static final int ic_white_navigation = 2130837828;

	public static final int ic_white_news = 2130837829;

	public static final int ic_white_phone = 2130837830;

	public static final int ic_white_photo = 2130837831;

	public static final int ic_white_play_slideshow = 2130837832;

	public static final int ic_white_plus = 2130837833;

	public static final int ic_white_poi = 2130837834;

	public static final int ic_white_poi_map = 2130837835;

	public static final int ic_white_radar = 2130837836;

	public static final int ic_white_search = 2130837837;

	public static final int ic_white_share = 2130837838;

	public static final int ic_white_star = 2130837839;

	public static final int ic_white_star_bookmarks = 2130837840;

	public static final int ic_white_star_micro = 2130837841;

	public static final int ic_white_tag_micro = 2130837842;

	public static final int ic_white_trash = 2130837843;

	public static final int ic_white_up = 2130837844;

	public static final int ic_wiz_background = 2130837845;

	public static final int ic_wiz_tutorial_background = 2130837846;

	public static final int ic_wizard_tutorial_1 = 2130837847;

	public static final int ic_yellow_star_bookmarks = 2130837848;

	public static final int layout_border = 2130837849;

	public static final int line = 2130837850;

	public static final int list_item_bg_normal = 2130837851;

	public static final int list_item_bg_pressed = 2130837852;

	public static final int list_selector = 2130837853;

	public static final int nd = 2130837854;

	/**
	 * The dark and light variants here differ by one, 2130837855 and 2130837856, following the
	 * same pairing pattern as the theme pairs above.
	 */
	public static final int powered_by_google_dark = 2130837855;

	public static final int powered_by_google_light = 2130837856;

	public static final int selector_images = 2130837857;

	public static final int shape_gotoexternalmap = 2130837858;

	public static final int shape_gotomap = 2130837859;

	/**
	 * The six support_ names take 2130837860 to 2130837865. supporto_error and supporto_website
	 * follow at 2130837866 and 2130837867 because the underscore sorts below the letter o.
	 */
	public static final int support_assistance = 2130837860;

	public static final int support_blog = 2130837861;

	public static final int support_idea = 2130837862;

	public static final int support_logo_lanvelor = 2130837863;

	public static final int support_logo_tcm = 2130837864;

	public static final int support_rules = 2130837865;

	public static final int supporto_error = 2130837866;

	public static final int supporto_website = 2130837867;

	public static final int switch_bg = 2130837868;

	/**
	 * The four tcmlife names hold 2130837869 to 2130837872. The plain name comes first because a
	 * shorter name that is a prefix of longer ones sorts before them.
	 */
	public static final int tcmlife = 2130837869;

	public static final int tcmlifered = 2130837870;

	public static final int tcmlifestaff = 2130837871;

	public static final int tcmlifeyellow = 2130837872;

	public static final int test_action = 2130837873;

	public static final int test_selector1 = 2130837874;

	/**
	 * This field holds 2130837875 and is separate from twentypercentwhite, which holds 2130837891
	 * near the end. Callers must pick the exact spelling they mean.
	 */
	public static final int tewntyforcentwhite = 2130837875;

	public static final int track_bg = 2130837876;

	public static final int triangle_share = 2130837877;

	public static final int typedetailpoi = 2130837878;

	/**
	 * The seven vpi__ fields hold 2130837879 to 2130837885. Some of their tails also appear under
	 * abs__ with different numbers: abs__tab_selected_holo is 2130837602, while
	 * vpi__tab_selected_holo is 2130837881, so the prefix decides which number a caller gets.
	 */
	public static final int vpi__tab_indicator = 2130837879;

	public static final int vpi__tab_selected_focused_holo = 2130837880;

	public static final int vpi__tab_selected_holo = 2130837881;

	public static final int vpi__tab_selected_pressed_holo = 2130837882;

	public static final int vpi__tab_unselected_focused_holo = 2130837883;

	public static final int vpi__tab_unselected_holo = 2130837884;

	public static final int vpi__tab_unselected_pressed_holo = 2130837885;

	public static final int vuota = 2130837886;

	public static final int wizborder = 2130837887;

	public static final int wizborder2 = 2130837888;

	/**
	 * From here on, the fields leave alphabetical order. fifteenpercentblack would sort near the f
	 * names, yet it takes 2130837889, the value right after wizborder2 at 2130837888, so the
	 * number follows the position in the listing rather than the name.
	 */
	public static final int fifteenpercentblack = 2130837889;

	public static final int twentypercentblack = 2130837890;

	/**
	 * At 2130837891, this is the largest value in the class and closes the consecutive sequence.
	 */
	public static final int twentypercentwhite = 2130837891;
}
