package aimusic;

import com.duowan.live.music.atmosphere.data.Atmosphere;

/**
 * An AI music effect was picked: the screen-capture pipeline plays the effect's file.
 */
public class AiMusicEffectEvent {
    public final Atmosphere effect;

    public AiMusicEffectEvent(Atmosphere effect) {
        this.effect = effect;
    }
}
