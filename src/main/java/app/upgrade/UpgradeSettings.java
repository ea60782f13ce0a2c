/*
 * Holds upgrade-related Property values as static fields shared across the app. Status and update
 * info start as null and state starts as "unknown", while the three APK fields start as empty
 * strings; some constructors also receive a second string name.
 */
package app.upgrade;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;

import state.UpgradeState;

public class UpgradeSettings {
    public static final Property<UpgradeState> upgradeStatus = new Property<UpgradeState>(null,"sUpgradeStatus");
    public static final Property<GetMobileUpdateInfoRsp> upgradeInfo
            = new Property<GetMobileUpdateInfoRsp>(null);

    public static final Property<String> upgradeState
            = new Property<String>("unknown");

    public static final StringProperty apkUrl = new StringProperty("","zsApkUrl");
    public static final StringProperty apkMd5 = new StringProperty("","zsApkMd5");
    public static final StringProperty apkVersion = new StringProperty("","zsApkVersion");
}
