/*
 * Reports named events and page visits as statistics events at a single level. Event key/value
 * pairs go into the builder's info map. onPageStart records the start time of a page in
 * PAGE_STARTS, and onPageEnd takes that time back out to report the time on screen. The aliases
 * only forward to these two pairs.
 */
package com.ms.retro.analytics;

import android.content.Context;
import android.os.SystemClock;

import com.garvilin.android.base.statistic.model.StatisticEventBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's events and pages, recorded through the statistics SDK that the mediation SDK's init
 * starts (see RetroApplication), as product data: an event is named "app" with the event as its
 * object and the given key/value pairs; a page is named "page" with its time on screen. Records
 * made before that start are dropped, as the SDK drops its own. Several names stand for the same
 * call.
 */
public final class Analytics {
    private static final String LEVEL = "EVENT_LEVEL_COMMON";
    /**
     * Page start times in milliseconds since boot, keyed by page name. It is a concurrent map
     * because starts and ends may come from different threads.
     */
    private static final Map<String, Long> PAGE_STARTS = new ConcurrentHashMap<>();

    private Analytics() {
    }

    /**
     * Nothing to set up here: the statistics SDK is started with the application.
     */
    public static void init(Context context) {
    }

    /**
     * @param keyValues keys, each followed by its value
     */
    public static void logEvent(String event, String... keyValues) {
        StatisticEventBuilder builder = StatisticEventBuilder.create(LEVEL, "app", event);
        // The array is read in pairs; a trailing key without a value is dropped. Example:
        // ("a","1","b") records only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.info.put(keyValues[i], keyValues[i + 1]);
        }
        builder.report();
    }

    public static void trackEvent(String event, String... keyValues) {
        logEvent(event, keyValues);
    }

    public static void onPageStart(String page) {
        // elapsedRealtime is not moved by clock changes. A second start for the same page replaces
        // the first.
        PAGE_STARTS.put(page, SystemClock.elapsedRealtime());
    }

    /**
     * Records the page with the milliseconds since its start (none when it was not started).
     */
    public static void onPageEnd(String page) {
        StatisticEventBuilder builder = StatisticEventBuilder.create(LEVEL, "page", page);
        // remove, not get: a second end without a new start reports the page with no duration.
        // Example: a start at 10000 and an end at 13500 record duration "3500".
        Long start = PAGE_STARTS.remove(page);
        if (start != null) {
            builder.info.put("duration", String.valueOf(SystemClock.elapsedRealtime() - start));
        }
        builder.report();
    }

    public static void pageStart(String page) {
        onPageStart(page);
    }

    public static void pageEnd(String page) {
        onPageEnd(page);
    }

    public static void trackPageStart(String page) {
        onPageStart(page);
    }

    public static void trackPageEnd(String page) {
        onPageEnd(page);
    }
}
