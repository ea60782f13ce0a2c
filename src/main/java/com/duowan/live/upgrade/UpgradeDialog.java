/*
 * A dialog fragment that shows an UpgradeView filled with the newest version and patch note from
 * UpgradeModule. showInstance either creates and shows it under TAG or refreshes the size and text
 * of the one that exists. "Update now" registers a download listener that drives a progress
 * notification, closes the dialog and starts download-and-install; the cancel button tells the
 * module to ignore the upgrade. dismiss, dismissAllowingStateLoss and onCancel each report a
 * cancel event and broadcast UpgradeDismiss, which UpgradeActivity uses to finish; the cancel
 * button and onCancel also broadcast UpgradeIgnore.
 */
package com.duowan.live.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkProgressNotify;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.SystemUI;
import com.duowan.sdk.upgrade.UpgradeModule;

public class UpgradeDialog extends BaseDialogFragment {
    private static final String TAG = "UpgradeDialog";

    /**
     * Stays null until onCreateView runs, which is why adjustUpdateViewSize and
     * initUpdatePatchNote check it.
     */
    private UpgradeView mUpgradeView = null;
    /**
     * 弹出升级提示对话框
     */
    public static void showInstance(Activity activity) {
        if (activity == null){
            L.error(TAG, "show upgrade dialog but activity null");
        } else {
            FragmentManager fm = activity.getFragmentManager();
            // Looking the fragment up by TAG means a second call refreshes the shown dialog
            // instead of adding another.
            UpgradeDialog f = (UpgradeDialog) fm.findFragmentByTag(TAG);
            if(f != null){
                f.adjustUpdateViewSize();
                f.initUpdatePatchNote();
            } else {
                FragmentTransaction transaction = fm.beginTransaction();
                f = new UpgradeDialog();
                f.show(transaction, TAG);
                // Runs the show transaction now, so a call that follows at once finds the fragment
                // by TAG.
                fm.executePendingTransactions();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before onCreateDialog builds the dialog that uses the style.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(getActivity());
        return mUpgradeView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // A touch outside does not close the dialog, but the back key still cancels it and so
        // reaches onCancel.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(true);
        return dlg;
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant so closing after the activity has saved its state does not
        // throw.
        super.dismissAllowingStateLoss();
        Report.event("Status/CancelUpgrade");
        ArkUtils.send(new LoginInterface.UpgradeDismiss());
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        Report.event("Status/CancelUpgrade");
        ArkUtils.send(new LoginInterface.UpgradeDismiss());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Report.event("Status/CancelUpgrade");
        ArkUtils.send(new LoginInterface.UpgradeDismiss());
        ArkUtils.send(new LoginInterface.UpgradeIgnore());
    }

    private void init(final Context context){
        mUpgradeView = new UpgradeView(context);

        //adjust size.
        adjustUpdateViewSize();

        initUpdatePatchNote();

        mUpgradeView.setUpdateNowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeModule upgradeModule = (UpgradeModule) Helper.getModule(UpgradeModule.class);
                upgradeModule.setOnApkDownLoadingListener(new UpgradeModule.OnApkDownLoadingListener() {
                    // One notification per registered listener, shared by its four callbacks:
                    // started in onStart, updated in onProgress, cancelled in onSuccess or
                    // onFailed.
                    ArkProgressNotify mDownLoadingNotify = new ArkProgressNotify(2);

                    @Override
                    public void onStart() {
                        mDownLoadingNotify.setRes(R.drawable.notification_icon,
                                BaseApp.gContext.getString(R.string.app_name),
                                R.string.update_apk_downloading);
                        mDownLoadingNotify.start();
                        Toast.makeText(BaseApp.gContext, R.string.update_downloading, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                        mDownLoadingNotify.setValue(progress, total);
                    }

                    @Override
                    public void onSuccess() {
                        mDownLoadingNotify.cancel();
                        Report.event("Status/UpgradeSuccessful");
                    }

                    @Override
                    public void onFailed() {
                        mDownLoadingNotify.cancel();
                        Toast.makeText(BaseApp.gContext, R.string.update_failed, Toast.LENGTH_SHORT).show();
                        Report.event("Status/UpgradeFail");
                    }
                });

                // The dialog closes before the download starts, so progress is shown only in the
                // notification and by toasts.
                dismiss();
                upgradeModule.downLoadAndInstall();
                Report.event("Click/UpgradePop/UpgradeNow");
            }
        });
        mUpgradeView.setUpdateCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeModule upgradeModule = (UpgradeModule) Helper.getModule(UpgradeModule.class);
                // The module is told to ignore the upgrade before the dialog closes and the ignore
                // event is broadcast.
                upgradeModule.ignore();
                dismiss();
                ArkUtils.send(new LoginInterface.UpgradeIgnore());
                Report.event("Click/UpgradePop/Close");
            }
        });

    }

    /**
     * Builds the version text as the localized prefix plus the module's recent version. With no
     * patch note, or before the view exists, it returns and leaves the view as it was.
     */
    private void initUpdatePatchNote() {
        UpgradeModule upgradeModule = (UpgradeModule) Helper.getModule(UpgradeModule.class);
        String patchNote = upgradeModule.getPatchNote();
        String version = BaseApp.gContext.getString(R.string.update_version_name) + upgradeModule.getRecentVersion();
        if (patchNote == null || patchNote.isEmpty() || mUpgradeView == null){
            return ;
        }
        mUpgradeView.setUpdateVersion(version);
        mUpgradeView.setUpdatePatchNote("" + patchNote);

        int visibility;
        getDialog();
        // A forced upgrade hides the cancel button, so the panel offers only "update now".
        if (upgradeModule.needForceUpgrade()){
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        mUpgradeView.setUpdateCancelButtonVisibility(visibility);
    }

    /**
     * SystemUI returns -1 for a size it could not get, and then the view is left alone. For a
     * 1080×1920 screen with a 72-pixel status bar, adjustSize gets 1080×1848.
     */
    private void adjustUpdateViewSize() {
        if (mUpgradeView != null){
            int width = SystemUI.getScreenRealWidth(getActivity());
            int height = SystemUI.getScreenRealHeight(getActivity());
            if (-1 != width && -1 != height){
                int barHeight = SystemUI.getStatusBarHeight();
                if (-1 != barHeight){
                    height -= barHeight;
                }
                mUpgradeView.adjustSize(width, height);
            }
        }
    }
}
