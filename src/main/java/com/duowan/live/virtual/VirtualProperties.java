/*
 * Holds virtual-live settings, mostly properties built from a default value and a config key name.
 * The two plain Property fields have only a default and no key. Two BooleanProperty overrides
 * forward the value read from config into LiveConfigManager each time it is read, and still return
 * it unchanged.
 */
package com.duowan.live.virtual;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;

import java.util.Map;

import app.core.LiveConfigManager;

public class VirtualProperties {
    /**
     * Both constants are 102 and serve as defaults for the two StartNewVirtual3DPK properties
     * further down.
     */
    public static final int StartNewVirtual3DPKGameIdInt = 102;
    public static final int StartNewVirtual3DPKPlayModeTypeInt = 102;
    /**
     * 虚拟直播
     */
    public static final StringProperty virtualMatrixConfig = new StringProperty("", "virtualMatrixConfig");

    public static final BooleanProperty liveVirtual3DHardDecode = new BooleanProperty(Boolean.FALSE, "liveVirtual3DHardDecode");
    //true:显示延迟；false:不显示；
    public static final BooleanProperty virtualShowDelay = new BooleanProperty(Boolean.FALSE, "virtualShowDelay");
    public static final IntegerProperty virtual3DFpsByPhone = new IntegerProperty(0, "virtual3DFpsByPhone");
    //true:限流；false:不限流,默认不限流；
    public static final BooleanProperty virtualLimitRate = new BooleanProperty(Boolean.FALSE, "virtualLimitRate");
    //PK:FPS
    public static final Property<Integer> virtual3DFpsByPhoneInPk = new Property<>(24);
    // 判断是否获取地区
    public static final BooleanProperty isLocationGd = new BooleanProperty(Boolean.TRUE, "isLocationGd");
    //开关口型同步功能
    public static final BooleanProperty virtualOpenLipSync = new BooleanProperty(Boolean.TRUE, "virtualOpenLipSync");
    //口型同步sdk的so下载地址
    public static final StringProperty LipSyncSoDownLoadUrl = new StringProperty("", "LipSyncSoDownLoadUrl");
    //声音驱动, true：开启; false: 关闭
    public static final Property<Boolean> virtual3DSoundDriver = new Property<>(true);
    // 3D声音驱动开关
    public static final BooleanProperty virtualSpeech2Face = new BooleanProperty(Boolean.TRUE, "virtualSpeech2Face");
    /**
     * Each config read also passes the parsed value to LiveConfigManager.setHardwareEncode before
     * returning it, so hardware encoding follows this switch.
     */
    public static final BooleanProperty virtualDriverAppleOpen = new BooleanProperty(Boolean.FALSE, "virtualDriverAppleOpen") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> sConfig, long index, boolean canConfig) {
            Boolean aBoolean = super.onConfigGetImpl(sConfig, index, canConfig);
            LiveConfigManager.getInstance().setHardwareEncode(aBoolean);
            return aBoolean;
        }
    };
    /**
     * The config key is "virtualIsUse240Face", differing in case from the field name. Each read
     * also passes the value to LiveConfigManager.setEchoCancel.
     */
    public static final BooleanProperty virtualisUse240Face = new BooleanProperty(Boolean.TRUE, "virtualIsUse240Face") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> sConfig, long index, boolean canConfig) {
            Boolean aBoolean = super.onConfigGetImpl(sConfig, index, canConfig);
            LiveConfigManager.getInstance().setEchoCancel(aBoolean);
            return aBoolean;
        }
    };

    /**
     * These two are not final, unlike the other properties, so the field itself can be reassigned.
     */
    public static IntegerProperty StartNewVirtual3DPKGameId = new IntegerProperty(StartNewVirtual3DPKGameIdInt, "StartNewVirtual3DPKGameId");
    public static IntegerProperty StartNewVirtual3DPKPlayMode = new IntegerProperty(StartNewVirtual3DPKPlayModeTypeInt, "StartNewVirtual3DPKPlayMode");
    /**
     * A compile-time constant, separate from the config-backed SolriDexOpenBtn switch below.
     */
    public static final boolean SolriDexOpen = false;
    public static final BooleanProperty SolriDexOpenBtn = new BooleanProperty(Boolean.FALSE, "SolriDexOpenBtn");
    public static final StringProperty solriDexId = new StringProperty("13", "SolriDexId");
    //虚拟横屏直播
    public static final StringProperty virtualLandOpen = new StringProperty("2752,2633,3793,2356", "virtualLandOpen");
}
