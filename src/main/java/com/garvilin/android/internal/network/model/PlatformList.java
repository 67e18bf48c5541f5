/*
 * Mediation reply payload under the key platformList; CachingApiService turns a null or empty list
 * into an error.
 */
package com.garvilin.android.internal.network.model;

import com.google.gson.annotations.SerializedName;
import com.elbefen.mediation_common.AdConfig;

import java.util.List;

public final class PlatformList {
    @SerializedName("platformList")
    public List<AdConfig> platforms;
}
