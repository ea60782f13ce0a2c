/*
 * Holds process-wide link settings as static properties, most of them created with a string name
 * and a default, some with set overrides that log changes or update related properties. Some
 * values are computed on read: the bitrate value from the bitrate table string, the multi-link
 * bitrate list from a '|'-separated config entry, and link width and height from the configured
 * pair by role and orientation. Some properties are coupled: setting linkGalveBex clears
 * isStartGalveBex, and switching isStartGalveBex on stamps galveBexStartTime. isLinking combines
 * isMultiLink with switches held in the LinkSwitch singleton.
 */
package app.link;

import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.dallevex.live.utils.DigitUtils;

import java.util.Map;

import util.SafeArrays;
import util.SafeMaps;

/**
 * 用于存放连麦相关的配置
 */

public class LinkConfig {

    /**
     * 连麦下行码率表
     */
    public static final StringProperty anchorLinkBitrate = new StringProperty("", "anchorLinkBitrate", true);

    /**
     * 连麦下行码率值
     */
    public static final Property<Integer> anchorLinkBitrateValue = new Property<Integer>(500) {
        @Override
        public synchronized Integer get() {
            // Asks the bitrate table for its split integer at index 1. A result of -1 falls back
            // to mDefaultValue, which is 500.
            int bitrate = getAnchorLinkBitrate().getSplitInt(1);
            if (bitrate == -1) {
                return mDefaultValue;
            } else {
                return bitrate;
            }
        }
    };

    /**
     * 连麦下行帧率
     */
    public static final IntegerProperty anchorLinkFrameRate = new IntegerProperty(16, "anchorLinkFrameRate");

    /**
     * 是否多人连麦
     */
    public static final Property<Boolean> isMultiLink = new Property<Boolean>(true, "markIsMultiLink") {
        @Override
        public boolean set(Boolean value) {
            // Logs only when the stored value differs; the new value is stored either way.
            if (super.get() != value) {
                L.info("anchor_link", "isMultiLink set " + value);
            }
            return super.set(value);
        }
    };

    /**
     * 多人连麦下行码率
     */
    public static final Property<int[]> multiLinkDownBitrates = new Property<int[]>(new int[]{500, 800, 1200}, "", "multiLinkDownBitrates") {
        @Override
        public int[] onConfigGetImpl(Map<String, String> map, long timestamp, boolean isDynamic) {
            // Reads the entry under mDynamicMark. A missing or empty entry returns the default
            // [500, 800, 1200].
            String result = SafeMaps.get(map, mDynamicMark, "");
            if (!TextUtils.isEmpty(result)) {
                // For example, "600|900|1500" gives [600, 900, 1500], and "600||1500" leaves the
                // middle slot at 0 because empty pieces are skipped. String.split drops trailing
                // empty pieces, so "600|900|" gives two entries, and "|" gives none and returns
                // the default.
                String[] rates = result.split("\\|");
                if (rates.length > 0) {
                    int[] value = new int[rates.length];
                    for (int i = 0; i < rates.length; i++) {
                        if (!TextUtils.isEmpty(SafeArrays.getString(rates, i, ""))) {
                            // Each non-empty piece is parsed by DigitUtils with 500 passed as the
                            // fallback.
                            SafeArrays.setInt(value, i, DigitUtils.parseInt(SafeArrays.getString(rates, i, ""), 500));
                        }}
                    return value;}
            }
            return mDefaultValue;
        }
    };
    /**
     * 视频连麦硬解开关
     */
    public static final BooleanProperty linkVideoHardDecode = new BooleanProperty(false, "linkVideoHardDecode");

    /**
     * 视频连麦硬编开关
     */
    public static final BooleanProperty linkVideoSydaLin = new BooleanProperty(false, "linkVideoSydaLin");

    /**
     * 连麦类型
     */
    public static final Property<Integer> videoLinkType = new Property<>(0, "videoLinkType");

    /**
     * 是否支持语聊连麦
     */
    public static final Property<Boolean> enableAnchorLink = new Property<>(false, "enableAnchorLink");

    /**
     * 用来校验用户是否配置过连麦权限
     */
    public static final Property<Boolean> hasSytaToPrivilege = new Property<>(false, "hasSytaToPrivilege");

    /**
     * PK mode of the current live (read when building the second flow code, reset when the live
     * ends).
     */
    public static final Property<Boolean> linkFlagP = new Property<>(false);

    /**
     * Read beside isMultiLink when the link stream name is chosen; off unless set.
     */
    public static final Property<Boolean> linkFlagQ = new Property<>(false);

    /**
     * The current game is one of the PC-link games (set when a camera live starts).
     */
    public static final Property<Boolean> linkFlagR = new Property<>(false);

    /**
     * 连麦宽度参数
     */
    public static Property<Integer> anchorLinkWidth = new Property(512, "anchorLinkWidth");

    /**
     * 连麦高度参数
     */
    public static Property<Integer> anchorLinkHeight = new Property(288, "anchorLinkHeight");

    /**
     * The override only delegates to super.set.
     */
    public static Property<Integer> linkWidthAlt = new Property<Integer>(704) {
        @Override
        public boolean set(Integer value) {
            return super.set(value);
        }
    };

    public static  Property<Integer> linkWidthFallback = new Property<>(640);

