/*
 * Uploads stored analytics files one delegate at a time, using a small state machine driven by bus
 * messages and background tasks. Delegates queued in pendingDelegates are taken in turn. For each
 * one, a background task lists its stashed files, a second task reads them into a size-capped
 * batch and posts it with OkHttp, and the callback deletes the sent files once the delegate
 * accepts the response. Every step reports back through postTask, which either re-enters the state
 * machine directly or posts message 3001 for handleMessage to route back. The state and
 * currentDelegate fields are shared by these steps, and the uploader unsubscribes from the bus
 * when the run stops.
 */
package com.welnetra.analytics;

import android.text.TextUtils;
import android.util.Log;

import core.base.service.MessageHandler;
import core.base.service.ServiceController;
import core.base.service.executor.TaskExecutors;
import core.base.service.http.HttpInterceptor;
import core.base.service.params.ParamBundle;
import core.base.service.state.StateMessage;

import com.welnetra.analytics.impl.UploadDelegate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

class DataUploader implements MessageHandler {
    private final static String logTag = "DataUploader";

    private final OkHttpClient httpClient;
    private String appId, appSecret;

    final ServiceController messageBus;
    final Queue<UploadDelegate> pendingDelegates;
    final Map<String, Class<? extends UploadDelegate>> delegateClassByName;
    private final Queue<File> stashedFiles;

    /**
     * Volatile because runStateMachine writes it while the background tasks and the HTTP callback
     * read it.
     */
    private volatile UploadDelegate currentDelegate;
    /**
     * Files packed into the batch now being uploaded; on success the callback deletes exactly
     * these.
     */
    private List<File> filesInFlight;

    final Map<String, String> uploadParams;
    String uploadUrl;

    private int state;
    /**
     * Soft cap per request (524288 is 512 KiB), compared against an estimate of two bytes per
     * character.
     */
    long maxUploadBytes = 524288L;

