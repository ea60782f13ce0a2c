/*
 * Holds a native physics-engine handle in its own ptr field rather than through HTComponent.
 * Callers can register an HBKCallback2 collision callback on it or clear that registration.
 */
package com.dallevex.torritix;

public class HTPhysicsEngine implements HBKObjectInterface {
    protected long ptr;
    public HTPhysicsEngine(long ptr) {this.ptr = ptr;}

    private native void registerCollisionCallback(long ptr, HBKCallback2 callback);
    private native void unregisterCollisionCallback(long ptr);

    @Override
    public long getNativePtr() {
        return this.ptr;
    }

    public void registerCollisionCallback(HBKCallback2 callback) {
        this.registerCollisionCallback(ptr, callback);
    }

    public void unregisterCollisionCallback() {
        this.unregisterCollisionCallback(ptr);
    }
}
