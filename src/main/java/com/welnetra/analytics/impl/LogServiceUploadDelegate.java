/*
 * Uploads stashed files as plain text. The processor reads each file into its non-empty lines and
 * joins a batch back into newline-ended text. getRequestUrl builds the target from the data name
 * and extra parameters. handleUploadResponse counts any 2xx as taken and always closes the
 * response.
 */
package com.welnetra.analytics.impl;

import com.welnetra.analytics.model.RollingData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts records to the statistics host: POST {url}/statistic/upload/v1?name={data name}&{params},
 * a text body of one record a line. The host takes the batch when it answers 2xx.
 */
public class LogServiceUploadDelegate extends UploadDelegate {
    public static final String PATH = "/statistic/upload/v1";
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final DataProcessor processor = new DataProcessor() {
        @Override
        public void onStart() {
        }

        @Override
        public Collection<String> readFile(File file) {
            List<String> records = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.isEmpty()) {
                        records.add(line);
                    }
                }
            } catch (IOException e) {
                // A read failure gives null rather than the lines read so far.
                return null;
            }
            return records;
        }

        @Override
        public RequestBody createRequestBody(List<String> records) {
            // Lines lose their breaks when read, so each gets one back, the last included: [a, b]
            // becomes "a\nb\n".
            return RequestBody.create(TEXT, String.join("\n", records) + "\n");
        }
    };

    public LogServiceUploadDelegate(String name, String url, Map<String, String> params, RollingData data) {
        super(name, url, params, data);
    }

    @Override
    public DataProcessor getDataProcessor() {
        return processor;
    }

    @Override
    public String getRequestUrl() {
        // A null url, or one HttpUrl cannot parse, gives null, so nothing is uploaded.
        HttpUrl base = url == null ? null : HttpUrl.parse(url + PATH);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder builder = base.newBuilder().addQueryParameter("name", getName());
        // Parameters follow name in key order, so the same params always give the same URL: {b=2,
        // a=1} gives ?name=X&a=1&b=2.
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public boolean handleUploadResponse(Response response) {
        if (response == null) {
            return false;
        }
        try {
            return response.isSuccessful();
        } finally {
            response.close();
        }
    }
}
