package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's layout parameter (the SDK is not served by any registry):
 * the Java handle of the native layout parameter of a UI element.
 */
public class HLayoutParameter implements HBKObjectInterface {

    /** Crosses to native code by ordinal. */
    public enum HLayoutParameterType {
        NONE,
        LINEAR,
        RELATIVE
    }

    protected long ptr;

    public HLayoutParameter(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }

    public HLayoutParameter clone() {
        return null;
    }

    public String getClassName() {
        return null;
    }

    public HLayoutParameterType getLayoutType() {
        return null;
    }

    public HVector4 getMargin() {
        return null;
    }

    public void setMargin(float left, float top, float right, float bottom) {
    }
}
