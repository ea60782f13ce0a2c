/*
 * Presenter for the sound-effect list. It adds only the data source,
 * `AtmosphereResManager.getSoundData()`. The playback state and the `play` call that the container
 * uses come from `BaseAtmosphereListPresenter`.
 */
package com.duowan.live.music.atmosphere.list.sound;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.atmosphere.data.AtmosphereResManager;
import com.duowan.live.music.atmosphere.list.BaseAtmosphereListPresenter;

import java.util.List;

/**
 * des:氛围音效列表的P
 */
public class AtmosphereSoundListPresenter extends BaseAtmosphereListPresenter {

    public AtmosphereSoundListPresenter(LifecycleOwner owner) {
        super(owner);
    }

    public List<Atmosphere> loadAtmospheres() {
        return AtmosphereResManager.getSoundData();
    }


}
