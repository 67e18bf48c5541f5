package com.welnetra.analytics;

/**
 * The string text is resolved at runtime, so it follows the current configuration's locale.
 */
public final class R$string {
    public static final int status_bar_notification_info_overflow = com.pridalio.R.string.status_bar_notification_info_overflow;
}
