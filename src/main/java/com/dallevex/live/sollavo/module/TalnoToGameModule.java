/*
 * Bridges a mini-app's JS calls to Lua game scripts that run on the live video stream. initialize
 * reads the stream from IRenbeRiaService and builds a GameDetectManager and a
 * LuaGameControlManager, so it must run before any JsApi method. Start-type calls check state with
 * LuaGameHelper, turn an md5 into a cached widget folder via IxnoVanCache, register the front Lua
 * path with the service through updateLuaGameInfo, then hand the paths to the control manager. Lua
 * events return through LuaEventListener, which renames native group ids and dispatches unconsumed
 * ones to JS as onCommand. onDestroy stops and releases Lua and drops both managers.
 */
package com.dallevex.live.sollavo.module;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.aiwidget.model.ReactAiWidget;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.rnai.api.ReactAISwitchManager;
import com.dallevex.live.rnai.api.SwitchAIConfigForExt;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.sollavo.module.manager.GameDetectManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback;
import com.dallevex.mint.filter.api.beatuty.game.GameListener;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import ixbedex.IxnoVanCache;
import channel.ChannelTypeHelper;
import app.lua.LuaEventHelper;
import app.lua.LuaGameControlManager;
import app.lua2.LuaAppType;
import renberia.LuaGameHelper;

public class TalnoToGameModule extends BaseMiniAppModule {

    private static String TAG = "ExtGMdl";
    /**
     * Set only in initialize and passed to every LuaGameHelper and manager call; stopGameImpl and
     * removeNode reject the request with code -1 when it is null.
     */
    private VideoStreamCore mVideoStream;
    /**
     * Asked to download the AI module for each front Lua path or node path; its init listener
     * switches the stream's QuateBex config on success; nulled in onDestroy.
     */
    private GameDetectManager mGameDetectManager;
    /**
     * Runs, resets and stops the Lua scripts for this module's uuid; null before initialize and
     * after onDestroy, and every use is behind a null check.
     */
    private LuaGameControlManager mLuaGameControlManager;
    private IRenbeRiaService reactSollaVoService;
    /**
     * Set by a successful begin and cleared by end and onDestroy; while true, begin replies
     * success at once without repeating the mutual-exclusion check or setMirror.
     */
    private boolean mIsBegin = false;

    public TalnoToGameModule() {
        super();
        // Rewrites the shared static tag with this instance's hashCode, so log lines carry the id
        // of the most recently constructed module.
        TAG = "ExtGMdl_" + hashCode();
        L.info(TAG, "new TalnoToGameModule hashCode " + hashCode() + "->" + this);
    }

    @Override
    public String getName() {
        return "TalnoToGame";
    }

    @Override
    public void initialize() {
        super.initialize();
        // getVideoStream is called on the result directly, so IRenbeRiaService must already be
        // registered when initialize runs.
        reactSollaVoService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        mVideoStream = reactSollaVoService.getVideoStream();
        final GameDetectManager.InitListener initListener = new GameDetectManager.InitListener() {
            // Acts only when a stream was captured at initialize and the React service exposes a
            // live React API; otherwise it logs or does nothing.
            @Override
            public void onSuccess() {
                if (mVideoStream != null) {
                    IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
                    if (reactService != null && reactService.getLiveReactApi() != null) {
                        mVideoStream.switchQuateBex(reactService.getLiveReactApi().getQuateBexConfig());
                    } else {
                        L.info(TAG, "start lua IReactService is null");
                    }
                }
            }
        };
        mGameDetectManager = new GameDetectManager(initListener);
        // Lua events for this uuid come back through a new LuaEventListener bound to this module.
        mLuaGameControlManager = new LuaGameControlManager(new LuaEventListener(), getUuid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLuaGameControlManager != null) {
            // The front Lua path registered with the service is cleared only while Lua is running,
            // as in stopGameImpl.
            if (mLuaGameControlManager.isLuaStarted()) {
                updateLuaGameInfo(null);
            }
            // stopLua comes before release, both keyed by this uuid; nulling the field afterwards
            // makes later JS calls skip all manager work.
            mLuaGameControlManager.stopLua(mVideoStream, getUuid());
            mLuaGameControlManager.release(getUuid());
            mLuaGameControlManager = null;
        }
        mIsBegin = false;
        if (mGameDetectManager != null) {
            mGameDetectManager.clearListener();
            mGameDetectManager = null;
        }
    }

    /**
     * Registers frontLuaPath, or null to clear it, with the service's Lua game API under this
     * uuid, and for a non-empty path requests the AI module download for it; nothing happens when
     * the service is not registered.
     */
    private void updateLuaGameInfo(String frontLuaPath) {

        IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (service != null) {
            service.getLuaGameApi().setLuaGameInfo(frontLuaPath, getUuid());
            if (mGameDetectManager != null && !TextUtils.isEmpty(frontLuaPath)) {
                mGameDetectManager.downloadInitAiModule(frontLuaPath);
            }
        }
    }

