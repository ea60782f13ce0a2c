package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's material pass handle (the SDK is not served by any
 * registry): the Java handle of one native pass of an HTMaterial.
 */
public class HTPass extends HTObject {

    /** Kind of pass to create; only its position crosses to native code. */
    public enum HPassType {
    }

    public HTPass(long ptr) {
        super(ptr);
    }
}
