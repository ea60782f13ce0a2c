/*
 * Implements HsmApi on top of ServiceManagerClient using the app-wide context: looking up a remote
 * binder by interface class, and publishing a named binder on a background thread.
 */
package ipc;

import android.os.IBinder;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.hsm.HsmApi;
import com.dallevex.mtp.utils.ThreadUtils;

import servicemanager.ServiceManagerClient;

public class HsmApiImpl implements HsmApi {

    @Override
    public <T> T getRemoteAIDLBinder(Class<T> binderClazz) {
        return ServiceManagerClient.getInstance(ArkValue.gContext).getService(binderClazz);
    }

    @Override
    public void registerAIDLProxy(String s, IBinder iBinder) {
        // A null name or binder is ignored without logging.
        if (s != null && iBinder != null) {
            L.info("registerAIDLProxy: " + s);
            // Publishing runs asynchronously, so the binder may not yet be registered when this
            // method returns.
            ThreadUtils.runAsync(()->{
                publishBinder(s, iBinder);
            });
        }
    }

    public static void publishBinder(String s, IBinder iBinder) {
        ServiceManagerClient.getInstance(ArkValue.gContext)
                .addService(s, iBinder);
    }

}
