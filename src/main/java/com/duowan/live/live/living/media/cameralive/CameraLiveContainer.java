/*
 * Hosts the camera fragment inside a view container and turns bus events and touch gestures into
 * calls on it. onCreate registers the container with SS and ArkUtils, through which the @IASlot
 * methods are wired, and onDestroy unregisters it. A StartLive or StartPreview event creates or
 * reuses the fragment and places it in camera_live_container, unless the live config is in preview
 * mode. StartLiveSuccess then passes the fragment the live manager and opens the stream. Every
 * other slot first checks that the fragment exists and only logs an error if it does not, so
 * events that arrive before setup are dropped.
 */
package com.duowan.live.live.living.media.cameralive;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.ILivingView;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.yysdk.Properties;

public class CameraLiveContainer extends BaseViewContainer {
    public static final String TAG = LiveConstants.TAG;
    private static final String BASE_CLASS_NAME = CameraLiveContainer.class.getName();

    /**
     * Null until initCameraLiveFragment runs with a config that is not in preview mode, which is
     * why every slot and handler below tests it before use.
     */
    private BaseCameraFragment mBaseCameraFragment;
    /**
     * The three touch handlers are inner classes that read mBaseCameraFragment at the moment of
     * each event, so they pick up a fragment created after this container was built.
     */
    private ZoomHandler mZoomHandler = new ZoomHandler();
    private LinkHandler mLinkHandler = new LinkHandler();
    private FocusHandler mFocusHandler = new FocusHandler();


    public CameraLiveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.live_media_container, this, true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SS.register(this);
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        SS.unregister(this);
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @IASlot(executorID = 1)
    public void onStartLive(LiveInterface.StartLive startLive) {
        initCameraLiveFragment();
    }

    @IASlot(executorID = 1)
    public void onStartPreivew(LiveInterface.StartPreview startPreview) {
        initCameraLiveFragment();
    }

    /**
     * 初始化CameraLiveFragment（预览模式下不创建）
     */
    protected void initCameraLiveFragment() {
        // getContext() must be an Activity that implements ILivingView: it is cast to ILivingView
        // here and to Activity below, and either cast throws ClassCastException otherwise.
        final ILivingView iLivingView = (ILivingView) getContext();
        ILivingPresenter iLivingPresenter = iLivingView.getLivingPresenter();
        // A missing presenter, config or living params ends setup with a warning and leaves
        // mBaseCameraFragment as it was.
        if (iLivingPresenter == null) {
            L.warn(TAG, "presenter is null");
            return;
        }

        final LiveConfig config = iLivingPresenter.getLiveConfig();
        if (config == null || config.getLivingParams() == null) {
            L.warn(TAG, "config is null");
            return;
        }

        if (!config.isPreviewMode()) {
            FragmentManager manager = ((Activity) getContext()).getFragmentManager();
            final String tag = CameraLiveFragment.FRAG_TAG;
            // Looking the fragment up by tag first reuses one the FragmentManager already holds,
            // for example after the activity is recreated, instead of building a second instance.
            mBaseCameraFragment = (CameraLiveFragment) manager.findFragmentByTag(tag);
            if (mBaseCameraFragment == null) {
                mBaseCameraFragment = new CameraLiveFragment();
            }
            // The config is handed over before the transaction is committed, and commits run
            // asynchronously, so the fragment already has it when it attaches.
            mBaseCameraFragment.setLiveConfig(config);
            // replace with the same tag leaves a single camera fragment in camera_live_container;
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved, at the cost that it may be lost if that state is restored.
            manager.beginTransaction().replace(R.id.camera_live_container, mBaseCameraFragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveCallback.StartLiveSuccess startLiveSuccess) {
        // Depends on initCameraLiveFragment having run first. The presenter and config checks from
        // setup are repeated, and in preview mode nothing is opened.
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }

        final ILivingView iLivingView = (ILivingView) getContext();
        ILivingPresenter iLivingPresenter = iLivingView.getLivingPresenter();
        if (iLivingPresenter == null) {
            L.warn(TAG, "presenter is null");
            return;
        }

        final LiveConfig config = iLivingPresenter.getLiveConfig();
        if (config == null || config.getLivingParams() == null) {
            L.warn(TAG, "config is null");
            return;
        }

        if (!config.isPreviewMode()) {
            // startLiveSuccess.liveManager must be non-null, since getLivingManager is called on
            // it; both managers are set before openLiveStream so the stream opens with them in
            // place.
            mBaseCameraFragment.setLiveManager(startLiveSuccess.liveManager);
            mBaseCameraFragment.setLivingManager(startLiveSuccess.liveManager.getLivingManager());
            mBaseCameraFragment.openLiveStream();
        }
    }


    /****************************************************
     *
     * Camera方法
     *
     ***************************************************/

    @IASlot(executorID = 1)
    public void onChangeLighting(LiveEvent.SwitchFlash switchFlash) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }

