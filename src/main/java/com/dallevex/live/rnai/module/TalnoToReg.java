/*
 * Connects JS calls to the face, gesture and face-gesture detection processors, and starts face
 * scans. addRegEvent and removeRegEvent map an event name to a permission check and switch one
 * processor on or off. The QuateBexResult callbacks from IReactAIService pass detection data into
 * those same processors, so initialize must run before any JS call or result arrives; onDestroy
 * unregisters and releases scene state. scanFace resolves a scene key from authKeys and asks for
 * that scene permission if needed. doScanFace then closes the live camera, sets up the gallery
 * library and starts a scan whose results are sent as the event named by cbName.
 */
package com.dallevex.live.rnai.module;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.gallery.api.SimpleFaceScan;
import com.dallevex.gallery.base.logger.GalleryLogger;
import com.dallevex.gallery.base.permissions.PermissionResultCallback;
import com.dallevex.gallery.base.permissions.api.IPermission;
import com.dallevex.gallery.base.permissions.api.SceneInfo;
import com.dallevex.gallery.facedetect.state.ActionType;
import com.dallevex.gallery.listener.OnFaceScanResultListener;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.rnai.ai.FaceDetectProcessor;
import com.dallevex.live.rnai.ai.FaceGestureDetectProcessor;
import com.dallevex.live.rnai.ai.GestureDetectProcessor;
import com.dallevex.live.rnai.api.IHYExtReg;
import com.dallevex.live.rnai.api.IReactAIService;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;
import com.dallevex.permissions.scene.ISceneCallBack;

import app.faceaction.FaceActionInfo;
import app.scene.SceneHelper;
import app.scene.SceneInfo2;
import facedetect.MediaInfo2;
import gallery.init.GalleryBootstrap;
import cleanup.SceneReleaser;
import util.SafeLists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives results as the QuateBexResult listener, but only between initialize and onDestroy. The
 * three processor fields stay null until initialize runs, and every JS entry point and result
 * callback uses them without a null check.
 */
public class TalnoToReg extends IHYExtReg implements IReactAIService.QuateBexResult {

    private static final String TAG = "TalnoToReg";

    /**
     * 人脸处理
     */
    private FaceDetectProcessor mFaceDetectProcessor;
    /**
     * 手势处理
     */
    private GestureDetectProcessor mGestureDetectProcessor;
    /**
     * 触发式手势
     */
    private FaceGestureDetectProcessor mFaceGestureDetectProcessor;

    @Override
    public String getName() {
        // The name given to the bridge is the same text as TAG, so log lines and the module name
        // match.
        return "TalnoToReg";
    }

