/*
 * Holds weak references to three layout parents: the PK info bar, the PK top area and the
 * floating-button container. The setters return this so they can be chained. Each reference starts
 * empty, so a read yields null until set, and the option never keeps the views alive.
 */
package com.dallevex.live.link.pk.api;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class PKOption {
    /**
     * Package-private, so readers in the same package take the views directly from these
     * references.
     */
    WeakReference<RelativeLayout> mRlPkInfoParent = new WeakReference<>(null);
    WeakReference<RelativeLayout> mRlPkTopParent = new WeakReference<>(null);
    /** 按钮父容器 */
    WeakReference<LinearLayout> mLlFloatingButton = new WeakReference<>(null);

    /**
     * 悬浮按钮的parent
     */
    public PKOption setLlFloatingButton(LinearLayout parent){
        mLlFloatingButton = new WeakReference<>(parent);
        return this;
    }

    /**
     * PK信息栏的parent
     */
    public PKOption setRlPkInfoParent(RelativeLayout parent){
        mRlPkInfoParent = new WeakReference<>(parent);
        return this;
    }

    /**
     * PK顶部
     */
    public PKOption setRlPkTopParent(RelativeLayout parent){
        mRlPkTopParent = new WeakReference<>(parent);
        return this;
    }
}
