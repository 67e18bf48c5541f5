/*
 * Runs the whole SDK end to end under Robolectric against a local HTTP server. The custom
 * application class starts the server, resets the SDK's static singletons and seeds the host cache
 * before the real app start runs. Every test therefore begins with an SDK that talks only to that
 * server. Tests then poll with await, which drains the main looper between checks, and inspect
 * what the server received and what the listeners heard. freshProcess must reset every singleton
 * the SDK caches, or state from one init reaches the next.
 */
package com.garvilin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;

import com.bugsnag.android.Bugsnag;
import com.elbefen.mediation_common.AdCallback;
import com.elbefen.mediation_common.AdSize;
import com.garvilin.android.adapter.MediationCache;
import com.garvilin.android.core.AdLoader;
import com.garvilin.android.core.MediationSdk;
import com.garvilin.android.data.manager.DataManager;
import com.garvilin.android.data.manager.ConfigData;
import com.garvilin.android.data.manager.ConfigManager;
import com.garvilin.android.internal.util.DeviceFlags;
import com.garvilin.android.internal.util.DeviceIdUtils;
import com.garvilin.android.internal.util.ErrorCodeException;
import com.garvilin.android.internal.util.GlobalConfig;
import com.garvilin.android.internal.util.ResultListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ms.retro.RetroApplication;
import com.ms.retro.analytics.Analytics;
import com.welnetra.analytics.StatisticManager;

import core.base.service.inject.Injector;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The mediation SDK as the app starts and uses it: the app's own start (RetroApplication) in a fresh
 * process whose host cache (host_pref) points at the local server, then the SDK's public calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediationSdkTest.LocalApp.class)
public class MediationSdkTest {
    private static final String BANNER = "YOUR_BANNER_PLACEMENT_ID";
    private static final String INTERSTITIAL = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * This is static because the application class, created before the test instance, must reach
     * it. restart replaces it with a new server.
     */
    public static LocalServer server;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Event names from both listener kinds, in arrival order; tests assert on the list as a whole.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * The app's start, in a fresh process whose host cache points at a new local server.
     */
    public static class LocalApp extends RetroApplication {
        @Override
        public void onCreate() {
            try {
                // The server must be up before seedHosts, which writes its URL.
                server = LocalServer.start();
                // Clears singletons left over from the previous test's application in the same
                // JVM.
                freshProcess();
            } catch (Exception e) {
                // onCreate cannot declare checked exceptions, so a failed server start becomes an
                // AssertionError.
                throw new AssertionError(e);
            }
            seedHosts(this);
            // The real app start runs last and reads the seeded hosts.
            super.onCreate();
        }
    }

    @After
    public void stop() {
        System.clearProperty("com.facebook.ads.nofill");
        System.clearProperty("com.google.android.gms.ads.nofill");
        // Stops whichever server is current, including one started by restart.
        server.stop();
    }

    @Test
    public void appStartInitializesOnceAndBadConfigsDoNot() throws Exception {
        await(() -> GarviLin.initialized);
        assertEquals(3, MediationSdk.instance.initState);
        GarviLin.init(config(), initListener());
        // A second init after the app start reports -1001 through onError.
        assertEquals("error -1001", heard.get(0));

        // Resetting without a new app start leaves the SDK uninitialized, so the invalid configs
        // meet a fresh state.
        freshProcess();
        SdkConfig noAppId = config();
        noAppId.appId = null;
        GarviLin.init(noAppId, initListener());
        SdkConfig noContext = config();
        noContext.context = null;
        // A missing appId and a missing context each report -1002 and leave the SDK uninitialized,
        // so the valid call after them still initializes.
        GarviLin.init(noContext, initListener());
        GarviLin.init(config(), initListener());
        await(() -> heard.contains("close"));
        // The valid init ends with onClose; the only errors are those of the earlier second init
        // and the two invalid configs.
        assertEquals(List.of("error -1001", "error -1002", "error -1002", "close"), heard);
        assertTrue(GarviLin.initialized);
    }

