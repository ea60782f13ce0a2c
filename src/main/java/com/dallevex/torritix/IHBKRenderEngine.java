package com.dallevex.torritix;

/**
 * A native render engine, reached through its native pointer.
 */
public interface IHBKRenderEngine {

    long getNativePointer();

    void setAttachment(long attachment);
}