    @JsApi(compatible = true)
    public void begin(Object params, JsCallback callback) {
        if (mIsBegin) {
            JsCallbackUtils.onSuccess(callback, new HashMap<>());
            return;
        }
        String errMsg;
        String pluginName = getUuid();
        // A non-empty message from checkNoRunningGame means a conflicting feature is running; JS
        // receives code -101 with a fixed message saying another mutually exclusive feature is in
        // use, and errMsg goes only to the log.
        if (!TextUtils.isEmpty(errMsg = LuaGameHelper.checkNoRunningGame(params, callback, pluginName, mVideoStream))) {
            L.info(TAG, "begin err=" + errMsg);
            JsCallbackUtils.onFailure(callback, -101, "正在玩其他互斥功能");
            return;
        }
        // When the manager is null, setMirror is skipped, but mIsBegin is still set and success
        // still reported.
        if (mLuaGameControlManager != null) {
            mLuaGameControlManager.setMirror(params, callback, pluginName, mVideoStream);
        }
        L.info(TAG, "begin: " + this);
        mIsBegin = true;
        JsCallbackUtils.onSuccess(callback, new HashMap<>());
    }

    @JsApi(compatible = true)
    public void download(Object params, JsCallback callback) {
        LuaGameHelper.downloadLuaFile(params, callback);
    }

    @JsApi(compatible = true)
    public void downloadZip(Object params, JsCallback callback) {
        LuaGameHelper.updateLuaGame(getExtInfo(),params, callback);
    }

    @JsApi(compatible = true)
    public void end(Object params, JsCallback callback) {
        if (mLuaGameControlManager != null) {
            // reset is used rather than stopLua, so end neither clears the service's front Lua
            // path nor turns detection off.
            mLuaGameControlManager.reset(getUuid(), mVideoStream);
        }
        L.info(TAG, "end: " + this);
        mIsBegin = false;
        JsCallbackUtils.onSuccess(callback, new HashMap<>());
    }

    @JsApi(compatible = true)
    public void pushCommand(Object params, JsCallback callback) {
        // params pass through webParamsFixFloatInt before sendCommand; when the manager is null
        // the callback is never invoked.
        ReactParamsHelper.webParamsFixFloatInt(params);
        if (mLuaGameControlManager != null) {
            mLuaGameControlManager.sendCommand(getUuid(), params, callback, mVideoStream);
        }
    }


    /**
     * 开始执行热游
     *
     * @param verMap   json   verMap.put("md5",$md5);
     * @param callback
     */
    @JsApi(compatible = true)
    public void start(Object verMap, JsCallback callback) {
        String module = ReactParamsHelper.webSafelyParseString(verMap, "module", "");
        String pluginName = getUuid();
        String errMsg;
        // A non-empty errMsg from checkLuaStartable ends the call: the failure is reported with
        // the module name and returned to JS with code -1.
        if (!TextUtils.isEmpty(errMsg = LuaGameHelper.checkLuaStartable(verMap, callback, pluginName, mVideoStream))) {
            LuaAppType.LuaApmReporter.reportOpenFailure(errMsg, module, pluginName);
            JsCallbackUtils.onFailure(callback, -1, errMsg);
            return;
        }

        String md5 = ReactParamsHelper.webSafelyParseString(verMap, "md5", "");
        L.info(TAG, "start md5=" + md5 + " module:" + module);

        if (!StringUtils2.isEmpty(md5)) {
            ReactAiWidget data = new ReactAiWidget();
            // The md5 is lower-cased before it becomes the widget id, so "ABC" and "abc" resolve
            // to the same cached folder.
            data.id = md5.toLowerCase();
            // Here the widget folder itself is the front Lua path and no back Lua path is passed,
            // unlike startGame.
            final String pathFrontLua = IxnoVanCache.getReactWidgetPath(data);
            // updateLuaGameInfo runs before doGameControl, so the path is registered and the AI
            // module download requested before startLua is called.
            updateLuaGameInfo(pathFrontLua);
            doGameControl(verMap, pathFrontLua, null);
        }
        // Reached with an empty md5 too, so JS gets success (true here, an empty map in startGame)
        // even though nothing was started.
        JsCallbackUtils.onSuccess(callback, true);
    }

    @JsApi(compatible = true)
    public void stop(JsCallback callback) {
        L.info(TAG, "stop");
        stopGameImpl(null, callback);
    }

