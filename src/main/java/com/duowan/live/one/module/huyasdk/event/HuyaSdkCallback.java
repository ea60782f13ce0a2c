/*
 * Event objects that report media SDK results: readiness, link start and stop, control
 * acknowledgements, uplink loss and flow figures, and a stream-name change. PriraRia sends
 * StartLink through ArkUtils.send once the presenter VP list has been handed to the SDK. Classes
 * with fields carry values set in their constructors and read by whoever receives the event.
 */
package com.duowan.live.one.module.huyasdk.event;

public class HuyaSdkCallback{
    /**
     * 虎牙mediasdk初始成功回调
     */
    public static class MediaSDKReady{

    }

    /**
     * 虎牙mediasdk连麦链路建立成功回调
     */
    public static class StartLink{

    }

    /**
     * 虎牙mediasdk连麦链路断开回调
     */
    public static class StopLink{

    }

    /**
     * 虎牙mediasdk 控信回调
     */
    public static class MediaSDKACK{

        /**
         * Defaults to false, but the only constructor always overwrites it.
         */
        public boolean mSuccess = false;

        public MediaSDKACK(boolean succcess){
            mSuccess = succcess;
        }
    }

    // SDK 获取主播信息回调(a=>p)
    public static class GetPInfoFromVGResp{

    }

    /**
     * 视频上行丢包率信息。
     */
    public static class VideoUplinkLossRateInfo{

        public int lossRate;
        public int rtt;

        public VideoUplinkLossRateInfo(int lossRate, int rtt) {
            this.lossRate = lossRate;
            this.rtt = rtt;
        }
    }

    /**
     * 视频上行流量: bytes sent in the last second and the network state worked out from them.
     */
    public static class VideoUplinkFlowInfo{

        public int sendByte;
        public int netState;

        public VideoUplinkFlowInfo(int sendByte, int netState) {
            this.sendByte = sendByte;
            this.netState = netState;
        }
    }

    public static class LinkStreamNameChanged {}
}