    public static final Property<Point> screenSize = new Property<Point>(new Point(0, 0)) {
        @Override
        public boolean set(Point value) {
            // Every set logs the new size together with a stack trace of the caller, whether or
            // not the value changed.
            L.info("screenSize", "screenSizeSet " +value+",FROM:"+ Log.getStackTraceString(new Throwable()));
            return super.set(value);
        }
    };

    /**
     * 是否移动网络连麦
     */
    public static final Property<Boolean> isMobileNetworkLink = new Property<>(false);
    /**
     * 是否音频连麦
     */
    public static final Property<Boolean> isAudioLink = new Property<>(false);
    /**
     * 是否是企鹅连麦
     */
    public static final Property<Boolean> isPenguinLink = new Property<>(true);

    /**
     * 本地混音
     */
    public static final Property<Boolean> otherLocalMix = new Property<Boolean>(false) {
        @Override
        public boolean set(Boolean value) {
            L.info(LinkConfig.class.getSimpleName(), "otherLocalMix set " + value);
            return super.set(value);
        }
    };
    /**
     * 是否开启连麦logger功能
     */
    public final static BooleanProperty linkLog = new BooleanProperty(true, "linkLog");

    /**
     * 是否开启连麦silentMatch能力
     */
    public static final BooleanProperty enableSilentMatch = new BooleanProperty(true, "enableSilentMatch");

    /**
     * 乱斗开始时间
     */
    public static Property<Long> galveBexStartTime = new Property<>(0L, "galveBexStartTime");
    /**
     * 是否开启乱斗模式
     */
    public static Property<Boolean> isStartGalveBex = new Property<Boolean>(false, "isStartGalveBex") {
        @Override
        public boolean set(Boolean value) {
            // Only a change to true stamps the start time, using SystemClock.elapsedRealtime.
            // Setting true again keeps the first stamp.
            if (super.get() != value && value) {
                galveBexStartTime.set(SystemClock.elapsedRealtime());
            }
            return super.set(value);
        }
    };
    /**
     * 预备倒计时
     */
    public static Property<Integer> galveBexCountDownTime = new Property<>(0, "galveBexCountDownTime");
    /**
     * 乱斗PK状态
     */
    public static int galveBexState = 0;
    public static Property<Boolean> linkGalveBex = new Property<Boolean>(false, "linkGalveBex") {
        @Override
        public boolean set(Boolean value) {
            if (super.get() != value) {
                L.info("linkGalveBex", "linkGalveBex set " + value);
            }
            // Every set, even one with an unchanged value, resets isStartGalveBex to false before
            // storing the new value.
            isStartGalveBex.set(false);
            return super.set(value);
        }
    };

    /**
     * 当前是否在语音连麦
     */
    public static final Property<Boolean> voiceLinking = new Property<Boolean>(false, "voiceLinking") {
        @Override
        public boolean set(Boolean value) {
            if (super.get() != value) {
                L.info("LinkContext", "VoiceLinking set " + value);
            }
            return super.set(value);
        }
    };

    /**
     * 语音连麦音量
     */
    public static final IntegerProperty audioLinkVolume = new IntegerProperty(10, "audioLinkVolume");

    public static StringProperty getAnchorLinkBitrate() {
        return anchorLinkBitrate;
    }

    public static int getLinkWidth(boolean anchor, boolean isVideo) {
        // The isVideo argument is passed on as isFold.
        return pickLinkWidth(anchor, isVideo);
    }

    public static int getLinkHeight(boolean anchor, boolean isVideo) {
        return pickLinkHeight(anchor, isVideo);
    }

    /**
     * 多连麦位码率
     */
    public static int getDownBitrate(int bitrateType) {
        // An index at or past the end of the list logs an error and returns 500. Other indices,
        // negative ones included, go to SafeArrays.getInt with 0 as its fallback. With the default
        // list, index 1 gives 800 and index 3 gives 500.
        if (bitrateType >= multiLinkDownBitrates.get().length) {
            L.error("Link", "bitrateType is invalid.");
            return 500;
        }
        return SafeArrays.getInt(multiLinkDownBitrates.get(), bitrateType, 0);
    }

    public static int pickLinkWidth(boolean isAnchor, boolean isFold) {
        // With the defaults 512 and 288, the anchor gets 512x288 as configured and a folded
        // request gets the landscape 512x288. Any other request gets the portrait 288x512.
        // pickLinkHeight mirrors this by using min where this method uses max, so each width and
        // height pair stays consistent.
        if (isAnchor) {
            return anchorLinkWidth.get();
        } else if (isFold) {
            return Math.max(anchorLinkWidth.get(), anchorLinkHeight.get());
        }
        return Math.min(anchorLinkWidth.get(), anchorLinkHeight.get());
    }

    public static int pickLinkHeight(boolean isAnchor, boolean isFold) {
        if (isAnchor) {
            return anchorLinkHeight.get();
        } else if (isFold) {
            return Math.min(anchorLinkWidth.get(), anchorLinkHeight.get());
        }
        return Math.max(anchorLinkWidth.get(), anchorLinkHeight.get());
    }

    /**
     * 判断是不是在进行单人或者多人连麦
     */
    public static boolean isLinking() {
        // Unlike LinkSwitch.isLinking, anchorLink counts here only while isMultiLink is on. Either
        // newPk or layerLink alone is enough.
        return LinkSwitch.getInstance().newPk.get() ||
                LinkSwitch.getInstance().layerLink.get()||
                (isMultiLink.get() && LinkSwitch.getInstance().anchorLink.get());
    }
}
