/*
 * Maps 520 identifiers to int constants that start at 2131165184 and rise by exactly one per
 * declaration through 2131165703, so every name has a distinct number and declaration order equals
 * numeric order. There is no state, no method and no call order; callers only read the static
 * fields. Each field is a static final int set from a literal, so it is a compile-time constant
 * that javac copies into every class that reads it. A changed value therefore reaches those
 * classes only once they are recompiled.
 */
package it.lanvelor.tripcitymap;

/**
 * Final, so no subclass can add fields that hide these names. Every member is static, so reading a
 * constant never needs an instance, and an instance would carry no data.
 */
public final class StringResources {

    /**
     * Smallest value and the base of the sequence: a field's value is 2131165184 plus the number
     * of fields above it. AboutText, one field down, is 2131165185, and BaseURL, two down, is
     * 2131165186.
     */
    public static final int com_crashlytics_android_build_id = 2131165184;

    /**
     * Each of these fields is a constant expression, so it may serve as a switch case label or an
     * annotation element value. No two values are equal, so a switch over several of them never
     * has duplicate labels.
     */
    public static final int AboutText = 2131165185;

    public static final int BaseURL = 2131165186;

    /**
     * BlogTCM through YoutubeTCM, with WebsiteUrl among them, are eight consecutive values from
     * 2131165187 to 2131165194. Being adjacent, a range test from 2131165187 to 2131165194
     * inclusive picks out exactly these eight.
     */
    public static final int BlogTCM = 2131165187;

    public static final int FacebookTCM = 2131165188;

    public static final int GooglePlusTCM = 2131165189;

    public static final int PlayStoreTCM = 2131165190;

    public static final int TwitterTCM = 2131165191;

    public static final int UservoiceTCM = 2131165192;

    public static final int WebsiteUrl = 2131165193;

    public static final int YoutubeTCM = 2131165194;

    /**
     * Lowercase names begin here at offset 11, value 2131165195. From here on, only a shared name
     * prefix marks related entries, because a field's number comes purely from its position.
     */
    public static final int about_aiuto = 2131165195;

    public static final int about_testo = 2131165196;

    /**
     * The thirteen abs__ fields take 2131165197 through 2131165209 without a gap, so a value v
     * belongs to this group exactly when 2131165197 <= v <= 2131165209.
     */
    public static final int abs__action_bar_home_description = 2131165197;

    public static final int abs__action_bar_up_description = 2131165198;

    public static final int abs__action_menu_overflow_description = 2131165199;

    public static final int abs__action_mode_done = 2131165200;

    public static final int abs__activity_chooser_view_see_all = 2131165201;

    public static final int abs__activitychooserview_choose_application = 2131165202;

    public static final int abs__searchview_description_clear = 2131165203;

    public static final int abs__searchview_description_query = 2131165204;

    public static final int abs__searchview_description_search = 2131165205;

    public static final int abs__searchview_description_submit = 2131165206;

    public static final int abs__searchview_description_voice = 2131165207;

    public static final int abs__shareactionprovider_share_with = 2131165208;

    public static final int abs__shareactionprovider_share_with_application = 2131165209;

    public static final int accept = 2131165210;

    /**
     * The six action_ fields run from 2131165211 to 2131165216; action_settings, the last of them,
     * is the base plus 32.
     */
    public static final int action_about = 2131165211;

    public static final int action_condividi = 2131165212;

    public static final int action_preferiti = 2131165213;

    public static final int action_search = 2131165214;

    public static final int action_segnala = 2131165215;

    public static final int action_settings = 2131165216;

    /**
     * Ten adapter-prefixed fields span 2131165217 to 2131165226, including
     * adapterpoi_errore_morepoi, whose prefix lacks the underscore.
     */
    public static final int adapter_cityradar_nomorepois = 2131165217;

    public static final int adapter_expandable_attivando_aggiornamenti = 2131165218;

    public static final int adapter_expandable_attivato_aggiornamenti = 2131165219;

    public static final int adapter_expandable_catlimit = 2131165220;

    public static final int adapter_expandable_disattivato_aggiornamenti = 2131165221;

    public static final int adapter_notif_da = 2131165222;

    public static final int adapter_notif_eliminata = 2131165223;

    public static final int adapter_poi_ricerca = 2131165224;

    public static final int adapter_preferiticitta_poi = 2131165225;

    public static final int adapterpoi_errore_morepoi = 2131165226;

    public static final int add_widget = 2131165227;

    public static final int ag_btnstart = 2131165228;

