/*
 * Wraps a VirtualModel3DBean for a list row and adds a weak reference to that row's view, which
 * the adapter sets on each bind; the reference does not keep the view alive.
 */
package com.dallevex.game.virtual.view.viewmodel;

import android.view.View;

import com.duowan.auk.NoProguard;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import java.lang.ref.WeakReference;

public class ViewModel3DBean extends ViewModelBean<VirtualModel3DBean> implements NoProguard {
    private WeakReference<View> reference;

    public ViewModel3DBean(VirtualModel3DBean bean) {
        setBean(bean);
    }

    /**
     * Null until setReference is first called; get() may also return null once the view is
     * collected.
     */
    public WeakReference<View> getReference() {
        return reference;
    }

    /**
     * 以弱引用保存当前的view
     *
     * @param view 当前的view
     */
    public void setReference(View view) {
        this.reference = new WeakReference<>(view);
    }
}
