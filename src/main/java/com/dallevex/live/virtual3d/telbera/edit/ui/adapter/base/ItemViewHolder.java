/*
 * Base view holder that finds its child views once in initView, takes data through setData, and
 * forwards clicks to an OnHolderClickListener held weakly. A click on the row itself goes to
 * onItemClick. A click on any child registered with initOnClickListener goes to onClick.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.common.adapter.OnHolderClickListener;

import com.dallevex.live.virtualbase.util.VirtualNoProguard;

import java.lang.ref.WeakReference;

public abstract class ItemViewHolder<T, VX> extends RecyclerView.ViewHolder implements View.OnClickListener,
        VirtualNoProguard {

    /**
     * Weak references stop a holder from keeping its adapter or callback alive. Once they are
     * collected, getCallback returns null and clicks are ignored.
     */
    private WeakReference<VX> mCallback;
    private WeakReference<OnHolderClickListener> mListener;

    public int mViewType;

    public ItemViewHolder(View itemView, int viewType) {
        super(itemView);
        this.mViewType = viewType;
        // initView runs inside this constructor, before the subclass's field initializers and
        // constructor body. A subclass field with an explicit initializer would therefore
        // overwrite what initView set.
        initView(itemView);
    }

    public ItemViewHolder(View itemView, int viewType, VX callback) {
        super(itemView);
        this.mViewType = viewType;
        this.mCallback = new WeakReference<>(callback);
        initView(itemView);
    }

    public <V extends View> V findView(View root, int resId) {
        return root.findViewById(resId);
    }

    public <V extends View> V findItemView(View root, int resId) {
        return root.findViewById(resId);
    }

    public <V extends View> V findItemView(int resId) {
        return itemView.findViewById(resId);
    }

    public abstract void initView(View itemView);

    public abstract void setData(T info, int position);

    public VX getCallback() {
        return mCallback == null ? null : mCallback.get();
    }

    public void initOnClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    public boolean isOnItemClick() {
        return true;
    }

    public void setOnHolderClickListener(OnHolderClickListener listener) {
        mListener = new WeakReference<>(listener);
        // If isOnItemClick returns false, the row gets no listener here, so only child views
        // registered through initOnClickListener report clicks.
        if (isOnItemClick()) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        OnHolderClickListener listener = mListener.get();
        if (listener == null) {
            return;
        }
        if (v == itemView) {
            listener.onItemClick(v);
        } else {
            listener.onClick(v);
        }

    }
}
