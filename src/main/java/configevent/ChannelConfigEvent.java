package configevent;

import java.util.Map;

/**
 * The presenter config of a channel (label) has been loaded: the config values by key and the
 * game id (label id) they belong to. An empty map means the config was reset for that channel.
 */
public class ChannelConfigEvent {
    public final Map<String, String> config;
    public final long gameId;

    public ChannelConfigEvent(Map<String, String> config, long gameId) {
        this.config = config;
        this.gameId = gameId;
    }
}
