/*
 * Supplies the key suffix "-1" in debuggable builds and "-2" otherwise, keeping debug and release
 * values apart.
 */
package app.config5;

import com.duowan.auk.ArkValue;
import com.dallevex.live.config.IConfigs;

public class EnvConfigSuffix implements IConfigs {
    @Override
    public String getKeySuffix() {
        int debugAddition = ArkValue.debuggable() ? -1 : -2;
        return "" + debugAddition;
    }
}
