/*
 * Wraps one BaseHYMediaPlayer together with the options used to build it. The with* setters only
 * record options; createPlayer reads them once when asking PlayerFactory for a player, so they
 * must be set beforehand. Callback, volume, mute and statistics setters forward to the player and
 * do nothing until createPlayer has run. startPlayer filters out empty and repeated stream names
 * before starting, and release clears the remembered name and calls destroy on the player.
 */
package com.dallevex.mint.common.huyasdk.player;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.live.hysdk.player.HYStreamDelayListener;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYSDK;

import log.MintLogFacade;

public class MediaPlayerManager {
    public BaseHYMediaPlayer mediaPlayer;
    public boolean enablePullMode;
    /**
     * Name passed to the last accepted start; empty means none, which lets any name through the
     * duplicate check.
     */
    public String streamName = "";
    public boolean lowLatency = false;
    public boolean enableH265 = false;
    /**
     * Passed as text to PlayerFactory, with "0" as the initial value.
     */
    public String videoCodeType = "0";

    public MediaPlayerManager() {
    }

    public MediaPlayerManager withPullMode(boolean enablePullMode) {
        this.enablePullMode = enablePullMode;
        return this;
    }

    public MediaPlayerManager withLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
        return this;
    }

    public MediaPlayerManager withVideoCodeType(String videoCodeType) {
        this.videoCodeType = videoCodeType;
        return this;
    }

    public MediaPlayerManager withEnableH265(boolean enableH265) {
        this.enableH265 = enableH265;
        return this;
    }

    /**
     * Has no effect before createPlayer, since mediaPlayer is still null. A later createPlayer
     * assigns a new player, so callbacks must be set again after it.
     */
    public void setDecodeDataCallback(IHYDecodeData callback) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setHYDecodeDataCallback(callback);
        }

    }

    public void setStreamDelayListener(HYStreamDelayListener listener) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setHYStreamDelayListener(listener);
        }

    }

    /**
     * Defaults to a non-3D player with the panoramic360 style.
     */
    public void createPlayer(long uid, int type, boolean hardDecodePlayer, int subType, boolean bHardDecode, Handler handler) {
        this.createPlayerWithOptions(uid, type, hardDecodePlayer, subType, bHardDecode, handler, false, HYRDefine.VRStyle.panoramic360);
    }

    /**
     * Delegates to createPlayer with the same arguments.
     */
    public void createPlayer2(long uid, int type, boolean hardDecodePlayer, int subType, boolean bHardDecode, Handler handler) {
        this.createPlayer(uid, type, hardDecodePlayer, subType, bHardDecode, handler);
    }

    public void createPlayerWithOptions(long uid, int type, boolean hardDecodePlayer, int subType, boolean bHardDecode, Handler handler, boolean threeD, HYRDefine.VRStyle style) {
        // Options are read at this point, so with* calls made afterwards do not affect the created
        // player. Any earlier player is replaced, and this method does not call destroy on it.
        this.mediaPlayer = PlayerFactory.createPlayerWithOptions(hardDecodePlayer, this.enablePullMode, this.lowLatency, this.videoCodeType, this.enableH265);
        this.mediaPlayer.createPlayer(uid, type, subType, bHardDecode, handler, threeD, style);
    }

    public void startPlayer(int uid, int type, String streamName, boolean hardDecode, HYConstant.LINK_MIC_TYPE sytaToType, String exStr) {
        this.startPlayerWithStyle(uid, type, streamName, hardDecode, sytaToType, exStr, false, HYRDefine.VRStyle.panoramic360);
    }

    public void startPlayerWithStyle(int uid, int type, String streamName, boolean hardDecode, HYConstant.LINK_MIC_TYPE sytaToType, String exStr, boolean threeD, HYRDefine.VRStyle style) {
        // Empty or null names are logged and ignored.
        if (TextUtils.isEmpty(streamName)) {
            MintLogFacade.logError("HYMediaDecodePlayerManager", "startPlayer, streamName is empty.");
        } else if (!hardDecode && TextUtils.equals(this.streamName, streamName)) {
            MintLogFacade.logErrorArgs("HYMediaDecodePlayerManager", "startPlayer, selfStream streamName is equal of mStreamName, streamName=%s.", new Object[]{streamName});
        } else {
            if (hardDecode) {
                MintLogFacade.info("HYMediaDecodePlayerManager", "set CCK_ENABLE_ECHO_STREAM = 1");
                // Sets global SDK config key 337 to 1 for hard-decode starts, the setting that the
                // preceding log line names.
                HYSDK.getInstance().setGlobalConfig(337, 1);
            }

            // Logs the caller's stack trace, recording who started the player.
            MintLogFacade.info("HYMediaDecodePlayerManager", "startPlayer, mMediaPlayer from:" + Log.getStackTraceString(new Throwable()));
            // The name is recorded before the null check, so it is kept even when no player
            // exists, and it then blocks a soft-decode retry of the same name.
            this.streamName = streamName;
            if (this.mediaPlayer != null) {
                this.mediaPlayer.startPlayer(uid, type, streamName, hardDecode, sytaToType, exStr, threeD, style);
            } else {
                MintLogFacade.logError("HYMediaDecodePlayerManager", "startPlayer, mMediaPlayer is null.");
            }
        }

    }

    public void setVoiceVolume(int volume) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVoiceVolume(volume);
        }

    }

    public void setAudioMute(boolean mute) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setMuteAudio(mute);
            MintLogFacade.info("HYMediaDecodePlayerManager", "setAudioMute=" + mute);
        }

    }

    public void release(Handler handler) {
        // Clearing the name lets the same stream be started again; mediaPlayer itself stays
        // assigned.
        this.streamName = "";
        if (this.mediaPlayer != null) {
            this.mediaPlayer.destroy(handler);
        }

    }

    public void setPlayerStatisticsListener(PlayerStatisticsListener listener) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setPlayerStatisticsListener(listener);
        }
    }
}
