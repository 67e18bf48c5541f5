/*
 * Opens PreviewActivity the way the album does, through SharedElementRouter, on three photos
 * written straight through ImageDao, then drives its pager, pages, shake, sign, share, save and
 * close. setUp waits for GarviLin, clears the model registry, and saves red, green and blue shots
 * one at a time, putting each at the front of images so the list runs newest first like the album.
 * open builds the screen from the intent the router started, after adding an accelerometer to the
 * shadow sensor manager. tearDown unregisters from EventBus, destroys a still-live activity and
 * stops the shared local server.
 */
package com.ms.retro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import camera.lomography.instant.R;

import com.garvilin.android.BannerAd;
import com.garvilin.android.GarviLin;
import com.garvilin.android.MediationSdkTest;
import com.ms.basepack.AppContext;
import com.ms.basepack.ModelProvider;
import com.ms.basepack.concurrent.ThreadPools;
import com.ms.retro.core.PhotoCoreTest;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageDao;
import com.ms.retro.event.StopEvent;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.activity.PreviewActivity;
import com.ms.retro.mvvm.common.SharedElementRouter;
import com.ms.retro.mvvm.util.FilterManager;
import com.ms.retro.mvvm.util.IdGenerator;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The preview screens from PreviewActivity started as the album starts it, on three photos saved
 * through the photo core, with the app's start pointed at the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediationSdkTest.LocalApp.class, qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewScreensTest {
    /**
     * Newest first, so an index here equals the pager position that shows the same photo.
     */
    private final List<Image> images = new ArrayList<>();
    /**
     * StopEvents delivered by EventBus to onRatingEvent.
     */
    private final List<Object> heard = new ArrayList<>();
    private ActivityController<PreviewActivity> controller;
    private PreviewActivity activity;
    private SensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        // Polls until GarviLin reports initialized, running main-looper tasks between checks, and
        // fails after 10 s.
        await(() -> GarviLin.initialized);
        Field models = ModelProvider.class.getDeclaredField("models");
        models.setAccessible(true);
        ((Map<?, ?>) models.get(null)).clear();
        // The activity is only built, not set up, so it gives the models a context without
        // starting a screen.
        AppContext.attach(Robolectric.buildActivity(Activity.class).get());
        for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            Bitmap shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            shot.eraseColor(color);
            Image image = new Image();
            // Each save runs on the SAVE pool and is drained before the next starts, so the photos
            // get their order one by one.
            ThreadPools.SAVE.execute(() -> ModelProvider.get(ImageDao.class).savePhoto(shot, image));
            PhotoCoreTest.drain();
            images.add(0, image);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The activity is null if open never ran, and already destroyed if the test destroyed it
        // itself.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        MediationSdkTest.server.stop();
    }

    /** As the album opens a photo: the router's scene transition, then the screen's start. */
    private void open(int position) throws Exception {
        FragmentActivity album = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView photo = new ImageView(album);
        album.setContentView(photo);
        // The shared element's name is "photo_" plus the image id, and the close test maps back to
        // the same name.
        String name = "photo_" + images.get(position).getId();
        SharedElementRouter.of(FragmentActivity.class).start(album,
                new Intent(album, PreviewActivity.class).putExtra("position", position),
                Collections.singletonMap(name, photo));
        // The router starts the preview for a result; its options carry the scene transition,
        // whose shared names must be exactly this one.
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        Object transition = started.options.get("android:activity.sceneTransitionInfo");
        assertEquals(List.of(name), ReflectionHelpers.getField(transition, "mSharedElementNames"));

        // Built from the intent the router started, so the screen reads the same "position" extra.
        controller = Robolectric.buildActivity(PreviewActivity.class, started.intent);
        activity = controller.get();
        sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before setup, so the sensor is already present when the activity starts.
        shadowOf(sensors).addSensor(accelerometer);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return activity.findFragment(ImagePreviewFragment.class).getBinding().viewPager;
    }

    private PreviewFragment page() {
        // Asks the adapter for the item at the current position and casts it to PreviewFragment.
        return (PreviewFragment) pager().getAdapter().instantiateItem(pager(), pager().getCurrentItem());
    }

    private void shake() {
        // Same reading as a shake in the photo core tests: strong x on top of gravity.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1).setValues(new float[] {30f, 5f, 9.8f}).build());
    }

    @Test
    public void opensAtPositionWithShakeTipAndBanner() throws Exception {
        open(1);
        assertEquals(1, pager().getCurrentItem());
        // Position 1 in the pager shows images.get(1), the same object, not a copy.
        assertSame(images.get(1), page().image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_shake_tips).getVisibility());
        BannerAd banner = activity.findViewById(R.id.banner_ad);
        await(() -> banner.getChildCount() == 1);
        // The banner's request to the local server carries the banner placement id in its body.
        assertTrue(MediationSdkTest.server.received(LocalServer.MEDIATION_LIST).get(0).body
                .contains("YOUR_BANNER_PLACEMENT_ID"));
        // the frame shows on the page
        assertTrue(page().getBinding().photoFrame.ratioImageView.getHeight() > 0);
    }

    @Test
    public void swipeMovesPositionAndShakeDevelopsOnlyWhileStarted() throws Exception {
        open(0);
        pager().setCurrentItem(2);
        // Swiping the pager updates ImageModel's current position.
        assertEquals(2, ImageModel.getInstance().getCurrentPosition());
        Image current = images.get(2);
        // While stopped, a shake is ignored, so alpha stays at its starting value after two
        // seconds.
        controller.pause().stop();
        shake();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(current.getBeginningAlpha(), current.getAlpha(), 0f);
        controller.start().resume();
        shake();
        // Once restarted, a shake develops the image on screen within the 90 s window; the photo
        // at position 0 stays undeveloped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertTrue(current.isCompleted());
        assertFalse(images.get(0).isCompleted());
    }

    @Test
    public void signIsSavedWithThePhoto() throws Exception {
        open(0);
        PreviewFragment page = page();
        // Tapping the sign view, typing and pressing the IME done action commits the sign; drain
        // waits for the store write.
        page.getBinding().photoFrame.signView.performClick();
        page.getBinding().photoFrame.signView.setText("Ann");
        page.getBinding().photoFrame.signView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        PhotoCoreTest.drain();
        // Row 0 is the newest photo, images.get(0); the sign is stored and the name is unchanged.
        Image row = ModelProvider.get(ImageDao.class).loadImages().get(0);
        assertEquals("Ann", row.getSignString());
        assertEquals(images.get(0).getName(), row.getName());
    }

    @Test
    public void shareChoosesPhotoUriAndSaveWritesOneFramedCopy() throws Exception {
        Image image = images.get(1);
        // Marked completed before the screen opens, so the page built for it sees that state.
        image.setCompleted(true);
        open(0);
        pager().setCurrentItem(1);
        page().getBinding().shareView.performClick();
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream Uri names the app's file provider and
        // ends with the image name.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("camera.lomography.instant.mvvm.util.GenericFileProvider", uri.getAuthority());
        assertEquals(image.getName(), uri.getLastPathSegment());

        // A long press opens the context menu, and item id 1 is chosen; the gallery then holds
        // exactly one file, named after the image with ".jpg".
        page().getBinding().photoFrame.frameLayout.performLongClick();
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(1));
        File[] copies = IdGenerator.getGalleryDir().listFiles();
        assertEquals(1, copies.length);
        assertEquals(image.getName() + ".jpg", copies[0].getName());
    }

    @Test
    public void tapOutsidePhotoClosesWithReturnTransition() throws Exception {
        open(2);
        // The tap lands on the layout around the photo, not on the photo itself, and finishes the
        // screen.
        page().getBinding().linearLayout.performClick();
        assertTrue(activity.isFinishing());
        Map<String, View> shared = new HashMap<>();
        // The activity's enter-transition callback is private, so it is read by reflection; it
        // must map the page's photo view under the name open used.
        SharedElementCallback callback = ReflectionHelpers.getField(activity, "mEnterTransitionListener");
        callback.onMapSharedElements(new ArrayList<>(), shared);
        assertSame(page().getView().findViewById(R.id.iv_photo), shared.get("photo_" + images.get(2).getId()));
    }

    @Test
    public void leavingPostsRatingEventOnlyAtStageTwoNotYetShown() throws Exception {
        EventBus.getDefault().register(this);
        // Two launches bring FilterManager to the stage where leaving the preview posts a rating
        // event.
        FilterManager.onAppLaunch();
        FilterManager.onAppLaunch();
        open(0);
        // Destroying the screen posts exactly one StopEvent.
        controller.pause().stop().destroy();
        assertEquals(1, heard.size());

        FilterManager.setDialogShown(true);
        open(0);
        controller.pause().stop().destroy();
        // Once the dialog is marked shown, leaving again posts nothing, so the count stays at 1.
        assertEquals(1, heard.size());
    }

    @Subscribe
    public void onRatingEvent(StopEvent event) {
        heard.add(event);
    }

    /** Runs the main looper until done, for at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        // A wall-clock deadline, because each check may wait on background threads as well as the
        // looper.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives background threads time to post before the next idle.
            Thread.sleep(20);
        }
    }
}
