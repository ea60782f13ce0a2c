/*
 * Provides a base dialog fragment that slides in as a right-side panel or a bottom sheet.
 * Subclasses supply the tag, the two layouts and initViews. onCreateView inflates the layout for
 * the current orientation, onActivityCreated picks the window animation, and onStart sizes and
 * pins the window, with the last two driven by mLayoutType. The mShown flag guards show and hide
 * against repeated calls and is cleared in hide, dismiss and onDismiss. A tap on the root view
 * reaches onClick and hides the dialog.
 */
package com.dallevex.live.assist.livebiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import common.util.StatusBarUtils;

public abstract class LiveSupportDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    public final static String TAG = "CommonDialogFragment";

    /**
     * Set to true in show. This blocks a second show while the first transaction is still pending,
     * because isAdded can stay false until that transaction runs.
     */
    private boolean mShown = false;

    /**
     * Read by animation() once in onActivityCreated and by measure() on every onStart.
     * setLayoutType must therefore be called before those callbacks to take effect.
     */
    private LayoutType mLayoutType = LayoutType.BOTH;

    public enum LayoutType {
        ONLY_LAND,
        ONLY_PORT,
        BOTH
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Runs before onStart shows the dialog, so the enter animation already uses this
            // style.
            window.getAttributes().windowAnimations = animation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Orientation is read only when the view is inflated. The layout does not switch unless
        // the view is created again.
        int layoutRS = isLandscape() ? landLayout() : portLayout();
        return inflater.inflate(layoutRS, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setViewActions(view);
    }

    @CallSuper
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Sizing is done in onStart, where the dialog window exists. Because it runs on every
            // start, each restart reapplies the layout for the current orientation.
            measure(dialog.getWindow());
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Every click routed here hides the dialog, whatever the view id. This includes taps on
        // the root view set up by setViewActions.
        hide();
    }

    public void updateUI() {
    }

    public abstract String getFragmentTag();

    public abstract void initViews();

    public int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public abstract int landLayout();

    public abstract int portLayout();

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it stays in onCreate.
        setStyle(STYLE_NORMAL, R.style.HyzsCommDialog);
        setCancelable(true);
    }

    public void setLayoutType(LayoutType layoutType) {
        mLayoutType = layoutType;
    }

    public void show(FragmentManager fm) {
        // Shows only when the fragment is not attached and no show is pending, so a repeated call
        // before the commit is ignored.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, getFragmentTag());
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Dismisses even after the state has been saved, where plain dismiss would throw an
        // IllegalStateException.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    /**
     * Example: BOTH in portrait gives the bottom slide style, while ONLY_LAND gives the right
     * slide even when the device is in portrait.
     */
    private int animation() {
        int animation;
        switch (mLayoutType) {
            case ONLY_LAND:
                animation = R.style.hyzs_anim_right_slide_inout;
                break;
            case ONLY_PORT:
                animation = R.style.hyzs_anim_bottom_slide_inout;
                break;
            default:
                if (isLandscape()) {
                    animation = R.style.hyzs_anim_right_slide_inout;
                } else {
                    animation = R.style.hyzs_anim_bottom_slide_inout;
                }
                break;
        }
        return animation;
    }

    public boolean isLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * ONLY_LAND, and BOTH in landscape, give a full-height panel of width getWindowWidth() on the
     * right. ONLY_PORT, and BOTH in portrait, give a full-width sheet of height getWindowHeight()
     * at the bottom.
     */
    private void measure(Window window) {
        switch (mLayoutType) {
            case ONLY_LAND:
                window.setLayout(getWindowWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                break;
            case ONLY_PORT:
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getWindowHeight());
                window.setGravity(Gravity.BOTTOM);
                break;
            default:
                if (isLandscape()) {
                    window.setLayout(getWindowWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setGravity(Gravity.RIGHT);

                    StatusBarUtils.setWindowStatusBarMode(window, false);
                } else {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getWindowHeight());
                    window.setGravity(Gravity.BOTTOM);
                }
                break;
        }
        // A transparent window background means only the inflated layout draws anything.
        Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(transparentDrawable);
    }

    private void setViewActions(View view) {
        // Making the root clickable sends taps on its empty areas to onClick, which closes the
        // dialog.
        view.setClickable(true);
        view.setOnClickListener(this);
    }
}
