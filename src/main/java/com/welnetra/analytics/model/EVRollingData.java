/*
 * Base for event data: it passes tag and upload frequency to RollingData, and subclasses still
 * name their upload delegate.
 */
package com.welnetra.analytics.model;

/**
 * Rolling data of event records (EVInfo).
 */
public abstract class EVRollingData extends RollingData {

    /**
     * @param tag             the folder name of the data's files
     * @param type            the data's type code, as the SDK gives it (not used here)
     * @param uploadFrequency the least time between two uploads, in ms
     */
    protected EVRollingData(String tag, int type, long uploadFrequency) {
        super(tag, uploadFrequency);
    }
}
