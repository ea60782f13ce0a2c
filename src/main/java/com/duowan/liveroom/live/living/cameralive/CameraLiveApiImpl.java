/*
 * Drives pinch-to-zoom for the live camera. Two-finger touch events passed to onTouchEvent move
 * currentZoom in small steps, mirror it on a ZoomSeekBar and send it through SignalCenter as a
 * FloatHolder; drags on the seek bar feed back the same way. Camera start signals decide whether
 * zoom is allowed and set the min and max range, and camera switches swap the current zoom with a
 * saved one. The seek bar appears when a pinch moves and is hidden by a delayed task once the
 * gesture or drag ends. onCreate registers the instance so its signal slots run, and onDestroy
 * unregisters it and drops the callback.
 */
package com.duowan.liveroom.live.living.cameralive;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.liveroom.live.living.cameralive.zoom.ZoomTipDialogFragment;
import com.duowan.liveroom.live.living.widget.ZoomSeekBar;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.liveroom.baselive.api.ICameraLiveApi;
import com.dallevex.live.service.LifecycleHandlerManager;

import livesettings.CameraStartEvent;
import livesettings.FloatHolder;

import org.json.JSONObject;

import util.SafeArrays;

public class CameraLiveApiImpl extends LifecycleHandlerManager implements ICameraLiveApi {
    private static final String TAG = "CameraLiveManager";
    /**
     * Held weakly; every use re-reads seekBarRef and does nothing when the view is gone.
     */
    private ZoomSeekBarHolder zoomBarHolder;
    private boolean wideAngleSupported = false;
    private boolean zoomSupported = false;
    /**
     * Two entries, minimum then maximum, taken from the camera start event; null until a start
     * with a usable range arrives, and realSetZoom and the gesture handler do nothing while it is
     * null.
     */
    private float[] zoomRange;
    /**
     * The 0.01 start value is replaced by 0.1 or 0.02 before each pinch step is applied.
     */
    private float zoomStep = 0.01f;     //每次触摸滑动step
    /**
     * Zoom kept for the other camera; onSwitchCamera swaps it with currentZoom, so each camera
     * gets back its last zoom.
     */
    private float savedZoom = 1.0f;
    private float currentZoom = 1.0f;
    private ZoomGestureHandler gestureHandler = new ZoomGestureHandler();
    private Callback callback;
    /**
     * Pending hide of the seek bar; non-null means one is posted, which keeps scheduleHide from
     * posting a second.
     */
    private Runnable hideTask;
    private FragmentManager fragmentManager;

    /**
     * Only the first camera start applies the event's initial zoom; later starts keep the current
     * zoom.
     */
    private boolean firstStart = true;
    /**
     * Set while a multi-finger gesture is in progress so the final ACTION_UP reports and schedules
     * the hide once.
     */
    private boolean zooming = false;

    public CameraLiveApiImpl(ZoomSeekBarHolder holder, FragmentManager fragmentManager) {
        this.zoomBarHolder = holder;
        this.fragmentManager = fragmentManager;
        init();
    }

    private void init() {
        if(zoomBarHolder.seekBarRef.get() != null) {
            zoomBarHolder.seekBarRef.get().setVisibility(View.GONE);
            zoomBarHolder.seekBarRef.get().setZoomChangeListener(new ZoomSeekBar.OnZoomChangeListener() {
                @Override
                public void onZoomChanged(float zoom, boolean fromUser) {
                    // Only user drags are applied; changes reported with fromUser false are
                    // ignored.
                    if (!fromUser)
                        return;
                    currentZoom = zoom;
                    realSetZoom(currentZoom);
                    // A drag cancels any pending hide so the bar stays up while the user moves it;
                    // onZoomFinished posts a fresh one.
                    if (hideTask != null) {
                        removeRunnable(hideTask);
                        hideTask = null;
                    }
                }

                @Override
                public void onZoomFinished() {
                    scheduleHide();
                }
            });
        }
    }

    private Runnable createHideTask() {
        return new Runnable() {
            @Override
            public void run() {
                if(zoomBarHolder.seekBarRef.get() != null) {
                    zoomBarHolder.seekBarRef.get().setVisibility(View.GONE);
                    // Clearing it lets the next scheduleHide post again.
                    hideTask = null;
                }
            }
        };
    }
    private void scheduleHide() {
        if (hideTask != null)
            return;
        hideTask = createHideTask();
        // Posts the hide with a delay of 5000 through the lifecycle handler, so the bar stays
        // visible that long after the last gesture or drag.
        runOnMainThreadDelay(hideTask, 5000);
    }

