package com.welnetra.analytics;

/**
 * Layout resource IDs from com.pridalio.R. Inflating one needs the app's resources, because
 * these fields are only IDs into that table.
 */
public final class R$layout {
    public static final int notification_action = com.pridalio.R.layout.notification_action;
    public static final int notification_action_tombstone = com.pridalio.R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = com.pridalio.R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = com.pridalio.R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = com.pridalio.R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = com.pridalio.R.layout.notification_template_part_time;
}
