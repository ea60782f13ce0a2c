/*
 * Test screen that redraws a GLSurfaceView at about 30 frames per second using a Handler message
 * that reschedules itself. onCreate sets up GLES 2 with a PlayerRenderer, switches to on-demand
 * rendering and sends the first MSG_REQUEST_FRAME. Each handled message requests one render and
 * queues the next 33 ms later, until onDestroy releases the handler. Pausing queues a
 * PlayerPauseTask on the GL thread, and resuming calls glSurfaceView.onResume.
 */
package com.dallevex.svkit.basic.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.duowan.live.R;
import com.dallevex.svkit.filter.GpuFilter;
import com.dallevex.svkit.c.player.PlayerPauseTask;
import com.dallevex.svkit.c.player.PlayerRenderer;

import java.lang.ref.SoftReference;
import java.nio.FloatBuffer;

import org.wysaid.nativePort.SvVideoPlayer;

public class TestPlayerActivity extends AppCompatActivity {

	public String TAG = "TestPlayerActivity";

	public long startTime = 0;

	public int surfaceWidth;
	public int surfaceHeight;

	public SvVideoPlayer videoPlayer;
	public GLSurfaceView glSurfaceView;

	public GpuFilter inputFilter;
	public GpuFilter outFilter;

	public FloatBuffer mVertexBuffer;
	public FloatBuffer mTextureBuffer;

	public GLSurfaceView.Renderer renderer = new PlayerRenderer(this);

	public PlayerHandler handler;

	public final int MSG_REQUEST_FRAME = 1;

	/**
	 * Reaches the activity only through a SoftReference; release clears both the pending frame
	 * messages and that reference.
	 */
	public class PlayerHandler extends Handler {
		public SoftReference<TestPlayerActivity> activityRef;

		public PlayerHandler(TestPlayerActivity activity) {
			activityRef = new SoftReference<>(activity);
		}

		public void release() {
			removeMessages(MSG_REQUEST_FRAME);
			removeCallbacks(null);
			activityRef.clear();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (activityRef != null)
				activityRef.get().handleMessage(msg);
		}
	}

	public void handleMessage(Message msg) {
		if (msg.what == MSG_REQUEST_FRAME) {
			glSurfaceView.requestRender();
			// Reposting after each frame forms the loop: 1000 ms / 33 ms gives roughly 30 renders
			// per second. onPause does not stop it; only release does.
			handler.sendEmptyMessageDelayed(MSG_REQUEST_FRAME, 33);
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_activity_test_player);
        glSurfaceView = (GLSurfaceView)findViewById(R.id.gl_surfaceview);

        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(renderer);
        // In this mode a frame is drawn only when requestRender is called, so the handler loop
        // alone sets the frame rate.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        handler = new PlayerHandler(this);
		// Starts the frame loop at once, before the activity is resumed.
		handler.sendEmptyMessage(MSG_REQUEST_FRAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        handler.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // queueEvent runs the task on the render thread rather than the UI thread.
        glSurfaceView.queueEvent(new PlayerPauseTask(this));
    }


    @Override
    public void onResume() {
        super.onResume();

        glSurfaceView.onResume();
    }
}
