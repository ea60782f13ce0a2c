package app.live.support;

/**
 * A request that the action router hands to the ActionHandler registered for its action.
 */
public class RouteRequest {
}
