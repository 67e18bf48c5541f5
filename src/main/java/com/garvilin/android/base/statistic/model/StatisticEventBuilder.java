/*
 * Builds one analytics event. The constructor wraps name and object in an EVInfo, and setters add
 * msg and code. report() then picks the storage class by level and hands the event to
 * StatisticManager, logging any failure through AnalyticsEvents instead of throwing.
 */
package com.garvilin.android.base.statistic.model;

import com.welnetra.analytics.StatisticManager;
import com.welnetra.analytics.impl.EVInfo;
import com.garvilin.android.statistic.AnalyticsEvents;

/**
 * 用于创建基本类型的数据
 */
public class StatisticEventBuilder {
    /**
     * Public so subclasses' setters can write into the same event.
     */
    public EVInfo info;
    private String level;

    public StatisticEventBuilder(String level, String name, String eventObject) {
        this.level = level;
        this.info = new EVInfo(name, eventObject);
    }

    public static StatisticEventBuilder create(String level, String name, String eventObject) {
        return new StatisticEventBuilder(level, name, eventObject);
    }

    public final StatisticEventBuilder setMsg(String msg) {
        info.put("msg", msg);
        return this;
    }

    public final StatisticEventBuilder setCode(String code) {
        info.put("code", code);
        return this;
    }

    public final StatisticEventBuilder report() {
        // With a null level, report() sends nothing and simply returns this.
        if (level == null) {
            return this;
        }
        String dataClass = null;
        // Core goes to EVCommonData, business to EVBusinessData with a forced roll, and common or
        // any unknown level to EVProductData. For example, a level of "EVENT_LEVEL_X" ends up in
        // EVProductData.
        switch (level) {
            case "EVENT_LEVEL_CORE":
                dataClass = EVCommonData.class.getName();
                break;
            case "EVENT_LEVEL_BUSINESS":
                dataClass = EVBusinessData.class.getName();
                info.forceRoll(true);
                break;
            case "EVENT_LEVEL_COMMON":
            default:
                dataClass = EVProductData.class.getName();
                break;
        }
        try {
            StatisticManager.getInstance().peg(dataClass, info);
        } catch (Exception e) {
            AnalyticsEvents.logException(e);
        }
        return this;
    }

}
