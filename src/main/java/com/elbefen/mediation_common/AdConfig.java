/*
 * Holds one placement's settings, which Gson reads under the serialized names shown. Each Facebook
 * adapter needs platformPid and placementType to be non-null before it builds an ad, and the
 * banner adapter also reads size.
 */
package com.elbefen.mediation_common;

import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("platform")
    private String platform;

    @SerializedName("placementType")
    private String placementType;

    @SerializedName("platformPid")
    private String platformPid;

    private AdSize size;

    public AdSize getSize() {
        return size;
    }

    public String getPlatformPid() {
        return platformPid;
    }

    public String getPlacementType() {
        return placementType;
    }

    public String getPlatform() {
        return platform;
    }

    public void setSize(AdSize size) {
        this.size = size;
    }
}
