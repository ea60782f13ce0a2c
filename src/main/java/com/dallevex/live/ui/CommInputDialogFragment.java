/*
 * Input dialog base whose window is wrap-width and full-height and whose navigation bar turns dark
 * in one layout case. After each window measure it attaches a KeyboardUtil to the dialog window
 * and keyboard view. The listener is cleared before it is applied again and cleared once more when
 * the view is destroyed.
 */
package com.dallevex.live.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.live.R;
import com.duowan.live.common.KeyboardUtil;
import systembar.NavigationBarUtils;

public abstract class CommInputDialogFragment extends CommonDialogFragment {

    /**
     * Created on the first measure and reused by later ones; reset to null in onDestroyView.
     */
    protected KeyboardUtil mKeyBoard;

    @Override
    public int getStyleId() {
        return R.style.HyzsInputDialog;
    }

    @Override
    public int getWindowWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWindowHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean isLight() {
        if (!NavigationBarUtils.hasNavigationBar(getContext()) && getWindowHeight() == ViewGroup.LayoutParams.MATCH_PARENT
                && !isLandscape()) {
            //不存在导航栏、竖屏且填充整个屏幕时，需要显示黑色导航栏
            return false;
        }
        return super.isLight();
    }

    /**
     * Returning false skips keyboard handling, so mKeyBoard stays null and onDestroyView has
     * nothing to clear.
     */
    public boolean needKeyboardListener() {
        return true;
    }

    @Override
    public void onDestroyView() {
        if (mKeyBoard != null) {
            final Dialog dialog = getDialog();
            // The window may be null when no dialog exists; it is passed through as is.
            Window window = dialog != null ? dialog.getWindow() : null;
            mKeyBoard.clearInsetsListener(window, getKeyboardView());
            mKeyBoard = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onMeasureWindow(Window window, int windowWidth, int windowHeight, int gravity, boolean keepSceen) {
        super.onMeasureWindow(window, windowWidth, windowHeight, gravity, keepSceen);
        if (needKeyboardListener()) {
            KeyboardUtil keyboardUtil = mKeyBoard;
            // onStart can measure more than once, so the previous listener is cleared first to
            // stop listeners stacking up.
            if (keyboardUtil != null) {
                keyboardUtil.clearInsetsListener(window, getKeyboardView());
            }
            if (keyboardUtil == null) {
                keyboardUtil = new KeyboardUtil();
                mKeyBoard = keyboardUtil;
            }
            setKeyboardListener(window, keyboardUtil);
        }
    }

    public View getKeyboardView() {
        return getView();
    }

    public void setKeyboardListener(Window window, KeyboardUtil util) {
        // The view is taken from getKeyboardView (by default the fragment's root view) and the dim
        // amount from getKeyboardDimAmount.
        util.applyFullHeight(window, getKeyboardView(), getKeyboardDimAmount());
    }

    /**
     * Subclasses override this to change the dim amount passed to applyFullHeight.
     */
    public float getKeyboardDimAmount() {
        return 1.0f;
    }

}
