/*
 * A FrameLayout that paints a DeleteAreaView directly on its own canvas instead of holding it as a
 * child. The delete area requests redraws through the InvalidateImpl callback, which invalidates
 * this container.
 */
package com.dallevex.live.textwidget.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dallevex.live.view.DeleteAreaView;

/**
 * 删除区域容器，绘制删除区域
 */
public class DeleteAreaContainer extends FrameLayout implements DeleteAreaView.InvalidateImpl{
    public DeleteAreaView deleteAreaView;

    public DeleteAreaContainer(Context context) {
        this(context, null);
    }

    public DeleteAreaContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteAreaContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDeleteArea();
    }

    @Override
    public void onInvalidate() {
        invalidate();
    }

    public final void initDeleteArea() {
        deleteAreaView = new DeleteAreaView(getContext());
        deleteAreaView.setInvalidateListener(this);
        // FrameLayout skips onDraw by default; clearing willNotDraw makes onDraw run so the delete
        // area gets painted.
        setWillNotDraw(false);
    }

    public DeleteAreaView getDeleteAreaView() {
        return deleteAreaView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The delete area is drawn during the container's own drawing, before children are
        // dispatched, so child views appear on top of it.
        deleteAreaView.draw(canvas);
    }
}
