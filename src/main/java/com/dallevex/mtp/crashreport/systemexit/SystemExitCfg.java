package com.dallevex.mtp.crashreport.systemexit;

/**
 * The system-exit monitor's configuration, which the host replaces through
 * SystemExitMonitor.setCfg.
 */
public class SystemExitCfg {
}
