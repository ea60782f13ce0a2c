package galvebex;

import com.duowan.auk.ArkValue;

public class GalveBexConfig {
    /**
     * Picks one of two fixed debug keys by whether the build is debuggable.
     */
    public static final String DEBUG_KEY = ArkValue.debuggable() ? "55mnc7zj" : "lrnulhcj";
}
