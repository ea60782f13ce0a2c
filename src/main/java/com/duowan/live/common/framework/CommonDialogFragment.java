/*
 * Base dialog fragment that picks its layout, slide animation, window size and edge from a
 * LayoutType and the current orientation, and tracks whether it is showing. Subclasses supply the
 * landscape and portrait layout ids and initViews. onCreateView inflates by orientation,
 * onActivityCreated sets the animation, and onStart sizes and anchors the window. show and hide
 * check mShown together with isAdded so repeated calls do nothing. dismiss, onDismiss and onPause
 * all end with the flag cleared, and a click on the root view closes the dialog.
 */
package com.duowan.live.common.framework;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dallevex.component.base.ui.R;

public abstract class CommonDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "CommonDialogFragment";
    /**
     * Set by show and cleared by every dismissal path. It blocks a second show before the fragment
     * is attached.
     */
    private boolean mShown = false;
    /**
     * BOTH follows the current orientation; subclasses can narrow it with setLayoutType.
     */
    private LayoutType mLayoutType = LayoutType.BOTH;

    public enum LayoutType {
        ONLY_LAND,
        ONLY_PORT,
        BOTH,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
        setCancelable(true);
    }

    /**
     * Call this before onActivityCreated and onStart so the animation and window size use it. The
     * inflated layout ignores this type and depends on orientation alone.
     */
    protected void setLayoutType(LayoutType type) {
        mLayoutType = type;
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        final int animation = animation();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = animation;
    }

    /**
     * ONLY_LAND always slides from the right and ONLY_PORT always from the bottom. BOTH chooses by
     * orientation, so a landscape device gets the right slide.
     */
    private int animation() {
        int target;
        switch (mLayoutType) {
            case ONLY_LAND:
                target = R.style.anim_right_slide_inout;
                break;
            case ONLY_PORT:
                target = R.style.anim_bottom_slide_inout;
                break;
            default:
                if (isLandscape()) {
                    target = R.style.anim_right_slide_inout;
                } else {
                    target = R.style.anim_bottom_slide_inout;
                }
        }
        return target;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        measure(window);
    }

    /**
     * The side panel wraps its content width, fills the height and sits at the right edge. The
     * bottom sheet fills the width, wraps its height and sits at the bottom. The transparent
     * background lets the layout's own shape show.
     */
    private void measure(Window window ) {
        switch (mLayoutType) {
            case ONLY_LAND:
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                break;
            case ONLY_PORT:
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                break;
            default:
                if (isLandscape()) {
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setGravity(Gravity.RIGHT);
                } else {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM);
                }
        }
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout depends only on orientation. An ONLY_PORT dialog opened in landscape still
        // inflates landLayout while its window is sized as a bottom sheet.
        int layout = isLandscape() ? landLayout() : portLayout();
        return inflater.inflate(layout, container, false);
    }

    protected abstract int landLayout();

    protected abstract int portLayout();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass views are set up before the root view gets its click listener.
        initViews();
        setViewActions(view);
    }

    private void setViewActions(View rootView) {
        // The root is made clickable, so taps on empty areas reach onClick and close the dialog.
        // Child views that handle their own clicks consume those taps first.
        rootView.setClickable(true);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
        hide();
    }

    protected abstract void initViews();

    protected void updateUI() {
    }

    /**
     * mShown is set before super.show, so a second call that comes before the transaction attaches
     * the fragment (while isAdded is still false) is ignored.
     */
    public void show(FragmentManager fm) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    /**
     * Does nothing unless the fragment is attached and flagged as shown.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog when the host pauses, unless the fragment is hidden, so the host does
        // not resume with the dialog still open.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant, so dismissing after state is saved does not throw; the flag
        // is cleared afterwards.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }
}
