/*
 * Tracks the state of a running Lua game: a lazily created concurrent map of LuaInfo nodes keyed
 * by luaId, a running flag, a scene mode, and an effect path with its uuid. All of these sit in
 * volatile fields that the callbacks write and the query methods read. The scene queries report a
 * mode only while the running flag is set. destroy clears only the running flag and the scene
 * mode, and leaves nodes, path and uuid in place.
 */
package com.dallevex.live.talnoto.lua;

import android.text.TextUtils;

import com.dallevex.live.sollavo.api.ILuaGameApi;
import com.dallevex.live.sollavo.api.data.LuaInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LuaGameManager implements ILuaGameApi {

    /**
     * Null until the first addNode, so getNodes can return null and every reader checks for null
     * first.
     */
    private volatile Map<String, LuaInfo> mLuaInfoMap;
    private volatile int mGameScenes = 0;
    private volatile String mPath = null;
    private volatile boolean isRunningLuaGame;
    private volatile String mUuid = "";

    @Override
    public void addNode(LuaInfo info) {
        // Double-checked locking: the volatile field lets threads that skip the lock still see a
        // fully built map, and the inner check stops two racing callers from each creating a map.
        if (mLuaInfoMap == null) {
            synchronized (this) {
                if (mLuaInfoMap == null) {
                    mLuaInfoMap = new ConcurrentHashMap<>(2);
                }
            }
        }
        // Null infos and null ids are dropped, and a repeated luaId replaces the earlier entry.
        if (info != null && info.luaId != null) {
            mLuaInfoMap.put(info.luaId, info);
        }
    }

    public void destroy() {
        isRunningLuaGame = false;
        mGameScenes = 0;
    }

    @Override
    public String getCurrentLuaGameEffectPath() {
        return mPath;
    }

    @Override
    public String getCurrentLuaGameUuid() {
        return mUuid;
    }

    @Override
    public Map<String, LuaInfo> getNodes() {
        return mLuaInfoMap;
    }

    @Override
    public boolean hasNode() {
        return mLuaInfoMap != null && mLuaInfoMap.size() > 0;
    }

    @Override
    public boolean hasPostNode() {
        if (mLuaInfoMap != null && mLuaInfoMap.size() > 0) {
            for (LuaInfo info : mLuaInfoMap.values()) {
                // Any node whose type is 4 counts as a post node, and hasPreNode looks for type 2
                // the same way.
                if (info.type == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasPreNode() {
        if (mLuaInfoMap != null && !mLuaInfoMap.isEmpty()) {
            for (LuaInfo info : mLuaInfoMap.values()) {
                if (info.type == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isMultiGameScenes() {
        // Scene value 1 means multi and 2 means single, and either reads false once the game
        // stops, even though mGameScenes keeps its value.
        return isRunningLuaGame && mGameScenes == 1;
    }

    @Override
    public boolean isRunningLuaGame() {
        return isRunningLuaGame;
    }

    @Override
    public boolean isSingleGameScenes() {
        return isRunningLuaGame && mGameScenes == 2;
    }

    @Override
    public void onLuaGameScenes(int gameScenes) {
        this.mGameScenes = gameScenes;
    }

    @Override
    public void onLuaGameStatus(boolean isStart) {
        isRunningLuaGame = isStart;
    }

    @Override
    public void removeNode(String luaId) {
        if (mLuaInfoMap != null && luaId != null) {
            mLuaInfoMap.remove(luaId);
        }
    }

    @Override
    public void setLuaGameInfo(String path, String uuid) {
        mPath = path;
        // The uuid is kept only alongside a non-empty path; a null or empty path stores "" as the
        // uuid.
        mUuid = TextUtils.isEmpty(mPath) ? "" : uuid;
    }
}
