package com.dallevex.live.talnoto.impl;

import android.graphics.Point;

import com.duowan.auk.util.L;
import com.dallevex.live.PkStatusHelper;
import com.dallevex.live.interact.game.api.IGameRemoteCMDCallback;
import com.dallevex.live.interact.game.api.IRequestCallback;
import com.dallevex.live.interact.game.api.bean.InteractGameMember;
import com.dallevex.live.sollavo.api.IGameLiveApi;
import com.dallevex.mint.quatebex.api.QuateBexConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live room's side of the React games while a live room runs (ReactService creates it in
 * initExtLiveManager and drops it when the live ends): it passes events between native code and RN,
 * keeps the stream layout, the interactive game's state and the mirror settings of the Lua games.
 */
public class GameLiveApi implements IGameLiveApi {

    private static final String TAG = "GameLiveApi";

    /** The games running now, by luaId. */
    private final Map<String, Integer> mGameStates = new ConcurrentHashMap<>();
    private final Map<String, NativeSendEvent> mNativeSendEvents = new ConcurrentHashMap<>();
    private final List<RNSendEvent> mRNSendEvents = new CopyOnWriteArrayList<>();
    private final List<IGameRemoteCMDCallback> mRemoteCMDCallbacks = new CopyOnWriteArrayList<>();
    private final List<StreamLayoutInfoChange> mStreamLayoutCallbacks = new CopyOnWriteArrayList<>();
    /** luaId -> whether the mirror is locked on (true) or off (false) by that game. */
    private final Map<String, Boolean> mMirrorLocks = new ConcurrentHashMap<>();

    private volatile Point mOutputSize = new Point();
    private volatile List<Map<String, Object>> mSytaToRectList = new ArrayList<>();

    private static String key(String uuid, String eventName) {
        return uuid + "#" + eventName;
    }

    @Override
    public void sendRNEvent(String uuid, String eventName, String jobName, Map<String, String> params) {
        L.info(TAG, "sendRNEvent " + uuid + " " + eventName + " " + jobName);
        for (RNSendEvent callback : mRNSendEvents) {
            callback.onReceiveRNEvent(uuid, eventName, jobName, params);
        }
    }

    /**
     * Answers the native listener of uuid and eventName; it gets (eventName, busiName, jobKey,
     * success, code, msg).
     */
    @Override
    public void sendEvent2RN(String uuid, String eventName, String busiName, String jobKey, boolean success, int code,
                             String msg) {
        NativeSendEvent callback = mNativeSendEvents.get(key(uuid, eventName));
        if (callback == null) {
            L.info(TAG, "sendEvent2RN no listener " + uuid + " " + eventName);
            return;
        }
        callback.onReceiveNativeEvent(eventName, busiName, jobKey, success, code, msg);
    }

    @Override
    public void addNativeSendEventCallback(String uuid, String eventName, NativeSendEvent callback) {
        if (callback != null) {
            mNativeSendEvents.put(key(uuid, eventName), callback);
        }
    }

    @Override
    public void removeNativeSendEventCallback(String uuid, String eventName) {
        mNativeSendEvents.remove(key(uuid, eventName));
    }

    @Override
    public void addRNEventCallback(RNSendEvent callback) {
        if (callback != null && !mRNSendEvents.contains(callback)) {
            mRNSendEvents.add(callback);
        }
    }

    @Override
    public void removeRNEventCallback(RNSendEvent callback) {
        mRNSendEvents.remove(callback);
    }

    @Override
    public void addRemoteCMDCallback(IGameRemoteCMDCallback callback) {
        if (callback != null && !mRemoteCMDCallbacks.contains(callback)) {
            mRemoteCMDCallbacks.add(callback);
        }
    }

    @Override
    public void removeRemoteCMDCallback(IGameRemoteCMDCallback callback) {
        mRemoteCMDCallbacks.remove(callback);
    }

    @Override
    public void addStreamLayoutInfoChangeCallback(StreamLayoutInfoChange callback) {
        if (callback != null && !mStreamLayoutCallbacks.contains(callback)) {
            mStreamLayoutCallbacks.add(callback);
        }
    }

    @Override
    public void removeStreamLayoutInfoChangeCallback(StreamLayoutInfoChange callback) {
        mStreamLayoutCallbacks.remove(callback);
    }

    @Override
    public void onStreamLayoutInfoChange(Point outputSize, List<Map<String, Object>> sytaToRectList) {
        mOutputSize = outputSize != null ? outputSize : new Point();
        mSytaToRectList = sytaToRectList != null ? sytaToRectList : new ArrayList<Map<String, Object>>();
        for (StreamLayoutInfoChange callback : mStreamLayoutCallbacks) {
            callback.onLayoutInfoChange(mOutputSize, mSytaToRectList);
        }
    }

    @Override
    public Point getOutputSize() {
        return mOutputSize;
    }

    @Override
    public List<Map<String, Object>> getSytaToRectList() {
        return mSytaToRectList;
    }

    /**
     * Keeps the state of the game luaId: 2 while it runs, 3 once it stopped (then it is dropped).
     */
    @Override
    public void onInteractGameState(int state, String luaId) {
        L.info(TAG, "onInteractGameState " + state + " " + luaId);
        if (luaId == null) {
            return;
        }
        if (state == 2) {
            mGameStates.put(luaId, state);
        } else {
            mGameStates.remove(luaId);
        }
    }

    @Override
    public void onGameAction(int action) {
        for (IGameRemoteCMDCallback callback : mRemoteCMDCallbacks) {
            callback.onGameAction(action);
        }
    }

    @Override
    public void onGameCommand(String data) {
        for (IGameRemoteCMDCallback callback : mRemoteCMDCallbacks) {
            callback.onGameCommandMsg(data);
        }
    }

    /**
     * The room keeps no interactive-game members of its own here; the message is refused at once.
     */
    @Override
    public void sendInteractGameMsg(List<String> uids, String msg, IRequestCallback callback) {
        L.info(TAG, "sendInteractGameMsg without an interactive game in the room");
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public List<InteractGameMember> getInteractGameMembers() {
        return new ArrayList<>();
    }

    @Override
    public List<InteractGameMember> getInteractGamingMembers() {
        return new ArrayList<>();
    }

    /** A Lua game may begin while no other one runs. */
    @Override
    public boolean canBeginLuaGame() {
        return mGameStates.isEmpty();
    }

    @Override
    public boolean hasOtherGameRunning(int gameScenes) {
        return !mGameStates.isEmpty();
    }

    @Override
    public boolean isPkStart() {
        return PkStatusHelper.instance.isPkStarted();
    }

    @Override
    public boolean isLockMirror() {
        return !mMirrorLocks.isEmpty();
    }

    /**
     * needActivate: the game luaId takes the mirror over and sets it to activate; else it lets it go.
     */
    @Override
    public void setMirrorValue(String luaId, boolean needActivate, boolean activate) {
        if (luaId == null) {
            return;
        }
        if (needActivate) {
            mMirrorLocks.put(luaId, activate);
        } else {
            mMirrorLocks.remove(luaId);
        }
    }

    @Override
    public QuateBexConfig getQuateBexConfig() {
        return beauty.QuateBexConfigFactory.createQuateBexConfig();
    }
}
