/*
 * Supplies the effect entries from AtmosphereResManager, which AtmosphereEffectListContainer reads
 * once in init; playback and reporting come from the shared base presenter.
 */
package com.duowan.live.music.atmosphere.list.effect;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.atmosphere.data.AtmosphereResManager;
import com.duowan.live.music.atmosphere.list.BaseAtmosphereListPresenter;

import java.util.List;

public class EffectListPresenter extends BaseAtmosphereListPresenter {
    public EffectListPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public List<Atmosphere> getAtmospheres() {
        return AtmosphereResManager.getEffectData();
    }
}
