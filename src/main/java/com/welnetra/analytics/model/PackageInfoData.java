/*
 * Package data in the PKG folder, uploaded after each roll (frequency 0) through
 * LogServiceUploadDelegate; the private constructor stops other code from making one.
 */
package com.welnetra.analytics.model;

import com.welnetra.analytics.impl.LogServiceUploadDelegate;
import com.welnetra.analytics.impl.UploadDelegate;

/**
 * The package records (PackageInfoProvider); StatisticManager registers it itself.
 */
public class PackageInfoData extends RollingData {

    private PackageInfoData() {
        super("PKG", 0);
    }

    @Override
    public Class<? extends UploadDelegate> getUploadDelegateClass() {
        return LogServiceUploadDelegate.class;
    }
}