    public static final int ag_ricorda = 2131165229;

    public static final int ag_testo = 2131165230;

    /**
     * Five aggiornamento_ values, 2131165231 to 2131165235, are followed directly by the three
     * app_ values, 2131165236 to 2131165238, and then appwidget_text at 2131165239.
     */
    public static final int aggiornamento_btn_aggiorna = 2131165231;

    public static final int aggiornamento_btn_chiudi = 2131165232;

    public static final int aggiornamento_descrizione = 2131165233;

    public static final int aggiornamento_in_corso = 2131165234;

    public static final int aggiornamento_titolo = 2131165235;

    public static final int app_name = 2131165236;

    public static final int app_reset = 2131165237;

    public static final int app_waiting = 2131165238;

    public static final int appwidget_text = 2131165239;

    public static final int aspetta_radar = 2131165240;

    public static final int attendi_ricerca = 2131165241;

    public static final int bnn_nonews = 2131165242;

    public static final int bnn_nonews_det = 2131165243;

    public static final int btn_GPS = 2131165244;

    public static final int bug_mail = 2131165245;

    public static final int canale_ufficiale = 2131165246;

    public static final int cancella = 2131165247;

    public static final int caricamento_categorie = 2131165248;

    public static final int caricamento_news = 2131165249;

    /**
     * Seven cat_ values run from 2131165250 to 2131165256. cat_fragment_generico_errore and
     * cat_fragment_generico_errore_1 differ by one, 2131165252 and 2131165253, like any two
     * neighbouring fields.
     */
    public static final int cat_cityradar_visualizzatutto = 2131165250;

    public static final int cat_fragment_generico_attendi = 2131165251;

    public static final int cat_fragment_generico_errore = 2131165252;

    public static final int cat_fragment_generico_errore_1 = 2131165253;

    public static final int cat_fragment_generico_stocercando = 2131165254;

    public static final int cat_fragment_limitcat = 2131165255;

    public static final int cat_fragment_nocat = 2131165256;

    /**
     * The three centro_notifiche_ values, 2131165257 to 2131165259, sit directly before
     * centronotifichetitle at 2131165260, so all four fall in one contiguous range despite the
     * different spelling.
     */
    public static final int centro_notifiche_aggiornamento_notifiche = 2131165257;

    public static final int centro_notifiche_impossibile_scaricare = 2131165258;

    public static final int centro_notifiche_nessuna_notifica = 2131165259;

    public static final int centronotifichetitle = 2131165260;

    public static final int chiedi_assistenza = 2131165261;

    public static final int chiudi = 2131165262;

    public static final int chiusura_orario_testo = 2131165263;

    /**
     * Nineteen city_radar_ fields span 2131165264 to 2131165282; the last of them,
     * city_radar_visita, is the base plus 98.
     */
    public static final int city_radar_3D = 2131165264;

    public static final int city_radar_attendi_message = 2131165265;

    public static final int city_radar_destinazione_non_selezionata = 2131165266;

    public static final int city_radar_download_titolo = 2131165267;

    public static final int city_radar_il_mio_comune_inaccessibile = 2131165268;

    public static final int city_radar_mappa = 2131165269;

    public static final int city_radar_more_results = 2131165270;

    public static final int city_radar_no_internet = 2131165271;

    public static final int city_radar_no_internet_chiudi = 2131165272;

    public static final int city_radar_no_internet_messaggio = 2131165273;

    public static final int city_radar_no_internet_opzioni = 2131165274;

    public static final int city_radar_no_internet_titolo = 2131165275;

    public static final int city_radar_no_more_pois = 2131165276;

    public static final int city_radar_no_pref = 2131165277;

    public static final int city_radar_no_punti_interesse_posizione = 2131165278;

    public static final int city_radar_satellite = 2131165279;

    public static final int city_radar_strade = 2131165280;

    public static final int city_radar_tracking_mode_message = 2131165281;

    public static final int city_radar_visita = 2131165282;

    public static final int cn_titolo = 2131165283;

    /**
     * From here through commono_google_play_services_api_unavailable_text, thirty-one
     * common-prefixed values run from 2131165284 to 2131165314. The twenty-four
     * common_google_play_services_ names among them take 2131165287 to 2131165310.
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
     * The five comune_ values follow at 2131165315 to 2131165319, with comune_titolo equal to the
     * base plus 135.
     */
    public static final int comune_cityradar_noposizione = 2131165315;

    public static final int comune_di = 2131165316;

    public static final int comune_no_internet = 2131165317;

