package configevent;

import java.util.Map;

/**
 * The presenter config of the anchor's location has been loaded: the config values by key; null
 * when the request failed.
 */
public class LocationConfigEvent {
    public final Map<String, String> config;

    public LocationConfigEvent(Map<String, String> config) {
        this.config = config;
    }
}
