package render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;

/**
 * Draws the selection frame of the selected clip of a thumbnail strip, with a trim handle on
 * each side, and tells from a touch-down which handle is grabbed. The clip spans trackData.startX
 * to trackData.endX after trackStartX, in the strip's scrolled coordinates.
 */
public class ClipRenderer {

    /** 0: no handle grabbed; 1: the head handle; 2: the tail handle. */
    public int trimMode;
    /** The narrowest the clip may be trimmed to, in pixels. */
    public int minTrimWidth;
    public int trackStartX;
    public TrackData trackData;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int handleWidth;
    private int frameWidth;
    private int paddingTop, paddingBottom;
    private int viewHeight;

    public void init(Context context, TrackData trackData) {
        this.trackData = trackData;
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = (int) (14 * density + 0.5f);
        frameWidth = (int) (2 * density + 0.5f);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(frameWidth);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);
    }

    public void setPaddings(int start, int top, int end, int bottom) {
        paddingTop = top;
        paddingBottom = bottom;
    }

    public void setViewSize(int width, int height) {
        viewHeight = height;
    }

    private float clipStart() {
        return trackStartX + trackData.startX;
    }

    private float clipEnd() {
        return trackStartX + trackData.endX;
    }

    /**
     * The handles sit just outside the clip: the head one ends at the clip start, the tail one
     * starts at the clip end.
     */
    public void draw(Canvas canvas) {
        float top = paddingTop;
        float bottom = viewHeight - paddingBottom;
        float half = frameWidth * .5f;
        rect.set(clipStart(), top + half, clipEnd(), bottom - half);
        canvas.drawRect(rect, framePaint);
        rect.set(clipStart() - handleWidth, top, clipStart(), bottom);
        canvas.drawRect(rect, handlePaint);
        rect.set(clipEnd(), top, clipEnd() + handleWidth, bottom);
        canvas.drawRect(rect, handlePaint);
    }

    /**
     * touchX is in view coordinates and scrollX the strip's scroll offset at the touch.
     */
    public void onTouchDown(float touchX, int scrollX) {
        float x = touchX + scrollX;
        if (x >= clipStart() - handleWidth && x <= clipStart()) {
            trimMode = 1;
        } else if (x >= clipEnd() && x <= clipEnd() + handleWidth) {
            trimMode = 2;
        } else {
            trimMode = 0;
        }
    }
}
