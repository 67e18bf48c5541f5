/*
 * Public entry point that owns one RollingDataCollector and one DataUploader on a single bus and
 * connects them. Records passed to peg go to the collector. When a store announces it is ready
 * (4001), queueUploadIfDue checks a per-name time throttle and connectivity, builds the registered
 * UploadDelegate by reflection, and starts the uploader if it is idle. Completion messages (3002)
 * store the upload time in preferences for that throttle. register links each data name to its
 * store and delegate class, and refreshConfig pushes runtime settings into both parts.
 */
package com.welnetra.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Keep;

import core.base.service.AppContext;
import core.base.service.ServiceController;
import core.base.service.inject.Injector;
import core.base.service.params.ParamBundle;
import core.base.service.state.StateMessage;
import core.base.service.util.StringUtils;

import com.welnetra.analytics.impl.BaseInfo;
import com.welnetra.analytics.impl.PackageInfoProvider;
import com.welnetra.analytics.impl.UploadDelegate;
import com.welnetra.analytics.model.PackageInfoData;
import com.welnetra.analytics.model.RollingData;
import com.welnetra.analytics.model.UploadRecordStore;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static core.base.service.util.ParamChecks.checkParamNotEmpty;
import static core.base.service.util.ParamChecks.checkParamNotNull;

/**
 * This class holds APIs exposed to users.
 */

@Keep
public class StatisticManager extends ServiceController {

    /**
     * Process-wide singleton; createInstance sets it once and getInstance requires it.
     */
    private static StatisticManager sInstance;

    /**
     * Field initializers run before the constructor body, so the collector is already subscribed
     * and its maps exist when the constructor calls register.
     */
    private final RollingDataCollector mCollector = new RollingDataCollector(this);
    private final DataUploader mUploader;

    private StatisticManager(String appId, String token) {

        // setup data uploader
        mUploader = new DataUploader(this, appId, token);

        // setup default information collector
        register(PackageInfoData.class.getName(), PackageInfoData.class);
    }

    public static StatisticManager createInstance(String appId, String token) {
        checkParamNotEmpty(appId, "appId");
        checkParamNotEmpty(token, "token");
        // Later calls return the first instance and ignore their arguments, though the arguments
        // are still checked.
        if (sInstance == null) {
            sInstance = new StatisticManager(appId, token);
        }
        return sInstance;
    }

