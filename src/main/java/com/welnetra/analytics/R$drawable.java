package com.welnetra.analytics;

/**
 * Drawable resource IDs forwarded from com.pridalio.R. Only the integer ID lives here, and the
 * drawable itself is loaded from the app's resources when used.
 */
public final class R$drawable {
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
