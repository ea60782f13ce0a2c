/*
 * Serves web pages with extension-invite data and opens extensions or mini-apps on their behalf.
 * Each API looks up IReactService from ServiceManager when it is called, and no state is kept
 * between calls. Requests that launch UI first check that the web view, its context and an
 * Activity are present. Because work then happens asynchronously, on the main thread or in refresh
 * listeners, the web view is checked again before it is used. Results go back through
 * JsCallbackUtils as an "ok" success or a "fail" failure built by createStatusResponse.
 */
package com.duowan.live.webview.jsmodule;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.duowan.DEV.ActionCustomInfo;
import com.duowan.DEV.ExtSystemActionMessage;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.LiveInfoReq;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.utils.CommonUtils;
import com.dallevex.live.base.hybrid.JsStruct;
import com.dallevex.live.zennorio.ExtZennoRioModel;
import com.dallevex.live.zennorio.IZennoRioService;
import com.dallevex.live.zennorio.ExtZennoRioFinder;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.api.OnNetDataListener;
import com.dallevex.live.talnoto.api.OnWebExtRefreshListener;
import com.dallevex.live.talnoto.common.event.TalnoToInviteEvent;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.talnoto.common.utils.ReactExtHelper;
import com.dallevex.live.rn.utils.ReactUDBHelper;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.LiveConfigManager;

import js.bridge.JsParamsHelper;

import util.SafeMaps;

public class HYWebExtInvite extends BaseJsModule {
    private static final String TAG = "HYWebExtInvite";