    public static final int comune_no_pref = 2131165318;

    public static final int comune_titolo = 2131165319;

    public static final int condividi_con = 2131165320;

    public static final int condividi_scarica = 2131165321;

    public static final int connessione_limitata_o_assente = 2131165322;

    public static final int create_calendar_message = 2131165323;

    public static final int create_calendar_title = 2131165324;

    public static final int d2 = 2131165325;

    /**
     * Eleven dash_ fields run from 2131165326 to 2131165336, ending at dash_titrovia.
     */
    public static final int dash_esplora = 2131165326;

    public static final int dash_ilmiocomune = 2131165327;

    public static final int dash_news = 2131165328;

    public static final int dash_nuovicanali = 2131165329;

    public static final int dash_nuovipunti_art = 2131165330;

    public static final int dash_nuovipunti_nature = 2131165331;

    public static final int dash_nuovipunti_premium = 2131165332;

    public static final int dash_pagetitle = 2131165333;

    public static final int dash_tab1 = 2131165334;

    public static final int dash_tab2 = 2131165335;

    public static final int dash_titrovia = 2131165336;

    /**
     * The seven day_ fields take 2131165337 to 2131165343 in the order declared, which sorts them
     * by name. Subtracting 2131165337 yields 0 for day_dom through 6 for day_ven, an index order
     * that follows the spelling of the names.
     */
    public static final int day_dom = 2131165337;

    public static final int day_gio = 2131165338;

    public static final int day_lun = 2131165339;

    public static final int day_mar = 2131165340;

    public static final int day_mer = 2131165341;

    public static final int day_sab = 2131165342;

    public static final int day_ven = 2131165343;

    public static final int decline = 2131165344;

    public static final int desc_list_item_icon = 2131165345;

    public static final int descrivici_il_problema = 2131165346;

    /**
     * Five detP_ fields, with a capital P, hold 2131165347 to 2131165351. They sit just before the
     * det_push_ and detn_ ones at 2131165352 to 2131165354.
     */
    public static final int detP_2telefoni = 2131165347;

    public static final int detP_dettagli = 2131165348;

    public static final int detP_note = 2131165349;

    public static final int detP_suggest = 2131165350;

    public static final int detP_telefono = 2131165351;

    public static final int det_push_no_dati = 2131165352;

    public static final int det_push_titolo = 2131165353;

    public static final int detn_det = 2131165354;

    /**
     * The detpoi_ block is the longest run sharing a prefix after title_activity_: forty-four
     * values from 2131165355 to 2131165398. It opens with the twelve detpoi_leaveapp_ values,
     * 2131165355 to 2131165366.
     */
    public static final int detpoi_leaveapp_annulla = 2131165355;

    public static final int detpoi_leaveapp_call_alnumero = 2131165356;

    public static final int detpoi_leaveapp_call_annulla = 2131165357;

    public static final int detpoi_leaveapp_call_prosegui = 2131165358;

    public static final int detpoi_leaveapp_call_vuoichiamare = 2131165359;

    public static final int detpoi_leaveapp_prosegui = 2131165360;

    public static final int detpoi_leaveapp_sito = 2131165361;

    public static final int detpoi_leaveapp_sitoweba = 2131165362;

    public static final int detpoi_leaveapp_social = 2131165363;

    public static final int detpoi_leaveapp_social_generalb = 2131165364;

    public static final int detpoi_leaveapp_social_generale = 2131165365;

    public static final int detpoi_leaveapp_social_pagina = 2131165366;

    public static final int detpoi_mail_inviacon = 2131165367;

    public static final int detpoi_mod_mappa = 2131165368;

    public static final int detpoi_mod_streetview = 2131165369;

    public static final int detpoi_modalita_visualizzazione = 2131165370;

    public static final int detpoi_obj_hours_titolo = 2131165371;

    public static final int detpoi_segnala_mail_oggetto = 2131165372;

    /**
     * The eighteen detpoi_segnalazione_ values run from 2131165373 to 2131165390. Each _annulla
     * variant sits one above its base name; for the _mail pair these are 2131165385 and
     * 2131165386.
     */
    public static final int detpoi_segnalazione_annulla = 2131165373;

    public static final int detpoi_segnalazione_conferma_ricezione = 2131165374;

    public static final int detpoi_segnalazione_confermasegnalazione = 2131165375;

    public static final int detpoi_segnalazione_duplicato = 2131165376;

    public static final int detpoi_segnalazione_indirizzoerrato = 2131165377;

