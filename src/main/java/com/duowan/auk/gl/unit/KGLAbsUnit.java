package com.duowan.auk.gl.unit;

import com.duowan.auk.gl.camera.KGLAbsCamera;
import com.duowan.auk.gl.core.KGLCoordinate;
import com.duowan.auk.gl.core.KGLObject;

/**
 * Something drawn in a scene with a coordinate and a camera.
 */
public abstract class KGLAbsUnit extends KGLObject {

    public abstract void render(KGLCoordinate coordinate, KGLAbsCamera camera);
}
