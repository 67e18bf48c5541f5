package com.pridalio;

/**
 * Resource ids of this package, one nested class per resource type. string and xml keep their
 * ids; the other types forward to the app's R.
 */
public final class R {
  /**
   * Holds int IDs for string resources; nothing here holds the text itself. Look the text up through
   * these IDs, and do not do arithmetic on them.
   */
  public static final class string {
    /**
     * These are compile-time constants, so Java copies each value into every class that reads it.
     * If a value changes, recompile those classes or they keep the old number.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_font_family_body_1_material = 2131820553;
    public static final int abc_font_family_body_2_material = 2131820554;
    public static final int abc_font_family_button_material = 2131820555;
    public static final int abc_font_family_caption_material = 2131820556;
    public static final int abc_font_family_display_1_material = 2131820557;
    public static final int abc_font_family_display_2_material = 2131820558;
    public static final int abc_font_family_display_3_material = 2131820559;
    public static final int abc_font_family_display_4_material = 2131820560;
    public static final int abc_font_family_headline_material = 2131820561;
    public static final int abc_font_family_menu_material = 2131820562;
    public static final int abc_font_family_subhead_material = 2131820563;
    public static final int abc_font_family_title_material = 2131820564;
    public static final int abc_menu_alt_shortcut_label = 2131820565;
    public static final int abc_menu_ctrl_shortcut_label = 2131820566;
    public static final int abc_menu_delete_shortcut_label = 2131820567;
    public static final int abc_menu_enter_shortcut_label = 2131820568;
    public static final int abc_menu_function_shortcut_label = 2131820569;
    public static final int abc_menu_meta_shortcut_label = 2131820570;
    public static final int abc_menu_shift_shortcut_label = 2131820571;
    public static final int abc_menu_space_shortcut_label = 2131820572;
    public static final int abc_menu_sym_shortcut_label = 2131820573;
    public static final int abc_prepend_shortcut_label = 2131820574;
    public static final int abc_search_hint = 2131820575;
    public static final int abc_searchview_description_clear = 2131820576;
    public static final int abc_searchview_description_query = 2131820577;
    public static final int abc_searchview_description_search = 2131820578;
    public static final int abc_searchview_description_submit = 2131820579;
    public static final int abc_searchview_description_voice = 2131820580;
    public static final int abc_shareactionprovider_share_with = 2131820581;
    public static final int abc_shareactionprovider_share_with_application = 2131820582;
    public static final int abc_toolbar_collapse_description = 2131820583;
    /**
     * The values jump here and again below, so the IDs are not contiguous. Never work out one ID
     * from a neighbouring one.
     */
    public static final int app_name = 2131820589;
    public static final int search_menu_title = 2131820817;
    public static final int status_bar_notification_info_overflow = 2131820826;

    /**
     * The private constructor stops instances being made; the class only carries constants.
     */
    private string() {
    }
  }

  /**
   * Holds int IDs for XML resources, such as provider_paths.
   */
  public static final class xml {
    public static final int provider_paths = 2132082688;

    private xml() {
    }
  }

  public static final class attr {
    public static final int alpha = camera.lomography.instant.R.attr.alpha;
    public static final int coordinatorLayoutStyle = camera.lomography.instant.R.attr.coordinatorLayoutStyle;
    public static final int font = camera.lomography.instant.R.attr.font;
    public static final int fontProviderAuthority = camera.lomography.instant.R.attr.fontProviderAuthority;
    public static final int fontProviderCerts = camera.lomography.instant.R.attr.fontProviderCerts;
    public static final int fontProviderFetchStrategy = camera.lomography.instant.R.attr.fontProviderFetchStrategy;
    public static final int fontProviderFetchTimeout = camera.lomography.instant.R.attr.fontProviderFetchTimeout;
    public static final int fontProviderPackage = camera.lomography.instant.R.attr.fontProviderPackage;
    public static final int fontProviderQuery = camera.lomography.instant.R.attr.fontProviderQuery;
    public static final int fontStyle = camera.lomography.instant.R.attr.fontStyle;
    public static final int fontVariationSettings = camera.lomography.instant.R.attr.fontVariationSettings;
    public static final int fontWeight = camera.lomography.instant.R.attr.fontWeight;
    public static final int keylines = camera.lomography.instant.R.attr.keylines;
    public static final int layout_anchor = camera.lomography.instant.R.attr.layout_anchor;
    public static final int layout_anchorGravity = camera.lomography.instant.R.attr.layout_anchorGravity;
    public static final int layout_behavior = camera.lomography.instant.R.attr.layout_behavior;
    public static final int layout_dodgeInsetEdges = camera.lomography.instant.R.attr.layout_dodgeInsetEdges;
    public static final int layout_insetEdge = camera.lomography.instant.R.attr.layout_insetEdge;
    public static final int layout_keyline = camera.lomography.instant.R.attr.layout_keyline;
    public static final int statusBarBackground = camera.lomography.instant.R.attr.statusBarBackground;
    public static final int ttcIndex = camera.lomography.instant.R.attr.ttcIndex;
  }

