package app.live.support;

import com.draviria.krouter.KRBuilder;

/**
 * Told about a route that nothing handles, when the navigation has no callback of its own.
 */
public interface FallbackHandler {

    void onUnhandled(KRBuilder builder);
}
