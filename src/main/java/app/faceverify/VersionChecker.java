/*
 * Lazily created singleton that compares the version name stored in Config under "version_name"
 * with the installed version name from VersionUtil.
 */
package app.faceverify;

import android.content.Context;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.VersionUtil;

public class VersionChecker {
    /**
     * Read once, when InstanceHolder first loads. The field is final, so it reflects Config as it
     * was at that moment.
     */
    public final String versionName = Config.getInstance(ArkValue.gContext).getString("version_name", "");

    public static final class InstanceHolder{
        public static final VersionChecker INSTANCE = new VersionChecker();
        public static VersionChecker getInstance(){
            return InstanceHolder.INSTANCE;
        }
    }

    public static VersionChecker getInstance(){
        return InstanceHolder.getInstance ();
    }

    private VersionChecker() {}

    /**
     * True when the names differ, e.g. stored "1.2" and installed "1.3". Nothing is written back,
     * so repeated calls agree within the process.
     */
    public boolean isVersionChanged2(Context applicationContext) {
        String currentVersionName = VersionUtil.getVersionName(applicationContext);
        L.warn("NewUserUtil", "isVersionChanged() : %b" , !versionName.equals(currentVersionName));
        return !versionName.equals(currentVersionName);
    }
}
