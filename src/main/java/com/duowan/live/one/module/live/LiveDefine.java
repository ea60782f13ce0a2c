/*
 * Gives the default camera, stream, volume, beauty and switch settings used for live, all as
 * static final values.
 */
package com.duowan.live.one.module.live;

import com.duowan.live.one.library.media.manager.LivingParams;

/**
 * Primitive fields here are compile-time constants, so Java copies their values into classes that
 * use them; changing one needs those classes recompiled, which does not apply to
 * DEFAULT_CAMERA_TYPE.
 */
public class LiveDefine {
    //Camera
    public static final boolean DEFAULT_FLASHLIGHT_OFF = false; //闪光灯默认为关
    public static final LivingParams.CameraType DEFAULT_CAMERA_TYPE = LivingParams.CameraType.FACING_BACK;//默认后置摄像头
    public static final int DEFAULT_DEFINITION = 1; //流清晰度
    //codec
    public static final int DEFAULT_SPEAKER_VOL = 100;
    public static final int DEFAULT_MUSIC_VOL = 100;

    //Beauty 美颜
    public static final boolean DEFAULT_BEAUTY_ON = true;
    public static final float DEFAULT_WHITE = 0.2f;
    public static final float DEFAULT_MAXSKIN = 0.183f;
    public static final float DEFAULT_SKINCR = 0.574f;
    public static final float DEFAULT_SKINCB = 0.4f;
    public static final float DEFAULT_INTENSITY = 0.5f;

    //last Switch
    public static final boolean DEFAULT_PRAISE_ON = true;   //点赞功能
    public static final boolean DEFAULT_USE_SDK = true;     //是否用sdk 采集
}
