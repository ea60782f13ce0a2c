package com.dallevex.live.sollavo.api.data;

import java.util.List;

/**
 * A Lua node added to the video stream: its node flag (2 before, 4 after the stream effects), id,
 * effect path and z-order, and the touch areas it last reported (null until it reports any).
 */
public class LuaInfo {
    public int type;
    public String luaId;
    public String effectPath;
    public int zOrder;
    public List<LuaTouchData> touchList;

    public LuaInfo(int type, String luaId, String effectPath, int zOrder) {
        this.type = type;
        this.luaId = luaId;
        this.effectPath = effectPath;
        this.zOrder = zOrder;
    }
}
