/*
 * Value holder for the mock on/off flag, IP and port, together with the string keys used to store
 * those three settings. It has no setters, so values are fixed once the constructor sets them.
 */
package com.duowan.live.debug.api;

public class MockConfig {
    public static final String CONFIG_KEY_MOCK_ENABLE = "mock_enable";
    public static final String CONFIG_KEY_MOCK_IP = "mock_ip";
    public static final String CONFIG_KEY_MOCK_PORT = "mock_port";

    boolean enable;
    String ip;
    int port;

    public MockConfig(boolean enable, String ip, int port) {
        this.enable = enable;
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public boolean isEnable() {
        return enable;
    }
}
