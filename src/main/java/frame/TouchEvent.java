package frame;

/**
 * A touch handed from the UI thread to the GL thread: set stores it and marks it pending, and the
 * consumer clears pending once it has passed it on.
 */
public class TouchEvent {
    public volatile boolean pending;
    public int action;
    public float x;
    public float y;
    public int pointerCount;

    public void set(int action, float x, float y, int pointerCount) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pointerCount = pointerCount;
        this.pending = true;
    }
}
