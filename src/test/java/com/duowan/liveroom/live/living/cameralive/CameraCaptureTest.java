/*
 * Both tests go live in a camera room and find the room's BaseCameraContainer by a depth-first
 * search of the window. The first follows the presenter's media client to the video capture,
 * requires an AsynCamera1Capture, then polls until its camera thread holds an opened Camera and
 * Robolectric's shadow of that camera reports a preview. The second sends the zoom range by event,
 * feeds the surface view two-finger touch events built by fingers, and compares the zoom bar's
 * value before and after a spreading move.
 */
package com.duowan.liveroom.live.living.cameralive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.camera.asyncamera1.AsynCamera1Capture;
import com.duowan.auk.ArkUtils;
import com.duowan.live.host.AppUser;
import com.duowan.liveroom.live.living.base.BaseCameraContainer;

import livesettings.CameraStartEvent;

import org.junit.Test;

/** The camera room's stream captures from the camera. */
public class CameraCaptureTest extends AppUser {

    /**
     * Returns the first BaseCameraContainer in depth-first child order, or null when the tree has
     * none.
     */
    private static BaseCameraContainer camera(View view) {
        if (view instanceof BaseCameraContainer) return (BaseCameraContainer) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseCameraContainer found = camera(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Going live as 颜值 starts the video with the configured camera capture, whose camera opens and previews. */
    @Test
    public void theCameraRoomsStreamStartsWithACameraCapture() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        IVideoCapture capture = camera(current.getWindow().getDecorView()).presenter.mediaClient.getVideoHandler().handler.capture;
        assertTrue(String.valueOf(capture), capture instanceof AsynCamera1Capture);
        AsynCamera1Capture cameraCapture = (AsynCamera1Capture) capture;
        Camera device = null;
        // The camera is opened on the capture's camera thread, so this polls up to 50 times, 100
        // ms apart (about five seconds), until both the thread's wrapper and its Camera are set.
        for (int i = 0; i < 50 && device == null; i++) {
            Thread.sleep(100);
            device = cameraCapture.cameraThread.camera == null ? null : cameraCapture.cameraThread.camera.camera;
        }
        assertTrue("camera open", device != null);
        // The preview starts after the camera opens, so it gets its own wait of up to five
        // seconds.
        for (int i = 0; i < 50 && !shadowOf(device).isPreviewing(); i++) {
            Thread.sleep(100);
        }
        assertTrue("previewing", shadowOf(device).isPreviewing());
        play("back;click?:button_positive");
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both at y 300, the first at x 100 and the
     * second apart pixels to its right; apart 100 puts them at 100 and 200. Down and event times
     * are 0, and x and y precision are 1.
     */
    private static MotionEvent fingers(int action, float apart) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = 100;
        b.x = 100 + apart;
        a.y = b.y = 300;
        return MotionEvent.obtain(0, 0, action, 2, new int[] {0, 1}, new MotionEvent.PointerCoords[] {a, b}, 0, 1, 1, 0, 0, 0, 0);
    }

    /** In the camera room a second pinch that spreads the fingers zooms in, from where that pinch's fingers landed. */
    @Test
    public void aSecondPinchThatSpreadsTheFingersZoomsTheCameraIn() throws Exception {
        login();
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        BaseCameraContainer room = camera(current.getWindow().getDecorView());
        ArkUtils.send(new CameraStartEvent(new float[] {1, 10}, false, 1)); // the started camera's zoom range
        // Pointer-down for pointer index 1: the index sits in the bits at
        // ACTION_POINTER_INDEX_SHIFT, so this is the second finger landing.
        int secondFingerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // A first pinch lands 100 apart and spreads to 400 before the pinch under test. The second
        // lands 100 apart again, so its start is where those fingers landed, not the 400 where the
        // first pinch ended.
        room.surfaceView.dispatchTouchEvent(fingers(secondFingerDown, 100));
        room.surfaceView.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 400));
        room.surfaceView.dispatchTouchEvent(fingers(secondFingerDown, 100));
        float before = room.zoomSeekBar.zoom;
        // Spreading from 100 to 200 apart doubles the finger distance, and the assertion expects
        // the zoom to rise above the value read after the second landing.
        room.surfaceView.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200));
        assertTrue(before + " -> " + room.zoomSeekBar.zoom, room.zoomSeekBar.zoom > before);
        play("back;click?:button_positive");
    }
}
