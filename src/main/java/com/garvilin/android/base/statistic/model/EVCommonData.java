/*
 * Rolling statistics store for core-level events, named ECD. After each work-file write it calls
 * stash() and returns true, and a roll triggers no extra step here.
 */
package com.garvilin.android.base.statistic.model;

import com.welnetra.analytics.impl.LogServiceUploadDelegate;
import com.welnetra.analytics.impl.UploadDelegate;
import com.welnetra.analytics.model.EVRollingData;

public class EVCommonData extends EVRollingData {

    private EVCommonData() {
        super("ECD", -1024, 0);
    }

    @Override
    public Class<? extends UploadDelegate> getUploadDelegateClass() {
        return LogServiceUploadDelegate.class;
    }

    @Override
    public boolean onWorkFileWrote(long pendingCount) {
        stash();
        return true;
    }

    @Override
    public void onWorkFileRoll() {
    }
}
