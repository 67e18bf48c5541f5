/*
 * Holds the name of the preferences file used for upload records; the private constructor means no
 * instance is made outside the class.
 */
package com.welnetra.analytics.model;

/**
 * Where the last upload time of each data is kept: preferences prefsName, one long per data name.
 */
public class UploadRecordStore {
    public final String prefsName = "statistic_upload_record";

    private UploadRecordStore() {
    }
}
