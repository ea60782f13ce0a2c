package com.dallevex.live.sollavo.api;

import com.dallevex.live.sollavo.api.data.LuaInfo;

import java.util.Map;

/**
 * The Lua nodes on the stream and the running Lua game's state (LuaGameManager holds them).
 */
public interface ILuaGameApi {
    void addNode(LuaInfo info);

    void removeNode(String luaId);

    Map<String, LuaInfo> getNodes();

    boolean hasNode();

    boolean hasPreNode();

    boolean hasPostNode();

    String getCurrentLuaGameEffectPath();

    String getCurrentLuaGameUuid();

    void setLuaGameInfo(String path, String uuid);

    boolean isRunningLuaGame();

    boolean isMultiGameScenes();

    boolean isSingleGameScenes();

    void onLuaGameScenes(int gameScenes);

    void onLuaGameStatus(boolean isStart);
}
