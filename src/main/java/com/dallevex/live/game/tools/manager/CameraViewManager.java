/*
 * Shows the camera preview in a draggable floating window and drives the camera through
 * CameraController. Toggle events go through setCameraOpenState, which checks the camera
 * permission and then calls openCamera or closeCamera; these guard on cameraOpen, change the
 * camera and broadcast a FlagPair, which onCameraStateCallback turns into showing or hiding the
 * window through setToolShown. The window is created lazily, and once its SurfaceTexture is
 * available, showCameraPreview hands it to the controller. An orientation listener and a
 * main-looper CameraHandler keep the texture rotation and window size in step with the display,
 * and releaseResources tears both down.
 */
package com.dallevex.live.game.tools.manager;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ScreenUtils;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.talnoto.event.GameLiveCameraEvent;
import com.dallevex.permissions.Action;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import toolevent.CameraClickEvent;

import report.ReportUtils;

import app.flags.FlagPair;

import app.permission9.PermissionHelper2;

import app.window.FloatWindowHelper;

import live.floating.FloatingViewHelper;

import screencapture.WindowParamsFactory;

import camera.CameraController;

/**
 * 摄像头view管理
 */
public class CameraViewManager extends BaseToolViewManager {

    public FrameLayout cameraContainer;
    public TextureView cameraTextureView;
    public SurfaceTexture surfaceTexture;
    public boolean cameraOpen;
    /**
     * Last Surface.ROTATION_* code applied to the texture view. It is compared with the live
     * display rotation to detect changes.
     */
    public int rotation;
    public OrientationEventListener orientationListener;
    public CameraHandler handler;
    /**
     * Preview window size is 177x100dp in landscape, swapped to 100x177dp in portrait, both in
     * createCameraView and in CameraHandler.updateLayoutParams.
     */
    public final int landscapeHeight = DisplayUtil.dpToPx(100.0F);
    public final int landscapeWidth = DisplayUtil.dpToPx(177.0F);
    /**
     * Whether the preview window should be shown. It is kept apart from toolVisible, so the window
     * returns when the toolbar reappears only if this is still true.
     */
    public boolean toolShown = false;

    /**
     * Set when an external camera event closes this camera, so that the next open event reopens it
     * once.
     */
    public boolean reopenAfterExtCamera = false;

    @Override
    public void setToolVisible(boolean toolVisible) {
        // Only a return to visible is handled here; hiding the toolbar leaves the window as it is.
        super.setToolVisible(toolVisible);
        //工具栏恢复显示，如果是工具栏里的摄像头是开的，则恢复显示摄像头预览
        if (this.toolVisible && toolShown) {
            showCameraPreview();
        }
    }

