package com.dallevex.torritix;

/**
 * Java handle of a native bone collider component; the bone colliders (HTSphereBoneCollider) hand
 * their ptr to their own native methods.
 */
public class HTPhysicsBoneCollider extends HTPhysicsCollider {

    public HTPhysicsBoneCollider(long ptr) {
        super(ptr);
    }
}
