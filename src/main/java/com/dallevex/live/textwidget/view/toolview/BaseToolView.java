/*
 * Adds a subclass-built view to the system window manager as a full-screen overlay and removes it
 * again, using rootView as the "shown" flag. show() builds the view through createView and adds it
 * only when nothing is attached yet. hide() runs onDetach before removing the view, clears
 * rootView and then notifies the callback.
 */
package com.dallevex.live.textwidget.view.toolview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.window.LayoutParamsFactory;

/**
 * 在windowManager上绘制视图的抽象对象
 */
public abstract class BaseToolView <E extends BaseToolView.Callback> {

    public interface Callback {
        void onHide();
    }

    public Context context;
    public View rootView;

    public WindowManager windowManager;

    public E callback;

    public BaseToolView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setCallback(E callback) {
        this.callback = callback;
    }

    public WindowManager.LayoutParams createLayoutParams() {
        // Subclasses may override this to change size or flags; by default the overlay fills the
        // screen in both directions.
        return LayoutParamsFactory.createOverlayParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void show() {
        if (null != rootView)
            return;

        LayoutInflater inflater = LayoutInflater.from(context);

        rootView = createView(inflater, context);
        windowManager.addView(rootView, createLayoutParams());
    }

    public void hide() {
        if (null == rootView)
            return;

        onDetach();
        windowManager.removeView(rootView);
        // rootView is cleared before onHide runs, so the callback may call show() again and get a
        // fresh view.
        rootView = null;
        if (null != callback)
            callback.onHide();
    }

    public abstract View createView(LayoutInflater inflater, Context context);

    public void onDetach() {

    }
}
