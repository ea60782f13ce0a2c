/*
 * Declares a parent for KGLAbsUnit children: add, remove, and a clip-children flag.
 */
package com.duowan.auk.gl.unit;

public interface KGLIUnitParent {
    boolean isClipChildren();

    void setClipChildren(boolean clipChildren);

    void addChild(KGLAbsUnit unit) throws RuntimeException;

    void removeChild(KGLAbsUnit unit) throws RuntimeException;
}
