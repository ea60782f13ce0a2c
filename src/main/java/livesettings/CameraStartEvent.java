package livesettings;

import java.util.Arrays;

/**
 * Sent when the camera has started: its zoom range (minimum, maximum), whether it can zoom out
 * to wide angle, and the zoom it starts with.
 */
public class CameraStartEvent {
    public final float[] zoomRange;
    public final boolean supportWideAngle;
    public final float initialZoom;

    public CameraStartEvent(float[] zoomRange, boolean supportWideAngle, float initialZoom) {
        this.zoomRange = zoomRange;
        this.supportWideAngle = supportWideAngle;
        this.initialZoom = initialZoom;
    }

    @Override
    public String toString() {
        return "CameraStartEvent{zoomRange=" + Arrays.toString(zoomRange) + ", supportWideAngle="
                + supportWideAngle + ", initialZoom=" + initialZoom + "}";
    }
}
