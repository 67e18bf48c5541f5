/*
 * Reports an ad load as a code, a message and a list of adapters.
 */
package com.garvilin.android.ad;

import com.elbefen.mediation_common.AdAdapter;

import java.util.List;

public interface AdLoadCallback {
    void onResult(int code, String msg, List<AdAdapter> adAdapters);
}
