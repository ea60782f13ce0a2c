/*
 * Read-only view of a native event: the constructor stores the handle in ptr, and every getter
 * passes it to a matching private native method. Each call therefore reads the current native
 * value; nothing is cached in Java, and no setter exists here.
 */
package com.dallevex.torritix;

public class HEvent implements HBKObjectInterface {
    /**
     * Set once by the constructor and returned unchanged by getNativePtr; nothing in this class
     * reassigns it.
     */
    protected long ptr;

    public HEvent(long ptr) {
        this.ptr = ptr;
    }

    public float getBalance() {
        return getBalance(ptr);
    }

    public float getFloatValue() {
        return getFloatValue(ptr);
    }

    public int getIntValue() {
        return getIntValue(ptr);
    }

    public String getName() {
        return getName(ptr);
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }

    public String getStrValue() {
        return getStrValue(ptr);
    }

    public float getTime() {
        return getTime(ptr);
    }

    public float getVolume() {
        return getVolume(ptr);
    }

    
// java naitve methods

    private native float getBalance(long ptr);

    private native float getFloatValue(long ptr);

    private native int getIntValue(long ptr);

    private native String getName(long ptr);

    private native String getStrValue(long ptr);

    private native float getTime(long ptr);

    private native float getVolume(long ptr);

}
