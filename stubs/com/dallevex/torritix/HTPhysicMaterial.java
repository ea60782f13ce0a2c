package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's physics material (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HTPhysicMaterial extends HTObject {

    public HTPhysicMaterial(long ptr) {
        super(ptr);
    }
}
