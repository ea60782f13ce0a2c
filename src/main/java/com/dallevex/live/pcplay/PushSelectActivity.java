/*
 * Lets a secondary phone choose camera push or screen push to join a multi-phone live session,
 * then hands off to the matching capture screen. The activity starts a MultiLivePushManager with
 * the session string from its launch intent. On a tap it reads the main device's StreamSettings to
 * build pushUrl and the orientation flag. Both paths chain permission requests through
 * IntentCallback: camera then microphone for camera push, and overlay (when the feature flag is
 * on), microphone and media projection for screen push. screenPushMode, set before these chains
 * start, decides which target startScreenPush launches, and a link failure locks touches and
 * closes the page.
 */
package com.dallevex.live.pcplay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ui.widget.ArkToast;
import com.dallevex.live.pcplay.R;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.pcplay.camera.PhoneCameraActivity;
import com.dallevex.live.pcplay.camera.PhoneCameraPortraitActivity;
import com.dallevex.live.pcplay.screen.ScreenPushActivity;
import com.dallevex.live.room.api.IAudioStateService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.permissions.Action;

import common.util.StatusBarUtils;

import app.obvitra.RecordMode;

import live.stream.StreamSettings;

import quadabex.PcFeatureFlags;

import app.report4.ReportUtils2;

import app.live2.StreamNames;

import app.permission9.PermissionHelper2;

public class PushSelectActivity extends FragmentActivity implements View.OnClickListener {
    public ViewGroup rootView;
    public MultiLivePushManager pushManager;
    /**
     * Built in onClick from the main device's stream URL and the user GUID; every launch path
     * reads it, so it must be set before startCameraPush or the screen-push chain runs.
     */
    public String pushUrl;
    /**
     * Taken from StreamSettings.isDisabled() in onClick and used to pick the landscape or portrait
     * target.
     */
    public boolean isLandscape;
    /**
     * Set once the push link breaks or fails; from then on dispatchTouchEvent swallows every touch
     * until the page finishes.
     */
    public boolean interceptTouch;
    /**
     * Chooses the branch in startScreenPush: true launches ScreenPushActivity, false routes the
     * capture intent into the camera launch.
     */
    public boolean screenPushMode = false;

    /**
     * Checks without prompting, using the same key that requestCameraPermission passes when it
     * does prompt.
     */
    public final boolean hasCameraPermission() {
        final String[] camPermission = {Manifest.permission.CAMERA};
        return PermissionHelper2.forContext(this)
                .getPermissionOptions()
                .withKey("key_authorization_camera_openlive")
                .hasPermissions(false, camPermission);
    }

    public final boolean hasMicrophonePermission() {
        final String[] microphonePermission = {Manifest.permission.RECORD_AUDIO};
        return PermissionHelper2.forContext(this)
                .getPermissionOptions()
                .withKey("key_authorization_microphone_openlive")
                .hasPermissions(false, microphonePermission);
    }

