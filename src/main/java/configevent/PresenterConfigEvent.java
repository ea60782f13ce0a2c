package configevent;

import java.util.Map;

/**
 * The presenter config asked for before going live has been loaded: the config values by key
 * (null when the request failed) and the extra the request carried.
 */
public class PresenterConfigEvent {
    public final Map<String, String> response;
    public final Object extra;

    public PresenterConfigEvent(Map<String, String> response) {
        this(response, null);
    }

    public PresenterConfigEvent(Map<String, String> response, Object extra) {
        this.response = response;
        this.extra = extra;
    }
}
