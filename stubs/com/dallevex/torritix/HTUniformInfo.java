package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's shader uniform description (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HTUniformInfo extends HTObject {

    public HTUniformInfo(long ptr) {
        super(ptr);
    }
}
