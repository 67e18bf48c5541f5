// Stand-in for the network side of Google Mobile Ads (an ad service, not rebuilt): no request
// leaves the machine. Answers come on the main looper, filled, or with no fill (error code 3) when
// the setting (system property) com.google.android.gms.ads.nofill is true.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class Network {

    static final String NO_FILL_SETTING = "com.google.android.gms.ads.nofill";
    static final int ERROR_CODE_NO_FILL = 3;

    private Network() {
    }

    static boolean noFill() {
        return Boolean.getBoolean(NO_FILL_SETTING);
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /**
     * Answers a load to the listener that is current then (none: the answer is dropped). whenFilled
     * runs before onAdLoaded.
     */
    static void answer(final Supplier<AdListener> listener, final Runnable whenFilled) {
        post(() -> {
            AdListener current = listener.get();
            if (current == null)
                return;
            if (noFill()) {
                current.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                return;
            }
            whenFilled.run();
            current.onAdLoaded();
        });
    }
}
