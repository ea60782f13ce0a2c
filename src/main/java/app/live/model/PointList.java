/*
 * Holds a flat int array of alternating x and y values and turns it into a JSON array of {x, y}
 * objects. For example, points (10, 20, 30, 40) become [{"x":10,"y":20},{"x":30,"y":40}].
 */
package app.live.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.SafeArrays;

public class PointList {
    public int[] points;

    /**
     * Copies the arguments so later changes to the caller's array do not reach this object. A null
     * argument leaves points null, and then updatePoints does nothing and toJson returns null.
     */
    public PointList(int... points) {
        if (null != points) {
            this.points = new int[points.length];
            System.arraycopy(points, 0, this.points, 0, points.length);
        }
    }

    /**
     * @return
     * [
     * {
     * "x": 270,
     * "y": 271,
     * },
     * ]
     * or null when fewer than two points are set
     */
    public JSONArray toJson() {
        if (points == null || points.length < 4) {
            return null;
        }

        try {
            JSONArray jaPoints = new JSONArray();
            for (int i = 0; i < points.length; i += 2) {
                JSONObject joPoint = new JSONObject();
                joPoint.put("x", SafeArrays.getInt(points, i, 0));
                joPoint.put("y", SafeArrays.getInt(points, i + 1, 0));
                jaPoints.put(joPoint);
            }
            return jaPoints;
        } catch (JSONException e) {
            // A failed put returns null, the same result as too few values.
            e.printStackTrace();
        }
        return null;
    }

    public void updatePoints(int... points) {
        if (null != points && this.points != null) {
            // The length is fixed at construction, so an array of a different size is silently
            // ignored rather than resizing; callers must pass the same number of values.
            if (this.points.length != points.length) {
                return;
            }
            System.arraycopy(points, 0, this.points, 0, points.length);
        }
    }
}
