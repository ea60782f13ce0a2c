package turbo;

/**
 * Stand-in for the thermal listener of Xiaomi's MiSpeed ROM service (not served by any registry):
 * the service calls it with the new thermal level.
 */
public abstract class ThermalListener {

    public abstract void onThermalLevelChanged(int level);
}
