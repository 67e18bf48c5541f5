package com.garvilin.android;

/**
 * Error code and message pairs. -1xxx codes concern SDK state and -2xxx codes concern ad loading.
 */
public class AdError2 {
    public static AdError2 INITIALIZED = new AdError2(-1001, "SDK is initialed");
    public static AdError2 CONFIG_ERROR = new AdError2(-1002, "MediationConfig error,please check the paras");
    public static AdError2 NOT_INITIALIZED = new AdError2(-1003, "SDK not initialed");

    public static AdError2 NO_FILL = new AdError2(-2001, "No fill");
    public static AdError2 NO_PLATFORM;

    String message = "";
    int code = 0;

    static {
        new AdError2(-2002, "Ad request error");
        // NO_PLATFORM is assigned here, after the fields above have been initialised in textual
        // order.
        NO_PLATFORM = new AdError2(-2003, "No platform available");
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
