/*
 * Bridges the live room's interactive game to a mini-app web view, passing game events out and
 * answering the mini app's queries and requests. The constructor registers a remote command
 * callback and a stream layout callback with the live API, and a mic status callback with the
 * voice chat API. The first two dispatch an event only if the mini app has put its name into
 * `addEventListener` through `addEventListener()`. The mic callback dispatches on every change.
 * `onDestroy` unregisters the callbacks. The mic callback is cleared only by the module held in
 * the shared static owner.
 */
package com.dallevex.live.sollavo.module;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.interact.game.api.IGameRemoteCMDCallback;
import com.dallevex.live.interact.game.api.IRequestCallback;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.rn.utils.ReactUDBHelper;
import com.dallevex.live.sollavo.api.IGameLiveApi;
import com.dallevex.live.service.ServiceManager;

import notice.bean.InfoHolder;
import barrage.BarrageMessage;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import renberia.ReactInteractHelper;
import util.SafeLists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalnoToInteractModule extends BaseMiniAppModule {

    private static final String TAG = "TalnoToInteract";
    /**
     * Names of the events the mini app subscribed to. The command and layout callbacks check this
     * list before dispatching, and `removeEventListener` takes names out of it.
     */
    private List<String> addEventListener = new ArrayList<>();
    private IGameRemoteCMDCallback mCMDCallback;
    private IGameLiveApi.StreamLayoutInfoChange mStreamLayoutCallback;
    /**
     * Static, so it is shared by every instance. Each constructor that installs a mic callback
     * overwrites it, so it holds the most recently constructed module.
     */
    private static TalnoToInteractModule sMicStatusOwner;

    @Override
    public String getName() {
        return TAG;
    }

    public TalnoToInteractModule() {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (null != reactService && reactService.getLiveReactApi() != null) {
            mCMDCallback = new IGameRemoteCMDCallback() {
                @Override
                public void onGameAction(int action) {
                    // A negative action is only logged and never reaches the mini app.
                    if (action < 0) {
                        L.warn(TAG, "onGameAction return status:" + action);
                        return;
                    }
                    if (SafeLists.contains(addEventListener, "onInteractGameAction")) {
                        L.info(TAG, "onGameAction callback2ext status:" + action);
                        // Converts the game side's code into the mini app's code. For example, 2
                        // becomes 1, 10 becomes 2 and 5 becomes 0.
                        int status = getExtGameAction(action);
                        Map<String, Object> map = new HashMap<>();
                        map.put("action", status);
                        dispatchEvent("onInteractGameAction", map);
                    }
                }

                @Override
                public void onGameCommandMsg(String data) {
                    // Null or empty command data is dropped before the subscription check.
                    if (TextUtils.isEmpty(data)) return;
                    if (SafeLists.contains(addEventListener, "onInteractData")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("gameData", data);
                        dispatchEvent("onInteractData", map);
                    }
                }
            };
            reactService.getLiveReactApi().addRemoteCMDCallback(mCMDCallback);
            // Fired when the stream layout changes. It passes the output size and rect list to the
            // helper, together with this mini app's id.
            mStreamLayoutCallback = (outputSize, sytaToRectList) -> {
                L.info(TAG, "onLayoutInfoChange");
                if (!SafeLists.contains(addEventListener, "onSytaToLayoutChange")) {
                    return;
                }
                //回调到ext
                dispatchEvent("onSytaToLayoutChange",
                        ReactInteractHelper.buildRectInfo(outputSize, sytaToRectList, getExtAppId()));
            };
            reactService.getLiveReactApi().addStreamLayoutInfoChangeCallback(mStreamLayoutCallback);
        }
        if (reactService != null && reactService.getVoiceChatLiveReactApi() != null) {
            // Recording ownership before installing the callback lets `onDestroy` tell whether a
            // later module has since replaced it.
            sMicStatusOwner = this;
            reactService.getVoiceChatLiveReactApi().setMicStatusCallback(statusInfo -> {
                // The status info is copied into a new `ArrayList` before the helper builds the
                // event payload.
                dispatchEvent("onLiveMeetingMicStatus", ReactInteractHelper.getLiveMeetingMicStatus(new ArrayList<Map<String, Object>>(statusInfo)));
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (null != reactService) {
            if (null != reactService.getLiveReactApi()) {
                // Unregisters this instance's own callback objects, so other modules'
                // registrations are left in place.
                reactService.getLiveReactApi().removeRemoteCMDCallback(mCMDCallback);
                reactService.getLiveReactApi().removeStreamLayoutInfoChangeCallback(mStreamLayoutCallback);
            }
            // Each web view's module replaces the one mic status callback, so only its current
            // owner clears it.
            if (null != reactService.getVoiceChatLiveReactApi() && sMicStatusOwner == this) {
                sMicStatusOwner = null;
                reactService.getVoiceChatLiveReactApi().setMicStatusCallback(null);
            }
        }
    }

    private String geUid(String unionId) {
        return String.valueOf(ReactUDBHelper.getUid(unionId));
    }

    /**
     * 添加事件监听
     *
     * @param param    参数
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void addEventListener(Object param, JsCallback callback) {
        // The event name comes from the "eventName" key of the param, with null as the default.
        String eventName = ReactParamsHelper.webSafelyParseString(param, "eventName", null);
        L.info(TAG, "addInteractEvent eventName=" + eventName);
        SafeLists.add(addEventListener, eventName);
        // Sends the current layout at once, so a new subscriber gets the present state without
        // waiting for the next change.
        if ("onSytaToLayoutChange".equals(eventName)) {
            IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
            if (null != reactService && reactService.getLiveReactApi() != null) {
                dispatchEvent("onSytaToLayoutChange",
                        ReactInteractHelper.buildRectInfo(reactService.getLiveReactApi().getOutputSize(),
                                reactService.getLiveReactApi().getSytaToRectList(), getExtAppId()));
            }
        }

        // Sends an initial mic status event right after subscribing, built from the live API's
        // rect list.
        if ("onLiveMeetingMicStatus".equals(eventName)) {
            IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
            if (null != reactService && reactService.getLiveReactApi() != null) {
                dispatchEvent("onLiveMeetingMicStatus", ReactInteractHelper.getLiveMeetingMicStatus(new ArrayList<>(reactService.getLiveReactApi().getSytaToRectList())));
            }
        }
        // Reports success whatever the event name, including names with no special handling.
        JsCallbackUtils.onSuccess(callback, new HashMap<>());
    }

    /**
     * 获取小程序AppId
     */
    public String getExtAppId() {
        // Returns an empty string when there is no ext info, so the helper calls get "" rather
        // than null.
        return getExtInfo() != null ? getExtInfo().authorAppId : "";
    }

    /**
     * 获取小程序互动状态
     *
     * @param status 互动侧状态
     * @return 0、1 或 2
     */
    public int getExtGameAction(int status) {
        // Only codes 2 and 10 are mapped, and every other value, including negatives, falls
        // through to 0.
        switch (status) {
            case 2:
                return 1;
            case 10:
                return 2;
        }
        return 0;
    }

    /**
     * 房间内用户可操作的游戏列表。
     */
    @JsApi(compatible = true)
    public void getInteractGameMember(Object map, JsCallback callback) {
        Map<String, Object> gameMembers = ReactInteractHelper.getGameMembers(getExtAppId());
        if (gameMembers == null) {
            // The helper returning null is reported as failure code 9011. The success path passes
            // the helper's map through unchanged.
            JsCallbackUtils.onFailure(callback, 9011, "内部错误（请联系管理员");
            return;
        }
        JsCallbackUtils.onSuccess(callback, gameMembers);
    }

    /**
     * 获取游戏状态
     */
    @JsApi(compatible = true)
    public void getInteractGameStatus(Object map, JsCallback callback) {
        // Status is 1 when multi-link and anchor link are both on, or when new PK is on. For
        // example, multi-link on with anchor link off and new PK on gives 1. All three off gives
        // 0.
        int status = (LinkConfig.isMultiLink.get() && LinkSwitch.getInstance().anchorLink.get()) ? 1 : 0;
        boolean isConnecting = LinkSwitch.getInstance().newPk.get();
        if (status == 1 || isConnecting) {
            status = 1;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("status", status);
        JsCallbackUtils.onSuccess(callback, result);
    }

    /**
     * 正在进行游戏的用户
     */
    @JsApi(compatible = true)
    public void getInteractGamingMembers(Object map, JsCallback callback) {
        Map<String, Object> gamingMembers = ReactInteractHelper.getGamingMembers(getExtAppId());
        if (gamingMembers == null) {
            JsCallbackUtils.onFailure(callback, 9011, "内部错误（请联系管理员");
            return;
        }
        JsCallbackUtils.onSuccess(callback, gamingMembers);
    }

    /**
     * 删除事件监听
     */
    @JsApi(compatible = true)
    public void removeEventListener(String eventType, JsCallback callback) {
        L.info(TAG, "removeRegEvent eventName=" + eventType);
        // Takes the name out of the list, so later callbacks for that event stop dispatching.
        SafeLists.remove(addEventListener, eventType);

        JsCallbackUtils.onSuccess(callback, new HashMap<>());
    }

    /**
     * 发送互动游戏MQ
     */
    @JsApi(compatible = true)
    public void sendInteractMsg(Object param, JsCallback callback) {
        List<String> uids = new ArrayList<>();
        // Each union id is turned into a string and converted to a uid through `ReactUDBHelper`.
        // When the key is absent or the list is null, an empty uid list is sent.
        if (ReactParamsHelper.webSafelyParseHasKey(param, "unionIds")) {
            List<Object> unionIdList = ReactParamsHelper.webSafelyParseList(param, "unionIds", null);
            if (null != unionIdList) {
                for (int i = 0; i < unionIdList.size(); i++) {
                    SafeLists.add(uids, geUid(String.valueOf(unionIdList.get(i))));
                }
            }
        }
        String msg = ReactParamsHelper.webSafelyParseString(param, "msg", null);
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        // When the live API is unavailable, nothing is sent but the callback still gets success.
        if (null != reactService && reactService.getLiveReactApi() != null) {
            reactService.getLiveReactApi().sendInteractGameMsg(uids, msg, new IRequestCallback() {
                @Override
                public void onFail() {
                    JsCallbackUtils.onFailure(callback, new Exception("请求失败！！"));
                }

                @Override
                public void onSuccess() {
                    JsCallbackUtils.onSuccess(callback, new HashMap<>());
                }
            });
        } else {
            JsCallbackUtils.onSuccess(callback, new HashMap<>());
        }
    }

    /**
     * 显示胶囊弹幕消息
     *
     * @param param    参数
     * @param callback 回调
     */
    @JsApi(compatible = true)
    public void showBarrageMsg(Object param, JsCallback callback) {
        // A barrage message is posted only for non-empty text, with uid -1. The callback reports
        // success in every case.
        if (ReactParamsHelper.webSafelyParseHasKey(param, "text")) {
            String text = ReactParamsHelper.webSafelyParseString(param, "text", null);
            if (!TextUtils.isEmpty(text)) {
                BarrageMessage msg = new BarrageMessage();
                msg.uid = -1L;
                msg.content = text;
                ArkUtils.send(new InfoHolder(msg));
            }
        }
        JsCallbackUtils.onSuccess(callback, new HashMap<>());
    }

}
