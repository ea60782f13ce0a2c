/*
 * Wraps a native scene-manager handle and looks up scenes through it, putting each returned handle
 * in a new HTScene.
 */
package com.dallevex.torritix;

public class HBKSceneManager implements HBKObjectInterface {
    /**
     * The handle passed to both native lookups.
     */
    protected long ptr;


    public HBKSceneManager(long ptr) {
        this.ptr = ptr;
    }

    public HTScene getActiveScene() {
        return new HTScene(getActiveScene(this.ptr));
    }

    public HTScene getScene(String name) {
        return new HTScene(getScene(this.ptr, name));
    }

    @Override
    public long getNativePtr() {
        return this.ptr;
    }

    private native long getActiveScene(long ptr);

    private native long getScene(long ptr, String name);
}
