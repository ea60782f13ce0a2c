/*
 * Static boolean property named UseStatisSecretInit, defaulting to true.
 */
package app.report4;

import com.duowan.auk.asignal.BooleanProperty;

public class StatsConfig {
    public static BooleanProperty useSecretInit = new BooleanProperty(true, "UseStatisSecretInit");
}
