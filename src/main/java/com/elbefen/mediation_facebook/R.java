package com.elbefen.mediation_facebook;

/**
 * Resource ids of this package, one nested class per resource type.
 */
public final class R {

  /**
   * Holds int ids for string resources, one constant per name. Each value follows the Android
   * resource id layout: 0x7f110001 is package byte 0x7f, type byte 0x11 and entry 0x0001, so every
   * string here shares the 0x7f11 prefix. The ids are not contiguous (0x7f110027 is followed by
   * 0x7f11002d), so code must not step from one id to the next.
   */
  public static final class string {
    /**
     * These are compile-time constants, so Java inlines the values into classes compiled against
     * them. Changing a value here has no effect on those classes until they are recompiled.
     */
    public static final int abc_action_bar_home_description = 0x7f110001;

    public static final int abc_action_bar_up_description = 0x7f110002;

    public static final int abc_action_menu_overflow_description = 0x7f110003;

    public static final int abc_action_mode_done = 0x7f110004;

    public static final int abc_activity_chooser_view_see_all = 0x7f110005;

    public static final int abc_activitychooserview_choose_application = 0x7f110006;

    public static final int abc_capital_off = 0x7f110007;

    public static final int abc_capital_on = 0x7f110008;

    public static final int abc_font_family_body_1_material = 0x7f110009;

    public static final int abc_font_family_body_2_material = 0x7f11000a;

    public static final int abc_font_family_button_material = 0x7f11000b;

    public static final int abc_font_family_caption_material = 0x7f11000c;

    public static final int abc_font_family_display_1_material = 0x7f11000d;

    public static final int abc_font_family_display_2_material = 0x7f11000e;

    public static final int abc_font_family_display_3_material = 0x7f11000f;

    public static final int abc_font_family_display_4_material = 0x7f110010;

    public static final int abc_font_family_headline_material = 0x7f110011;

    public static final int abc_font_family_menu_material = 0x7f110012;

    public static final int abc_font_family_subhead_material = 0x7f110013;

    public static final int abc_font_family_title_material = 0x7f110014;

    public static final int abc_menu_alt_shortcut_label = 0x7f110015;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f110016;

    public static final int abc_menu_delete_shortcut_label = 0x7f110017;

    public static final int abc_menu_enter_shortcut_label = 0x7f110018;

    public static final int abc_menu_function_shortcut_label = 0x7f110019;

    public static final int abc_menu_meta_shortcut_label = 0x7f11001a;

    public static final int abc_menu_shift_shortcut_label = 0x7f11001b;

    public static final int abc_menu_space_shortcut_label = 0x7f11001c;

    public static final int abc_menu_sym_shortcut_label = 0x7f11001d;

    public static final int abc_prepend_shortcut_label = 0x7f11001e;

    public static final int abc_search_hint = 0x7f11001f;

    public static final int abc_searchview_description_clear = 0x7f110020;

    public static final int abc_searchview_description_query = 0x7f110021;

    public static final int abc_searchview_description_search = 0x7f110022;

    public static final int abc_searchview_description_submit = 0x7f110023;

    public static final int abc_searchview_description_voice = 0x7f110024;

    public static final int abc_shareactionprovider_share_with = 0x7f110025;

    public static final int abc_shareactionprovider_share_with_application = 0x7f110026;

    public static final int abc_toolbar_collapse_description = 0x7f110027;

    public static final int app_name = 0x7f11002d;

    public static final int common_google_play_services_enable_button = 0x7f110050;

    public static final int common_google_play_services_enable_text = 0x7f110051;

    public static final int common_google_play_services_enable_title = 0x7f110052;

    public static final int common_google_play_services_install_button = 0x7f110053;

    public static final int common_google_play_services_install_text = 0x7f110054;

    public static final int common_google_play_services_install_title = 0x7f110055;

    public static final int common_google_play_services_notification_ticker = 0x7f110057;

    public static final int common_google_play_services_unknown_issue = 0x7f110058;

    public static final int common_google_play_services_unsupported_text = 0x7f110059;

    public static final int common_google_play_services_update_button = 0x7f11005a;

    public static final int common_google_play_services_update_text = 0x7f11005b;

    public static final int common_google_play_services_update_title = 0x7f11005c;

    public static final int common_google_play_services_updating_text = 0x7f11005d;

    public static final int common_google_play_services_wear_update_text = 0x7f11005e;

    public static final int common_open_on_phone = 0x7f11005f;

    public static final int common_signin_button_text = 0x7f110060;

    public static final int common_signin_button_text_long = 0x7f110061;

    public static final int fcm_fallback_notification_channel_label = 0x7f110079;

    /**
     * Entries s1 to s6 are used only by their ids. Their numbering matches their order, 0x7f11010a
     * up to 0x7f11010f.
     */
    public static final int s1 = 0x7f11010a;

    public static final int s2 = 0x7f11010b;

    public static final int s3 = 0x7f11010c;

    public static final int s4 = 0x7f11010d;

    public static final int s5 = 0x7f11010e;

    public static final int s6 = 0x7f11010f;

    public static final int search_menu_title = 0x7f110111;

    public static final int status_bar_notification_info_overflow = 0x7f11011a;

    /**
     * The class only carries constants, so the private constructor keeps it from being instantiated.
     */
    private string() {}
  }

  private R() {}
}
