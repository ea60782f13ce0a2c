/*
 * Contract through which callers check for and download an app upgrade, show the upgrade dialog
 * with a cancel callback, toggle the new-dialog flag and report a crash time.
 */
package com.duowan.live.upgrade.api;

import androidx.fragment.app.FragmentActivity;

public interface IUpgradeService {
    // 检查升级
    void checkUpgrade(boolean checkVersion);

    // 展示升级弹窗
    void showUpgradeDialog(FragmentActivity fragmentManager, UpgradeCallback callback);

    boolean isShowNewUpgradeDialog();

    void setShowNewUpgradeDialog(boolean isShowNewUpgradeDialog);

    // 下载最新升级包
    void downUpgrade();

    interface UpgradeCallback {
        void onCancel();
    }

    void onAppCrash(long crashTime, boolean isCrash);
}