  public static final class color {
    public static final int notification_action_color_filter = camera.lomography.instant.R.color.notification_action_color_filter;
    public static final int notification_icon_bg_color = camera.lomography.instant.R.color.notification_icon_bg_color;
    public static final int primary_text_default_material_dark = camera.lomography.instant.R.color.primary_text_default_material_dark;
    public static final int ripple_material_light = camera.lomography.instant.R.color.ripple_material_light;
    public static final int secondary_text_default_material_dark = camera.lomography.instant.R.color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = camera.lomography.instant.R.color.secondary_text_default_material_light;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = camera.lomography.instant.R.dimen.compat_button_inset_horizontal_material;
    public static final int compat_button_inset_vertical_material = camera.lomography.instant.R.dimen.compat_button_inset_vertical_material;
    public static final int compat_button_padding_horizontal_material = camera.lomography.instant.R.dimen.compat_button_padding_horizontal_material;
    public static final int compat_button_padding_vertical_material = camera.lomography.instant.R.dimen.compat_button_padding_vertical_material;
    public static final int compat_control_corner_material = camera.lomography.instant.R.dimen.compat_control_corner_material;
    public static final int compat_notification_large_icon_max_height = camera.lomography.instant.R.dimen.compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width = camera.lomography.instant.R.dimen.compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = camera.lomography.instant.R.dimen.notification_action_icon_size;
    public static final int notification_action_text_size = camera.lomography.instant.R.dimen.notification_action_text_size;
    public static final int notification_big_circle_margin = camera.lomography.instant.R.dimen.notification_big_circle_margin;
    public static final int notification_content_margin_start = camera.lomography.instant.R.dimen.notification_content_margin_start;
    public static final int notification_large_icon_height = camera.lomography.instant.R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = camera.lomography.instant.R.dimen.notification_large_icon_width;
    public static final int notification_main_column_padding_top = camera.lomography.instant.R.dimen.notification_main_column_padding_top;
    public static final int notification_media_narrow_margin = camera.lomography.instant.R.dimen.notification_media_narrow_margin;
    public static final int notification_right_icon_size = camera.lomography.instant.R.dimen.notification_right_icon_size;
    public static final int notification_right_side_padding_top = camera.lomography.instant.R.dimen.notification_right_side_padding_top;
    public static final int notification_small_icon_background_padding = camera.lomography.instant.R.dimen.notification_small_icon_background_padding;
    public static final int notification_small_icon_size_as_large = camera.lomography.instant.R.dimen.notification_small_icon_size_as_large;
    public static final int notification_subtext_size = camera.lomography.instant.R.dimen.notification_subtext_size;
    public static final int notification_top_pad = camera.lomography.instant.R.dimen.notification_top_pad;
    public static final int notification_top_pad_large_text = camera.lomography.instant.R.dimen.notification_top_pad_large_text;
  }

  public static final class drawable {
    public static final int notification_action_background = camera.lomography.instant.R.drawable.notification_action_background;
    public static final int notification_bg = camera.lomography.instant.R.drawable.notification_bg;
    public static final int notification_bg_low = camera.lomography.instant.R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = camera.lomography.instant.R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = camera.lomography.instant.R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = camera.lomography.instant.R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = camera.lomography.instant.R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = camera.lomography.instant.R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = camera.lomography.instant.R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = camera.lomography.instant.R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = camera.lomography.instant.R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = camera.lomography.instant.R.drawable.notify_panel_notification_icon_bg;
  }