    public static final int detpoi_segnalazione_inesistente = 2131165378;

    public static final int detpoi_segnalazione_info = 2131165379;

    public static final int detpoi_segnalazione_mailchecker_error = 2131165380;

    public static final int detpoi_segnalazione_mailerrato = 2131165381;

    public static final int detpoi_segnalazione_posizione = 2131165382;

    public static final int detpoi_segnalazione_sceglitipo = 2131165383;

    public static final int detpoi_segnalazione_suggerimento_titolo_indirizzo = 2131165384;

    public static final int detpoi_segnalazione_suggerimento_titolo_mail = 2131165385;

    public static final int detpoi_segnalazione_suggerimento_titolo_mail_annulla = 2131165386;

    public static final int detpoi_segnalazione_suggerimento_titolo_telefono = 2131165387;

    public static final int detpoi_segnalazione_suggerimento_titolo_telefono_annulla = 2131165388;

    public static final int detpoi_segnalazione_telefonoerrato = 2131165389;

    public static final int detpoi_segnalazione_titolo = 2131165390;

    /**
     * Six detpoi_social_ values, 2131165391 to 2131165396, are followed by the two
     * detpoi_struttura_ values 2131165397 and 2131165398, which close the detpoi_ block.
     */
    public static final int detpoi_social_facebook = 2131165391;

    public static final int detpoi_social_googleplus = 2131165392;

    public static final int detpoi_social_pinterest = 2131165393;

    public static final int detpoi_social_sito = 2131165394;

    public static final int detpoi_social_tripadvisor = 2131165395;

    public static final int detpoi_social_twitter = 2131165396;

    public static final int detpoi_struttura_aperta = 2131165397;

    public static final int detpoi_struttura_chiusa = 2131165398;

    public static final int dettaglioNewsTitle = 2131165399;

    public static final int dummy_button = 2131165400;

    public static final int dummy_content = 2131165401;

    public static final int email = 2131165402;

    /**
     * The six err_ values span 2131165403 to 2131165408. errore_ws_request and the two errp_
     * values continue without a gap at 2131165409 to 2131165411.
     */
    public static final int err_chiudi = 2131165403;

    public static final int err_desc = 2131165404;

    public static final int err_noInternetMessage = 2131165405;

    public static final int err_noInternetTitle = 2131165406;

    public static final int err_opzioni = 2131165407;

    public static final int err_titolo = 2131165408;

    public static final int errore_ws_request = 2131165409;

    public static final int errp_pos = 2131165410;

    public static final int errp_ref = 2131165411;

    /**
     * lanvelor and lanvelor_site hold 2131165412 and 2131165413, directly after errp_ref at
     * 2131165411, and flag_description follows at 2131165414.
     */
    public static final int lanvelor = 2131165412;

    public static final int lanvelor_site = 2131165413;

    public static final int flag_description = 2131165414;

    public static final int gallery_no_image = 2131165415;

    public static final int hello_blank_fragment = 2131165416;

    public static final int hello_world = 2131165417;

    /**
     * The three home_ values, 2131165418 to 2131165420, are followed by the two ilm_ and two
     * ilmiocomune_ values at 2131165421 to 2131165424.
     */
    public static final int home_aggiornamento = 2131165418;

    public static final int home_error_internet = 2131165419;

    public static final int home_waiting_response = 2131165420;

    public static final int ilm_esplora = 2131165421;

    public static final int ilm_segui = 2131165422;

    public static final int ilmiocomune_tab1 = 2131165423;

    public static final int ilmiocomune_tab2 = 2131165424;

    /**
     * lazy_adapter_nonews and lazyadapter_nomorenews are neighbours at 2131165425 and 2131165426,
     * even though their prefixes are spelled differently.
     */
    public static final int lazy_adapter_nonews = 2131165425;

    public static final int lazyadapter_nomorenews = 2131165426;

    /**
     * Seventeen main_ fields run from 2131165427 to 2131165443. The four main_uscita_ ones,
     * 2131165438 to 2131165441, are adjacent, so one range test covers them.
     */
    public static final int main_activity_cityradar_noposition = 2131165427;

    public static final int main_activity_no_pref = 2131165428;

    public static final int main_aggiornamento_posizione = 2131165429;

    public static final int main_aggiornamentoincorso = 2131165430;

    public static final int main_localizzatoa = 2131165431;

    public static final int main_localizzatoa_attendi = 2131165432;

    public static final int main_posizionenonrilevata = 2131165433;

    public static final int main_ricerca_attorno_abilitata = 2131165434;

