/*
 * Drives the camera engine and MagicCameraView through opening, flash, facing switches, preview,
 * pictures and filter changes, and checks each step against Robolectric's shadow cameras. setUp
 * registers two cameras, puts the view in an activity and installs a listener that records
 * lifecycle events and delivered bitmaps for the tests to assert on. The engine is a shared
 * singleton, so tearDown always closes it and the next test starts with no camera open. Pictures
 * are fed by calling the engine's picture callback directly with a built JPEG, because the shadow
 * camera answers with no bytes.
 */
package com.ixnono.magicfilter.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;

import com.ixnono.magicfilter.widget.MagicCameraView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera engine and MagicCameraView as the camera pages drive them, the view shown in an
 * activity. Robolectric's camera is the device; there is no GL surface, so nothing is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEngineTest {

    /**
     * getInstance hands every test the same engine, so a camera left open here would carry into
     * the next test; tearDown closes it for that reason.
     */
    private final CameraEngine engine = CameraEngine.getInstance();
    /**
     * Listener calls in arrival order, as "on", "off" and "frame".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Bitmaps in delivery order; the picture test reads index 0 as the back camera's picture and
     * index 1 as the front camera's.
     */
    private final List<Bitmap> pictures = new ArrayList<>();
    private MagicCameraView view;

    @Before
    public void setUp() {
        // the device's cameras: the back one turned 90 degrees, the front one 270
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        // The ids matter: the tests read getLastOpenedCameraId to tell which facing was opened, 0
        // for back and 1 for front.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MagicCameraView(activity);
        activity.setContentView(view);
        view.setCameraListener(new MagicCameraView.CameraListener() {
            @Override
            public void onPictureTaken(MagicCameraView cameraView, Bitmap bitmap) {
                // The listener must be handed the very view that took the picture.
                assertSame(view, cameraView);
                pictures.add(bitmap);
            }

            @Override
            public void onCameraOn() {
                events.add("on");
            }

            @Override
            public void onCameraOff() {
                events.add("off");
            }

            @Override
            public void onFirstFrameDrawn() {
                events.add("frame");
            }
        });
    }

    @After
    public void tearDown() {
        engine.closeCamera();
    }

    /**
     * Registers the camera with the shadow so that opening and querying camera info see it with
     * this facing and orientation.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Shadow.extract returns the Robolectric state behind a Camera, which answers isReleased and
     * isPreviewing.
     */
    private static ShadowCamera device(Camera camera) {
        return Shadow.extract(camera);
    }

    @Test
    public void opensChoosesFacingSetsFlashAndReleases() {
        engine.openCamera();
        assertTrue(view.isCameraOpened());
        // With no facing chosen yet, opening takes id 0, the back camera.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        view.setFlash(1);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, engine.camera.getParameters().getFlashMode());
        Camera back = engine.camera;
        // Switching to id 1 must release the back camera and open the front one.
        view.switchCamera(1);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(device(back).isReleased());
        // the flash setting goes with the camera
        assertEquals(Camera.Parameters.FLASH_MODE_ON, engine.camera.getParameters().getFlashMode());
        view.setFlash(0);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, engine.camera.getParameters().getFlashMode());

        Camera front = engine.camera;
        // Closing releases the device and makes the view report no open camera.
        engine.closeCamera();
        assertFalse(view.isCameraOpened());
        assertTrue(device(front).isReleased());
    }

    @Test
    public void previewStartsAndStopsWithThePage() {
        engine.openCamera();
        view.cameraOn();
        assertTrue(view.isPreviewing());
        assertTrue(device(engine.camera).isPreviewing());

        // cameraOff stops the preview but keeps the camera open, as the next assertions check.
        view.cameraOff();
        assertFalse(view.isPreviewing());
        assertFalse(device(engine.camera).isPreviewing());
        assertTrue(view.isCameraOpened());
        // the first frame needs a GL surface, which this host has not
        assertEquals(List.of("on", "off"), events);
    }

    @Test
    public void pictureArrivesUprightForTheFacing() {
        engine.openCamera();
        view.cameraOn();
        view.takePicture();
        // Robolectric's camera answers with no bytes: nothing arrives, the preview goes on
        assertTrue(pictures.isEmpty());
        assertTrue(view.isPreviewing());
        // Calls the callback by hand with a real JPEG, standing in for the device's reply.
        engine.pictureCallback.onPictureTaken(landscapeJpeg(), engine.camera);

        view.switchCamera(1);
        view.takePicture();
        engine.pictureCallback.onPictureTaken(landscapeJpeg(), engine.camera);

        // One picture per facing; both land portrait, 80 wide and 160 high, from the 160x80
        // source.
        assertEquals(2, pictures.size());
        // back: turned a quarter clockwise, the red corner goes from top-left to top-right
        Bitmap back = pictures.get(0);
        assertEquals(80, back.getWidth());
        assertEquals(160, back.getHeight());
        // Turning 160x80 a quarter clockwise puts the red 80x40 corner at x 40 to 80 and y 0 to
        // 80, so (60,20) is red and (20,20) blue.
        assertEquals(Color.RED, dominant(back.getPixel(60, 20)));
        assertEquals(Color.BLUE, dominant(back.getPixel(20, 20)));
        // front: turned three quarters, then mirrored as the preview shows it: bottom-right
        Bitmap front = pictures.get(1);
        assertEquals(80, front.getWidth());
        // Three quarters puts red at x 0 to 40, y 80 to 160; the mirror moves it to x 40 to 80, so
        // (60,140) is red and (20,140) blue.
        assertEquals(Color.RED, dominant(front.getPixel(60, 140)));
        assertEquals(Color.BLUE, dominant(front.getPixel(20, 140)));
    }

    @Test
    public void lensFiltersReachTheView() throws InterruptedException {
        // A sphere refraction filter centred at (0.5, 0.5) with radius .25 and refractive index
        // .71.
        GPUImageFilter sphere = new GPUImageSphereRefractionFilter(new PointF(0.5f, 0.5f), .25f, .71f);
        view.setFilter(sphere);
        // the GL thread takes the filter (its GL calls do nothing on this host)
        waitFor(sphere::isInitialized);

        GPUImageFilter plain = new GPUImageFilter();
        view.setFilter(plain);
        // Replacing the filter must initialize the new one and tear down the old one.
        waitFor(() -> plain.isInitialized() && !sphere.isInitialized());
    }

    @Test
    public void facingSwitchWhilePreviewingKeepsThePreview() {
        engine.openCamera();
        view.cameraOn();
        Camera back = engine.camera;
        view.switchCamera(1);
        assertNotSame(back, engine.camera);
        assertTrue(view.isPreviewing());
        assertTrue(device(engine.camera).isPreviewing());

        Camera front = engine.camera;
        // Asking for the facing already open keeps the same Camera object.
        view.switchCamera(1);
        assertSame(front, engine.camera);
    }

    @Test
    public void releaseTwiceIsHarmlessAndTheNextOpenTakesTheBackCamera() {
        engine.openCamera();
        view.switchCamera(1);
        engine.closeCamera();
        // A second close on an already closed engine must not throw.
        engine.closeCamera();
        assertFalse(view.isCameraOpened());

        // cameraOn opens the camera itself when none is open, and it opens id 0 although the front
        // camera was the last one chosen.
        view.cameraOn();
        assertTrue(view.isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void pictureBeforeOpenDeliversNothing() {
        view.takePicture();
        // A callback with a null camera and no open engine must deliver no picture.
        engine.pictureCallback.onPictureTaken(landscapeJpeg(), null);
        assertFalse(view.isCameraOpened());
        assertTrue(pictures.isEmpty());
    }

    /** A 160x80 JPEG as the sensor gives it: red top-left quarter, the rest blue. */
    private static byte[] landscapeJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 80, 40);
        // The clip limits the red fill to the top-left 80x40 quarter; the rest stays blue.
        canvas.drawColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy even at quality 100, which is why the checks go through dominant rather
        // than exact colors.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static int dominant(int pixel) {
        // Compares only the red and blue channels, so compression noise can't flip the answer;
        // green is ignored.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about five seconds in all.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
        }
        // Checks once more after the loop so a condition that never held fails the test.
        assertTrue(condition.holds());
    }
}
