/*
 * Test renderer that builds a GlRenderer on the GL thread when the surface is created, enables
 * blending, and tracks the surface size; it draws nothing per frame.
 */
package com.dallevex.svkit.gl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dallevex.svkit.edit.TestGLActivity;
import com.dallevex.svkit.gl.filter.GlRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TestGLRenderer implements GLSurfaceView.Renderer {

    public final TestGLActivity activity;

    public int viewWidth;
    public int viewHeight;

    public TestGLRenderer(TestGLActivity activity) {
        this.activity = activity;

        this.viewWidth = 0;
        this.viewHeight = 0;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // viewWidth and viewHeight keep the last surface size, and stay 0 until the first size
        // change.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Created here so that init runs on the GL thread while the surface's context is current.
        activity.renderer = new GlRenderer();
        activity.renderer.init();

        GLES20.glEnable(GLES20.GL_BLEND);
    }
}
