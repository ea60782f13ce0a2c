package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's rigid-body component (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HTPhysicRigidbody extends HTComponent {

    public HTPhysicRigidbody(long ptr) {
        super(ptr);
    }
}
