/*
 * Every drawing pass of the children goes through dispatchDraw, which paints them into an
 * offscreen layer and then lets the shared CornerDrawer paint its mask over them. The drawer keeps
 * the shape state: the constructor sets it up from the XML attributes, onSizeChanged gives it the
 * layout's size, and each ICornerApi setter changes it and then asks for a redraw.
 */
package com.dallevex.live.common.ui.cornerLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.corner.CornerDrawer;

/**
 * A RelativeLayout whose children are masked to rounded corners (or a circle) by a CornerDrawer,
 * with the corner attributes of the layout or the setters.
 */
public class CornerRelativeLayout extends RelativeLayout implements ICornerApi {
    /**
     * One drawer per layout, holding all radius, circle and stroke settings.
     */
    private final CornerDrawer mCornerDrawer = new CornerDrawer();

    public CornerRelativeLayout(Context context) {
        this(context, null);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors chain here with null attrs and style 0, so the drawer is set up
        // exactly once.
        mCornerDrawer.init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawer gets each new size, along with this layout, so the mask keeps matching its
        // bounds.
        mCornerDrawer.updateSize(w, h, this);
    }

    /**
     * The children are drawn into a layer that the drawer's mask then trims to the shape.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layout's own background is drawn by View.draw before dispatchDraw, so it falls
        // outside this layer and is left unmasked; only the children are trimmed.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        mCornerDrawer.draw(canvas);
        canvas.restoreToCount(layer);
    }

    @Override
    public void setAsCircle(boolean asCircle) {
        // Each setter invalidates so that the changed shape shows up on the next frame.
        mCornerDrawer.setAsCircle(asCircle);
        invalidate();
    }

    @Override
    public void setRadius(float radius) {
        mCornerDrawer.setRadius(radius);
        invalidate();
    }

    @Override
    public void setTopLeftRadius(float radius) {
        mCornerDrawer.setTopLeftRadius(radius);
        invalidate();
    }

    @Override
    public void setTopRightRadius(float radius) {
        mCornerDrawer.setTopRightRadius(radius);
        invalidate();
    }

    @Override
    public void setBottomRightRadius(float radius) {
        mCornerDrawer.setBottomRightRadius(radius);
        invalidate();
    }

    @Override
    public void setBottomLeftRadius(float radius) {
        mCornerDrawer.setBottomLeftRadius(radius);
        invalidate();
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        mCornerDrawer.setStrokeColor(strokeColor);
        invalidate();
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        mCornerDrawer.setStrokeWidth(strokeWidth);
        invalidate();
    }
}
