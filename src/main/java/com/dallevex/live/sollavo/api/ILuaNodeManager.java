package com.dallevex.live.sollavo.api;

import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback;

/**
 * Adds, commands and removes the Lua nodes of one video stream (app.lua.LuaNodeManager).
 */
public interface ILuaNodeManager {
    VideoStreamCore getVideoStream();

    /**
     * Returns the new node's id, or null when the node was refused or the stream is gone.
     */
    String addNode(Object params, String uuid, String effectPath, BkLuaCallback callback);

    boolean hasNode();

    void pushCommand(Object params);

    void removeAllNode();

    void removeNode(String id);
}
