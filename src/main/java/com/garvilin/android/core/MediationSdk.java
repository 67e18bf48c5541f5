/*
 * Holds the SDK's shared state: config, listener, initialization state, worker thread and the
 * callbacks waiting for initialization. dispatchResult delivers one result on the main thread,
 * first to the listener, then to every pending InitCallback, and empties the list.
 */
package com.garvilin.android.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import common.base.util.LogUtil;

import com.garvilin.android.AdEventListener;
import com.garvilin.android.SdkConfig;
import com.garvilin.android.data.manager.AppInfoProvider;
import com.garvilin.android.statistic.AnalyticsEvents;
import com.garvilin.android.statistic.StatisticConfig;

import java.util.List;

public final class MediationSdk {

    public static MediationSdk instance;


    public SdkConfig config;

    StatisticConfig statisticConfig;
    AppInfoProvider appInfoProvider;
    public AdEventListener callback;

    /**
     * 0：未初始化
     * 3：初始化完成，成功
     */
    public int initState = 0;


    public WorkerThread workerThread;
    public List<InitCallback> pendingCallbacks;


    public Context context;


    private Handler mainHandler;


    /**
     * Bound lazily to the main looper, so posts from any thread run on the main thread.
     */
    public final Handler getMainHandler() {
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }

        return this.mainHandler;
    }


    // 所有的回调均发送到主线程
    public final void dispatchResult(final int resultCode, final String error) {
        // Code 0 gives the listener onClose and pending callbacks true; any other code gives
        // onError with code and message, and false. pendingCallbacks must be non-null here.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                if (callback != null) {
                    if (resultCode == 0) {
                        callback.onClose();
                    } else {
                        callback.onError(resultCode, error);
                    }
                }

                for (InitCallback initCallback : MediationSdk.this.pendingCallbacks) {
                    initCallback.onResult(resultCode == 0);
                }

                pendingCallbacks.clear();
            }
        });
    }


    public final class WorkerThread extends HandlerThread {

        public Handler handler;


        public WorkerThread(String name) {
            super(name);
        }


        @Override
        public final void run() {

            // An exception escaping the message loop ends it; it is logged and reported, and the
            // thread finishes.
            try {
                super.run();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(e.toString());
                AnalyticsEvents.logException(e);
            }
        }

        @Override
        public final synchronized void start() {
            super.start();
            // getLooper waits until the new thread has prepared its looper, so handler is usable
            // once start returns.
            handler = new Handler(getLooper());
        }

    }
}
