/*
 * One shared instance holds a GL program, an offscreen framebuffer with its texture and a direct
 * pixel buffer. Every public method is synchronized on it, and every GL call assumes the caller's
 * thread has the context current. init must succeed before drainData, which otherwise returns
 * null. drainData builds or reuses the framebuffer for the requested video size, draws one quad
 * over the whole viewport, reads the pixels and restores the caller's framebuffer binding and
 * viewport. Changing the texture kind rebuilds the program, changing the video size rebuilds the
 * framebuffer, and uninit frees both.
 */
package com.dallevex.sdk.api;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Reads a texture back as RGBA bytes for the soft encoder: on the caller's GL thread it draws the
 * texture (external OES or plain 2D, as init was told) through its transform matrix into an
 * offscreen buffer of the video size and reads the pixels.
 */
public class HYDrawUtil {

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * The four corners of clip space in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right. TEXTURE_COORDS lists the matching corners of the 0..1 texture square in the same
     * order, so the whole texture maps onto the whole viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * A 4x4 identity matrix, used when the caller passes no matrix or one shorter than 16 floats.
     */
    private static final float[] IDENTITY = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    private static final HYDrawUtil sInstance = new HYDrawUtil();

    /**
     * Direct, native-order buffers are needed because glVertexAttribPointer reads client memory
     * straight from them.
     */
    private final FloatBuffer mVertices = floatBuffer(VERTICES);
    private final FloatBuffer mTextureCoords = floatBuffer(TEXTURE_COORDS);
    private int mProgram;
    private boolean mTextureExt;
    private int mFrameBuffer;
    private int mFrameTexture;
    private int mFrameWidth;
    private int mFrameHeight;
    private ByteBuffer mPixels;

    public static HYDrawUtil getInstance() {
        return sInstance;
    }

    /** Builds the drawing program for the texture kind; false when GL can't build it. */
    public synchronized boolean init(boolean textureExt) {
        // The existing program is reused only when it was built for the same texture kind; asking
        // for the other kind deletes it and builds a new one.
        if (mProgram != 0 && mTextureExt == textureExt) {
            return true;
        }
        deleteProgram();
        mProgram = createProgram(VERTEX_SHADER, textureExt ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D);
        mTextureExt = textureExt;
        return mProgram != 0;
    }

    /**
     * The texture (width x height, drawn through matrix) scaled to videoWidth x videoHeight, as
     * RGBA rows; null when nothing could be drawn. flags is the caller's texture flag; the texture
     * kind is the one given to init.
     */
    public synchronized byte[] drainData(int textureId, int videoWidth, int videoHeight, int width, int height,
            int flags, float[] matrix) {
        // Before any GL work, bail out with null when init never succeeded or any id or size is
        // zero or negative.
        if (mProgram == 0 || textureId <= 0 || videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        if (!prepareFrameBuffer(videoWidth, videoHeight)) {
            return null;
        }
        // The caller's framebuffer binding and viewport are saved so they can be put back after
        // the offscreen draw; otherwise the caller's next draw would land in this buffer.
        int[] oldFrameBuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldFrameBuffer, 0);
        int[] oldViewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, oldViewport, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glViewport(0, 0, videoWidth, videoHeight);
        // Clearing to opaque black first keeps the previous frame's pixels from surviving anywhere
        // the quad leaves untouched.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);

        int target = mTextureExt ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        // The sampler is pointed at unit 0 to match glActiveTexture(GL_TEXTURE0) above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false,
                matrix != null && matrix.length >= 16 ? matrix : IDENTITY, 0);

        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int textureCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Each vertex is two floats, so the stride is 8 bytes.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, mVertices);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 8, mTextureCoords);
        // Four strip vertices form two triangles that cover the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(textureCoord);
        GLES20.glBindTexture(target, 0);

        // clear() resets the position so glReadPixels fills the buffer from its start, and
        // rewind() does the same before the bytes are copied out.
        mPixels.clear();
        GLES20.glReadPixels(0, 0, videoWidth, videoHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mPixels);
        // Four bytes per RGBA pixel, so 1280x720 gives 3,686,400 bytes. glReadPixels starts at the
        // lower-left corner, so the first row in the array is the bottom row of the image.
        byte[] data = new byte[videoWidth * videoHeight * 4];
        mPixels.rewind();
        mPixels.get(data);

        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFrameBuffer[0]);
        GLES20.glViewport(oldViewport[0], oldViewport[1], oldViewport[2], oldViewport[3]);
        // glGetError reports any pending error flag, including one raised before this call, and
        // any error discards the data and returns null.
        return GLES20.glGetError() == GLES20.GL_NO_ERROR ? data : null;
    }

    /** Frees the program and the offscreen buffer (on the GL thread that made them). */
    public synchronized void uninit() {
        deleteProgram();
        deleteFrameBuffer();
    }

    private boolean prepareFrameBuffer(int width, int height) {
        // The buffer is rebuilt only when the size changes; a steady video size reuses the same
        // framebuffer, texture and pixel buffer.
        if (mFrameBuffer != 0 && mFrameWidth == width && mFrameHeight == height) {
            return true;
        }
        deleteFrameBuffer();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mFrameTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameTexture);
        // Passing null allocates the texture's storage without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        // The texture has no mipmaps, so the min filter must not be a mipmap one. GLES's default
        // min filter would leave the texture incomplete and the framebuffer unusable.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glGenFramebuffers(1, ids, 0);
        mFrameBuffer = ids[0];
        // The binding is saved and restored around the completeness check, so preparing the buffer
        // leaves the caller's framebuffer bound.
        int[] oldFrameBuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldFrameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                mFrameTexture, 0);
        boolean complete = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFrameBuffer[0]);
        // On an incomplete framebuffer, everything just made is deleted and false makes drainData
        // return null.
        if (!complete) {
            deleteFrameBuffer();
            return false;
        }
        mFrameWidth = width;
        mFrameHeight = height;
        // Sized width*height*4 to hold exactly one RGBA readback of this size.
        mPixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        return true;
    }

    private void deleteFrameBuffer() {
        if (mFrameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
            mFrameBuffer = 0;
        }
        if (mFrameTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{mFrameTexture}, 0);
            mFrameTexture = 0;
        }
        // The recorded size is zeroed along with the ids, so the next prepareFrameBuffer can't
        // take the reuse path.
        mFrameWidth = 0;
        mFrameHeight = 0;
        mPixels = null;
    }

    private void deleteProgram() {
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // A program is created only when both shaders compiled. On failure, deleting a zero shader
        // id is ignored by GL, so both deletes are harmless.
        int program = (vertexShader == 0 || fragmentShader == 0) ? 0 : GLES20.glCreateProgram();
        if (program == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Shaders deleted after linking are only flagged; GL frees them once the program that
        // holds them is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A failed link deletes the program and returns 0, which init reports as false.
        if (linked[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile frees the shader and returns 0, which stops createProgram before it
        // makes a program.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // position(0) rewinds after put so GL reads the values from the first one.
        buffer.put(values).position(0);
        return buffer;
    }
}
