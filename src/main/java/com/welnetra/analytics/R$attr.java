package com.welnetra.analytics;

/**
 * Each field aliases the same-named attribute ID in com.pridalio.R, so the values always match
 * the app's resource table. Renaming or removing an attribute there breaks compilation of this
 * class.
 */
public final class R$attr {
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
