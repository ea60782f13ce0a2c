/*
 * Receives drag, fling, pinch-scale and pivot gesture callbacks with their deltas, velocities and
 * focus points.
 */
package app.gesture;

public interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onPivot(float deg, float px, float py);

}
