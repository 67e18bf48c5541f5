package com.welnetra.analytics;

/**
 * Dimension resource IDs taken from com.pridalio.R. Each field holds only an ID. The actual
 * size is looked up at runtime through Resources, so it can differ with screen density or
 * configuration.
 */
public final class R$dimen {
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
