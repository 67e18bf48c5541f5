/*
 * Drives the Facebook and Google ad adapters under Robolectric the way the mediation layer would:
 * building configs from JSON, loading, showing, attaching views and destroying. A single Events
 * recorder captures the exact sequence of callbacks, which each test checks. System properties
 * make loads report no fill and are cleared after every test, and the Facebook initializer
 * singleton is replaced before every test. Work posted to the main looper runs only when idle()
 * drains it, so the placement of idle calls decides what each expectation sees.
 */
package com.elbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.elbefen.mediation_common.AdAdapter;
import com.elbefen.mediation_common.AdAdapterFactory;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdConfig;
import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.BannerAdAdapter;
import com.elbefen.mediation_common.NativeAdAdapter;
import com.elbefen.mediation_common.NativeAdCallback;
import com.elbefen.mediation_common.NativeAdData;
import com.elbefen.mediation_facebook.FacebookAdapterFactory;
import com.elbefen.mediation_facebook.FacebookSdkInitializer;
import com.elbefen.mediation_google.GoogleAdFactory;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The adapters as the mediation SDK drives them: factory initialize and create from a Gson-made
 * AdConfig, then setListener, load, show, getView and destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {

    /**
     * This is the Robolectric application context; the adapters are created with it rather than
     * with an Activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * There is one recorder per test instance. Every expect compares and then clears it, so each
     * check sees only the events since the previous one.
     */
    private final Events events = new Events();

    @Before
    public void freshFacebookInitializer() throws Exception {
        // the initializer is a process-wide singleton: each test starts as a fresh process would
        Field instance = FacebookSdkInitializer.class.getDeclaredField("INSTANCE");
        // setAccessible lets the write through whatever the field's modifier. Replacing the
        // instance discards any started or pending initialization left by earlier tests.
        instance.setAccessible(true);
        instance.set(null, new FacebookSdkInitializer());
    }

    @After
    public void fillAgain() {
        // Clearing both no-fill properties keeps a no-fill run from leaking into the next test in
        // the same JVM.
        System.clearProperty("com.facebook.ads.nofill");
        System.clearProperty("com.google.android.gms.ads.nofill");
    }

    private static AdConfig config(String platform, String type, String pid) {
        // The config goes through Gson like real JSON. The pid is itself serialized by Gson, so a
        // null pid becomes JSON null rather than the text null; for example, pid b gives
        // "platformPid":"b".
        AdConfig config = new Gson().fromJson("{\"platform\":\"" + platform + "\",\"placementType\":\""
                + type + "\",\"platformPid\":" + new Gson().toJson(pid) + "}", AdConfig.class);
        // Size is not part of the JSON, so it is set afterwards. Every placement type gets BANNER.
        config.setSize(AdSize.BANNER);
        return config;
    }

    private FacebookAdapterFactory facebook() {
        FacebookAdapterFactory factory = new FacebookAdapterFactory();
        factory.initialize(context, null, null);
        // Facebook initialization completes on the main looper, so idling here makes the returned
        // factory ready before any load.
        idle();
        return factory;
    }

    private GoogleAdFactory google() {
        GoogleAdFactory factory = new GoogleAdFactory();
        factory.initialize(context, null, null);
        return factory;
    }

    private static String platform(AdAdapterFactory factory) {
        // Any factory that is not Google's is treated as Facebook. The name feeds both the config
        // JSON and the per-platform expectations.
        return factory instanceof GoogleAdFactory ? "Google" : "Facebook";
    }

    private static void idle() {
        // Runs every task queued on the main looper right now. Callbacks the adapters post there
        // arrive only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <A extends AdAdapter> A load(A adapter) {
        // The listener is set before load so that no callback of the load is missed. The adapter
        // comes back with the type it was given, so show or getView can chain.
        adapter.setListener(events);
        adapter.load();
        idle();
        return adapter;
    }

    @Test
    public void facebookLoadsWaitForTheOneInitialization() throws Exception {
        // This adapter comes from a factory whose initialize was never called since the
        // initializer was reset.
        AdAdapter early = new FacebookAdapterFactory()
                .createInterstitialAdapter(context, config("Facebook", "INTERSTITIAL", "fb-i"));
        load(early);
        // The load fails at once with the not-initialized message instead of waiting.
        events.expect("error FacebookSDK not init success!");

        FacebookAdapterFactory factory = new FacebookAdapterFactory();
        factory.initialize(context, null, null);
        AdAdapter waiting = factory.createInterstitialAdapter(context, config("Facebook", "INTERSTITIAL", "fb-i"));
        waiting.setListener(events);
        waiting.load();
        // Right after load, with initialization still pending on the looper, nothing has been
        // reported yet.
        events.expect();
        idle();
        // Idling lets initialization finish, and the waiting load then completes.
        events.expect("loaded");

        // a later initialize (the SDK calls it on every load) keeps the SDK ready
        factory.initialize(context, null, null);
        // A REWARDED config passed to createInterstitialAdapter loads the same way an interstitial
        // does.
        load(factory.createInterstitialAdapter(context, config("Facebook", "REWARDED", "fb-r")));
        events.expect("loaded");

        // a new initializer finds the SDK already started in this process: loads go on
        freshFacebookInitializer();
        new FacebookAdapterFactory().initialize(context, null, null);
        // The adapter comes from the factory made before the reset, and its load still succeeds
        // under the replaced initializer.
        load(factory.createInterstitialAdapter(context, config("Facebook", "INTERSTITIAL", "fb-i")));
        events.expect("loaded");
    }

    @Test
    public void bannersLoadAViewToAttachAndReportNoFill() {
        // A set-up Activity gives the banner view a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        for (AdAdapterFactory factory : Arrays.asList(facebook(), google())) {
            String platform = platform(factory);
            BannerAdAdapter banner = load(factory.createBannerAdapter(context, config(platform, "BANNER", "b")));
            View view = banner.getView();
            // A freshly loaded banner view has no parent, so the caller can add it without
            // detaching it first.
            assertNull(view.getParent());
            layout.addView(view);
            idle();
            // loaded comes from the load; displayed comes only once the view is attached and the
            // looper has run.
            events.expect("loaded", "displayed");
            view.performClick();
            idle();
            // Google reports a click as opened and clicked, each heard as a click
            events.expect(platform.equals("Google") ? new String[]{"clicked", "clicked"} : new String[]{"clicked"});
        }

        // From here on, both platforms answer with no fill until fillAgain clears the properties.
        System.setProperty("com.facebook.ads.nofill", "true");
        System.setProperty("com.google.android.gms.ads.nofill", "true");
        load(facebook().createBannerAdapter(context, config("Facebook", "BANNER", "b")));
        load(google().createBannerAdapter(context, config("Google", "BANNER", "b")));
        // Facebook reports the text No fill and Google its numeric code 3, each passed as the
        // error message and in the order of the loads.
        events.expect("error No fill", "error 3");
    }

    @Test
    public void fullscreenAdsShowAfterLoadOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each platform runs an interstitial and a rewarded ad, both made by
        // createInterstitialAdapter and told apart only by placementType.
        for (AdAdapterFactory factory : Arrays.asList(facebook(), google())) {
            String platform = platform(factory);
            AdAdapter interstitial = factory.createInterstitialAdapter(context, config(platform, "INTERSTITIAL", "i"));
            AdAdapter rewarded = factory.createInterstitialAdapter(context, config(platform, "REWARDED", "r"));
            for (AdAdapter ad : Arrays.asList(interstitial, rewarded)) {
                ad.setListener(events);
                // show before load: the adapters show nothing and report nothing
                ad.show(activity);
                idle();
                // expect with no arguments asserts that the log is empty.
                events.expect();
            }
            load(interstitial).show(activity);
            idle();
            // A loaded interstitial reports displayed and then closed when shown, with nothing in
            // between.
            events.expect("loaded", "displayed", "closed");
            load(rewarded).show(activity);
            idle();
            // The rewarded ad adds reward between displayed and closed.
            events.expect("loaded", "displayed", "reward", "closed");
        }
    }

    @Test
    public void nativeAdsHandTheirDataOn() {
        for (AdAdapterFactory factory : Arrays.asList(facebook(), google())) {
            String platform = platform(factory);
            NativeAdAdapter ad = factory.createNativeAdapter(context, config(platform, "NATIVE", "n"));
            // Native results go to the NativeAdCallback, which stores the data before logging
            // native loaded.
            ad.setNativeAdCallback(events);
            ad.load();
            idle();
            // The data is read only after idle, because it arrives through a posted callback.
            NativeAdData data = events.data;
            // each field of the platform's ad reaches the data, all its images in one list
            for (Object field : Arrays.asList(data.getTitle(), data.getBody(), data.getCallToAction(),
                    data.getIcon(), platform.equals("Google") ? data.getPrice() : data.getRating())) {
                assertNotNull(field);
            }
            // Google's ad carries two images and Facebook's one, so the expected size is 2 or 1.
            assertEquals(platform.equals("Google") ? 2 : 1, data.getImages().size());
            events.expect("native loaded");

            // the mediation waterfall's AdCallback hears the load
            load(ad);
            // The second load logs only loaded, so native loaded is not reported again.
            events.expect("loaded");
        }
        System.setProperty("com.google.android.gms.ads.nofill", "true");
        load(google().createNativeAdapter(context, config("Google", "NATIVE", "n")));
        // Google's native no-fill surfaces as error 3, the same as its banner.
        events.expect("error 3");
    }

    @Test
    public void destroyedAndUnconfiguredAdaptersAnswerAsTheySay() {
        for (AdAdapterFactory factory : Arrays.asList(facebook(), google())) {
            String platform = platform(factory);
            BannerAdAdapter banner = factory.createBannerAdapter(context, config(platform, "BANNER", "b"));
            banner.setListener(events);
            banner.load();
            // destroy runs before idle, so it acts while the load is still pending.
            banner.destroy();
            AdAdapter interstitial = factory.createInterstitialAdapter(context, config(platform, "INTERSTITIAL", "i"));
            interstitial.setListener(events);
            interstitial.load();
            interstitial.destroy();
            idle();
            // Facebook's ad is gone; Google's interstitial destroy does nothing, so it still loads
            events.expect(platform.equals("Google") ? new String[] {"loaded"} : new String[0]);

            // no pid: Facebook's adapters and Google's native report it, Google's others are silent
            load(factory.createBannerAdapter(context, config(platform, "BANNER", null)));
            load(factory.createNativeAdapter(context, config(platform, "NATIVE", null)));
            // Both errors carry the same text, so the expectation counts them: two for Facebook
            // and one for Google.
            events.expect(platform.equals("Google") ? new String[] {"error Ad error!"}
                    : new String[] {"error Ad error!", "error Ad error!"});
        }
    }

    /** Records what reaches an AdCallback or a NativeAdCallback. */
    private static final class Events implements AdCallback, NativeAdCallback {

        /**
         * Callback names in arrival order, cleared by each expect.
         */
        final List<String> log = new ArrayList<>();
        /**
         * The last native data delivered; expect does not reset it.
         */
        NativeAdData data;

        void expect(String... expected) {
            // Comparing whole lists checks both order and count, so a duplicate or extra callback
            // fails the test.
            assertEquals(Arrays.asList(expected), log);
            log.clear();
        }

        @Override
        public void onLoaded() {
            log.add("loaded");
        }

        @Override
        public void onLoaded(NativeAdData adData) {
            data = adData;
            log.add("native loaded");
        }

        @Override
        public void onImpression() {
            // No test expects impression, so any onImpression call in these flows makes an expect
            // fail.
            log.add("impression");
        }

        @Override
        public void onDisplayed() {
            log.add("displayed");
        }

        @Override
        public void onClosed() {
            log.add("closed");
        }

        @Override
        public void onClicked() {
            log.add("clicked");
        }

        @Override
        public void onError(String message) {
            log.add("error " + message);
        }

        @Override
        public void onRewardCompleted() {
            log.add("reward");
        }
    }
}