    public static final int main_ricerca_attorno_noposizione = 2131165435;

    public static final int main_ricerca_ovunque_abilitata = 2131165436;

    public static final int main_ricercaposizioneincorso = 2131165437;

    public static final int main_uscita_messaggio = 2131165438;

    public static final int main_uscita_no = 2131165439;

    public static final int main_uscita_si = 2131165440;

    public static final int main_uscita_titolo = 2131165441;

    public static final int main_verificagps_errore = 2131165442;

    public static final int main_verificaposizione = 2131165443;

    /**
     * Eighteen mappalista_ values span 2131165444 to 2131165461, including the five
     * mappalista_erroredati_ ones at 2131165449 to 2131165453.
     */
    public static final int mappalista_attendi_messaggio = 2131165444;

    public static final int mappalista_attendi_ricerca = 2131165445;

    public static final int mappalista_attendi_titolo = 2131165446;

    public static final int mappalista_attiva_gps = 2131165447;

    public static final int mappalista_errore = 2131165448;

    public static final int mappalista_erroredati_chiudi = 2131165449;

    public static final int mappalista_erroredati_messaggio = 2131165450;

    public static final int mappalista_erroredati_opzioni = 2131165451;

    public static final int mappalista_erroredati_riprova = 2131165452;

    public static final int mappalista_erroredati_titolo = 2131165453;

    public static final int mappalista_limiteraggiunto = 2131165454;

    public static final int mappalista_no_internet = 2131165455;

    public static final int mappalista_piu_poi = 2131165456;

    public static final int mappalista_piu_poi_errore = 2131165457;

    public static final int mappalista_piu_poi_limite = 2131165458;

    public static final int mappalista_ricerca_errore = 2131165459;

    public static final int mappalista_seleziona_destinazione = 2131165460;

    public static final int mappalista_titolo = 2131165461;

    /**
     * Four mappasegnalazione_ values follow directly at 2131165462 to 2131165465, one above the
     * last mappalista_ field.
     */
    public static final int mappasegnalazione_conferma_segnalazione = 2131165462;

    public static final int mappasegnalazione_conferma_segnalazione_ok = 2131165463;

    public static final int mappasegnalazione_suggerimentomarker = 2131165464;

    public static final int mappasegnalazione_titolo = 2131165465;

    public static final int marchio = 2131165466;

    /**
     * Six menu_ values run from 2131165467 to 2131165472, ending at menu_supporto.
     */
    public static final int menu_aggiorna = 2131165467;

    public static final int menu_condividi = 2131165468;

    public static final int menu_opzioni_categorie = 2131165469;

    public static final int menu_selezione_categorie = 2131165470;

    public static final int menu_settings = 2131165471;

    public static final int menu_supporto = 2131165472;

    public static final int migliora_il_poi = 2131165473;

    public static final int modifica = 2131165474;

    public static final int mr_ottieni = 2131165475;

    public static final int msa_annulla = 2131165476;

    public static final int msa_conferma = 2131165477;

    public static final int mwm_lista = 2131165478;

    public static final int nav_guidata = 2131165479;

    public static final int navigation_drawer_close = 2131165480;

    public static final int navigation_drawer_open = 2131165481;

    public static final int nessun_client_mail = 2131165482;

    public static final int no_description_detnews = 2131165483;

    /**
     * Twelve no_internet_ values run from 2131165484 to 2131165495. The first seven carry the
     * no_internet_activity_ prefix and end at 2131165490.
     */
    public static final int no_internet_activity_alert_chiudi = 2131165484;

    public static final int no_internet_activity_alert_messaggio = 2131165485;

    public static final int no_internet_activity_alert_opzioni = 2131165486;

    public static final int no_internet_activity_alert_titolo = 2131165487;

    public static final int no_internet_activity_controllo_connessione = 2131165488;

    public static final int no_internet_activity_errori_delay = 2131165489;

    public static final int no_internet_activity_titolo = 2131165490;

    public static final int no_internet_connessione = 2131165491;

    public static final int no_internet_one = 2131165492;

    public static final int no_internet_riprova = 2131165493;

    public static final int no_internet_two = 2131165494;

    public static final int no_internet_verifica = 2131165495;

    public static final int no_news_titolo = 2131165496;

    public static final int no_pref = 2131165497;

    public static final int no_streetview = 2131165498;

    public static final int no_title_detnews = 2131165499;

    public static final int nodest_radar = 2131165500;

    public static final int noncisonopoi_radar = 2131165501;