        mBaseCameraFragment.switchLighting(switchFlash.isFlashOn);
    }

    @IASlot
    public void onChangeCamera(LiveEvent.SwitchCamera switchCamera) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }

        mBaseCameraFragment.changeCamera();
    }

    @IASlot
    public void onChangeRate(LiveEvent.ChangeRate changeRate) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }

        mBaseCameraFragment.changeRate();
    }

    @IASlot(executorID = 1)
    public void onUpdateMirror(LiveEvent.UpdateMirror updateMirror) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }
        mBaseCameraFragment.updateMirror();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touch focus is enabled, the focus handler sees every event before normal dispatch;
        // its result is ignored and the event still goes on to the children.
        if (Properties.enableTouchFocus.get()) {
            mFocusHandler.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true makes the container consume any touch its children leave, so it keeps
        // receiving the later moves and the final ACTION_UP of that gesture.
        return true;
    }

    public boolean dealTouchEvent(MotionEvent event) {
        // The zoom handler always sees the event, but only the link handler's answer is returned:
        // the fragment's own touch result, or false when there is no fragment.
        mZoomHandler.onTouchEvent(event);
        return mLinkHandler.onTouchEvent(event);
    }

    /**
     * Requests focus where a single finger lifts, passing raw screen coordinates; events with two
     * or more pointers return false and do nothing.
     */
    private final class FocusHandler {
        public boolean onTouchEvent(MotionEvent event) {
            boolean isHandle = true;
            // getAction() is compared unmasked; with one pointer, ACTION_UP carries no pointer
            // index bits, so the plain comparison matches.
            final int action = event.getAction();
            if (event.getPointerCount() == 1) {
                if (action == MotionEvent.ACTION_UP) {
                    if (mBaseCameraFragment != null) {
                        mBaseCameraFragment.onFocusTouch(event.getRawX(), event.getRawY());
                    }
                }
            } else {
                isHandle = false;
            }

            return isHandle;
        }
    }

    /**
     * Turns a pinch into one zoom step per move event; the direction comes from comparing the
     * current finger spacing with the spacing at the previous event, not from how far it changed.
     */
    private final class ZoomHandler {
        /**
         * Finger spacing from the last ACTION_POINTER_DOWN or move; 0 until a second finger has
         * gone down.
         */
        private float mDist;

        public boolean onTouchEvent(MotionEvent event) {
            boolean isHandle = true;
            final int action = event.getActionMasked();
            if (event.getPointerCount() > 1) {
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    // A new finger resets the baseline, so the first move is measured from where
                    // the pinch began.
                    mDist = spacing(event);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    handleZoom(event);
                }
            } else {
                isHandle = false;
            }
            return isHandle;
        }

        private void handleZoom(MotionEvent event) {
            if (mBaseCameraFragment != null) {
                float newDist = spacing(event);
                // Equal spacing keeps the default true, so an unchanged pinch still asks for a
                // zoom-in step. Example: spacing 100 at pointer down, then moves at 120 and 110,
                // give zoom in (mDist becomes 120) and then zoom out.
                boolean isZoomIn = true;
                if (newDist > mDist) {
                    isZoomIn = true;
                } else if (newDist < mDist) {
                    isZoomIn = false;
                }
                mDist = newDist;
                L.debug(TAG, "isZoomIn" + isZoomIn);
                mBaseCameraFragment.setZoom(isZoomIn);
            }
        }

        private float spacing(MotionEvent event) {
            // Only pointer indices 0 and 1 are used; any third finger is left out of the distance.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
    }

    // 美颜
    @IASlot(executorID = 1)
    public void onBeautyFace(LiveEvent.BeautyFace beautyFace) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }
        mBaseCameraFragment.setBeauty(beautyFace.isBeautyOn());
    }

    @IASlot(executorID = 1)
    public void onSetWaterMask(LiveEvent.SetWaterMask setWaterMask) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }
        mBaseCameraFragment.setWaterMask(setWaterMask.resId);
    }

    @IASlot(executorID = 1)
    public void onRemoveWaterMask(LiveEvent.RemoveWaterMask removeWaterMask) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }
        mBaseCameraFragment.removeWaterMask();
    }

    @IASlot(executorID = 1)
    public void onUpdateGuess(LiveEvent.UpdateGuess updateGuess) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }
        mBaseCameraFragment.updateGuess(updateGuess.bitmap);
    }

    @IASlot(executorID = 1)
    public void onStartLink(LiveEvent.StartLink startLink) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }
        mBaseCameraFragment.startLink();
    }

    @IASlot()
    public void onStopLink(LiveEvent.StopLink stopLink) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }

        mBaseCameraFragment.stopLink();
    }

    @IASlot(executorID = 1)
    public void onStartLink(HuyaSdkCallback.StartLink startLink) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }
        mBaseCameraFragment.startLink();
    }

    @IASlot()
    public void onSwitchPushStream(LiveEvent.SwitchPushStream switchPushStream) {
        if (mBaseCameraFragment == null) {
            L.error(TAG, "mBaseCameraFragment is null");
            return;
        }
        mBaseCameraFragment.switchPushStream();
    }

    /**
     * Hands touches to the fragment and returns its result; with no fragment yet, the event is
     * reported as unhandled.
     */
    private final class LinkHandler {
        public boolean onTouchEvent(MotionEvent motionEvent) {
            boolean isHandle = false;

            if (mBaseCameraFragment != null) {
                isHandle = mBaseCameraFragment.onTouchEvent(motionEvent);
            }

            return isHandle;
        }
    }
}
