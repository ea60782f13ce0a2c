package com.duowan.taf.jce;

/** Reads a whole struct from JCE bytes; see {@link JceUtil#parseJce}. */
public class JceParser {

    public static <T extends JceStruct> T parseJce(byte[] data, T struct) {
        return JceUtil.parseJce(data, struct);
    }
}
