/*
 * Pairs a numeric code with a message, and offers shared instances for SDK state and ad loading
 * outcomes.
 */
package com.garvilin.android;

/**
 * Error code and message pairs. -1xxx codes concern SDK state and -2xxx codes concern ad loading.
 */
public class AdError {
    public static AdError INITIALIZED = new AdError(-1001, "SDK is initialed");
    public static AdError CONFIG_ERROR = new AdError(-1002, "MediationConfig error,please check the paras");
    public static AdError NOT_INITIALIZED = new AdError(-1003, "SDK not initialed");

    public static AdError NO_FILL = new AdError(-2001, "No fill");
    public static AdError NO_PLATFORM;

    /**
     * Package-private; the constructor overwrites both initial values on every instance.
     */
    String message = "";
    int code = 0;

    static {
        new AdError(-2002, "Ad request error");
        // NO_PLATFORM is assigned here, after the fields above have been initialised in textual
        // order.
        NO_PLATFORM = new AdError(-2003, "No platform available");
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
