/*
 * A static registry of observable settings shared across the process: the user id, link and live
 * bitrates, frame-rate policies, beauty config strings, the expected camera size and audio
 * factors. Each one starts at a default, and other code reads or replaces it through Property get
 * and set. Several plain int constants repeat these initial values, for example 300, 500 and 500
 * for the link bitrates. multiLinkDownBitrate maps a MULTI_LINK_* tier to a downstream bitrate.
 */
package com.dallevex.live.common;

import android.graphics.Point;

import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.L;

@SuppressWarnings("ALL")
public class Properties {
    private final static String TAG = "common_properties";

    /**
     * Starts at 0 until it is set; VideoConfig also puts it in its per-user key.
     */
    public final static Property<Long> uid = new Property<>(0L);
    public final static Property<Boolean> encodeFramePolicy = new Property<>(false); //网络编码帧率控制策略

    /**
     * Unboxes the current uid, which is 0 until something sets it.
     */
    public static long myUid() {
        return uid.get();
    }

    public final static Property<Integer> huyaLinkMinBitrate = new Property<>(300);
    public final static Property<Integer> huyaLinkRealBitrate = new Property<>(500);
    public final static Property<Integer> huyaLinkMaxBitrate = new Property<>(500);
    public final static Property<Integer> anchorLinkFrameRate = new Property<>(16);
    public final static Property<String> anchorLinkFramePolicy = new Property<>("");
    public final static Property<String> simpleModeFramePolicy = new Property<>("");
    public final static Property<Boolean> enableGopBuffer = new Property<>(true);

    public final static Property<String> stTrackConfig = new Property<>("");
    public final static Property<String> naturalBeautyConfig = new Property<>("");
    public final static Property<String> summerBeautyConfig = new Property<>("");
    public final static Property<String> sweetnessBeautyConfig = new Property<>("");
    public final static Property<String> freshBeautyConfig = new Property<>("");
    public final static Property<String> dawnBeautyConfig = new Property<>("");
    public final static Property<String> glanorousBeautyConfig = new Property<>("");
    public final static Property<String> warmsunBeautyConfig = new Property<>("");
    public final static Property<Integer> faceDetectPreCount = new Property<>(50);

    public final static Property<Boolean> cl2dSoundDriver = new Property<>(true);
    /**
     * Starts as 0x0 until a real screen size is assigned.
     */
    public static final Property<Point> screenSize = new Property<>(new Point(0, 0));

    /**
     * 0-nobitrate ; 1-baserate;2-highrate;
     */
    public final static Property<Integer> liveBitrateMode = new Property(2);
    /**
     * 0-nobitrate ; 1-baserate;2-highrate;
     */
    public final static Property<Integer> linkBitrateMode = new Property(2);
    public final static Property<String> liveFrameRatePolicy = new Property<> ("");

    public final static int DEFAULT_CAMERA_EXPECT_WIDTH = 1920;
    public final static int DEFAULT_CAMERA_EXPECT_HEIGHT = 1080;
    /**
     * Starts at 1920x1080, the same as the DEFAULT_CAMERA_EXPECT_* constants above.
     */
    public final static Property<Integer> cameraExpectWidth = new Property<Integer>(DEFAULT_CAMERA_EXPECT_WIDTH);
    public final static Property<Integer> cameraExpectHeight = new Property<Integer>(DEFAULT_CAMERA_EXPECT_HEIGHT);

    /**
     * These equal the initial value 2 of liveBitrateMode and linkBitrateMode, which the javadoc
     * calls highrate.
     */
    public static final int DEFAULT_LIVE_BITRATE_MODE = 2;
    public static final int DEFAULT_LINK_BITRATE_MODE = 2;

    public static final int DEFAULT_HUYA_LINK_MIN_BITRATE = 300;
    public static final int DEFAULT_HUYA_LINK_REAL_BITRATE = 500;
    public static final int DEFAULT_HUYA_LINK_MAX_BITRATE = 500;
    public static final int DEFAULT_ANCHOR_LINK_FRAME_RATE = 16;
    public static final int DEFAULT_FACE_DETECT_PRE_COUNT = 50;

    public static final Property<Boolean> isMultiLink = new Property<>(true);
    public static final Property<Boolean> linkVideoHardDecode = new Property<>(false);
    public static final Property<Boolean> linkVideoSydaLin = new Property<>(false);
    /**
     * Tier indices into multiLinkDownBitrates. With the default array, HIGH 2 gives 1200, MIDDLE 1
     * gives 800 and LOW 0 gives 500.
     */
    public static final int MULTI_LINK_HIGH = 2;

    public static final int MULTI_LINK_MIDDLE = 1;

    public static final int MULTI_LINK_LOW= 0;
    public static final int MULTI_LINK_DEFAULT_DOWN_BITRATE= 500;
    public static final int MULTI_LINK_DEFAULT_DOWN_FPS= 16;
    /**
     * The default array holds one entry per tier. If it is replaced with a shorter array, the
     * higher tiers fall back to MULTI_LINK_DEFAULT_DOWN_BITRATE.
     */
    public static final Property<int[]> multiLinkDownBitrates = new Property<int[]>(new int[]{MULTI_LINK_DEFAULT_DOWN_BITRATE, 800, 1200});
    public static final Property<Integer> multiLinkDownFps = new Property<>(16);
    /**
     * Indexes the current array. With the defaults, tier 1 returns 800. Any index at or past the
     * array length logs an error and returns 500, for example tier 3 against a three-entry array.
     */
    public static int multiLinkDownBitrate(int bitrateType){
        if(bitrateType >= multiLinkDownBitrates.get().length){
            L.error(TAG, "bitrateType is invalid.");
            return MULTI_LINK_DEFAULT_DOWN_BITRATE;
        }
        return multiLinkDownBitrates.get()[bitrateType];
    }

    public static final Property<Boolean> enableImageCollectForAI = new Property<>(false);
    /**
     * 默认值为4
     */
    public static final int DEFAULT_CL2D_AUDIO_KIT_FACTOR = 4;
    /**
     * Starts at 4, the value of DEFAULT_CL2D_AUDIO_KIT_FACTOR.
     */
    public static final  Property<Integer> cl2dAudioKitFactor = new Property<>(DEFAULT_CL2D_AUDIO_KIT_FACTOR);
    public final static Property<Integer> mFrameTimeCL2D = new Property<Integer>( 24 );
    public static final Property<Boolean> enableCameraFaceDetection = new Property<>(false);

}
