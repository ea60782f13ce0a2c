/*
 * Builds the publisher configuration from PublishParams and reads a sequence number from a
 * query-style string. Bitrates arrive in bits per second and are divided by 1000 before they are
 * set, so 1,500,000 becomes 1500. With auto bitrate, BitrateChangeHelper derives the upper and
 * lower rates from the current rate and the given bounds. Otherwise the bounds are copied as they
 * are. Upload type 3 overrides the protocol chosen earlier with RTMP and sets the url and path.
 */
package app.publish.config;

import android.text.TextUtils;

import app.monitor.MonitorTrackerHub;
import com.dallevex.mint.upload.api.auto.AutoBitrateConfig;
import com.dallevex.mint.upload.api.auto.BitrateChangeHelper;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.Rtc.HYPublisherConfig;

import log.MintLogFacade;

public class PublishConfigConverter {

    /**
     * PushConfig构造
     * @param params PublishParams
     */
    public static HYPublisherConfig convertToPushConfig(PublishParams params) {

        HYPublisherConfig config = new HYPublisherConfig();
        config.setType(params.publishProtocol);
        config.setVideoSource(params.videoSource);
        config.setAudioSource(params.audioSource);
        config.setStartPublishIs265(params.isH265());
        config.setVideoWidth(params.autoEncodeWidth());
        config.setVideoHight(params.autoEncodeHeight());
        if(params.isH265()) {
            // The flag picks hardware or software encoding; the codec family follows isH265.
            config.setEncodeType(params.isSydaLin ?
                    HYConstant.VIDEO_ENCODE_TYPE.ENCODE_HEVC_HARDWARE :
                    HYConstant.VIDEO_ENCODE_TYPE.ENCODE_HEVC_SOFTWARE
            );
        } else {
            config.setEncodeType(params.isSydaLin ?
                    HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_HARDWARE :
                    HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_SOFTWARE);
        }
        config.setForwardCDN(params.forwardCDN);
        config.setVideoFPS(params.fps);
        // Frame-rate limits are only set when positive, so zero or negative leaves the config's
        // own values.
        if (params.maxVideoFps > 0) {
            config.setMaxVideoFPS(params.maxVideoFps);
        }
        if (params.minVideoFps > 0) {
            config.setMinVideoFPS(params.minVideoFps);
        }
        // Integer division truncates, e.g. 999 bps gives 0.
        config.setCurCodeRate(params.realVideoBitrateInbps / 1000);
        if (params.autoBitrate) {
            // The current rate must already be set, since it is read back from config here.
            AutoBitrateConfig bitRateConfig = BitrateChangeHelper.getConfigByMax(config.getCurCodeRate(), params.minVideoBitrateInbps / 1000, params.maxVideoBitrateInbps / 1000);
            config.setMaxCodeRate(bitRateConfig.maxCodeRate);
            config.setMinCodeRate(bitRateConfig.minCodeRate);
        } else {
            config.setMaxCodeRate(params.maxVideoBitrateInbps / 1000);
            config.setMinCodeRate(params.minVideoBitrateInbps / 1000);
        }

        config.setAutoClarity(params.autoClarity);
        config.enableMultiLink(params.multiLinkEnabled);
        config.setAudioRecordQualityLevel(params.audioRecordQualityLevel);
        config.setmContronNetAppId(params.controlNetAppId);

        config.setVDelaySeiReportInterval(MonitorTrackerHub.getInstance().getTimeoutMillis());

        // upload type 3 pushes over RTMP to the given url
        if(params.uploadType == 3) {
            // Set after setType above, so it replaces params.publishProtocol for this upload type.
            config.setType(HYConstant.PUBLISH_PROTOCOL.RTMP_PUBLISH);
            config.setUrl(params.url);
            config.setPath(params.path);
            MintLogFacade.info("HYSDKHelper", "convertToPushConfig rtmpUrl:"+params.url);
        }

        MintLogFacade.infoArgs("HYSDKHelper",
                "convertToPushConfig, publishProtocol=%s, videoSource=%s, audioSource=%s, isH265=%b, videoWidth=%d, videoHeight=%d, encodeType=%s, forwardCdn=%b, videoFps=%d, maxCodeRate=%d, minCodeRate=%d, curCodeRate=%d, enableMultiLink=%b, " +
                        "audioRecordQualityLevel=%s,fps=%d, maxFps=%d, minFps=%d, VDelaySeiReportInterval=%d",
                config.getType(), config.getVideoSource(), config.getAudioSource(), config.getStartPublishIs265(), config.getVideoWidth(),
                config.getVideoHight(), config.getEncodeType(), config.isForwardCDN(), config.getVideoFPS(), config.getMaxCodeRate(), config.getMinCodeRate(),
                config.getCurCodeRate(), config.useMultiLink(), config.getAudioRecordQualityLevel(),config.getVideoFPS(),config.getMaxVideoFPS(),config.getMinVideoFPS(), config.getVDelaySeiReportInterval()
        );
        return config;
    }

    public static long parseSeqNum(String url) {
        // Example: "a=1&seq=42" splits into "a=1" and "seq=42" and returns 42.
        String[] items = url.split("&");
        for (String item:items) {
            if (!TextUtils.isEmpty(item) && item.startsWith("seq=")) {
                // Takes text after the last '=', so "seq=1=2" yields "2".
                String seqNum = item.substring(item.lastIndexOf("=")+1, item.length());
                MintLogFacade.info("HYSDKHelper", "item = "+item+" seqNum = "+seqNum);
                try {
                    return Long.valueOf(seqNum);
                } catch (Exception e) {
                    // An unparsable value is logged and the loop goes on to later items; with no
                    // usable item the result is 0.
                    MintLogFacade.errorThrowable("HYSDKHelper", e);
                }
            }
        }
        return 0;
    }

    public static boolean isSeven(int audioQualityFlag) {
        // Compares a quality flag against 7, which is also PublishParams' default
        // audioRecordQualityLevel.
        return 7 == audioQualityFlag;
    }
}
