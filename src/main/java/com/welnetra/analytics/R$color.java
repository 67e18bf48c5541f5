package com.welnetra.analytics;

/**
 * Color resource IDs forwarded from com.pridalio.R. This class holds only IDs, so every color
 * is resolved from the app's resource table.
 */
public final class R$color {
    public static final int notification_action_color_filter = com.pridalio.R.color.notification_action_color_filter;
    public static final int notification_icon_bg_color = com.pridalio.R.color.notification_icon_bg_color;
    public static final int primary_text_default_material_dark = com.pridalio.R.color.primary_text_default_material_dark;
    public static final int ripple_material_light = com.pridalio.R.color.ripple_material_light;
    public static final int secondary_text_default_material_dark = com.pridalio.R.color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = com.pridalio.R.color.secondary_text_default_material_light;
}
