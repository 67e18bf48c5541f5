package com.welnetra.analytics;

/**
 * Resource ids of this package, one nested class per resource type; each forwards to
 * com.pridalio.R.
 */
public final class R {
  /**
   * Each field aliases the same-named attribute ID in com.pridalio.R, so the values always match
   * the app's resource table. Renaming or removing an attribute there breaks compilation of this
   * class.
   */
  public static final class attr {
    public static final int alpha = com.pridalio.R.attr.alpha;
    public static final int coordinatorLayoutStyle = com.pridalio.R.attr.coordinatorLayoutStyle;
    public static final int font = com.pridalio.R.attr.font;
    /**
     * These fontProvider IDs have matching FontFamily_ index entries in R$styleable. Change both
     * classes together.
     */
    public static final int fontProviderAuthority = com.pridalio.R.attr.fontProviderAuthority;
    public static final int fontProviderCerts = com.pridalio.R.attr.fontProviderCerts;
    public static final int fontProviderFetchStrategy = com.pridalio.R.attr.fontProviderFetchStrategy;
    public static final int fontProviderFetchTimeout = com.pridalio.R.attr.fontProviderFetchTimeout;
    public static final int fontProviderPackage = com.pridalio.R.attr.fontProviderPackage;
    public static final int fontProviderQuery = com.pridalio.R.attr.fontProviderQuery;
    public static final int fontStyle = com.pridalio.R.attr.fontStyle;
    public static final int fontVariationSettings = com.pridalio.R.attr.fontVariationSettings;
    public static final int fontWeight = com.pridalio.R.attr.fontWeight;
    public static final int keylines = com.pridalio.R.attr.keylines;
    public static final int layout_anchor = com.pridalio.R.attr.layout_anchor;
    public static final int layout_anchorGravity = com.pridalio.R.attr.layout_anchorGravity;
    public static final int layout_behavior = com.pridalio.R.attr.layout_behavior;
    public static final int layout_dodgeInsetEdges = com.pridalio.R.attr.layout_dodgeInsetEdges;
    public static final int layout_insetEdge = com.pridalio.R.attr.layout_insetEdge;
    public static final int layout_keyline = com.pridalio.R.attr.layout_keyline;
    public static final int statusBarBackground = com.pridalio.R.attr.statusBarBackground;
    public static final int ttcIndex = com.pridalio.R.attr.ttcIndex;
  }

  /**
   * Color resource IDs forwarded from com.pridalio.R. This class holds only IDs, so every color
   * is resolved from the app's resource table.
   */
  public static final class color {
    public static final int notification_action_color_filter = com.pridalio.R.color.notification_action_color_filter;
    public static final int notification_icon_bg_color = com.pridalio.R.color.notification_icon_bg_color;
    public static final int primary_text_default_material_dark = com.pridalio.R.color.primary_text_default_material_dark;
    public static final int ripple_material_light = com.pridalio.R.color.ripple_material_light;
    public static final int secondary_text_default_material_dark = com.pridalio.R.color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = com.pridalio.R.color.secondary_text_default_material_light;
  }

