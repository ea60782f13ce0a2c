/*
 * Declares one shared boolean setting, defaulting to true, read through ConfigValue with an
 * EnvConfigSuffix key suffix.
 */
package app.beauty2;

import app.config5.ConfigValue;
import app.config5.EnvConfigSuffix;

public class BeautyConfig {


    /**
     * 是否打印美颜SDK的详细log
     */
    public static final ConfigValue<Boolean> enableDebugLogConfig = new ConfigValue<>(Boolean.TRUE, "enableDebugLog", new EnvConfigSuffix());
}
