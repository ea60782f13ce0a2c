/*
 * Groups three CoordAxis children for X, Y and Z, each 11 units long with a line width of 10. They
 * are created on the first render and then drawn by Object3D's render. The renderer's id is passed
 * as each axis's material name.
 */
package com.melsatra.insta360.sdk.render.renderer.coord;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;

public class CoordSys extends Object3D {

    private BasePanoRenderer renderer;

    private CoordAxis xAxis;
    private CoordAxis yAxis;
    private CoordAxis zAxis;

    private boolean initialized = false;

    public CoordSys(BasePanoRenderer renderer) {
        this.renderer = renderer;
    }

    private void createAxes() {
        xAxis = new CoordAxis(renderer.getId(), Vector3.Axis.X, 11, 10);
        yAxis = new CoordAxis(renderer.getId(), Vector3.Axis.Y, 11, 10);
        zAxis = new CoordAxis(renderer.getId(), Vector3.Axis.Z, 11, 10);

        addChild(xAxis);
        addChild(yAxis);
        addChild(zAxis);
    }

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix,
                       Matrix4 parentMatrix, Material material) {
        // The axes are created once, on the first render, so they are not added twice.
        if (!initialized) {
            initialized = true;
            createAxes();
        }
        super.render(camera, vpMatrix, projMatrix, vMatrix, parentMatrix, material);
    }
}
