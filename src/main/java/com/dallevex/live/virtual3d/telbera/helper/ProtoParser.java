package com.dallevex.live.virtual3d.telbera.helper;

import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Decodes the JCE bytes that the virtual-image server and the cloud game send into a struct of
 * the class the caller names; null when there are no bytes or they do not decode as that class.
 */
public class ProtoParser {

    public static Object parse(byte[] data, Class<? extends JceStruct> clazz) {
        if (data == null || clazz == null) {
            return null;
        }
        try {
            return JceUtil.parseJce(data, clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
