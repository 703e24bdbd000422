/*
 * Holds over four hundred public static final int constants and no behaviour: nothing in the class
 * reads, computes or changes them, so every use of them lives in the code that names them. Each is
 * a compile-time constant, so javac copies the literal into every class that references it, and a
 * value changed here takes effect elsewhere only once those classes are recompiled. The values lie
 * between 2131361793 and 2131362376 and no two are equal. The declaration order is not numeric
 * order, and the numbers have gaps, so callers must go by name and never by arithmetic on the
 * values.
 */
package app.map.icon;

/**
 * The class is final, so no subclass can add to or hide these names, and every member but the
 * empty constructor is static. All the values are distinct, so any of these names can share one
 * switch as case labels; a repeated value there would be a compile error rather than a silent
 * clash.
 */
public final class ViewIds {

    
    /**
     * Opens a run whose values rise, mostly by one, from 2131361841 up to
     * bottomSheetStopInfo_tv_name at 2131361898; inside this run, source order and value order
     * agree.
     */
    public static final int actionBar_title = 2131361841;
    public static final int actionMenu_mi_cancel = 2131361842;
    public static final int actionMenu_mi_done = 2131361843;
    public static final int actionMenu_mi_goMap = 2131361844;
    public static final int action_bar = 2131361845;
    public static final int action_bar_activity_content = 2131361846;
    public static final int action_bar_container = 2131361847;
    public static final int action_bar_root = 2131361848;
    public static final int action_bar_spinner = 2131361849;
    public static final int action_bar_subtitle = 2131361850;
    public static final int action_bar_title = 2131361851;
    public static final int action_container = 2131361852;
    public static final int action_context_bar = 2131361853;
    public static final int action_divider = 2131361854;
    public static final int action_image = 2131361855;
    public static final int action_menu_divider = 2131361856;
    public static final int action_menu_presenter = 2131361857;
    public static final int action_mode_bar = 2131361858;
    public static final int action_mode_bar_stub = 2131361859;
    public static final int action_mode_close_button = 2131361860;
    public static final int action_text = 2131361861;
    public static final int actions = 2131361862;
    public static final int activity_chooser_view_content = 2131361863;
    public static final int adView = 2131361864;
    public static final int add = 2131361865;
    /**
     * The values skip here: add is 2131361865 and adjust_height is 2131361867, and no constant in
     * this class holds 2131361866, so code must not find a neighbouring constant by adding one to
     * another.
     */
    public static final int adjust_height = 2131361867;
    public static final int adjust_width = 2131361868;
    public static final int alertTitle = 2131361869;
    public static final int aligned = 2131361870;
    /**
     * Another skip: aligned is 2131361870 and amu_text is 2131361873, three apart, while amu_text
     * to animateToEnd is one apart.
     */
    public static final int amu_text = 2131361873;
    public static final int animateToEnd = 2131361874;
    public static final int animateToStart = 2131361875;
    public static final int anticipate = 2131361876;
    public static final int appbar = 2131361877;
    public static final int asConfigured = 2131361878;
    public static final int async = 2131361879;
    public static final int auto = 2131361880;
    public static final int autoComplete = 2131361881;
    public static final int autoCompleteToEnd = 2131361882;
    public static final int autoCompleteToStart = 2131361883;
    /**
     * baseline at 2131361885 sits two above autoCompleteToStart and two below blocking, so even
     * close neighbours in the list can differ by more than one.
     */
    public static final int baseline = 2131361885;
    public static final int blocking = 2131361887;
    public static final int bottom = 2131361888;
    public static final int bottomSheetRouteInfo_frame_directions = 2131361889;
    public static final int bottomSheetRouteInfo_isFavorite = 2131361890;
    public static final int bottomSheetRouteInfo_root = 2131361891;
    public static final int bottomSheetRouteInfo_tv_cost = 2131361892;
    public static final int bottomSheetRouteInfo_tv_number = 2131361893;
    public static final int bottomSheetStopInfo_coordinatorLayout = 2131361894;
    public static final int bottomSheetStopInfo_isFavorite = 2131361895;
    public static final int bottomSheetStopInfo_root = 2131361896;
    public static final int bottomSheetStopInfo_rv_comings = 2131361897;
    public static final int bottomSheetStopInfo_tv_name = 2131361898;
    /**
     * BOTTOM_END and BOTTOM_START break the rising order: at 2131361793 and 2131361794 they are
     * lower than every constant above them, so a range test such as value >= actionBar_title would
     * leave these two out, and list position says nothing about relative size.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * bounce picks the rise back up at 2131361900, two above bottomSheetStopInfo_tv_name at
     * 2131361898.
     */
    public static final int bounce = 2131361900;
    public static final int browser_actions_header_text = 2131361901;
    public static final int browser_actions_menu_item_icon = 2131361902;
    public static final int browser_actions_menu_item_text = 2131361903;
    public static final int browser_actions_menu_items = 2131361904;
    public static final int browser_actions_menu_view = 2131361905;
    public static final int btnAgree = 2131361911;
    public static final int btnCancel = 2131361912;
    public static final int buttonPanel = 2131361913;
    public static final int cancel_action = 2131361914;
    public static final int cancel_button = 2131361915;
    public static final int center = 2131361916;
    public static final int chain = 2131361919;
    public static final int checkbox = 2131361921;
    public static final int checked = 2131361922;
    public static final int chip = 2131361923;
    public static final int chip_group = 2131361924;
    public static final int chronometer = 2131361925;
    public static final int cityItem_rb_select = 2131361926;
    public static final int cityItem_tv_name = 2131361927;
    public static final int clear_text = 2131361928;
    /**
     * The comingItemView names run without gaps from 2131361932 to 2131361937, and the two
     * comingItem names continue at 2131361938 and 2131361939, so names that sort apart can still
     * hold adjacent values.
     */
    public static final int comingItemView_cb_isChecked = 2131361932;
    public static final int comingItemView_direction = 2131361933;
    public static final int comingItemView_icon = 2131361934;
    public static final int comingItemView_name = 2131361935;
    public static final int comingItemView_root = 2131361936;
    public static final int comingItemView_time = 2131361937;
    public static final int comingItem_tv_hour = 2131361938;
    public static final int comingItem_tv_minuteList = 2131361939;
    public static final int confirm_button = 2131361940;
    public static final int container = 2131361941;
    public static final int content = 2131361942;
    public static final int contentMain_frame_main = 2131361943;
    public static final int contentPanel = 2131361944;
    public static final int coordinator = 2131361947;

