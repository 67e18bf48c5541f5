/*
 * Base for GLTextureView views that draw through a GPUImageFilter with OpenGL ES 2. The
 * constructor fills direct vertex and texture-coordinate buffers and sets the view as its own
 * renderer, rendering only on request. The GL thread calls onSurfaceCreated, onSurfaceChanged and
 * onDrawFrame, and onSurfaceChanged records the view size and passes it to the filter.
 * updateBuffers uses imageWidth, imageHeight and the view size to rewrite the shared buffers
 * according to scaleType. Texture deletion and filter changes are queued to run on the GL thread.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.opengl.GLES20;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GLTextureView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import com.ixnono.magicfilter.utils.MagicParams;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * OpenGL渲染视图基类
 */
public abstract class MagicBaseView extends GLTextureView implements GLTextureView.Renderer {

    /**
     * onSurfaceChanged sets the view sizes. updateBuffers divides by all four, so they must be
     * non-zero when it runs.
     */
    protected int imageWidth, imageHeight, viewWidth, viewHeight;

    /**
     * -1 marks that no texture is held. destroyTexture resets it to -1.
     */
    protected int textureId = -1;
    protected final FloatBuffer vertexBuffer;
    protected final FloatBuffer textureBuffer;
    protected GPUImageFilter filter;
    protected MagicBaseView.ScaleType scaleType = MagicBaseView.ScaleType.FIT_XY;

    public MagicBaseView(Context context) {
        this(context, null);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MagicParams.init(context);
        // The buffer is direct and in native byte order, 4 bytes per float, so OpenGL can read it
        // from native memory. Its capacity is fixed at the length of MagicParams.CUBE.
        vertexBuffer = ByteBuffer.allocateDirect(MagicParams.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // position(0) rewinds the buffer so that readers start at the first float.
        vertexBuffer.put(MagicParams.CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
        // Requests an OpenGL ES 2.0 context, which the GLES20 calls in this class need.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // render only when requested
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
        updateFilterSize();
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        // Depth testing and back-face culling stay enabled for every frame, and onDrawFrame clears
        // the depth buffer to match.
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // Only clears to transparent black. Any drawing is left to overriding methods.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    protected void onReleased() {
    }

    protected void destroyTexture() {
        if (textureId != -1) {
            // GL calls must run on the render thread that owns the context, so the deletion is
            // queued. textureId is read when the event runs, not when it is queued.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    GLES20.glDeleteTextures(1, new int[]{
                            textureId
                    }, 0);
                    textureId = -1;
                }
            });
        }
    }

    protected void updateFilterSize() {
        if (filter != null) {
            filter.onOutputSizeChanged(viewWidth, viewHeight);
        }
    }

    protected void updateBuffers(int rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] textureCords = TextureRotationUtil.getRotation(Rotation.fromInt(rotation), flipHorizontal, flipVertical);
        float[] squareCords = MagicParams.CUBE;
        // Takes the larger scale so that the scaled image covers the view, then expresses its size
        // as ratios of the view. Example: a 1000x500 view and a 500x500 image give scale 2, a
        // 1000x1000 scaled image, widthRatio 1 and heightRatio 2.
        float scale = Math.max((float) viewWidth / this.imageWidth, (float) viewHeight / this.imageHeight);
        int scaleWidth = Math.round(this.imageWidth * scale);
        int scaleHeight = Math.round(this.imageHeight * scale);
        float widthRatio = (float) scaleWidth / this.viewWidth;
        float heightRatio = (float) scaleHeight / this.viewHeight;

        if (this.scaleType == MagicBaseView.ScaleType.CENTER_INSIDE) {
            // Even-indexed vertex values are divided by heightRatio and odd ones by widthRatio,
            // shrinking the quad. With the ratios above, the even values are halved. The result
            // keeps only the first eight values.
            squareCords = new float[]{squareCords[0] / heightRatio, squareCords[1] / widthRatio, squareCords[2] / heightRatio, squareCords[3] / widthRatio, squareCords[4] / heightRatio, squareCords[5] / widthRatio, squareCords[6] / heightRatio, squareCords[7] / widthRatio};
        } else if (this.scaleType == MagicBaseView.ScaleType.FIT_XY) {
            // the image is stretched over the whole view: both buffers stay as they are
        } else if (this.scaleType == MagicBaseView.ScaleType.CENTER_CROP) {
            // With the ratios above, distWidth is 0 and distHeight is (1 - 0.5) / 2 = 0.25. So
            // even-indexed coordinates of 0 and 1 become 0.25 and 0.75, cropping a quarter from
            // each side on that axis.
            float distWidth = (1.0F - 1.0F / widthRatio) / 2.0F;
            float distHeight = (1.0F - 1.0F / heightRatio) / 2.0F;
            textureCords = new float[]{this.addDistance(textureCords[0], distHeight), this.addDistance(textureCords[1], distWidth), this.addDistance(textureCords[2], distHeight), this.addDistance(textureCords[3], distWidth), this.addDistance(textureCords[4], distHeight), this.addDistance(textureCords[5], distWidth), this.addDistance(textureCords[6], distHeight), this.addDistance(textureCords[7], distWidth)};
        }

        // clear resets position and limit so that the whole arrays can be written back. Capacity
        // is fixed, so the arrays must be no longer than the constructor's.
        this.vertexBuffer.clear();
        this.vertexBuffer.put(squareCords).position(0);
        this.textureBuffer.clear();
        this.textureBuffer.put(textureCords).position(0);
    }

    // moves a texture coordinate inwards by the given distance
    private float addDistance(float coordinate, float distance) {
        return coordinate == 0.0F ? distance : 1.0F - distance;
    }

    public void setFilter(final GPUImageFilter filter) {
        // The old filter is destroyed and the new one initialized on the GL thread, then given the
        // current view size. A null filter just removes the old one.
        queueEvent(new Runnable() {
            public void run() {
                if (MagicBaseView.this.filter != null) {
                    MagicBaseView.this.filter.destroy();
                }

                MagicBaseView.this.filter = null;
                MagicBaseView.this.filter = filter;
                if (MagicBaseView.this.filter != null) {
                    MagicBaseView.this.filter.ifNeedInit();
                }

                MagicBaseView.this.updateFilterSize();
            }
        });
        // Needed because the view renders only on request.
        this.requestRender();
    }

    public static enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP,
        FIT_XY;

        private ScaleType() {
        }
    }
}