    @JsApi(compatible = true)
    public void startGame(Object verMap, JsCallback callback) {
        String module = ReactParamsHelper.webSafelyParseString(verMap, "module", "");
        final String pluginName = getUuid();

        ChannelTypeHelper.isGameNow();

        String errMsg;
        if (!TextUtils.isEmpty(errMsg = LuaGameHelper.checkLuaStartable(verMap, callback, pluginName, mVideoStream))) {
            LuaAppType.LuaApmReporter.reportOpenFailure(errMsg, module, pluginName);
            JsCallbackUtils.onFailure(callback, -1, errMsg);
            return;
        }
        String md5 = ReactParamsHelper.webSafelyParseString(verMap, "md5", "");
        if (!StringUtils2.isEmpty(md5)) {
            ReactAiWidget data = new ReactAiWidget();
            data.id = md5.toLowerCase();
            final String path = IxnoVanCache.getReactWidgetPath(data);
            // The widget folder holds two scripts: with folder P, the front one is P/frontLua and
            // the back one P/backLua; only the front path is registered with the service.
            String pathFrontLua = path + "/frontLua";
            String pathBackLua = path + "/backLua";
            updateLuaGameInfo(pathFrontLua);
            doGameControl(verMap, pathFrontLua, pathBackLua);
        }
        JsCallbackUtils.onSuccess(callback, new HashMap<>());
    }

    @JsApi(compatible = true)
    public void stopGame(Object verMap, JsCallback callback) {
        L.info(TAG, "stopGame");
        stopGameImpl(verMap, callback);
    }

    /**
     * Shared by stop, which passes null for verMap, and stopGame. Fails with unSupportError for an
     * unsupported game category or code -1 without a stream; otherwise clears the front path if
     * Lua is running, reports close success, stops Lua, turns detection off and replies success,
     * even when the manager is null.
     */
    public void stopGameImpl(Object verMap, JsCallback callback) {
        final String module = ReactParamsHelper.webSafelyParseString(verMap, "module", "");
        L.info(TAG, "stopGameIpml: module:" + module);
        final String pluginName = getUuid();
        if (!LuaGameHelper.isGameCategorySupported()) {
            LuaAppType.LuaApmReporter.reportCloseFailure("stop lua gameid unSupportError", module, pluginName);
            ErrorHelper.unSupportError(callback);
            return;
        }
        if (mVideoStream == null) {
            LuaAppType.LuaApmReporter.reportCloseFailure("mVideoStream is null", module, pluginName);
            JsCallbackUtils.onFailure(callback, -1, "mVideoStream is null");
            return;
        }

        if (mLuaGameControlManager != null) {
            if (mLuaGameControlManager.isLuaStarted()) {
                updateLuaGameInfo(null);
            }
            LuaAppType.LuaApmReporter.reportCloseSuccess(module, pluginName);
            mLuaGameControlManager.stopLua(mVideoStream, getUuid());
        }
        stopDetect();
        JsCallbackUtils.onSuccess(callback, new HashMap<>());
    }

    private void stopDetect() {
        // Turns the ext face-gesture switch off, resets the face-gesture bean, then posts a
        // SwitchAIConfigForExt event through ArkUtils.send.
        ReactAISwitchManager.getInstance().setExtFaceGestureOpen(false);
        ReactAISwitchManager.getInstance().setFaceGestureBean(-1, -1, -1, 1);
        ArkUtils.send(new SwitchAIConfigForExt());
    }

    @JsApi(compatible = true)
    public void addNode(Object params, JsCallback callback) {
        final String pluginName = getUuid();
        String module = ReactParamsHelper.webSafelyParseString(params, "module", "");

        // Uses checkLuaStartState rather than checkLuaStartable; failures are reported and
        // returned with code -1 as in start.
        String errMsg = LuaGameHelper.checkLuaStartState(params, callback, pluginName, mVideoStream);
        if (!TextUtils.isEmpty(errMsg)) {
            LuaAppType.LuaApmReporter.reportOpenFailure(errMsg, module, pluginName);
            JsCallbackUtils.onFailure(callback, -1, errMsg);
            return;
        }
        String md5 = ReactParamsHelper.webSafelyParseString(params, "md5", "");
        L.info(TAG, "addNode md5=" + md5 + " module:" + module + " uuid:" + pluginName + "=>" + this);
        if (!StringUtils2.isEmpty(md5)) {
            ReactAiWidget data = new ReactAiWidget();
            data.id = md5.toLowerCase();
            // Unlike start, the whole widget folder goes to addNode2 and to the AI module
            // download, and updateLuaGameInfo is not called.
            final String path = IxnoVanCache.getReactWidgetPath(data);
            IRenbeRiaService service = ServiceManager.getInstance().getService(IRenbeRiaService.class);
            // The service lookup only gates the download: it is requested when the service is
            // registered and the path is non-empty.
            if (service != null) {
                if (mGameDetectManager != null && !TextUtils.isEmpty(path)) {
                    mGameDetectManager.downloadInitAiModule(path);
                }
            }
            if (mLuaGameControlManager != null) {
                mLuaGameControlManager.addNode2(params, callback, pluginName, module, path, mVideoStream);
            }
        } else {
            // An empty md5 fails here with a parameter error, whereas start and startGame reply
            // success in that case.
            ErrorHelper.paramError(callback, "not find md5");
        }
    }

