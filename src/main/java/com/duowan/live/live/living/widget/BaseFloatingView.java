/*
 * Provides a base popup that sizes itself to its content and can dismiss itself after a delay.
 * Subclasses supply createView and show. Callers must call init before showing. init builds the
 * view, measures it unconstrained, fixes the window to that size, makes it non-focusable with a
 * transparent background, and then calls onCreate. show(long) posts a dismiss task on the app's
 * main handler. dismiss cancels that task and calls onDestroy, but only while the popup is
 * showing.
 */
package com.duowan.live.live.living.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.duowan.auk.app.BaseApp;

public abstract class BaseFloatingView extends PopupWindow {
    protected Context mContext;
    protected View mParent;

    protected View mContentView;

    /**
     * Checks isShowing so that a popup already closed some other way is not dismissed again.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public BaseFloatingView( Context context, View parent) {
        mContext = context;
        mParent = parent;
    }

    public void init() {
        mContentView = createView();
        setContentView(mContentView);
        //计算PopupWindow的大小
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContentView.measure(w, h);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();

        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.update();
        onCreate();
    }

    protected void onCreate() {

    }

    protected abstract View createView();

    public abstract void show() ;

    public void show(long delayToDismiss) {
        show();
        BaseApp.gMainHandler.postDelayed(mDismissRunnable, delayToDismiss);
    }

    @Override
    public void dismiss() {
        // The guard makes repeat calls no-ops, so onDestroy runs at most once for each time the
        // popup is shown.
        if (isShowing()) {
            super.dismiss();
            BaseApp.gMainHandler.removeCallbacks(mDismissRunnable);
            onDestroy();
        }
    }

    protected void onDestroy() {

    }
}
