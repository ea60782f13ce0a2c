/*
 * Extends the React root view with bridge reference counting, load notifications and optional
 * touch pass-through for transparent areas. startReactApplication stores the bridge, the module
 * names and the callback, starts the React application once and adds a bridge reference.
 * unmountReactApplication removes that reference and drops both listeners, so the two calls must
 * be paired. When the first content appears, the root component callback runs on the calling
 * thread and the load listener is notified on the UI thread. With gesture penetration on, a touch
 * that lands on a transparent part of the tree is returned unhandled so views underneath can take
 * it.
 */
package com.dallevex.hybrid.react.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.view.ReactViewBackgroundDrawable;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBridgeManager;
import com.dallevex.hybrid.react.ui.OnReactLoadListener;
import com.dallevex.hybrid.react.ui.ReactRootComponentCallback;
import com.dallevex.hybrid.react.utils.ThreadCenter;
import com.dallevex.mtp.utils.Reflect;

import app.safe.SafeArrays;

/**
 * 只管View的渲染
 */
public class HYReactRootView extends MockReactRootContentView {

    private static final String TAG = "HYReactRootView";
    // 可以接受的计算最小误差
    private static final float ALPHA_THREAD = 0.005f;
    private HYRNBridge mBridge = null;
    private OnReactLoadListener mOnReactLoadListener;
    private String mModuleName;
    private String mOriginModuleName;
    private ReactRootComponentCallback mReactRootComponentCallback;
    /**
     * Set only when this view actually started the application; it decides whether unmount
     * releases one bridge reference or none.
     */
    private boolean mHasStartApplication = false;
    private boolean mEnableGesturePenetration = false;

    public HYReactRootView(Context context) {
        super(context);
    }

    public HYReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ----------------------------------------------------------
    //        A、外部调用接口
    // ----------------------------------------------------------
    public void setEnableGesturePenetration(boolean enableGesturePenetration) {
        mEnableGesturePenetration = enableGesturePenetration;
    }

    public void setOnReactLoadListener(OnReactLoadListener reactLoadListener) {
        mOnReactLoadListener = reactLoadListener;
    }

    public void setBridge(HYRNBridge bridge) {
        mBridge = bridge;
    }

    public void startReactApplication(HYRNBridge bridge,
                                      String jsModuleName,
                                      String originModuleName,
                                      Bundle initialProps,
                                      ReactRootComponentCallback callback) {
        mBridge = bridge;
        mModuleName = jsModuleName;
        mOriginModuleName = originModuleName;
        mReactRootComponentCallback = callback;
        // A view that already has a React instance manager keeps its running app. Only the fields
        // above are updated, and no reference is added.
        if (getReactInstanceManager() == null) {
            super.startReactApplication(bridge.manager, jsModuleName, initialProps);
            // 将bridge导致的reference count++
            HYRNBridgeManager.getInstance().addRef(bridge);
            mHasStartApplication = true;
        }
    }

    @Override
    public void unmountReactApplication() {
        super.unmountReactApplication();
        // 将bridge导致的reference count--
        HYRNBridgeManager.getInstance().subRef(mBridge, mHasStartApplication ? 1 : 0, mOriginModuleName);
        mOnReactLoadListener = null;
        mReactRootComponentCallback = null;
    }

    @Override
    public void onContentAppeared(UIManagerModule uiManagerModule) {
        ReactLog.info(TAG, "onContentAppeared");
        if (null != mReactRootComponentCallback) {
            mReactRootComponentCallback.onContentAppeared();
        }
        // The load listener is notified on the UI thread. The listener field is read when the
        // posted call runs, so an unmount in between suppresses the notification.
        ThreadCenter.runOnUiThread(this::notifyReactContentLoadFinished);
    }

