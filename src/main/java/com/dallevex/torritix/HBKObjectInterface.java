package com.dallevex.torritix;

/**
 * A Java handle of a native engine object.
 */
public interface HBKObjectInterface {

    long getNativePtr();
}
