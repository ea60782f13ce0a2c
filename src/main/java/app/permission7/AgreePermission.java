/*
 * Logs every construction together with the current call stack, so the log shows which code
 * created each instance.
 */
package app.permission7;

import android.util.Log;

import com.duowan.auk.util.L;

public class AgreePermission {
    public AgreePermission() {
        L.info("AgreePermission", "new AgreePermission " + Log.getStackTraceString(new Throwable()));
    }
}
