/*
 * Static configuration properties for live streaming: audio bitrate, flow control, face limits,
 * encoder and network switches, camera size and frame policies, and avatar audio timing, each with
 * a built-in default. Most are plain Property instances, but three override how their value is
 * produced. extraCameraPreviewSize parses a two-part string from the config map, while expectWidth
 * and expectHeight derive their values from cameraExpectSize.
 */
package com.dallevex.live;

import android.graphics.Point;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;
import com.dallevex.live.utils.DigitUtils;

import java.util.Map;

import util.SafeArrays;
import util.SafeMaps;

public class LiveConfig {

    public static final Property<Boolean> disabledFlag = new Property<>(false);

    public static final Property<Boolean> disabledFlagCopy = new Property<>(false);

    /**
     * 设置GS的音频码率
     */
    public static final IntegerProperty audioBitrateInKbps = new IntegerProperty(192, "liveAudioBitrateInKbps");

    /**
     * 开启流控的结构
     */
    public static final IntegerProperty flowControlPolicy = new IntegerProperty(0, "flowControlPolicy");

    /**
     * 流控配置，服务器下发
     */
    public static final IntegerProperty flowControlDirector = new IntegerProperty(0, "flowControlDirector");

    /**
     * 流控配置，开发写死
     */
    public static final Property<Integer> flowControlValue = new Property<>(0);

    public static final Property<Boolean> disabledFlagAlt = new Property<>(false);

    public static final IntegerProperty maxFaceNum = new IntegerProperty(1, "MaxFaceNum");

    public static final IntegerProperty max3DFaceNum = new IntegerProperty(1, "Max3DFaceNum");

    public static final BooleanProperty enableOpusEncode = new BooleanProperty(false, "enableOpusEncode");

    public static final BooleanProperty enablePullMode = new BooleanProperty(false, "enablePullMode");
    public static final BooleanProperty enableDynamicBitrate = new BooleanProperty(false, "enableDynamicBitrate");
    public static final BooleanProperty enableBoth4gWifiSwitch = new BooleanProperty(false, "enableBoth4gWifiSwitch");
    public static final BooleanProperty enableDualCamera = new BooleanProperty(false, "enableDualCamera");
    /** Dynamic config: shows the text ad plug-in entry of the more board. */
    public static final BooleanProperty enableTextAdPlugin = new BooleanProperty(false, "enableTextAdPlugin");

    public static final Property<Boolean> disabledFlagLate = new Property<>(false);

    /**
     * The mapped string must split into exactly two parts, so "1920|1080" gives Point(1920, 1080).
     * Each part is parsed with 1280 or 720 as its fallback. An empty string, or a different count
     * such as "1920", returns the shared default Point, not a copy.
     */
    public static final Property<Point> extraCameraPreviewSize = new Property<Point>(new Point(1280, 720), "", "extraCameraPreviewSize") {
        @Override
        public Point onConfigGetImpl(Map<String, String> properties, long maxPriority, boolean priorityOnly) {
            String sizeStr = SafeMaps.get(properties, this.mDynamicMark, "");
            if (!TextUtils.isEmpty(sizeStr)) {
                // split takes a regular expression, so the pipe is escaped; unescaped it would
                // match the empty string and split between every character.
                String[] sizeArray = sizeStr.split("\\|");
                if (sizeArray.length == 2) {
                    Point size = new Point(
                            DigitUtils.parseInt(SafeArrays.getString(sizeArray, 0, ""), 1280),
                            DigitUtils.parseInt(SafeArrays.getString(sizeArray, 1, ""), 720)
                    );
                    return size;
                }
            }
            return this.mDefaultValue;
        }
    };

    /**
     * Source of the width and height read by expectWidth and expectHeight through getSplitInt.
     */
    public static final StringProperty cameraExpectSize = new StringProperty("", "cameraExpectSize", true);

    /**
     * Ignores its own stored value: each get reads index 0 of cameraExpectSize and returns the
     * default 1920 when getSplitInt yields -1.
     */
    public static final Property<Integer> expectWidth = new Property<Integer>(1920) {
        @Override
        synchronized public Integer get() {
            int w = cameraExpectSize.getSplitInt(0);
            if (w == -1) {
                w = this.mDefaultValue;
            }
            return w;
        }
    };

    /**
     * Same scheme as expectWidth, using index 1 and the default 1080.
     */
    public static final Property<Integer> expectHeight = new Property<Integer>(1080) {
        @Override
        synchronized public Integer get() {
            int h = cameraExpectSize.getSplitInt(1);
            if (h == -1) {
                h = this.mDefaultValue;
            }
            return h;
        }
    };

    public static final BooleanProperty lookupPreviewFps = new BooleanProperty(true, "lookupPreviewFps");

    public static final StringProperty cameraType = new StringProperty("", "cameraType");

    public static final BooleanProperty enableCameraDropFrame = new BooleanProperty(true, "enableCameraDropFrame");

    public static final BooleanProperty enableCameraFaceDetection = new BooleanProperty(false, "enableCameraFaceDetection");

    public static final BooleanProperty enableSetRecordingHint = new BooleanProperty(false, "enableSetRecordingHint");

    public static final StringProperty liveFrameRatePolicy = new StringProperty("", "liveFrameRatePolicy");

    public static final BooleanProperty enableImageCollectForAI = new BooleanProperty(false, "enableImageCollectForAI");

    public static final IntegerProperty liveBitrateMode = new IntegerProperty(2, "liveBitrateMode");
    public static final IntegerProperty gameBitrateMode = new IntegerProperty(2, "gameBitrateMode");

    public static final Property<Boolean> disabledFlagCheck = new Property<>(false);

    public static final StringProperty stTrackConfig = new StringProperty("", "stTrackConfig");

    //配置音频2D模式时的重采样的倍率
    public static final IntegerProperty cl2dAudioKitFactor = new IntegerProperty(4, "cl2dAudioKitFactor");

    //配置虚拟形象模式的音画同步的音频延迟时间
    public static final IntegerProperty virtualDelayTime = new IntegerProperty(90, "virtualDelayTime");

    //配置音频虚拟形象模式时的重采样的倍率
    public static final IntegerProperty virtualAudioKitFactor = new IntegerProperty(4, "virtualAudioKitFactor");

    //配置虚拟形象2D的fps
    public static final IntegerProperty virtual2DFps = new IntegerProperty(24, "virtual2DFps");

    public static final MutableLiveData<Boolean> disabledFlagLiveData = new MutableLiveData<>(false);
}
