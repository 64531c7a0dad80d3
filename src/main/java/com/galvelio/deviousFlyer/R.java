package com.galvelio.deviousFlyer;

public final class R {
    public static final class array {
        public static final int settings_cameraorientation_names = 0x7f0a0004;
        public static final int settings_cameraorientation_values = 0x7f0a0005;
        public static final int settings_control_names = 0x7f0a0000;
        public static final int settings_control_values = 0x7f0a0001;
        public static final int settings_resolution_names = 0x7f0a0002;
        public static final int settings_resolution_values = 0x7f0a0003;
    }
    public static final class attr {
        // aapt resource value: 0x7f010000
        public static final int adSize = 0x7f010000;
        // aapt resource value: 0x7f010001
        public static final int adUnitId = 0x7f010001;
        // aapt resource value: 0x7f010003
        public static final int cameraBearing = 0x7f010003;
        // aapt resource value: 0x7f010004
        public static final int cameraTargetLat = 0x7f010004;
        // aapt resource value: 0x7f010005
        public static final int cameraTargetLng = 0x7f010005;
        // aapt resource value: 0x7f010006
        public static final int cameraTilt = 0x7f010006;
        // aapt resource value: 0x7f010007
        public static final int cameraZoom = 0x7f010007;
        // aapt resource value: 0x7f010002
        public static final int mapType = 0x7f010002;
        // aapt resource value: 0x7f010008
        public static final int uiCompass = 0x7f010008;
        // aapt resource value: 0x7f010009
        public static final int uiRotateGestures = 0x7f010009;
        // aapt resource value: 0x7f01000a
        public static final int uiScrollGestures = 0x7f01000a;
        // aapt resource value: 0x7f01000b
        public static final int uiTiltGestures = 0x7f01000b;
        // aapt resource value: 0x7f01000c
        public static final int uiZoomControls = 0x7f01000c;
        // aapt resource value: 0x7f01000d
        public static final int uiZoomGestures = 0x7f01000d;
        // aapt resource value: 0x7f01000e
        public static final int useViewLifecycle = 0x7f01000e;
        // aapt resource value: 0x7f01000f
        public static final int zOrderOnTop = 0x7f01000f;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 0x7f060009;
        public static final int common_signin_btn_dark_text_default = 0x7f060000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f060002;
        public static final int common_signin_btn_dark_text_focused = 0x7f060003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f060001;
        public static final int common_signin_btn_default_background = 0x7f060008;
        public static final int common_signin_btn_light_text_default = 0x7f060004;
        public static final int common_signin_btn_light_text_disabled = 0x7f060006;
        public static final int common_signin_btn_light_text_focused = 0x7f060007;
        public static final int common_signin_btn_light_text_pressed = 0x7f060005;
        public static final int common_signin_btn_text_dark = 0x7f06000a;
        public static final int common_signin_btn_text_light = 0x7f06000b;
    }
    public static final class dimen {
        public static final int alert_dialog_button_bar_height = 0x7f0b0001;
        public static final int alert_dialog_title_height = 0x7f0b0000;
    }
    public static final class drawable {
        public static final int asteroid1 = 0x7f020000;
        public static final int asteroid2 = 0x7f020001;
        public static final int asteroid4 = 0x7f020002;
        public static final int asteroid5 = 0x7f020003;
        public static final int base_position = 0x7f020004;
        public static final int blue_button = 0x7f020005;
        public static final int brick = 0x7f020006;
        public static final int building1 = 0x7f020007;
        public static final int building2 = 0x7f020008;
        public static final int building3 = 0x7f020009;
        public static final int building4 = 0x7f02000a;
        public static final int common_signin_btn_icon_dark = 0x7f02000b;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02000d;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02000e;
        public static final int common_signin_btn_icon_disabled_light = 0x7f02000f;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020010;
        public static final int common_signin_btn_icon_focus_light = 0x7f020011;
        public static final int common_signin_btn_icon_light = 0x7f020012;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020013;
        public static final int common_signin_btn_icon_normal_light = 0x7f020014;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020015;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020016;
        public static final int common_signin_btn_text_dark = 0x7f020017;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020019;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f02001a;
        public static final int common_signin_btn_text_disabled_light = 0x7f02001b;
        public static final int common_signin_btn_text_focus_dark = 0x7f02001c;
        public static final int common_signin_btn_text_focus_light = 0x7f02001d;
        public static final int common_signin_btn_text_light = 0x7f02001e;
        public static final int common_signin_btn_text_normal_dark = 0x7f02001f;
        public static final int common_signin_btn_text_normal_light = 0x7f020020;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020021;
        public static final int common_signin_btn_text_pressed_light = 0x7f020022;
        public static final int crosshairs = 0x7f020023;
        public static final int edged_brick = 0x7f020024;
        public static final int eight = 0x7f020025;
        public static final int explosion = 0x7f020026;
        public static final int five = 0x7f020027;
        public static final int four = 0x7f020028;
        public static final int help = 0x7f020029;
        public static final int home = 0x7f02002a;
        public static final int ic_launcher = 0x7f02002b;
        public static final int ic_plusone_medium_off_client = 0x7f02002c;
        public static final int ic_plusone_small_off_client = 0x7f02002d;
        public static final int ic_plusone_standard_off_client = 0x7f02002e;
        public static final int ic_plusone_tall_off_client = 0x7f02002f;
        public static final int icon = 0x7f020030;
        public static final int left_arrow = 0x7f020031;
        public static final int left_arrow_large = 0x7f020032;
        public static final int loading = 0x7f020033;
        public static final int logo_alternate = 0x7f020034;
        public static final int logo_white = 0x7f020035;
        public static final int mario_bush = 0x7f020036;
        public static final int mario_bush2 = 0x7f020037;
        public static final int mario_clouds = 0x7f020038;
        public static final int mario_small_hill = 0x7f020039;
        public static final int menu = 0x7f02003a;
        public static final int music_disabled = 0x7f02003b;
        public static final int music_enabled = 0x7f02003c;
        public static final int nine = 0x7f02003d;
        public static final int one = 0x7f02003e;
        public static final int pausedlogo = 0x7f02003f;
        public static final int play_icon = 0x7f020040;
        public static final int playgamesicon = 0x7f020041;
        public static final int purchase = 0x7f020042;
        public static final int restart = 0x7f020043;
        public static final int right_arrow = 0x7f020044;
        public static final int right_arrow_large = 0x7f020045;
        public static final int settings = 0x7f020046;
        public static final int seven = 0x7f020047;
        public static final int six = 0x7f020048;
        public static final int sky_background = 0x7f020049;
        public static final int smoke = 0x7f02004a;
        public static final int space_background_4 = 0x7f02004b;
        public static final int three = 0x7f02004c;
        public static final int tilt_bank_left = 0x7f02004d;
        public static final int tilt_bank_right = 0x7f02004e;
        public static final int tilt_down = 0x7f02004f;
        public static final int tilt_up = 0x7f020050;
        public static final int touch_bank_left = 0x7f020051;
        public static final int touch_bank_right = 0x7f020052;
        public static final int touch_down = 0x7f020053;
        public static final int touch_guide = 0x7f020054;
        public static final int touch_up = 0x7f020055;
        public static final int two = 0x7f020056;
        public static final int zero = 0x7f020057;
    }
    public static final class id {
        public static final int bottomleft = 0x7f070017;
        public static final int bottomright = 0x7f070016;
        public static final int button1 = 0x7f070009;
        public static final int button2 = 0x7f07000a;
        public static final int buttonPanel = 0x7f070008;
        public static final int centeredbuttons = 0x7f07001a;
        public static final int glview = 0x7f07000f;
        public static final int hybrid = 0x7f070004;
        public static final int leftArrowButtons = 0x7f070012;
        public static final int mainImage = 0x7f070006;
        public static final int message = 0x7f070007;
        public static final int none = 0x7f070000;
        public static final int normal = 0x7f070001;
        public static final int parentPanel = 0x7f070005;
        public static final int purchasemark = 0x7f070010;
        public static final int rightArrowButtons = 0x7f070013;
        public static final int satellite = 0x7f070002;
        public static final int selectionButtons = 0x7f070014;
        public static final int selectionDetails = 0x7f07000d;
        public static final int selectionTitle = 0x7f07000c;
        public static final int selectionmenu = 0x7f07000b;
        public static final int shader = 0x7f070011;
        public static final int splashimage = 0x7f070018;
        public static final int splashlayout = 0x7f07001b;
        public static final int surfacecontainer = 0x7f07000e;
        public static final int terrain = 0x7f070003;
        public static final int topleft = 0x7f070015;
        public static final int toprow = 0x7f070019;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f090000;
    }
    public static final class layout {
        public static final int alert_image_dialog = 0x7f030000;
        public static final int menu_layout = 0x7f030001;
        public static final int splash_layout = 0x7f030002;
    }
    public static final class raw {
        public static final int asteroid_intro = 0x7f050000;
        public static final int asteroid_loop = 0x7f050001;
        public static final int background_tcoords = 0x7f050002;
        public static final int background_tverts = 0x7f050003;
        public static final int bells_a0 = 0x7f050004;
        public static final int bells_b0 = 0x7f050005;
        public static final int bells_b0_d1 = 0x7f050006;
        public static final int bells_e0 = 0x7f050007;
        public static final int bells_fs0 = 0x7f050008;
        public static final int bells_fs1 = 0x7f050009;
        public static final int bullet = 0x7f05000a;
        public static final int button_gen = 0x7f05000b;
        public static final int button_play = 0x7f05000c;
        public static final int chill_a1 = 0x7f05000d;
        public static final int chill_d2 = 0x7f05000e;
        public static final int coin = 0x7f05000f;
        public static final int crumple = 0x7f050010;
        public static final int cubefield_intro = 0x7f050011;
        public static final int cubefield_loop = 0x7f050012;
        public static final int digital_explosion = 0x7f050013;
        public static final int explosion = 0x7f050014;
        public static final int f18_colors = 0x7f050015;
        public static final int f18_cverts = 0x7f050016;
        public static final int f18_nverts = 0x7f050017;
        public static final int falcon_colors = 0x7f050018;
        public static final int falcon_cverts = 0x7f050019;
        public static final int falcon_nverts = 0x7f05001a;
        public static final int fuzzy_a3 = 0x7f05001b;
        public static final int fuzzy_a4 = 0x7f05001c;
        public static final int fuzzy_b3_d4 = 0x7f05001d;
        public static final int fuzzy_b4 = 0x7f05001e;
        public static final int fuzzy_c4_e4_a4 = 0x7f05001f;
        public static final int fuzzy_c4_g4 = 0x7f050020;
        public static final int fuzzy_e4 = 0x7f050021;
        public static final int gate_drone = 0x7f050022;
        public static final int highscore = 0x7f050023;
        public static final int mario_bush2 = 0x7f050024;
        public static final int mario_death = 0x7f050025;
        public static final int mario_intro = 0x7f050026;
        public static final int mario_loop = 0x7f050027;
        public static final int nyan_colors = 0x7f050028;
        public static final int nyan_cverts = 0x7f050029;
        public static final int nyan_nverts = 0x7f05002a;
        public static final int planet_colors = 0x7f05002b;
        public static final int planet_cverts = 0x7f05002c;
        public static final int planet_nverts = 0x7f05002d;
        public static final int shuttle_colors = 0x7f05002e;
        public static final int shuttle_cverts = 0x7f05002f;
        public static final int shuttle_nverts = 0x7f050030;
        public static final int superman_colors = 0x7f050031;
        public static final int superman_cverts = 0x7f050032;
        public static final int sync_a4 = 0x7f050033;
        public static final int sync_b4 = 0x7f050034;
        public static final int sync_d5 = 0x7f050035;
        public static final int sync_e4 = 0x7f050036;
        public static final int sync_e5 = 0x7f050037;
        public static final int sync_g4 = 0x7f050038;
        public static final int vib_l_a3 = 0x7f050039;
        public static final int vib_l_a4 = 0x7f05003a;
        public static final int vib_l_c4 = 0x7f05003b;
        public static final int vib_l_e4 = 0x7f05003c;
        public static final int vib_s_a3 = 0x7f05003d;
        public static final int vib_s_a4 = 0x7f05003e;
        public static final int vib_s_c4 = 0x7f05003f;
        public static final int vib_s_c5 = 0x7f050040;
        public static final int vib_s_d4 = 0x7f050041;
        public static final int vib_s_d5 = 0x7f050042;
        public static final int vib_s_e4 = 0x7f050043;
        public static final int vib_s_g4 = 0x7f050044;
        public static final int wave_a5 = 0x7f050045;
        public static final int wave_b5 = 0x7f050046;
        public static final int wave_d6 = 0x7f050047;
        public static final int wave_e6 = 0x7f050048;
        public static final int whoosh_c4 = 0x7f050049;
        public static final int wright_colors = 0x7f05004a;
        public static final int wright_cverts = 0x7f05004b;
        public static final int wright_nverts = 0x7f05004c;
    }
    public static final class string {
        public static final int app_id = 0x7f080020;
        public static final int app_name = 0x7f08001a;
        public static final int auth_client_needs_enabling_title = 0x7f080015;
        public static final int auth_client_needs_installation_title = 0x7f080016;
        public static final int auth_client_needs_update_title = 0x7f080017;
        public static final int auth_client_play_services_err_notification_msg = 0x7f080018;
        public static final int auth_client_requested_by_msg = 0x7f080019;
        public static final int auth_client_using_bad_version_title = 0x7f080014;
        public static final int cancel_buy = 0x7f08001c;
        public static final int common_google_play_services_enable_button = 0x7f080006;
        public static final int common_google_play_services_enable_text = 0x7f080005;
        public static final int common_google_play_services_enable_title = 0x7f080004;
        public static final int common_google_play_services_install_button = 0x7f080003;
        public static final int common_google_play_services_install_text_phone = 0x7f080001;
        public static final int common_google_play_services_install_text_tablet = 0x7f080002;
        public static final int common_google_play_services_install_title = 0x7f080000;
        public static final int common_google_play_services_invalid_account_text = 0x7f08000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f08000b;
        public static final int common_google_play_services_network_error_text = 0x7f08000a;
        public static final int common_google_play_services_network_error_title = 0x7f080009;
        public static final int common_google_play_services_unknown_issue = 0x7f08000d;
        public static final int common_google_play_services_unsupported_date_text = 0x7f080010;
        public static final int common_google_play_services_unsupported_text = 0x7f08000f;
        public static final int common_google_play_services_unsupported_title = 0x7f08000e;
        public static final int common_google_play_services_update_button = 0x7f080011;
        public static final int common_google_play_services_update_text = 0x7f080008;
        public static final int common_google_play_services_update_title = 0x7f080007;
        public static final int common_signin_button_text = 0x7f080012;
        public static final int common_signin_button_text_long = 0x7f080013;
        public static final int confirm_buy = 0x7f08001b;
        public static final int continue_highscore = 0x7f08001d;
        public static final int leaderboard_asteroid = 0x7f080022;
        public static final int leaderboard_cube = 0x7f080021;
        public static final int leaderboard_gate = 0x7f080023;
        public static final int leaderboard_mario = 0x7f080024;
        public static final int rate_prompt_message = 0x7f080026;
        public static final int rate_prompt_title = 0x7f080025;
        public static final int share_highscore = 0x7f08001e;
        public static final int tutorial_change = 0x7f08003d;
        public static final int tutorial_close = 0x7f080040;
        public static final int tutorial_control_tilt = 0x7f08003b;
        public static final int tutorial_control_title = 0x7f080039;
        public static final int tutorial_control_touch = 0x7f08003a;
        public static final int tutorial_gameplay1 = 0x7f080031;
        public static final int tutorial_gameplay2 = 0x7f080032;
        public static final int tutorial_gameplay3_notsignedin = 0x7f080034;
        public static final int tutorial_gameplay3_signedin = 0x7f080033;
        public static final int tutorial_gameplay_title = 0x7f080030;
        public static final int tutorial_intro = 0x7f08002f;
        public static final int tutorial_intro_title = 0x7f08002e;
        public static final int tutorial_next = 0x7f08003e;
        public static final int tutorial_orientation_auto = 0x7f080036;
        public static final int tutorial_orientation_fixed = 0x7f080037;
        public static final int tutorial_orientation_free = 0x7f080038;
        public static final int tutorial_orientation_title = 0x7f080035;
        public static final int tutorial_signin = 0x7f08003f;
        public static final int tutorial_start = 0x7f08003c;
        public static final int tutorial_tilt1 = 0x7f08002b;
        public static final int tutorial_tilt2 = 0x7f08002c;
        public static final int tutorial_tilt3 = 0x7f08002d;
        public static final int tutorial_touch1 = 0x7f080027;
        public static final int tutorial_touch2 = 0x7f080028;
        public static final int tutorial_touch3 = 0x7f080029;
        public static final int tutorial_touch4 = 0x7f08002a;
        public static final int validation_fail = 0x7f08001f;
    }
    public static final class style {
        public static final int AppTheme = 0x7f0c0000;
        public static final int MyActionBar = 0x7f0c0001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int[] MapAttrs = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
    public static final class xml {
        public static final int preferences = 0x7f040000;
    }
}
