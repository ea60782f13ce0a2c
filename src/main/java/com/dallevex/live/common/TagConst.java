/*
 * String constants used as log tags, as FunSwitch does with ANCHOR_LINK. Each value is distinct,
 * so log lines from different modules can be filtered apart.
 */
package com.dallevex.live.common;

public class TagConst {
    public final static String LOTTERY_TAG      = "component_lottery";
    public final static String ON_TV_TAG        = "component_on_tv";           //模块下标 电视墙模块
    public final static String ANCHOR_LINK      = "anchor_link";               //模块下标 连麦
    public final static String STREAM_POLICY    = "stream_policy";             //模块下标 帧率控制
    public final static String MEETING          = "meeting";                   //模块下标 会议功能
    public final static String FACE_U           = "face_u";                    //模块下标 捏脸功能tag
    public final static String FACE_PK          = "face_pk";                   //模块下标 捏脸PK tag
    /**
     * STAR_SHOW_PK and VOICE_CHAT_PK have no module comment but follow the same lowercase
     * snake-case form.
     */
    public final static String STAR_SHOW_PK     = "starshow_pk";
    public final static String VOICE_CHAT_PK    = "voice_chat_pk";
    public final static String PHONE_CAMERA     = "phone_camera";              //模块下标 移动设备摄像头
    public final static String METRICS_REPORT   = "metrics_report";              //模块下标 Metrics 上报

}
