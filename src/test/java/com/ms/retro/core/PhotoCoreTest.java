package com.ms.retro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import androidx.databinding.Observable;

import androidx.fragment.app.FragmentActivity;

import com.ms.basepack.AppContext;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.concurrent.ThreadPools;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageDao;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.common.ImageProcessor;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.mvvm.util.FilterManager;
import com.ms.retro.mvvm.util.IdGenerator;
import com.ms.retro.viewmodel.ImageSaveViewModel;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The photo core through the view models as the screens call them: capture saved, album list,
 * delete, sign, develop by shaking, gallery and share copies, fixed lens.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCoreTest {
    private FragmentActivity activity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        resetModels();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app = activity.getApplication();
        AppContext.attach(activity);
    }

    /** A fresh process: no model made yet. */
    private static void resetModels() throws Exception {
        Field models = ModelProvider.class.getDeclaredField("models");
        models.setAccessible(true);
        ((Map<?, ?>) models.get(null)).clear();
    }

    /** Waits for the save and store pools, then runs what they posted to the main thread. */
    public static void drain() throws Exception {
        for (Executor pool : new Executor[] {ThreadPools.SAVE, ThreadPools.DB}) {
            CountDownLatch done = new CountDownLatch(1);
            pool.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the capture saves a random-lens shot on the save pool. */
    private static Image capture() throws Exception {
        Image image = new Image();
        image.setType("random_filter");
        image.setFilterName(ImageProcessor.getRandomFilter());
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ThreadPools.SAVE.execute(() -> {
            Bitmap filtered = ImageProcessor.applyFilter(image, shot);
            ModelProvider.get(ImageDao.class).savePhoto(filtered, image);
        });
        drain();
        return image;
    }

    private static BitmapFactory.Options bounds(File jpeg) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg.getPath(), options);
        return options;
    }

    private static List<Image> stored() {
        return ModelProvider.get(ImageDao.class).loadImages();
    }

    @Test
    public void captureWritesFileAndRowAndGoesFirst() throws Exception {
        Image image = capture();
        File file = new File(image.getPath());
        BitmapFactory.Options size = bounds(file);
        assertEquals(64, size.outWidth);
        assertEquals(48, size.outHeight);
        assertEquals(image.getId(), stored().get(0).getId());
        assertEquals(image.getFilterName(), stored().get(0).getFilterName());
        assertSame(image, ImageModel.getInstance().getImage(0));
        assertSame(ImageModel.getInstance(), ModelProvider.get(ImageModel.class));
    }

    @Test
    public void albumListsNewestFirstAlsoAfterRestart() throws Exception {
        Image older = capture();
        Image newer = capture();
        PreviewViewModel album = new PreviewViewModel(app);
        List<Image> listed = album.getImages().getValue();
        assertEquals(2, listed.size());
        assertSame(newer, listed.get(0));
        assertSame(older, album.getImage(1));
        assertNull(album.getImage(2));

        resetModels();
        // the main screen's start builds the model again from the store
        Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getLifecycle().addObserver(ImageModel.getInstance());
        shadowOf(Looper.getMainLooper()).idle();
        listed = album.getImages().getValue();
        assertEquals(newer.getId(), listed.get(0).getId());
        assertEquals(older.getId(), listed.get(1).getId());
        assertNotSame(newer, listed.get(0));
        assertEquals(newer.getPath(), listed.get(0).getPath());
    }

    @Test
    public void deleteDropsListItemRowAndFile() throws Exception {
        Image kept = capture();
        Image gone = capture();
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
    public void signIsStoredWithItsNewName() throws Exception {
        Image image = capture();
        String oldName = image.getName();
        image.setSignString("Ann, May");
        new ImageSaveViewModel(app).saveImage(image);
        drain();
        Image row = stored().get(0);
        assertEquals("Ann, May", row.getSignString());
        assertEquals(image.getName(), row.getName());
        assertFalse(oldName.equals(row.getName()));
    }

    @Test
    public void shakeHandsOverCurrentImageAndDevelopsIt() throws Exception {
        capture();
        Image image = capture();
        SharedImageViewModel preview = new SharedImageViewModel(app);
        ImageSelector<Image> selector = preview.getImageSelector();
        List<Image> handed = new ArrayList<>();
        selector.addListener(handed::add);
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.registerListener(selector, accelerometer, SensorManager.SENSOR_DELAY_UI);
        SensorEventBuilder shake = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1).setValues(new float[] {30f, 5f, 9.8f});

        shadowOf(sensors).sendSensorEventToListeners(shake.build());
        assertTrue("inactive selector", handed.isEmpty());

        selector.setActive(true);
        selector.setPosition(0);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(2).setValues(new float[] {0f, 0f, 9.8f}).build());
        assertTrue("device at rest", handed.isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(shake.build());
        assertEquals(1, handed.size());
        assertSame(image, handed.get(0));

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        // the fade took what was left of the 90 s window
        assertTrue(completedAt[0] - shakenAt > 80000);
        assertTrue(image.isCompleted());
        assertEquals(0f, image.getAlpha(), 0f);
        drain();
        assertTrue(stored().get(0).isCompleted());
        assertFalse(stored().get(1).isCompleted());
        assertEquals(image, ImageModel.getInstance().getHomeImagesLiveData().getValue().get(0));
    }

    @Test
    public void galleryCopyAndShareCopy() throws Exception {
        Image image = capture();
        image.setSignString("Ann");
        // built while its screen is being created, as the screens build it
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class);
        PhotoManager photos = new PhotoManager(screen.get());
        screen.setup();

        assertTrue(photos.saveToGallery(image));
        File copy = new File(IdGenerator.getGalleryDir(), image.getName() + ".jpg");
        assertTrue(copy.isFile());
        // the frame layout's size
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(332 * density), bounds(copy).outWidth);
        assertEquals(Math.round(396 * density), bounds(copy).outHeight);
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copy), scan.getData());

        assertTrue(photos.sharePhoto(image));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("camera.lomography.instant.mvvm.util.GenericFileProvider", uri.getAuthority());
        assertTrue(new File(IdGenerator.getShareCacheDir(app), image.getName()).isFile());
    }

    @Test
    public void fixLensKeepsOnlyAValidFilter() {
        PreviewViewModel album = new PreviewViewModel(app);
        assertTrue(album.applyFilter("filter_Sepia"));
        assertEquals("filter_Sepia", FilterManager.getDefaultFilter());
        assertFalse(album.applyFilter("filter_Nothing"));
        assertFalse(album.applyFilter(null));
        assertEquals("filter_Sepia", FilterManager.getDefaultFilter());
    }
}
