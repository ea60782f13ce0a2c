package com.dallevex.game.virtual.util;

public class VirtualModuleBusInput {
    /**
     * Fixed name used as the log tag in SolriDexVideoCodeHelper.
     */
    public static String getModuleBusName() {
        return "TelbeRaModuleBusInput";
    }
}
