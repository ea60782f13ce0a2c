/*
 * Lazily looks up a view by id inside an owner held weakly, caching the result in a WeakReference
 * so neither owner nor view is kept alive by this object. get() repeats the lookup whenever the
 * cached view is missing or collected. ownerType, fixed at construction, picks which findViewById
 * to call, and the setter helpers log a warning instead of failing when no view is found.
 */
package com.duowan.live.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef<T extends View> {
    private final int TYPE_ACTIVITY = 0;
    private final int TYPE_FRAGMENT = 1;
    private final int TYPE_VIEW = 2;
    private final int TYPE_DIALOG = 3;
    private WeakReference<T> viewRef;
    private WeakReference<Object> ownerRef = null;
    private final int ownerType;
    private int viewId;

    public ViewRef(Activity activity, int viewId) {
        ownerRef = new WeakReference<Object>(activity);
        ownerType = TYPE_ACTIVITY;
        this.viewId = viewId;
    }

    public ViewRef(Dialog dialog, int viewId) {
        ownerRef = new WeakReference<Object>(dialog);
        ownerType = TYPE_DIALOG;
        this.viewId = viewId;
    }

    public ViewRef(View view, int viewId) {
        ownerRef = new WeakReference<Object>(view);
        ownerType = TYPE_VIEW;
        this.viewId = viewId;
    }

    /**
     * If findView returns null the cache holds a null reference and the next call retries; if it
     * throws, for example because the owner was collected, the exception is logged, viewRef keeps
     * its old value and null is returned.
     */
    public T get() {
        if (viewRef == null || viewRef.get() == null) {
            try {
                // The (T) cast is unchecked because of erasure, so a view of the wrong type fails
                // only where the caller uses it as T.
                viewRef = new WeakReference<T>((T)findView());
            } catch (Exception e) {
                JLog.logException(Developer.Jagle, "view not found id:" + viewId, e);
            }
        }
        return viewRef == null ? null : viewRef.get();
    }

    View findView() {
        View view = null;
        switch (ownerType) {
            case TYPE_ACTIVITY:
                view = ((Activity)ownerRef.get()).findViewById(viewId);
                break;
            case TYPE_FRAGMENT:
                // Uses the fragment's root view, which is null before the view is created or after
                // it is destroyed; the resulting exception is caught in get().
                view = ((Fragment)ownerRef.get()).getView().findViewById(viewId);
                break;
            case TYPE_VIEW:
                view = ((View)ownerRef.get()).findViewById(viewId);
                break;
            case TYPE_DIALOG:
                view = ((Dialog)ownerRef.get()).findViewById(viewId);
                break;
        }
        return view;
    }

    public void setOnClickListener2(View.OnClickListener listener) {
        if (get() != null) {
            get().setOnClickListener(listener);
        } else {
            JLog.warn(Developer.Jagle, "view not found id:" + viewId);
        }
    }

    public void setVisibility2(int visibility) {
        if (get() != null) {
            get().setVisibility(visibility);
        } else {
            JLog.warn(Developer.Jagle, "view not found id:" + viewId);
        }
    }
}
