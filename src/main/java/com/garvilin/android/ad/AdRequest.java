package com.garvilin.android.ad;

import com.elbefen.mediation_common.AdSize2;

/**
 * Plain holder for a load request: ad size and placement id, both null until assigned.
 */
public final class AdRequest {
    public AdSize2 size;
    public String placementId;
}
