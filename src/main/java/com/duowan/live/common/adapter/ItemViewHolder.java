/*
 * Holds one RecyclerView row and routes its clicks to a weakly held listener. Clicks on the row
 * itself go to onItemClick(View), and clicks on views registered through initOnClickListener go to
 * onClick(View). Subclasses find their child views in initView, which both constructors call, and
 * fill them in setData. An optional callback of type VX is also kept weakly and read through
 * getCallback.
 */
package com.duowan.live.common.adapter;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.NoProguard;

import java.lang.ref.WeakReference;

public abstract class ItemViewHolder<T, VX> extends RecyclerView.ViewHolder implements View.OnClickListener,NoProguard {
    public int mViewType;
    private WeakReference<OnHolderClickListener> mListener;
    private WeakReference<VX> mCallback;

    public ItemViewHolder(View itemView, int viewType) {
        super(itemView);
        this.mViewType = viewType;
        // initView runs from this constructor, before a subclass's constructor body and field
        // initializers, so it cannot rely on fields set there.
        initView(itemView);
    }

    public void setOnHolderClickListener(@NonNull OnHolderClickListener listener) {
        // A weak reference, so the holder does not keep the listener alive; once it is collected,
        // onClick drops every click.
        mListener = new WeakReference<OnHolderClickListener>(listener);
        // A subclass can override isOnItemClick to return false, leaving the row itself without a
        // click listener.
        if (isOnItemClick()) {
            itemView.setOnClickListener(this);
        }
    }

    public boolean isOnItemClick() {
        return true;
    }

    /**
     * 初始化itemView
     *
     * @param itemView itemView
     */
    public abstract void initView(View itemView);

    public void initOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public abstract void setData(T dataSource, int position);

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        OnHolderClickListener listener = mListener.get();

        if (listener == null) {
            return;
        }
        // Compares by identity to tell a whole-row click from a click on a child view.
        if (v == itemView) {
            listener.onItemClick(v);
        } else {
            listener.onClick(v);
        }
    }

    public <V extends View> V findItemView(@IdRes int idRes) {
        return itemView.findViewById(idRes);
    }

    public <V extends View> V findItemView(@NonNull View view, @IdRes int idRes) {
        return view.findViewById(idRes);
    }

    public <V extends View> V findView(@NonNull View view, @IdRes int idRes) {
        return view.findViewById(idRes);
    }

    public ItemViewHolder(View itemView, int viewType, VX callback) {
        super(itemView);
        this.mViewType = viewType;
        // getCallback returns null once this callback is collected, and always returns null when
        // the other constructor was used.
        this.mCallback = new WeakReference<>(callback);
        initView(itemView);
    }

    public VX getCallback() {
        return mCallback == null ? null : mCallback.get();
    }
}
