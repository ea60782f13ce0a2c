/*
 * Draws one colored coordinate axis as a set of Line3D children. These are a main line from the
 * origin to length*100 along X, Y or Z, a short cross tick at each whole unit, and a two-stroke
 * arrowhead at the tip. The children are built lazily on the first render call rather than in the
 * constructor, then drawn by Object3D's own render. X is red, Y green, and any other axis blue.
 */
package com.melsatra.insta360.sdk.render.renderer.coord;

import android.graphics.Color;

import java.util.Stack;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Line3D;

public class CoordAxis extends Object3D {

    private Vector3.Axis axis;
    /**
     * Counted in units of 100 scene units each, so a length of 11 reaches 1100.
     */
    private int length;
    private String materialName;
    private int lineWidth;

    /**
     * Guards buildAxis so the lines are added as children only once.
     */
    private boolean built = false;

    public CoordAxis(String materialName, Vector3.Axis axis, int length, int lineWidth) {
        this.materialName = materialName;
        this.length = length;
        this.axis = axis;
        this.lineWidth = lineWidth;
    }

    /**
     * For example, with a length of 3 the main line runs from 0 to 300. Ticks cross the axis at
     * 100 and 200, and the arrow's two strokes run from 300 back to 230, offset by plus and minus
     * 25.
     */
    private void buildAxis() {

        Stack<Vector3> points;

        // every unit has a length 100

        // 1. draw axis line
        points = new Stack<>();
        points.add(axisPoint(0));
        points.add(axisPoint(length * 100));
        Line3D axisLine = new Line3D(points, lineWidth, axisColor());
        axisLine.setDoubleSided(true);
        axisLine.setMaterial(new Material());
        addChild(axisLine);

        // 2. draw tick
        for (int i = 1; i <= length; ++i) {
            // The last unit gets the arrowhead instead of a tick, so no tick sits at the tip.
            if (i == length) {
                // draw arrow
                points = new Stack<>();
                points.add(axisPoint(i * 100));
                // Each arrow stroke ends 0.7 units (70) back from the tip, on opposite sides of
                // the axis.
                points.add(tickPoint((i - 0.7) * 100, false));

                Line3D arrowLine = new Line3D(points, lineWidth, axisColor());
                arrowLine.setDoubleSided(true);
                arrowLine.setMaterial(new Material());
                addChild(arrowLine);

                points = new Stack<>();
                points.add(axisPoint(i * 100));
                points.add(tickPoint((i - 0.7) * 100, true));

                arrowLine = new Line3D(points, lineWidth, axisColor());
                arrowLine.setDoubleSided(true);
                arrowLine.setMaterial(new Material());
                addChild(arrowLine);
            } else {
                // draw tick
                points = new Stack<>();
                points.add(tickPoint(i * 100, false));
                points.add(tickPoint(i * 100, true));

                Line3D tickLine = new Line3D(points, lineWidth, axisColor());
                tickLine.setDoubleSided(true);
                tickLine.setMaterial(new Material());
                addChild(tickLine);
            }
        }

    }

    /**
     * Any axis other than X or Y is placed on Z.
     */
    private Vector3 axisPoint(double pos) {
        return axis == Vector3.Axis.X ? new Vector3(pos, 0, 0) :
                (axis == Vector3.Axis.Y ? new Vector3(0, pos, 0) : new Vector3(0, 0, pos));
    }

    /**
     * The tick half-length is 25, offset perpendicular to the axis: along Y for the X axis, and
     * along X for the Y and Z axes.
     */
    private Vector3 tickPoint(double pos, boolean neg) {
        int value = 25;
        return axis == Vector3.Axis.X ?
                (neg ? new Vector3(pos, -value, 0) : new Vector3(pos, value, 0)) :
                (axis == Vector3.Axis.Y ? (neg ? new Vector3(-value, pos, 0) : new Vector3(value, pos, 0)) :
                        (neg ? new Vector3(-value, 0, pos) : new Vector3(value, 0, pos)));
    }

    private int axisColor() {
        return axis == Vector3.Axis.X ? Color.RED : (axis == Vector3.Axis.Y ? Color.GREEN : Color.BLUE);
    }

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix,
                       Matrix4 parentMatrix, Material material) {
        if (!built) {
            // The flag is set before building, so this render and later ones skip buildAxis.
            built = true;
            buildAxis();
        }
        super.render(camera, vpMatrix, projMatrix, vMatrix, parentMatrix, material);
    }
}