    @Test
    public void hostsAndConfigAreFetchedCachedAndUsedWithDeviceInfo() throws Exception {
        // A cached config means both the host-list and config requests have been made.
        await(() -> prefs("config_pref").contains("config_cache_key"));
        // The first host-list body carries a data block with the channel given at init and a
        // common block with package name and device id.
        JsonObject body = JsonParser.parseString(server.received(LocalServer.HOST_LIST).get(0).body).getAsJsonObject();
        assertEquals("default", body.getAsJsonObject("data").get("channel").getAsString());
        JsonObject common = body.getAsJsonObject("common");
        assertEquals("camera.lomography.instant", common.get("packageName").getAsString());
        assertEquals(DeviceIdUtils.getDeviceId(), common.get("deviceId").getAsString());
        common = JsonParser.parseString(server.received(LocalServer.CONFIG_LIST).get(0).body).getAsJsonObject()
                .getAsJsonObject("common");
        // The config request's domain matches what the flag preferences hold, next to the stored
        // serial.
        assertEquals("local", common.get("domain").getAsString());
        assertEquals("local", prefs("TDSHOP%PREF_FLAGS").getString("info_dn", null));
        assertEquals("local-sn-1", prefs("TDSHOP%PREF_FLAGS").getString("info_sn", null));
        // A positive update time shows the hosts were fetched and cached, not only seeded.
        assertTrue(prefs("host_pref").getLong("host_update_time_key", 0) > 0);

        // a new process: cached hosts and the cached statistics settings
        freshProcess();
        GarviLin.init(config(), null);
        await(() -> GarviLin.initialized);
        // The pv upload for this appId carries the secret, the device id and the country in its
        // query.
        Map<String, String> query = awaitUpload("\"eventObject\":\"pv\"", "retro-camera").query;
        assertEquals("local-token", query.get("secret"));
        assertEquals(DeviceIdUtils.getDeviceId(), query.get("deviceId"));
        assertEquals("US", query.get("country"));
        await(() -> server.received(LocalServer.CONFIG_LIST).size() == 2);
        // The new process fetches the config again but reuses its cached hosts: still one
        // host-list request.
        assertEquals(1, server.received(LocalServer.HOST_LIST).size());
        Analytics.logEvent("scheduled");
        await(() -> {
            ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
            // Logging an event sets an alarm about 30 s ahead; the trigger time minus now must be
            // within 1000 ms of 30000.
            return alarm != null && Math.abs(alarm.triggerAtTime - SystemClock.elapsedRealtime() - 30000) < 1000;
        });
    }

