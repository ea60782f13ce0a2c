/*
 * Contract for holders that report readiness and accept GLUnit children.
 */
package com.dallevex.mtp.utils.gl.unit;

import app.gl.unit.GLUnit;

public interface KGLIUnitParent {

    boolean isReady();

    void attachUnit(GLUnit unit) throws RuntimeException;
}
