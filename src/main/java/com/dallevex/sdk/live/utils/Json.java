package com.dallevex.sdk.live.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Models of the SDK's bundled JSON configs, read with Gson (see HwCodecConfig.parseJson).
 */
public class Json {

    /**
     * One entry of the raw omx_hevc_config list: a device (model and manufacturer) and how far its
     * hardware HEVC decoder may be used. supported is 0 (blocked), 1 (allowed) or 2 (allowed within
     * the size limits; unsupportedres lists sizes such as "1920x1080").
     */
    public static class OMXHEVCConfigInfo {
        public String model;
        public String manufacturer;
        public int supported;
        public int sdkversion;
        public int maxwidth;
        public int maxheight;
        public int maxres;
        public String unsupportedres;

        /** An entry must name its device and one of the three support values. */
        public boolean valid() {
            return model.length() > 0 && manufacturer.length() > 0 && supported >= 0 && supported <= 2;
        }
    }

    /**
     * Gson leaves the fields that a document lacks null. terminate gives every null String field of
     * the object (or of each element of an array) the empty string, and returns what it was given.
     */
    public static class JsonNullTerminator {
        public static Object terminate(Object obj) {
            if (obj == null) {
                return null;
            }
            if (obj.getClass().isArray()) {
                if (!obj.getClass().getComponentType().isPrimitive()) {
                    for (int i = 0; i < Array.getLength(obj); i++) {
                        terminate(Array.get(obj, i));
                    }
                }
                return obj;
            }
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (field.getType() != String.class || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        if (field.get(obj) == null) {
                            field.set(obj, "");
                        }
                    } catch (IllegalAccessException e) {
                        YCLog.error("Json", "terminate " + field.getName() + " " + e.getMessage());
                    }
                }
            }
            return obj;
        }
    }
}
