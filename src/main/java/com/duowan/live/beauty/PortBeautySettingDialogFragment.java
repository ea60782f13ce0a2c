/*
 * Bottom-anchored portrait dialog that hosts the beauty settings container. mShown is tracked
 * alongside isAdded so repeated show or hide calls do nothing. show broadcasts Flag(true) and
 * dismiss broadcasts Flag(false) through ArkUtils, unless needSendVisible has been cleared. Flags
 * passed through the setters before show reach the container in intiView, which runs once the view
 * is created and again after onRestart re-inflates it. The container's restart callback toggles HD
 * mode, stores it and broadcasts a version-switch event. It then either hands over to the new-UI
 * dialog or rebuilds this view in place.
 */
package com.duowan.live.beauty;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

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
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.IView.IBeautySettingView;
import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import app.state2.Flag;
import theme.ThemeContextWrapper;

public class PortBeautySettingDialogFragment extends BaseSupportDialogFragment implements IBeautySettingView {

    private static final String TAG = "PortBeautySettingDialogFragment";
    /**
     * True from show until dismiss or onDismiss, and used with isAdded so show and hide are
     * idempotent.
     */
    private boolean mShown;

    protected boolean isLivePreviewMode;

    protected boolean enableExposureCompensation;


    protected View mView;

    /**
     * Cleared just before handing over to the new-UI dialog, so the dismiss that follows skips the
     * Flag(false) broadcast.
     */
    private boolean needSendVisible = true;

    /**
     * Reuses the fragment already registered under TAG, so repeated calls return the same attached
     * instance and do not stack dialogs. The cast assumes only this class registers that tag.
     */
    public static PortBeautySettingDialogFragment getInstance(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG);
        return fragment == null ? new PortBeautySettingDialogFragment() : (PortBeautySettingDialogFragment) fragment;
    }

    @Override
    public void dismiss() {
        mShown = false;
        if(needSendVisible) {
            ArkUtils.send(new Flag(false));
        }
        super.dismissAllowingStateLoss();
    }

    public void hide() {
        // Acts only while added and shown. mShown is cleared here and again in dismiss, which has
        // no effect beyond that.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * Does nothing unless the inflated root is a PortBeautySettingContainer. Otherwise it gives
     * the container its host, the stored flags and the restart listener, then calls its onResume.
     */
    public void intiView() {
        if (mView instanceof PortBeautySettingContainer) {
            ((PortBeautySettingContainer) mView).setHostDialogFragment(this);
            ((PortBeautySettingContainer) mView).setEnableExposureCompensation(enableExposureCompensation);
            ((PortBeautySettingContainer) mView).setLivePreviewMode(isLivePreviewMode);
            ((PortBeautySettingContainer) mView).setClickListener(new PortBeautySettingContainer.ClickListener() {
                @Override
                public void restart() {
                    // The HD flag is flipped first so that the store, the event and the branch
                    // below all read the new mode.
                    BeautyConfigManager.getInstance().setHDMode(!BeautyConfigManager.getInstance().isHDMode());
                    BeautyConfigStore.setNewVersion(BeautyConfigManager.getInstance().isHDMode());
                    ArkUtils.send(new BeautyStreamEvent.SwitchBeautyVersionEvent(BeautyConfigManager.getInstance().isHDMode()));
                    if(BeautyConfigManager.getInstance().isHDMode()) {
                        // On switching into HD mode, the new-UI portrait dialog is opened on the
                        // parent manager with the same flags before this dialog closes.
                        BeautyDialogs.showPortBeautyDialog(getParentFragmentManager(),enableExposureCompensation,isLivePreviewMode,true);
                        needSendVisible = false;
                        PortBeautySettingDialogFragment.this.dismiss();
                    } else {
                        // On switching out of HD mode, this dialog stays open and only swaps its
                        // content view.
                        PortBeautySettingDialogFragment.this.onRestart();
                    }
                 }
            });
            ((PortBeautySettingContainer) mView).onResume();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the dialog and its window exist by this callback. Setting windowAnimations makes
        // the dialog slide in and out from the bottom.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.hyzs_anim_bottom_slide_inout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the dialog instead of relaying it
        // out.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseSupportDialogFragment.STYLE_NORMAL, R.style.HyzsCommDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.cloneInContext(new ThemeContextWrapper(getActivity(), R.style.HyzsLiveWhiteStyle))
                .inflate(R.layout.hyzs_port_beauty_setting_dialog_fragment, container, false);

        return mView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mShown = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground closes the dialog unless the fragment is hidden. The Flag(false)
        // broadcast is sent then too.
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * Rebuilds the content without recreating the dialog. It returns early if no view was ever
     * created. Otherwise it assumes mView is still attached to a ViewGroup parent.
     */
    public void onRestart() {
        if (mView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        parent.removeView(mView);
        // Inflates with parent and attachToRoot false so that layout params come from the parent.
        // The explicit addView below then puts the new view in place of the removed one.
        mView = LayoutInflater.from(new ThemeContextWrapper(getActivity(), R.style.HyzsLiveWhiteStyle))
                .inflate(R.layout.hyzs_port_beauty_setting_dialog_fragment, parent, false);
        parent.addView(mView);
        // The fresh container needs its host, flags and listener wired again, or its restart
        // button would do nothing.
        intiView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full width, content height, pinned to the bottom, with a transparent window
            // background so only the layout's own background shows.
            dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intiView();
    }

    public void setEnableExposureCompensation(boolean enableExposureCompensation) {
        this.enableExposureCompensation = enableExposureCompensation;
    }

    public void setLivePreviewMode(boolean isLivePreviewMode) {
        this.isLivePreviewMode = isLivePreviewMode;
    }

    public void show(@NonNull FragmentManager manager) {
        // mShown is set before super.show, so a second call made before the fragment is attached
        // is still ignored.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
            // Tells other components that the beauty panel is now visible.
            ArkUtils.send(new Flag(true));
        }
    }

}
