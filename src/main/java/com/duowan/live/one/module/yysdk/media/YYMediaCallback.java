/*
 * Event payloads that YYMediaModule posts through ArkUtils.send or ArkUtils.call. MediaSDKReady
 * carries nothing, and MediaSDKACK carries whether publishing was acknowledged. The two flow
 * classes each carry one int, and the other two wrap a MediaVideoMsg object unchanged.
 */
package com.duowan.live.one.module.yysdk.media;

import com.medialib.video.MediaVideoMsg;

public class YYMediaCallback {

    public static class MediaSDKReady{}

    public static class MediaSDKACK {
        public boolean mSuccess;

        public MediaSDKACK(boolean succcess) {
            mSuccess = succcess;
        }
    }

    public static class VideoStreamInfo {
        public MediaVideoMsg.VideoStreamInfo info;

        public VideoStreamInfo(MediaVideoMsg.VideoStreamInfo info) {
            this.info = info;
        }

    }

    public static class VideoUplinkFlowInfo {
        /**
         * Uplink flow as computed by the module's timer: the running-data value divided by 3,
         * truncated.
         */
        public int flow = 0;

        public VideoUplinkFlowInfo(int flow) {
            this.flow = flow;
        }
    }


    public static class DynamicBitrateInfo{
        public int flow = 0;

        public DynamicBitrateInfo(int flow) {
            this.flow = flow;
        }
    }



    public static class VideoUplinkLossRateInfo {
        public MediaVideoMsg.VideoUplinkLossRateInfo info;

        public VideoUplinkLossRateInfo(MediaVideoMsg.VideoUplinkLossRateInfo info) {
            this.info = info;
        }
    }


}
