/*
 * Package record built from the global application context: the package name always, plus
 * versionName and versionCode when PackageManager finds the package.
 */
package com.welnetra.analytics.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import core.base.service.AppContext;

/**
 * The record of the app's package: its name and version.
 */
public class PackageInfoProvider extends BaseInfo {

    public PackageInfoProvider() {
        Context context = AppContext.context;
        fields.put("packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            fields.put("versionName", info.versionName);
            // versionCode is the int field of PackageInfo, so it is written as a JSON number.
            fields.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException ignore) {
            // the record keeps the package name alone
        }
    }
}
