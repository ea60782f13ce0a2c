package belnebex;

import android.content.Context;

import com.oplus.ocs.base.common.ConnectionResult;
import com.oplus.ocs.base.common.api.OnConnectionFailedListener;
import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;

/**
 * Stand-in for OPPO's game boost client (vendor SDK over the ColorOS game space service, no served
 * artifact). That service is not on this machine: every connection fails with SERVICE_MISSING,
 * the client is never authorised, and boosts are refused.
 */
public class BelneBexManager {

    private static BelneBexManager sInstance;

    public static synchronized BelneBexManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BelneBexManager();
        }
        return sInstance;
    }

    public void addOnConnectionFailedListener(OnConnectionFailedListener listener) {
        if (listener != null) {
            listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }
    }

    public void addOnConnectionSucceedListener(OnConnectionSucceedListener listener) {
    }

    public boolean isAuthorized() {
        return false;
    }

    public void registerSystemCallback(BelneBexCallback callback) {
    }

    public boolean shortBoost(int level, int subLevel) {
        return false;
    }

    public boolean longBoost(int level, int subLevel) {
        return false;
    }

    public void gpuBoost(int level, int subLevel) {
    }

    public void ddrBoost(int level, int subLevel) {
    }

    public void threadBoost(int level, boolean bigCore) {
    }

    public void releaseBoost() {
    }
}
