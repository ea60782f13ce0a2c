/*
 * A mutable 2D float point whose natural ordering compares only y, so points with equal y but
 * different x compare as equal.
 */
package app.anim.curve;

public class Point2 implements Comparable<Point2> {
    public float x;
    public float y;

    public Point2(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int compareTo(Point2 another) {
        // Uses explicit comparisons instead of subtraction; a NaN y fails both tests and compares
        // as 0.
        if (y > another.y) {
            return 1;
        } else if (y < another.y) {
            return -1;
        }
        return 0;
    }

    /**
     * @return x坐标
     */
    public float getX() {
        return x;
    }

    /**
     * @return y坐标
     */
    public float getY() {
        return y;
    }
}
