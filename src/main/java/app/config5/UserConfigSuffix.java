/*
 * Supplies a config key suffix from the current user's uid, shifted by the build type.
 */
package app.config5;

import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.config.IConfigs;

public class UserConfigSuffix implements IConfigs {
    @Override
    public String getKeySuffix() {
        int debugAddition = ArkValue.debuggable() ? -1 : -2;
        UserId userId = BaseApi.getUserId();
        // The offset is added numerically, not appended: uid 1000 gives "999" when debuggable and
        // "998" otherwise, and no user id counts as uid 0, giving "-1" or "-2".
        return "" + ((userId != null ? userId.lUid : 0) + debugAddition);
    }
}
