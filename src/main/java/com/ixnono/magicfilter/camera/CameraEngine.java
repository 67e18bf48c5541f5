/*
 * Wraps the legacy android.hardware.Camera as one shared engine whose fields mirror the device's
 * state between calls. openCamera picks sizes and focus and applies the remembered flash, and
 * startPreview feeds frames into a SurfaceTexture. takePicture hands a JPEG to pictureCallback,
 * which restarts the preview and delivers an upright Bitmap. Each method checks camera, previewing
 * and capturing first, so calls are no-ops while the device is closed or busy, and releaseCamera
 * clears those flags together with the device.
 */
package com.ixnono.magicfilter.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.WindowManager;

import com.ixnono.magicfilter.utils.MagicParams;
import com.ixnono.magicfilter.widget.MagicCameraView;

import java.io.IOException;
import java.util.List;

/**
 * Camera engine: the app's one camera device. The main screen opens it (openCamera) and releases it (closeCamera);
 * MagicCameraView previews, switches facing, sets the flash and takes pictures through it. Its
 * methods run on the main thread, which also receives the device's callbacks.
 */
public class CameraEngine {

    private static final String TAG = "CameraEngine";
    private static final CameraEngine INSTANCE = new CameraEngine();
    // the largest preview the engine asks for: 1080p
    private static final int MAX_PREVIEW_AREA = 1920 * 1080;

    /**
     * Null whenever no device is held, so calls made before openCamera or after a failed open do
     * nothing.
     */
    Camera camera;
    // 0 back, 1 front: the ids the callers pass
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Survives close and camera switches; applyFlash writes it to each newly opened device.
     */
    private boolean flashOn;
    private boolean previewing;
    // a picture is being taken: the preview goes on when it arrives
    private boolean capturing;
    /**
     * Kept after a release so switchCamera can restart the preview into the same texture.
     */
    private SurfaceTexture previewTexture;
    private MagicCameraView pictureView;
    private MagicCameraView.CameraListener pictureListener;

    /**
     * Receives the JPEG of takePicture: turns it upright (mirrored for the front camera, as the
     * preview shows it) and hands it to the view's listener. Data that does not decode is dropped.
     */
    final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera device) {
            // the device stops the preview to take a picture
            if (camera != null && capturing) {
                capturing = false;
                camera.startPreview();
                previewing = true;
            }
            Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (picture == null || pictureListener == null) {
                return;
            }
            Matrix matrix = new Matrix();
            // Rotation first, then the mirror; with getRotation at 90, a 4000x3000 JPEG comes out
            // 3000x4000.
            matrix.postRotate(getRotation());
            if (isFront()) {
                matrix.postScale(-1, 1);
            }
            pictureListener.onPictureTaken(pictureView, Bitmap.createBitmap(picture, 0, 0,
                    picture.getWidth(), picture.getHeight(), matrix, true));
        }
    };

    public static CameraEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the camera of the current facing, unless one is open.
     */
    public void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open throws when the device is unavailable or held elsewhere; the engine then
            // stays closed and isOpened reports false.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open camera " + cameraId, e);
            return;
        }
        Camera.Parameters params = camera.getParameters();
        Camera.Size previewSize = largest(params.getSupportedPreviewSizes(), MAX_PREVIEW_AREA);
        // Null when no size fits under the cap, leaving the device's default size in place.
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }
        Camera.Size pictureSize = largest(params.getSupportedPictureSizes(), Integer.MAX_VALUE);
        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(params);
        // Runs after setParameters, because applyFlash reads the parameters again and writes its
        // own change back.
        applyFlash();
    }

    /**
     * Releases the camera; the next open takes the back camera again.
     */
    public void closeCamera() {
        releaseCamera();
        // flashOn is kept; only the facing and the picture target are reset.
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        pictureView = null;
        pictureListener = null;
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.release();
        camera = null;
        previewing = false;
        capturing = false;
    }

    /**
     * Returns the largest area not above maxArea, and the first listed size on a tie. For
     * 2560x1440, 1920x1080 and 1280x720 with the 1080p cap it picks 1920x1080 (2073600), since
     * 2560x1440 is 3686400. Returns null for a null list or when every size is too large.
     */
    private static Camera.Size largest(List<Camera.Size> sizes, int maxArea) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int area = size.width * size.height;
                if (area <= maxArea && (best == null || area > best.width * best.height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    public boolean isOpened() {
        return camera != null;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isFront() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    /**
     * Degrees that turn the camera image upright on the display, in the display's rotation.
     */
    public int getRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        if (MagicParams.context != null) {
            WindowManager windowManager =
                    (WindowManager) MagicParams.context.getSystemService(Context.WINDOW_SERVICE);
            // Display rotation constants 0 to 3 become 0, 90, 180 or 270 degrees; without
            // MagicParams.context the display counts as unrotated.
            degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        }
        // Front cameras add and back cameras subtract. At display rotation 90, a back camera with
        // orientation 90 gives (90-90+360)%360=0, and a front camera with 270 gives
        // (270+90)%360=0.
        return isFront() ? (info.orientation + degrees) % 360
                : (info.orientation - degrees + 360) % 360;
    }

    /**
     * Starts the preview into the texture. A null texture starts it without one; the texture may
     * then be given once, when the view's GL surface has made it.
     */
    public void startPreview(SurfaceTexture texture) {
        if (camera == null || (previewing && texture == previewTexture)) {
            return;
        }
        // the device allows a running preview to change from no texture only
        if (previewing && previewTexture != null) {
            // Moving from one real texture to another needs the preview stopped first.
            camera.stopPreview();
            previewing = false;
        }
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            Log.e(TAG, "cannot preview", e);
            return;
        }
        // Recorded only after setPreviewTexture succeeds, so a failure leaves the earlier texture
        // remembered.
        previewTexture = texture;
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        // Cleared even with no device, so a pending picture will not restart the preview.
        previewing = false;
        capturing = false;
    }

    /**
     * Switches to the camera of the id (0 back, 1 front), keeping an open camera open and a
     * running preview running.
     */
    public void switchCamera(int id) {
        if (id == cameraId) {
            return;
        }
        boolean wasOpened = camera != null;
        boolean wasPreviewing = previewing;
        releaseCamera();
        cameraId = id;
        if (wasOpened) {
            // If this open fails, camera stays null and the startPreview below returns at once.
            openCamera();
        }
        if (wasPreviewing) {
            startPreview(previewTexture);
        }
    }

    public void setFlash(boolean on) {
        flashOn = on;
        applyFlash();
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = params.getSupportedFlashModes();
        // a camera without a flash (most front cameras) lists none
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }

    /**
     * Takes a picture while previewing; it arrives at the listener's onPictureTaken(view, bitmap).
     */
    public void takePicture(MagicCameraView view, MagicCameraView.CameraListener listener) {
        // Also refuses while a picture is pending, since previewing stays false from here until
        // the callback.
        if (camera == null || !previewing) {
            return;
        }
        pictureView = view;
        pictureListener = listener;
        // Set before the call because the device stops its own preview to take the picture.
        previewing = false;
        capturing = true;
        camera.takePicture(null, null, pictureCallback);
    }
}