    public static StatisticManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("StatisticManager::createInstance(String appId, String token) needs to " +
                    "be called before StatisticManager::getInstance()");
        }
        return sInstance;
    }

    @Override
    public void handleMessage(int msg, final ParamBundle data, Object passBack) {
        // Only 4001 and 3002 that carry a payload under key 1001 are consumed here; everything
        // else, including those without a payload, goes to the base class.
        boolean handled = false;
        UploadMessage uploadMsg;
        RollingDataMessage rollingDataMsg;
        switch (msg) {
            case 4001:
                rollingDataMsg = data.get(1001, null);
                if (rollingDataMsg != null) {
                    queueUploadIfDue(rollingDataMsg.rollingDataName, rollingDataMsg.rollingData);
                    handled = true;
                }
                break;
            case 3002:
                uploadMsg = data.get(1001, null);
                if (uploadMsg != null) {
                    UploadRecordStore store = Injector.getInstance(UploadRecordStore.class);
                    // The time is stored per data name and read back by queueUploadIfDue to
                    // throttle uploads.
                    AppContext.getPreferences(store.prefsName).edit()
                            .putLong(uploadMsg.rollingDataName, System.currentTimeMillis()).apply();
                    handled = true;
                }
                break;
        }
        if (handled) {
            return;
        }

        super.handleMessage(msg, data, passBack);
    }

    private void queueUploadIfDue(String dataName, RollingData rollingData) {
        UploadRecordStore store = Injector.getInstance(UploadRecordStore.class);
        long lastUploadTime = AppContext.getPreferences(store.prefsName).getLong(dataName, 0L);
        // Math.abs also throttles when the stored time is ahead of the clock. With an
        // uploadFrequency of 3600000 ms and a last upload 1800000 ms ago, 1800000 <= 3600000, so
        // nothing is queued; a name never uploaded reads 0.
        if (Math.abs(System.currentTimeMillis() - lastUploadTime) <= rollingData.uploadFrequency()) {
            // don't upload more often than the data's upload frequency
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)
                AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // Without a connected active network nothing is queued, and the next 4001 for the name
        // runs this check again.
        if (info == null || !info.isConnected()) {
            return;
        }
        if (mUploader.delegateClassByName.containsKey(dataName)) {
            UploadDelegate delegate = null;
            try {
                // The delegate class must declare a (String, String, Map, RollingData)
                // constructor; any failure is swallowed, delegate stays null and nothing is
                // queued.
                Constructor<? extends UploadDelegate> constructor = mUploader.delegateClassByName.get(dataName)
                        .getDeclaredConstructor(String.class, String.class, Map.class, RollingData.class);
                constructor.setAccessible(true);
                delegate = constructor.newInstance(dataName, mUploader.uploadUrl, mUploader.uploadParams, rollingData);
            } catch (Throwable ignore) {
            }
            if (delegate != null) {
                mUploader.pendingDelegates.offer(delegate);
                // An unsubscribed uploader is idle, so it is subscribed and started at state 1; a
                // running uploader reaches this delegate through its state 4 check of
                // pendingDelegates.
                if (!mUploader.messageBus.isRegistered(mUploader)) {
                    mUploader.messageBus.subscribe(mUploader);
                    mUploader.postTask(new StateMessage(mUploader, 1, 0));
                }
            }
        }
    }

    private void onConfigRefresh(ParamBundle config) {
        if (config == null) {
            return;
        }

        // handle rolling data configuration updates
        mCollector.rollDelayMillis = config.get(3004, mCollector.rollDelayMillis).longValue();
        // Each per-name config is passed only to a store already registered under that name.
        Map<String, ParamBundle> configList = config.get(3007, Collections.<String, ParamBundle>emptyMap());
        for (Map.Entry<String, ParamBundle> entry : configList.entrySet()) {
            RollingData rollingData = mCollector.rollingDataByName.get(entry.getKey());
            if (rollingData != null) {
                rollingData.onConfigRefresh(entry.getValue());
            }
        }

        mUploader.maxUploadBytes = config.get(3005, mUploader.maxUploadBytes).longValue();
        Map<String, String> header = config.get(3006, Collections.<String, String>emptyMap());
        // Parameters are rebuilt on each refresh, credentials first and headers after, so a header
        // named appId or secret replaces the credential value.
        mUploader.uploadParams.clear();
        mUploader.applyCredentials();
        if (header != null) {
            mUploader.uploadParams.putAll(header);
        }
        mUploader.uploadUrl = config.get(3008, mUploader.uploadUrl);
    }

    public final void refreshConfig(StatisticManagerConfig config) {
        checkParamNotNull(config, "StatisticManagerConfig");
        onConfigRefresh(config.getConfig());
    }

    public final void register(String name, Class<? extends RollingData> rollingDataClass) {
        checkParamNotNull(rollingDataClass, "RollingDataClass");
        checkParamNotEmpty(name, "RollingDataName");
        // The injector supplies a store even when the name is already registered; only the first
        // store for a name is kept, while the delegate class is replaced on every call.
        RollingData rollingData = Injector.getInstance(rollingDataClass);

        if (!StringUtils.isEmpty(name) && !mCollector.rollingDataByName.containsKey(name)) {
            mCollector.rollingDataByName.put(name, rollingData);
            mCollector.pendingWritesByName.put(name, new ArrayList<String>());
            // Binding hands the store the same bus the collector listens on.
            rollingData.bindServiceController(mCollector.messageBus);
        }
        Class<? extends UploadDelegate> uploadDelegateClass = rollingData.getUploadDelegateClass();
        if (!StringUtils.isEmpty(name)) {
            mUploader.delegateClassByName.put(name, uploadDelegateClass);
        }
    }

    public final void peg(String name, BaseInfo baseInfo) {
        checkParamNotNull(baseInfo, "BaseInfo");
        checkParamNotEmpty(name, "RollingDataName");
        // The record is written as baseInfo.toString(); forceRoll decides whether the store rolls
        // right after the write when it is already loaded.
        mCollector.writeData(name, baseInfo.toString(), baseInfo.forceRoll());
    }

    /**
     * an example
     */
    public final void pegPkgInfo() {
        // Relies on the constructor having registered PackageInfoData under its class name.
        peg(PackageInfoData.class.getName(), new PackageInfoProvider());

    }
}
