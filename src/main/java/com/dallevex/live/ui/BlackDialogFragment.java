/*
 * Dialog base that uses the black dialog style, a full-width window and a black navigation colour,
 * which makes the inherited isLight return false.
 */
package com.dallevex.live.ui;

import android.graphics.Color;
import android.view.WindowManager;

import com.duowan.live.R;

public abstract class BlackDialogFragment extends CommonDialogFragment {

    @Override
    public int getNavColor() {
        return Color.BLACK;
    }

    @Override
    public int getStyleId() {
        return R.style.HyzsBlackCommDialog;
    }

    @Override
    public int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

}
