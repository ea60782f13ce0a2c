/*
 * Runs a mini game's Lua scripts and effect nodes on a live video stream. startLua drives a
 * foreground script through handleGameControl commands and hands a background script to the React
 * layer with sendRNEvent, registering this object so pushes from it reach the listener. addNode2,
 * updateNode and removeNode2 manage extra pre-BK nodes whose ids are kept in nodeIds and mirrored
 * in the game service's node registry. sendCommand sends a command to a tracked node, or else to
 * whichever scripts startLua found. Lifecycle: construct (state 1), startLua, commands, stopLua or
 * reset, then release (state 0).
 */
package app.lua;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.ciku.apm.util.MemoryUtils;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.rn.utils.ZSReactConvertHelper;
import com.dallevex.live.sollavo.api.IGameLiveApi;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.sollavo.api.data.LuaInfo;
import com.dallevex.live.sollavo.module.TalnoToGameModule;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.filter.api.beatuty.config.BKNodeConfig;
import com.dallevex.mint.filter.api.beatuty.game.GameControlData;
import com.dallevex.mtp.utils.FP;
import app.anchor.AnchorLinkConfig;
import app.core.LiveConfigManager;
import app.lua2.LuaAppType;
import renberia.LuaGameHelper;
import util.SafeLists;
import util.SafeMaps;
import util2.FileUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小游戏控制处理类
 *
 */
public class LuaGameControlManager implements IGameLiveApi.NativeSendEvent {

    /**
     * Ids of nodes added by addNode2, created lazily on the first add and emptied, not nulled, by
     * removeAllNodes; hasNodes, updateNode and sendCommand test ids against it.
     */
    public List<String> nodeIds;
    /**
     * Receives foreground script events (passed as setListener data and to addPreBkNode) and
     * background pushes via onReceiveNativeEvent; release nulls it, after which background pushes
     * are dropped.
     */
    public TalnoToGameModule.LuaEventListener listener;
    /**
     * Set by startLua from whether the script file exists and cleared at the end of stopLua;
     * decides which scripts stopLua tears down and which ones sendCommand addresses.
     */
    public boolean hasFrontLua = false;
    public boolean hasBackLua = false;
    /**
     * 是否启动了lua脚本
     */
    public boolean livePreviewMode;

