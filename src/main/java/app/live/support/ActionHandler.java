package app.live.support;

import android.content.Context;

/**
 * Handles one routed action; initializers register handlers by action name.
 */
public interface ActionHandler {

    void handle(Context context, RouteRequest request);
}
