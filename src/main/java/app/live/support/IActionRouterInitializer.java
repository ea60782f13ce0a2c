package app.live.support;

import java.util.Map;

/**
 * A generated hyAction table of one module (com.draviria.krouter.*HyActionRouterInitializer): puts
 * its action names and their handlers.
 */
public interface IActionRouterInitializer {

    void register(Map<String, ActionHandler> actions);
}
