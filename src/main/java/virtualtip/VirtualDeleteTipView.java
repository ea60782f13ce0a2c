/*
 * Paints the pendant's delete band through the DeleteTipRenderer hooks. The host reports the view
 * size through onSizeChanged, switches the highlight through setDeleteHighlight, and calls
 * drawContent to paint. Redraws are asked for only through the inherited invalidateCallback, and
 * only when a flag really changes.
 */
package virtualtip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dallevex.game.virtual.view.TelbeRaDeleteTipView;

/**
 * Draws the delete area of the avatar pendant: a band across the view, grey while the pendant is
 * away, red once it is dragged over it, with a cross in the middle.
 */
public class VirtualDeleteTipView extends TelbeRaDeleteTipView.DeleteTipRenderer {
    private static final int COLOR_NORMAL = Color.argb(0x99, 0x33, 0x33, 0x33);
    private static final int COLOR_HIGHLIGHT = Color.argb(0xcc, 0xe5, 0x39, 0x35);

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean highlight;
    private boolean inTopArea;
    private int width;
    private int height;

    public VirtualDeleteTipView(Context context) {
        super(context);
        crossPaint.setColor(Color.WHITE);
        // The stroke is 4 dp turned into pixels, so a density of 3 gives a 12 px line.
        crossPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Until onSizeChanged has given a positive width and height, nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        bandPaint.setColor(highlight ? COLOR_HIGHLIGHT : COLOR_NORMAL);
        canvas.drawRect(0, 0, width, height, bandPaint);
        // Each arm reaches a quarter of the shorter side from the centre. For a 1080 by 240 band,
        // size is 60, so the cross covers 120 by 120 around (540, 120).
        float size = Math.min(width, height) / 4f;
        float cx = width / 2f;
        float cy = height / 2f;
        canvas.drawLine(cx - size, cy - size, cx + size, cy + size, crossPaint);
        canvas.drawLine(cx - size, cy + size, cx + size, cy - size, crossPaint);
    }

    @Override
    public void setDeleteHighlight(boolean isHighlight) {
        // Repeated calls with the same value during a drag ask for no new frame.
        if (highlight != isHighlight) {
            highlight = isHighlight;
            invalidate();
        }
    }

    @Override
    public void setInTopArea(boolean isInTopArea) {
        if (inTopArea != isInTopArea) {
            inTopArea = isInTopArea;
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // No redraw is requested here; the new size is used by the next drawContent.
        width = w;
        height = h;
    }

    private void invalidate() {
        // With no callback attached, the change shows only at the next draw the host makes on its
        // own.
        if (invalidateCallback != null) {
            invalidateCallback.onInvalidate();
        }
    }
}