    public static final int notif_titolo = 2131165502;

    public static final int ok = 2131165503;

    public static final int opzioni = 2131165504;

    /**
     * From prefAddError through preferitiPoiDelete, eleven fields whose names start with pref take
     * 2131165505 to 2131165515. Their mixed-case names have no effect on numbering, which follows
     * position alone.
     */
    public static final int prefAddError = 2131165505;

    public static final int prefCittaRemove1 = 2131165506;

    public static final int prefCittaRemove2 = 2131165507;

    public static final int prefRemovePoiActivity = 2131165508;

    public static final int pref_activity_titolo = 2131165509;

    public static final int pref_detpoi_attendi = 2131165510;

    public static final int pref_detpoi_error = 2131165511;

    public static final int pref_tab1 = 2131165512;

    public static final int pref_tab2 = 2131165513;

    public static final int preferitiPoiAdd = 2131165514;

    public static final int preferitiPoiDelete = 2131165515;

    /**
     * prox_ and pulse_ each have three fields, 2131165516 to 2131165518 and 2131165519 to
     * 2131165521. A field's place within its trio is its distance from 2131165516 or from
     * 2131165519 respectively.
     */
    public static final int prox_error = 2131165516;

    public static final int prox_limite = 2131165517;

    public static final int prox_nocontent = 2131165518;

    public static final int pulse_errore = 2131165519;

    public static final int pulse_limite = 2131165520;

    public static final int pulse_nocontent = 2131165521;

    public static final int radar_attendi = 2131165522;

    public static final int radar_attendimessage = 2131165523;

    /**
     * Five reset_app_ fields, 2131165524 to 2131165528, are followed by seven ricerca_ fields,
     * 2131165529 to 2131165535.
     */
    public static final int reset_app_attendi = 2131165524;

    public static final int reset_app_chiudi = 2131165525;

    public static final int reset_app_message = 2131165526;

    public static final int reset_app_procedi = 2131165527;

    public static final int reset_app_titolo = 2131165528;

    public static final int ricerca_attendi = 2131165529;

    public static final int ricerca_attorno_a_te = 2131165530;

    public static final int ricerca_canale_nd = 2131165531;

    public static final int ricerca_intorno_a_me = 2131165532;

    public static final int ricerca_ora = 2131165533;

    public static final int ricerca_ovunque = 2131165534;

    public static final int ricerca_ovunque1 = 2131165535;

    public static final int ricezione_aggiornamenti = 2131165536;

    public static final int rilascia_il_marker = 2131165537;

    public static final int riprova = 2131165538;

    /**
     * search and the five names that extend it, ending with searchable_nointernet, form six
     * consecutive values from 2131165539 to 2131165544.
     */
    public static final int search = 2131165539;

    public static final int search_hint = 2131165540;

    public static final int search_in_city = 2131165541;

    public static final int search_settings = 2131165542;

    public static final int search_title = 2131165543;

    public static final int searchable_nointernet = 2131165544;

    public static final int segnala_con = 2131165545;

    public static final int segnalazione_mappa_spiegazione = 2131165546;

    public static final int segui_aggiungi_preferiti = 2131165547;

    public static final int seguici_anche_su = 2131165548;

    public static final int service_error_message = 2131165549;

    public static final int service_error_title = 2131165550;

    public static final int service_posta = 2131165551;

    public static final int servizi = 2131165552;

    /**
     * Six singlemap_detail_ values run from 2131165553 to 2131165558, including the three
     * esci_maps fields at 2131165553 to 2131165555.
     */
    public static final int singlemap_detail_esci_maps = 2131165553;

    public static final int singlemap_detail_esci_maps_annulla = 2131165554;

    public static final int singlemap_detail_esci_maps_prosegui = 2131165555;

    public static final int singlemap_detail_nogps = 2131165556;

    public static final int singlemap_detail_nointernet = 2131165557;

    public static final int singlemap_detail_titolo = 2131165558;

    /**
     * Seven slider_ values, 2131165559 to 2131165565, come right before the ten splash_ values,
     * 2131165566 to 2131165575.
     */
    public static final int slider_cityradar = 2131165559;

    public static final int slider_esplora = 2131165560;

    public static final int slider_ilmiocomune = 2131165561;

    public static final int slider_mytcm = 2131165562;

    public static final int slider_notifcenter = 2131165563;

    public static final int slider_panorama = 2131165564;

    public static final int slider_preferiti = 2131165565;

    public static final int splash_activity_message_no_primo_avvio = 2131165566;

