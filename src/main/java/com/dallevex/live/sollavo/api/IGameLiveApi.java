package com.dallevex.live.sollavo.api;

import android.graphics.Point;

import com.dallevex.live.interact.game.api.IGameRemoteCMDCallback;
import com.dallevex.live.interact.game.api.IRequestCallback;
import com.dallevex.live.interact.game.api.bean.InteractGameMember;
import com.dallevex.mint.quatebex.api.QuateBexConfig;

import java.util.List;
import java.util.Map;

/**
 * The live room's side of the React / mini-app games (IReactService.getLiveReactApi()): events
 * between native code and RN, the interactive game's state, members and commands, the stream
 * layout and the mirror.
 */
public interface IGameLiveApi {

    /** An event that RN answers to native code (registered per app id and event name). */
    interface NativeSendEvent {
        void onReceiveNativeEvent(String appId, String eventName, String extId, boolean success, int errorCode,
                                  String errorContent);
    }

    /** An event that RN sends to native code. */
    interface RNSendEvent {
        void onReceiveRNEvent(String uuid, String eventName, String jobName, Map<String, String> extra);
    }

    /** The output size and the link-mic rectangles, each time the stream layout changes. */
    interface StreamLayoutInfoChange {
        void onLayoutInfoChange(Point outputSize, List<Map<String, Object>> sytaToRectList);
    }

    void sendRNEvent(String uuid, String eventName, String jobName, Map<String, String> params);

    void sendEvent2RN(String uuid, String eventName, String busiName, String jobKey, boolean success, int code,
                      String msg);

    void addNativeSendEventCallback(String uuid, String eventName, NativeSendEvent callback);

    void removeNativeSendEventCallback(String uuid, String eventName);

    void addRNEventCallback(RNSendEvent callback);

    void removeRNEventCallback(RNSendEvent callback);

    void addRemoteCMDCallback(IGameRemoteCMDCallback callback);

    void removeRemoteCMDCallback(IGameRemoteCMDCallback callback);

    void addStreamLayoutInfoChangeCallback(StreamLayoutInfoChange callback);

    void removeStreamLayoutInfoChangeCallback(StreamLayoutInfoChange callback);

    void onStreamLayoutInfoChange(Point outputSize, List<Map<String, Object>> sytaToRectList);

    Point getOutputSize();

    List<Map<String, Object>> getSytaToRectList();

    void onInteractGameState(int state, String luaId);

    void onGameAction(int action);

    void onGameCommand(String data);

    void sendInteractGameMsg(List<String> uids, String msg, IRequestCallback callback);

    List<InteractGameMember> getInteractGameMembers();

    List<InteractGameMember> getInteractGamingMembers();

    boolean canBeginLuaGame();

    boolean hasOtherGameRunning(int gameScenes);

    boolean isPkStart();

    boolean isLockMirror();

    void setMirrorValue(String luaId, boolean needActivate, boolean activate);

    /** The face detection that a mini-game's AI module asks the live stream for. */
    QuateBexConfig getQuateBexConfig();
}