    @Test
    public void bannerTriesPlatformsInOrderUntilOneLoads() throws Exception {
        await(() -> GarviLin.initialized);
        // With Facebook forced to no fill, the banner must fall through to Google.
        System.setProperty("com.facebook.ads.nofill", "true");
        BannerAd banner = new BannerAd(activity().get());
        banner.setPid(BANNER);
        banner.setADSize(AdSize.MEDIUM_RECTANGLE);
        banner.setAdListener(listener());
        banner.loadAd();
        await(() -> heard.contains("displayed"));
        // The failed platform reports nothing to the listener; only the winner's loaded and
        // displayed arrive.
        assertEquals(List.of("loaded", "displayed"), heard);
        assertEquals(1, banner.getChildCount());
        // The single child is Google's ad view, recognized by its package.
        assertTrue(banner.getChildAt(0).getClass().getName().startsWith("com.google.android.gms.ads"));
        // The mediation request names the placement it serves.
        assertTrue(server.received(LocalServer.MEDIATION_LIST).get(0).body.contains("\"placementId\":\"" + BANNER));
        banner.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), 0);
        // At an exact width of 640 and height mode 0, the medium-rectangle banner must measure 500
        // tall.
        assertEquals(500, banner.getMeasuredHeight());
        awaitUpload("\"platform\":\"Facebook\"", null);
        // The uploads record the Facebook attempt and an adSended event carrying Google's platform
        // pid.
        awaitUpload("\"eventObject\":\"adSended\",\"pid\":\"" + BANNER + "\",\"platformPid\":\"google-banner-1\"", null);
    }

    @Test
    public void bannerReportsNoFillNoPlatformAndNotInitialized() throws Exception {
        await(() -> GarviLin.initialized);
        System.setProperty("com.facebook.ads.nofill", "true");
        System.setProperty("com.google.android.gms.ads.nofill", "true");
        for (String pid : new String[]{BANNER, "unknown"}) {
            BannerAd banner = new BannerAd(activity().get());
            banner.setPid(pid);
            banner.setAdListener(listener());
            banner.loadAd();
            // The known pid gets one no-fill error and the unknown pid one more, so heard grows to
            // 1 and then 2.
            await(() -> heard.size() == (pid.equals(BANNER) ? 1 : 2));
            assertEquals(0, banner.getChildCount());
        }
        // The unknown pid's failure is also uploaded as adError.
        awaitUpload("\"eventObject\":\"adError\",\"pid\":\"unknown\"", null);
        freshProcess();
        BannerAd banner = new BannerAd(context);
        banner.setPid(BANNER);
        banner.setAdListener(listener());
        banner.loadAd();
        // The list holds the no-fill error, the unknown pid's hosts error and the not-initialized
        // error. The last arrived synchronously, since no await precedes this check.
        assertEquals(List.of("error No fill", "error hosts is empty", "error SDK not initialed"), heard);
    }

    @Test
    public void interstitialLoadsShowsAndClosesWithItsEvents() throws Exception {
        await(() -> GarviLin.initialized);
        Activity activity = activity().get();
        WaterfallLoader interstitial = new WaterfallLoader(activity, INTERSTITIAL);
        interstitial.setAdListener(listener());
        interstitial.load();
        await(() -> heard.contains("loaded"));
        interstitial.show(activity);
        await(() -> heard.contains("closed"));
        // The interstitial is heard as loaded, displayed and closed, in that order.
        assertEquals(List.of("loaded", "displayed", "closed"), heard);
        // Each lifecycle step is uploaded as its own event; awaitUpload fires the upload alarm
        // until each one appears.
        for (String event : new String[]{"pv", "adRequest", "adResponse", "adSend", "adSended", "adShowed", "adClosed"}) {
            awaitUpload("\"eventObject\":\"" + event + "\"", null);
        }
    }

    @Test
    public void configIsRefreshedOnReturnToForegroundOnceItsIntervalPassed() throws Exception {
        await(() -> prefs("config_pref").contains("config_cache_key"));
        ActivityController<Activity> activity = activity();
        activity.pause().stop();
        activity.restart().resume();
        idle();
        // Returning to the foreground right after the fetch does not fetch again: there is still
        // one config request.
        assertEquals(1, server.received(LocalServer.CONFIG_LIST).size());

        // Backdating the update time by 13 hours makes the interval count as passed, so the next
        // return to the foreground fetches again.
        prefs("config_pref").edit().putLong("config_update_time_key", System.currentTimeMillis() - 13 * DateUtils.HOUR_IN_MILLIS).commit();
        activity.pause().stop();
        activity.restart().resume();
        await(() -> server.received(LocalServer.CONFIG_LIST).size() == 2);
    }

    @Test
    public void configErrorsTakeTheErrorPath() throws Exception {
        // Each case starts from a new process and server. The routes set afterwards apply only to
        // the loadConfig call in loadConfigError.
        restart(local -> { });
        server.route(LocalServer.CONFIG_LIST, request -> "{\"code\":5,\"msg\":\"bad app\"}");
        // An error code in the reply becomes a code with 0x4000 set plus the reply's msg: code 5
        // gives 16384 + 5 = 16389.
        assertEquals("bad app " + (0x4000 | 5), loadConfigError());
        restart(local -> { });
        server.route(LocalServer.CONFIG_LIST, request -> null);
        // A route returning null is heard as Not Found, with 0x2000 set on the status: 8192 + 404
        // = 8596.
        assertEquals("Not Found " + (0x2000 | 404), loadConfigError());
        restart(local -> { });
        setOnline(false);
        // With the network marked disconnected, the fetch fails with code 4096.
        assertEquals("net::ERR_INTERNET_DISCONNECTED 4096", loadConfigError());
        // Back online, so the next restart can reach the server.
        setOnline(true);

        // an empty host list drops the cached host and goes on to the config
        restart(local -> local.route(LocalServer.HOST_LIST, request -> "{\"code\":0,\"data\":{\"hosts\":[]}}"));
        // restart has already awaited the config, so reaching this point shows the config went
        // ahead; only the cached host entry is then checked.
        String hosts = prefs("host_pref").getString("host_cache_key", "");
        assertFalse(hosts.contains("\"host\""));
        assertTrue(hosts.contains("\"config\""));
    }

    @Test
    public void crashReportsKeepOnlyErrorsFromTheSdk() throws Exception {
        await(() -> GarviLin.initialized);
        // The crash reporter's context is the channel given at init.
        assertEquals("default", Bugsnag.getContext());
        List<String> sent = new ArrayList<>();
        // The callback records every report that gets past the SDK's own filtering and returns
        // false, so no report is actually sent.
        Bugsnag.beforeNotify(error -> sent.add(error.getException().getMessage()) && false);
        Bugsnag.notify(thrownIn(new IllegalStateException("app"), "com.example.Other"));
        Bugsnag.notify(thrownIn(new IllegalStateException("sdk"), "com.garvilin.android.BannerAd"));
        Thread watchdog = new Thread(() -> Bugsnag.notify(thrownIn(new TimeoutException("watchdog"),
                "com.garvilin.android.BannerAd")), "FinalizerWatchdogDaemon");
        watchdog.start();
        watchdog.join();
        // Only the report whose stack lies in the SDK's package survives; the app's error and the
        // timeout on the watchdog thread are dropped.
        assertEquals(List.of("sdk"), sent);
    }

    @Test
    public void appEventsAndPagesReachTheServerAfterARoll() throws Exception {
        await(() -> GarviLin.initialized);
        Analytics.onPageStart("page_album");
        Analytics.logEvent("album_popup_menu_fixed_filter", "fixed_filter_success", "true");
        // A page start, an event with one parameter and a page end.
        Analytics.pageEnd("page_album");
        File work = new File(context.getFilesDir(), "statistic/EPD/work");
        // Polls until the page entry is written to the work file on disk.
        await(() -> work.exists() && new String(Files.readAllBytes(work.toPath())).contains("page_album"));
        LocalServer.Request upload = awaitUpload("\"eventObject\":\"album_popup_menu_fixed_filter\",\"fixed_filter_success\":\"true\"", null);
        // The same upload holds the page entry with a duration.
        assertTrue(upload.body.contains("\"name\":\"page\",\"eventObject\":\"page_album\",\"duration\":"));
    }

    /**
     * Nulls every static singleton the SDK caches and empties the injector's map, so the next init
     * builds everything anew. The app context and the preferences are left as they are.
     */
    private static void freshProcess() throws Exception {
        set(GarviLin.class, "instance", null);
        GarviLin.initialized = false;
        MediationSdk.instance = null;
        AdLoader.instance = null;
        MediationCache.instance = null;
        set(DataManager.class, "instance", null);
        set(ConfigManager.class, "instance", null);
        set(StatisticManager.class, "sInstance", null);
        Field instances = Injector.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        DeviceFlags.instance = null;
        set(DeviceIdUtils.class, "deviceId", null);
        GlobalConfig.cachePath = null;
    }

    /**
     * Writes a static field through reflection, whatever its access modifier.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The SDK's host cache as a setting: every host at the local server.
     */
    static void seedHosts(Context context) {
        JsonObject hosts = new JsonObject();
        // Each role gets an entry named after it that points at the server's URL.
        for (String name : new String[]{"host", "config", "mediation", "statistic"}) {
            JsonObject host = new JsonObject();
            host.addProperty("name", name);
            host.addProperty("url", server.url());
            hosts.add(name, host);
        }
        // clear first also removes other keys in the file, such as the host update time. commit
        // writes synchronously, so the value is in place before the caller goes on.
        context.getSharedPreferences("host_pref", 0).edit().clear().putString("host_cache_key", hosts.toString()).commit();
    }

    /**
     * A valid config; tests null one field of it to get an invalid one.
     */
    private SdkConfig config() {
        SdkConfig config = new SdkConfig();
        config.context = context;
        config.appId = "retro-camera";
        config.channel = "default";
        return config;
    }

    /**
     * Once the config has come: a new process and a new local server with the given routes, up to
     * the config's arrival.
     */
    private void restart(Consumer<LocalServer> routes) throws Exception {
        // Waits until the running app start has stored a config before tearing it down.
        await(() -> prefs("config_pref").contains("config_update_time_key"));
        server.stop();
        server = LocalServer.start();
        // Routes are set before init, so the new process's very first requests already see them.
        routes.accept(server);
        freshProcess();
        seedHosts(context);
        long start = System.currentTimeMillis();
        GarviLin.init(config(), null);
        // The update time must be at least the start time, so a config cached by the previous
        // process does not end the wait.
        await(() -> GarviLin.initialized && prefs("config_pref").getLong("config_update_time_key", 0) >= start);
    }

    private String loadConfigError() throws Exception {
        List<String> errors = new ArrayList<>();
        ConfigManager.getInstance().loadConfig(true, new ResultListener<ConfigData>() {
            @Override
            public void onError(Exception e) {
                // Records the message, then the numeric code, as in bad app 16389; the cast
                // expects every error to be an ErrorCodeException.
                errors.add(e.getMessage() + " " + ((ErrorCodeException) e).code);
            }

            @Override
            public void onSuccess(ConfigData result) {
            }
        });
        await(() -> !errors.isEmpty());
        return errors.get(0);
    }

    private static Throwable thrownIn(Throwable error, String className) {
        // A single frame in the given class is all the crash filter sees of the report's origin.
        error.setStackTrace(new StackTraceElement[]{new StackTraceElement(className, "run", "X.java", 1)});
        return error;
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, 0);
    }

    private ActivityController<Activity> activity() {
        // A fully set-up Activity, so lifecycle callbacks reach the SDK; the controller lets tests
        // pause and resume it.
        return Robolectric.buildActivity(Activity.class).setup();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private void setOnline(boolean online) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Changes the state of the shadowed active network, which is how the tests switch
        // connectivity.
        shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private AdEventListener initListener() {
        return new AdEventListener() {
            @Override
            public void onError(int code, String message) {
                // Codes are logged as error plus code, for example error -1001.
                heard.add("error " + code);
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        };
    }

    private AdCallback listener() {
        return new AdCallback() {
            @Override
            public void onError(String error) {
                heard.add("error " + error);
            }

            @Override
            public void onClosed() {
                heard.add("closed");
            }

            @Override
            public void onDisplayed() {
                heard.add("displayed");
            }

            @Override
            public void onLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onClicked() {
                heard.add("clicked");
            }

            @Override
            public void onRewardCompleted() {
                heard.add("reward");
            }
        };
    }

    /**
     * @return the first statistics upload holding text (and with appId, when given), the data
     * rolled whenever a roll is set
     */
    private LocalServer.Request awaitUpload(String text, String appId) throws Exception {
        // A one-element array, so the lambda can hand the match back.
        LocalServer.Request[] found = new LocalServer.Request[1];
        await(() -> {
            for (LocalServer.Request request : server.received(LocalServer.STATISTIC_UPLOAD)) {
                // Scans every received upload each round; a later match overwrites an earlier one.
                if (request.body.contains(text) && (appId == null || appId.equals(request.query.get("appId")))) {
                    found[0] = request;
                }
            }
            try {
                // Firing the next alarm each round triggers the scheduled upload, so rolled data
                // is sent without real waiting.
                alarms().fireAlarm(alarms().peekNextScheduledAlarm());
            } catch (IllegalArgumentException replaced) {
                // none set yet, or the SDK's thread replaced it since the peek: fired on a later round
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done, for at most 10 s.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        // Sleeping 20 ms between rounds lets the SDK's background threads make progress. After 10
        // s the assert fails with timed out.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