    /**
     * These four upper-case names drop back below every camel-case value above them: NO_DEBUG is
     * 2131361798, then SHOW_ALL jumps to 2131361800, skipping one, and SHOW_PATH and SHOW_PROGRESS
     * follow at 2131361801 and 2131361802.
     */
    public static final int NO_DEBUG = 2131361798;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;

    /**
     * TOP_END opens a run from 2131361804 up to action0 at 2131361840, one below actionBar_title
     * at 2131361841, so sorted by value this whole block would come before the head of the class.
     */
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    public static final int accelerate = 2131361806;
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The 32 accessibility_custom_action constants hold the unbroken range 2131361808 to
     * 2131361839, but values follow the text order of the names, not the number in them: _0 plus 2
     * gives 2131361810, which is _10, while _2 is 2131361820. Working out the Nth constant as _0
     * plus N therefore gives the wrong constant for every N from 2 to 31; only _0 and _1 land on
     * their own offsets.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    /**
     * accessibility_custom_action_2 comes after _19 in this text order, which is why it holds
     * 2131361820, twelve above _0.
     */
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * action0 closes the run at 2131361840; the next constant starts a separate run, and the
     * values between 2131361840 and 2131361948 sit in the runs listed earlier in the class.
     */
    public static final int action0 = 2131361840;
    /**
     * cos opens the last and longest run, rising from 2131361948, one above coordinator at
     * 2131361947, to wrap_content at 2131362376 at the end of the class, with gaps along the way.
     */
    public static final int cos = 2131361948;
    public static final int custom = 2131361949;
    public static final int customPanel = 2131361950;
    public static final int cut = 2131361951;
    public static final int dark = 2131361952;
    public static final int date_picker_actions = 2131361954;
    public static final int decelerate = 2131361955;
    public static final int decelerateAndComplete = 2131361956;
    public static final int decor_content_parent = 2131361957;
    public static final int default_activity_button = 2131361958;
    public static final int deltaRelative = 2131361959;
    public static final int design_bottom_sheet = 2131361960;
    public static final int design_menu_item_action_area = 2131361961;
    public static final int design_menu_item_action_area_stub = 2131361962;
    public static final int design_menu_item_text = 2131361963;
    public static final int design_navigation_view = 2131361964;
    public static final int dialog_button = 2131361965;
    public static final int directionItem_isSelect = 2131361968;
    public static final int directionItem_tv_start = 2131361969;
    public static final int directionItem_tv_stop = 2131361970;
    public static final int dragDown = 2131361972;
    public static final int dragLeft = 2131361973;
    public static final int dragRight = 2131361974;
    public static final int dragUp = 2131361975;
    /**
     * The drawer names run without gaps from 2131361976 to 2131361985; they still have to be named
     * one by one, since nothing here marks where such a block begins or ends.
     */
    public static final int drawer_adView_container = 2131361976;
    public static final int drawer_layout = 2131361977;
    public static final int drawer_mi_about = 2131361978;
    public static final int drawer_mi_disable_ads = 2131361979;
    public static final int drawer_mi_faq = 2131361980;
    public static final int drawer_mi_favorite = 2131361981;
    public static final int drawer_mi_map = 2131361982;
    public static final int drawer_mi_new_version = 2131361983;
    public static final int drawer_mi_routes = 2131361984;
    public static final int drawer_mi_selectCity = 2131361985;
    public static final int dropdown_menu = 2131361986;
    public static final int easeIn = 2131361987;
    public static final int easeInOut = 2131361988;
    public static final int easeOut = 2131361989;
    public static final int edit_query = 2131361990;
    public static final int end = 2131361991;
    public static final int end_padder = 2131361992;
    public static final int expand_activities_button = 2131361996;
    public static final int expanded_menu = 2131361997;
    public static final int fade = 2131361998;
    public static final int faqSubitemView_text = 2131361999;
    public static final int favoriteRoutesItem_cb_isChecked = 2131362003;
    public static final int favoriteRoutesItem_icon = 2131362004;
    public static final int favoriteRoutesItem_root = 2131362005;
    public static final int favoriteRoutesItem_tv_name = 2131362006;
    public static final int favoriteStopsItem_name = 2131362007;
    public static final int favoriteStopsItem_root = 2131362008;
    public static final int fill = 2131362009;
    public static final int filled = 2131362012;
    public static final int filter_chip = 2131362013;
    public static final int fixed = 2131362015;
    public static final int flip = 2131362016;
    public static final int forever = 2131362017;
    /**
     * The fragment names from fragmentAbout_privacyPolicy to fragmentTransportType_root hold 25
     * unbroken values, 2131362018 to 2131362042, and then ghost_view skips to 2131362044.
     */
    public static final int fragmentAbout_privacyPolicy = 2131362018;
    public static final int fragmentAbout_sendMail = 2131362019;
    public static final int fragmentAbout_support = 2131362020;
    public static final int fragmentAbout_userAgreement = 2131362021;
    public static final int fragmentCitySelect_list_cities = 2131362022;
    public static final int fragmentComing_list_coming = 2131362023;
    public static final int fragmentDirectionSelect_list_directions = 2131362024;
    public static final int fragmentFaq_faq = 2131362025;
    public static final int fragmentFavoriteRoutes_list_routes = 2131362026;
    public static final int fragmentFavoriteRoutes_root = 2131362027;
    public static final int fragmentFavoriteStops_list = 2131362028;
    public static final int fragmentFavorite_tabLayout_tabs = 2131362029;
    /**
     * Callers compile against this exact spelling, so renaming it breaks each reference at compile
     * time even though the value stays the same.
     */
    public static final int fragmentFavorites_viewPAger_conteiner = 2131362030;
    public static final int fragmentMap_frame_map = 2131362031;
    public static final int fragmentMap_frame_typeSelector = 2131362032;
    public static final int fragmentRouteGrid_swipe_root = 2131362033;
    public static final int fragmentRouteInfo_directionInfo = 2131362034;
    public static final int fragmentRouteInfo_tv_start = 2131362035;
    public static final int fragmentRouteInfo_tv_stop = 2131362036;
    public static final int fragmentRouteInfo_tv_stopList = 2131362037;
    public static final int fragmentRoutes_frame_typeSelector = 2131362038;
    public static final int fragmentRoutes_grid_routeList = 2131362039;
    public static final int fragmentTransportTypeSelector_tabLayout = 2131362040;
    public static final int fragmentTransportType_appBar = 2131362041;
    public static final int fragmentTransportType_root = 2131362042;
    public static final int ghost_view = 2131362044;
    public static final int gone = 2131362045;
    public static final int group_divider = 2131362048;
    public static final int home = 2131362051;
    public static final int hybrid = 2131362053;
    public static final int icon = 2131362054;
    public static final int icon_group = 2131362056;
    public static final int icon_only = 2131362057;
    public static final int ignore = 2131362059;
    public static final int image = 2131362060;
    /**
     * imageView to imageView5 hold 2131362061 to 2131362065 in suffix order, unlike the
     * accessibility constants, but code that builds one from another by offset would depend on
     * this exact arrangement.
     */
    public static final int imageView = 2131362061;
    public static final int imageView2 = 2131362062;
    public static final int imageView3 = 2131362063;
    public static final int imageView4 = 2131362064;
    public static final int imageView5 = 2131362065;
    public static final int info = 2131362066;
    public static final int invisible = 2131362067;
    public static final int italic = 2131362068;
    public static final int item_touch_helper_previous_elevation = 2131362069;
    public static final int jumpToEnd = 2131362070;
    public static final int jumpToStart = 2131362071;
    public static final int labeled = 2131362072;
    public static final int largeLabel = 2131362073;
    public static final int layout = 2131362074;
    public static final int left = 2131362075;
    public static final int light = 2131362076;
    /**
     * line1 and line3 hold the adjacent values 2131362077 and 2131362078, so adjacent values don't
     * imply adjacent name suffixes.
     */
    public static final int line1 = 2131362077;
    public static final int line3 = 2131362078;
    public static final int linear = 2131362079;
    public static final int listMode = 2131362080;
    public static final int list_item = 2131362081;
    /**
     * mapAdView at 2131362085 is four above list_item at 2131362081.
     */
    public static final int mapAdView = 2131362085;
    public static final int mapIconView_color = 2131362086;
    public static final int mapIconView_route = 2131362087;
    /**
     * masked at 2131362105 is eighteen above mapIconView_route at 2131362087.
     */
    public static final int masked = 2131362105;
    public static final int media_actions = 2131362106;
    public static final int message = 2131362107;
    public static final int mini = 2131362109;
    public static final int month_grid = 2131362110;
    public static final int month_navigation_bar = 2131362111;
    public static final int month_navigation_fragment_toggle = 2131362112;
    public static final int month_navigation_next = 2131362113;
    public static final int month_navigation_previous = 2131362114;
    public static final int month_title = 2131362115;
    public static final int mtrl_calendar_day_selector_frame = 2131362116;
    public static final int mtrl_calendar_days_of_week = 2131362117;
    public static final int mtrl_calendar_frame = 2131362118;
    public static final int mtrl_calendar_months = 2131362119;
    public static final int mtrl_calendar_selection_frame = 2131362120;
    public static final int mtrl_calendar_text_input_frame = 2131362121;
    public static final int mtrl_calendar_year_selector_frame = 2131362122;
    public static final int mtrl_card_checked_layer_id = 2131362123;
    public static final int mtrl_child_content_container = 2131362124;
    public static final int mtrl_internal_children_alpha_tag = 2131362125;
    public static final int mtrl_picker_fullscreen = 2131362126;
    public static final int mtrl_picker_header = 2131362127;
    public static final int mtrl_picker_header_selection_text = 2131362128;
    public static final int mtrl_picker_header_title_and_selection = 2131362129;
    public static final int mtrl_picker_header_toggle = 2131362130;
    public static final int mtrl_picker_text_input_date = 2131362131;
    public static final int mtrl_picker_text_input_range_end = 2131362132;
    public static final int mtrl_picker_text_input_range_start = 2131362133;
    public static final int mtrl_picker_title_text = 2131362134;
    public static final int multiply = 2131362135;
    public static final int nav_view = 2131362136;
    public static final int navigation_header_container = 2131362137;
    public static final int none = 2131362140;
    public static final int normal = 2131362141;
    public static final int notification_background = 2131362142;
    public static final int notification_main_column = 2131362143;
    public static final int notification_main_column_container = 2131362144;
    public static final int off = 2131362145;
    public static final int on = 2131362146;
    public static final int outline = 2131362149;
    public static final int packed = 2131362150;
    public static final int parallax = 2131362151;
    public static final int parent = 2131362152;
    public static final int parentPanel = 2131362153;
    public static final int parentRelative = 2131362154;
    public static final int parent_matrix = 2131362155;
    public static final int password_toggle = 2131362156;
    public static final int path = 2131362157;
    public static final int pathRelative = 2131362158;
    public static final int percent = 2131362160;
    public static final int pin = 2131362161;
    public static final int position = 2131362162;
    public static final int postLayout = 2131362163;
    public static final int privacyPolicy = 2131362164;
    public static final int progress_circular = 2131362165;
    public static final int progress_horizontal = 2131362166;
    /**
     * radio at 2131362176 is ten above progress_horizontal at 2131362166.
     */
    public static final int radio = 2131362176;
    public static final int rectangles = 2131362178;
    public static final int reverseSawtooth = 2131362180;
    public static final int right = 2131362181;
    public static final int right_icon = 2131362182;
    public static final int right_side = 2131362183;
    public static final int rounded = 2131362184;
    /**
     * routeItemView_tv_route at 2131362198 sits fourteen above rounded at 2131362184, and
     * satellite follows ten above it at 2131362208.
     */
    public static final int routeItemView_tv_route = 2131362198;
    public static final int satellite = 2131362208;
    public static final int save_image_matrix = 2131362209;
    public static final int save_non_transition_alpha = 2131362210;
    public static final int save_scale_type = 2131362211;
    public static final int sawtooth = 2131362212;
    public static final int scale = 2131362213;
    public static final int screen = 2131362216;
    public static final int scrollIndicatorDown = 2131362218;
    public static final int scrollIndicatorUp = 2131362219;
    public static final int scrollView = 2131362220;
    public static final int scrollable = 2131362221;
    public static final int search_badge = 2131362222;
    public static final int search_bar = 2131362223;
    public static final int search_button = 2131362224;
    public static final int search_close_btn = 2131362225;
    public static final int search_edit_frame = 2131362226;
    public static final int search_go_btn = 2131362227;
    public static final int search_mag_icon = 2131362228;
    public static final int search_plate = 2131362229;
    public static final int search_src_text = 2131362230;
    public static final int search_voice_btn = 2131362231;
    public static final int select_dialog_listview = 2131362236;
    public static final int selected = 2131362237;
    /**
     * This is the widest step in the last run: selected is 2131362237 and shortcut is 2131362263,
     * twenty-six apart.
     */
    public static final int shortcut = 2131362263;
    public static final int sin = 2131362267;
    public static final int slide = 2131362269;
    public static final int smallLabel = 2131362270;
    public static final int snackbar_action = 2131362271;
    public static final int snackbar_text = 2131362272;
    public static final int spacer = 2131362275;
    public static final int spline = 2131362277;
    public static final int split_action_bar = 2131362278;
    public static final int spread = 2131362279;
    public static final int spread_inside = 2131362280;
    public static final int square = 2131362281;
    public static final int src_atop = 2131362282;
    public static final int src_in = 2131362283;
    public static final int src_over = 2131362284;
    public static final int standard = 2131362285;
    public static final int start = 2131362286;
    public static final int startHorizontal = 2131362287;
    public static final int startVertical = 2131362288;
    public static final int staticLayout = 2131362289;
    public static final int staticPostLayout = 2131362290;
    public static final int status_bar_latest_event_content = 2131362295;
    public static final int stop = 2131362296;
    public static final int stopIconView_color = 2131362297;
    public static final int stopIconView_route = 2131362298;
    public static final int stopItem_icon = 2131362299;
    public static final int stopItem_tv_label = 2131362300;
    public static final int stopItem_tv_name = 2131362301;
    public static final int stretch = 2131362304;
    public static final int submenuarrow = 2131362305;
    public static final int submit_area = 2131362306;
    public static final int subscriptionDialog_rv_list = 2131362307;
    public static final int subscriptionDialog_tv_title_1 = 2131362308;
    public static final int subscriptionDialog_tv_title_2 = 2131362309;
    public static final int subscriptionDialog_tv_title_3 = 2131362310;
    public static final int subscription_container = 2131362311;
    public static final int subscription_tv_description = 2131362312;
    public static final int subscription_tv_name = 2131362313;
    public static final int subscription_tv_price = 2131362314;
    public static final int tabMode = 2131362316;
    /**
     * The eight tag_ names run without gaps from 2131362317 to 2131362324.
     */
    public static final int tag_accessibility_actions = 2131362317;
    public static final int tag_accessibility_clickable_spans = 2131362318;
    public static final int tag_accessibility_heading = 2131362319;
    public static final int tag_accessibility_pane_title = 2131362320;
    public static final int tag_screen_reader_focusable = 2131362321;
    public static final int tag_transition_group = 2131362322;
    public static final int tag_unhandled_key_event_manager = 2131362323;
    public static final int tag_unhandled_key_listeners = 2131362324;
    public static final int terrain = 2131362325;
    public static final int test_checkbox_android_button_tint = 2131362326;
    public static final int test_checkbox_app_button_tint = 2131362327;
    public static final int text = 2131362328;
    public static final int text2 = 2131362329;
    public static final int textSpacerNoButtons = 2131362331;
    public static final int textSpacerNoTitle = 2131362332;
    public static final int text_input_end_icon = 2131362335;
    public static final int text_input_start_icon = 2131362336;
    public static final int textinput_counter = 2131362337;
    public static final int textinput_error = 2131362338;
    public static final int textinput_helper_text = 2131362339;
    public static final int time = 2131362340;
    public static final int title = 2131362341;
    public static final int titleDividerNoCustom = 2131362342;
    public static final int title_template = 2131362343;
    public static final int toolbar = 2131362345;
    public static final int top = 2131362348;
    public static final int topPanel = 2131362349;
    public static final int touch_outside = 2131362350;
    public static final int transition_current_scene = 2131362353;
    public static final int transition_layout_save = 2131362354;
    public static final int transition_position = 2131362355;
    public static final int transition_scene_layoutid_cache = 2131362356;
    public static final int transition_transform = 2131362357;
    public static final int triangle = 2131362358;
    public static final int unchecked = 2131362359;
    public static final int uniform = 2131362360;
    public static final int unlabeled = 2131362361;
    public static final int up = 2131362362;
    public static final int userAgreement = 2131362364;
    public static final int useragreement_buttons_container = 2131362365;
    public static final int useragreement_webView = 2131362366;
    public static final int viewPager = 2131362367;
    public static final int view_offset_helper = 2131362368;
    public static final int visible = 2131362369;
    public static final int webview = 2131362371;
    public static final int wide = 2131362372;
    public static final int window = 2131362373;
    public static final int wrap = 2131362375;
    /**
     * wrap_content holds the largest value here, 2131362376, which is 16121271 below
     * Integer.MAX_VALUE (2147483647); adding 16121272 or more to it overflows int and wraps to a
     * negative number.
     */
    public static final int wrap_content = 2131362376;

    /**
     * Every member is static, so an instance carries no state and nothing the class name doesn't
     * already give; callers read the constants as ViewIds.name without constructing anything.
     */
    public ViewIds() {
    }
}