    public DataUploader(ServiceController bus, String id, String secret) {
        messageBus = bus;
        // CLEARTEXT is allowed alongside MODERN_TLS, so a configured http upload URL can also be
        // reached.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(new HttpInterceptor())
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)).build();
        stashedFiles = new ArrayDeque<>();
        pendingDelegates = new ConcurrentLinkedQueue<>();
        delegateClassByName = new HashMap<>();

        uploadParams = new HashMap<>();
        appId = id;
        appSecret = secret;
        // Seeds uploadParams with the credentials; onConfigRefresh calls this again after clearing
        // the map.
        applyCredentials();

        // default upload host
        this.uploadUrl = "https://upload.example";
    }

    @Override
    public boolean handleMessage(int msg, ParamBundle data, ParamBundle extra) {
        // Only 3001 carries a state transition, with its StateMessage under key 1001; any other
        // message, or one aimed at another handler, returns false.
        if (msg != 3001) {
            return false;
        }
        StateMessage stateMessage = data.get(1001, null);
        if (stateMessage == null) {
            return false;
        }
        if (!stateMessage.isTarget(this)) {
            return false;
        }
        setStateAndRun(stateMessage.state, stateMessage.next);
        return true;
    }

    final void applyCredentials() {
        uploadParams.put("appId", appId);
        uploadParams.put("secret", appSecret);
    }

    // states: 1 take next delegate, 2 list stashed files, 3 upload, 4 finish delegate, 5 stop
    private int runStateMachine(int next) {
        // Runs states back to back on the calling thread; next == 1 means work went to a
        // background task that re-enters through postTask, so the loop stops. State is reset to 0
        // before each step, so a step that sets no new state also ends the loop. Example starting
        // at state 1 with next 0: state 1 polls a delegate and sets 2, state 2 starts the listing
        // and sets next to 1, and the loop exits.
        do {
            final int oldState = state;
            state = 0;

            switch (oldState) {
                case 1:
                    currentDelegate = pendingDelegates.poll();
                    state = 2;
                    next = 0;
                    break;
                case 2:
                    // Cleared before the listing task refills it, so no files from the previous
                    // delegate carry over.
                    stashedFiles.clear();
                    TaskExecutors.BACKGROUND.execute(listStashedFilesTask);
                    next = 1;
                    break;
                case 3:
                    TaskExecutors.BACKGROUND.execute(uploadTask);
                    next = 1;
                    break;
                case 4: {
                    int nextState = 5;
                    // Completion is announced with an UploadMessage (3002) only when next is 0,
                    // and then the run continues with the next queued delegate or else moves to
                    // state 5.
                    if (next == 0) {
                        UploadMessage msg = new UploadMessage(currentDelegate.getName(), currentDelegate);
                        messageBus.put(msg.messageType, ParamBundle.of(1001, msg));
                        if (!pendingDelegates.isEmpty()) {
                            nextState = 1;
                        }
                    }
                    currentDelegate = null;
                    state = nextState;
                    break;
                }
                case 5:
                    // Stopping unsubscribes, which is how queueUploadIfDue in StatisticManager
                    // knows it must subscribe and restart at state 1.
                    messageBus.unsubscribe(this);
                    break;
                default:
                    break;
            }
        } while (next != 1 && state != 0);
        return next;
    }

    private void setStateAndRun(int state, int next) {
        this.state = state;
        runStateMachine(next);
    }

    final void postTask(StateMessage stateMessage) {
        // A deferred message travels over the bus as 3001 and comes back through handleMessage;
        // otherwise the state machine runs at once on the caller's thread, such as a background or
        // OkHttp thread.
        if (stateMessage.deferred) {
            messageBus.put(3001, ParamBundle.of(1001, stateMessage));
        } else {
            setStateAndRun(stateMessage.state, stateMessage.next);
        }
    }

    private final Runnable listStashedFilesTask = new Runnable() {
        @Override
        public void run() {
            List<File> fileList = currentDelegate.getPendingData().listStashedFiles();
            // With files, the next state uploads them (3); with none, the delegate is finished
            // (4).
            boolean hasFile = fileList != null && !fileList.isEmpty();
            if (hasFile) {
                stashedFiles.addAll(fileList);
            }
            postTask(new StateMessage(DataUploader.this,
                    hasFile ? 3 : 4,
                    0
            ));
        }
    };

    private final Callback uploadCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException ex) {
            handleResponse(null);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            handleResponse(response);
        }

        // The response is null after an IOException. Batch files are deleted only
        // if the delegate accepts the response; otherwise they stay on disk for a later listing.
        // State 3 repeats while queued files remain.
        private void handleResponse(Response response) {
            if (currentDelegate.handleUploadResponse(response)) {
                for (File file : filesInFlight) {
                    file.delete();
                }
            }
            // For example, if the first of three queued files already crossed the cap, state 3
            // runs again for the other two; once the queue is empty, state 4 finishes the
            // delegate.
            postTask(new StateMessage(DataUploader.this,
                stashedFiles.isEmpty() ? 4 : 3,
                0
            ));
        }
    };

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // onStart is called once per batch, before any file is read.
            currentDelegate.getDataProcessor().onStart();

            filesInFlight = new ArrayList<>();
            long curUploadBytes = 0;
            List<String> curUploadData = new ArrayList<>(stashedFiles.size());
            File file;
            while (!stashedFiles.isEmpty()) {
                file = stashedFiles.poll();
                // Missing or unreadable files, and files whose data is null or empty, leave the
                // queue without being uploaded or deleted.
                if (file.exists() && file.canRead()) {
                    Collection<String> dataList = currentDelegate.getDataProcessor().readFile(file);
                    boolean empty = dataList == null || dataList.isEmpty();
                    if (!empty) {
                        curUploadData.addAll(dataList);
                        filesInFlight.add(file);
                        for (String data : dataList) {
                            // Each character counts as two bytes, its UTF-16 size.
                            curUploadBytes += data.length() * 2;
                        }

                        // The check comes after the file is added, so the file that crosses the
                        // cap is still sent: with the 524288 limit, a first file of 300000
                        // characters gives 600000 bytes, and that batch holds only that file.
                        if (curUploadBytes > maxUploadBytes) {
                            break;
                        }
                    }
                }
            }

            // With no readable data the run goes straight to state 5, so no UploadMessage is sent
            // for this delegate.
            if (filesInFlight.isEmpty()) {
                postTask(new StateMessage(DataUploader.this,
                        5,
                        0
                ));
                return;
            }

            String url = currentDelegate.getRequestUrl();
            // A missing URL, like a null request body below, also stops the run with next -1, a
            // value state 5 does not read.
            if (TextUtils.isEmpty(url)) {
                postTask(new StateMessage(DataUploader.this,
                        5,
                        -1
                ));
                return;
            }
            if (Log.isLoggable("TRACKING", Log.DEBUG)) {
                Log.d("TRACKING", String.format("[" + logTag + "]Final logging url[%s]", url));
            }

            RequestBody body = currentDelegate.getDataProcessor().createRequestBody(curUploadData);
            if (body == null) {
                postTask(new StateMessage(DataUploader.this,
                        5,
                        -1
                ));
                return;
            }

            // enqueue runs the request on OkHttp's own threads and reports the result to
            // uploadCallback.
            httpClient.newCall(new Request.Builder()
                .url(url)
                .post(body)
                .build()
            ).enqueue(uploadCallback);
        }
    };
}