    @JsApi(compatible = true)
    public void getActionCustomParam(Object object, JsCallback callback) {
        // If IReactService is missing, no reply is sent at all; if there is no invite message, the
        // reply is an empty map with "ok".
        Map<String, Object> param = new HashMap<>();
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service != null) {
            ExtSystemActionMessage message = service.getExtInviteMsg();
            if (message != null) {
                // customParam is included only when the message carries actionCustomInfo; the
                // other six fields are always copied from the message.
                if (message.actionCustomInfo != null) {
                    SafeMaps.put(param, "customParam", message.actionCustomInfo.customParam);
                }

                SafeMaps.put(param, "id", message.id);
                SafeMaps.put(param, "actionId", message.actionId);
                SafeMaps.put(param, "extVersionId", message.extVersionId);
                SafeMaps.put(param, "extVersionType", message.extVersionType);
                SafeMaps.put(param, "messageType", message.messageType);
                SafeMaps.put(param, "senderExtUuid", message.senderExtUuid);
            }

            JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(param, "ok"));
        }
    }

    @JsApi(compatible = true)
    public void getPresenterLiveRoomInfo(Object object, JsCallback callback) {
        LiveInfoReq req = new LiveInfoReq();
        req.tId = UserApi.getUserId();
        req.lLiveId = 0;
        req.lUid = LoginApi.getUid();

        // Created before the request and captured by both listener paths, so the error path
        // replies with the fields still at their Java defaults.
        final PresenterLiveRoomInfo roomInfo = new PresenterLiveRoomInfo();
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        service.getLiveInfo(new OnNetDataListener<LiveInfoRsp>() {

            @Override
            public void onSuccess(LiveInfoRsp rsp) {
                // The attendee count becomes liveViewerCount and the activity count becomes
                // subscribeCount.
                roomInfo.liveViewerCount = rsp.tLiveInfo.iAttendeeCount;
                roomInfo.subscribeCount = rsp.tLiveInfo.iActivityCount;
                roomInfo.lUid = LoginApi.getUid();
                roomInfo.sGuid = UserApi.getGUID();
                roomInfo.sToken = LoginApi.getDefaultToken().getToken();
                roomInfo.sHuyaUA = WupHelper.getHuYaUA();
                // Cookie and device info are always sent as empty strings.
                roomInfo.sCookie = "";
                roomInfo.iTokenType = LoginApi.getDefaultToken().getTokenType();
                roomInfo.sDeviceInfo = "";
                roomInfo.gameType = rsp.tLiveInfo.iGameType;
                // gameId is not taken from the response; it comes from LiveConfigManager's
                // sequence number, and isOn reflects its screen-capture flag.
                roomInfo.gameId = LiveConfigManager.getInstance().getSeqNo();
                roomInfo.signChannel = rsp.tLiveInfo.lSignChannel;
                roomInfo.iScreenType = rsp.tLiveInfo.iScreenType;
                roomInfo.iSourceType = rsp.tLiveInfo.iSourceType;
                roomInfo.isOn = LiveConfigManager.getInstance().isScreenCapture();
                JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(roomInfo.toHashMap(), "ok"));
            }

            @Override
            public void onError(Throwable e) {
                L.info(TAG, "getPresenterLiveRoomInfo onError");
                // A failed request still replies through onSuccess with "ok", so callers cannot
                // tell it apart from success except by the default values.
                JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(roomInfo.toHashMap(), "ok"));
            }
        });

    }

    @JsApi(compatible = true)
    public void startApplet(Object object, final JsCallback callback) {
        if (object instanceof Map) {
            final String extUuid = JsParamsHelper.parseString(object, "extUuid");
            final IReactService service = ServiceManager.getInstance().getService(IReactService.class);
            final ExtMain extMain = service.getExtInfo(extUuid);
            // Fails when no ExtMain is known for the uuid or when mini-apps may not be used.
            if (extMain == null || !service.canUseMiniApp()) {
                JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
                L.info(TAG, "startApplet extMain == null || !service.canUseMiniApp()");
                return;
            }
            // Verifies that the web view, its context and an Activity are present before posting
            // the open to the main thread.
            if (getWebView() == null
                    || getWebView().getContext() == null
                    || CommonUtils.getActivity(getWebView().getContext()) == null) {
                L.info(TAG, "startApplet context is null");
                JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
                return;
            } else {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
						// Checked again inside the runnable, because the web view may be gone by
						// the time the main thread runs it.
						if (getWebView() == null) {
							JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
							return;
						}

                        Activity activity = CommonUtils.getActivity(getWebView().getContext());
                        // The extension is opened only from a FragmentActivity; with any other
                        // Activity nothing opens, but the reply is still "ok".
                        if (activity instanceof FragmentActivity) {
                            service.openTalnoTo(extMain.extUuid, ((FragmentActivity) activity).getSupportFragmentManager(), null);
                        }
                        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(null, "ok"));
                    }
                });
            }
        } else {
            L.info(TAG, "startApplet param illegal");
            JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
        }
    }

    @JsApi(compatible = true)
    public void updateListAndStartApplet(Object object, final JsCallback callback) {
        if (object instanceof Map) {
            L.info(TAG, "updateListAndStartApplet");
            Map<String, Object> paramsMap = (Map) object;
            final String extUuid = JsParamsHelper.parseString(object, "extUuid");
            // passParam may be null. It is wrapped under the "passParam" key for
            // refreshExtListAndOpenExt, and passed unwrapped to the ZennoRio open and to
            // TalnoToInviteEvent.
            final Map passParam = (Map) SafeMaps.get(paramsMap, "passParam", null);
            final Map<String, Object> passParamMap = new HashMap<>();
            SafeMaps.put(passParamMap, "passParam", passParam);
            IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
            // Fails when the service is missing or mini-apps are not allowed.
            if (reactService == null || !reactService.canUseMiniApp()) {
                JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
                return;
            }

            if (getWebView() == null
                    || getWebView().getContext() == null
                    || CommonUtils.getActivity(getWebView().getContext()) == null) {
                L.info(TAG, "refreshExtListAndOpenExt context is null");
                JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
                return;
            }

            // Picks the path: a ZennoRio model for this uuid leads to opening a ZennoRio view with
            // stream parameters, and no model leads to a refresh-and-open through the service.
            ExtZennoRioModel extZennoRioModel = ExtZennoRioFinder.findExtZennoRioByUuid(extUuid);
            if (extZennoRioModel != null) {
                final IReactService finalService = reactService;
                reactService.refreshExtListExt(extUuid, new OnWebExtRefreshListener() {
                    @Override
                    public void onSuccess(boolean isExist) {
                        // The refresh reports whether the extension still exists; if it does not,
                        // the reply is "fail".
                        if (!isExist) {
                            JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        ExtMain extInfo = finalService.getExtInfo(extUuid);
                        SafeMaps.put(params, "extName", extInfo.extName);
                        SafeMaps.put(params, "extVersion", extInfo.extVersion);
                        SafeMaps.put(params, "extVersionType", String.valueOf(extInfo.extVersionType));
                        SafeMaps.put(params, "extVersionId", String.valueOf(extInfo.extVersionId));
                        SafeMaps.put(params, "extAppId", String.valueOf(extInfo.authorAppId));
                        SafeMaps.put(params, "extUuid", extInfo.extUuid);
                        SafeMaps.put(params, "unionId", ReactUDBHelper.getUnionId(LoginApi.getUid(), extInfo.authorAppId));
                        String url = ReactExtHelper.getExtUrl(extInfo, ReactExtHelper.getExtType(extInfo));
                        if (url != null) {
                            // The query is cut off first and the panel name swapped, so
                            // "a/zs_anchor_panel_h5/b?x=1" becomes "a/pc_anchor_panel/b".
                            int index = url.indexOf("?");
                            if (index != -1) {
                                url = url.substring(0, index);
                            }
                            url = url.replace("zs_anchor_panel_h5", "pc_anchor_panel");
                            SafeMaps.put(params, "url", url);
                            // width, height, fps and kbps are taken from the ZennoRio model and
                            // passed as strings.
                            SafeMaps.put(params, "width", String.valueOf(extZennoRioModel.width));
                            SafeMaps.put(params, "height", String.valueOf(extZennoRioModel.height));
                            SafeMaps.put(params, "fps", String.valueOf(extZennoRioModel.fps));
                            SafeMaps.put(params, "kbps", String.valueOf(extZennoRioModel.kbps));
                            // Checked again because the refresh listener runs after the earlier
                            // web view check.
                            if (getWebView() == null || getWebView().getContext() == null) {
                                JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
                                return;
                            }
                            ServiceManager.getInstance().getService(IZennoRioService.class).openZennoRio(CommonUtils.getActivity(getWebView().getContext()), params, passParam, extZennoRioModel, extInfo);
                        }
                        // Also reached when there is no URL, in which case the reply is "ok"
                        // without anything being opened.
                        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(null, "ok"));
                    }
                });
            } else {
                // This path needs the hosting Activity to be a FragmentActivity, since it is cast
                // directly to get its fragment manager.
                reactService.refreshExtListAndOpenExt(extUuid,
                        ((FragmentActivity) CommonUtils.getActivity(getWebView().getContext())).getSupportFragmentManager(), passParamMap, new OnWebExtRefreshListener() {
                            @Override
                            public void onSuccess(boolean isExist) {
                                // The invite event is posted whether or not the extension exists.
                                ArkUtils.send(new TalnoToInviteEvent(extUuid, passParam));
                                L.info(TAG, "refreshExtListAndOpenExt isExist:" + isExist);
                                // A reply is sent only while the web view and its JS module
                                // manager still exist; otherwise the callback gets nothing.
                                if (getWebView() != null && getWebView().getJsSdkModuleManager() != null) {
                                    if (isExist) {
                                        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(null, "ok"));
                                    } else {
                                        JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
                                    }
                                }
                            }
                        });
            }
        } else {
            L.info(TAG, "refreshExtListAndOpenExt param illegal");
            JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(null, "fail"));
        }
    }

    @Override
    public String getName() {
        // The module name is the TAG value "HYWebExtInvite".
        return TAG;
    }

    @JsApi(compatible = true)
    public void openExtPanel(Object params, JsCallback callback) {

    }

    /**
     * Reply struct for getPresenterLiveRoomInfo, sent to the page through JsStruct's toHashMap.
     */
    public static class PresenterLiveRoomInfo extends JsStruct {
        public String sGuid;
        public String sToken;
        public long lUid;
        public String sHuyaUA;
        public String sCookie;
        public int iTokenType;
        public String sDeviceInfo;
        public int liveViewerCount;
        public int subscribeCount;
        public int gameType;
        public long gameId;
        public long signChannel;
        public int iScreenType;
        public int iSourceType;
        public boolean isOn;

    }
}
