package com.dallevex.hydt.modules.StreamManagement;

/**
 * The codes 0 to 10 happen to follow declaration order. Pass getType(), not ordinal(). A new
 * constant needs the next unused code.
 */
public enum  IStreamConstant$HYDT_STREAM_MODE_TYPE {
    UNKNOWN_STREAM(0),          //未知
    FLV_STREAM(1),              //HY FLV协议
    P2P_STREAM(2),              //P2P协议
    HY_PRIVATE(3),              //HY私有协议
    FLAC_IN_FLV_STREAM(4),      //FLAC超清协议
    VOD_HLS(5),                 //点播点歌协议
    FLAC_IN_P2P_STREAM(6),      //FLAC超清P2P协议
    LIVE_HLS(7),                 //直播HLS协议
    VOD_LOCAL(8), // 本地直播
    SIGNAL_STREAM(9), // 信令 json数据流
    VOD_FILE_LIST(10); //直播回看文件列表
    private final int type;
    IStreamConstant$HYDT_STREAM_MODE_TYPE(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
}