  public static final class id {
    public static final int action_container = camera.lomography.instant.R.id.action_container;
    public static final int action_divider = camera.lomography.instant.R.id.action_divider;
    public static final int action_image = camera.lomography.instant.R.id.action_image;
    public static final int action_text = camera.lomography.instant.R.id.action_text;
    public static final int actions = camera.lomography.instant.R.id.actions;
    public static final int async = camera.lomography.instant.R.id.async;
    public static final int blocking = camera.lomography.instant.R.id.blocking;
    public static final int bottom = camera.lomography.instant.R.id.bottom;
    public static final int chronometer = camera.lomography.instant.R.id.chronometer;
    public static final int end = camera.lomography.instant.R.id.end;
    public static final int forever = camera.lomography.instant.R.id.forever;
    public static final int icon = camera.lomography.instant.R.id.icon;
    public static final int icon_group = camera.lomography.instant.R.id.icon_group;
    public static final int info = camera.lomography.instant.R.id.info;
    public static final int italic = camera.lomography.instant.R.id.italic;
    public static final int left = camera.lomography.instant.R.id.left;
    public static final int line1 = camera.lomography.instant.R.id.line1;
    public static final int line3 = camera.lomography.instant.R.id.line3;
    public static final int none = camera.lomography.instant.R.id.none;
    public static final int normal = camera.lomography.instant.R.id.normal;
    public static final int notification_background = camera.lomography.instant.R.id.notification_background;
    public static final int notification_main_column = camera.lomography.instant.R.id.notification_main_column;
    public static final int notification_main_column_container = camera.lomography.instant.R.id.notification_main_column_container;
    public static final int right = camera.lomography.instant.R.id.right;
    public static final int right_icon = camera.lomography.instant.R.id.right_icon;
    public static final int right_side = camera.lomography.instant.R.id.right_side;
    public static final int start = camera.lomography.instant.R.id.start;
    public static final int tag_transition_group = camera.lomography.instant.R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = camera.lomography.instant.R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = camera.lomography.instant.R.id.tag_unhandled_key_listeners;
    public static final int text = camera.lomography.instant.R.id.text;
    public static final int text2 = camera.lomography.instant.R.id.text2;
    public static final int time = camera.lomography.instant.R.id.time;
    public static final int title = camera.lomography.instant.R.id.title;
    public static final int top = camera.lomography.instant.R.id.top;
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = camera.lomography.instant.R.integer.cancel_button_image_alpha;
    public static final int status_bar_notification_info_maxnum = camera.lomography.instant.R.integer.status_bar_notification_info_maxnum;
  }

  public static final class layout {
    public static final int notification_action = camera.lomography.instant.R.layout.notification_action;
    public static final int notification_action_tombstone = camera.lomography.instant.R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = camera.lomography.instant.R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = camera.lomography.instant.R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = camera.lomography.instant.R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = camera.lomography.instant.R.layout.notification_template_part_time;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = camera.lomography.instant.R.style.TextAppearance_Compat_Notification;
    public static final int TextAppearance_Compat_Notification_Info = camera.lomography.instant.R.style.TextAppearance_Compat_Notification_Info;
    public static final int TextAppearance_Compat_Notification_Line2 = camera.lomography.instant.R.style.TextAppearance_Compat_Notification_Line2;
    public static final int TextAppearance_Compat_Notification_Time = camera.lomography.instant.R.style.TextAppearance_Compat_Notification_Time;
    public static final int TextAppearance_Compat_Notification_Title = camera.lomography.instant.R.style.TextAppearance_Compat_Notification_Title;
    public static final int Widget_Compat_NotificationActionContainer = camera.lomography.instant.R.style.Widget_Compat_NotificationActionContainer;
    public static final int Widget_Compat_NotificationActionText = camera.lomography.instant.R.style.Widget_Compat_NotificationActionText;
    public static final int Widget_Support_CoordinatorLayout = camera.lomography.instant.R.style.Widget_Support_CoordinatorLayout;
  }

