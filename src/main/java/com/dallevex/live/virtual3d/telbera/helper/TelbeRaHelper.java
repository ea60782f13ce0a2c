package com.dallevex.live.virtual3d.telbera.helper;

/**
 * The default background of a 3D virtual image, used when none was selected.
 */
public class TelbeRaHelper {

    public static final String DEFAULT_BKG_NAME = "jw_000";

    public static String getDefBkgKey() {
        return DEFAULT_BKG_NAME;
    }
}
