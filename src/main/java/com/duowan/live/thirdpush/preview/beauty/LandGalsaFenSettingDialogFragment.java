/*
 * Dialog that hosts the landscape beauty container and keeps its own shown state in mShown, so
 * repeated show calls are ignored. intiView wires the container after the view is created.
 * onRestart swaps in a freshly inflated view and wires it again the same way. A configuration
 * change closes the dialog, and so does a pause while the dialog is not hidden. The container's
 * restart callback toggles HD mode, stores it, broadcasts the switch and then rebuilds the view.
 */
package com.duowan.live.thirdpush.preview.beauty;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.IView.IBeautySettingView;
import com.duowan.live.R;
import com.duowan.live.beauty.LandBeautySettingContainer;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import app.state2.Flag;
import common.util.StatusBarUtils;

/**
 * Full-height dialog anchored to the right that hosts LandGalsaFenSettingContainer. It posts
 * Flag(true) when shown and Flag(false) from hide() and dismiss().
 */
public class LandGalsaFenSettingDialogFragment extends BaseSupportDialogFragment implements IBeautySettingView {

    private static final String TAG = "LandGalsaFenSettingDialogFragment";
    private View mView;
    private boolean mShown = false;

    private boolean isLivePreviewMode;
    private boolean enableFaceDetect;
    private boolean enableExposureCompensation;

    private FragmentManager mManager;

    /**
     * Reuses a fragment the manager already holds under TAG, so it does not add a second copy. The
     * manager is recorded on whichever instance is returned.
     */
    public static LandGalsaFenSettingDialogFragment getInstance(FragmentManager manager) {
        LandGalsaFenSettingDialogFragment ui = (LandGalsaFenSettingDialogFragment) manager.findFragmentByTag(TAG);
        if (ui == null) {
            ui = new LandGalsaFenSettingDialogFragment();
        }
        ui.mManager = manager;
        return ui;
    }

    public void setEnableExposureCompensation(boolean enableExposureCompensation) {
        this.enableExposureCompensation = enableExposureCompensation;
    }

    public void setEnableFaceDetect(boolean enableFaceDetect) {
        this.enableFaceDetect = enableFaceDetect;
    }

    public void show(final FragmentManager manager) {
        // mShown is set before super.show because the show transaction commits later, and isAdded
        // can still be false if show is called again before the commit.
        if (isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(manager, TAG);
        ArkUtils.send(new Flag(true));
    }

    /**
     * Does nothing until onCreateView has set mView. The two enable flags are read here, so their
     * setters must be called before the view is created or before onRestart for them to take
     * effect.
     */
    private void intiView() {
        if (mView == null) {
            return;
        }
        // The cast assumes the layout's land_beauty_container view is a
        // LandGalsaFenSettingContainer.
        LandGalsaFenSettingContainer beautySettingContainer = (LandGalsaFenSettingContainer) mView.findViewById(R.id.land_beauty_container);
        if (beautySettingContainer != null) {
            beautySettingContainer.setHostDialogFragment(this);
            beautySettingContainer.setClickEmptyListener(new LandBeautySettingContainer.ClickEmptyAreaListener() {
                @Override
                public void onEmptyAreaClick() {
                    dismiss();
                }

                @Override
                public void restart() {
                    // The HD flag is flipped, stored and broadcast in that order, all from the
                    // manager's new value. For example, HD true becomes false, false is stored,
                    // and the event carries false. Only then is the view rebuilt.
                    BeautyConfigManager.getInstance().setHDMode(!BeautyConfigManager.getInstance().isHDMode());
                    BeautyConfigStore.setNewVersion(BeautyConfigManager.getInstance().isHDMode());
                    ArkUtils.send(new BeautyStreamEvent.SwitchBeautyVersionEvent(BeautyConfigManager.getInstance().isHDMode()));
                    onRestart();
                }
            });
            beautySettingContainer.setEnableExposureCompensation(enableExposureCompensation);
            beautySettingContainer.setEnableFaceDetect(enableFaceDetect);
            beautySettingContainer.onResume();
        }
    }

    public void hide() {
        // Acts only when the fragment is both added and marked shown, so calling it twice is
        // harmless.
        if (isAdded() && mShown) {
            mShown = false;
            this.dismiss();
            ArkUtils.send(new Flag(false));
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or other configuration change closes the dialog instead of laying it out
        // again.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hyzs_thirdpush_land_vr_beauty_setting_dialog_fragment, container,false);
        return mView;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the flag for dismissals that do not go through dismiss(), such as back presses,
        // so a later show is not blocked.
        mShown = false;
        super.onDismiss(dialog);

    }

    @Override
    public void dismiss() {
        mShown = false;
        ArkUtils.send(new Flag(false));
        // Allowing state loss lets this run from onPause, after state may have been saved, without
        // an IllegalStateException.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible dialog is closed whenever its host pauses. The activity's status bar mode is
        // set again in either case.
        if (!isHidden()) {
            dismiss();
        }
        StatusBarUtils.setActivityStatusBarMode(getActivity(), true);
    }

    public void onRestart() {
        if (mView == null) {
            return;
        }
        // Swap the content view for a freshly inflated one and rebind it
        ViewGroup parent = (ViewGroup) mView.getParent();
        // Assumes mView is still attached to a parent. A null parent would throw here.
        parent.removeView(mView);
        // The new view is inflated with the parent's layout params but not attached, then added by
        // hand in place of the old one.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.hyzs_thirdpush_land_vr_beauty_setting_dialog_fragment, parent, false);
        parent.addView(mView);

        intiView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window fills the screen and sits at the right. The transparent background lets
            // the layout's own background show through.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intiView();
    }

    public void setLivePreviewMode(boolean livePreviewMode) {
        isLivePreviewMode = livePreviewMode;
    }
}
