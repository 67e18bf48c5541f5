// Stand-in for Google Mobile Ads' banner AdView (an ad service, not rebuilt): a plain placeholder
// View with a word on it, sized as the AdSize. Loads answer as Network says; a click on a loaded
// banner is reported as opened and clicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFC8E6C9);
        setTextColor(0xFF1B5E20);
        setOnClickListener(view -> {
            if (loaded)
                Network.post(() -> {
                    if (destroyed || listener == null)
                        return;
                    listener.onAdOpened();
                    listener.onAdClicked();
                });
        });
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    /**
     * The id is dropped here, while the real AdView keeps it and its loadAd throws
     * IllegalStateException when the id or the size is not set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        Network.answer(() -> destroyed ? null : listener, () -> loaded = true);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
