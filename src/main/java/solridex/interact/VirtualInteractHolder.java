/*
 * Keeps one process-wide provider in a static field. It is null until setProvider runs, and each
 * later call replaces the previous provider.
 */
package solridex.interact;

import com.dallevex.game.live.interact.IVirtualInteractProvider;

public class VirtualInteractHolder {
    public static IVirtualInteractProvider provider;

    public static IVirtualInteractProvider getProvider() {
        return provider;
    }

    public static void setProvider(IVirtualInteractProvider provider) {
        VirtualInteractHolder.provider = provider;
    }
}
