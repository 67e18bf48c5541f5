// Stand-in for Facebook Audience Network's AudienceNetworkAds (an ad service, not rebuilt): init
// succeeds on the main looper, and isInitialized answers false until then. The state belongs to
// the application, as the real SDK's belongs to the process.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {

    private static Context initializedApplication;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initializedApplication != null && initializedApplication == context.getApplicationContext();
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static final class InitSettingsBuilder {

        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            new Handler(Looper.getMainLooper()).post(() -> {
                initializedApplication = context.getApplicationContext();
                if (listener != null)
                    listener.onInitialized(new InitResult() {
                        @Override
                        public boolean isSuccess() {
                            // Always succeeds here, while the real initialize can report failure
                            // with isSuccess false and a message.
                            return true;
                        }

                        @Override
                        public String getMessage() {
                            return "Initialized";
                        }
                    });
            });
        }
    }
}
