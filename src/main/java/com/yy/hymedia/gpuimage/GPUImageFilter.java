/*
 * Base pass of the filter chain. init compiles the two shaders, looks up the position,
 * texture-coordinate and inputImageTexture locations, marks the filter ready and calls
 * onInitialized. onDraw uses the program, drains the tasks queued with runOnDraw, feeds the cube
 * and texture coordinates, binds the input texture on unit 0 and draws a four-vertex triangle
 * strip. Uniform setters only queue their GL call, so any thread may call them, and the value
 * takes effect at the next draw on the GL thread. destroy deletes the program and then runs
 * onDestroy.
 */
package com.yy.hymedia.gpuimage;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One GL pass of the media filters: a program of a vertex and a fragment shader that draws a
 * 2D texture over the given cube. Subclasses set their uniforms in onInitialized and
 * onDrawArraysPre, or through runOnDraw from other threads.
 */
public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    /**
     * Guarded by its own monitor. Any thread fills it through runOnDraw, and the GL thread drains
     * it in FIFO order at the start of each onDraw.
     */
    private final LinkedList<Runnable> mRunOnDraw = new LinkedList<Runnable>();
    private final String mVertexShader;
    private final String mFragmentShader;
    protected int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    protected int mOutputWidth;
    protected int mOutputHeight;
    protected boolean mIsInitialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    /**
     * The shader sources are only stored here; all GL work waits for init, which must run with a
     * context current.
     */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    /**
     * onInit must have produced the program and locations before onInitialized runs, because
     * subclasses queue their first uniform values there.
     */
    public final void init() {
        onInit();
        mIsInitialized = true;
        onInitialized();
    }

    public void onInit() {
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
    }

    public void onInitialized() {
    }

    public final void destroy() {
        // Cleared before the program is deleted, so a later onDraw stops after its pending tasks
        // and returns -1.
        mIsInitialized = false;
        GLES20.glDeleteProgram(mGLProgId);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /** Target of the input texture: 2D here, external for camera-input passes. */
    protected int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    /** Draws textureId into the bound framebuffer; returns -1 before init, else 1. */
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(mGLProgId);
        // Tasks run after glUseProgram so their glUniform calls reach this program, and they run
        // even when the filter is not initialised.
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return -1;
        }
        ((Buffer) cubeBuffer).position(0);
        // The buffers are rewound because GL reads from the current position. Each vertex is two
        // tightly packed floats (stride 0).
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        // With NO_TEXTURE, unit 0 keeps whatever binding it already had.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(getTextureTarget(), textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        onDrawArraysPre();
        // Needs at least four vertices in both buffers; as a strip they form the two triangles of
        // the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        onDrawArraysAfter();
        // Unbinds the target so this input does not stay bound for the next pass.
        GLES20.glBindTexture(getTextureTarget(), 0);
        return 1;
    }

    /**
     * Hook after the attributes and the texture are bound and before the draw; subclasses set
     * extra uniforms here.
     */
    protected void onDrawArraysPre() {
    }

    protected void onDrawArraysAfter() {
    }

    protected void runPendingOnDrawTasks() {
        // Tasks run while the lock is held, so a runOnDraw from another thread waits until the
        // queue is empty.
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }

    /**
     * The location is captured when the setter is called, not at draw time, so it must already be
     * the one looked up by onInit.
     */
    protected void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    protected void setFloatVec2(final int location, final float[] value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Uploads one vec2 taken from the first two floats of value.
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(value));
            }
        });
    }

    public int getProgram() {
        return mGLProgId;
    }
}
