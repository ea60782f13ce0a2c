/*
 * Mutable holder of client identity fields, filled through one of three constructors; only enabled
 * and deviceId have setters afterwards.
 */
package app.statistics;

/**
 * 描述客户端信息的类
 */
public class ClientInfo {

    public String sdkVersion;
    public String deviceId;
    public String appName;
    public String channel;
    public String appVersion;
    /**
     * No constructor sets enabled, so it stays false until setEnabled is called.
     */
    public boolean enabled;
    public String clientType;
    public String token;

    public ClientInfo(String sdkVersion, String appName, String channel, String appVersion) {
        // Defaults clientType to "mobile/andriod" and leaves deviceId null by delegating to the
        // six-argument constructor.
        this(sdkVersion, appName, channel, appVersion, "mobile/andriod", null);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getClientType() {
        return clientType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public ClientInfo(String sdkVersion, String appName, String channel, String appVersion, String clientType, String deviceId) {
        this.sdkVersion = sdkVersion;
        this.appName = appName;
        this.channel = channel;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.clientType = clientType;
    }

    /**
     * Sets only deviceId; every other String field stays null.
     */
    public ClientInfo(String deviceId) {
        this.deviceId = deviceId;
    }
}
