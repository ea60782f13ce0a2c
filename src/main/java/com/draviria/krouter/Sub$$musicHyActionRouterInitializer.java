/*
 * Registers the music and microphone handlers, such as the library, effect, volume, noise
 * reduction, remix and atmosphere entries, into a caller-supplied map keyed by action string. Each
 * register call stores seven new instances and overwrites same-key entries.
 */
package com.draviria.krouter;

import app.live.support.ActionHandler;
import app.live.support.IActionRouterInitializer;

import java.util.Map;

import music.MicRemixAction;
import music.MicVolumeAction;
import music.MusicAtmosphereAction;
import music.MusicChangeAction;
import music.MusicEffectAction;
import music.MusicLibraryAction;
import music.NoiseReductionAction;

public class Sub$$musicHyActionRouterInitializer implements IActionRouterInitializer {

    @Override
    public void register(Map<String, ActionHandler> actions) {
        // The map keeps these instances after register returns, so calling it again replaces them
        // rather than adding more.
        actions.put("live_livemusiclibrary", new MusicLibraryAction());
        actions.put("live_livemusiceffect", new MusicEffectAction());
        actions.put("live_livemicvolume", new MicVolumeAction());
        actions.put("live_livemusicchange", new MusicChangeAction());
        actions.put("live_livenoisereduction", new NoiseReductionAction());
        actions.put("live_livemicremix", new MicRemixAction());
        actions.put("live_livemusicatmosphere", new MusicAtmosphereAction());
    }
}
