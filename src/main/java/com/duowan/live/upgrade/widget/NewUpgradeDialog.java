/*
 * Shows the upgrade prompt as a DialogFragment built around NewUpgradeView. showInstance reads the
 * stored update response and either refreshes a dialog already shown under the same tag or adds a
 * new one carrying the response in its arguments; onCreate reads it back and onCreateView builds
 * the view through init. While resumed the dialog is registered with ArkUtils, so onUpgradeStatus
 * moves the view through its download states. In forced mode the cancel button is hidden, back and
 * outside touches are blocked, the dialog stays open after the update button is pressed, and a
 * cancel notifies the weakly held callback.
 */
package com.duowan.live.upgrade.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.auk.Ark;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.upgrade.NewUpgradeModule;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;

import helper.PackageHelper;

import app.report4.ReportUtils2;

import event.UpgradeEvent;

import app.upgrade.UpgradeSettings;

import state.UpgradeState;

/**
 * 版本升级提示对话框
 */
public class NewUpgradeDialog extends DialogFragment {

    /**
     * Also the fragment tag, so showInstance can find and reuse a dialog already shown.
     */
    private static final String TAG = "NewUpgradeDialog";
    private static final String KEY_RSP = "rsp";

    private NewUpgradeView mUpgradeView = null;
    private GetMobileUpdateInfoRsp mRsp;
    /**
     * Set only in initUpdatePatchNote; stays false when the response has no patch note.
     */
    private boolean mIsForce = false;
    /**
     * Held weakly so the dialog does not keep the caller's callback alive.
     */
    private WeakReference<IUpgradeService.UpgradeCallback> mCallback;

