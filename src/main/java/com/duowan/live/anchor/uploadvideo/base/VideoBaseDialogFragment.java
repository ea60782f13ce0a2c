/*
 * Gives the video-edit bottom sheets one place for inflating, setup and window sizing, and keeps
 * an mShown flag so that repeated show and hide calls are ignored.
 */
package com.duowan.live.anchor.uploadvideo.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dallevex.live.ui.base.BaseSupportDialogFragment;

/**
 * Base of the video-edit bottom dialogs: inflates getLayout(), calls initViews() once the view
 * exists, and sizes the window to the full width and getWindowHeight() at the bottom. show(fm)
 * adds it under getFragmentTag() once; hide() dismisses it when it is shown.
 */
public abstract class VideoBaseDialogFragment extends BaseSupportDialogFragment {

    /**
     * Set before the fragment is added, because the show transaction commits later and isAdded
     * stays false until then; this stops a second show in between.
     */
    private boolean mShown = false;

    public abstract String getFragmentTag();

    public abstract int getLayout();

    public abstract void initViews();

    /**
     * Subclasses override this for a fixed height; the default lets the content decide.
     */
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, once the dialog exists; without a dialog or window
        // nothing is changed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = getWindowHeight();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null || isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(fragmentManager, getFragmentTag());
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mShown = false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Also clears the flag when the dialog is closed without hide or dismiss, such as by back
        // or an outside tap, so a later show works again.
        super.onDismiss(dialog);
        mShown = false;
    }
}
