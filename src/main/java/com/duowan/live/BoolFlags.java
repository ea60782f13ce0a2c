/*
 * Three Boolean constants that all equal Boolean.TRUE, through the assignment chain in the static
 * block.
 */
package com.duowan.live;

public final class BoolFlags {

    public static final Boolean FALLBACK_FLAG;
    public static final Boolean DEFAULT_FLAG;
    public static final Boolean TRUE_FLAG;

    static {
        TRUE_FLAG = Boolean.TRUE;
        DEFAULT_FLAG = TRUE_FLAG;
        FALLBACK_FLAG = DEFAULT_FLAG;
    }
}
