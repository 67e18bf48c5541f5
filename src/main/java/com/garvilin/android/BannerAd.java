/*
 * A FrameLayout that fetches a list of ad adapters for its placement id, tries them one at a time
 * until one loads, and then shows that adapter's view inside itself. loadAd asks AdLoader for the
 * list. Its callback replaces the stored adapters and starts loadNext, which skips non-banner
 * adapters and moves to the next adapter on each load error. Success, failure and user events go
 * to the AdCallback from setAdListener and are also reported through AnalyticsEvents. The adapter
 * list, current index and current adapter are shared across these callbacks. With a null pid,
 * loadAd does nothing.
 */
package com.garvilin.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import common.base.log.Logger;

import com.garvilin.android.core.AdLoader;
import com.garvilin.android.statistic.AnalyticsEvents;
import com.garvilin.android.internal.util.ErrorCodeException;
import com.garvilin.android.internal.util.IntPair;
import com.garvilin.android.internal.util.LayoutUtils;
import com.garvilin.android.ad.AdLoadCallback;
import com.garvilin.android.ad.AdRequest;
import com.elbefen.mediation_common.AdAdapter;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.BannerAdAdapter;

import java.util.List;

public class BannerAd extends FrameLayout {

    /**
     * Position in ads of the adapter being tried. loadAd resets it to 0, and each skip or load
     * error advances it.
     */
    private int adIndex;
    private List<AdAdapter> ads;
    private final static String TAG = "BannerAd";
    private Context context;
    private AdCallback adListener;
    /**
     * Defaults to BANNER. It drives both the measured aspect ratio and the size sent in the
     * request.
     */
    private AdSize adSize = AdSize.BANNER;
    private String pid;
    private BannerAdAdapter currentAd;
    /**
     * Set once an adapter's view is attached. While it is non-null, loadAd returns without doing
     * anything.
     */
    private View adView;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When only one dimension is EXACTLY, the other is derived from the ad size's
        // width-to-height ratio and rounded to nearest by adding 0.5 before truncating. For
        // example, a ratio of 6.4 and an exact width of 640 give a height of 100. If both
        // dimensions or neither are exact, the specs pass through unchanged.
        float aspectRatio = adSize.getWidth() / adSize.getHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            heightSize = (int) ((widthSize / aspectRatio) + 0.5f);
            heightMode = MeasureSpec.EXACTLY;
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            widthSize = (int) ((heightSize * aspectRatio) + 0.5f);
            widthMode = MeasureSpec.EXACTLY;
        }
        IntPair pair = new IntPair(MeasureSpec.makeMeasureSpec(widthSize, widthMode), MeasureSpec.makeMeasureSpec(heightSize, heightMode));
        super.onMeasure(pair.first, pair.second);
    }

    public void setADSize(AdSize size) {
        // A null size is ignored, so adSize never becomes null and onMeasure can always read it.
        if (size == null) return;
        this.adSize = size;
    }

    public void setAdListener(AdCallback adListener) {
        this.adListener = adListener;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public BannerAd(Context context) {
        super(context);
        this.context = context;
    }

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BannerAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Destroys every adapter in the current list, the current one included. A null list is a
     * no-op.
     */
    private void destroyAds() {
        if (ads == null) return;
        for (AdAdapter ad : ads) {
            ad.destroy();
        }
    }

    /**
     * Requires ads to be non-null. It is only called after loadAd's callback has stored a
     * non-empty list.
     */
    private void loadNext() {
        // Skips entries that are not a BannerAdAdapter. Once the index passes the end, all
        // adapters are destroyed and a NO_FILL result is sent instead of loading anything.
        while (true){
            if (ads.size() > adIndex) {
                AdAdapter ad = ads.get(adIndex);
                if (ad instanceof BannerAdAdapter) {
                    break;
                }else {
                    Logger.warn("BannerAd-广告类型不匹配，,尝试使用下一个加载");
                    adIndex++;
                }
            }else {
                destroyAds();
                AdError error = AdError.NO_FILL;
                notifyResult(error.code, error.message, ads);
                return;
            }
        }
        AdAdapter ad = ads.get(adIndex);
        currentAd = (BannerAdAdapter) ad;
        AnalyticsEvents.reportAdSend(pid, ad.getConfig());
        ad.setListener(new AdCallback() {
            @Override
            public void onError(String error) {
                // A failed adapter is reported, then loadNext is called again with the next index.
                // This ends with NO_FILL after the last adapter fails.
                AnalyticsEvents.reportAdSended(pid,currentAd.getConfig(),new ErrorCodeException(error,-1));
                Logger.info(currentAd.getConfig().getPlatform() + TAG + "-广告加载失败：" + error + "\n,尝试使用下一个加载");
                adIndex++;
                loadNext();
            }

            @Override
            public void onClosed() {
                // 需要销毁时需要调用destroy去销毁广告
                if (adListener != null) {
                    adListener.onClosed();
                }
                // The listener hears of the close before the current adapter is destroyed.
                destroyCurrent();
                AnalyticsEvents.reportAdClosed(pid, currentAd.getConfig());
            }

            @Override
            public void onDisplayed() {
                if (adListener != null) {
                    adListener.onDisplayed();
                }
                AnalyticsEvents.reportAdShowed(pid, currentAd.getConfig());
            }

            @Override
            public void onLoaded() {
                if (adListener != null) {
                    adListener.onLoaded();
                }
                // Once one adapter has loaded, every other adapter in the list is destroyed,
                // leaving only currentAd alive. Its view is then attached.
                for (AdAdapter adapter : ads) {
                    if (currentAd != adapter) {
                        adapter.destroy();
                    }
                }
                addAdView();
                AnalyticsEvents.reportAdSended(pid, currentAd.getConfig(), null);
            }

            @Override
            public void onClicked() {
                if (adListener != null) {
                    adListener.onClicked();
                }
                AnalyticsEvents.reportAdClicked(pid, currentAd.getConfig());

            }

            @Override
            public void onRewardCompleted() {
            }
        });
        // load runs after setListener so that the adapter's callbacks reach the listener above.
        ad.load();
        Logger.info(currentAd.getConfig().getPlatform() + ":" + TAG + "开始加载");

    }

    public void destroyCurrent() {
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    public void loadAd() {
        // Without initialization, the caller receives NOT_INITIALIZED through notifyResult and no
        // request is made.
        if (!GarviLin.initialized) {
            AdError error = AdError.NOT_INITIALIZED;
            notifyResult(error.code, error.message, null);
            return;
        }
        if (adView != null) return;
        if (pid == null) return;
        adIndex = 0;
        AdRequest request = new AdRequest();
        request.size = adSize;
        request.placementId = pid;
        // On a zero code with a non-empty list, the old adapters are destroyed and replaced before
        // the waterfall starts. Any other result, including a zero code with a null or empty list,
        // goes to notifyResult, which turns that case into a NO_PLATFORM error.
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


    public void addAdView() {
        // Does nothing if no adapter is current or the adapter has no view. Otherwise the view is
        // added to fill this layout.
        if (currentAd == null) return;
        View view = currentAd.getView();
        if (view == null) return;
        adView = view;
        addView(adView, LayoutUtils.createMatchParentParams());
    }


    /**
     * A non-zero code is reported to analytics even when no listener is set. A zero code with
     * adapters present becomes onLoaded.
     */
    private void notifyResult(int code, String msg, List<AdAdapter> adapters) {
        if (code != 0) {
            AnalyticsEvents.reportAdError(pid, new ErrorCodeException(msg, code));
        }
        if (adListener == null) return;
        if (code != 0) {
            adListener.onError(msg);
        } else {
            if (adapters == null || adapters.size() <= 0) {
                adListener.onError(AdError.NO_PLATFORM.message);
                AnalyticsEvents.reportAdError(pid, new ErrorCodeException(AdError.NO_PLATFORM.message, AdError.NO_PLATFORM.code));
            } else {
                adListener.onLoaded();
            }
        }

    }


}