    /**
     * 开启监听
     */
    public final void startOrientationListener() {
        // The handler is created before the listener because the listener's scheduleRotationCheck
        // needs it. releaseResources nulls both, so a later call builds fresh ones.
        if (handler == null) {
            handler = new CameraHandler(Looper.getMainLooper(), this);
        }
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(ArkValue.gContext) {

                private int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }
                    int currentOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
                    // Sensor degrees map to a quadrant code only within 10 degrees of each axis:
                    // about 0 gives 0, 90 gives 3, 180 gives 2 and 270 gives 1. Angles in between
                    // stay unknown and are ignored.
                    if (orientation > 350 || orientation < 10) {
                        currentOrientation = 0;
                    } else if (orientation > 80 && orientation < 100) {
                        currentOrientation = 3;
                    } else if (orientation > 170 && orientation < 190) {
                        currentOrientation = 2;
                    } else if (orientation > 260 && orientation < 280) {
                        currentOrientation = 1;
                    }
                    if ((currentOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) && (currentOrientation != lastOrientation)) {
                        L.info("CameraToolView", "onOrientationChanged");
                        lastOrientation = currentOrientation;
                        // Checks are scheduled only when the device faces the quadrant opposite
                        // the current display rotation. For example, rotation 1 gives (1 + 2) % 4
                        // = 3, which a sensor reading near 90 degrees matches.
                        if (((rotation + 2) % 4 == currentOrientation) && handler != null) {
                            scheduleRotationCheck();
                        }

                    }
                }
            };
        }
        orientationListener.enable();
    }

    /**
     * 创建摄像头预览view
     */
    public final void createCameraView() {
        // Without overlay permission no window is created and cameraContainer stays null, which
        // showCameraView checks afterwards.
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("CameraViewManager", "没有悬浮窗权限");
            return;
        }
        final WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(android.content.Context.WINDOW_SERVICE);
        if (windowManager == null) {
            L.error("CameraViewManager", "windowManager == null");
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(ArkValue.gContext);
        // The controller's landscape flag picks both the layout and the window size.
        boolean isLandscape = CameraController.getInstance().isLandscape;
        View outView = layoutInflater.inflate(isLandscape ? R.layout.hyzs_service_tool_camera_view_land_layout : R.layout.hyzs_service_tool_camera_view_layout, null);
        cameraContainer = outView.findViewById(R.id.camera_ly);
        L.error("CameraViewManager", "mCameraContainer ID:" + cameraContainer.getId() + ",isLandscape:" + isLandscape);
        cameraTextureView = cameraContainer.findViewById(R.id.camera_tv);
        cameraTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The preview can start only after this callback stores the surface. Before that,
                // showCameraPreview just makes the window visible and waits for this call.
                surfaceTexture = surface;
                showCameraPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false keeps the SurfaceTexture alive after the view is done with it;
                // onDestroy releases it instead.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        WindowManager.LayoutParams lp = WindowParamsFactory.createDefaultLayoutParams();
        if (isLandscape) {
            lp.width = landscapeWidth;
            lp.height = landscapeHeight;
        } else {
            lp.width = landscapeHeight;
            lp.height = landscapeWidth;
        }
        // Pins the window to the top-right corner. On a 1080px-wide screen with a 300px-wide
        // window, x = 780 and y = 0.
        lp.x = ScreenUtils.getScreenSize().x - lp.width;
        lp.y = 0;
        windowManager.addView(cameraContainer, lp);
        cameraContainer.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each move shifts the window by the raw pointer delta since the last point. That
                // reference point is reset on every down and after every applied move.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float mTouchCurX = event.getRawX();
                    float mTouchCurY = event.getRawY();
                    float moveX = mTouchCurX - lastX;
                    float moveY = mTouchCurY - lastY;
                    if ((moveX != 0) || (moveY != 0)) {
                        FloatWindowHelper.moveWindow((int) moveX, (int) moveY, cameraContainer, windowManager);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }

                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                // Returning false lets the event continue to the view's own handling.
                return false;
            }
        });
    }

    /**
     * 摄像头点击事件
     */
    @IASlot(executorID = 1)
    public void onCameraEvent(CameraClickEvent event) {
        if (isDisabled()) {
            return;
        }
        // The state is read before toggling so the report below describes the new state: open
        // false leads to an open request and the camera-on event.
        boolean open = cameraOpen;
        setCameraOpenState(!open);
        ReportUtils.reportEventWithValue(!open ? "SY/Click/Live/AndroidCameraOn" : "SY/Click/Live/AndroidCameraOff",
                !open ? "手游/点击/直播间/安卓摄像头" : "手游/点击/直播间/关闭摄像头");
    }

    @IASlot(executorID = 1)
    public void onCameraStateCallback(FlagPair flagPair) {
        // When isMuted is set, cameraOpen is synced from isEnabled and the window is shown or
        // hidden to match. Otherwise, a pair with isEnabled set shows the open-failure alert, but
        // only if overlays are allowed.
        if (flagPair.isMuted) {
            cameraOpen = flagPair.isEnabled;
            setToolShown(cameraOpen);
        } else if (flagPair.isEnabled) {
            if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                L.error("CameraViewManager", "没有悬浮窗权限...");
                return;
            }
            FloatingViewHelper.showAlert(null, ArkValue.gContext.getString(R.string.hyzs_camera_open_fail),
                    ArkValue.gContext.getResources().getString(R.string.hyzs_confirm),
                    null, true, null);
        }
    }

    @Override
    public void onDestroy() {
        // Order: close the camera, release the retained SurfaceTexture, remove the window, and
        // only then leave the event bus in super.
        closeCamera();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        releaseCameraView();
        super.onDestroy();
    }

    @IASlot(executorID = 1)
    public void onExtCameraEvent(GameLiveCameraEvent event) {
        if (isDisabled()) {
            return;
        }
        // A cameraOpen true event reopens this camera only if an earlier false event closed it and
        // it is still closed. The flag is cleared so this happens once.
        if (event.cameraOpen) {
            if (reopenAfterExtCamera && !cameraOpen) {
                reopenAfterExtCamera = false;
                setCameraOpenState(true);
            }
        } else {
            if (cameraOpen) {
                //休眠的摄像头需要自己标记，表示是否为休眠摄像头、等待恢复
                reopenAfterExtCamera = true;
                setCameraOpenState(false);
            }
        }
    }

    /**
     * 朝向改变，调用延迟刷新画面方法
     */
    public void handleConfigurationChanged(Configuration newConfig) {
        // The resize is posted as a message on the main looper. Rotation is rechecked only while
        // the window is shown.
        if (cameraContainer != null && handler != null) {
            handler.sendEmptyMessage(CameraHandler.getLayoutMsg());
        }
        if (toolShown) {
            //针对旋转角度进行修正
            scheduleRotationCheck();
        }
    }

    /**
     * 重启摄像头：先关闭，延迟后再开启
     */
    public void scheduleCameraOpen() {
        if (isDisabled()) {
            return;
        }
        // Does nothing if the camera is closed. Otherwise it closes now and schedules the reopen
        // on the thread pool 1000 ms later.
        if (cameraOpen) {
            setCameraOpenState(false);
            ThreadPoolUtil.schedule(() -> openCameraDelayed(), 1000, TimeUnit.MILLISECONDS);
        }
    }

    public final void openCameraDelayed() {
        setCameraOpenState(true);
    }

    /**
     * 开启或关闭摄像头
     *
     * @param open 是否打开
     */
    public void setCameraOpenState(final boolean open) {
        // If the permission is already held, the action runs at once. Otherwise the same action
        // runs from the grant callback, and a denial only shows a toast, leaving the camera state
        // unchanged.
        if (PermissionHelper2.createOptions().getPermissionOptions().withKey("key_authorization_camera_openlive").hasPermissions(false, Manifest.permission.CAMERA)) {
            L.info("CameraViewManager", "onCameraStateChange has_permission open:" + open);
            if (open) {
                openCamera();
            } else {
                closeCamera();
            }
        } else {
            PermissionHelper2.createOptions().getPermissionOptions().withKey("key_authorization_camera_openlive")
                    .permission(Manifest.permission.CAMERA).showRationale(false).showSettingGuide(true).onGranted(new Action<Void>() {
                @Override
                public void onAction(Void data) {
                    if (open) {
                        openCamera();
                    } else {
                        closeCamera();
                    }
                }
            }).onDenied(new Action<Void>() {
                @Override
                public void onAction(Void data) {
                    ToastHelper.showResToastShort(R.string.hyzs_camera_permission_denied);
                }
            }).request();
        }
    }

    /**
     * 开启摄像头
     */
    public final void openCamera() {
        // cameraOpen is set before the asynchronous open, so repeated calls return early while the
        // open is in flight. The outcome reaches listeners only through the FlagPair sent from the
        // worker thread.
        if (cameraOpen) {
            L.info("CameraViewManager", "openCamera return");
            return;
        }
        L.info("CameraViewManager", "openCamera");
        cameraOpen = true;
        ThreadPoolUtil.executorAsync(new Runnable() {

            @Override
            public void run() {
                boolean isSuccess = CameraController.getInstance().open(true, false);
                L.debug("CameraViewManager", "openCamera: isSuccess" + isSuccess);
                ArkUtils.send(new FlagPair(true, isSuccess));
            }
        });
    }

    /**
     * 关闭摄像头
     */
    public final void closeCamera() {
        // Unlike openCamera, the close runs on the calling thread, and the FlagPair it sends does
        // not depend on the close's outcome.
        if (!cameraOpen) {
            L.info("CameraViewManager", "closeCamera return");
            return;
        }
        L.info("CameraViewManager", "closeCamera: ");
        cameraOpen = false;
        CameraController.getInstance().close();
        ArkUtils.send(new FlagPair(false, true));
    }

    /**
     * 获取系统旋转角度状态
     */
    public final int getDisplayRotation() {
        // Returns a Surface.ROTATION_* code, falling back to 0 when the window manager or the
        // display is unavailable.
        WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(android.content.Context.WINDOW_SERVICE);
        if (windowManager == null) {
            L.error("CameraViewManager", "windowManager == null");
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display != null) {
            return display.getRotation();
        }
        return 0;
    }

    /**
     * 隐藏摄像头投影view
     */
    public void hideCameraView() {
        // Only hides the window; it stays attached until releaseCameraView removes it.
        if (cameraContainer != null) {
            cameraContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置view旋转
     */
    public final void setViewRotation(final int rotation) {
        if (cameraTextureView == null) {
            return;
        }
        int rotationAngle = 0;
        // The texture view is turned against the display rotation: ROTATION_90 gives 270 degrees
        // and ROTATION_270 gives 90. Unknown codes give 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                rotationAngle = 0;
                break;
            case Surface.ROTATION_90:
                rotationAngle = 270;
                break;
            case Surface.ROTATION_180:
                rotationAngle = 180;
                break;
            case Surface.ROTATION_270:
                rotationAngle = 90;
                break;
            default:
                break;
        }
        cameraTextureView.setRotation(rotationAngle);
    }

    /**
     * 设置摄像头悬浮窗可见
     */
    public void setToolShown(boolean cameraOpen) {
        // Showing creates the window if needed. Hiding also stops the orientation listener and
        // handler, but it leaves the camera state and the attached window as they are.
        toolShown = cameraOpen;

        if (toolShown) {
            if (cameraContainer == null || cameraTextureView == null) {
                //如果未创建，则会创建该窗口，并显示摄像头预览
                showCameraView();
            }
            showCameraPreview();
        } else {
            hideCameraView();
            releaseResources();
        }
    }

    /**
     * 显示摄像头预览
     */
    public final void showCameraPreview() {
        if (!toolShown) {//如果此时tool取消显示，本方法不操作
            return;
        }
        // Starting the listener also makes sure handler is non-null for forwardLayoutUpdate below.
        startOrientationListener();
        // If anything is missing, the window is created or shown and the method returns. The
        // surface callback calls it again once the texture exists.
        if (surfaceTexture == null || cameraContainer == null || cameraTextureView == null) {
            //如果缺少数据，重新显示摄像头预览
            showCameraView();
            return;
        }

        int displayRotation = getDisplayRotation();
        // A changed display rotation resizes the window directly, not through a message, before
        // the new rotation is applied to the texture.
        if (rotation != displayRotation) {
            rotation = displayRotation;
            CameraHandler.forwardLayoutUpdate(handler, this);
        }
        setViewRotation(rotation);

        cameraContainer.setVisibility(View.VISIBLE);
        CameraController.getInstance().setPreviewSurface(surfaceTexture);
    }

    public final void releaseResources() {
        // Clearing the weak reference makes a message still being dispatched find no manager and
        // return. startOrientationListener rebuilds the nulled handler and listener.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (handler != null) {
            handler.removeMessages(CameraHandler.getRotationMsg());
            handler.removeMessages(CameraHandler.getLayoutMsg());
            handler.clearManagerRef();
            handler = null;
        }
    }

    /**
     * 释放资源
     */
    public final void releaseCameraView() {
        releaseResources();
        if (cameraContainer != null) {
            cameraTextureView = null;
            // A container that was never attached is simply dropped. If no window manager is
            // available, the container stays referenced and attached.
            if (cameraContainer.getParent() == null) {
                L.error("CameraViewManager", "mCameraContainer is not add...");
                cameraContainer = null;
                return;
            }
            final WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(android.content.Context.WINDOW_SERVICE);
            if (windowManager == null) {
                L.error("CameraViewManager", "windowManager == null");
                return;
            }
            windowManager.removeView(cameraContainer);
            cameraContainer = null;
        }
    }

    /**
     * 刷新旋转策略
     * 立即及分多次延迟检查旋转角度
     */
    public final void scheduleRotationCheck() {
        if (handler == null) {
            return;
        }
        // Pending checks are replaced by one check now and others at 500, 3000 and 7000 ms. Each
        // acts only when the display rotation differs from rotation, so a rotation the display
        // reports late is still applied.
        handler.removeMessages(CameraHandler.getRotationMsg());
        handler.sendEmptyMessage(CameraHandler.getRotationMsg());
        handler.sendEmptyMessageDelayed(CameraHandler.getRotationMsg(), 500);
        handler.sendEmptyMessageDelayed(CameraHandler.getRotationMsg(), 3000);
        handler.sendEmptyMessageDelayed(CameraHandler.getRotationMsg(), 7000);
    }

    /**
     * 显示摄像头预览view
     */
    public final void showCameraView() {
        if (cameraContainer == null) {
            createCameraView();
        }
        // createCameraView can return without creating a window, so the container is checked
        // again.
        if (cameraContainer != null) {
            cameraContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs on the main looper and holds the manager only through a weak reference, so queued
     * messages do not keep a released manager reachable. The two message ids separate rotation
     * checks from window resizes.
     */
    public static class CameraHandler extends Handler {

        public static int rotationMsg = 1000;
        public static int layoutMsg = 1001;
        public WeakReference<CameraViewManager> managerRef;

        public CameraHandler(Looper looper, CameraViewManager manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
        }

        public static int getRotationMsg() {
            return rotationMsg;
        }

        public static int getLayoutMsg() {
            return layoutMsg;
        }

        public static void forwardLayoutUpdate(CameraHandler handler, CameraViewManager manager) {
            // Runs the resize at once on the calling thread rather than posting it, and needs a
            // non-null handler.
            handler.updateLayoutParams(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (managerRef == null) {
                return;
            }
            final CameraViewManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            int id = msg.what;
            if (id == rotationMsg) {
                int currentRotation = manager.getDisplayRotation();
                if (manager.rotation != currentRotation) {
                    L.error("CameraViewManager", "handleMessage displayRotation %d, mRotation %d", currentRotation, manager.rotation);
                    manager.rotation = currentRotation;
                    manager.setViewRotation(manager.rotation);
                }
            } else if (id == layoutMsg) {
                updateLayoutParams(manager);
            }
        }

        public final void updateLayoutParams(CameraViewManager manager) {
            if (manager.cameraContainer == null) {
                L.error("CameraViewManager", "mCameraContainer == null");
                return;
            }
            WindowManager windowManager = (WindowManager) ArkValue.gContext.getSystemService(android.content.Context.WINDOW_SERVICE);
            if (windowManager == null) {
                L.error("CameraViewManager", "windowManager == null");
                return;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) manager.cameraContainer.getLayoutParams();
            // Orientation here comes from the container's current configuration, not from
            // CameraController.isLandscape as at creation. The window is pinned back to the
            // top-right corner, so any drag offset is lost.
            if (manager.cameraContainer.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = manager.landscapeWidth;
                lp.height = manager.landscapeHeight;
            } else {
                lp.width = manager.landscapeHeight;
                lp.height = manager.landscapeWidth;
            }
            lp.x = ScreenUtils.getScreenSize().x - lp.width;
            lp.y = 0;
            windowManager.updateViewLayout(manager.cameraContainer, lp);
        }

        public void clearManagerRef() {
            managerRef.clear();
        }
    }

}
