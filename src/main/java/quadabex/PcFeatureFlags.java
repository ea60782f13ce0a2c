/*
 * Boolean settings keyed "enableTryPing", "pc_ping_switch" and "enablePcOverlay", each defaulting
 * to true.
 */
package quadabex;

import com.duowan.auk.asignal.BooleanProperty;

public class PcFeatureFlags {
    public static final BooleanProperty tryPingEnabled =
            new BooleanProperty(Boolean.TRUE, "enableTryPing");
    public static final BooleanProperty pcPingSwitch =
            new BooleanProperty(Boolean.TRUE, "pc_ping_switch");
    public static final BooleanProperty pcOverlayEnabled =
            new BooleanProperty(Boolean.TRUE, "enablePcOverlay");
}
