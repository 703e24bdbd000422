/*
 * Holds named int constants, one per entry, that other classes pass where an Android API expects a
 * string resource id; FavoriteRoutesAdapter, for example, gives show_in_map to Snackbar.make. Each
 * field is static final and set from a literal, so Java treats it as a compile-time constant and
 * copies the number into every class that uses it. Changing a value here reaches those classes
 * only when they are compiled again. Each number has meaning only if it matches the resource table
 * packaged with the app; a number with no matching resource makes the lookup throw
 * Resources.NotFoundException when the text is loaded.
 */
package app.map.icon;

/**
 * Every member is a static field, so the constants are read through the class name, as in
 * StringIds.show_in_map, and no instance is needed.
 */
public final class  StringIds {
    public static final int A = 2131886080;
    public static final int B = 2131886081;
    /**
     * License and License_label differ only by the _label suffix and sit one apart in value. The
     * same pattern holds for company_name, e_mail, legal_address and phone_number, each next to
     * its _label entry.
     */
    public static final int License = 2131886082;
    public static final int License_label = 2131886083;
    /**
     * The 27 abc_ constants run without a gap, from abc_action_bar_home_description to
     * abc_toolbar_collapse_description, each one higher than the last.
     */
    public static final int abc_action_bar_home_description = 2131886084;
    public static final int abc_action_bar_up_description = 2131886085;
    public static final int abc_action_menu_overflow_description = 2131886086;
    public static final int abc_action_mode_done = 2131886087;
    public static final int abc_activity_chooser_view_see_all = 2131886088;
    public static final int abc_activitychooserview_choose_application = 2131886089;
    public static final int abc_capital_off = 2131886090;
    public static final int abc_capital_on = 2131886091;
    public static final int abc_menu_alt_shortcut_label = 2131886092;
    public static final int abc_menu_ctrl_shortcut_label = 2131886093;
    public static final int abc_menu_delete_shortcut_label = 2131886094;
    public static final int abc_menu_enter_shortcut_label = 2131886095;
    public static final int abc_menu_function_shortcut_label = 2131886096;
    public static final int abc_menu_meta_shortcut_label = 2131886097;
    public static final int abc_menu_shift_shortcut_label = 2131886098;
    public static final int abc_menu_space_shortcut_label = 2131886099;
    public static final int abc_menu_sym_shortcut_label = 2131886100;
    public static final int abc_prepend_shortcut_label = 2131886101;
    public static final int abc_search_hint = 2131886102;
    public static final int abc_searchview_description_clear = 2131886103;
    public static final int abc_searchview_description_query = 2131886104;
    public static final int abc_searchview_description_search = 2131886105;
    public static final int abc_searchview_description_submit = 2131886106;
    public static final int abc_searchview_description_voice = 2131886107;
    public static final int abc_shareactionprovider_share_with = 2131886108;
    public static final int abc_shareactionprovider_share_with_application = 2131886109;
    public static final int abc_toolbar_collapse_description = 2131886110;
    /**
     * about is the plain counterpart of upper_about further down.
     */
    public static final int about = 2131886111;
    public static final int agree = 2131886115;
    public static final int app_name = 2131886116;
    /**
     * app_name_title and dev_name_title pair with app_name and dev_name in the same way the _label
     * entries pair with their base names.
     */
    public static final int app_name_title = 2131886117;
    public static final int appbar_scrolling_view_behavior = 2131886118;
    public static final int bottom_sheet_behavior = 2131886120;
    public static final int bus_number_name = 2131886123;
    public static final int cancel = 2131886124;
    public static final int character_counter_content_description = 2131886125;
    public static final int character_counter_overflowed_content_description = 2131886126;
    public static final int character_counter_pattern = 2131886127;
    public static final int chip_text = 2131886128;
    public static final int clear_text_end_icon_content_description = 2131886130;
    /**
     * The fifteen common_google_play_services_ constants take consecutive values. The other
     * common_ entries, common_open_on_phone and the two common_signin_button_text entries, follow
     * them directly.
     */
    public static final int common_google_play_services_enable_button = 2131886134;
    public static final int common_google_play_services_enable_text = 2131886135;
    public static final int common_google_play_services_enable_title = 2131886136;
    public static final int common_google_play_services_install_button = 2131886137;
    public static final int common_google_play_services_install_text = 2131886138;
    public static final int common_google_play_services_install_title = 2131886139;
    public static final int common_google_play_services_notification_channel_name = 2131886140;
    public static final int common_google_play_services_notification_ticker = 2131886141;
    public static final int common_google_play_services_unknown_issue = 2131886142;
    public static final int common_google_play_services_unsupported_text = 2131886143;
    public static final int common_google_play_services_update_button = 2131886144;
    public static final int common_google_play_services_update_text = 2131886145;
    public static final int common_google_play_services_update_title = 2131886146;
    public static final int common_google_play_services_updating_text = 2131886147;
    public static final int common_google_play_services_wear_update_text = 2131886148;
    public static final int common_open_on_phone = 2131886149;
    public static final int common_signin_button_text = 2131886150;
    public static final int common_signin_button_text_long = 2131886151;
    public static final int company_name = 2131886152;
    public static final int company_name_label = 2131886153;
    public static final int cost = 2131886156;
    public static final int default_notification_channel_id = 2131886158;
    public static final int default_web_client_id = 2131886159;
    public static final int dev_name = 2131886160;
    public static final int dev_name_title = 2131886161;
    public static final int disable_ads = 2131886163;
    public static final int done = 2131886164;
    public static final int e_mail = 2131886165;
    public static final int e_mail_label = 2131886166;
    /**
     * The error_ constants run consecutively from error_city_not_load to error_vehicle_not_load,
     * with error_icon_content_description among them.
     */
    public static final int error_city_not_load = 2131886169;
    public static final int error_city_not_select = 2131886170;
    public static final int error_data_load = 2131886171;
    public static final int error_icon_content_description = 2131886172;
    public static final int error_routes_not_load = 2131886173;
    public static final int error_transportType_not_load = 2131886174;
    public static final int error_vehicle_not_load = 2131886175;
    public static final int exit_double_click = 2131886176;
    public static final int exposed_dropdown_menu_content_description = 2131886179;
    public static final int fab_transformation_scrim_behavior = 2131886180;
    public static final int fab_transformation_sheet_behavior = 2131886181;
    public static final int faq = 2131886182;
    public static final int favorite = 2131886183;
    public static final int fcm_fallback_notification_channel_label = 2131886185;
    public static final int feedback_title = 2131886186;
    /**
     * Only the int id is stored here, not the text itself.
     */
    public static final int firebase_database_url = 2131886189;
    public static final int gcm_defaultSenderId = 2131886190;
    public static final int go_map = 2131886191;
    public static final int google_api_key = 2131886192;
    public static final int google_app_id = 2131886193;
    public static final int google_crash_reporting_api_key = 2131886194;
    public static final int google_storage_bucket = 2131886195;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886198;
    public static final int icon_content_description = 2131886199;
    public static final int legal_address = 2131886201;
    public static final int legal_address_label = 2131886202;
    public static final int map = 2131886204;
    /**
     * The 32 mtrl_ constants are consecutive, and every one after the first three begins with
     * mtrl_picker_.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886207;
    public static final int mtrl_chip_close_icon_content_description = 2131886208;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886209;
    public static final int mtrl_picker_a11y_next_month = 2131886210;
    public static final int mtrl_picker_a11y_prev_month = 2131886211;
    public static final int mtrl_picker_announce_current_selection = 2131886212;
    public static final int mtrl_picker_cancel = 2131886213;
    public static final int mtrl_picker_confirm = 2131886214;
    public static final int mtrl_picker_date_format = 2131886215;
    public static final int mtrl_picker_date_format_without_year = 2131886216;
    public static final int mtrl_picker_date_header_selected = 2131886217;
    public static final int mtrl_picker_date_header_title = 2131886218;
    public static final int mtrl_picker_date_header_unselected = 2131886219;
    public static final int mtrl_picker_day_of_week_column_header = 2131886220;
    public static final int mtrl_picker_invalid_format = 2131886221;
    public static final int mtrl_picker_invalid_range = 2131886222;
    public static final int mtrl_picker_navigate_to_year_description = 2131886223;
    public static final int mtrl_picker_out_of_range = 2131886224;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886225;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886226;
    public static final int mtrl_picker_range_header_selected = 2131886227;
    public static final int mtrl_picker_range_header_title = 2131886228;
    public static final int mtrl_picker_range_header_unselected = 2131886229;
    public static final int mtrl_picker_save = 2131886230;
    public static final int mtrl_picker_text_input_date_format = 2131886231;
    public static final int mtrl_picker_text_input_date_hint = 2131886232;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886233;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886234;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886235;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886236;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886237;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886238;
    /**
     * navigation_drawer_close and navigation_drawer_open are a pair with adjacent values.
     */
    public static final int navigation_drawer_close = 2131886239;
    public static final int navigation_drawer_open = 2131886240;
    public static final int need_reboot = 2131886242;
    public static final int password_toggle_content_description = 2131886247;
    public static final int path_password_eye = 2131886248;
    public static final int path_password_eye_mask_strike_through = 2131886249;
    public static final int path_password_eye_mask_visible = 2131886250;
    public static final int path_password_strike_through = 2131886251;
    public static final int phone_number = 2131886252;
    public static final int phone_number_label = 2131886253;
    public static final int privacy_policy = 2131886255;
    public static final int progress_dialog_msg = 2131886256;
    public static final int project_id = 2131886257;
    public static final int return_new_version = 2131886262;
    public static final int routes = 2131886267;
    public static final int s1 = 2131886269;
    public static final int s2 = 2131886270;
    public static final int s3 = 2131886271;
    public static final int s4 = 2131886272;
    public static final int s5 = 2131886273;
    public static final int s6 = 2131886274;
    public static final int s7 = 2131886275;
    /**
     * Values otherwise rise with declaration order, but select_city is larger than the
     * search_menu_title below it, so list position says nothing about value order.
     */
    public static final int select_city = 2131886278;
    public static final int search_menu_title = 2131886277;
    public static final int send_mail_info = 2131886280;
    /**
     * Used by FavoriteRoutesAdapter as the text of its indefinite Snackbar.
     */
    public static final int show_in_map = 2131886283;
    public static final int status_bar_notification_info_overflow = 2131886284;
    public static final int stop_label = 2131886285;
    public static final int stops = 2131886286;
    public static final int str_continue = 2131886287;
    /**
     * The three subscription_title_ constants are consecutive.
     */
    public static final int subscription_title_1 = 2131886289;
    public static final int subscription_title_2 = 2131886290;
    public static final int subscription_title_3 = 2131886291;
    public static final int support_mail = 2131886294;
    /**
     * taxi_number_name, tram_number_name and trolleybus_number_name, together with bus_number_name
     * above, use the same four transport words as the type_ constants below.
     */
    public static final int taxi_number_name = 2131886296;
    public static final int tram_number_name = 2131886299;
    public static final int trolleybus_number_name = 2131886302;
    /**
     * type_bus, type_taxi, type_tram and type_trolleybus take four consecutive values.
     */
    public static final int type_bus = 2131886303;
    public static final int type_taxi = 2131886304;
    public static final int type_tram = 2131886305;
    public static final int type_trolleybus = 2131886306;
    /**
     * upper_about, upper_faq, upper_favorite, upper_map, upper_routes and upper_select_city each
     * have a plain counterpart without the upper_ prefix in this class, while upper_new_version
     * has none.
     */
    public static final int upper_about = 2131886307;
    public static final int upper_faq = 2131886308;
    public static final int upper_favorite = 2131886309;
    public static final int upper_map = 2131886310;
    public static final int upper_new_version = 2131886311;
    public static final int upper_routes = 2131886312;
    public static final int upper_select_city = 2131886313;
    /**
     * user_agreement holds the largest value in the class. Across the whole class no two constants
     * share a value, so each name picks out a different resource.
     */
    public static final int user_agreement = 2131886314;
}
