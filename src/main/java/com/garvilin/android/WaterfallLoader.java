/*
 * Runs an ad waterfall without a view: it fetches adapters for a placement id, loads them in order
 * until one succeeds, and lets the caller display the winner with show. load requests the list
 * from AdLoader, whose callback stores it and starts loadNext. Each adapter's callback either
 * advances index and retries, or forwards the event to the AdCallback from setAdListener and
 * reports it through AnalyticsEvents. The adapter list, index and current adapter are shared by
 * these callbacks. show acts on whichever adapter is current, so it should follow onLoaded.
 */
package com.garvilin.android;

import android.app.Activity;
import android.content.Context;

import common.base.log.Logger;

import com.garvilin.android.core.AdLoader;
import com.garvilin.android.statistic.AnalyticsEvents;
import com.garvilin.android.internal.util.ErrorCodeException;
import com.garvilin.android.ad.AdLoadCallback;
import com.garvilin.android.ad.AdRequest;
import com.elbefen.mediation_common.AdAdapter;
import com.elbefen.mediation_common.AdCallback;

import java.util.List;

public class WaterfallLoader {
    private final static String TAG = "WaterfallLoader";
    private Context context;
    private AdCallback listener;
    private String pid;
    /**
     * Index into ads of the adapter being tried. load resets it to 0.
     */
    private int index;
    /**
     * Last adapter started by loadNext. destroy and show act on it.
     */
    private AdAdapter currentAd;
    private List<AdAdapter> ads;

    public WaterfallLoader(Context context,String pid){
        this.context = context;
        this.pid = pid;
    }

    private void destroyAds() {
        if (ads == null) return;
        for (AdAdapter ad : ads) {
            ad.destroy();
        }
    }

    private void loadNext() {
        // Past the end of the list, the caller gets NO_FILL first, and only then are all adapters
        // destroyed. No adapter type is checked here.
        if (ads.size() <= index) {
            AdError error = AdError.NO_FILL;
            notifyResult(error.code, error.message, ads);
            destroyAds();
            return;
        }
        AdAdapter ad = ads.get(index);
        currentAd = ad;
        AnalyticsEvents.reportAdSend(pid, ad.getConfig());
        ad.setListener(new AdCallback() {
            @Override
            public void onRewardCompleted() {
                if (listener != null){
                    listener.onRewardCompleted();
                }
            }

            @Override
            public void onError(String error) {
                AnalyticsEvents.reportAdSended(pid,currentAd.getConfig(),new ErrorCodeException(error,-1));
               Logger.info(currentAd.getConfig().getPlatform() + TAG + "-广告加载失败：" + error + "\n,尝试使用下一个加载");
                // Each failure moves on to the next adapter by recursion until the list runs out.
                index++;
                loadNext();
            }

            @Override
            public void onClosed() {
                // 需要销毁时需要调用destroy去销毁广告
                if (listener != null) {
                    listener.onClosed();
                }
                // Closing destroys the current adapter after the listener has been told.
                destroy();
                AnalyticsEvents.reportAdClosed(pid, currentAd.getConfig());
            }
            @Override
            public void onDisplayed() {
                if (listener != null) {
                    listener.onDisplayed();
                }
                AnalyticsEvents.reportAdShowed(pid, currentAd.getConfig());
            }

            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onLoaded();
                }
                // After one adapter loads, all the others are destroyed. Nothing is displayed
                // until show is called.
                for (AdAdapter adapter : ads) {
                    if (currentAd != adapter) {
                        adapter.destroy();
                    }
                }
                AnalyticsEvents.reportAdSended(pid, currentAd.getConfig(), null);
            }
            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onClicked();
                }
                AnalyticsEvents.reportAdClicked(pid, currentAd.getConfig());
            }
        });
        ad.load();
        Logger.info(ad.getConfig().getPlatform() + ":" +ad.getConfig().getPlatformPid() + ":Ad开始加载");
    }

    public void destroy() {
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    /**
     * Does nothing before loadNext has picked an adapter.
     */
    public void show(Activity activity) {
        if (currentAd != null) {
            currentAd.show(activity);
        }
    }

    public void setAdListener(AdCallback listener) {
        this.listener = listener;
    }

    public void load() {
        if (!GarviLin.initialized) {
            AdError error = AdError.NOT_INITIALIZED;
            notifyResult(error.code, error.message, null);
            return;
        }
        // A null pid returns silently, with no listener callback.
        if (pid == null) return;
        index = 0;
        AdRequest request = new AdRequest();
        request.placementId = pid;
        // The request is reported before AdLoader is called. The response is reported after the
        // waterfall has been started.
        AnalyticsEvents.reportAdRequest(pid);
        AdLoader.instance.loadAds(context, request, new AdLoadCallback() {
            @Override
            public void onResult(int code, String msg, List<AdAdapter> newAds) {
                if (code == 0) {
                    if (newAds != null && newAds.size() > 0) {
                        destroyAds();
                        ads = newAds;
                        loadNext();
                        AnalyticsEvents.reportAdResponse(pid, null);
                        return;
                    }
                }
                AnalyticsEvents.reportAdResponse(pid,new ErrorCodeException(msg,code));
                notifyResult(code, msg, newAds);

            }
        });

    }

    /**
     * A zero code with adapters present sends nothing here; onLoaded only comes from the adapter's
     * callback. A zero code with a null or empty list is turned into a NO_PLATFORM error.
     */
    private void notifyResult(int code, String msg, List<AdAdapter> adapters) {
        if (code != 0) {
            AnalyticsEvents.reportAdError(pid, new ErrorCodeException(msg, code));
        }
        if (listener == null) return;
        if (code != 0) {
            listener.onError(msg);
        } else {
            if (adapters == null || adapters.size() <= 0) {
                listener.onError(AdError.NO_PLATFORM.message);
                AnalyticsEvents.reportAdError(pid, new ErrorCodeException(AdError.NO_PLATFORM.message, AdError.NO_PLATFORM.code));
            }
        }

    }
}
