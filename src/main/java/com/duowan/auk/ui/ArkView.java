package com.duowan.auk.ui;

import android.app.Activity;
import android.view.View;

/**
 * A view of a layout looked up by its id when first asked for (IAHelper makes one for each
 * ArkView field, the id named after the field).
 */
public class ArkView<V extends View> {

    private final View mRoot;
    private final Activity mActivity;
    private final int mId;
    private V mView;

    public ArkView(View root, int id) {
        mRoot = root;
        mActivity = null;
        mId = id;
    }

    public ArkView(Activity activity, int id) {
        mRoot = null;
        mActivity = activity;
        mId = id;
    }

    @SuppressWarnings("unchecked")
    public V get() {
        if (mView == null) {
            if (mRoot != null) {
                mView = (V) mRoot.findViewById(mId);
            } else if (mActivity != null) {
                mView = (V) mActivity.findViewById(mId);
            }
        }
        return mView;
    }

    public int getId() {
        return mId;
    }

    public void setVisibility(int visibility) {
        V view = get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** The view's visibility; GONE while the layout holds no such view. */
    public int getVisibility() {
        V view = get();
        return view != null ? view.getVisibility() : View.GONE;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        V view = get();
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setEnabled(boolean enabled) {
        V view = get();
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public boolean isSelected() {
        V view = get();
        return view != null && view.isSelected();
    }

    public void setSelected(boolean selected) {
        V view = get();
        if (view != null) {
            view.setSelected(selected);
        }
    }
}
