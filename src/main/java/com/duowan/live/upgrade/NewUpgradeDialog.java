/*
 * Shows the app-upgrade prompt as a dialog fragment and drives its view from the shared upgrade
 * properties. showInstance reads the pending update response from
 * NewUpgradeProperties.sUpgradeInfo. It then either refreshes a dialog already registered under
 * TAG or creates one that carries the response in its arguments. onCreate restores that response
 * and binds to sUpgradeStatus so start, progress, pause and end states reach the view;
 * onCreateView builds the view, and onDestroy unbinds. dismiss, dismissAllowingStateLoss and
 * onCancel each report a cancel event and broadcast UpgradeDialogDismiss, which the host activity
 * uses to finish.
 */
package com.duowan.live.upgrade;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.bind.v2.ViewBinder;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.NetworkUtil;
import com.duowan.live.R;
import com.duowan.live.common.AppUtils;
import com.duowan.live.common.BindUtil;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.user.module.other.YYProtoSdkModule;
import com.duowan.live.one.util.SystemUI;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.upgrade.event.NewUpgradeInterface;
import com.duowan.sdk.upgrade.UpgradeStatus;

public class NewUpgradeDialog extends BaseDialogFragment {
    /**
     * Used both as the log tag and as the fragment tag that showInstance looks up to avoid
     * stacking a second dialog.
     */
    private static final String TAG = "NewUpgradeDialog";
    private static final String KEY_RSP = "rsp";

    /**
     * Stays null until onCreateView runs init, so the status binder and the sizing and text
     * helpers check it first.
     */
    private NewUpgradeView mUpgradeView = null;
    /**
     * Set only in initUpdatePatchNote, and only when the note and version label are non-empty;
     * otherwise it keeps its previous value, false at first.
     */
    private boolean mIsForce = false;
    private GetMobileUpdateInfoRsp mRsp;

