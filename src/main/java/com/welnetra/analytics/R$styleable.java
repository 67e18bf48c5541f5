package com.welnetra.analytics;

/**
 * Styleable arrays and indexes taken from com.pridalio.R. Each int[] field refers to the same
 * array object as its source, not a copy. Writing into one changes the array every other caller
 * sees.
 */
public final class R$styleable {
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
