/*
 * Drives StatisticManager end to end under Robolectric. Before each test, start clears the manager
 * singleton and the Injector's cached instances by reflection, starts a LocalServer, creates the
 * manager, registers Events and points the upload host at that server. Tests then peg records,
 * wait for the work thread and the manager's message bus with drain, and fire the roll alarm
 * through ShadowAlarmManager. Results are read from three places: the requests the local server
 * recorded, the record files under files/statistic/EBD, and the last-upload time kept in
 * preferences. Network state is switched through the shadow of the active NetworkInfo.
 */
package com.welnetra.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.welnetra.analytics.impl.EVInfo;
import com.welnetra.analytics.impl.LogServiceUploadDelegate;
import com.welnetra.analytics.impl.UploadDelegate;
import com.welnetra.analytics.model.EVRollingData;
import com.welnetra.analytics.model.PackageInfoData;
import com.welnetra.analytics.model.UploadRecordStore;

import core.base.service.AppContext;
import core.base.service.MessageHandler;
import core.base.service.WorkThread;
import core.base.service.inject.Injector;
import core.base.service.params.ParamBundle;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The statistics SDK driven as the mediation SDK drives it: createInstance, register, refreshConfig
 * with the local server as the upload host, peg, the roll alarm fired as Android fires it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticManagerTest {
    /**
     * Event data as the mediation SDK declares its own.
     */
    public static class Events extends EVRollingData {
        private Events() {
            // The tag EBD names the folder under files/statistic that dir("EBD") reads for this
            // data's record files.
            super("EBD", -1024, 0);
        }

        @Override
        public Class<? extends UploadDelegate> getUploadDelegateClass() {
            // Uploads of this data go through LogServiceUploadDelegate, so every check on posts
            // looks at its PATH, held here as UPLOAD.
            return LogServiceUploadDelegate.class;
        }
    }

    /**
     * The full class name is the key for register and peg, the value the server sees as the name
     * query parameter, and the preference key lastUpload reads.
     */
    private static final String NAME = Events.class.getName();
    private static final String UPLOAD = LogServiceUploadDelegate.PATH;

    private final Context context = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private StatisticManager manager;

    @Before
    public void start() throws Exception {
        // a fresh process: no manager and no injected instances yet
        Field instance = StatisticManager.class.getDeclaredField("sInstance");
        // Clearing the static instance makes createInstance build a new manager for every test
        // instead of reusing one from an earlier test.
        instance.setAccessible(true);
        instance.set(null, null);
        // The Injector cache is emptied too, so Events and UploadRecordStore are made again and
        // carry no config from an earlier test.
        Field instances = Injector.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();

        AppContext.context = context;
        server = LocalServer.start();
        // refreshConfig points the host at this test's local server, so every upload in these
        // tests lands there.
        manager = StatisticManager.createInstance("app1", "token1");
        manager.register(NAME, Events.class);
        manager.refreshConfig(StatisticManagerConfig.newBuilder().setHost(server.url()).build());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pegWritesRecordsQueuedBeforeLoadOnce() throws Exception {
        // both pegs reach the work thread before the data's first load
        CountDownLatch hold = new CountDownLatch(1);
        // Parks the work thread on the latch, so both pegs below are only queued; countDown
        // releases them together.
        WorkThread.post(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        manager.peg(NAME, new EVInfo("sdk", "pv"));
        manager.peg(NAME, new EVInfo("ad", "adRequest").put("pid", "p1"));
        hold.countDown();
        drain();

        // Records are written one per line to the file named work, in peg order; exactly two lines
        // show each queued record was written once.
        List<String> lines = Files.readAllLines(new File(dir("EBD"), "work").toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).contains("\"eventObject\":\"pv\""));
        assertTrue(lines.get(1).contains("\"pid\":\"p1\""));
    }

    @Test
    public void rollUploadsStashedRecordsToTheHost() throws Exception {
        // drain comes first so the record is on disk before the roll alarm fires.
        manager.peg(NAME, new EVInfo("sdk", "getConfig").put("code", "0"));
        drain();
        fireRollAlarm();

        LocalServer.Request request = awaitUploads(UPLOAD, 1).get(0);
        // name, appId and secret come from register and createInstance("app1", "token1").
        assertEquals(NAME, request.query.get("name"));
        assertEquals("app1", request.query.get("appId"));
        assertEquals("token1", request.query.get("secret"));
        assertTrue(request.lines().get(0).contains("\"eventObject\":\"getConfig\""));
        // After a delivered upload the stashed files are removed and a last-upload time above 0 is
        // stored under the data name.
        await(() -> dir("EBD").list().length == 0 && lastUpload(NAME) > 0);
    }

    @Test
    public void refreshConfigAppliesValuesAndKeepsThoseLeftOut() throws Exception {
        // uploadInterval 0 leaves no wait between uploads of this data, so the forced rolls below
        // can post at once.
        manager.refreshConfig(StatisticManagerConfig.newBuilder()
                .setScheduleInterval(5000L)
                .setMaxSizePerUpload(1L)
                .addRollingDataConfig(NAME, RollingDataConfig.newBuilder()
                        .maxPerFileSize(4096L).keepStashedFileCount(5).uploadInterval(0L).build())
                .setChannel("ch1").setDeviceId("dev1")
                .build());
        // as the country callback sends it: headers only
        manager.refreshConfig(StatisticManagerConfig.newBuilder()
                .setChannel("ch1").setDeviceId("dev1").addRequestHeader("country", "FR").build());
        // The second refresh names no rolling-data config, yet the 4096 file size from the first
        // one stays in force.
        assertEquals(4096L, Injector.getInstance(Events.class).getMaxPerFileSize());

        manager.peg(NAME, new EVInfo("sdk", "pv"));
        drain();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The next alarm is due about 5000 ms from now, per the schedule interval; the third
        // argument allows 1000 ms either way.
        assertEquals(5000L, alarm.triggerAtTime - SystemClock.elapsedRealtime(), 1000L);

        // two stashed files past the upload size go as two posts
        setOnline(false);
        // Offline, the forced roll stashes a file that cannot be sent; once online, the next
        // forced roll adds a second file and both go up.
        manager.peg(NAME, new EVInfo("ad", "adSend").forceRoll(true));
        drain();
        setOnline(true);
        manager.peg(NAME, new EVInfo("ad", "adShowed").forceRoll(true));
        List<LocalServer.Request> uploads = awaitUploads(UPLOAD, 2);
        // The later post carries channel and deviceId from the first refresh, country from the
        // header-only second one, and appId from createInstance.
        Map<String, String> query = uploads.get(1).query;
        assertEquals("ch1", query.get("channel"));
        assertEquals("dev1", query.get("deviceId"));
        assertEquals("FR", query.get("country"));
        assertEquals("app1", query.get("appId"));
    }

    @Test
    public void pegPkgInfoUploadsThePackageRecord() throws Exception {
        manager.pegPkgInfo();
        drain();
        fireRollAlarm();

        LocalServer.Request request = awaitUploads(UPLOAD, 1).get(0);
        assertEquals(PackageInfoData.class.getName(), request.query.get("name"));
        // The body holds the app's own package name, and the name parameter is PackageInfoData,
        // not NAME.
        assertTrue(request.body.contains("\"packageName\":\"camera.lomography.instant\""));
    }

    @Test
    public void uploadsNoMoreOftenThanTheDataFrequency() throws Exception {
        // 3600000 ms is one hour between uploads of this data.
        manager.refreshConfig(StatisticManagerConfig.newBuilder().addRollingDataConfig(NAME,
                RollingDataConfig.newBuilder().uploadInterval(3600000L).build()).build());
        manager.peg(NAME, new EVInfo("ad", "adSend"));
        drain();
        fireRollAlarm();
        awaitUploads(UPLOAD, 1);
        // Waits for the upload time to be stored, so the second roll is judged against it.
        await(() -> lastUpload(NAME) > 0);

        manager.peg(NAME, new EVInfo("ad", "adShowed").forceRoll(true));
        drain();
        // Within the hour the forced roll posts nothing: still one request, and the new record
        // waits as one stashed file.
        assertEquals(1, server.received(UPLOAD).size());
        assertEquals(1, dir("EBD").list().length);
    }

    @Test
    public void recordsWaitForTheNextTryWhenOfflineOrRefused() throws Exception {
        // Offline, the alarm's roll sends nothing and the record stays as one stashed file.
        setOnline(false);
        manager.peg(NAME, new EVInfo("ad", "adSend"));
        drain();
        fireRollAlarm();
        drain();
        assertEquals(0, server.received(UPLOAD).size());
        assertEquals(1, dir("EBD").list().length);

        setOnline(true);
        manager.refreshConfig(StatisticManagerConfig.newBuilder().setHost(server.url() + "/gone").build());
        manager.peg(NAME, new EVInfo("ad", "adShowed").forceRoll(true));
        // The post is recorded at /gone plus UPLOAD, yet both files stay afterwards, so it did not
        // count as delivered.
        awaitUploads("/gone" + UPLOAD, 1);
        drain();
        assertEquals(2, dir("EBD").list().length);

        manager.refreshConfig(StatisticManagerConfig.newBuilder().setHost(server.url()).build());
        manager.peg(NAME, new EVInfo("ad", "adClicked").forceRoll(true));
        // With the host restored, one post carries all three kept records as three lines, and the
        // folder then empties.
        assertEquals(3, awaitUploads(UPLOAD, 1).get(0).lines().size());
        await(() -> dir("EBD").list().length == 0);
    }

    private File dir(String tag) {
        // Each data's records live in files/statistic/<tag> under the app's files directory.
        return new File(context.getFilesDir(), "statistic/" + tag);
    }

    private long lastUpload(String name) {
        // Reads the time stored under the data name in the preferences UploadRecordStore names; 0
        // means no delivered upload yet.
        return AppContext.getPreferences(Injector.getInstance(UploadRecordStore.class).prefsName).getLong(name, 0L);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private void fireRollAlarm() {
        // Fires the next scheduled alarm, then idles the main looper so work the alarm posted
        // there runs before the test goes on.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Changes the state of the network info ConnectivityManager reports as active, which is
        // how the tests make uploads wait or go.
        shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /**
     * Waits until the work thread and the bus have run out of work, three rounds deep.
     */
    private void drain() throws Exception {
        // Three rounds, since work on one side can post new work to the other; a single round
        // could return before that follow-up runs.
        for (int i = 0; i < 3; i++) {
            CountDownLatch work = new CountDownLatch(1);
            WorkThread.post(work::countDown);
            // The 5-second limit fails the test instead of hanging it when the work thread is
            // stuck.
            assertTrue(work.await(5, TimeUnit.SECONDS));
            CountDownLatch bus = new CountDownLatch(1);
            MessageHandler sentinel = (msg, data, extra) -> {
                // Any other message is passed over with false; 9999 is only the id this sentinel
                // and the put below agree on.
                if (msg != 9999) {
                    return false;
                }
                bus.countDown();
                return true;
            };
            manager.subscribe(sentinel);
            manager.put(9999, new ParamBundle());
            assertTrue(bus.await(5, TimeUnit.SECONDS));
            // Unsubscribed each round so sentinels do not pile up across calls.
            manager.unsubscribe(sentinel);
        }
    }

    private List<LocalServer.Request> awaitUploads(String path, int count) throws Exception {
        // Returns every request received at the path, which may be more than count.
        await(() -> server.received(path).size() >= count);
        return server.received(path);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms for up to 10 seconds, then fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
