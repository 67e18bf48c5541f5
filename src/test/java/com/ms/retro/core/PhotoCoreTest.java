/*
 * Drives the photo core through its view models under Robolectric, each test starting from an
 * empty model registry and a freshly attached activity. Captures go through CameraViewModel and
 * are awaited with drain, which waits on the SAVE and DB pools and then idles the main looper so
 * posted results land before any assertion. Tests then read either ImageModel's in-memory list or
 * the rows ImageDao loads, comparing object identity while objects are still in memory and ids
 * once rows are rebuilt from the store.
 */
package com.ms.retro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.databinding.Observable;

import androidx.fragment.app.FragmentActivity;

import com.ms.basepack.AppContext;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.concurrent.ThreadPools;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageDao;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.common.AnimationQueue;
import com.ms.retro.mvvm.util.FilterManager;
import com.ms.retro.viewmodel.CameraViewModel;
import com.ms.retro.viewmodel.PreviewViewModel;
import com.ms.retro.viewmodel.SharedImageViewModel;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The photo core through the view models as the screens call them: double exposure, album list,
 * thumbnail slides, delete, develop by shaking, fixed lens.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCoreTest {
    private FragmentActivity activity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built so that any model fetched during this test is made new
        // rather than carried over from an earlier test in the same JVM.
        resetModels();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app = activity.getApplication();
        // Attached after setup, so code that reads AppContext during the test sees this activity.
        AppContext.attach(activity);
    }

    /** A fresh process: no model made yet. */
    private static void resetModels() throws Exception {
        // The registry is a private static map, so it is reached by reflection, and get(null)
        // works because the field is static; once it is emptied, ModelProvider.get has to build
        // each model again.
        Field models = ModelProvider.class.getDeclaredField("models");
        models.setAccessible(true);
        ((Map<?, ?>) models.get(null)).clear();
    }

    /** Waits for the save and store pools, then runs what they posted to the main thread. */
    public static void drain() throws Exception {
        for (Executor pool : new Executor[] {ThreadPools.SAVE, ThreadPools.DB}) {
            // The latch opens only when the pool gets round to the marker task, so the wait covers
            // work queued on that pool before it; the ten-second cap turns a stuck pool into a
            // failed assertion rather than a hung test.
            CountDownLatch done = new CountDownLatch(1);
            pool.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        // Runs everything the pools posted to the main thread, such as list updates, so the
        // caller's assertions see them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the camera page hands the device's picture to its view model, which saves it. */
    private Image capture() throws Exception {
        new CameraViewModel(app).onCapture(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        drain();
        // Position 0 holds the newest image, so this returns the shot just saved.
        return ImageModel.getInstance().getImage(0);
    }

    private static List<Image> stored() {
        // Reads the rows straight from the store, not ImageModel's in-memory list, so tests can
        // check what was actually written.
        return ModelProvider.get(ImageDao.class).loadImages();
    }

    @Test
    public void albumListsNewestFirstAlsoAfterRestart() throws Exception {
        Image older = capture();
        Image newer = capture();
        PreviewViewModel album = new PreviewViewModel(app);
        List<Image> listed = album.getImages().getValue();
        assertEquals(2, listed.size());
        // Two captures: the second is listed first, and position 2 is past the end, so getImage
        // returns null.
        assertSame(newer, listed.get(0));
        assertSame(older, album.getImage(1));
        assertNull(album.getImage(2));

        // After the reset, ImageModel.getInstance returns a new model, which reloads from the
        // store once it observes a started lifecycle; idling lets that load post its list.
        resetModels();
        // the main screen's start builds the model again from the store
        Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getLifecycle().addObserver(ImageModel.getInstance());
        shadowOf(Looper.getMainLooper()).idle();
        listed = album.getImages().getValue();
        assertEquals(newer.getId(), listed.get(0).getId());
        assertEquals(older.getId(), listed.get(1).getId());
        // Same ids in the same order but different objects, which shows the list was rebuilt from
        // stored rows and not from the objects kept in memory.
        assertNotSame(newer, listed.get(0));
        assertEquals(newer.getPath(), listed.get(0).getPath());
    }

    @Test
    public void doubleExposurePairsTheNextTwoShotsWhileAnEarlierShotIsStillSaving() throws Exception {
        CameraViewModel camera = new CameraViewModel(app);
        CountDownLatch saving = new CountDownLatch(1);
        // A blocker task holds the SAVE pool, so the first capture's save cannot run until the
        // latch is released after all three captures.
        ThreadPools.SAVE.execute(() -> {
            try {
                saving.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared.
                Thread.currentThread().interrupt();
            }
        });
        camera.onCapture(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        camera.toggleDoubleExposure();
        camera.onCapture(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        camera.onCapture(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        saving.countDown();
        drain();
        // Three captures give two rows: the first shot on its own, then the next two paired into
        // one double exposure, which is the newest.
        assertEquals(2, stored().size());
        assertTrue(ImageModel.getInstance().getImage(0).isDoubleExposure());
    }

    private static Animation slide() {
        Animation slide = new AlphaAnimation(0, 1);
        // One second is long enough that no slide ends by itself during the test, so every end
        // reported comes from the queue.
        slide.setDuration(1000);
        return slide;
    }

    @Test
    public void thumbnailSlidesPlayInTurnAndACancelStopsThem() {
        View thumb = new View(activity);
        AnimationQueue<String> slides = new AnimationQueue<>(thumb);
        List<String> ended = new ArrayList<>();
        // Only ends are recorded; the other callbacks are left empty on purpose.
        slides.setCallback(new AnimationQueue.AnimationCallback<String>() {
            @Override
            public void onAnimationPrepare(String key, Animation animation) {
            }

            @Override
            public void onAnimationEnd(String key, Animation animation) {
                ended.add(key);
            }

            @Override
            public void onAnimationStart(String key, Animation animation) {
            }

            @Override
            public void onAnimationRepeat(String key, Animation animation) {
            }
        });
        Animation first = slide();
        Animation second = slide();
        // two slides in one frame: the first plays, the second waits
        slides.enqueue("first", first);
        slides.enqueue("second", second);
        assertSame(first, thumb.getAnimation());
        // Asking for a transformation starts the first animation's clock, as a drawn frame would.
        first.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        slides.enqueue("third", slide());

        // the page stops: the playing slide and the newest are reported ended, nothing plays on
        slides.cancel();
        assertEquals(List.of("first", "third"), ended);
        // Cancel leaves the first slide on the view, and "second" is never reported.
        assertSame(first, thumb.getAnimation());
        Animation next = slide();
        slides.enqueue("next", next);
        // A slide enqueued after cancel plays at once, so the cancel left nothing waiting in the
        // queue.
        assertSame(next, thumb.getAnimation());
    }

    @Test
    public void deleteDropsListItemRowAndFile() throws Exception {
        Image kept = capture();
        Image gone = capture();
        // Position 0 is the newer capture, so "gone" is deleted and "kept" is untouched in the
        // list, the store and on disk.
        new PreviewViewModel(app).deleteImage(0);
        drain();
        assertEquals(1, ImageModel.getInstance().getImagesLiveData().getValue().size());
        assertSame(kept, ImageModel.getInstance().getImage(0));
        assertEquals(1, stored().size());
        assertEquals(kept.getId(), stored().get(0).getId());
        assertFalse(new File(gone.getPath()).exists());
        assertTrue(new File(kept.getPath()).exists());
    }

    @Test
    public void shakeHandsOverCurrentImageAndDevelopsIt() throws Exception {
        capture();
        Image image = capture();
        SharedImageViewModel preview = new SharedImageViewModel(app);
        // The selector is also the sensor listener, so accelerometer events reach it directly.
        ImageSelector<Image> selector = preview.getImageSelector();
        List<Image> handed = new ArrayList<>();
        selector.addListener(handed::add);
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.registerListener(selector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        // An x reading of 30 on top of gravity on z counts as a shake; (0, 0, 9.8) below is
        // gravity alone.
        SensorEventBuilder shake = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1).setValues(new float[] {30f, 5f, 9.8f});

        // Sent before setActive, so the selector ignores it.
        shadowOf(sensors).sendSensorEventToListeners(shake.build());
        assertTrue("inactive selector", handed.isEmpty());

        selector.setActive(true);
        selector.setPosition(0);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(2).setValues(new float[] {0f, 0f, 9.8f}).build());
        assertTrue("device at rest", handed.isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(shake.build());
        assertEquals(1, handed.size());
        // Position 0 is the newer capture, which is the image handed over.
        assertSame(image, handed.get(0));

        // A one-element array lets the callback record the time of the first change that finds the
        // image completed.
        long[] completedAt = {0};
        image.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (image.isCompleted() && completedAt[0] == 0) {
                    completedAt[0] = SystemClock.uptimeMillis();
                }
            }
        });
        long shakenAt = SystemClock.uptimeMillis();
        // Advances the fake clock one second past the 90-second develop window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        // the fade took what was left of the 90 s window
        assertTrue(completedAt[0] - shakenAt > 80000);
        assertTrue(image.isCompleted());
        // The fade ends at alpha 0.
        assertEquals(0f, image.getAlpha(), 0f);
        // Waits for the completed state to be written to the store.
        drain();
        assertTrue(stored().get(0).isCompleted());
        // Only the shaken image, the newest row, is stored as completed; the older capture is not.
        assertFalse(stored().get(1).isCompleted());
        assertEquals(image, ImageModel.getInstance().getHomeImagesLiveData().getValue().get(0));
    }

    @Test
    public void fixLensKeepsOnlyAValidFilter() {
        PreviewViewModel album = new PreviewViewModel(app);
        // A known filter name is accepted and becomes the default.
        assertTrue(album.applyFilter("filter_Sepia"));
        assertEquals("filter_Sepia", FilterManager.getDefaultFilter());
        // An unknown name and null are both refused, and the default from the earlier call stays
        // as it was.
        assertFalse(album.applyFilter("filter_Nothing"));
        assertFalse(album.applyFilter(null));
        assertEquals("filter_Sepia", FilterManager.getDefaultFilter());
    }
}
