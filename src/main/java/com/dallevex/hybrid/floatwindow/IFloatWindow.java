package com.dallevex.hybrid.floatwindow;

import android.view.View;

/**
 * A view floating above the app windows, as built by FloatWindow.
 */
public interface IFloatWindow {

    void show();

    void hide();

    boolean isShowing();

    View getView();
}
