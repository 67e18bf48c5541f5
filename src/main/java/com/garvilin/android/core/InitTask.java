/*
 * Runs the SDK's startup in a fixed order: creates the AdLoader and MediationCache singletons,
 * sets up logging and the data and config managers, and publishes the application context to
 * several static holders. It builds the analytics configuration from the cached statistic
 * settings, starts a country lookup, reports a page view, and sets up Bugsnag and foreground
 * tracking. A config load is started with its result ignored, then the SDK is marked initialized
 * (state 3) and success is posted to the main thread through MediationSdk.dispatchResult.
 */
package com.garvilin.android.core;

import android.content.Context;

import common.base.core.ContextHolder;
import common.base.util.AppBootstrap;
import common.base.util.AppContextHolder;
import common.base.util.LogUtil;
import core.base.service.AppContext;

import com.bugsnag.android.Bugsnag;
import com.welnetra.analytics.RollingDataConfig;
import com.welnetra.analytics.StatisticManager;
import com.welnetra.analytics.StatisticManagerConfig;
import com.garvilin.android.base.statistic.model.EVBusinessData;
import com.garvilin.android.base.statistic.model.EVCommonData;
import com.garvilin.android.base.statistic.model.EVProductData;
import com.garvilin.android.data.manager.DataManager;
import com.garvilin.android.data.manager.AppInfoProvider;
import com.garvilin.android.data.manager.ConfigManager;
import com.garvilin.android.data.manager.ConfigStore;
import com.garvilin.android.data.manager.ErrorFilter;
import com.garvilin.android.data.manager.RollingConfig;
import com.garvilin.android.statistic.AnalyticsEvents;
import com.garvilin.android.statistic.ChannelConfigCallback;
import com.garvilin.android.statistic.StatisticConfig;
import com.garvilin.android.internal.util.DeviceIdUtils;
import com.garvilin.android.internal.util.ForegroundTracker;
import com.garvilin.android.internal.util.SystemInfo;
import com.garvilin.android.adapter.MediationCache;

import java.util.HashMap;

public final class InitTask implements Runnable {
    final MediationSdk sdk;


    public InitTask(MediationSdk sdk) {
        this.sdk = sdk;
    }


    @Override
    public final void run() {
        Context context = this.sdk.config.context;

        // AdLoader
        if (AdLoader.instance == null) {
            // The cache is created only together with the first AdLoader; if AdLoader.instance
            // already exists, MediationCache.instance is left untouched. The cache keeps the
            // config's context, which loadAds later passes to factory initialization.
            AdLoader.instance = new AdLoader();

            // MediationCache
            if (MediationCache.instance == null) {
                MediationCache.instance = new MediationCache();
                MediationCache.instance.context = context;
                MediationCache.instance.factories = new HashMap<>();
            }
        }

        LogUtil.setDebug(sdk.config.debug);


        AppBootstrap.init();


        DataManager.init(sdk.config.context, sdk.config.channel);

        // Must precede the ConfigManager.getInstance() reads below.
        ConfigManager.initialize();


        // statistic
        sdk.statisticConfig = new StatisticConfig(sdk.config.channel);

        // The config's context must be non-null, since the next line calls getApplicationContext
        // on it; the three static holders receive the application context, not the caller's.
        sdk.statisticConfig.context = sdk.config.context;
        AppContextHolder.context = sdk.statisticConfig.context.getApplicationContext();
        ContextHolder.appContext = AppContextHolder.context;
        AppContext.context = AppContextHolder.context;

        // statistic cfg

        ConfigStore cfg = ConfigManager.getInstance().getCachedStatisticConfig();
        // Missing appId or token fall back to the literal defaults; the event classes are
        // registered under their class names, the same keys the rolling configs use below.
        final StatisticManager statistic = StatisticManager.createInstance(
                cfg.getString("appId", "YOUR_APP_ID"),
                cfg.getString("token", "YOUR_TOKEN")
        );

        statistic.register(EVProductData.class.getName(), EVProductData.class);
        statistic.register(EVBusinessData.class.getName(), EVBusinessData.class);
        statistic.register(EVCommonData.class.getName(), EVCommonData.class);


        StatisticConfig config = sdk.statisticConfig;
        ConfigStore settings = ConfigManager.getInstance().getCachedStatisticConfig();

        // Business and product events get separate rolling-file settings from their own entries in
        // the cached map; common events get none here.
        final RollingConfig businessConfig = new RollingConfig(
                settings.map.get("evBusinessDataConfig")
        );

        RollingDataConfig businessRollingConfig = RollingDataConfig.newBuilder()
                .keepStashedFileCount(businessConfig.getKeepStashedFileCount())
                .maxPerFileSize(businessConfig.get("maxPerFileSize"))
                .uploadInterval(businessConfig.get("uploadInterval"))
                .build();


        final RollingConfig productConfig = new RollingConfig(
                settings.map.get("evProductDataConfig")
        );

        RollingDataConfig productRollingConfig = RollingDataConfig.newBuilder()
                .keepStashedFileCount(productConfig.getKeepStashedFileCount())
                .maxPerFileSize(productConfig.get("maxPerFileSize"))
                .uploadInterval(productConfig.get("uploadInterval"))
                .build();

        StatisticManagerConfig.Builder builder = StatisticManagerConfig.newBuilder()
                .setChannel(config.channel)
                .setMaxSizePerUpload(settings.getLong("maxSizePerUpload"))
                .addRollingDataConfig(EVBusinessData.class.getName(), businessRollingConfig)
                .addRollingDataConfig(EVProductData.class.getName(), productRollingConfig)
                .setScheduleInterval(settings.getLong("scheduleInterval"))
                .setDeviceId(DeviceIdUtils.getDeviceId());
        StatisticManagerConfig statisticManagerConfig = builder
                .setHost(ConfigManager.getStatisticHost()).build();
        // Applied through AnalyticsEvents so a failed refresh is logged rather than thrown.
        AnalyticsEvents.updateConfig(statisticManagerConfig);

        // The lookup reports to ChannelConfigCallback, which refreshes the analytics config again
        // with a country header.
        SystemInfo.fetchCountryCode(config.context, new ChannelConfigCallback(config.channel));
        AnalyticsEvents.reportPageView();


        // bugsnag
        sdk.appInfoProvider = new AppInfoProvider(sdk.config.channel);
        AppInfoProvider provider = sdk.appInfoProvider;
        Bugsnag.init(sdk.config.context, "YOUR_BUGSNAG_API_KEY");
        // Every report passes through ErrorFilter built on the provider, and is tagged with the
        // device id as user and the provider's tag as context.
        Bugsnag.beforeNotify(new ErrorFilter(provider));

        Bugsnag.setUserId(DeviceIdUtils.getDeviceId());
        Bugsnag.setContext(provider.tag);


        ForegroundTracker.register(sdk.config.context);


        // NoOpCallback discards what this load reports, so success is dispatched below whatever it
        // returns.
        ConfigManager.getInstance().loadConfig(true, new NoOpCallback(this.sdk));

        // Set before the dispatch is posted, so code running afterwards already sees the SDK as
        // initialized.
        this.sdk.initState = 3;
        this.sdk.dispatchResult(0, "success");
    }
}
