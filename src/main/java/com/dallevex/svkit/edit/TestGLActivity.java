/*
 * Test screen that hosts a GLSurfaceView drawn by TestGLRenderer. The view is set up for OpenGL ES
 * 3 with 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil buffer, and it renders only on
 * request. One frame is requested one second after creation.
 */
package com.dallevex.svkit.edit;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.duowan.live.R;
import com.dallevex.svkit.gl.TestGLRenderer;
import com.dallevex.svkit.gl.filter.GlRenderer;

public class TestGLActivity extends AppCompatActivity {

    public GLSurfaceView surfaceView;
    public GlRenderer renderer;

    public Handler handler;

    private void requestRenderFrame() {
        surfaceView.requestRender();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_gl);
        // The Handler is created in onCreate on the main thread, so the delayed task below runs
        // there.
        handler = new Handler();
        surfaceView = findViewById(R.id.gl_surfaceview);

        surfaceView.setEGLContextClientVersion(3);
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);

        surfaceView.setRenderer(new TestGLRenderer(this));
        // With RENDERMODE_WHEN_DIRTY, frames are drawn only when requestRender is called, not
        // continuously.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // This single delayed request is the only frame this activity asks for.
        handler.postDelayed(() -> {
            requestRenderFrame();
        },1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