    /**
     * Only stores the listener and reports state 1 for luaId; the id is not kept, so callers must
     * pass the same luaId to later calls, since node ids such as luaId + "frontLua" are rebuilt
     * from it.
     */
    public LuaGameControlManager(TalnoToGameModule.LuaEventListener listener, String luaId) {
        this.listener = listener;
        int state = 1;
        //初始化
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.getLiveReactApi() != null) {
            reactService.getLiveReactApi().onInteractGameState(state, luaId);
        }
        L.info("GameControlManager", "new LuaGameControlManager uuid " + luaId+"->"+this);
    }

    public void startLua(Object params, String frontLuaPath, String backLuaPath, VideoStreamCore videoStream, String luaId) {
        // Existence of each file picks the branches below; if neither exists the script is still
        // marked running and state 2 is still reported, but an open failure is reported instead of
        // memory.
        hasFrontLua = FileUtils2.fileExists(frontLuaPath);
        hasBackLua = FileUtils2.fileExists(backLuaPath);
        L.info("GameControlManager", "startLua " + "hasFrontLua=" + (hasFrontLua ? frontLuaPath : "false") + ",hasBackLua=" + (hasBackLua ? backLuaPath : "false"));
        L.info("GameControlManager", "startLua " + params);
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        // Baseline for the delayed memory delta; stays 0 when the React service is absent.
        long memoryBase = 0;
        if (reactService != null) {
            memoryBase = reactService.getMemoryData().getAppTotalMemory();
        }
        String module = ReactParamsHelper.webSafelyParseString(params, "module", "");
        // Built up front but used only on the failure path at the end, when both files are
        // missing.
        String failReason = "startLua hasFrontLua=" + (hasFrontLua ? frontLuaPath : "false") + ",hasBackLua=" + (hasBackLua ? backLuaPath : "false");

        // May be null or empty, in which case no setScriptInitialParam commands are queued.
        Map<String, Object> tempParamMap = ReactParamsHelper.webSafelyParseStringKeyMap(params, "params", null);
        IRenbeRiaService iGameService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if(hasFrontLua) {
            if (iGameService != null) {
                // Front node id is luaId plus "frontLua", e.g. "g1" gives "g1frontLua"; stopLua
                // rebuilds the same string to remove it, so both suffixes must stay in step.
                String nodeId = luaId + "frontLua";
                LuaInfo nodeInfo = new LuaInfo(2, nodeId, frontLuaPath, 0);
                iGameService.getLuaGameApi().addNode(nodeInfo);
            }
            // 前景
            List<GameControlData> dataList = new ArrayList<>();
            // Commands go to the stream in list order: loadGame, then setListener, then one
            // setScriptInitialParam per params entry.
            SafeLists.add(dataList, new GameControlData("loadGame", frontLuaPath));
            SafeLists.add(dataList, new GameControlData("setListener", listener));
            // 设置参数
            if (!FP.isMapEmpty(tempParamMap)) {
                for (Map.Entry<String, Object> entry : SafeMaps.entrySet(tempParamMap)) {
                    SafeLists.add(dataList, new GameControlData("setScriptInitialParam", entry.getKey(), entry.getValue()));
                }
            }
            for (GameControlData data : dataList) {
                videoStream.handleGameControl(data);
            }
        }

        // Marks running even when no script file exists, so isLuaStarted turns true on the failure
        // path too.
        setLuaRunning(true,params);

        if (reactService != null && reactService.getLiveReactApi() != null) {
            IGameLiveApi liveApi = reactService.getLiveReactApi();
            // Changes mirroring only if params carries a setMirror key.
            applyMirror(luaId, params, videoStream, liveApi);
            if (hasBackLua) {
                HashMap<String, String> luaForwardingParams = new HashMap<>();
                SafeMaps.put(luaForwardingParams, "luaPath", backLuaPath);
                // The forwarding map holds only strings, so the boolean is sent as "true" or
                // "false", defaulting to "false".
                SafeMaps.put(luaForwardingParams, "autoReloadPath", Boolean.toString(ReactParamsHelper.webSafelyParseBoolean(params, "autoReloadPath", false)));
                Map<String, Object> paramMap = ReactParamsHelper.webSafelyParseStringKeyMap(params, "params", null);
                // Any exception while converting params is logged and start_lua is still sent,
                // just without startParams.
                try {
                    if (!paramMap.isEmpty()) {
                        // The whole params object is converted and its "params" sub-object is
                        // forwarded as a JSON string.
                        JSONObject source = ZSReactConvertHelper.mapToJsonObject(ReactParamsHelper.toMap(params));
                        if (source != null) {
                            JSONObject valueMap = source.getJSONObject("params");
                            SafeMaps.put(luaForwardingParams, "startParams", valueMap.toString());
                        }
                    }
                } catch (Exception e) {
                    L.error(Log.getStackTraceString(e));
                }
                if (iGameService != null) {
                    String nodeId = luaId + "backLua";
                    // Background node is registered with flag 4 under luaId plus "backLua", the id
                    // stopLua removes.
                    LuaInfo nodeInfo = new LuaInfo(4, nodeId, backLuaPath, 0);
                    iGameService.getLuaGameApi().addNode(nodeInfo);
                }

                // Registered before start_lua is sent; stopLua removes it using the same luaId and
                // event name.
                liveApi.addNativeSendEventCallback(luaId, "push_command_to_rn", this);
                liveApi.sendRNEvent(luaId, "start_lua", "", luaForwardingParams);
            }
            // RNGame直播管理中的游戏直播中
            liveApi.onInteractGameState(2, luaId);
        }
        // Success is reported 800 ms later with a memory delta; failure is reported at once.
        if (hasFrontLua || hasBackLua) {
            reportMemoryDelayed(memoryBase, frontLuaPath, backLuaPath, module, luaId);
        } else {
            LuaAppType.LuaApmReporter.reportOpenFailure(failReason, module, luaId);

        }
    }

    /**
     * Posts to the main handler and after 800 ms reports current total memory minus memoryBase,
     * e.g. base 300000 and current 312000 report 12000; if the React service is missing at that
     * moment the delta stays 0. addNode2 also uses it, passing the effect path as frontLuaPath and
     * "" as backLuaPath.
     */
    public final void reportMemoryDelayed(final long memoryBase, final String frontLuaPath, final String backLuaPath, final String module, final String luaId) {
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long delta = 0;
                IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
                if (reactService != null) {
                    long memoryCurrent = reactService.getMemoryData().getAppTotalMemory();
                    delta = memoryCurrent - memoryBase;
                }
                LuaAppType.LuaApmReporter.reportOpenSuccess(frontLuaPath, backLuaPath, module, luaId, delta);
            }
        }, 800);
    }


    /**
     * Foreground teardown runs only while the script is marked running; background teardown, state
     * 3, mirror reset, flag reset and node removal run regardless.
     */
    public void stopLua(VideoStreamCore videoStream, String luaId) {
        IRenbeRiaService iGameService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (isLuaStarted()) {
            if (hasFrontLua) {
                videoStream.handleGameControl(new GameControlData("removeGame"));
                if (iGameService != null) {
                    String frontNodeId = luaId + "frontLua";
                    iGameService.getLuaGameApi().removeNode(frontNodeId);
                }
            }
            // Notifies LuaGameHelper with null params on stop.
            setLuaRunning(false, null);
        }
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.getLiveReactApi() != null) {
            if (hasBackLua) {
                // stop_lua is sent before the callback is removed, so this object stays registered
                // until the stop request has gone out.
                reactService.getLiveReactApi().sendRNEvent(luaId, "stop_lua", "", null);
                reactService.getLiveReactApi().removeNativeSendEventCallback(luaId,
                        "push_command_to_rn");
                if (iGameService != null) {
                    String backNodeId = luaId + "backLua";
                    iGameService.getLuaGameApi().removeNode(backNodeId);
                }
            }
            // RNGame直播管理中的游戏直播结束
            reactService.getLiveReactApi().onInteractGameState(3,luaId);
            reactService.getLiveReactApi().setMirrorValue(luaId, false, false);
        }
        // Flags are cleared only after the branches above have used them to decide what to tear
        // down.
        hasFrontLua = false;
        hasBackLua = false;
        // Also clears every node added by addNode2, so a stop removes effect nodes as well as
        // scripts.
        removeAllNodes(videoStream);

    }

    public boolean isLuaStarted() {
        return livePreviewMode;
    }

    /**
     * Only drops the listener and reports state 0; it leaves the stream and nodes alone, so
     * stopLua or reset must run first to tear them down.
     */
    public void release(String luaId) {

        listener = null;

        int state = 0;
        //去初始化
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.getLiveReactApi() != null) {
            reactService.getLiveReactApi().onInteractGameState(state, luaId);
        }
    }

    /**
     * Adds an effect node to the stream, tracks its generated id, registers it with the game
     * service and returns the id to the caller under "id".
     */
    public void addNode2(Object params, JsCallback callback, String luaId, String module, String effectPath, VideoStreamCore videoStream) {
        L.info("GameControlManager", "addNode params = " + params);

        // Defaults to 2; only 2 and 4 are accepted, the same flags startLua uses for its front and
        // back nodes, and any other value fails both the callback and an open-failure report.
        int nodeFlag = ReactParamsHelper.webSafelyParseInt(params, "nodeFlag", 2);
        if (nodeFlag != 2 && nodeFlag != 4) {
            String reason = "not support nodeFlg=" + nodeFlag;
            LuaAppType.LuaApmReporter.reportOpenFailure(reason, module, luaId);
            ErrorHelper.paramError(callback, reason);
            return;
        }
        long memoryBase = 0;
        boolean needOutPushUpdate = false;
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            memoryBase = reactService.getMemoryData().getAppTotalMemory();
        }
        if(reactService != null){
            // True when a PK is running or anchor link matching is open; copied into the node
            // config.
            needOutPushUpdate = reactService.getLiveReactApi()!=null && (reactService.getLiveReactApi().isPkStart() || AnchorLinkConfig.getMatchOpen());
            L.info("GameControlManager", "addNode needOutPushUpdate = " + needOutPushUpdate);
        }
        // Ids look like luaId + "_" + counter, e.g. "g1_5"; callers pass this id back to
        // removeNode2, updateNode and sendCommand.
        String id = luaId + "_" + LuaEventHelper.getInstance().nextId();
        int zOrder = ReactParamsHelper.webSafelyParseInt(params, "zOrder", 0);
        Map<String, Object> nodeInitParams = ReactParamsHelper.webSafelyParseMap(params, "nodeInitParams", null);
        // Stays "" when nodeInitParams is missing or its conversion returns null.
        String startParams = "";
        if (nodeInitParams != null) {
            JSONObject jsonObject = ZSReactConvertHelper.mapToJsonObject(nodeInitParams);
            if (jsonObject != null) {
                startParams = jsonObject.toString();
            }
        }
        // Width takes the configured long side and height the short side.
        int w = LiveConfigManager.getInstance().getLongSide();
        int h = LiveConfigManager.getInstance().getShortSide();
        BKNodeConfig config = new BKNodeConfig(nodeFlag, id, effectPath, w, h, startParams);
        config.needOutPushUpdate = needOutPushUpdate;
        L.info("GameControlManager", "addNode id:" + id + "startParams:" + startParams+",w="+w+",h="+h);
        config.zOrder = zOrder;
        // The node is added to the stream before its id is tracked and registered.
        videoStream.addPreBkNode(config, listener);
        if (nodeIds == null) {
            nodeIds = new ArrayList<>(2);
        }
        SafeLists.add(nodeIds, id);
        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (renbeRiaService != null && renbeRiaService.getLuaGameApi() != null) {
            LuaInfo luaInfo = new LuaInfo(nodeFlag, id, effectPath, zOrder);
            renbeRiaService.getLuaGameApi().addNode(luaInfo);
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        JsCallbackUtils.onSuccess(callback, map);
        reportMemoryDelayed(memoryBase, effectPath, "", module, luaId);
    }


    /**
     * Each tracked id is removed from both the stream and the registry, then the list is emptied
     * but kept for reuse.
     */
    public void removeAllNodes(VideoStreamCore videoStream) {
        if (nodeIds != null && nodeIds.size() > 0) {
            for (String id : nodeIds) {
                videoStream.removePreBkNode(id);
                IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
                if (renbeRiaService != null && renbeRiaService.getLuaGameApi() != null) {
                    renbeRiaService.getLuaGameApi().removeNode(id);
                }
            }
            nodeIds.clear();
        }
    }

    /**
     * Removes from the stream and registry even if the id was never tracked, and resets mirroring
     * for luaId on every call.
     */
    public void removeNode2(String luaId, String id, VideoStreamCore videoStream) {
        videoStream.removePreBkNode(id);
        if (nodeIds != null) {
            SafeLists.remove(nodeIds, id);
        }
        // RNGame直播管理中的抠图活动结束
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.getLiveReactApi() != null) {
            reactService.getLiveReactApi().setMirrorValue(luaId, false, false);
        }
        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (renbeRiaService != null && renbeRiaService.getLuaGameApi() != null) {
            renbeRiaService.getLuaGameApi().removeNode(id);
        }
    }


    /**
     * The callback is not answered here.
     */
    public void setMirror(Object params, JsCallback callback, String luaId, VideoStreamCore videoStream) {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.getLiveReactApi() != null) {
            applyMirror(luaId, params, videoStream, reactService.getLiveReactApi());
        }
    }

    /**
     * Acts only when params has a setMirror key and a stream exists: true calls updateMirror(2),
     * false calls updateMirror(0), then the value is recorded for luaId.
     */
    public void applyMirror(String luaId, Object params, VideoStreamCore videoStream,
                             IGameLiveApi liveApi) {
        if (ReactParamsHelper.webSafelyParseHasKey(params, "setMirror") && videoStream != null) {
            boolean setMirror = ReactParamsHelper.webSafelyParseBoolean(params, "setMirror", false);
            L.info("GameControlManager", "startLua setMirror=" + setMirror);
            videoStream.updateMirror(setMirror ? 2 : 0);
            liveApi.setMirrorValue(luaId, true, setMirror);
        }
    }

    /**
     * Sends new node data to the stream for a tracked node id and answers the callback with
     * success or an error code.
     */
    public void updateNode(Object params, JsCallback callback, VideoStreamCore videoStream) {
        if (videoStream == null) {
            JsCallbackUtils.onFailure(callback, -1, "mVideoStream is null");
            L.error("GameControlManager", "mVideoStream is null");
            return;
        }
        // Proceeds if the script is running or any node is tracked; otherwise fails with -102.
        if (!isLuaStarted() && !hasNodes()) {
            JsCallbackUtils.onFailure(callback, -102, "lua脚本未启动");
            L.error("GameControlManager", "isLuaStart false ,fail!!!");
            return;
        }
        String result = "";
        String id = ReactParamsHelper.webSafelyParseString(params, "id", "");
        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        int type = -1;
        String effectPath = "";
        if (renbeRiaService != null && renbeRiaService.getLuaGameApi() != null) {
            // Type and effect path come from the registry and stay -1 and "" if the id is not
            // registered there.
            LuaInfo luaInfo = SafeMaps.get(renbeRiaService.getLuaGameApi().getNodes(), id, null);
            if (luaInfo != null) {
                type = luaInfo.type;
                effectPath = luaInfo.effectPath;
            }
        }
        Map<String, Object> nodeInfo = ReactParamsHelper.webSafelyParseMap(params, "nodeInfo", null);
        if (nodeInfo != null) {
            JSONObject jsonObject = ZSReactConvertHelper.mapToJsonObject(nodeInfo);
            if (jsonObject != null) {
                result = jsonObject.toString();
            }
        }
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        boolean needOutPushUpdate = false;
        if(reactService != null ) {
            needOutPushUpdate = reactService.getLiveReactApi() != null && (reactService.getLiveReactApi().isPkStart() || AnchorLinkConfig.getMatchOpen());
            L.info("GameControlManager", "needOutPushUpdate = " + needOutPushUpdate);
        }
        BKNodeConfig config = new BKNodeConfig(type, id, effectPath, result);
        config.needOutPushUpdate = needOutPushUpdate;

        // Applied only when the id is non-empty and in nodeIds; an id known only to the registry
        // still fails.
        if (!TextUtils.isEmpty(id) && SafeLists.contains(nodeIds, id)) {
            videoStream.updateBkNode(config);
            JsCallbackUtils.onSuccess(callback, new HashMap<>());
        } else {
            JsCallbackUtils.onFailure(callback, -1, "lua node not found");
            L.error("GameControlManager", "lua node not found ,fail!!!");
        }
    }

    public boolean hasNodes() {
        return nodeIds != null && nodeIds.size() > 0;
    }

    /**
     * Sends a JSON command: only to the node when the id is tracked, otherwise to the scripts
     * startLua found.
     */
    public void sendCommand(String luaId, Object params, JsCallback callback, VideoStreamCore videoStream) {
        if (videoStream == null) {
            JsCallbackUtils.onFailure(callback, -1, "mVideoStream is null");
            L.error("GameControlManager", "mVideoStream is null");
            return;
        }
        if (!isLuaStarted() && !hasNodes()) {
            JsCallbackUtils.onFailure(callback, -102, "lua脚本未启动");
            L.error("GameControlManager", "isLuaStart false ,fail!!!");
            return;
        }
        String result = "";
        // The whole params map, including its id key, is serialised as the command; non-map params
        // leave result empty and end in paramError.
        if (params instanceof Map) {
            JSONObject jsonObject = ZSReactConvertHelper.mapToJsonObject((Map<String, Object>) params);
            result = jsonObject.toString();
        }
        if (TextUtils.isEmpty(result)) {
            ErrorHelper.paramError(callback);
            return;
        }
        String id = ReactParamsHelper.webSafelyParseString(params, "id", "");
        // A tracked id sends the command to that node alone; any other id, or none, sends it to
        // the scripts instead.
        if (!TextUtils.isEmpty(id) && nodeIds != null && SafeLists.contains(nodeIds, id)) {
            videoStream.pushCommand(id, result);
            JsCallbackUtils.onSuccess(callback, true);
        } else {
            if (hasFrontLua) {
                // 前景
                GameControlData data = new GameControlData("pushCommand");
                data.dataValue = result;
                videoStream.handleGameControl(data);
            }
            IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
            if (hasBackLua && reactService != null && reactService.getLiveReactApi() != null) {
                HashMap<String, String> forwardingParams = new HashMap<>();
                SafeMaps.put(forwardingParams, "push_command_to_lua", result);
                reactService.getLiveReactApi().
                        sendRNEvent(luaId, "push_command_to_lua",
                                "", forwardingParams);
            }
            // Reported as success even when neither script flag is set and nothing was sent.
            JsCallbackUtils.onSuccess(callback, true);
        }
    }


    /**
     * Passes background pushes to the listener as extId, errorContent and errorCode; nothing is
     * forwarded once release has cleared the listener.
     */
    @Override
    public void onReceiveNativeEvent(String appId, String eventName, String extId, boolean success,
            int errorCode, String errorContent) {
        // 将后台lua推送的事件转发给监听者
        if (listener != null && "push_command_to_rn".equals(appId)) {
            listener.onEventCall(extId, errorContent, errorCode);
        }
    }


    /**
     * The only writer of livePreviewMode; also reports the new status and params to LuaGameHelper.
     */
    public final void setLuaRunning(boolean running, Object params) {
        livePreviewMode = running;

        LuaGameHelper.notifyLuaGameStatus(running, params);
    }

    /**
     * Removes all tracked nodes and clears mirroring, but leaves the script flags and running
     * state untouched, unlike stopLua.
     */
    public void reset(String luaId,VideoStreamCore videoStream) {
        removeAllNodes(videoStream);
        // RNGame直播管理中的抠图活动结束
        boolean needActivate = false;
        boolean mActivate = false;
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null && reactService.getLiveReactApi() != null) {
            reactService.getLiveReactApi().
                    setMirrorValue(luaId, needActivate, mActivate);
        }
    }

}
