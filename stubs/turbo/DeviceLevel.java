package turbo;

/**
 * Stand-in for the device class query of Xiaomi's MiSpeed ROM service (not served by any
 * registry). Without the service every level reads as LEVEL_UNKNOWN.
 */
public class DeviceLevel {

    public static final int TYPE_CPU = 1;
    public static final int TYPE_GPU = 2;

    public static final int LEVEL_UNKNOWN = -1;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_HIGH = 3;

    public static void init() {
    }

    public static int getLevel(int version, int type) {
        return LEVEL_UNKNOWN;
    }
}
