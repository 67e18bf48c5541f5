/*
 * Converts the camera's external OES texture into an ordinary 2D texture by drawing it into an
 * offscreen frame buffer. The caller reports the camera image size with onInputSizeChanged, then
 * calls drawToTexture each frame with the camera texture id and its transform matrix.
 * drawToTexture stores both for onDrawArraysPre, which binds them to the shaders during
 * GPUImageFilter's onDraw. The frame buffer and its texture are created at the current input size,
 * rebuilt when that size changes and freed in onDestroy, all of which need a current GL context.
 */
package com.ixnono.magicfilter.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.ixnono.magicfilter.utils.MagicParams;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Draws the camera's external (OES) texture, through its SurfaceTexture's transform, into a frame
 * buffer of the input (preview) size. The frame buffer's texture then holds the camera image as a
 * plain 2D texture, top row first like a bitmap texture, which any GPUImage filter can take.
 */
public class CameraInputFilter extends GPUImageFilter {

    /**
     * The transform multiplies the quad's texture coordinates, so the camera's crop and
     * orientation are applied here rather than in the vertices.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}";

    /**
     * The extension line must come first, because only samplerExternalOES can sample the camera's
     * external texture.
     */
    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final FloatBuffer cubeBuffer = toBuffer(MagicParams.CUBE);
    private final FloatBuffer textureBuffer = toBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    private float[] transformMatrix;
    private int transformLocation;
    private int cameraTextureId;
    private int inputWidth, inputHeight;
    // 0 width means no frame buffer is held
    private int frameBuffer, frameTexture, frameWidth, frameHeight;

    public CameraInputFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * 4 bytes per float in native order, so GL reads the values as written; position is reset to 0
     * so reading starts at the first vertex.
     */
    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit has linked the program; the location is needed by
        // onDrawArraysPre every frame.
        transformLocation = GLES20.glGetUniformLocation(getProgram(), "textureTransform");
    }

    /**
     * The size of the camera image, as the device delivers it; the frame buffer takes this size.
     */
    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    /**
     * Draws the camera texture into the frame buffer and returns the frame buffer's texture. The
     * caller sets its own viewport again afterwards.
     */
    public int drawToTexture(int cameraTextureId, float[] transformMatrix) {
        // On the first call frameWidth is 0, so an input of 1280x720 builds the buffer; afterwards
        // it is rebuilt only when the size changes.
        if (frameWidth != inputWidth || frameHeight != inputHeight) {
            createFrameBuffer();
        }
        this.cameraTextureId = cameraTextureId;
        this.transformMatrix = transformMatrix;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, inputWidth, inputHeight);
        // NO_TEXTURE because the texture sampled is the external one bound in onDrawArraysPre.
        onDraw(OpenGlUtils.NO_TEXTURE, cubeBuffer, textureBuffer);
        // Unbinds so later drawing goes to the default frame buffer again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameTexture;
    }

    @Override
    protected void onDrawArraysPre() {
        // GPUImageFilter binds only 2D textures, so the external texture is bound here
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
        GLES20.glUniform1i(getUniformTexture(), 0);
        // transpose is false, so the 16 floats are read in column-major order.
        GLES20.glUniformMatrix4fv(transformLocation, 1, false, transformMatrix, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteFrameBuffer();
    }

    private void createFrameBuffer() {
        // Frees any earlier buffer first, so a resize does not leak the previous texture and frame
        // buffer.
        deleteFrameBuffer();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        frameTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
        // null data allocates storage at the input size without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, inputWidth, inputHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // Clamp wrapping with non-mipmap filtering keeps a non-power-of-two texture usable in
        // OpenGL ES 2.0.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // ids is reused here, since frameTexture has already been copied out.
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Set last, because a nonzero frameWidth is what tells deleteFrameBuffer a buffer is held.
        frameWidth = inputWidth;
        frameHeight = inputHeight;
    }

    private void deleteFrameBuffer() {
        // Nothing is held yet or it was already freed, so onDestroy before any draw deletes
        // nothing.
        if (frameWidth == 0) {
            return;
        }
        GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
        GLES20.glDeleteTextures(1, new int[]{frameTexture}, 0);
        frameWidth = 0;
        frameHeight = 0;
    }
}