  public static final class styleable {
    public static final int[] ColorStateListItem = camera.lomography.instant.R.styleable.ColorStateListItem;
    public static final int ColorStateListItem_alpha = camera.lomography.instant.R.styleable.ColorStateListItem_alpha;
    public static final int ColorStateListItem_android_alpha = camera.lomography.instant.R.styleable.ColorStateListItem_android_alpha;
    public static final int ColorStateListItem_android_color = camera.lomography.instant.R.styleable.ColorStateListItem_android_color;
    public static final int[] CoordinatorLayout = camera.lomography.instant.R.styleable.CoordinatorLayout;
    public static final int CoordinatorLayout_keylines = camera.lomography.instant.R.styleable.CoordinatorLayout_keylines;
    public static final int CoordinatorLayout_statusBarBackground = camera.lomography.instant.R.styleable.CoordinatorLayout_statusBarBackground;
    public static final int[] CoordinatorLayout_Layout = camera.lomography.instant.R.styleable.CoordinatorLayout_Layout;
    public static final int CoordinatorLayout_Layout_android_layout_gravity = camera.lomography.instant.R.styleable.CoordinatorLayout_Layout_android_layout_gravity;
    public static final int CoordinatorLayout_Layout_layout_anchor = camera.lomography.instant.R.styleable.CoordinatorLayout_Layout_layout_anchor;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = camera.lomography.instant.R.styleable.CoordinatorLayout_Layout_layout_anchorGravity;
    public static final int CoordinatorLayout_Layout_layout_behavior = camera.lomography.instant.R.styleable.CoordinatorLayout_Layout_layout_behavior;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = camera.lomography.instant.R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = camera.lomography.instant.R.styleable.CoordinatorLayout_Layout_layout_insetEdge;
    public static final int CoordinatorLayout_Layout_layout_keyline = camera.lomography.instant.R.styleable.CoordinatorLayout_Layout_layout_keyline;
    public static final int[] FontFamily = camera.lomography.instant.R.styleable.FontFamily;
    public static final int FontFamily_fontProviderAuthority = camera.lomography.instant.R.styleable.FontFamily_fontProviderAuthority;
    public static final int FontFamily_fontProviderCerts = camera.lomography.instant.R.styleable.FontFamily_fontProviderCerts;
    public static final int FontFamily_fontProviderFetchStrategy = camera.lomography.instant.R.styleable.FontFamily_fontProviderFetchStrategy;
    public static final int FontFamily_fontProviderFetchTimeout = camera.lomography.instant.R.styleable.FontFamily_fontProviderFetchTimeout;
    public static final int FontFamily_fontProviderPackage = camera.lomography.instant.R.styleable.FontFamily_fontProviderPackage;
    public static final int FontFamily_fontProviderQuery = camera.lomography.instant.R.styleable.FontFamily_fontProviderQuery;
    public static final int[] FontFamilyFont = camera.lomography.instant.R.styleable.FontFamilyFont;
    public static final int FontFamilyFont_android_font = camera.lomography.instant.R.styleable.FontFamilyFont_android_font;
    public static final int FontFamilyFont_android_fontStyle = camera.lomography.instant.R.styleable.FontFamilyFont_android_fontStyle;
    public static final int FontFamilyFont_android_fontVariationSettings = camera.lomography.instant.R.styleable.FontFamilyFont_android_fontVariationSettings;
    public static final int FontFamilyFont_android_fontWeight = camera.lomography.instant.R.styleable.FontFamilyFont_android_fontWeight;
    public static final int FontFamilyFont_android_ttcIndex = camera.lomography.instant.R.styleable.FontFamilyFont_android_ttcIndex;
    public static final int FontFamilyFont_font = camera.lomography.instant.R.styleable.FontFamilyFont_font;
    public static final int FontFamilyFont_fontStyle = camera.lomography.instant.R.styleable.FontFamilyFont_fontStyle;
    public static final int FontFamilyFont_fontVariationSettings = camera.lomography.instant.R.styleable.FontFamilyFont_fontVariationSettings;
    public static final int FontFamilyFont_fontWeight = camera.lomography.instant.R.styleable.FontFamilyFont_fontWeight;
    public static final int FontFamilyFont_ttcIndex = camera.lomography.instant.R.styleable.FontFamilyFont_ttcIndex;
    public static final int[] GradientColor = camera.lomography.instant.R.styleable.GradientColor;
    public static final int GradientColor_android_centerColor = camera.lomography.instant.R.styleable.GradientColor_android_centerColor;
    public static final int GradientColor_android_centerX = camera.lomography.instant.R.styleable.GradientColor_android_centerX;
    public static final int GradientColor_android_centerY = camera.lomography.instant.R.styleable.GradientColor_android_centerY;
    public static final int GradientColor_android_endColor = camera.lomography.instant.R.styleable.GradientColor_android_endColor;
    public static final int GradientColor_android_endX = camera.lomography.instant.R.styleable.GradientColor_android_endX;
    public static final int GradientColor_android_endY = camera.lomography.instant.R.styleable.GradientColor_android_endY;
    public static final int GradientColor_android_gradientRadius = camera.lomography.instant.R.styleable.GradientColor_android_gradientRadius;
    public static final int GradientColor_android_startColor = camera.lomography.instant.R.styleable.GradientColor_android_startColor;
    public static final int GradientColor_android_startX = camera.lomography.instant.R.styleable.GradientColor_android_startX;
    public static final int GradientColor_android_startY = camera.lomography.instant.R.styleable.GradientColor_android_startY;
    public static final int GradientColor_android_tileMode = camera.lomography.instant.R.styleable.GradientColor_android_tileMode;
    public static final int GradientColor_android_type = camera.lomography.instant.R.styleable.GradientColor_android_type;
    public static final int[] GradientColorItem = camera.lomography.instant.R.styleable.GradientColorItem;
    public static final int GradientColorItem_android_color = camera.lomography.instant.R.styleable.GradientColorItem_android_color;
    public static final int GradientColorItem_android_offset = camera.lomography.instant.R.styleable.GradientColorItem_android_offset;
  }
}