    @Override
    public void initialize() {
        super.initialize();
        // Each processor is given this module as its owner. They are created before this object is
        // registered with the service below, so a result that arrives right after registration
        // finds them non-null.
        mFaceDetectProcessor = new FaceDetectProcessor(this);
        mGestureDetectProcessor = new GestureDetectProcessor(this);
        mFaceGestureDetectProcessor = new FaceGestureDetectProcessor(this);
        // If the service is not registered with ServiceManager, no listener is added: JS can still
        // enable or disable processors, but no detection data ever reaches them.
        IReactAIService mReactAIService = ServiceManager.getInstance().getService(IReactAIService.class);
        if (mReactAIService != null) {
            mReactAIService.addQuateBexResultCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is looked up again rather than kept from initialize. Removing this listener
        // stops results from reaching processors after teardown.
        IReactAIService mReactAIService = ServiceManager.getInstance().getService(IReactAIService.class);
        if (mReactAIService != null) {
            mReactAIService.removeQuateBexResultCallback(this);
        }
        // Scene release needs both the current activity and the uuid, and is skipped if either is
        // null. Any exception is logged and swallowed so that destroy still completes.
        Activity activity = getCurrentActivity();
        String uuid = getUuid();
        if (activity != null && uuid != null) {
            try {
                SceneReleaser.release(activity, uuid);
            } catch (Exception e) {
                ReactLog.error(TAG, "onDestroy error" + e);
            }
        }
    }

    @JsApi(compatible = true)
    public void addRegEvent(Object params, JsCallback callback) {
        // eventName selects the detector, and options is read only by the faceGestureRecognition
        // branch. A missing eventName parses to null, matches no branch and ends in the 9009
        // parameter error.
        String eventName = ReactParamsHelper.webSafelyParseString(params, "eventName", null);
        Map moreOptions = ReactParamsHelper.webSafelyParseMap(params, "options", null);
        ReactLog.info(TAG, "eventName = " + eventName);
        // Guarded branches check a permission named talnoTo.reg.on plus the feature. If the check
        // fails they reject with 9015 and leave the processor state unchanged.
        if (TextUtils.equals("facialLandmark", eventName)) {
            if (canInvoke("talnoTo.reg.onFacialLandmarkDetection")){
                mFaceDetectProcessor.setEnable(true);
                JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
            } else {
                ErrorHelper.reject(callback, 9015, "权限校验失败");
            }
        } else if (TextUtils.equals("gestureRecognition", eventName)) {
            if (canInvoke("talnoTo.reg.onGestureRecognition")){
                mGestureDetectProcessor.setEnable(true);
                JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
            }else {
                ErrorHelper.reject(callback, 9015, "权限校验失败");
            }
        } else if (TextUtils.equals("speechRecognition", eventName)) {
            if (canInvoke("talnoTo.reg.onSpeechRecognition")){
                JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
            }else {
                ErrorHelper.reject(callback, 9015, "权限校验失败");
            }
        } else if (TextUtils.equals("humanSkeleton", eventName)) {
            if (canInvoke("talnoTo.reg.onHumanSkeletonDetection")){
                JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
            }else {
                ErrorHelper.reject(callback, 9015, "权限校验失败");
            }
        } else if (TextUtils.equals("faceGestureRecognition", eventName)) {
            // Values missing from options default to -1. For example, options {"frequency":5}
            // leads to setFaceGestureConfig(5, -1, -1).
            int frequency = ReactParamsHelper.webSafelyParseInt(moreOptions, "frequency", -1);
            int type = ReactParamsHelper.webSafelyParseInt(moreOptions, "faceGestureType", -1);
            int singleFrameIndex = ReactParamsHelper.webSafelyParseInt(moreOptions, "faceGestureIndex", -1);
            mFaceGestureDetectProcessor.setFaceGestureConfig(frequency, type, singleFrameIndex);
            mFaceGestureDetectProcessor.setEnable(true);
            JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
        } else if (TextUtils.equals("faceGestureControl", eventName)) {
            // All config values are -1 here, and the last argument is 0. The matching remove path
            // passes 1 in that slot, so that argument is what tells the processor start from stop.
            mFaceGestureDetectProcessor.setFaceGestureConfigWithStop(-1, -1, -1, 0);
            mFaceGestureDetectProcessor.setEnable(true);
            JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
        } else {
            ErrorHelper.reject(callback, 9009, "参数错误");
        }
    }

    @JsApi(compatible = true)
    public void removeRegEvent(Object params, JsCallback callback) {
        // Mirrors addRegEvent, using talnoTo.reg.off permission names; the options map is not read
        // on removal.
        String eventName = ReactParamsHelper.webSafelyParseString(params, "eventName", null);
        ReactLog.info(TAG, "remove eventName = " + eventName);
        if (TextUtils.equals("facialLandmark", eventName)) {
            if (canInvoke("talnoTo.reg.offFacialLandmarkDetection")){
                mFaceDetectProcessor.setEnable(false);
                JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
            }else {
                ErrorHelper.reject(callback, 9015, "权限校验失败");
            }
        } else if (TextUtils.equals("gestureRecognition", eventName)) {
            if (canInvoke("talnoTo.reg.offGestureRecognition")){
                mGestureDetectProcessor.setEnable(false);
                JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
            }else {
                ErrorHelper.reject(callback, 9015, "权限校验失败");
            }
        } else if (TextUtils.equals("speechRecognition", eventName)) {
            if (canInvoke("talnoTo.reg.offSpeechRecognition")){
                JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
            }else {
                ErrorHelper.reject(callback, 9015, "权限校验失败");
            }
        } else if (TextUtils.equals("humanSkeleton", eventName)) {
            if (canInvoke("talnoTo.reg.offHumanSkeletonDetection")){
                JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
            }else {
                ErrorHelper.reject(callback, 9015, "权限校验失败");
            }
        } else if (TextUtils.equals("faceGestureRecognition", eventName)) {
            // Only the enable flag changes here; the frequency, type and index set when the event
            // was added are left in the processor.
            mFaceGestureDetectProcessor.setEnable(false);
            JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
        } else if (TextUtils.equals("faceGestureControl", eventName)) {
            // The stop value 1 is passed before disabling, the reverse of the add path, which
            // configures first and then enables.
            mFaceGestureDetectProcessor.setFaceGestureConfigWithStop(-1, -1, -1, 1);
            mFaceGestureDetectProcessor.setEnable(false);
            JsCallbackUtils.onSuccess(callback, Boolean.TRUE);
        } else {
            ErrorHelper.reject(callback, 9009, "参数错误");
        }
    }

    @JsApi(compatible = true)
    public void addEventListener(Object params, JsCallback callback) {
        //废弃方法兼容
        ReactLog.info(TAG, "addEventListener");
        // Kept for callers of the older listener API; it does no work and always succeeds with an
        // empty map.
        JsCallbackUtils.onSuccess(callback, new HashMap());
    }

    @JsApi(compatible = true)
    public void removeEventListener(Object params, JsCallback callback) {
        //废弃方法兼容
        ReactLog.info(TAG, "removeEventListener");
        // Like addEventListener, this has no effect beyond logging and an empty success result.
        JsCallbackUtils.onSuccess(callback, new HashMap());
    }

    @JsApi(compatible = true)
    public void scanFace(Object params, final JsCallback callback) {
        ReactLog.info(TAG, "scanFace");
        // The callback is also passed to canInvoke here; when the check fails, this method
        // additionally rejects with 9015.
        if (!canInvoke("talnoTo.reg.scanFace", callback)) {
            ErrorHelper.reject(callback, 9015, "权限校验失败");
            return;
        }
        final Activity activity = getCurrentActivity();
        final String uuid = getUuid();
        // The activity is needed both for the scene request and for starting the scan, and the
        // uuid is passed to the scan's start call.
        if (activity == null || uuid == null) {
            ErrorHelper.reject(callback, 9009, "参数错误");
            return;
        }
        //scene permission chooseMedia
        List<String> sceneKeys = ReactHelper.webSafelyParseList(params, "authKeys");
        L.info(TAG, "scene permission chooseMedia authKeys: " + " " + sceneKeys);
        // Without authKeys, the scan starts with a null scene key and no scene permission is
        // requested at this point.
        if (sceneKeys == null || sceneKeys.size() == 0) {
            //不存在
            doScanFace(params, callback, activity, uuid, null);
        } else {
            String key = "";
            // A single key is used as given. With several keys, the first one containing "camera"
            // is chosen: ["album_read","live_camera"] gives "live_camera". If none match, "" is
            // passed on to checkSceneKey.
            if (sceneKeys.size() == 1) {
                key = SafeLists.get(sceneKeys, 0 ,"");
            } else {
                key = getSceneByKey(sceneKeys, "camera");
            }

            // A key that SceneHelper does not accept fails with 1004, and the key is appended to
            // the message.
            if (!SceneHelper.checkSceneKey(key)) {
                JsCallbackUtils.onFailure(callback, 1004, "参数错误: " + key);
                return;
            }
            //判断权限
            if (SceneHelper.isSceneAllowed(key)) {
                L.info(TAG, "scene permission check, hasPermission: " + key);
                doScanFace(params, callback, activity, uuid, key);
                return;
            }
            // key is reassigned above, so it is not effectively final; the anonymous callback
            // needs this final copy.
            String finalKey = key;
            // The request is asynchronous, so scanFace returns before the user answers. Denial
            // reports 1013, and a grant continues into doScanFace from inside the callback.
            SceneHelper.requestScene(activity, key, new ISceneCallBack() {
                @Override
                public void onFail() {
                    L.info(TAG, "scene permission check, onFail: " + finalKey);
                    JsCallbackUtils.onFailure(callback, 1013, "授权拒绝" + finalKey);
                }

                @Override
                public void onSuccess() {
                    L.info(TAG, "scene permission check, onSuccess: " + finalKey);
                    doScanFace(params, callback, activity, uuid, finalKey);
                }
            });
        }
    }

    /**
     * Runs only after the scene question is settled; sceneKey is null when no authKeys were sent,
     * and is then passed to the scanner as is.
     */
    private void doScanFace(Object params, final JsCallback callback, Activity activity, String uuid, String sceneKey) {
        //通知关闭跳转前的相机画面
        ArkUtils.send(new LiveRoomEvent.CloseCamera());

        // Both values default to empty strings. cbName is the event name used for every scan
        // result dispatched later.
        String scanParams = ReactParamsHelper.webSafelyParseString(params, "scanParams", "");
        final String cbName = ReactParamsHelper.webSafelyParseString(params, "cbName", "");
        // The gallery library is set up again on each scan. Its logger forwards every level to L,
        // and its permission hooks are routed through SceneHelper.
        GalleryBootstrap.init(ArkValue.debuggable(), ArkValue.gContext, new GalleryLogger.ILog() {
            @Override
            public void debug(String tag, String msg) {
                L.debug(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                L.error(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                L.info(tag, msg);
            }

            @Override
            public void verbose(String tag, String msg) {
                L.verbose(tag, msg);
            }

            @Override
            public void warn(String tag, String msg) {
                L.warn(tag, msg);
            }

            @Override
            public void error(String tag, Throwable throwable) {
                L.error(tag, throwable);
            }
        }, new IPermission() {


            @Override
            public SceneInfo getSceneInfoByKey(String permissionKey) {
                // Copies the scene helper's description of a key, field by field, into the
                // gallery's own SceneInfo type.
                SceneInfo2 sceneInfo2 = SceneHelper.getSceneInfo(permissionKey);
                SceneInfo sceneInfo = new SceneInfo(sceneInfo2.getKey(),
                        sceneInfo2.getScene(),
                        sceneInfo2.getTitle(),
                        sceneInfo2.getContent(),
                        sceneInfo2.getTopImageResId()
                );
                return sceneInfo;
            }

            @Override
            public void requestPermissions(Activity activity, String permissionKey, PermissionResultCallback callback) {

                //scene permission chooseMedia
                if (TextUtils.isEmpty(permissionKey)) {
                    L.info(TAG, "scene permission check, permissionKey is null");
                    callback.onGranted();
                    return;
                }
                // Maps SceneHelper's answers onto the gallery callback: onFail becomes onDenied
                // and onSuccess becomes onGranted.
                SceneHelper.requestScene(activity, permissionKey, new ISceneCallBack() {
                    @Override
                    public void onFail() {
                        L.info(TAG, "scene permission check, onFail: $key");
                        callback.onDenied();
                    }

                    @Override
                    public void onSuccess() {
                        L.info(TAG, "scene permission check, onSuccess: $key");
                        callback.onGranted();
                    }
                });
            }

        });
        // The scan runs on its own. The JS callback below resolves right after start, and each
        // result later reaches JS through dispatchEvent.
        SimpleFaceScan.create()
                .setScanParam(scanParams)
                .setKeyAuthorizationCamera(sceneKey)
                .setFaceScanResultListener(new OnFaceScanResultListener() {
                    @Override
                    public void onFaceScanResult(MediaInfo2 mediaInfo) {
                        FaceActionInfo action = mediaInfo.getMedia();
                        // When the media carries no action, result stays null and the type is
                        // reported as -1.
                        ActionType result = null;
                        if (action != null) {
                            result = action.getActionType();
                            ReactLog.info(TAG, "onFaceScanResult fileId: " + mediaInfo.getTag() + " type: " + result.getType() + " path:" + mediaInfo.getTitle() + " ValidFrames: " + mediaInfo.getIds()+ " statues: " + mediaInfo.getSelectedIndex());
                        } else {
                            ReactLog.info(TAG, "onFaceScanResult fileId: " + mediaInfo.getTag() + " path:" + mediaInfo.getTitle() + " ValidFrames: " + mediaInfo.getIds()+ " statues: " + mediaInfo.getSelectedIndex());
                        }

                        // The event payload is {status: selectedIndex, action: {type, fileid,
                        // validFrames}}. For example, tag 42 with type 3 gives action {"type":3,
                        // "fileid":"42", ...}; fileid is always sent as a string.
                        Map<String, Object> actionData = new HashMap<>();
                        actionData.put("type", result == null ? -1: result.getType());
                        actionData.put("fileid", String.valueOf(mediaInfo.getTag()));
                        actionData.put("validFrames", mediaInfo.getIds());

                        Map<String, Object> data = new HashMap<>();
                        data.put("status", mediaInfo.getSelectedIndex());
                        data.put("action", actionData);

                        dispatchEvent(cbName, data);
                    }
                })
                .start(activity, uuid);
        // Success here means only that the scan was started; its outcome comes later as the cbName
        // event.
        JsCallbackUtils.onSuccess(callback, new HashMap());
    }

    @Override
    public void onGestureDetectResult(String arrays) {
        // Each service result goes straight to its processor; this module does not check the
        // enable flag that JS calls set on the processor.
        mGestureDetectProcessor.process(arrays);
    }

    @Override
    public void onFaceDetectResult(STFaceData results) {
        mFaceDetectProcessor.processFaceData(results);
    }

    @Override
    public void onFaceGestureDetectResult(boolean isScanGesture, int gestureType, int gestureIndex) {
        mFaceGestureDetectProcessor.dispatchGestureResult(isScanGesture, gestureType, gestureIndex);
    }

    /**
     * Scans in list order and returns the first key that contains pattern as a substring, or ""
     * when none does.
     */
    private String getSceneByKey(List<String> sceneKeys, String pattern) {
        for (String s : sceneKeys) {
            if (s.contains(pattern)) {
                return s;
            }
        }
        return "";
    }
}