    public static final int splash_activity_message_primo_avvio = 2131165567;

    public static final int splash_aggiornamento_db = 2131165568;

    public static final int splash_aggiornamentoicone = 2131165569;

    public static final int splash_getposition = 2131165570;

    public static final int splash_root_activity_message = 2131165571;

    public static final int splash_root_alert_messaggio = 2131165572;

    public static final int splash_root_alert_ok = 2131165573;

    public static final int splash_root_alert_titolo = 2131165574;

    public static final int splash_text_loading = 2131165575;

    public static final int store_picture_message = 2131165576;

    public static final int store_picture_title = 2131165577;

    /**
     * str_action1 through str_action3 take 2131165578 to 2131165580, so the digit in each name
     * equals its value minus 2131165577: 1, 2 and 3.
     */
    public static final int str_action1 = 2131165578;

    public static final int str_action2 = 2131165579;

    public static final int str_action3 = 2131165580;

    /**
     * Seventeen sup_ values run from 2131165581 to 2131165597. Six of them are each paired with a
     * _det twin one higher, for instance sup_blog at 2131165583 and sup_blog_det at 2131165584.
     */
    public static final int sup_assistenza = 2131165581;

    public static final int sup_assistenza_det = 2131165582;

    public static final int sup_blog = 2131165583;

    public static final int sup_blog_det = 2131165584;

    public static final int sup_doc = 2131165585;

    public static final int sup_foot = 2131165586;

    public static final int sup_ilnostrosito = 2131165587;

    public static final int sup_ilnostrosito_det = 2131165588;

    public static final int sup_link = 2131165589;

    public static final int sup_regole = 2131165590;

    public static final int sup_regole_det = 2131165591;

    public static final int sup_segnala = 2131165592;

    public static final int sup_segnala_det = 2131165593;

    public static final int sup_suggerimenti = 2131165594;

    public static final int sup_suggerimenti_det = 2131165595;

    public static final int sup_utenti = 2131165596;

    public static final int sup_version = 2131165597;

    /**
     * Five support_ values follow the sup_ run at 2131165598 to 2131165602, so the two prefixes
     * form one unbroken stretch of twenty-two numbers.
     */
    public static final int support_help_desk = 2131165598;

    public static final int support_mail = 2131165599;

    public static final int support_su = 2131165600;

    public static final int support_title = 2131165601;

    public static final int support_versione = 2131165602;

    public static final int tag = 2131165603;

    /**
     * Eleven tcl_ values span 2131165604 to 2131165614, running from tcl_1orafa to tcl_xorefa.
     */
    public static final int tcl_1orafa = 2131165604;

    public static final int tcl_adesso = 2131165605;

    public static final int tcl_get_more_news = 2131165606;

    public static final int tcl_news_error = 2131165607;

    public static final int tcl_piudiunannofa = 2131165608;

    public static final int tcl_piudiunasettimanfa = 2131165609;

    public static final int tcl_piudiunmesefa = 2131165610;

    public static final int tcl_pocofa = 2131165611;

    public static final int tcl_xgiornifa = 2131165612;

    public static final int tcl_xminutifa = 2131165613;

    public static final int tcl_xorefa = 2131165614;

    public static final int tcm_blog = 2131165615;

    public static final int tcm_site = 2131165616;

    public static final int tcm_uservoice = 2131165617;

    public static final int test_exec_req = 2131165618;

    public static final int testo_condividi = 2131165619;

    public static final int testo_segnalazione_errori = 2131165620;

    public static final int testo_wizard = 2131165621;

    public static final int tipologia_cucina = 2131165622;

    /**
     * title_activity_ is the longest run with one prefix here: forty-seven values from 2131165623
     * to 2131165669. It ends at title_activity_wizard2_fragment, which is the base plus 485.
     */
    public static final int title_activity_about = 2131165623;

    public static final int title_activity_activity_internet_active_ativity1 = 2131165624;

    public static final int title_activity_activity_tutorial = 2131165625;

    public static final int title_activity_arealol = 2131165626;

    public static final int title_activity_centro_notifiche = 2131165627;

    public static final int title_activity_check_cover = 2131165628;

    public static final int title_activity_covered = 2131165629;

    public static final int title_activity_dettaglio_news = 2131165630;

    public static final int title_activity_dettaglio_push = 2131165631;

    public static final int title_activity_explore = 2131165632;

    public static final int title_activity_fullscreen = 2131165633;

    public static final int title_activity_gpstracker = 2131165634;

    public static final int title_activity_il_mio_comune = 2131165635;

