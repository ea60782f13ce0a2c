package com.dallevex.live.sollavo.api.data;

/**
 * One touch area that a Lua node reported, in 0..1 ratios of the frame, with the node it belongs
 * to (LuaEventHelper fills it from the node's "touchLayoutsEvent" and hit-tests against it).
 */
public class LuaTouchData {
    public int nodeType;
    public String LuaId;
    public int zOrder;
    public String viewId;
    public float leftRatio;
    public float topRatio;
    public float rightRatio;
    public float bottomRatio;
    public boolean intercepted;

    @Override
    public String toString() {
        return "LuaTouchData{nodeType=" + nodeType + ", LuaId='" + LuaId + "', zOrder=" + zOrder
                + ", viewId='" + viewId + "', left=" + leftRatio + ", top=" + topRatio
                + ", right=" + rightRatio + ", bottom=" + bottomRatio + ", intercepted=" + intercepted + "}";
    }
}
