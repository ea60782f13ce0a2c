package app.live.support;

import java.util.Map;

/**
 * A generated page or class route table of one module: puts its route urls and their classes.
 */
public interface IRouterInitializer {

    void populate(Map<String, Class> routes);
}