    private void notifyReactContentLoadFinished() {
        if (null != mOnReactLoadListener) {
            mOnReactLoadListener.onLoadFinished();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // The method is looked up by name through Reflect, and any failure is only printed, so
            // detaching carries on.
            Reflect.on(this).call("removeOnGlobalLayoutListener");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ----------------------------------------------------------
    //            React 组件 手势穿透实现
    // ----------------------------------------------------------
    // {react手势穿透}if return false, this event will be passive for children views. or the contrary.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mEnableGesturePenetration) {
            // 是否自定义内部手势判定逻辑
            try {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // Adding the view's screen position turns the event's local coordinates into
                // screen coordinates, the frame that isPointInSubView uses. A touch at local (50,
                // 30) on a view placed at (0, 200) becomes (50, 230).
                float x = SafeArrays.safeGetInt(location, 0, 0);
                float y = SafeArrays.safeGetInt(location, 1, 0);
                if (isTransparent(this, ev.getX() + x, ev.getY() + y)) {
                    // Returning false means this root view does not consume the event, so the
                    // parent can dispatch it to views below.
                    return false; // 透明View事件穿透
                }
            } catch (Exception e) {
                // An error in the hit test falls back to normal dispatch.
                ReactLog.info(TAG, "dispatchTouchEvent error:%s", e);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isPointInSubView(final View view, final float x, final float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float left = SafeArrays.safeGetInt(location, 0, 0);
        float top = SafeArrays.safeGetInt(location, 1, 0);
        float right = left + view.getMeasuredWidth();
        float bottom = top + view.getMeasuredHeight();
        // The edges are inclusive, and the size comes from the measured width and height.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Walks the tree depth-first: a ViewGroup counts as transparent only if it is transparent
     * itself and every child under the point is transparent too. For example, a group with no
     * background holding a TextView under the touch is not transparent, so the event is handled
     * normally.
     */
    private boolean isTransparent(final View view, final float x, final float y) {
        if (isSpecialComponent(view)) return false; // ImageView and TextView are never transparent.
        if (isAlphaZero(view)) return true; // View alpha is 0. So it's transparent view.
        if (!(view instanceof ViewGroup)) {
            return isViewTransparent(view); // if view is not view group, return whether view is transparent to me
        }
        // Handle view group
        if (!isViewTransparent(view)) return false; // If ViewGroup is not transparent, return false.
        ViewGroup viewGroup = (ViewGroup) view;
        // Children that do not contain the point are skipped, whatever their background.
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            boolean pointInSubView = isPointInSubView(child, x, y); // Whether point(x,y) in sub view
            if (pointInSubView && !isTransparent(child, x, y)) {
                // If point(x,y) is in sub view and this sub view is not transparent, this ViewGroup is not transparent too.
                return false; // If one of view's child is not transparent, return false
            }
        }
        return true; // 1. has no child or 2. all child are transparent or not in view. So the view is transparent
    }

    // 不是透明组件
    private boolean isSpecialComponent(View view) {
        if (view instanceof ImageView) return true;
        if (view instanceof TextView) return true;
        return false;
    }

    // View alpha 为0
    private boolean isAlphaZero(View view) {
        return view.getAlpha() <= ALPHA_THREAD;
    }

    // 视图透明
    private boolean isViewTransparent(View view) {
        if (isBackgroundColorAlphaZero(view) || isAlphaZero(view)) return true;
        else return false;
    }

    // view 背景不存在或者背景色alpha <= 1
    private boolean isBackgroundColorAlphaZero(View view) {
        if (null == view) return false;
        Drawable mBackground = view.getBackground();
        if (null == mBackground) return true;
        // Only the React background drawable's color is inspected. Any other drawable counts as
        // opaque, while having no background counts as transparent.
        if (mBackground instanceof ReactViewBackgroundDrawable) {
            int color = ((ReactViewBackgroundDrawable) mBackground).getColor();
            // Alpha runs from 0 to 255, so only 0 and 1 pass.
            return Color.alpha(color) <= 1.0;
        }
        return false;
    }
}
