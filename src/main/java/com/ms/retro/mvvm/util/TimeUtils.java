/*
 * Computes how much of a timed window is left.
 */
package com.ms.retro.mvvm.util;

/**
 * Time spans measured against the clock.
 */
public class TimeUtils {

    /** What is left now of a window of windowMs that began at startMillis, within 0..windowMs. */
    public static long remainingTime(long windowMs, long startMillis) {
        long elapsed = System.currentTimeMillis() - startMillis;
        // Example: a window of 10000 with 3000 elapsed gives 7000; 12000 elapsed gives 0; a start
        // in the future is capped at 10000.
        return Math.max(0, Math.min(windowMs, windowMs - elapsed));
    }
}
