/*
 * A view that hands the drawing of a delete tip to a pluggable DeleteTipRenderer. The static
 * VirtualDeleteViewFactory has to be set with setDeleteViewFactory before any instance is built.
 * Each constructor asks the factory for a renderer and wires the renderer's invalidate callback
 * back to this view's invalidate(). Drawing, layout size, the highlight state and the top-area
 * state are forwarded to the renderer, each behind a null check.
 */
package com.dallevex.game.virtual.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class TelbeRaDeleteTipView extends View {
    /**
     * Shared by every instance. Replacing it affects only views constructed afterwards.
     */
    public static VirtualDeleteViewFactory viewFactory;
    public DeleteTipRenderer renderer;
    public TelbeRaDeleteTipView(Context context) {
        super(context);
        initRenderer(context);
    }

    public TelbeRaDeleteTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer(context);
    }

    public TelbeRaDeleteTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderer(context);
    }


    public static void setDeleteViewFactory(VirtualDeleteViewFactory factory){
        viewFactory = factory;
    }

    public interface VirtualDeleteViewFactory{
        DeleteTipRenderer createView(Context context);
    }

    /**
     * Subclasses draw the tip, and they call invalidateCallback to make the host view redraw after
     * a state change.
     */
    public static abstract class DeleteTipRenderer{
        public InvalidateImpl invalidateCallback;

        public DeleteTipRenderer(Context context){

        }

        public void setInvalidateCallback(InvalidateImpl callback){
            invalidateCallback = callback;
        }

        public abstract void drawContent(Canvas canvas);

        public abstract void setDeleteHighlight(boolean isHighlight);

        public abstract void setInTopArea(boolean isInTopArea);

        public abstract void onSizeChanged(int w, int h);
    }

    public interface InvalidateImpl{
        void onInvalidate();
    }


    /**
     * Declared final, so the call made from the constructors cannot be routed to a subclass
     * override before that subclass has finished initializing.
     */
    public final void initRenderer(Context context) {
        if(viewFactory != null){
            renderer = viewFactory.createView(context);
        }

        renderer.setInvalidateCallback(new InvalidateImpl() {
            @Override
            public void onInvalidate() {
                invalidate();
            }
        });
    }

    // 按状态切换删除区域的高亮
    public void setDeleteState(int state) {
        if(renderer == null){
            return;
        }

        // State 0 turns the highlight on and states 1 and 3 turn it off. Any other value leaves
        // the current highlight unchanged.
        if (state == 0){
            renderer.setDeleteHighlight(true);
        }else if(state == 3 || state == 1){
            renderer.setDeleteHighlight(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (renderer != null) {
            renderer.drawContent(canvas);
        }
    }

    /**
     * The size is passed on every layout pass, not only when it changed, so renderer.onSizeChanged
     * can receive the same values repeatedly.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (renderer != null) {
            renderer.onSizeChanged(getWidth(), getHeight());
        }
    }

    public void setIsInTopArea(boolean inTopArea) {
        if (renderer != null) {
            renderer.setInTopArea(inTopArea);
        }
    }


}
