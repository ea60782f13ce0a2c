package com.dallevex.sdk.live;

import java.util.Map;

/**
 * Messages that HYMedia hands to its message handlers in msg.obj. ChannelSessionCallbackImp and
 * HYMedia fill them from the media events; HYSDK, UserLoginSessionImpl and the players read them.
 * Only the messages and fields that the callers use are here.
 */
public class YCMessage {

    public static class MediaSdkInitResult {
        // Set by HYMedia before message 306 and read back by HYSDK through the class.
        public static boolean succ;
    }

    public static class MicStateInfo {
        public int state;

        public MicStateInfo(int state) {
            this.state = state;
        }
    }

    public static class EncodeSlowInfo {
        public float encodeRate;
    }

    public static class HardwareCodecConfig {
        public boolean h264DecodeOn;
        public boolean h264EncodeOn;
        public boolean h265DecodeOn;
        public boolean h265EncodeOn;
    }

    public static class FirstFrameRenderNotify {
        public long userGroupId;
        public long streamId;
        public long happenTime;
        public int eatenFrames;
        public long firstFrameToRenderInMilliSec;
    }

    public static class PlaybackAudioRecord {
        public int channelCount;
        public long sampleRate;
        public byte[] data;
    }

    public static class AudioFrameDecodedback {
        public int channelCount;
        public long sampleRate;
        public byte[] data;
    }

    public static class LoopbackAndMicRemix {
        public int channelCount;
        public long sampleRate;
        public byte[] data;
    }

    public static class LoopbackRecordError {
        public int errorType;
    }

    public static class AudioUsbOtgPlug {
        public int isPlugin;

        public AudioUsbOtgPlug(int isPlugin) {
            this.isPlugin = isPlugin;
        }
    }

    public static class AudioHeadsetPlug {
        public int isPlugin;

        public AudioHeadsetPlug(int isPlugin) {
            this.isPlugin = isPlugin;
        }
    }

    public static class AudioBluetoothConnect {
        public int isConnect;

        public AudioBluetoothConnect(int isConnect) {
            this.isConnect = isConnect;
        }
    }

    public static class AudioUsbOtgReconnetResult {
        public int result;

        public AudioUsbOtgReconnetResult(int result) {
            this.result = result;
        }
    }

    public static class NetworkStatus {
        public boolean isBad;

        public NetworkStatus(boolean isBad) {
            this.isBad = isBad;
        }
    }

    public static class onLinkStatistic {
        public int totalUpLink;
        public Map<Integer, Integer> linkMap;
    }

    public static class LoginVerifyRes {
        public int resCode;

        public LoginVerifyRes(int resCode) {
            this.resCode = resCode;
        }
    }

    public static class onDynamicConfigs {
        public Map<String, String> configs;

        public onDynamicConfigs(Map<String, String> configs) {
            this.configs = configs;
        }
    }

    public static class MediaSdkReadyInfo {
        public long sid;
        public long subSid;
        public int state;
    }

    public static class AppIdChanged {
        public int appId;
        public int success;

        public AppIdChanged(int appId, int success) {
            this.appId = appId;
            this.success = success;
        }
    }

    public static class HYStreamServerTimeSync {
        public long localTime;
        public long serverTime;

        public HYStreamServerTimeSync(long localTime, long serverTime) {
            this.localTime = localTime;
            this.serverTime = serverTime;
        }
    }

    public static class NoAvailableVP {
        public int appid;
        public long uid;
        public long sid;
        public int vpType;
    }

    public static class VodVideoStreamStatus {
        public long streamId;
        public int status;
        public long groupId;
    }

    public static class VodAudioStreamStatus {
        public long streamId;
        public int status;
        public long uid;
    }

    public static class StreamStatInfo {
    }
}
