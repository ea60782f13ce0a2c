/*
 * Base for dialogs that slide in from the bottom in portrait or from the right in landscape, with
 * layout, animation and window geometry chosen from LayoutType and the current orientation.
 * onCreate applies the style, and onCreateView inflates the portrait or landscape layout.
 * onViewCreated runs initViews and then wires clicks so that taps outside the content view close
 * the dialog. onActivityCreated sets the window animation, and onStart sizes the window through
 * measure, onMeasureWindow and DialogWindowHelper. mShown is set by show and onResume, cleared by
 * hide, dismiss and onDismiss, and it guards show and hide against repeated calls.
 */
package com.dallevex.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ScreenUtils;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import dialogwindow.DialogWindowHelper;

public abstract class CommonDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    public static final String TAG = "CommonDialogFragment";

    /**
     * Visibility flag; show refuses to run while it is true, and hide does nothing while it is
     * false.
     */
    protected boolean mShown = false;

    /**
     * BOTH makes animation and geometry follow the orientation at call time; the ONLY values fix
     * them.
     */
    private LayoutType mLayoutType = LayoutType.BOTH;

    /**
     * When true, onPause dismisses the dialog; change it with setHideWhenPause.
     */
    protected boolean mIsHideWhenPause = true;

    /**
     * The root consumes every tap and routes it to onClick, and the content view also reports to
     * onClick so that its own id can be recognised there.
     */
    private void setViewActions(final View view) {
        //拦截点击事件，让其他页面不响应点击事件
        view.setClickable(true);
        view.setOnClickListener(this);

        //给内容布局设置点击事件，点击内容时不触发隐藏
        if (getContentId() != 0) {
            View contentView = view.findViewById(getContentId());
            if (contentView != null) {
                contentView.setOnClickListener(this);
            }
        }
    }

    /**
     * Example: with ONLY_PORT the bottom slide is used even when the screen is in landscape; only
     * BOTH consults isLandscape.
     */
    public int animation() {
        switch (mLayoutType) {
            case ONLY_LAND:
                return R.style.hyzs_anim_right_slide_inout;
            case ONLY_PORT:
                return R.style.hyzs_anim_bottom_slide_inout;
            case BOTH:
            default:
                if (isLandscape()) {
                    return R.style.hyzs_anim_right_slide_inout;
                } else {
                    return R.style.hyzs_anim_bottom_slide_inout;
                }
        }
    }

    public abstract String getFragmentTag();

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * requireContext throws when the fragment is not attached; the error is logged and the global
     * ArkValue.gContext is returned instead.
     */
    public Context getContextCompat() {
        Context result = null;
        try {
            result = requireContext();
        } catch (Exception e) {
            L.error(TAG, "getContextCompat error:" + Log.getStackTraceString(e));
            result = ArkValue.gContext;
        }
        return result;
    }

    public boolean isLandscape() {
        Context context = getContextCompat();
        // Without a context the dialog is treated as portrait.
        if (context == null) {
            return false;
        }

        return ScreenUtils.isUiLandscape(context);
    }

    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            // The flag is set before super.show, so a second call made before attachment finishes
            // is ignored.
            mShown = true;
            super.show(fragmentManager, getFragmentTag());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mShown = false;
    }

    public boolean landInput() {
        return false;
    }

    public abstract int portLayout();

    public int landLayout() {
        return portLayout();
    }

    /**
     * True unless the navigation colour is black; BlackDialogFragment therefore gets false.
     */
    public boolean isLight() {
        return getNavColor() != Color.BLACK;
    }

    public abstract void initViews();

    public void updateUI() {
    }

    public boolean isShow() {
        return mShown;
    }

    public int getContentId() {
        return 0;
    }

    public int getNavColor() {
        return Color.WHITE;
    }

    public int getWindowWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Its result is passed as keepSceen to onMeasureWindow; by default it is true in portrait and
     * false in landscape.
     */
    public boolean isShowTitle(boolean isLand) {
        return !isLand;
    }

    public int getStyleId() {
        return R.style.HyzsCommDialog;
    }

    public void setHideWhenPause(boolean hide) {
        mIsHideWhenPause = hide;
    }

    public void setLayoutType(LayoutType layoutType) {
        this.mLayoutType = layoutType;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The animation is chosen when the activity is created, so rotating later does not
            // change it until this callback runs again.
            dialog.getWindow().getAttributes().windowAnimations = animation();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on the content view carry getContentId and leave the dialog open. Any other tap,
        // including on the root, hides it; with getContentId 0 every tap hides it.
        if (view.getId() != getContentId()) {
            hide();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, getStyleId());
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The orientation is read once, when the view is created.
        return inflater.inflate(isLandscape() ? landLayout() : portLayout(), container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    /**
     * Landscape gives the subclass width, full height and END gravity; portrait gives full width,
     * the subclass height and BOTTOM gravity. Example: CommInputDialogFragment in portrait gets
     * MATCH_PARENT by MATCH_PARENT at the bottom.
     */
    public void measure(Window window) {
        switch (mLayoutType) {
            case ONLY_LAND:
                onMeasureWindow(window, getWindowWidth(), WindowManager.LayoutParams.MATCH_PARENT, Gravity.END, isShowTitle(true));
                break;
            case ONLY_PORT:
                onMeasureWindow(window, WindowManager.LayoutParams.MATCH_PARENT, getWindowHeight(), Gravity.BOTTOM,
                        isShowTitle(false));
                break;
            case BOTH:
            default:
                if (isLandscape()) {
                    L.info(TAG, "isLandscape" + getWindowWidth());
                    onMeasureWindow(window, getWindowWidth(), WindowManager.LayoutParams.MATCH_PARENT, Gravity.END,
                            isShowTitle(true));
                } else {
                    L.info(TAG, "isPortrait" + getWindowHeight());
                    onMeasureWindow(window, WindowManager.LayoutParams.MATCH_PARENT, getWindowHeight(), Gravity.BOTTOM,
                            isShowTitle(false));
                }
                break;
        }
    }

    public void onMeasureWindow(Window window, int windowWidth, int windowHeight, int gravity, boolean keepSceen) {
        DialogWindowHelper.applyWindow(window, landInput(), windowWidth, windowHeight,
                gravity, keepSceen, isLight());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses when paused unless the fragment is hidden or setHideWhenPause(false) was
        // called.
        if (!isHidden() && mIsHideWhenPause) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the dialog as shown even if it was displayed without this class's show method.
        mShown = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Runs on every start, so the window is measured again after returning from the
            // background or after a rotation.
            measure(dialog.getWindow());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before the click wiring, so the content view it sets up can be found by
        // getContentId.
        initViews();
        setViewActions(view);
    }

    /**
     * ONLY_LAND and ONLY_PORT fix the animation and window geometry; BOTH decides them from the
     * current orientation.
     */
    public enum LayoutType {
        ONLY_LAND, ONLY_PORT, BOTH
    }
}
