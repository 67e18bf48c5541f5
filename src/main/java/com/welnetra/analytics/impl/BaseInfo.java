/*
 * Base of every record: subclasses fill an ordered map of fields, which Gson writes as a single
 * JSON line, and forceRoll tells the writer to stash the data right after this record.
 */
package com.welnetra.analytics.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One record. {@link #toString()} is the record as written to the data files: one JSON line,
 * ending with a line break.
 */
public class BaseInfo {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Insertion order is kept, so "time" from the constructor leads the JSON.
     */
    protected final Map<String, Object> fields = new LinkedHashMap<>();
    protected boolean forceRoll;

    protected BaseInfo() {
        fields.put("time", System.currentTimeMillis());
    }

    /**
     * @return true to roll the data right after this record is written
     */
    public boolean forceRoll() {
        return forceRoll;
    }

    @Override
    public String toString() {
        return GSON.toJson(fields) + "\n";
    }
}
