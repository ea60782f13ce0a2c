/*
 * Base dialog fragment that always shows as a bottom sheet. The sheet fills the width, takes its
 * height from the subclass's getWindowHeight, slides up from the bottom and has a transparent
 * background. Subclasses supply the layout id and the height, and onStart reapplies the size each
 * time the fragment starts. hide acts only while the protected mShown flag is true; dismiss,
 * onDismiss and onPause end with the dialog closed and the flag cleared.
 */
package com.duowan.live.common.framework;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dallevex.component.base.ui.R;

public abstract class PortraitDialogFragment extends BaseDialogFragment {

    /**
     * hide checks this flag and every dismissal path resets it; nothing in this class sets it to
     * true, so a subclass must do that when it shows the dialog.
     */
    protected boolean mShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }


    protected abstract int getLayoutResId();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int windowHeight = getWindowHeight();
            // getWindowHeight may return pixels or a LayoutParams constant such as WRAP_CONTENT;
            // the width always fills the screen.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, windowHeight);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    protected abstract int getWindowHeight();

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets the dismiss started by onPause run after state is saved
        // without throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes on every host pause unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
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
