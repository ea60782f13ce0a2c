package com.duowan.live.debug.module;

import app.config5.ConfigValue;
import app.config5.EnvConfigSuffix;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.live.debug.api.MockConfig;

/**
 * The switches of the debug screens, stored per build type (DebugActivity writes them,
 * DebugService reads them at call time), and the mock server address that MockSettingActivity
 * keeps under the MockConfig keys.
 */
public class DebugConfig {

    /** 压力测试开关 */
    public static final ConfigValue<Boolean> isStressTest = new ConfigValue<>(false, "isStressTest", new EnvConfigSuffix());

    /** 纯看模式开关 */
    public static final ConfigValue<Boolean> isOnLookMode = new ConfigValue<>(false, "isOnLookMode", new EnvConfigSuffix());

    /** WebView content debugging (WebView.setWebContentsDebuggingEnabled). */
    public static final ConfigValue<Boolean> enableWebContentsDebug = new ConfigValue<>(false, "enableWebContentsDebug", new EnvConfigSuffix());

    private static Config config() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static boolean isMockEnable() {
        return config().getBoolean(MockConfig.CONFIG_KEY_MOCK_ENABLE, false);
    }

    public static void setMockEnable(boolean enable) {
        config().setBoolean(MockConfig.CONFIG_KEY_MOCK_ENABLE, enable);
    }

    public static String getMockIp() {
        return config().getString(MockConfig.CONFIG_KEY_MOCK_IP, "");
    }

    public static void setMockIp(String ip) {
        config().setString(MockConfig.CONFIG_KEY_MOCK_IP, ip);
    }

    public static int getMockPort() {
        return config().getInt(MockConfig.CONFIG_KEY_MOCK_PORT, 0);
    }

    public static void setMockPort(int port) {
        config().setInt(MockConfig.CONFIG_KEY_MOCK_PORT, port);
    }
}