  /**
   * Dimension resource IDs taken from com.pridalio.R. Each field holds only an ID. The actual
   * size is looked up at runtime through Resources, so it can differ with screen density or
   * configuration.
   */
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = com.pridalio.R.dimen.compat_button_inset_horizontal_material;
    public static final int compat_button_inset_vertical_material = com.pridalio.R.dimen.compat_button_inset_vertical_material;
    public static final int compat_button_padding_horizontal_material = com.pridalio.R.dimen.compat_button_padding_horizontal_material;
    public static final int compat_button_padding_vertical_material = com.pridalio.R.dimen.compat_button_padding_vertical_material;
    public static final int compat_control_corner_material = com.pridalio.R.dimen.compat_control_corner_material;
    /**
     * Max height and max width are separate resources. Changing one leaves the other as it was, so
     * update both when resizing large icons.
     */
    public static final int compat_notification_large_icon_max_height = com.pridalio.R.dimen.compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width = com.pridalio.R.dimen.compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = com.pridalio.R.dimen.notification_action_icon_size;
    public static final int notification_action_text_size = com.pridalio.R.dimen.notification_action_text_size;
    public static final int notification_big_circle_margin = com.pridalio.R.dimen.notification_big_circle_margin;
    public static final int notification_content_margin_start = com.pridalio.R.dimen.notification_content_margin_start;
    public static final int notification_large_icon_height = com.pridalio.R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = com.pridalio.R.dimen.notification_large_icon_width;
    public static final int notification_main_column_padding_top = com.pridalio.R.dimen.notification_main_column_padding_top;
    public static final int notification_media_narrow_margin = com.pridalio.R.dimen.notification_media_narrow_margin;
    public static final int notification_right_icon_size = com.pridalio.R.dimen.notification_right_icon_size;
    public static final int notification_right_side_padding_top = com.pridalio.R.dimen.notification_right_side_padding_top;
    public static final int notification_small_icon_background_padding = com.pridalio.R.dimen.notification_small_icon_background_padding;
    public static final int notification_small_icon_size_as_large = com.pridalio.R.dimen.notification_small_icon_size_as_large;
    public static final int notification_subtext_size = com.pridalio.R.dimen.notification_subtext_size;
    /**
     * The plain and large-text top paddings are distinct IDs. Code that wants the large-text value
     * must reference it by that name.
     */
    public static final int notification_top_pad = com.pridalio.R.dimen.notification_top_pad;
    public static final int notification_top_pad_large_text = com.pridalio.R.dimen.notification_top_pad_large_text;
  }

  /**
   * Drawable resource IDs forwarded from com.pridalio.R. Only the integer ID lives here, and the
   * drawable itself is loaded from the app's resources when used.
   */
  public static final class drawable {
    public static final int notification_action_background = com.pridalio.R.drawable.notification_action_background;
    public static final int notification_bg = com.pridalio.R.drawable.notification_bg;
    public static final int notification_bg_low = com.pridalio.R.drawable.notification_bg_low;
    /**
     * The _normal and _pressed variants are separate IDs from their parent background entries.
     */
    public static final int notification_bg_low_normal = com.pridalio.R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = com.pridalio.R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = com.pridalio.R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = com.pridalio.R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = com.pridalio.R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = com.pridalio.R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = com.pridalio.R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = com.pridalio.R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = com.pridalio.R.drawable.notify_panel_notification_icon_bg;
  }

  /**
   * View ID constants mirrored from com.pridalio.R. IDs are one value per name across the app,
   * so a generic name such as left, top, start or none gives the same integer in every layout that
   * declares it. A lookup by ID can therefore match views in unrelated layouts.
   */
  public static final class id {
    public static final int action_container = com.pridalio.R.id.action_container;
    public static final int action_divider = com.pridalio.R.id.action_divider;
    public static final int action_image = com.pridalio.R.id.action_image;
    public static final int action_text = com.pridalio.R.id.action_text;
    public static final int actions = com.pridalio.R.id.actions;
    public static final int async = com.pridalio.R.id.async;
    public static final int blocking = com.pridalio.R.id.blocking;
    public static final int bottom = com.pridalio.R.id.bottom;
    public static final int chronometer = com.pridalio.R.id.chronometer;
    public static final int end = com.pridalio.R.id.end;
    public static final int forever = com.pridalio.R.id.forever;
    public static final int icon = com.pridalio.R.id.icon;
    public static final int icon_group = com.pridalio.R.id.icon_group;
    public static final int info = com.pridalio.R.id.info;
    public static final int italic = com.pridalio.R.id.italic;
    public static final int left = com.pridalio.R.id.left;
    /**
     * There are line1 and line3 constants but no line2. Code referring to R$id.line2 will not
     * compile against this class.
     */
    public static final int line1 = com.pridalio.R.id.line1;
    public static final int line3 = com.pridalio.R.id.line3;
    public static final int none = com.pridalio.R.id.none;
    public static final int normal = com.pridalio.R.id.normal;
    public static final int notification_background = com.pridalio.R.id.notification_background;
    public static final int notification_main_column = com.pridalio.R.id.notification_main_column;
    public static final int notification_main_column_container = com.pridalio.R.id.notification_main_column_container;
    public static final int right = com.pridalio.R.id.right;
    public static final int right_icon = com.pridalio.R.id.right_icon;
    public static final int right_side = com.pridalio.R.id.right_side;
    public static final int start = com.pridalio.R.id.start;
    public static final int tag_transition_group = com.pridalio.R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = com.pridalio.R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = com.pridalio.R.id.tag_unhandled_key_listeners;
    public static final int text = com.pridalio.R.id.text;
    public static final int text2 = com.pridalio.R.id.text2;
    public static final int time = com.pridalio.R.id.time;
    public static final int title = com.pridalio.R.id.title;
    public static final int top = com.pridalio.R.id.top;
  }

  /**
   * Integer resource IDs. The numeric values themselves are resolved from the app's resources.
   */
  public static final class integer {
    public static final int cancel_button_image_alpha = com.pridalio.R.integer.cancel_button_image_alpha;
    public static final int status_bar_notification_info_maxnum = com.pridalio.R.integer.status_bar_notification_info_maxnum;
  }

  /**
   * Layout resource IDs from com.pridalio.R. Inflating one needs the app's resources, because
   * these fields are only IDs into that table.
   */
  public static final class layout {
    public static final int notification_action = com.pridalio.R.layout.notification_action;
    public static final int notification_action_tombstone = com.pridalio.R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = com.pridalio.R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = com.pridalio.R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = com.pridalio.R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = com.pridalio.R.layout.notification_template_part_time;
  }

  /**
   * The string text is resolved at runtime, so it follows the current configuration's locale.
   */
  public static final class string {
    public static final int status_bar_notification_info_overflow = com.pridalio.R.string.status_bar_notification_info_overflow;
  }

  /**
   * Style IDs from com.pridalio.R. A style's attribute values are defined in the app's
   * resources. Changing an appearance means editing the style resource, not this class.
   */
  public static final class style {
    public static final int TextAppearance_Compat_Notification = com.pridalio.R.style.TextAppearance_Compat_Notification;
    public static final int TextAppearance_Compat_Notification_Info = com.pridalio.R.style.TextAppearance_Compat_Notification_Info;
    public static final int TextAppearance_Compat_Notification_Line2 = com.pridalio.R.style.TextAppearance_Compat_Notification_Line2;
    public static final int TextAppearance_Compat_Notification_Time = com.pridalio.R.style.TextAppearance_Compat_Notification_Time;
    public static final int TextAppearance_Compat_Notification_Title = com.pridalio.R.style.TextAppearance_Compat_Notification_Title;
    public static final int Widget_Compat_NotificationActionContainer = com.pridalio.R.style.Widget_Compat_NotificationActionContainer;
    public static final int Widget_Compat_NotificationActionText = com.pridalio.R.style.Widget_Compat_NotificationActionText;
    public static final int Widget_Support_CoordinatorLayout = com.pridalio.R.style.Widget_Support_CoordinatorLayout;
  }

  /**
   * Styleable arrays and indexes taken from com.pridalio.R. Each int[] field refers to the same
   * array object as its source, not a copy. Writing into one changes the array every other caller
   * sees.
   */
  public static final class styleable {
    /**
     * An index constant such as ColorStateListItem_alpha is a position in its own int[] array, as
     * used with the TypedArray returned by obtainStyledAttributes. It is valid only with that
     * array; used with another array it reads an unrelated attribute. Reordering an array requires
     * every one of its indexes to change with it.
     */
    public static final int[] ColorStateListItem = com.pridalio.R.styleable.ColorStateListItem;
    public static final int ColorStateListItem_alpha = com.pridalio.R.styleable.ColorStateListItem_alpha;
    public static final int ColorStateListItem_android_alpha = com.pridalio.R.styleable.ColorStateListItem_android_alpha;
    public static final int ColorStateListItem_android_color = com.pridalio.R.styleable.ColorStateListItem_android_color;
    public static final int[] CoordinatorLayout = com.pridalio.R.styleable.CoordinatorLayout;
    public static final int CoordinatorLayout_keylines = com.pridalio.R.styleable.CoordinatorLayout_keylines;
    public static final int CoordinatorLayout_statusBarBackground = com.pridalio.R.styleable.CoordinatorLayout_statusBarBackground;
    public static final int[] CoordinatorLayout_Layout = com.pridalio.R.styleable.CoordinatorLayout_Layout;
    public static final int CoordinatorLayout_Layout_android_layout_gravity = com.pridalio.R.styleable.CoordinatorLayout_Layout_android_layout_gravity;
    public static final int CoordinatorLayout_Layout_layout_anchor = com.pridalio.R.styleable.CoordinatorLayout_Layout_layout_anchor;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = com.pridalio.R.styleable.CoordinatorLayout_Layout_layout_anchorGravity;
    public static final int CoordinatorLayout_Layout_layout_behavior = com.pridalio.R.styleable.CoordinatorLayout_Layout_layout_behavior;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = com.pridalio.R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = com.pridalio.R.styleable.CoordinatorLayout_Layout_layout_insetEdge;
    public static final int CoordinatorLayout_Layout_layout_keyline = com.pridalio.R.styleable.CoordinatorLayout_Layout_layout_keyline;
    public static final int[] FontFamily = com.pridalio.R.styleable.FontFamily;
    public static final int FontFamily_fontProviderAuthority = com.pridalio.R.styleable.FontFamily_fontProviderAuthority;
    public static final int FontFamily_fontProviderCerts = com.pridalio.R.styleable.FontFamily_fontProviderCerts;
    public static final int FontFamily_fontProviderFetchStrategy = com.pridalio.R.styleable.FontFamily_fontProviderFetchStrategy;
    public static final int FontFamily_fontProviderFetchTimeout = com.pridalio.R.styleable.FontFamily_fontProviderFetchTimeout;
    public static final int FontFamily_fontProviderPackage = com.pridalio.R.styleable.FontFamily_fontProviderPackage;
    public static final int FontFamily_fontProviderQuery = com.pridalio.R.styleable.FontFamily_fontProviderQuery;
    public static final int[] FontFamilyFont = com.pridalio.R.styleable.FontFamilyFont;
    /**
     * Indexes with the android_ prefix point at platform attributes, and those without point at
     * app attributes. FontFamilyFont carries both forms for font, fontStyle,
     * fontVariationSettings, fontWeight and ttcIndex, so each value may need to be read from two
     * positions.
     */
    public static final int FontFamilyFont_android_font = com.pridalio.R.styleable.FontFamilyFont_android_font;
    public static final int FontFamilyFont_android_fontStyle = com.pridalio.R.styleable.FontFamilyFont_android_fontStyle;
    public static final int FontFamilyFont_android_fontVariationSettings = com.pridalio.R.styleable.FontFamilyFont_android_fontVariationSettings;
    public static final int FontFamilyFont_android_fontWeight = com.pridalio.R.styleable.FontFamilyFont_android_fontWeight;
    public static final int FontFamilyFont_android_ttcIndex = com.pridalio.R.styleable.FontFamilyFont_android_ttcIndex;
    public static final int FontFamilyFont_font = com.pridalio.R.styleable.FontFamilyFont_font;
    public static final int FontFamilyFont_fontStyle = com.pridalio.R.styleable.FontFamilyFont_fontStyle;
    public static final int FontFamilyFont_fontVariationSettings = com.pridalio.R.styleable.FontFamilyFont_fontVariationSettings;
    public static final int FontFamilyFont_fontWeight = com.pridalio.R.styleable.FontFamilyFont_fontWeight;
    public static final int FontFamilyFont_ttcIndex = com.pridalio.R.styleable.FontFamilyFont_ttcIndex;
    /**
     * GradientColor and GradientColorItem are separate arrays with their own index ranges. A
     * GradientColorItem_ index must only be used with the GradientColorItem array.
     */
    public static final int[] GradientColor = com.pridalio.R.styleable.GradientColor;
    public static final int GradientColor_android_centerColor = com.pridalio.R.styleable.GradientColor_android_centerColor;
    public static final int GradientColor_android_centerX = com.pridalio.R.styleable.GradientColor_android_centerX;
    public static final int GradientColor_android_centerY = com.pridalio.R.styleable.GradientColor_android_centerY;
    public static final int GradientColor_android_endColor = com.pridalio.R.styleable.GradientColor_android_endColor;
    public static final int GradientColor_android_endX = com.pridalio.R.styleable.GradientColor_android_endX;
    public static final int GradientColor_android_endY = com.pridalio.R.styleable.GradientColor_android_endY;
    public static final int GradientColor_android_gradientRadius = com.pridalio.R.styleable.GradientColor_android_gradientRadius;
    public static final int GradientColor_android_startColor = com.pridalio.R.styleable.GradientColor_android_startColor;
    public static final int GradientColor_android_startX = com.pridalio.R.styleable.GradientColor_android_startX;
    public static final int GradientColor_android_startY = com.pridalio.R.styleable.GradientColor_android_startY;
    public static final int GradientColor_android_tileMode = com.pridalio.R.styleable.GradientColor_android_tileMode;
    public static final int GradientColor_android_type = com.pridalio.R.styleable.GradientColor_android_type;
    public static final int[] GradientColorItem = com.pridalio.R.styleable.GradientColorItem;
    public static final int GradientColorItem_android_color = com.pridalio.R.styleable.GradientColorItem_android_color;
    public static final int GradientColorItem_android_offset = com.pridalio.R.styleable.GradientColorItem_android_offset;
  }

  /**
   * XML resource ID. The file's contents are resolved from the app's resources.
   */
  public static final class xml {
    public static final int provider_paths = com.pridalio.R.xml.provider_paths;
  }
}
