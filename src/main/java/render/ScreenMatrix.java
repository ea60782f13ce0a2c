/*
 * Works out how large the video is drawn on screen, and where, plus a transform matrix combining
 * rotation and scale. The setters store the angle, scale type and screen and video sizes, setting
 * matrixDirty only when a value changes. updateMatrix swaps the screen dimensions for rotated
 * angles, recomputes displaySize on every call, and rebuilds transformMatrix only when the matrix
 * is dirty. computeDisplaySize is a static function that fills the array as [width, height, x
 * offset, y offset] according to the scale type.
 */
package render;

import android.opengl.Matrix;

import app.render7.Logger;

public class ScreenMatrix {
    public final String TAG = "ScreenMatrix";
    /**
     * Starts true, so the first updateMatrix builds the matrix.
     */
    public boolean matrixDirty = true;
    public int scaleType = 0;
    public float angle = 0;
    /**
     * Sizes start at 1, so computeDisplaySize divides by non-zero values before any setter runs.
     */
    public int screenWidth = 1;
    public int screenHeight = 1;
    public int videoWidth = 1;
    public int videoHeight = 1;
    public int videoRealWidth = 1;
    public Rect2 cropRect = null;
    public float [] transformMatrix = new float[16];
    /**
     * Layout is [drawn width, drawn height, x offset, y offset] in pixels; offsets can be negative
     * when the video overflows the screen.
     */
    public float [] displaySize = new float[4];
    public ScreenMatrix(int screenFactor) {
        cropRect = new Rect2(0,0,0,0);
        Matrix.setIdentityM(transformMatrix, 0);
    }
    /**
     * An inner class, so each instance needs an enclosing ScreenMatrix.
     */
    public class Rect2 {
        public float left = 0f;
        public float top = 0f;
        public float right = 0f;
        public float bottom = 0f;
        public final float EPSILON = 0.0001f;
        public Rect2(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
        public void clear() {
            this.left = 0f;
            this.top = 0f;
            this.right = 0f;
            this.bottom = 0f;
        }
    }
    public float[] getTransformMatrix() {
        return transformMatrix;
    }
    public float[] getDisplaySize() {
        return displaySize;
    }
    public int[] getScreenSize() {
        return new int[]{screenWidth, screenHeight};
    }
    public void setAngle(float angle) {
        if (angle != this.angle) {
            this.angle = angle;
            matrixDirty = true;
        }
    }
    public void setScaleType(int scaleType) {
        if (scaleType != this.scaleType) {
            this.scaleType = scaleType;
            matrixDirty = true;
            Logger.info(TAG, "setScaleType scaleType:" + this.scaleType);
        }
    }
    public void setScreenSize(int screenWidth, int screenHeight) {
        if (screenWidth != this.screenWidth ||
            screenHeight != this.screenHeight) {
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            matrixDirty = true;
            // A new screen size resets cropRect to all zeros.
            cropRect.clear();
            Logger.info(TAG, "setScreenSize w:" + screenWidth + " h:" + screenHeight);
        }
    }
    /**
     * updateMatrix lays out with videoRealWidth and videoHeight; here videoWidth takes part only
     * in the change check.
     */
    public void setVideoSize(int videoWidth, int videoHeight, int videoRealWidth) {
        if (videoWidth != this.videoWidth ||
            videoHeight != this.videoHeight ||
            videoRealWidth != this.videoRealWidth) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoRealWidth = videoRealWidth;
            matrixDirty = true;
            Logger.info(TAG, "setVideoSize w:" + videoWidth + " h:" + videoHeight + ", realW:" + videoRealWidth);
        }
    }
    public void updateMatrix() {
        // calculate matrix
        int screenWidth = this.screenWidth;
        int screenHeight = this.screenHeight;
        // Angles in [90, 180) or [270, 360) swap the sides; for example, at 90 a 1080x1920 screen
        // is treated as 1920x1080. Values outside [0, 360), such as -90 or 450, do not swap.
        if ((90.0f <= this.angle && 180.0f > this.angle) ||
                (270.0f <= this.angle && 360.0f > this.angle)) {
            screenWidth = this.screenHeight;
            screenHeight = this.screenWidth;
        }
        displaySize[0] = screenWidth;
        displaySize[1] = screenHeight;
        displaySize[2] = 0f;
        displaySize[3] = 0f;
        // displaySize is refreshed on every call, even when the matrix itself is not rebuilt.
        computeDisplaySize(this.scaleType,
                this.videoRealWidth,
                this.videoHeight,
                screenWidth,
                screenHeight,
                displaySize);
        // Rotation is applied about Z, then scaling. Both scale factors divide by the unswapped
        // field screenHeight, and Z is scaled to 0. Example: screen 1080x1920, angle 0, video
        // 1280x720, default type: size 1080x607.5 gives scale 0.5625 x 0.316.
        if (matrixDirty) {
            matrixDirty = false;
            Matrix.setIdentityM(transformMatrix, 0);
            Matrix.rotateM(transformMatrix, 0, this.angle, 0.0f, 0.0f, 1.0f);
            Matrix.scaleM(transformMatrix, 0, displaySize[0] / this.screenHeight, displaySize[1] / this.screenHeight, 0.0f);
            Logger.info(TAG, "updateMatrix: scaleType:"
                    + scaleType + ", angle:" + angle + ", videoRealWidth:" + videoRealWidth
                    + ", mVideoHeight:" + videoHeight + ", screenWidth:" + screenWidth
                    + ", screenHeight:" + screenHeight + ", size:[" + displaySize[0]
                    + ", " + displaySize[1] + ", " + displaySize[2]
                    + ", " + displaySize[3] + "]");
        }
    }
    public static void computeDisplaySize(
            int scaleType,
            int videoWidth,
            int videoHeight,
            int screenWidth,
            int screenHeight,
            float [] displaySize) {
        // Float division, so a zero screen side gives an infinite or NaN ratio rather than an
        // exception. vr > hr means the video is relatively wider than the screen.
        float vr = 1.0f * videoWidth / screenWidth;
        float hr = 1.0f * videoHeight / screenHeight;

        switch (scaleType) {
            case 1:
                // stretch to the whole screen
                displaySize[0] = screenWidth;
                displaySize[1] = screenHeight;
                displaySize[2] = 0f;
                displaySize[3] = 0f;
                break;
            case 6:
                // original video size
                displaySize[0] = videoWidth;
                displaySize[1] = videoHeight;
                displaySize[2] = 0f;
                displaySize[3] = 0f;
                break;
            case 2:
                // fill the screen, cropping the video
                    if (vr > hr) {
                        // scale by height
                        displaySize[0] = videoWidth * 1.0f * screenHeight / videoHeight;
                        displaySize[1] = screenHeight;
                        displaySize[2] = (screenWidth - displaySize[0]) / 2;
                        displaySize[3] = 0f;
                    } else {
                        // scale by width
                        displaySize[0] = screenWidth;
                        displaySize[1] = screenWidth * 1.0f * videoHeight / videoWidth;
                        displaySize[2] = 0f;
                        displaySize[3] = (screenHeight - displaySize[1]) / 2;
                    }
                break;
            case 4:
                // 16:9
                boolean height_priority16 = screenHeight * 16.0 / 9 > screenWidth;
                if (height_priority16) {
                    displaySize[0] = screenWidth;
                    displaySize[1] = (float)(screenWidth * 9.0 / 16);
                    displaySize[2] = 0f;
                    displaySize[3] = (screenHeight - displaySize[1]) / 2;
                } else {
                    displaySize[0] = (float)(screenHeight * 16.0 / 9);
                    displaySize[1] = screenHeight;
                    displaySize[2] = (screenWidth - displaySize[0]) / 2;
                    displaySize[3] = 0f;
                }
                break;
            case 5:
                // 4:3
                boolean height_priority4 = screenHeight * 4.0 / 3 > screenWidth;
                if (height_priority4) {
                    displaySize[0] = screenWidth;
                    displaySize[1] = (float)(screenWidth * 3.0 / 4);
                    displaySize[2] = 0f;
                    displaySize[3] = (screenHeight - displaySize[1]) / 2;
                } else {
                    displaySize[0] = (float)(screenHeight * 4.0 / 3);
                    displaySize[1] = screenHeight;
                    displaySize[2] = (screenWidth - displaySize[0]) / 2;
                    displaySize[3] = 0f;
                }
                break;
            default:
                // Covers types 0, 3 and any other unlisted value: the whole video fits inside the
                // screen. Example: a 1280x720 video on a 1080x1920 screen gives vr 1.185 > hr
                // 0.375, so the size is 1080x607.5 with a y offset of (1920 - 607.5) / 2 = 656.25.
                if (vr > hr) {
                    // scale by width
                    displaySize[0] = screenWidth;
                    displaySize[1] = videoHeight * 1.0f * screenWidth / videoWidth;
                    displaySize[2] = 0f;
                    displaySize[3] = (screenHeight - displaySize[1]) / 2;
                } else {
                    // scale by height
                    displaySize[0] = videoWidth * 1.0f * screenHeight / videoHeight;
                    displaySize[1] = screenHeight;
                    displaySize[2] = (screenWidth - displaySize[0]) / 2;
                    displaySize[3] = 0f;
                }
                break;
        }
    }
}
