package com.duowan.liveroom.live.living.cameralive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.camera.asyncamera1.AsynCamera1Capture;
import com.duowan.live.host.AppUser;
import com.duowan.liveroom.live.living.base.BaseCameraContainer;

import org.junit.Test;

/** The camera room's stream captures from the camera. */
public class CameraCaptureTest extends AppUser {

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
        for (int i = 0; i < 50 && device == null; i++) {
            Thread.sleep(100);
            device = cameraCapture.cameraThread.camera == null ? null : cameraCapture.cameraThread.camera.camera;
        }
        assertTrue("camera open", device != null);
        for (int i = 0; i < 50 && !shadowOf(device).isPreviewing(); i++) {
            Thread.sleep(100);
        }
        assertTrue("previewing", shadowOf(device).isPreviewing());
        play("back;click?:button_positive");
    }
}