    @JsApi(compatible = true)
    public void updateNode(Object params, JsCallback callback) {
        String luaId = ReactParamsHelper.webSafelyParseString(params, "id", "");
        L.info(TAG, "updateNode uuid=" + getUuid() + ",luaId=" + luaId + "=>" + this);
        // Only the id is validated here; no callback is invoked when the manager is null.
        if (TextUtils.isEmpty(luaId)) {
            ErrorHelper.paramError(callback);
            return;
        }
        if (mLuaGameControlManager != null) {
            mLuaGameControlManager.updateNode(params, callback, mVideoStream);
        }
    }

    @JsApi(compatible = true)
    public void removeNode(Object params, JsCallback callback) {
        String luaId = ReactParamsHelper.webSafelyParseString(params, "id", "");
        String module = ReactParamsHelper.webSafelyParseString(params, "module", "");
        final String pluginName = getUuid();
        L.info(TAG, "removeNode uuid=" + pluginName + ",luaId=" + luaId + "=>" + this);
        if (TextUtils.isEmpty(luaId)) {
            LuaAppType.LuaApmReporter.reportCloseFailure("removeNode luaId isEmpty", module, pluginName);
            ErrorHelper.paramError(callback);
            return;
        }
        if (mVideoStream == null) {
            LuaAppType.LuaApmReporter.reportCloseFailure("mVideoStream is null", module, pluginName);
            JsCallbackUtils.onFailure(callback, -1, "mVideoStream is null");
            return;
        }
        // Checks run in order: empty id, then missing stream, each reported as a close failure
        // before replying.
        if (mLuaGameControlManager != null) {
            LuaAppType.LuaApmReporter.reportCloseSuccess(module, pluginName);
            mLuaGameControlManager.removeNode2(pluginName, luaId, mVideoStream);
            // Posts SwitchAIConfigForExt after removing the node, but unlike stopGameImpl it
            // neither resets the face-gesture switches nor clears the front Lua path.
            ArkUtils.send(new SwitchAIConfigForExt());
        }
        // Success is sent even when the manager is null and nothing was removed.
        JsCallbackUtils.onSuccess(callback, new HashMap<>());
    }

    /**
     * backLuaPath is null when called from start and P/backLua when called from startGame.
     */
    private void doGameControl(Object verMap, String frontLuaPath, String backLuaPath) {
        if (mLuaGameControlManager != null) {
            mLuaGameControlManager.startLua(verMap, frontLuaPath, backLuaPath, mVideoStream, getUuid());
        }
    }


    /**
     * Inner class so it can read getUuid and dispatch events on the enclosing module; initialize
     * hands one instance to LuaGameControlManager.
     */
    public class LuaEventListener implements GameListener, BkLuaCallback {
        @Override
        public void onEventCall(String uniqueId, String eventResult, int code) {
            // The code argument is dropped; events take the same path as onLuaActionCallback.
            onLuaActionCallback(uniqueId, eventResult);
        }

        @Override
        public void onLuaActionCallback(String id, String eventResult) {
            // map the native lua group names to this module's lua ids
            if ("LinkStreamProcess".equals(id)) {
                id = getUuid() + "backLua";
            } else if ("ai_game_group".equals(id)) {
                id = getUuid() + "frontLua";
            }
            // With uuid u1, "LinkStreamProcess" has become "u1backLua" and "ai_game_group"
            // "u1frontLua", while other ids pass unchanged; a parseConsumer result of 1 stops the
            // event here, and any other value lets it reach JS as onCommand with id and
            // eventResult.
            int consume = LuaEventHelper.getInstance().parseConsumer(id, eventResult);
            if (consume == 1) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            map.put("eventResult", eventResult);
            TalnoToGameModule.this.dispatchEvent("onCommand", map);
        }

        @Override
        public void onLuaError(String errKey, String errMsg) {
            // The 3000 ms toast appears only when ArkValue.gIsSnapshot is set; the error is
            // reported in every case.
            if (ArkValue.gIsSnapshot) {
                ArkToast.show(errKey + " : " + errMsg, 3 * 1000);
            }
            LuaAppType.LuaApmReporter.reportLuaError(errKey, errMsg);
        }
    }

}
