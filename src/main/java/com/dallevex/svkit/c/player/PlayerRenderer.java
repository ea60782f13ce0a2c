/*
 * Drives a test video player from a GLSurfaceView, keeping all GL state in fields of the
 * TestPlayerActivity. Surface creation builds the player, opens a fixed file path, records the
 * start time and creates the vertex and texture buffers and two GpuFilters; a size change hands
 * the surface size and the player's g() and f() values to both filters; each frame draws through
 * outFilter what the player's a() returns for the time elapsed since the start.
 */
package com.dallevex.svkit.c.player;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.dallevex.svkit.basic.activity.TestPlayerActivity;
import com.dallevex.svkit.basic.utils.glutils.OpenGLUtils;
import com.dallevex.svkit.basic.utils.glutils.TextureRotationUtils;
import com.dallevex.svkit.filter.GpuFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.wysaid.nativePort.SvVideoPlayer;

public class PlayerRenderer implements GLSurfaceView.Renderer {

    public final TestPlayerActivity activity;

    public PlayerRenderer(TestPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        Log.i("TestPlayerActivity", "onDrawFrame:"+activity.inputFilter.getFrameBuffer());

        // The value passed to the player is wall-clock milliseconds since onSurfaceCreated, not a
        // frame count.
        activity.outFilter.drawFrame(activity.videoPlayer.a(System.currentTimeMillis() - activity.startTime),
                activity.mVertexBuffer, activity.mTextureBuffer);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        activity.surfaceWidth = width;
        activity.surfaceHeight = height;
        activity.outFilter.onDisplaySizeChanged(width, height);
        activity.outFilter.onInputSizeChanged(activity.videoPlayer.g(), activity.videoPlayer.f());

        activity.inputFilter.onDisplaySizeChanged(activity.surfaceWidth, activity.surfaceHeight);
        activity.inputFilter.onInputSizeChanged(activity.videoPlayer.g(), activity.videoPlayer.f());
        // Only inputFilter gets a frame buffer, and initFrameBuffer is called again on every size
        // change.
        activity.inputFilter.initFrameBuffer(activity.videoPlayer.g(), activity.videoPlayer.f());

        GLES20.glClearColor(1, 0, 0, 1);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i("CGELOGTAG", "onSurfaceCreated");
        GLES20.glClearColor(1, 0, 0, 1);

        // GLSurfaceView calls onSurfaceCreated before onSurfaceChanged, so the player and both
        // filters exist by the time their sizes are set.
        activity.videoPlayer = new SvVideoPlayer();
        activity.videoPlayer.a("/sdcard/DCIM/Game_of_Thrones_S08E06_720p.mp4");

        activity.startTime = System.currentTimeMillis();

        activity.mVertexBuffer = OpenGLUtils.createFloatBuffer(TextureRotationUtils.CubeVertices);
        activity.mTextureBuffer = OpenGLUtils.createFloatBuffer(TextureRotationUtils.TextureVertices);

        activity.outFilter = new GpuFilter(activity);
        activity.inputFilter = new GpuFilter(activity);

    }
}
