/*
 * Callbacks for drag deltas, fling start points and velocities, scale factors with focus, and
 * pinch rotation deltas.
 */
package app.gesture2;

public interface TransformListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onPinch(float rotateRadsDelta, float focusX, float focusY);
}
