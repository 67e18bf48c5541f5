/*
 * Holds the size and placement id of one ad request.
 */
package com.garvilin.android.ad;

import com.elbefen.mediation_common.AdSize;

public final class AdRequest {
    public AdSize size;
    public String placementId;
}
