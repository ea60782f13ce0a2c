package events;

import com.duowan.live.music.atmosphere.data.Atmosphere;

/**
 * Asks the atmosphere player and the effect tool to play one atmosphere for durationMs.
 */
public class AtmospherePlayEvent {
    public final Atmosphere atmosphere;
    public final int durationMs;

    public AtmospherePlayEvent(Atmosphere atmosphere, int durationMs) {
        this.atmosphere = atmosphere;
        this.durationMs = durationMs;
    }
}