    public float toZoomSignal(float zoom) {
        // Maps a zoom factor to the signal value sent when wide angle is unsupported: 1.0 gives 0,
        // 1.5 gives 5 and 10 gives 90.
        return (zoom - 1) * 10;
    }

    private class ZoomGestureHandler {

        /**
         * Pointer spread seen at the previous event; each move compares against it to decide
         * direction.
         */
        float lastDistance;

        /**
         * Euclidean distance between the first two pointers; callers only reach it with more than
         * one pointer down.
         */
        private float getPointerDistance(MotionEvent e) {
            float dx = e.getX(0) - e.getX(1);
            float dy = e.getY(0) - e.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        /**
         * zoomRange[0] is the minimum and zoomRange[1] the maximum. SafeArrays.getFloat is called
         * with 0 as its last argument.
         */
        private void handleZoomGesture(MotionEvent event) {
            if(zoomBarHolder.seekBarRef.get() == null || zoomRange == null) {
                return;
            }
            // The bar shows on the first pinch move and stays until a hide task runs.
            if (zoomBarHolder.seekBarRef.get().getVisibility() == View.GONE) {
                zoomBarHolder.seekBarRef.get().setVisibility(View.VISIBLE);
            }
            //缩放步长
            if (currentZoom > 1.5f){
                // Above 1.5 the step is 0.1 so large zooms move faster; otherwise 0.02.
                zoomStep = 0.1f;
            }else {
                zoomStep = 0.02f;
            }
            float distance = getPointerDistance(event);
            // Pinching in lowers zoom only if the result stays above the minimum; a step that
            // would reach or cross it is dropped, not clamped, e.g. at 1.01 with min 1.0 and step
            // 0.02 nothing changes.
            if (distance < lastDistance && currentZoom - zoomStep > SafeArrays.getFloat(zoomRange, 0, 0))
                currentZoom -= zoomStep;
            else if (distance > lastDistance) {
                // Spreading clamps at the maximum: at 9.95 with max 10 and step 0.1 zoom becomes
                // exactly 10.
                if (currentZoom + zoomStep > SafeArrays.getFloat(zoomRange, 1, 0))
                    currentZoom = SafeArrays.getFloat(zoomRange, 1, 0);
                else
                    currentZoom += zoomStep;
            }
            // Updated on every move, even when zoom did not change, so direction is judged between
            // consecutive events.
            lastDistance = distance;
            L.debug(TAG, "zoom:" + currentZoom);
            // Keeps the bar in step with the pinch before sending the new zoom.
            zoomBarHolder.seekBarRef.get().setProgress(currentZoom);
            realSetZoom(currentZoom);
        }

        /**
         * Returns true to consume events while two or more pointers are down, false otherwise so
         * single-finger touches pass on.
         */
        public boolean onZoomTouch(MotionEvent event) {
            if (callback == null) {
                return false;
            }

            // Zoom is off until a camera start gives a usable range, and also while the callback
            // says no.
            if (!zoomSupported || !callback.enableZoom()) {
                return false;
            }

            //缩放结束
            int action = event.getAction();
            // When the last finger lifts after a pinch, the final zoom is reported once and the
            // bar hide is scheduled.
            if(action ==  MotionEvent.ACTION_UP) {
                if (zooming) {
                    reportCameraFocus(currentZoom);
                    zooming = false;
                    scheduleHide();
                }
            }
            // Any event with several pointers marks a pinch in progress.
            if (event.getPointerCount() > 1) {
                zooming = true;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Start a new gesture
                        lastDistance = getPointerDistance(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handleZoomGesture(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        return false;
                    default:
                }
                return true;
            }
            return false;
        }
    }

    private void realSetZoom(float zoom) {
        // Does nothing before a camera start has supplied a range; otherwise the zoom goes out as
        // a FloatHolder.
        if (zoomRange == null)
            return;
        L.debug(TAG, "realSetZoom: " + zoom);
        //不支持广角时转换为信号值
        SignalCenter.send(new FloatHolder(!wideAngleSupported ? toZoomSignal(zoom) : zoom));
    }

    /**
     * Builds a JSON field set for a camera-focus click event, 'wide' below 1.0 and 'zoom'
     * otherwise, with screen orientation and camera facing; any failure is logged, never thrown.
     */
    private void reportCameraFocus(float zoom) {
        try {
            //缩放倍数
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("multiple", (zoom < 1.0f) ? "wide" : "zoom");
            //横竖屏
            boolean isLand = LiveConfigManager.getInstance().isLandscape();
            jsonObject.put("rotate", (isLand) ? "H" : "V");
            jsonObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
            //前后置摄像头
            boolean isFrontCamera = LiveConfigManager.getInstance().isFrontCamera();
            jsonObject.put("gid", (isFrontCamera) ? "front" : "rear");
            ReportUtils2.reportEventWithFields("usr/click/camera-focus/live", "用户/点击/镜头对焦/开播中", "", jsonObject.toString());
        }catch (Exception e){
            L.error(TAG, e.getMessage());
        }
    }

    @Override
    public void hideZoomSeekBar() {
        // Hides the bar only while a hide task is pending, cancelling it first so it does not run
        // later; with no pending task the bar is left as is.
        if (hideTask != null && zoomBarHolder.seekBarRef.get() != null) {
            removeRunnable(hideTask);
            zoomBarHolder.seekBarRef.get().setVisibility(View.GONE);
            hideTask = null;
        }
    }

    @IASlot(executorID = 1)
    public void onCameraStart(CameraStartEvent event) {
        // A range that is missing, shorter than two, or with equal ends marks zoom as unsupported
        // and leaves the earlier zoomRange as it was.
        if (event.zoomRange == null || event.zoomRange.length < 2 || SafeArrays.getFloat(event.zoomRange, 0, 0) == SafeArrays.getFloat(event.zoomRange, 1, 0)) {
            L.error(TAG, "zoom not support: " + event.toString());
            zoomSupported = false;
            return;
        }

        L.info(TAG, event.toString());
        zoomSupported = true;
        zoomRange = event.zoomRange;
        wideAngleSupported = event.supportWideAngle;

        if (firstStart) {
            firstStart = false;
            currentZoom = wideAngleSupported ? event.initialZoom : 1.0f;
        }
        // Re-sends the zoom on each start so a restarted camera gets the kept value.
        realSetZoom(currentZoom);

        if(!wideAngleSupported){
            //不支持广角时缩放范围为 1~10
            SafeArrays.setFloat(zoomRange, 0, 1);
            SafeArrays.setFloat(zoomRange, 1, 10);
        }

        if (zoomBarHolder.seekBarRef.get() != null) {
            if (zoomRange != null) {
                // Seek bar limits and position follow the final range, so without wide angle the
                // bar spans 1 to 10.
                zoomBarHolder.seekBarRef.get().setZoomMax(SafeArrays.getFloat(zoomRange, 1, 0));
                zoomBarHolder.seekBarRef.get().setZoomMin(SafeArrays.getFloat(zoomRange, 0, 0));
                zoomBarHolder.seekBarRef.get().setProgress(currentZoom);
                zoomBarHolder.seekBarRef.get().setSupportWideAngle(wideAngleSupported);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the @IASlot methods receive camera start and switch events.
        SignalCenter.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SignalCenter.unregister(this);
        // Dropping the callback makes onZoomTouch return false for every later event.
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the zoom on resume.
        realSetZoom(currentZoom);
    }

    @IASlot(executorID = 1)
    public void onSwitchCamera(BeautyStreamEvent.EmptyEvent event) {
        L.info(TAG, "onChangeCamera");
        // Hides the bar before swapping zoom values; the swapped-in zoom is not sent here and
        // reaches the camera on the next realSetZoom, such as at the next camera start.
        hideZoomSeekBar();
        //切摄像机时，把保存的缩放值赋予当前摄像机缩放
        float tmp = currentZoom;
        currentZoom = savedZoom;
        savedZoom = tmp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHandler.onZoomTouch(event);
    }


    @Override
    public void setCallback(ICameraLiveApi.Callback call) {
        this.callback = call;
    }

    @Override
    public void showZoomTipDialog() {
        if (fragmentManager == null) {
            return;
        }
        // The tip shows only while the per-user flag is still set (it defaults to true) and wide
        // angle is supported; clearing the flag right after showing makes it appear once.
        if (CameraLiveConfig.isNewFlag(CameraLiveConfig.NewFlag.Camera_Zoom_New) && wideAngleSupported) {
            ZoomTipDialogFragment mZoomTipDialog = new ZoomTipDialogFragment();
            mZoomTipDialog.show(fragmentManager, "ZoomTipDialogFragment");
            CameraLiveConfig.setNewFlag(CameraLiveConfig.NewFlag.Camera_Zoom_New, false);
        }
    }
}
