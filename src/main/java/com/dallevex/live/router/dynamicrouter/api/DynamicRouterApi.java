package com.dallevex.live.router.dynamicrouter.api;

/**
 * The dynamic router (DynamicRouterService): routes that the server config maps to other pages.
 */
public interface DynamicRouterApi {

    /** Fetches the route config again. */
    void init();

    /** The route that originUrl is mapped to, or "" when it has none. */
    String getDynamicRouterUrl(String originUrl);
}
