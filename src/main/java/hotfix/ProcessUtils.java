/*
 * Tells which of the app's processes is running by its process name, which is looked up through
 * the live service's ProcessUtils. The main process is the one named exactly like the package,
 * while patch and cloud-patch processes are matched by the ":patch" and ":cloudpatch" suffixes.
 */
package hotfix;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;


/**
 * Description: 获取进程信息的工具
 */

public class ProcessUtils {

    /**
     * get the process name
     *
     * @param context
     * @return return the process name
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(Context context) {
        return com.dallevex.live.service.ProcessUtils.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);

        // Calling equals on the package name means a null process name gives false instead of
        // throwing.
        return context.getPackageName().equals(processName);
    }

    public static boolean isPatchProcess(Context context) {
        String processName = getProcessName(context);

        // The null check is needed because endsWith on a null name would throw.
        return processName != null && processName.endsWith(":patch");
    }

    public static boolean isCloudPatchProcess(Context context) {
        String processName = getProcessName(context);

        return processName != null && processName.endsWith(":cloudpatch");
    }
}
