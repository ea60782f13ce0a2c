/*
 * Hosts the upgrade dialog. Each resume shows or refreshes UpgradeDialog, and when UpgradeDismiss
 * arrives the activity finishes and the previous screen returns.
 */
package com.duowan.live.upgrade;

import android.os.Bundle;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;

/**
 * 升级弹框的宿主界面，升级弹框关闭后直接finish回退到之前的界面
 */
public class UpgradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.info("UpgradeActivity", "upgrade with UpgradeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // showInstance reuses a dialog it finds by tag, so repeated resumes refresh that one
        // dialog instead of stacking new ones.
        UpgradeDialog.showInstance(this);
    }

    /**
     * Receives the UpgradeDismiss event that UpgradeDialog sends from each of its close paths.
     */
    @IASlot(executorID = 1)
    public void onUpgradeDialogDismiss(LoginInterface.UpgradeDismiss resp) {
        finish();
    }


}
