package com.garvilin.android;

import android.content.Context;

/**
 * Input to GarviLin.init. context and appId are required there; debug may stay null.
 */
public class SdkConfig {
    public Context context;
    public String appId;
    public Boolean debug;
    public String channel;
}
