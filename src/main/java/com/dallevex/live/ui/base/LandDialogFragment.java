/*
 * Base for a dialog fragment that slides in from the right edge. It is full height, its width
 * comes from getWindowWidth, its background is transparent and its content is inflated from
 * getLayoutResId. mShown is cleared by dismiss, hide and onDismiss, and hide acts only while it is
 * true. Pausing dismisses the dialog unless setHideWhenPause(false) was called.
 */
package com.dallevex.live.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.duowan.live.R;

public abstract class LandDialogFragment extends BaseSupportDialogFragment {
    protected boolean mShown = false;
    protected boolean mIsHideWhenPause = true;

    public abstract int getLayoutResId();

    @Override
    public void dismiss() {
        // Always dismisses with state loss allowed, so calling it after the host saved its state
        // does not throw; the base class also logs any exception.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void hide() {
        // Does nothing unless the fragment is attached and mShown is true.
        if (this.isAdded() && mShown) {
            mShown = false;
            this.dismiss();
        }
    }

    public abstract int getWindowWidth();

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the dialog already exists at this point, and sets the slide animation on its
        // window attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog reads getTheme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isHidden refers to the fragment's own hidden state.
        if (!isHidden() && mIsHideWhenPause) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Reapplied on every onStart: full height, width from the subclass, pinned to the
            // right.
            dialog.getWindow().setLayout(getWindowWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            // ColorDrawable(0) is fully transparent.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setHideWhenPause(boolean hideWhenPause) {
        mIsHideWhenPause = hideWhenPause;
    }

}
