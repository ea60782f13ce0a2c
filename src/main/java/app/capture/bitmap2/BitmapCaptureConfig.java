/*
 * Carries the frame rate, output size and the two drawers for BitmapCapture, which rejects any
 * other config type; draw2d is the drawer used to paint the bitmap into its texture.
 */
package app.capture.bitmap2;

import android.content.Context;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.common.gles.GlDrawer;

public class BitmapCaptureConfig extends IVideoCapture.VideoCaptureConfig {

    public BitmapCaptureConfig(Context context, int fps, int width, int height, GlDrawer drawEx, GlDrawer draw2d) {
        super(context, fps, width, height, drawEx, draw2d);
        this.drawExt = drawEx;
        this.draw2d = draw2d;
    }
}
