/*
 * Adds the pid, platform and platformPid fields to an event built on StatisticEventBuilder.
 * Instances come only from create, and each setter writes into the inherited info and returns
 * this.
 */
package com.garvilin.android.base.statistic.model;

/**
 * 用于创建业务类型的数据
 */
public final class BusinessEventBuilder extends StatisticEventBuilder {

    private BusinessEventBuilder(String level, String name, String eventObject) {
        super(level, name, eventObject);
    }

    public static BusinessEventBuilder create(String level, String name, String eventObject) {
        return new BusinessEventBuilder(level, name, eventObject);
    }

    /**
     * setMsg and setCode return the base type, so in a chain, call the business setters before
     * them.
     */
    public final BusinessEventBuilder setPlatformPid(String platformPid) {
        info.put("platformPid", platformPid);
        return this;
    }

    public final BusinessEventBuilder setPlatform(String platform) {
        info.put("platform", platform);
        return this;
    }

    public final BusinessEventBuilder setPid(String pid) {
        info.put("pid", pid);
        return this;
    }

}
