/*
 * Presenter contract a volume view calls to apply sound and music slider values.
 */
package com.duowan.live.music.musicvolume;

import com.duowan.live.common.framework.IPresenter;

public interface IMusicVolumePresenter extends IPresenter {

    void setSoundVolume(int progress);

    void setMusicVolume(int mainVol, int progress);
}
