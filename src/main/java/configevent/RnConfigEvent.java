package configevent;

import java.util.Map;

/**
 * The presenter config of the React Native pages has been loaded: the config values by key.
 */
public class RnConfigEvent {
    public final Map<String, String> config;

    public RnConfigEvent(Map<String, String> config) {
        this.config = config;
    }
}
