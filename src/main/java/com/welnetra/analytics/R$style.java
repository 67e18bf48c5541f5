package com.welnetra.analytics;

/**
 * Style IDs from com.pridalio.R. A style's attribute values are defined in the app's
 * resources. Changing an appearance means editing the style resource, not this class.
 */
public final class R$style {
    public static final int TextAppearance_Compat_Notification = com.pridalio.R.style.TextAppearance_Compat_Notification;
    public static final int TextAppearance_Compat_Notification_Info = com.pridalio.R.style.TextAppearance_Compat_Notification_Info;
    public static final int TextAppearance_Compat_Notification_Line2 = com.pridalio.R.style.TextAppearance_Compat_Notification_Line2;
    public static final int TextAppearance_Compat_Notification_Time = com.pridalio.R.style.TextAppearance_Compat_Notification_Time;
    public static final int TextAppearance_Compat_Notification_Title = com.pridalio.R.style.TextAppearance_Compat_Notification_Title;
    public static final int Widget_Compat_NotificationActionContainer = com.pridalio.R.style.Widget_Compat_NotificationActionContainer;
    public static final int Widget_Compat_NotificationActionText = com.pridalio.R.style.Widget_Compat_NotificationActionText;
    public static final int Widget_Support_CoordinatorLayout = com.pridalio.R.style.Widget_Support_CoordinatorLayout;
}
