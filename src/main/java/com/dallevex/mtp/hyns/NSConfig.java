package com.dallevex.mtp.hyns;

/**
 * The settings an NS protocol is configured with (WupProtocol.setConfig).
 */
public class NSConfig {
}
