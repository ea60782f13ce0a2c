/*
 * Keeps one VirtualInput3DParam in a process-wide singleton so a param stored in one place can be
 * read back later. The nested holder creates the instance eagerly in its static initializer.
 */
package com.duowan.live.virtual.util.session;

import com.dallevex.live.virtual3d.session.bean.VirtualInput3DParam;

public class VirtualBusParamCache {
    public static String TYPE_VIRTUAL_COMMON = "virtual_common";
    private VirtualInput3DParam input3DParam;

    public static VirtualBusParamCache getInstance() {
        return Inner.one;
    }

    public void setInput3DParam(VirtualInput3DParam input3DParam) {
        this.input3DParam = input3DParam;
    }

    public VirtualInput3DParam getInput3DParam() {
        return input3DParam;
    }

    public static class Inner {
        private static VirtualBusParamCache one = new VirtualBusParamCache();

        private Inner() {
        }
    }
}
