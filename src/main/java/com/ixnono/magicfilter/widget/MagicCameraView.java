/*
 * A GLSurfaceView that shows the camera through two passes. cameraOn, cameraOff and switchCamera
 * run on the UI thread and talk to the camera engine. updateImageSize queues the preview size,
 * turn and mirroring onto the GL thread. onSurfaceCreated makes the external texture and its
 * SurfaceTexture, then posts startPreview back to the UI thread. Each new camera frame triggers
 * requestRender, and onDrawFrame latches the frame, draws it into a 2D texture with the input
 * filter, then draws that texture to the screen with the lens filter. surfaceTexture and
 * firstFrameDrawn cross threads and are volatile; the other GL fields are touched only on the GL
 * thread.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.AttributeSet;

import com.ixnono.magicfilter.camera.CameraEngine;
import com.ixnono.magicfilter.filter.CameraInputFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Live camera view. The camera engine previews into this view's SurfaceTexture; each frame goes
 * through CameraInputFilter into a frame buffer, and from there through the lens filter (setFilter)
 * to the screen, turned and mirrored for the facing in use. Without a lens filter the view stays
 * clear.
 */
public class MagicCameraView extends MagicBaseView {

    /**
     * What the view reports to the page that holds it.
     */
    public interface CameraListener {
        /**
         * The picture of takePicture(), upright for the facing in use.
         */
        void onPictureTaken(MagicCameraView view, Bitmap bitmap);

        /**
         * The camera is on (cameraOn()).
         */
        void onCameraOn();

        /**
         * The camera is off (cameraOff()).
         */
        void onCameraOff();

        /**
         * The first frame after cameraOn() is drawn.
         */
        void onFirstFrameDrawn();
    }

    private final CameraEngine engine = CameraEngine.getInstance();
    /**
     * Reused every frame: getTransformMatrix fills it with the SurfaceTexture's texture-coordinate
     * transform for the frame just latched, and CameraInputFilter applies it.
     */
    private final float[] transformMatrix = new float[16];
    private CameraListener listener;
    // the page wants the preview: set by cameraOn(), cleared by cameraOff()
    private boolean previewWanted;
    /**
     * Reset by cameraOn on the UI thread and set in onDrawFrame on the GL thread, so
     * onFirstFrameDrawn fires once per cameraOn.
     */
    private volatile boolean firstFrameDrawn;
    // made on the GL thread when its surface is created
    private volatile SurfaceTexture surfaceTexture;
    // the GL thread's own state
    private CameraInputFilter inputFilter;
    /**
     * Preview size as the camera delivers it, before turning; rotation is in degrees. previewWidth
     * 0 means no size has arrived yet, and onDrawFrame then draws nothing.
     */
    private int previewWidth, previewHeight, rotation;
    /**
     * Only one of these is true, and only for the front camera; which one depends on whether the
     * image is turned sideways.
     */
    private boolean flipHorizontal, flipVertical;

