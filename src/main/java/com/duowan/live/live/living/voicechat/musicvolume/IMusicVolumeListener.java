/*
 * Callback contract for applying the secondary music volume and the speaker volume.
 */
package com.duowan.live.live.living.voicechat.musicvolume;

public interface IMusicVolumeListener {
    void setSecondMusicVol(int mainMusicVol);
    void setSpeakerVol(int volume);

}
