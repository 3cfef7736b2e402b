/*
 * Maps each of 128 layout resource names to an int id so code can name a layout instead of
 * spelling its number. Ids run without gaps from 0x7f030000 to 0x7f03007f, one per field, and the
 * fields appear in ASCII order of their names, so a field's position sets its low 16 bits. Every
 * field is a static final int set from a literal, which makes it a compile-time constant: javac
 * copies the value into each class that reads it, so a changed value reaches callers only after
 * they are recompiled.
 */
package it.lanvelor.tripcitymap;

/** Layout resource ids. */
public final class Layout {
	/**
	 * The abs__ entries take the first 21 ids, 0x7f030000 to 0x7f030014, because "abs" sorts
	 * before "act".
	 */
	public static final int abs__action_bar_home=0x7f030000;
	public static final int abs__action_bar_tab=0x7f030001;
	public static final int abs__action_bar_tab_bar_view=0x7f030002;
	public static final int abs__action_bar_title_item=0x7f030003;
	public static final int abs__action_menu_item_layout=0x7f030004;
	public static final int abs__action_menu_layout=0x7f030005;
	public static final int abs__action_mode_bar=0x7f030006;
	public static final int abs__action_mode_close_item=0x7f030007;
	public static final int abs__activity_chooser_view=0x7f030008;
	public static final int abs__activity_chooser_view_list_item=0x7f030009;
	public static final int abs__list_menu_item_checkbox=0x7f03000a;
	public static final int abs__list_menu_item_icon=0x7f03000b;
	public static final int abs__list_menu_item_radio=0x7f03000c;
	public static final int abs__popup_menu_item_layout=0x7f03000d;
	public static final int abs__screen_action_bar=0x7f03000e;
	public static final int abs__screen_action_bar_overlay=0x7f03000f;
	public static final int abs__screen_simple=0x7f030010;
	public static final int abs__screen_simple_overlay_action_mode=0x7f030011;
	public static final int abs__search_dropdown_item_icons_2line=0x7f030012;
	public static final int abs__search_view=0x7f030013;
	public static final int abs__simple_dropdown_hint=0x7f030014;
	/**
	 * The activity_ run fills 0x7f030015 to 0x7f030035. Within it, search_results comes before
	 * searchable because '_' (0x5F) is below 'a' (0x61).
	 */
	public static final int activity_about=0x7f030015;
	public static final int activity_activity_tutorial=0x7f030016;
	public static final int activity_case_study_activity1=0x7f030017;
	public static final int activity_case_study_activity2=0x7f030018;
	public static final int activity_centro_notifiche=0x7f030019;
	public static final int activity_country=0x7f03001a;
	public static final int activity_dettaglio_news=0x7f03001b;
	public static final int activity_dettaglio_push2=0x7f03001c;
	public static final int activity_esplora=0x7f03001d;
	public static final int activity_il_mio_comune=0x7f03001e;
	public static final int activity_list_view=0x7f03001f;
	public static final int activity_main=0x7f030020;
	public static final int activity_main3=0x7f030021;
	public static final int activity_map_results=0x7f030022;
	public static final int activity_map_with_menu2=0x7f030023;
	public static final int activity_news_detail=0x7f030024;
	public static final int activity_no_connectivity=0x7f030025;
	public static final int activity_no_internet=0x7f030026;
	public static final int activity_preferiti=0x7f030027;
	public static final int activity_qrtest=0x7f030028;
	public static final int activity_req_test=0x7f030029;
	public static final int activity_search_results=0x7f03002a;
	public static final int activity_searchable=0x7f03002b;
	public static final int activity_single_poi_map_detail=0x7f03002c;
	public static final int activity_sm=0x7f03002d;
	public static final int activity_splash=0x7f03002e;
	public static final int activity_talk2me=0x7f03002f;
	public static final int activity_waiting=0x7f030030;
	public static final int activity_wiz_almost_go=0x7f030031;
	public static final int activity_wiz_complete=0x7f030032;
	public static final int activity_wizard=0x7f030033;
	public static final int activity_wizard1_fragment=0x7f030034;
	public static final int activity_wizard2_fragment=0x7f030035;
	/**
	 * activiy_ differs from activity_ at its seventh letter, and 'y' sorts after 't', so this
	 * entry follows every activity_ one and takes 0x7f030036 instead of sitting next to
	 * activity_map_with_menu2.
	 */
	public static final int activiy_map_with_menu=0x7f030036;
	public static final int bachecanonews=0x7f030037;
	/**
	 * c_listshow and c_listshow_aziende come before child_item because '_' sorts below 'h'. A name
	 * that is a whole prefix of another, as c_listshow is here, always comes first.
	 */
	public static final int c_listshow=0x7f030038;
	public static final int c_listshow_aziende=0x7f030039;
	public static final int child_item=0x7f03003a;
	public static final int childlistcategoriecityradar=0x7f03003b;
	public static final int citypreftest=0x7f03003c;
	public static final int custom_crouton=0x7f03003d;
	public static final int custom_info_contents=0x7f03003e;
	public static final int detnews_ilmiocomune=0x7f03003f;
	public static final int detnews_ilmiocomune_wimg=0x7f030040;
	public static final int dettaglio_news_noimg=0x7f030041;
	public static final int dettaglio_poi_galerie=0x7f030042;
	public static final int dettaglio_poi_premium=0x7f030043;
	/**
	 * dettaglionews_img lands after the dettaglio_poi_ entries, not beside dettaglio_news_noimg,
	 * because '_' sorts below 'n'.
	 */
	public static final int dettaglionews_img=0x7f030044;
	public static final int drawer_list_header=0x7f030045;
	public static final int drawer_list_item=0x7f030046;
	public static final int error=0x7f030047;
	public static final int errorkeep=0x7f030048;
	public static final int footer_lazy=0x7f030049;
	public static final int fr_image_grid=0x7f03004a;
	public static final int fr_image_pager=0x7f03004b;
	public static final int fragment_home=0x7f03004c;
	public static final int fragment_navigation_drawer=0x7f03004d;
	public static final int frm_det_poi=0x7f03004e;
	public static final int gallery=0x7f03004f;
	public static final int grid_row_item=0x7f030050;
	public static final int group_item=0x7f030051;
	/**
	 * The in_from_* and out_to_* pairs sit far apart, at 0x7f030052–53 and 0x7f03006f–70, because
	 * the table is ordered by name alone.
	 */
	public static final int in_from_left=0x7f030052;
	public static final int in_from_right=0x7f030053;
	public static final int item=0x7f030054;
	public static final int item_grid_image=0x7f030055;
	public static final int item_pager_image=0x7f030056;
	public static final int last_item_test=0x7f030057;
	public static final int list_esplora=0x7f030058;
	public static final int list_esplora_pref=0x7f030059;
	public static final int list_esplora_pref_poi=0x7f03005a;
	public static final int list_item_poi=0x7f03005b;
	public static final int list_news=0x7f03005c;
	public static final int list_pref_poi_premium=0x7f03005d;
	public static final int list_show=0x7f03005e;
	public static final int list_show_aziende=0x7f03005f;
	/**
	 * listcategoriecityradar follows every list_ entry for the same reason: '_' (0x5F) is below
	 * 'c' (0x63).
	 */
	public static final int listcategoriecityradar=0x7f030060;
	public static final int listmap_morepoi=0x7f030061;
	public static final int listmap_nelcomunedi=0x7f030062;
	public static final int listmap_normal=0x7f030063;
	public static final int listmap_premium=0x7f030064;
	public static final int mapcityradar=0x7f030065;
	public static final int mappa_segnalazione=0x7f030066;
	public static final int md_notif=0x7f030067;
	public static final int my_action=0x7f030068;
	public static final int notif_staff=0x7f030069;
	public static final int obj_single_tag=0x7f03006a;
	public static final int object_fuelprice=0x7f03006b;
	public static final int object_hours=0x7f03006c;
	public static final int object_stars=0x7f03006d;
	public static final int object_sv=0x7f03006e;
	public static final int out_to_left=0x7f03006f;
	public static final int out_to_right=0x7f030070;
	public static final int pager=0x7f030071;
	public static final int pager_comune=0x7f030072;
	public static final int pager_esplora=0x7f030073;
	/**
	 * Name order puts these two after pager_esplora and before the tcl_ run, giving them
	 * 0x7f030074 and 0x7f030075.
	 */
	public static final int sherlock_spinner_dropdown_item=0x7f030074;
	public static final int sherlock_spinner_item=0x7f030075;
	public static final int tcl_ilmiocomune=0x7f030076;
	public static final int tcl_ilmiocomune_wimg=0x7f030077;
	public static final int tcl_listview=0x7f030078;
	public static final int tcl_morepoi=0x7f030079;
	public static final int tcl_noimage=0x7f03007a;
	public static final int tcl_wimage=0x7f03007b;
	public static final int test=0x7f03007c;
	public static final int tutorial_1=0x7f03007d;
	public static final int tutorial_2=0x7f03007e;
	/**
	 * This is the final layout id, 0x7f03007f. That is 127 above the base, which gives 128 entries
	 * counting from 0x7f030000.
	 */
	public static final int tutorial_3=0x7f03007f;
}
