/*
 * Holds the settings a player is created with, as public fields that callers set directly before
 * passing the object on. The defaults turn on hardware decoding, including for HEVC, and
 * multi-view. They turn off the audio-only, VR, plugin-filter, low-delay and automatic-decode
 * modes, select a SurfaceView, supply no external surface and choose no codec type. The audio-mode
 * enum maps each mode to the integer code that getValue returns.
 */
package com.dallevex.sdk.newapi.HYPlayer;

import android.view.Surface;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.sdk.api.HYConstant;

public class HYPlayerInitParam {

    public boolean enableHardwareDecoder = true;

    public boolean enableHevcHardwareDecoder = true;

    public boolean enableAudioMode = false;

    public boolean enablePluginFilter = false;

    /**
     * The render mode and vrStyle are kept as separate fields beside enableVRMode, and nothing in
     * this class links them.
     */
    public VRRenderMode vrRenderMode = VRRenderMode.VR_NORMAL;

    public boolean enableVRMode = false;

    public HYRDefine.VRStyle vrStyle = HYRDefine.VRStyle.panoramic360;

    public HYConstant.PlayerViewType viewType = HYConstant.PlayerViewType.SurfaceView;

    /**
     * Null by default, meaning no external surface is supplied.
     */
    public Surface externalSurface = null;

    public  boolean enableLowdelayMode = false;
    public  boolean enableDecodeAutoMode = false;

    /**
     * getValue yields 1 for audio played with video and 2 for audio without video.
     */
    public enum LivePlayerAudioMode {
        PLAYER_PROXY_AUDIO_WITH_VIDEO(1),
        PLAYER_PROXY_AUDIO_WITHOUT_VIDEO(2);
        private final int value;
        LivePlayerAudioMode(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public LivePlayerAudioMode audioMode = LivePlayerAudioMode.PLAYER_PROXY_AUDIO_WITH_VIDEO;

    /**
     * 是否启用多个播放器对象
     *
     * @info
     * default: true
     */
    public boolean enableMultiView = true;

    /**
     * 设置解码类型
     */
    public HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;

    /**
     * Joins the fields into one debug line; enableMultiView is not printed.
     */
    @Override
    public String toString() {
        return "HYPlayerInitParam{" +
                "enableHardwareDecoder=" + enableHardwareDecoder +
                ", enableHevcHardwareDecoder=" + enableHevcHardwareDecoder +
                ", enableAudioMode=" + enableAudioMode +
                ", enableVRMode=" + enableVRMode +
                ", vrRenderMode=" + vrRenderMode +
                ", enablePluginFilter=" + enablePluginFilter +
                ", vrStyle=" + vrStyle +
                ", viewType=" + viewType +
                ", externalSurface=" + externalSurface +
                ", enableLowdelayMode=" + enableLowdelayMode +
                ", enableDecodeAutoMode=" + enableDecodeAutoMode +
                ", audioMode=" + audioMode +
                ", codecType=" + codecType +
                '}';
    }
}
