/*
 * Abstract frame-layout base for the cartoon tab pages, holding a shared loaded flag, the
 * ICallback the host passes in, a type string and an orientation check.
 */
package com.dallevex.live.assist.view;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dallevex.live.assist.api.ISmartVirtualCartoonView;
import com.dallevex.live.assist.impl.ISmartVirtualCartoon;

public abstract class BaseCartoonView extends FrameLayout implements ISmartVirtualCartoonView {
    public boolean loaded = false;
    public ISmartVirtualCartoon.ICallback callback;
    public String type;

    public BaseCartoonView(@NonNull Context context, ISmartVirtualCartoon.ICallback callback, String type) {
        super(context, null);
        this.callback = callback;
        this.type = type;
    }

    /**
     * 当前是否是横屏状态
     */
    public boolean isLandscape() {
        // The configuration is read on every call, so the answer follows rotation with no cached
        // value.
        Configuration configuration = this.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
