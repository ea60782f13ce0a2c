/*
 * TextureView subclass that logs at error level whenever the input-method framework checks an
 * input connection proxy or asks the view for an input connection. Every override returns the
 * superclass result unchanged.
 */
package com.dallevex.sm.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.log.LogManager;

public class HPresentationContainer extends TextureView {
    public HPresentationContainer(Context context) {
        super(context);
    }

    public HPresentationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HPresentationContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean checkInputConnectionProxy(View view) {
        LogManager.getInstance().getLogger().error("dev_user","checkInputConnectionProxy");
        return super.checkInputConnectionProxy(view);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        LogManager.getInstance().getLogger().error("dev_user","onCreateInputConnection");
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    public boolean performClick() {
        // Delegates straight to View, which runs any click listener and accessibility handling.
        return super.performClick();
    }
}
