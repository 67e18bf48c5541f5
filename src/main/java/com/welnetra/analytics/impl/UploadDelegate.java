/*
 * Holds what one upload needs: its name, base url, extra query parameters and the rolling data
 * whose stashed files are sent. Subclasses decide how files become a body, where the body goes and
 * how the answer is judged.
 */
package com.welnetra.analytics.impl;

import com.welnetra.analytics.model.RollingData;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the stashed files of one rolling data. StatisticManager makes one per upload through
 * the (String, String, Map, RollingData) constructor, which every subclass declares.
 */
public abstract class UploadDelegate {
    private final String name;
    protected final String url;
    protected final Map<String, String> params;
    private final RollingData data;

    protected UploadDelegate(String name, String url, Map<String, String> params, RollingData data) {
        this.name = name;
        this.url = url;
        // A copy, so later changes to the caller's map don't reach this delegate; a null map
        // throws here.
        this.params = new HashMap<>(params);
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public RollingData getPendingData() {
        return data;
    }

    public abstract DataProcessor getDataProcessor();

    /**
     * @return where the batch is posted, or null or empty to upload nothing
     */
    public abstract String getRequestUrl();

    /**
     * @param response the server's answer, null when the request failed
     * @return true when the server took the batch, whose files are then deleted
     */
    public abstract boolean handleUploadResponse(Response response);

    /**
     * Turns stashed files into a request body.
     */
    public interface DataProcessor {
        /**
         * Called before each batch is read.
         */
        void onStart();

        /**
         * May return null when the file can't be read, as LogServiceUploadDelegate does.
         */
        Collection<String> readFile(File file);

        RequestBody createRequestBody(List<String> records);
    }
}
