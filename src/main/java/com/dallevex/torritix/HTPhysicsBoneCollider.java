package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's bone collider component (the SDK is not served by any registry): the Java
 * handle of one native object.
 * It sits in src/ beside the first-commit wrappers because it extends or takes them (stubs/ must compile alone).
 */
public class HTPhysicsBoneCollider extends HTPhysicsCollider {

    public HTPhysicsBoneCollider(long ptr) {
        super(ptr);
    }
}
