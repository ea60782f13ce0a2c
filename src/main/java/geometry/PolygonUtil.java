package geometry;

import android.graphics.PointF;

import java.util.List;

/**
 * Hit tests of a point against a polygon given by its corners in order (e.g. the four corners of a
 * rotated sticker): even-odd ray casting, so a point on an edge may fall either side.
 */
public class PolygonUtil {

    public static boolean isPointInPolygon(List<PointF> polygon, float x, float y) {
        if (polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            PointF a = polygon.get(i);
            PointF b = polygon.get(j);
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static boolean isPointInside(List<PointF> polygon, int x, int y) {
        return isPointInPolygon(polygon, x, y);
    }
}
