package app.live.support;

/**
 * Told by the router whether a navigation found its target: onSuccess once the page or action is
 * found, onError when nothing handles the route.
 */
public interface NavigationCallback {

    void onSuccess();

    void onError();
}
