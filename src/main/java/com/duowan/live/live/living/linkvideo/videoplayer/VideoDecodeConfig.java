/*
 * Chooses and persists whether video is decoded in hardware or software. Hardware support comes
 * from HwCodecConfig. The chosen type is cached in sCurDecodeType, stored under the sdk_omx_switch
 * config key, and pushed to the media SDK as config 302 under a topic that differs between debug
 * and release builds. autoConfigure applies what the device supports, and getCurDecodeType reads
 * the cache, loading the stored value on first use.
 */
package com.duowan.live.live.living.linkvideo.videoplayer;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.dallevex.sdk.live.utils.HwCodecConfig;
import com.yyproto.outlet.IProtoMgr;

import java.util.HashMap;
import java.util.Map;

public class VideoDecodeConfig {

	private static final String CONFIG_OMX_SWITCH = "sdk_omx_switch";

	public static final int SOFT_DECODE = 0;
	public static final int HARD_DECODE = 1;
	private static final int INVALID_DECODE = -1;
    private static int sCurDecodeType = INVALID_DECODE;
    private static VideoDecodeConfig mInstance = null;

    private VideoDecodeConfig() {}

    private static VideoDecodeConfig getInstance() {
    	if (null == mInstance) {
    		mInstance = new VideoDecodeConfig();
    	}
    	return mInstance;
    }

    /**
     * 对视频解码进行自适应
     */
    public static void autoConfigure() {
    	int decodeType = getSupportDecodeType();
    	switchDecodeTypeIsSupport(decodeType);
    }

    /**
     * Hardware counts as supported when HwCodecConfig reports support, or when support is
     * uncertain and the previous H.264 decoder run did not crash.
     */
    public static boolean isSupportHardDecode() {
    	return HwCodecConfig.Support.SUPPORTED == HwCodecConfig.getH264DecoderSupport() ||
    		   (HwCodecConfig.Support.UNCERTAIN == HwCodecConfig.getH264DecoderSupport() && !HwCodecConfig.IsPrevH264DecoderCrashed());
    }

    /**
     * On first call the value comes from storage, defaulting to the type the device supports; a
     * stored value is returned as it is.
     */
    public static int getCurDecodeType() {
    	if (INVALID_DECODE == sCurDecodeType) {
    		getDefaultDecodeType();
    	}

    	return sCurDecodeType;
    }

    private static int getSupportDecodeType() {
    	int ret;
    	if (isSupportHardDecode()) {
    		ret = HARD_DECODE;
    	} else {
    		ret = SOFT_DECODE;
    	}
    	return ret;
    }

    private static void getDefaultDecodeType() {
    	if (isSupportHardDecode()) {
    		sCurDecodeType = Config.getInstance(BaseApp.gContext).getInt(CONFIG_OMX_SWITCH, HARD_DECODE);
    	} else {
    		sCurDecodeType = Config.getInstance(BaseApp.gContext).getInt(CONFIG_OMX_SWITCH, SOFT_DECODE);
    	}
    }

    /**
     * A hardware request on a device without support is downgraded: the SDK gets 0, nothing is
     * saved and false is returned. The SDK config is sent in every case. Example: decodeType 1
     * without support sends 0 for config 302 and leaves the saved type alone.
     */
    public static boolean switchDecodeTypeIsSupport(int decodeType) {
    	boolean isHardDecode = false;
    	boolean isSupport = true;

    	if (decodeType == HARD_DECODE) {
    		isHardDecode = true;
    	}

    	if (!isSupportHardDecode() && isHardDecode) {
    		isHardDecode = false;
    		isSupport = false;
    	}

		Map<Integer, Integer> configs = new HashMap<>();
		configs.put(302, isHardDecode ? 1 : 0);
		// 调试包与正式包使用不同的配置topic
    	IProtoMgr.instance().getMedia().setConfigs(ArkValue.debuggable() ? 10060 : 10057, configs);

    	if (isSupport) {
    		saveDecodeType(decodeType);
    	}

    	return isSupport;
    }

    /**
     * Rejects values other than 0 and 1. Writes only when the value differs from the cache, and
     * returns what the storage write reported, so false means the type was unchanged or not
     * written.
     */
    public static boolean saveDecodeType(int decodeType) {
    	boolean isChanged = false;
    	if (decodeType == SOFT_DECODE || decodeType == HARD_DECODE) {
    		if (decodeType != sCurDecodeType) {
    			sCurDecodeType = decodeType;
	    		isChanged = Config.getInstance(BaseApp.gContext).setInt(CONFIG_OMX_SWITCH, decodeType);
    		}
    	} else {
    		throw new IllegalArgumentException("decodeType must be 0 or 1");
    	}
    	return isChanged;
    }
}
