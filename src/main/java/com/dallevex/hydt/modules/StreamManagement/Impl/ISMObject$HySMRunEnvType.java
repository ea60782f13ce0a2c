/*
 * Enumerates four run environments, domestic or overseas and official or debug, each carrying a
 * fixed int code from 1 to 4 that getValue returns.
 */
package com.dallevex.hydt.modules.StreamManagement.Impl;

/**
 * /brief 运行环境类型，用于确定streammanagement接入的哪个mtp环境
 */
public enum ISMObject$HySMRunEnvType {
    /**
     * 国内正式环境
     */
    domesticOfficial(1),
    /**
     * 国内调试环境
     */
    domesticDebug(2),
    /**
     * 国外正式环境
     */
    overseasOfficial(3),
    /**
     * 国外调试环境
     */
    overseasDebug(4);

    private final int value;

    ISMObject$HySMRunEnvType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