    /**
     * Shows nothing when the activity is null, no update response is stored, or the YY proto
     * module is missing or reports the app is not in the foreground.
     */
    public static void showInstance(Activity activity) {
        if (activity == null) {
            L.error(TAG, "show upgrade dialog but activity null");
            return;
        }
        GetMobileUpdateInfoRsp rsp = NewUpgradeProperties.sUpgradeInfo.get();
        if (rsp == null) {
            L.error(TAG, "show upgrade dialog but update info null");
            return;
        }

        YYProtoSdkModule sdkModule = ArkValue.getModule(YYProtoSdkModule.class);
        if(sdkModule == null || !sdkModule.isForeGround()){
            L.error(TAG, "activity is not foreground!");
            return;
        }

        L.error(TAG, "show NewUpgradeDialog");
        FragmentManager fm = activity.getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        // A different fragment already holds this tag, so the method only logs and shows nothing.
        if (fragment != null && !(fragment instanceof NewUpgradeDialog)) {
            L.error(TAG, "findFragmentByTag 'NewUpgradeDialog' is not instance of NewUpgradeDialog class");
        } else if (fragment != null) {

            // The existing dialog keeps the response it was created with; only its size and its
            // texts, taken from that response, are refreshed.
            NewUpgradeDialog updateDialog = (NewUpgradeDialog) fragment;
            updateDialog.adjustUpdateViewSize();
            updateDialog.initUpdatePatchNote();
        } else {
            FragmentTransaction ft = fm.beginTransaction();

            NewUpgradeDialog newInstance = new NewUpgradeDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_RSP, rsp);
            newInstance.setArguments(bundle);
            newInstance.show(ft, TAG);
            AppUtils.executePendingTransactionsSafely(TAG, fm);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
        Bundle arguments = getArguments();
        // The arguments normally carry the response; the saved state is only a fallback when there
        // are no arguments.
        if(arguments == null){
            arguments = savedInstanceState;
        }
        if(arguments != null){
            mRsp = (GetMobileUpdateInfoRsp) arguments.getSerializable(KEY_RSP);
        }
        // With no response there is nothing to show, and dismissing here also sends
        // UpgradeDialogDismiss, so the host activity finishes.
        if(mRsp == null){
            dismissAllowingStateLoss();
        }else{
            BindUtil.bindingView(this, NewUpgradeProperties.sUpgradeStatus, new ViewBinder<NewUpgradeDialog, UpgradeStatus>() {
                @Override
                public boolean bindView(NewUpgradeDialog newUpgradeDialog, UpgradeStatus status) {
                    if (mUpgradeView != null) {
                        // Progress reaches the view only for a forced update, because a non-forced
                        // dialog dismisses itself as soon as Update Now is clicked.
                        if (status instanceof UpgradeStatus.UpgradeInProgress) {
                            if (mIsForce) {
                                mUpgradeView.onProgress(((UpgradeStatus.UpgradeInProgress) status).mProgress);
                            }
                        } else if (status instanceof UpgradeStatus.UpgradeEnded) {
                            if (((UpgradeStatus.UpgradeEnded) status).mSucceed) {
                                mUpgradeView.onFinish();
                            } else {
                                mUpgradeView.onFail();
                            }
                        } else if (status instanceof UpgradeStatus.UpgradeStarted) {
                            mUpgradeView.onStart();
                        } else if (status instanceof UpgradeStatus.UpgradePaused) {
                            mUpgradeView.onPause();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is built on every call, replacing the previous one in mUpgradeView.
        init(getActivity());

        return mUpgradeView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops status changes from the static property reaching this fragment once it is
        // destroyed.
        BindUtil.unbinding(this, NewUpgradeProperties.sUpgradeStatus);
    }

    @Override
    public void dismiss() {
        // Dismissing while allowing state loss means a call made after the activity has saved its
        // state does not throw.
        super.dismissAllowingStateLoss();

        Report.event("Status/CancelUpgrade");
        NewUpgradeInterface.UpgradeDialogDismiss dismiss = new NewUpgradeInterface.UpgradeDialogDismiss();
        ArkUtils.send(dismiss);
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

        Report.event("Status/CancelUpgrade");
        NewUpgradeInterface.UpgradeDialogDismiss dismiss = new NewUpgradeInterface.UpgradeDialogDismiss();
        ArkUtils.send(dismiss);
    }

    /**
     * Reached when the user backs out or, for a non-forced update, taps outside. It sends both the
     * dismiss and the ignore events. For a forced update the app is then left, 50 ms later, on the
     * main handler.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Report.event("Status/CancelUpgrade");
        NewUpgradeInterface.UpgradeDialogDismiss dismiss = new NewUpgradeInterface.UpgradeDialogDismiss();
        ArkUtils.send(dismiss);

        NewUpgradeInterface.UpgradeIgnore ignore = new NewUpgradeInterface.UpgradeIgnore();
        ArkUtils.send(ignore);
        if (mIsForce) {
            BaseApp.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LIVE.leaveApp();
                }
            }, 50);
        }
    }

    private void init(Context context) {

        // The view is sized and filled in before its state is set, and initUpdatePatchNote decides
        // mIsForce before the click listeners, which read it at click time.
        mUpgradeView = new NewUpgradeView(context);
        adjustUpdateViewSize();
        initUpdatePatchNote();

        final NewUpgradeModule module = ArkValue.getModule(NewUpgradeModule.class);
        // A finished download puts the view in its install state; otherwise it gets the same
        // finished state as a completed upgrade.
        final boolean downloadDone = module.hasUpgradeDownloaded(mRsp);
        if (downloadDone) {
            mUpgradeView.onDownloadDone();
        } else {
            mUpgradeView.onFinish();
        }
        mUpgradeView.setUpdateNowListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is true only for a non-forced update. A non-forced dialog shows a
                // download or no-network toast, unless the upgrade is already downloaded, and then
                // closes. A forced dialog stays open so that the bound progress can be shown.
                ArkUtils.send(new event.UpgradeEvent(mRsp, !mIsForce));
                if (!mIsForce) {
                    if (!downloadDone) {
                        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                            ToastUtil.showToast(R.string.upgrade_start_download);
                        } else {
                            ToastUtil.showToast(R.string.no_network);
                        }
                    }
                    dismiss();
                }
                if (downloadDone) {
                    Report.event("Click/UpgradePop/UpgradeInstallation");
                } else {
                    Report.event("Click/UpgradePop/UpgradeNow");
                }
            }
        });
        mUpgradeView.setUpdateCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button is hidden for forced updates. dismiss does not go through onCancel,
                // so UpgradeIgnore is sent once here, after module.ignore.
                dismiss();
                module.ignore();
                ArkUtils.send(new NewUpgradeInterface.UpgradeIgnore());
                Report.event("Click/UpgradePop/Close");
            }
        });
    }

    private void initUpdatePatchNote() {

        if (mRsp != null) {
            String note = mRsp.getSInfo();
            // The label is the localized version-name string followed directly by sNewVersion.
            String patchVersion = BaseApp.gContext.getString(R.string.update_version_name) + mRsp.getSNewVersion();

            // If the note is empty or the view is not built yet, the force flag and the cancel
            // controls are left as they were.
            if (!FP.empty(note) && !FP.empty(patchVersion) && (mUpgradeView != null)) {
                mUpgradeView.setUpdateVersion(patchVersion);
                mUpgradeView.setUpdatePatchNote(note);

                // For example, iIsUpdateType 2 gives mIsForce true, so outside taps do not cancel
                // and the cancel button is GONE; any other value leaves both enabled.
                mIsForce = mRsp.iIsUpdateType == 2;
                getDialog().setCanceledOnTouchOutside(mIsForce ? false : true);
                if (mIsForce) {
                    mUpgradeView.setUpdateCancelButtonVisibility(View.GONE);
                } else {
                    mUpgradeView.setUpdateCancelButtonVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A -1 from the SystemUI calls means unavailable. For example, a 1080×1920 screen with a 72 px
     * status bar gives adjustSize(1080, 1848). An unknown status bar keeps the full height, and an
     * unknown screen size skips the resize.
     */
    private void adjustUpdateViewSize() {

        if (mUpgradeView != null) {
            int width = SystemUI.getScreenRealWidth(getActivity());
            int height = SystemUI.getScreenRealHeight(getActivity());

            if ((-1 != width) && (-1 != height)) {

                int statusBarHeight = SystemUI.getStatusBarHeight();

                if (-1 != statusBarHeight) {
                    height = height - statusBarHeight;
                }
                mUpgradeView.adjustSize(width, height);
            }
        }
    }
}
