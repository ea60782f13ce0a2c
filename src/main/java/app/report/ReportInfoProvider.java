/*
 * Supplies the live SDK's reporting layer with the app key, version, name, version code and
 * channel. The app key and the name switch on whether the game-live feature is on.
 */
package app.report;

import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.audiencesdk.common.report.ILiveSdkReportInfoProvider;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.encryption.EncryptionValueHolder;
import com.dallevex.mtp.utils.VersionUtil;

public class ReportInfoProvider implements ILiveSdkReportInfoProvider {
    @Override
    public String getHiidoAppKey() {
        return AppFeature.isGameLive ?
                EncryptionValueHolder.INSTANCE.getGameAppkeyHiido() : EncryptionValueHolder.INSTANCE.getZhuhaiAppkeyHiido();
    }

    @Override
    public String getVersionName() {
        return VersionUtil.getVersionName(ArkValue.gContext);
    }

    @Override
    public String getAppName() {
        // Release names are used only when the build is neither a snapshot nor debuggable, and
        // either flag selects the test or beta name. isGameLive then chooses between the two
        // families.
        String stringName = !ArkValue.gIsSnapshot && !ArkValue.debuggable() ? "huya_android_assist" : "huya_android_assist_test";
        String stringGameName = !ArkValue.gIsSnapshot && !ArkValue.debuggable() ? "hysy_android" : "hysy_android_beta";
        return AppFeature.isGameLive ? stringGameName : stringName;
    }

    @Override
    public int getAppVersionCode() {
        // Returns -1 if parsing throws, and the exception is only logged, never rethrown.
        int code = -1;

        try {
            code = Integer.parseInt("25127");
        } catch (Exception e) {
            L.info("ZhuShouReportInfoProvider", Log.getStackTraceString(e));
        }

        return code;
    }

    @Override
    public String getChannelName() {
        return ArkValue.channelName();
    }
}
