/*
 * Static helpers that build one analytics event each and report it: SDK-level events go through
 * StatisticEventBuilder and ad events through BusinessEventBuilder, each created with a level, a
 * category and an event name. Ad events carry the placement id and, when an AdConfig is passed,
 * its platform id and platform name. Outcome events encode success as code "0" and failure as the
 * exception's numeric code with its message.
 */
package com.garvilin.android.statistic;

import common.base.util.LogUtil;

import com.welnetra.analytics.StatisticManager;
import com.welnetra.analytics.StatisticManagerConfig;
import com.garvilin.android.base.statistic.model.BusinessEventBuilder;
import com.garvilin.android.base.statistic.model.StatisticEventBuilder;
import com.garvilin.android.internal.util.ErrorCodeException;
import com.elbefen.mediation_common.AdConfig;

public final class AnalyticsEvents {

    /**
     * 刷新统计SDK的配置
     *
     * @param config 新的统计配置
     */
    public static void updateConfig(StatisticManagerConfig config) {
        // Any exception from the refresh is caught and only logged, so callers such as InitTask
        // keep going.
        try {
            StatisticManager.getInstance().refreshConfig(config);
        } catch (Exception e) {
            logException(e);
        }
    }

    public static void reportGetConfig(String code, String errorMessage) {
        StatisticEventBuilder builder = StatisticEventBuilder.create(
                "EVENT_LEVEL_COMMON", "sdk", "getConfig");
        builder.setCode(code);
        builder.setMsg(errorMessage);
        builder.report();
    }

    /**
     * platformInfo must be non-null because its platform id and name are read; the same holds for
     * every method taking an AdConfig.
     */
    public static void reportAdClosed(String pid, AdConfig platformInfo) {
        BusinessEventBuilder builder = BusinessEventBuilder
                .create("EVENT_LEVEL_BUSINESS", "ad", "adClosed");
        builder.setPid(pid);
        builder.setPlatformPid(platformInfo.getPlatformPid());
        builder.setPlatform(platformInfo.getPlatform());
        builder.report();
    }

    public static void reportAdClicked(String pid, AdConfig platformInfo) {
        BusinessEventBuilder builder = BusinessEventBuilder
                .create("EVENT_LEVEL_BUSINESS", "ad", "adClicked");
        builder.setPid(pid);
        builder.setPlatformPid(platformInfo.getPlatformPid());
        builder.setPlatform(platformInfo.getPlatform());
        builder.report();
    }

    /**
     * A core-level event with no fields beyond its name; InitTask sends it once per run.
     */
    public static void reportPageView() {
        StatisticEventBuilder builder = StatisticEventBuilder
                .create("EVENT_LEVEL_CORE", "sdk", "pv");
        builder.report();
    }

    public static void reportGetHost(String code, String msg) {
        StatisticEventBuilder builder = StatisticEventBuilder
                .create("EVENT_LEVEL_COMMON", "sdk", "getHost");
        builder.setCode(code);
        builder.setMsg(msg);
        builder.report();
    }

    public static void reportAdShowed(String pid, AdConfig platformInfo) {
        BusinessEventBuilder builder = BusinessEventBuilder
                .create("EVENT_LEVEL_BUSINESS", "ad", "adShowed");
        builder.setPid(pid);
        builder.setPlatformPid(platformInfo.getPlatformPid());
        builder.setPlatform(platformInfo.getPlatform());
        // Showing is always reported with the success code.
        builder.setCode("0");
        builder.report();
    }

    public static void reportAdRequest(String pid) {
        BusinessEventBuilder builder = BusinessEventBuilder
                .create("EVENT_LEVEL_BUSINESS", "ad", "adRequest");
        builder.setPid(pid);
        builder.report();
    }

    /**
     * e must be non-null; its numeric code is sent as text, so 3 becomes "3".
     */
    public static void reportAdError(String pid, ErrorCodeException e) {
        BusinessEventBuilder builder = BusinessEventBuilder
                .create("EVENT_LEVEL_BUSINESS", "ad", "adError");
        builder.setPid(pid);
        builder.setCode(String.valueOf(e.code));
        builder.setMsg(e.getMessage());
        builder.report();
    }

    public static void reportAdResponse(String pid, ErrorCodeException e) {
        BusinessEventBuilder builder = BusinessEventBuilder
                .create("EVENT_LEVEL_BUSINESS", "ad", "adResponse");
        builder.setPid(pid);
        // Null means success: code "0" and no message. An exception with code 204 gives "204" plus
        // its message.
        if (e != null) {
            builder.setCode(String.valueOf(e.code));
            builder.setMsg(e.getMessage());
        } else {
            builder.setCode("0");
        }
        builder.report();
    }

    public static void reportAdSend(String pid,
                                    AdConfig platformInfo) {
        BusinessEventBuilder builder = BusinessEventBuilder
                .create("EVENT_LEVEL_BUSINESS", "ad", "adSend");
        builder.setPid(pid);
        builder.setPlatformPid(platformInfo.getPlatformPid());
        builder.setPlatform(platformInfo.getPlatform());
        builder.report();
    }

    /**
     * Same fields as reportAdSend plus an outcome code chosen as in reportAdResponse.
     */
    public static void reportAdSended(String pid,
                                      AdConfig platformInfo, ErrorCodeException e) {
        BusinessEventBuilder builder = BusinessEventBuilder
                .create("EVENT_LEVEL_BUSINESS", "ad", "adSended");
        builder.setPid(pid);
        builder.setPlatformPid(platformInfo.getPlatformPid());
        builder.setPlatform(platformInfo.getPlatform());
        if (e != null) {
            builder.setCode(String.valueOf(e.code));
            builder.setMsg(e.getMessage());
        } else {
            builder.setCode("0");
        }
        builder.report();
    }


    public static void logException(Exception e) {
        // Only toString is logged, so the stack trace is not kept.
        LogUtil.error(e.toString());
    }
}
