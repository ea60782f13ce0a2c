package app.live.support;

import android.net.Uri;
import android.os.Bundle;

/**
 * A request that the action router hands to the ActionHandler registered for its action: the
 * routed uri, its hyAction and the parameters (bundle values and the uri's query parameters).
 */
public class RouteRequest {

    private final Uri uri;
    private final String hyAction;
    private final Bundle bundle;

    public RouteRequest(Uri uri, String hyAction, Bundle bundle) {
        this.uri = uri;
        this.hyAction = hyAction;
        this.bundle = bundle;
    }

    public Uri getUri() {
        return uri;
    }

    public String getHyAction() {
        return hyAction;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * The int parameter under key: an int value as it is, a query parameter (a string) parsed; a
     * missing or unparsable value gives defaultValue.
     */
    public int getIntOrDefault(String key, int defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
