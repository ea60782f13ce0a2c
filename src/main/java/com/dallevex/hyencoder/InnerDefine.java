/*
 * Builds the encoder's default attribute sets: a base set, and a low-delay set that adds
 * numOfBFrame 0 and latency 0 on top of it.
 */
package com.dallevex.hyencoder;

/**
 * Default encoder attribute sets.
 */
public class InnerDefine {

    public static class AttrUtil {
        public static HYCAttributes defaultAttributes(int codecType) {
            return new HYCAttributes()
                    .setInt("attr_uint32_profile", 2)
                    .setInt("attr_uint32_level", 31)
                    .setInt("attr_uint32_rcMode", 0)
                    .setInt("attr_uint32_keyFrameInterval", 2)
                    .setInt("attr_uint32_enableDump", 0);
        }

        /**
         * Starts from a fresh default set on each call, so changing one result never affects later
         * ones.
         */
        public static HYCAttributes lowDelayAttributes(int codecType) {
            return defaultAttributes(codecType)
                    .setInt("attr_uint32_numOfBFrame", 0)
                    .setInt("attr_uint32_latency", 0);
        }
    }
}