    /**
     * When camera is already held, the callback runs at once with no microphone check; only after
     * a fresh camera grant is the microphone requested before the callback. A denial shows a toast
     * and the callback never runs, so the push flow stops there.
     */
    public final void requestCameraPermission(Intent intent, IntentCallback callback) {
        if (hasCameraPermission()) {
            callback.onIntent(intent);
            return;
        }
        PermissionHelper2.forContext(this)
                .getPermissionOptions()
                .withKey("key_authorization_camera_openlive")
                .permission(Manifest.permission.CAMERA)
                .showRationale(false)
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        requestMicrophonePermission(intent, new IntentCallback() {
                            @Override
                            public void onIntent(Intent data) {
                                // Passes the outer intent rather than this callback's argument;
                                // requestMicrophonePermission hands back that same intent in every
                                // path.
                                callback.onIntent(intent);
                            }
                        });
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        //无权限
                        ArkToast.show(R.string.camera_sensor_privacy_enable_tips);
                    }
                })
                .request();
    }

    /**
     * Same pattern for RECORD_AUDIO: immediate callback when held, callback after a grant, and a
     * toast with no callback on denial.
     */
    public final void requestMicrophonePermission(Intent intent, IntentCallback callback) {
        if (hasMicrophonePermission()) {
            callback.onIntent(intent);
            return;
        }
        PermissionHelper2.forContext(this)
                .getPermissionOptions()
                .withKey("key_authorization_microphone_openlive")
                .permission(Manifest.permission.RECORD_AUDIO)
                .showRationale(false)
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        callback.onIntent(intent);
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        //无权限
                        ArkToast.show(R.string.microphone_sensor_privacy_enable_tips);
                    }
                })
                .request();
    }

    /**
     * Clears screenPushMode first so that, if the mic-remix branch goes through screen capture,
     * startScreenPush takes the camera branch with the capture intent.
     */
    private void startCameraPush() {
        screenPushMode = false;
        final IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
        // When initEnableMicRemix(false) returns true, a media-projection intent is obtained first
        // and later handed to the camera activity; otherwise the camera starts with a null intent.
        if (service != null && service.initEnableMicRemix(false)) {
            requestScreenCapture();
        } else {
            requestCameraPermission(null, new IntentCallback() {
                @Override
                public void onIntent(Intent intent) {
                    // This inner call re-checks camera permission, which is held by now, so it
                    // goes straight to launchCameraLive.
                    requestCameraPermission(intent, new IntentCallback() {
                        @Override
                        public void onIntent(Intent intent) {
                            launchCameraLive(intent);
                        }
                    });
                }
            });
        }
    }

    public MultiLivePushManager.Callback pushCallback = new MultiLivePushManager.Callback() {
            @Override
            public void onStartPush() {

            }

            @Override
            public void onStopPush() {

            }

            // Both failure callbacks block touches and show a warning that finishes the activity
            // when it hides, so no mode can be picked on a dead link.
            @Override
            public void onLinkBreak() {
                interceptTouch = true;
                String msg = getText(R.string.hyzs_device_finish).toString();
                showTopSnackBar(msg, TopSnackBar.SnackBarType.TYPE_WARNING, true);
            }

            @Override
            public void onLinkFail(String msg) {
                interceptTouch = true;
                showTopSnackBar(msg, TopSnackBar.SnackBarType.TYPE_WARNING, true);
            }
        };

    /**
     * Reads the string passed by start(); with no extras or no such key there is nothing to scan,
     * so it toasts and finishes. It must run after pushManager exists.
     */
    private void loadMultiLiveData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null || intent.getStringExtra("multiLiveData") == null) {
            ToastHelper.showResToastShort(R.string.hyzs_data_error);
            finish();
            return;
        }
        String multiLiveData = intent.getStringExtra("multiLiveData");
        pushManager.startScan(multiLiveData);
    }

    /**
     * The extra key here must match the one loadMultiLiveData reads.
     */
    public static void start(Context context, String multiLiveData) {
        Intent intent = new Intent(context, PushSelectActivity.class);
        intent.putExtra("multiLiveData", multiLiveData);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        StatusBarUtils.setActivityStatusBarColor(this, true, true, Color.WHITE);
        // The manager is created, started and given its callback before loadMultiLiveData calls
        // startScan on it.
        pushManager = new MultiLivePushManager();
        pushManager.start();
        pushManager.setCallback(pushCallback);
        loadMultiLiveData();
        ReportUtils2.reportEventWithValue("sys/pageshow/sec-mode/multi-live", "系统/页面展示/副手机选择类型/多手机直播");
    }

    @Override
    protected void onDestroy() {
        // Stops scanning when the page goes away; stop() may already have run from onClick.
        if (pushManager != null) {
            pushManager.stop();
        }
        super.onDestroy();
    }

    private void initView() {
        setContentView(R.layout.hyzs_push_select_activity);

        rootView = (ViewGroup) findViewById(R.id.root);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.fl_camera_push).setOnClickListener(this);
        findViewById(R.id.fl_screen_push).setOnClickListener(this);

        //设置状态栏高度
        View status_bar = findViewById(R.id.status_bar);
        // Sizes the status bar spacer to the real status bar height.
        ViewGroup.LayoutParams layoutParams = status_bar.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusBarHeight();
    }

    /**
     * Screen-push chain: microphone permission, then screen capture; a denied microphone ends the
     * chain with a toast.
     */
    public final void startMicPush() {
        requestMicrophonePermission(null, new IntentCallback() {
            @Override
            public void onIntent(Intent data) {
                requestScreenCapture();
            }
        });
    }

    public final void startScreenPush(Intent intent) {
        if (screenPushMode) {
            // A null intent comes from a refused capture in onActivityResult; in screen mode there
            // is then nothing to push, so it returns.
            if (intent == null) {
                return;
            }
            //PC屏幕共享
            final IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
            if (service != null) {
                service.reportMicRemix(service.isEnableMicRemix(), true, RecordMode.Companion.getScreenPhonePush().msg(), true);
            }

            //重置音视频状态
            final IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
            if (audioStateService != null) {
                audioStateService.onAudioStateReset();
                audioStateService.setLiveType(RecordMode.Companion.getScreenPhonePush().msg());
            }
            ScreenPushActivity.launchActivity(this, isLandscape, 5, pushUrl, true, intent);
        } else {
            // Camera mode reached through requestScreenCapture: the capture intent, or null after
            // a refusal, is carried through the permission chain into launchCameraLive.
            requestCameraPermission(intent, new IntentCallback() {
                @Override
                public void onIntent(Intent intent) {
                    requestCameraPermission(intent, new IntentCallback() {
                        @Override
                        public void onIntent(Intent intent) {
                            launchCameraLive(intent);
                        }
                    });
                }
            });
        }
    }

    public final void requestScreenCapture() {
        // A cached capture intent skips the system prompt; without one, the projection request
        // uses code 2020, which onActivityResult matches.
        Intent cacheScreenCaptureIntent = CaptureIntentCache.getCaptureIntent();
        if (cacheScreenCaptureIntent == null) {
            //请求屏幕共享结果
            int REQUEST_CODE_CAPTURE_PERMISSION = 2020;
            CaptureIntentCache.startMediaProjection(this, REQUEST_CODE_CAPTURE_PERMISSION);
        } else {
            startScreenPush(cacheScreenCaptureIntent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event before any view sees it.
        if (interceptTouch) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: accepted in screen mode, startScreenPush(data) launches ScreenPushActivity and
        // this page finishes. Refused in camera mode, startScreenPush(null) still runs the camera
        // chain and launches the camera with a null intent. Refused in screen mode, it returns at
        // once and only the toast shows.
        if (requestCode == 2020) {
            if (resultCode == Activity.RESULT_OK) {
                startScreenPush(data);
                finish();
            } else {
                //用户未授权
                startScreenPush(null);
                ToastHelper.showToastShort("获取截屏权限失败");
            }
        }
    }

    public final void showTopSnackBar(String msg, TopSnackBar.SnackBarType snackBarType, final boolean finish) {
        // The bar stays 5000 ms; when finish is true the activity closes as the bar hides.
        boolean showResult = TopSnackBar.makeWithText(this, msg, 5000)
            .setListener(new TopSnackBar.SnackBarListener() {
                @Override
                public void changeStatusBarColor(int color) {
                }

                @Override
                public void onSnackBarHide() {
                    if (finish) {
                        finish();
                    }
                }
            })
            .setType(snackBarType)
            .show();
        // If show() reports false, the hide listener is not relied on and the activity finishes
        // here instead.
        if (!showResult && finish) {
            finish();
        }
    }

    /**
     * Reports the remix state and resets the shared audio state, tagged as camera phone push,
     * before launching; it then finishes so this picker leaves the back stack.
     */
    public final void launchCameraLive(Intent intent) {
        final IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (service != null) {
            service.reportMicRemix(service.isEnableMicRemix(), true, RecordMode.Companion.getCameraPhonePush().msg(), true);
        }

        //重置音视频状态
        final IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onAudioStateReset();
            audioStateService.setLiveType(RecordMode.Companion.getCameraPhonePush().msg());
        }
        // isLandscape picks the landscape or portrait camera activity; both get the same
        // arguments.
        if (isLandscape) {
            PhoneCameraActivity.startPhoneCamera(this, 5, pushUrl, true, intent);
        } else {
            PhoneCameraPortraitActivity.startPhoneCamera(PushSelectActivity.this, 5, pushUrl, true, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Back stops the scan before closing.
        if (v.getId() == R.id.iv_back) {
            pushManager.stop();
            finish();
        } else {
            // Both push buttons need a network and a ready main device; either failure shows a
            // snack bar that does not finish, so the user can tap again.
            if (!NetworkUtil2.isNetworkConnected(this)) {
                final String errorTips = getResources().getString(R.string.hyzs_device_network_fail);
                showTopSnackBar(errorTips, TopSnackBar.SnackBarType.TYPE_WARNING, false);
                return;
            }
            if (!pushManager.isMainDeviceReady()) {
                final String errorTips = getResources().getString(R.string.hyzs_device_get_data_ing);
                showTopSnackBar(errorTips, TopSnackBar.SnackBarType.TYPE_NORMAL, false);
                return;
            }
            StreamSettings streamSettings = pushManager.getMainDeviceInfo();
            isLandscape = streamSettings.isDisabled();
            // The manager is stopped once the settings are read, before any permission prompt
            // appears.
            pushManager.stop();

            pushUrl = StreamNames.buildStreamName(
                    streamSettings.streamUrl,
                    UserApi.getGUID());
            if (v.getId() == R.id.fl_camera_push) {
                startCameraPush();
            } else if (v.getId() == R.id.fl_screen_push) {
                // Set before any prompt so startScreenPush later takes the screen branch.
                screenPushMode = true;
                final IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
                if (service != null) {
                    service.initEnableMicRemix(true);
                }
                //请求开启影音分离判断是否需要开启悬浮窗
                if (PcFeatureFlags.pcOverlayEnabled.get()) {
                    PermissionHelper2.forContext(this)
                            .getOverlayPermission()
                            .newRequest()
                            .onAllowed(new Action<Void>() {
                                @Override
                                public void onAction(Void data) {
                                    startMicPush();
                                }
                            })
                            .onRefused(new Action<Void>() {
                                @Override
                                public void onAction(Void data) {
                                    //无权限
                                    ArkToast.show(R.string.hyzs_live_overlay_permission);
                                }
                            })
                            .start();
                } else {
                    startMicPush();
                }
            }
        }
    }

    /**
     * Continuation used to chain the permission and capture steps; it receives the capture intent
     * or null.
     */
    public interface IntentCallback {
        void onIntent(Intent intent);
    }
}
