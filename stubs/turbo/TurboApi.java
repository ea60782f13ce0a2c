package turbo;

import android.content.Context;

/**
 * Stand-in for the boost API of Xiaomi's MiSpeed ROM service (a device service, not served by any
 * registry). No such service runs here: authentication is refused, so callers treat boosting as
 * unsupported, and every other call fails with -1.
 */
public class TurboApi {

    public static final int FAILED = -1;

    public static boolean authenticate(Context context, String packageName, int uid, String key) {
        return false;
    }

    public static int registerThermalListener(int uid, ThermalListener listener) {
        return FAILED;
    }

    public static int unregisterThermalListener(int uid, ThermalListener listener) {
        return FAILED;
    }

    public static int boostCpu(int uid, int level, int duration) {
        return FAILED;
    }

    public static int boostGpu(int uid, int level, int duration) {
        return FAILED;
    }

    public static int boostDdr(int uid, int level, int duration) {
        return FAILED;
    }

    public static int boostThreadPriority(int uid, int tid, int duration) {
        return FAILED;
    }

    public static int boostThreadPersistent(int uid, int tid, int duration) {
        return FAILED;
    }

    public static int cancelCpuBoost(int uid) {
        return FAILED;
    }

    public static int cancelGpuBoost(int uid) {
        return FAILED;
    }

    public static int cancelDdrBoost(int uid) {
        return FAILED;
    }

    public static int cancelThreadBoost(int uid, int tid) {
        return FAILED;
    }

    /** The device state of the given type (1 thermal level, 2 power mode); -1 when unknown. */
    public static int queryDeviceState(int uid, Context context, int type) {
        return FAILED;
    }
}
