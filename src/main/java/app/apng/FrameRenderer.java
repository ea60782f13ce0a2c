package app.apng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;

/**
 * Implementation for frame rendering.
 *
 */
public class FrameRenderer {

    /**
     * Background bitmap (previous frame).
     */
    public Bitmap previousBitmap;
    public Canvas previousCanvas;

    /**
     * Final bitmap.
     */
    public Bitmap currentBitmap;
    public Canvas currentCanvas;

    /**
     * Whole area of the canvas.
     */
    public Rect clipRect = new Rect();

    /**
     * Area to clear for the background dispose operation.
     */
    public Rect frameRect = new Rect();

    /**
     * Dispose operation flag.
     */
    public byte lastDisposeOp = 0;

    /**
     * Draw the {@code target} bitmap at the {@code frame} position on the current bitmap.
     *
     * @param frame the frame to render
     * @param target the decoded frame bitmap
     */
    public final void drawFrame(ApngFrame frame, Bitmap target) {
        int x = frame.getXOffset();
        int y = frame.getYOffset();

        currentCanvas.save();

        currentCanvas.clipRect(x, y, x + frame.getWidth(), y + frame.getHeight());

        if (frame.getBlendOp() == 0) {
            currentCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

        currentCanvas.drawBitmap(target, x, y, null);

        currentCanvas.clipRect(clipRect);

        currentCanvas.restore();
    }

    /**
     * Apply the dispose op of the last frame, then prepare the dispose op of {@code frame}.
     *
     * @param frame the frame which wait to dispose
     */
    public final void applyDisposal(ApngFrame frame) {
        // restore the bitmap before rendering this frame
        switch (this.lastDisposeOp) {
            case 0x00: // 0 - APNG_DISPOSE_OP_NONE
                break;

            case 0x01: // 1 - APNG_DISPOSE_OP_BACKGROUND
                // clear the area of the last frame
                currentCanvas.save();
                currentCanvas.clipRect(frameRect);
                currentCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                currentCanvas.clipRect(clipRect);
                currentCanvas.restore();
                break;

            case 0x02: // 2 - APNG_DISPOSE_OP_PREVIOUS
                // go back to the content stored before the last frame
                Bitmap tmp = currentBitmap;
                currentBitmap = previousBitmap;
                previousBitmap = tmp;

                currentCanvas.setBitmap(currentBitmap);
                previousCanvas.setBitmap(previousBitmap);

                break;

            default:
        }

        // set current op as last op
        this.lastDisposeOp = frame.getDisposeOp();

        // store what the next frame needs for disposal
        switch (this.lastDisposeOp) {
            case 0x00: // 0 - APNG_DISPOSE_OP_NONE
                break;

            case 0x01: // 1 - APNG_DISPOSE_OP_BACKGROUND
                int x = frame.getXOffset();
                int y = frame.getYOffset();
                frameRect.set(x, y, x + frame.getWidth(), y + frame.getHeight());
                break;

            case 0x02: // 2 - APNG_DISPOSE_OP_PREVIOUS
                previousCanvas.save();

                previousCanvas.clipRect(clipRect);
                previousCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                previousCanvas.drawBitmap(currentBitmap, 0, 0, null);

                previousCanvas.restore();

                break;

            default:
        }
    }

    /**
     * Initial the frame renderer.
     */
    public void ensureSize(int width, int height) {
        if (currentBitmap == null || clipRect.width() != width || clipRect.height() != height) {
            recycle();
            currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            previousBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            clipRect.set(0, 0, width, height);

            if (currentCanvas == null) {
                currentCanvas = new Canvas(currentBitmap);
                previousCanvas = new Canvas(previousBitmap);

            } else {
                currentCanvas.setBitmap(currentBitmap);
                previousCanvas.setBitmap(previousBitmap);
            }
        }

        frameRect.set(0, 0, width, height);
        lastDisposeOp = 1;
    }

    /**
     * Recycle the frame renderer.
     */
    public void recycle() {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            previousBitmap.recycle();
        }
    }

    /**
     * Do frame render operation with given {@code frame} and {@code target} bitmap.
     *
     * @param frame the frame to render
     * @param target the decoded frame bitmap
     *
     * @return the bitmap after rendering
     */
    public Bitmap renderFrame(ApngFrame frame, Bitmap target) {
        // apply the dispose operation of the previous frame
        applyDisposal(frame);

        // draw frame to the current bitmap
        drawFrame(frame, target);

        // return the current bitmap
        return currentBitmap;
    }
}
