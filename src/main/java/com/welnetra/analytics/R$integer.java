package com.welnetra.analytics;

/**
 * Integer resource IDs. The numeric values themselves are resolved from the app's resources.
 */
public final class R$integer {
    public static final int cancel_button_image_alpha = com.pridalio.R.integer.cancel_button_image_alpha;
    public static final int status_bar_notification_info_maxnum = com.pridalio.R.integer.status_bar_notification_info_maxnum;
}