    /**
     * 调整更新对话框尺寸
     */
    private void adjustUpdateViewSize() {
        if (mUpgradeView == null) {
            return;
        }
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int screenHeight = DisplayUtil.getScreenHeight(getActivity());
        // A -1 from DisplayUtil is treated as an unknown size, and the view then keeps its layout
        // size.
        if (-1 == screenWidth || -1 == screenHeight) {
            return;
        }
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        // For example, a 1920 px screen with a 72 px status bar leaves 1848 px for the dialog.
        if (-1 != statusBarHeight) {
            screenHeight = screenHeight - statusBarHeight;
        }
        //避免宽高超出屏幕可用范围
        mUpgradeView.limitSize(screenWidth, screenHeight);
    }
    /**
     * Builds a fresh view each time the fragment's view is created; the view must exist before
     * sizing and text setup, since both return early on a null view.
     */
    private void init(Context context) {
        mUpgradeView = new NewUpgradeView(context);

        //设置自适应尺寸
        adjustUpdateViewSize();

        initUpdatePatchNote();

        // Either branch leaves the progress bar hidden and the button enabled with the update-now
        // text; only the logged state differs.
        if(Ark.getModule(NewUpgradeModule.class).hasUpgradeDownloaded(mRsp)) {
            mUpgradeView.showDownloadDone();
        } else {
            mUpgradeView.showFinished();
        }

        mUpgradeView.setUpdateNowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted on every click, before the download check, so a click on an
                // already downloaded package still sends it.
                ArkUtils.send(new UpgradeEvent(mRsp, !mIsForce));

                boolean downloadDone = Ark.getModule(NewUpgradeModule.class).hasUpgradeDownloaded(mRsp);
                L.info(TAG, "mUpgradeView onClick,mIsForce:" + mIsForce + ",downloadDone:" + downloadDone);
                // Toasts only when a download is still needed, telling the user whether it can
                // start or there is no network.
                if(!downloadDone) {
                    if(NetworkUtil2.isNetworkConnected(ArkValue.gContext)) {
                        ToastHelper.showResToastShort(R.string.hyzs_upgrade_start_download);
                    } else {
                        ToastHelper.showResToastShort(R.string.hyzs_no_network);
                    }
                }

                //强制更新情况下，不执行dismiss
                if (!mIsForce) {
                    dismiss();
                }

                if(downloadDone) {
                    ReportUtils2.reportEvent("Click/UpgradePop/UpgradeInstallation");
                } else {
                    ReportUtils2.reportEvent("Click/UpgradePop/UpgradeNow");
                }

            }
        });
        mUpgradeView.setUpdateCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                ReportUtils2.reportEvent("Click/UpgradePop/Close");
            }
        });
    }

    /**
     * Needs both the response and the Dialog, and returns before setting mIsForce if the patch
     * note or version text is empty, which leaves the dialog in non-forced mode.
     */
    private void initUpdatePatchNote() {
        if(mRsp != null && getDialog() != null) {
            String patchNode = mRsp.sInfo;

            String versionName = ArkValue.gContext.getString(R.string.hyzs_update_version_name) + mRsp.sNewVersion;

            if(FP.empty(patchNode) || FP.empty(versionName)){
                return;
            }

            if (mUpgradeView != null) {
                mUpgradeView.setUpdateVersion(versionName);
                mUpgradeView.setUpdatePatchNote(patchNode);

                // Only iIsUpdateType 2 turns on forced mode; outside-touch cancel is allowed
                // exactly when the mode is off.
                mIsForce = mRsp.iIsUpdateType == 2;
                getDialog().setCanceledOnTouchOutside(!mIsForce);
                if (mIsForce) {
                    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Consuming every back key event keeps back from cancelling the dialog
                            // in forced mode; other keys fall through.
                            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                                //在强制升级下屏蔽返回按键
                                return true;
                            }
                            return false;
                        }
                    });

                    // Visibility is set in both branches because showInstance can re-run this
                    // method on a dialog already shown.
                    mUpgradeView.setUpdateCancelButtonVisibility(View.GONE);
                }else{
                    mUpgradeView.setUpdateCancelButtonVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void setCallback(final IUpgradeService.UpgradeCallback upgradeCallback) {
        mCallback = new WeakReference<IUpgradeService.UpgradeCallback>(upgradeCallback);
    }

    /**
     * Does nothing without an activity or a stored update response, or when another fragment type
     * holds the tag.
     */
    public static void showInstance(FragmentActivity activity, final IUpgradeService.UpgradeCallback upgradeCallback){
        if (activity == null) {
            L.error(TAG, "show upgrade dialog but activity null");
            return;
        }
        final GetMobileUpdateInfoRsp rsp = UpgradeSettings.upgradeInfo.get();

        if (rsp == null) {
            L.error(TAG, "show upgrade dialog but update info null");
            return;
        }

        L.error(TAG, "show NewUpgradeDialog");

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if(fragment != null && !(fragment instanceof NewUpgradeDialog)) {
            L.error(TAG, "findFragmentByTag 'NewUpgradeDialog' is not instance of NewUpgradeDialog class");
            return;
        }

        // An existing dialog keeps its own mRsp; the response just read is used only for a new
        // dialog, while the new callback replaces the old one.
        if(fragment != null) {
            ((NewUpgradeDialog)fragment).adjustUpdateViewSize();
            ((NewUpgradeDialog)fragment).initUpdatePatchNote();
            ((NewUpgradeDialog)fragment).setCallback(upgradeCallback);
            return ;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        NewUpgradeDialog dialog = new NewUpgradeDialog();

        Bundle bundle = new Bundle();
        // The response travels in the arguments so a recreated fragment can read it back in
        // onCreate.
        bundle.putSerializable(KEY_RSP, rsp);
        dialog.setArguments(bundle);
        dialog.setCallback(upgradeCallback);

        dialog.show(fragmentTransaction, TAG);
        PackageHelper.recordFragmentShown(TAG, fragmentManager);
    }

    /**
     * Uses the superclass dismissAllowingStateLoss so a dismiss after the activity saved its state
     * does not throw, and reports the cancel status event once.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();

        ReportUtils2.reportEvent("Status/CancelUpgrade");
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

        ReportUtils2.reportEvent("Status/CancelUpgrade");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        ReportUtils2.reportEvent("Status/CancelUpgrade");

        // Only forced mode notifies the callback, 50 ms later on the main handler, and only if the
        // callback has not been collected.
        if(mIsForce) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mCallback != null && mCallback.get() != null) {
                        mCallback.get().onCancel();
                    }
                }
            }, 50);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());

        Bundle bundle = getArguments() != null ? getArguments() : savedInstanceState;

        if (bundle != null) {
            mRsp = (GetMobileUpdateInfoRsp) bundle.getSerializable(KEY_RSP);
        }

        // Without a response the dialog has nothing to show, so it closes itself right away.
        if (mRsp == null) {
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(getActivity());
        return mUpgradeView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration lasts only between onResume and onPause, so status changes while paused are
        // not shown.
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        ArkUtils.register(this);
    }

    @IASlot(executorID = 1, mark = "sUpgradeStatus")
    public void onUpgradeStatus(PropertySet<UpgradeState> upgradeState) {
        final UpgradeState upgradeStatus = upgradeState.newValue;

        // Guards against a status event delivered when the fragment is no longer added; states of
        // other types fall through all branches and are ignored.
        if(!isAdded()) {
            return ;
        }

        if(null == mUpgradeView) {
            return ;
        }

        // Progress is drawn only in forced mode, as a non-forced dialog closes when the update
        // button is pressed.
        if(upgradeStatus instanceof UpgradeState.Progress && mIsForce) {
            mUpgradeView.showDownloading(((UpgradeState.Progress) upgradeStatus).progress);
        } else if(upgradeStatus instanceof UpgradeState.Finished) {
            if(((UpgradeState.Finished) upgradeStatus).success) {
                mUpgradeView.showFinished();
            } else {
                mUpgradeView.showDownloadFailed();
            }
        } else if(upgradeStatus instanceof UpgradeState.Started) {
            mUpgradeView.showStarted();
        } else if(upgradeStatus instanceof UpgradeState.NoNetwork) {
            mUpgradeView.showPaused();
        }
    }
}
