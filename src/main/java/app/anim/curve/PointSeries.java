/*
 * Pairs a list of Point2 with a visibility flag; the constructor stores the caller's list
 * reference as given.
 */
package app.anim.curve;

import java.util.List;

public class PointSeries {
    public List<Point2> points;
    /**
     * Starts true, so a new series is visible until setVisible(false).
     */
    public boolean visible = true;

    public PointSeries(List<Point2> points) {
        this.points = points;
    }

    /**
     * 获取序列点
     *
     * @return 点集合
     */
    public List<Point2> getPoints() {
        return points;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
