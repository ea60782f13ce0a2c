package nsdebug;

import com.dallevex.live.ns.impl.INSDebugCrashListener;

import netservice.NetServiceConfig;

/**
 * Starts the network service with its config and keeps the listener that is told of the
 * service's crashes.
 */
public class NsDebugHelper {

    private static volatile NetServiceConfig sConfig;
    private static volatile INSDebugCrashListener sCrashListener;
    private static volatile boolean sDebug;

    public static synchronized void setup(boolean debug, NetServiceConfig config, INSDebugCrashListener crashListener) {
        sDebug = debug;
        sConfig = config;
        sCrashListener = crashListener;
        // A guid the device already holds is handed on at once; a new one comes from the signal
        // link later.
        if (config != null && config.getGuidListener() != null && config.getGuid() != null && !config.getGuid().isEmpty()) {
            config.getGuidListener().onGuid(config.getGuid());
        }
    }
}
