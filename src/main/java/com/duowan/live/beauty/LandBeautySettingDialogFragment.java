/*
 * A full-height dialog that slides in from the right and hosts LandBeautySettingContainer.
 * getInstance reuses a fragment already registered under TAG. show and hide use mShown to prevent
 * double display. A Flag event goes out through ArkUtils when the panel opens and, unless
 * suppressed, when it closes, and any configuration change or pause dismisses it. On the
 * container's restart request, HD mode is toggled, persisted and broadcast; then either a fresh
 * dialog opens (HD) or the view is rebuilt in place. The exposure, face-detect and live-preview
 * flags must be set before the view is created, since intiView copies them into the container.
 */
package com.duowan.live.beauty;

import android.app.Dialog;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.live.IView.IBeautySettingView;
import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.one.util.NavigationUtil;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

import app.state2.Flag;
import theme.ThemeContextWrapper;
import common.util.StatusBarUtils;

public class LandBeautySettingDialogFragment extends BaseSupportDialogFragment implements IBeautySettingView {

    private static final String TAG = LandBeautySettingDialogFragment.class.getSimpleName();

    protected FragmentManager mManager;
    protected View mView;

    /**
     * True from show until dismiss or onDismiss, so show can ignore repeated calls before isAdded
     * turns true.
     */
    private boolean mShown = false;

    /**
     * Cleared just before the restart path dismisses this dialog, so that dismissal sends no
     * Flag(false); it is never set back to true on this instance.
     */
    private boolean needSendVisible = true;

    protected boolean enableExposureCompensation = false;
    protected boolean isLivePreviewMode;
    protected boolean enableFaceDetect = false;

    public static LandBeautySettingDialogFragment getInstance(FragmentManager manager) {
        // Looks up an existing fragment by TAG, so repeated calls return the same instance instead
        // of stacking new dialogs.
        LandBeautySettingDialogFragment f = (LandBeautySettingDialogFragment) manager.findFragmentByTag(TAG);
        if (null == f) { // new instance
            f = new LandBeautySettingDialogFragment();
        }
        f.mManager = manager;
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window;
        if (getDialog() != null && (window = getDialog().getWindow()) != null && window.getAttributes() != null) {
            // Applies the right slide in/out animation once the dialog window exists.
            window.getAttributes().windowAnimations = R.style.hyzs_anim_right_slide_inout;
        }
    }


    @Override
    public void dismiss() {
        mShown = false;
        if (needSendVisible)
            ArkUtils.send(new Flag(false));
        // Dismisses while allowing state loss, so it can also run after the host has saved its
        // state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also resets the flag when the dialog closes without going through dismiss, so show can
        // open it again.
        mShown = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the panel instead of re-laying it
        // out.
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the fragment is not hidden, every pause of the host closes the dialog.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            // The last argument is false only when getNavColor is black, which happens for nav
            // mode 3.
            StatusBarUtils.setWindowStatusBar(dialog.getWindow(), false, getNavColor() != Color.BLACK);
        }
    }

    public int getNavColor() {
        return NavigationUtil.INSTANCE.getNavMode() == 3 ? Color.BLACK : Color.WHITE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, and the theme follows the same nav-mode check as getNavColor.
        setStyle(0, getStyleId());
    }

    /**
     * 获取主题id
     */
    public int getStyleId() {
        return NavigationUtil.INSTANCE.getNavMode() == 3 ? R.style.HyzsBlackCommDialog : R.style.HyzsCommDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a copy of the inflater bound to a themed context, so the layout uses
        // HyzsLiveWhiteStyle regardless of the activity theme.
        final Context contextThemeWrapper = new ThemeContextWrapper(getActivity(), R.style.HyzsLiveWhiteStyle);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        mView = localInflater.inflate(R.layout.hyzs_land_beauty_setting_dialog_fragment, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intiView();
    }

    public void intiView() {
        if (mView == null) {
            return;
        }
        LandBeautySettingContainer beautyContainer = mView.findViewById(R.id.land_beauty_container);
        if (beautyContainer != null) {
            beautyContainer.setHostDialogFragment(LandBeautySettingDialogFragment.this);
            beautyContainer.setClickEmptyListener(new LandBeautySettingContainer.ClickEmptyAreaListener() {
                @Override
                public void onEmptyAreaClick() {
                    dismiss();
                }

                @Override
                public void restart() {
                    // Flips HD mode, then persists and broadcasts the new value before choosing
                    // how to refresh.
                    BeautyConfigManager.getInstance().setHDMode(!BeautyConfigManager.getInstance().isHDMode());
                    BeautyConfigStore.setNewVersion(BeautyConfigManager.getInstance().isHDMode());
                    ArkUtils.send(new BeautyStreamEvent.SwitchBeautyVersionEvent(BeautyConfigManager.getInstance().isHDMode()));
                    if (BeautyConfigManager.getInstance().isHDMode()) {
                        //注意needSendVisible这个的作用顺序
                        FragmentManager fragmentManager = getParentFragmentManager();
                        // Entering HD mode opens a new dialog with the current flags and then
                        // closes this one without broadcasting Flag(false).
                        BeautyDialogs.showLandBeautyDialog(fragmentManager, enableExposureCompensation,
                                enableFaceDetect, isLivePreviewMode, true);
                        needSendVisible = false;
                        dismiss();
                    } else {
                        // Leaving HD mode keeps this dialog open and rebuilds its content view.
                        onRestart();
                    }
                }
            });

            // The flags must be copied before onResume, because the container builds its
            // sub-containers from them.
            beautyContainer.setEnableExposureCompensation(enableExposureCompensation);
            beautyContainer.setEnableFaceDetect(enableFaceDetect);
            beautyContainer.setLivePreviewMode(isLivePreviewMode);
            beautyContainer.onResume();
        }
    }

    public void onRestart() {
        if (mView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        // Swaps the view inside its current parent; precondition: mView must still be attached,
        // otherwise parent is null.
        parent.removeView(mView);
        mView = LayoutInflater.from(new ThemeContextWrapper(getActivity(), R.style.HyzsLiveWhiteStyle)).inflate(R.layout.hyzs_land_beauty_setting_dialog_fragment, parent, false);
        parent.addView(mView);
        intiView();
    }

    public boolean isShow() {
        return mShown;
    }

    public void show(FragmentManager manager) {
        // Ignored if the fragment is already added or marked shown; mShown covers the gap before
        // the transaction commits.
        if (this.isAdded() || mShown) {
            return;
        }
        mShown = true;
        super.show(manager, TAG);
        ArkUtils.send(new Flag(true));
    }

    public void hide() {
        if (!this.isAdded() || !mShown) {
            return;
        }
        mShown = false;
        // dismiss also broadcasts Flag(false) unless needSendVisible was cleared.
        dismiss();
    }

    public void setEnableExposureCompensation(boolean enableExposureCompensation) {
        this.enableExposureCompensation = enableExposureCompensation;
    }

    public void setLivePreviewMode(boolean livePreviewMode) {
        isLivePreviewMode = livePreviewMode;
    }

    public void setEnableFaceDetect(boolean enable) {
        this.enableFaceDetect = enable;
    }
}