    public MagicCameraView(Context context) {
        this(context, null);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the camera on: opens it if needed and previews into this view.
     */
    public void cameraOn() {
        // openCamera can leave the camera closed, and then nothing else happens: no preview, no
        // size update, no callback.
        engine.openCamera();
        if (!engine.isOpened()) {
            return;
        }
        // Set before startPreview so the runnable posted from onSurfaceCreated can still start the
        // preview if the GL surface is made later.
        previewWanted = true;
        firstFrameDrawn = false;
        // surfaceTexture is null until the GL surface exists. In that case the preview is started
        // again from onSurfaceCreated with the new texture.
        engine.startPreview(surfaceTexture);
        updateImageSize();
        if (listener != null) {
            listener.onCameraOn();
        }
    }

    /**
     * Turns the camera off: stops the preview; the camera stays open.
     */
    public void cameraOff() {
        // Cleared first, so a start still waiting from onSurfaceCreated does not turn the preview
        // back on after cameraOff.
        previewWanted = false;
        engine.stopPreview();
        if (listener != null) {
            listener.onCameraOff();
        }
    }

    public boolean isPreviewing() {
        return engine.isPreviewing();
    }

    public boolean isCameraOpened() {
        return engine.isOpened();
    }

    /**
     * 1 on, 0 off.
     */
    public void setFlash(int mode) {
        // Any mode other than 1, including 2 or -1, turns the flash off.
        engine.setFlash(mode == 1);
    }

    /**
     * 0 back camera, 1 front camera.
     */
    public void switchCamera(int cameraId) {
        engine.switchCamera(cameraId);
        // The other camera can have a different size, turn and facing, so the GL thread's buffers
        // are rebuilt.
        updateImageSize();
    }

    public void takePicture() {
        engine.takePicture(this, listener);
    }

    /**
     * Hands the camera's size and turn to the GL thread.
     */
    private void updateImageSize() {
        // With no preview size nothing is queued, and the GL thread keeps whatever size and turn
        // it had before.
        Camera.Size size = engine.getPreviewSize();
        if (size == null) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // All engine values are read here on the UI thread and captured as finals. The GL-thread
        // fields are then written only inside the queued runnable.
        final int degrees = engine.getRotation();
        final boolean front = engine.isFront();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                previewWidth = width;
                previewHeight = height;
                rotation = degrees;
                // Example: a 1280x720 preview at 90 degrees gives imageWidth 720 and imageHeight
                // 1280. At 0 or 180 degrees the sizes stay 1280x720.
                boolean sideways = degrees % 180 != 0;
                imageWidth = sideways ? height : width;
                imageHeight = sideways ? width : height;
                // The front camera shows mirrored. After a quarter turn the texture's vertical axis
                // is the screen's horizontal one.
                flipHorizontal = front && !sideways;
                flipVertical = front && sideways;
                // The input filter is null until onSurfaceCreated. onSurfaceCreated then passes
                // the stored previewWidth and previewHeight itself.
                if (inputFilter != null) {
                    inputFilter.onInputSizeChanged(width, height);
                }
                // viewWidth is 0 until onSurfaceChanged, which builds the buffers itself once
                // imageWidth is known. Either order ends with buffers built once.
                if (viewWidth > 0) {
                    updateBuffers(rotation, flipHorizontal, flipVertical);
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // a new EGL context holds none of the earlier programs and textures
        inputFilter = new CameraInputFilter();
        inputFilter.ifNeedInit();
        // This can be 0x0 if no camera size has been queued yet; updateImageSize resends the size
        // later.
        inputFilter.onInputSizeChanged(previewWidth, previewHeight);
        // The lens filter's GL objects belonged to the old context, so they are dropped and remade
        // in this one.
        if (filter != null) {
            filter.destroy();
            filter.ifNeedInit();
        }
        int[] ids = new int[1];
        // Camera frames from a SurfaceTexture need an external OES texture. It gets linear
        // filtering and clamped edges, with no mipmaps.
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        final SurfaceTexture texture = new SurfaceTexture(textureId);
        texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture updatedTexture) {
                // The callback may come on another thread; requestRender only asks the GL thread
                // to draw, and the frame is latched there.
                requestRender();
            }
        });
        // Published before the post, so a later cameraOn on the UI thread sees the new texture.
        surfaceTexture = texture;
        post(new Runnable() {
            @Override
            public void run() {
                if (previewWanted) {
                    // Runs on the UI thread, where the other engine calls are made, and only if
                    // the page still wants the preview.
                    engine.startPreview(texture);
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        // imageWidth 0 means no camera size yet; updateImageSize builds the buffers when the size
        // arrives.
        if (imageWidth > 0) {
            updateBuffers(rotation, flipHorizontal, flipVertical);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        // Read once into a local, since the volatile field is written from another thread.
        SurfaceTexture texture = surfaceTexture;
        if (texture == null || previewWidth == 0) {
            return;
        }
        // The newest frame is latched even without a lens filter, so camera frames keep being
        // consumed while the view stays clear.
        texture.updateTexImage();
        if (filter == null) {
            return;
        }
        texture.getTransformMatrix(transformMatrix);
        // The OES texture is drawn with the camera transform into the input filter's frame buffer.
        // The returned id is the lens filter's input texture.
        int frame = inputFilter.drawToTexture(textureId, transformMatrix);
        // The lens pass draws at the view's full size, whatever viewport the frame-buffer pass
        // left behind.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // vertexBuffer and textureBuffer come from updateBuffers, so they carry the rotation and
        // mirroring for the current camera.
        filter.onDraw(frame, vertexBuffer, textureBuffer);
        if (!firstFrameDrawn) {
            firstFrameDrawn = true;
            // The callback is posted to the UI thread rather than called from the GL thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFirstFrameDrawn();
                    }
                }
            });
        }
    }
}
