package nsdebug;

import com.dallevex.live.ns.impl.INSDebugCrashListener;

import netservice.NetServiceConfig;

/**
 * Stand-in for the network service SDK's debug helper (no served artifact): starts the network
 * service with its config and keeps the listener that is told of the service's crashes.
 */
public class NsDebugHelper {

    private static volatile NetServiceConfig sConfig;
    private static volatile INSDebugCrashListener sCrashListener;
    private static volatile boolean sDebug;

    public static synchronized void setup(boolean debug, NetServiceConfig config, INSDebugCrashListener crashListener) {
        sDebug = debug;
        sConfig = config;
        sCrashListener = crashListener;
        // A guid the device already holds is handed on at once; else the signal link gives a new
        // one (with no signal server here, one made for this process).
        if (config != null && config.getGuidListener() != null && config.getGuid() != null && !config.getGuid().isEmpty()) {
            config.getGuidListener().onGuid(config.getGuid());
        } else if (config != null && config.getGuidListener() != null && config.isSignalEnabled()) {
            config.getGuidListener().onGuid(java.util.UUID.randomUUID().toString().replace("-", ""));
        }
    }
}
