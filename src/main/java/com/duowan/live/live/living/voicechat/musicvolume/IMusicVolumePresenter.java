/*
 * Presenter contract that the volume dialog calls to push speaker and music volume changes out.
 */
package com.duowan.live.live.living.voicechat.musicvolume;

import com.duowan.live.common.framework.IPresenter;

public interface IMusicVolumePresenter extends IPresenter {
    void SetSpeakerVol(int progress);
    void SetMusicVol(int mainMusicVol, int secondMusicVol);

}