    public static final int title_activity_image_gallery = 2131165636;

    public static final int title_activity_internet_active_ativity = 2131165637;

    public static final int title_activity_json = 2131165638;

    public static final int title_activity_list_view = 2131165639;

    public static final int title_activity_main = 2131165640;

    public static final int title_activity_main_activity2 = 2131165641;

    public static final int title_activity_map = 2131165642;

    public static final int title_activity_map_results = 2131165643;

    public static final int title_activity_news_detail = 2131165644;

    public static final int title_activity_no_connectivity = 2131165645;

    public static final int title_activity_no_internet = 2131165646;

    public static final int title_activity_pre_wizard = 2131165647;

    public static final int title_activity_preferiti = 2131165648;

    public static final int title_activity_qrtest = 2131165649;

    public static final int title_activity_quick_return = 2131165650;

    public static final int title_activity_req_test = 2131165651;

    public static final int title_activity_sample = 2131165652;

    public static final int title_activity_search_result = 2131165653;

    public static final int title_activity_search_results = 2131165654;

    public static final int title_activity_single_contact = 2131165655;

    public static final int title_activity_single_poi_map_detail = 2131165656;

    public static final int title_activity_sm = 2131165657;

    public static final int title_activity_spinner_test = 2131165658;

    public static final int title_activity_task_panoramio = 2131165659;

    public static final int title_activity_task_yahoo = 2131165660;

    public static final int title_activity_test = 2131165661;

    public static final int title_activity_test2 = 2131165662;

    public static final int title_activity_waiting = 2131165663;

    public static final int title_activity_wiz_almost_go = 2131165664;

    public static final int title_activity_wiz_complete = 2131165665;

    public static final int title_activity_wiz_complete_no_cover = 2131165666;

    public static final int title_activity_wizard = 2131165667;

    public static final int title_activity_wizard1_fragment = 2131165668;

    public static final int title_activity_wizard2_fragment = 2131165669;

    /**
     * title_section1 through title_section3 take 2131165670 to 2131165672, so each name's digit
     * equals its value minus 2131165669.
     */
    public static final int title_section1 = 2131165670;

    public static final int title_section2 = 2131165671;

    public static final int title_section3 = 2131165672;

    public static final int titolo_orario = 2131165673;

    public static final int trip_city_life_more = 2131165674;

    /**
     * Eight tut_ values, 2131165675 to 2131165682, are followed by tutorial_2_text and
     * tutorial_3_text at 2131165683 and 2131165684.
     */
    public static final int tut_completata = 2131165675;

    public static final int tut_confComplete = 2131165676;

    public static final int tut_configurazione = 2131165677;

    public static final int tut_iniziamo = 2131165678;

    public static final int tut_primo = 2131165679;

    public static final int tut_salta = 2131165680;

    public static final int tut_scrittaSfondoVerde = 2131165681;

    public static final int tut_secondo = 2131165682;

    public static final int tutorial_2_text = 2131165683;

    public static final int tutorial_3_text = 2131165684;

    public static final int verificato_un_errore = 2131165685;

    public static final int waiting_aggiornamento = 2131165686;

    public static final int waiting_bentornato = 2131165687;

    public static final int wallet_buy_button_place_holder = 2131165688;

    /**
     * Seven wiz_ values span 2131165689 to 2131165695, and the four wizard-prefixed ones that
     * follow take 2131165696 to 2131165699.
     */
    public static final int wiz_aspettaconf = 2131165689;

    public static final int wiz_attendi = 2131165690;

    public static final int wiz_button = 2131165691;

    public static final int wiz_complete_testo = 2131165692;

    public static final int wiz_copertura_positiva = 2131165693;

    public static final int wiz_testo = 2131165694;

    public static final int wiz_titolo = 2131165695;

    public static final int wizard1_bentornato = 2131165696;

    public static final int wizard_comune_non_valido = 2131165697;

    public static final int wizard_dev_access = 2131165698;

    public static final int wizard_non_e_un_comune = 2131165699;

    /**
     * The four wizf_ values close the sequence at 2131165700 to 2131165703.
     */
    public static final int wizf_conf = 2131165700;

    public static final int wizf_loc = 2131165701;

    public static final int wizf_no = 2131165702;

    /**
     * Largest value: the base plus 519, and 16317944 below Integer.MAX_VALUE. Subtracting
     * 2131165184 from any field therefore gives an index from 0 to 519 without overflow.
     */
    public static final int wizf_si = 2131165703;
}
