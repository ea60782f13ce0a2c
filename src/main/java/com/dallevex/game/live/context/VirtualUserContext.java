/*
 * Static, process-wide slot for a user-id source. getUserId returns null until setProvider
 * installs one, and each later call replaces it.
 */
package com.dallevex.game.live.context;

import com.duowan.HUYA.UserId;

public class VirtualUserContext {
    public static VirtualUserContextProvider provider;

    public static UserId getUserId() {
        return provider != null ? provider.getUserId() : null;
    }

    public static void setProvider(VirtualUserContextProvider provider) {
        VirtualUserContext.provider = provider;
    }

    public interface VirtualUserContextProvider {
        UserId getUserId();
    }
}
