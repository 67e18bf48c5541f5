/*
 * Event record built by chaining: the constructor adds name and eventObject after the base time,
 * put adds string fields, and forceRoll marks it for stashing once written.
 */
package com.welnetra.analytics.impl;

/**
 * An event record: its name, the object it is about, and any further values.
 */
public class EVInfo extends BaseInfo {

    public EVInfo(String name, String eventObject) {
        fields.put("name", name);
        fields.put("eventObject", eventObject);
    }

    public EVInfo put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public EVInfo forceRoll(boolean forceRoll) {
        this.forceRoll = forceRoll;
        return this;
    }
}
