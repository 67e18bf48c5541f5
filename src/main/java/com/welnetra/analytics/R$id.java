package com.welnetra.analytics;

/**
 * View ID constants mirrored from com.pridalio.R. IDs are one value per name across the app,
 * so a generic name such as left, top, start or none gives the same integer in every layout that
 * declares it. A lookup by ID can therefore match views in unrelated layouts.
 */
public final class R$id {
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
