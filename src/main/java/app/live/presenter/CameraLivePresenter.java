package app.live.presenter;

import android.view.MotionEvent;

import com.duowan.liveroom.live.living.base.BaseCameraContainerPresenter;
import com.duowan.liveroom.live.living.base.ICameraLiveContainer;
import com.duowan.liveroom.live.living.media.cameralive.manager.DualCameraManager;

/**
 * The presenter of the camera live container: the camera presenter plus the dual-camera small
 * window, whose drags it takes before any other touch handling.
 */
public class CameraLivePresenter extends BaseCameraContainerPresenter {

    public final DualCameraManager dualCameraManager;

    public CameraLivePresenter(ICameraLiveContainer container, int liveMode) {
        super(container, liveMode, true);
        dualCameraManager = new DualCameraManager(mediaClient);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dualCameraManager.bindTouchListener();
    }

    @Override
    public void onDestroy() {
        dualCameraManager.unbindTouchListener();
        super.onDestroy();
    }

    /**
     * True when the dual-camera small window took the touch.
     */
    public boolean onPresenterTouch(MotionEvent event) {
        return dualCameraManager.handleTouchEvent(event);
    }
}
