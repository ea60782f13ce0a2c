/*
 * Implements the upgrade service by forwarding checks, downloads and crash reports to the
 * NewUpgradeModule registered with Ark, and by reading and writing the
 * Properties.showNewUpgradeDialog flag. Each forwarding method looks the module up on every call
 * and does nothing if it is not registered. showUpgradeDialog shows the dialog and then resets the
 * flag.
 */
package com.duowan.live.upgrade.impl;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.Ark;
import com.duowan.auk.util.L;
import com.duowan.live.upgrade.NewUpgradeModule;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.duowan.live.upgrade.widget.NewUpgradeDialog;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.duowan.live.one.module.yysdk.Properties;

@InitServiceType
public class UpgradeService extends BaseService implements IUpgradeService {

    private static final String TAG = "UpgradeService";

    @Override
    public void checkUpgrade(boolean isManual) {
        L.info(TAG, "checkUpgrade");
        NewUpgradeModule newUpgradeModule = Ark.getModule(NewUpgradeModule.class);
        if (null != newUpgradeModule) {
            // The check is made for the last logged-in uid from LoginApi, with isManual passed
            // through unchanged.
            newUpgradeModule.checkUpgradeInfo(isManual, LoginApi.getLastLoginUid());
        }
    }

    @Override
    public void downUpgrade() {
        L.info(TAG, "downUpgrade");
        NewUpgradeModule newUpgradeModule = Ark.getModule(NewUpgradeModule.class);
        if (null != newUpgradeModule) {
            newUpgradeModule.downUpgradeInfo();
        }
    }

    @Override
    public boolean isShowNewUpgradeDialog() {
        return Properties.showNewUpgradeDialog.get();
    }

    @Override
    public void onAppCrash(long currentMs, boolean isInForeground) {
        L.info(TAG, "onAppCrash " + isInForeground);
        NewUpgradeModule newUpgradeModule = Ark.getModule(NewUpgradeModule.class);
        if (null != newUpgradeModule) {
            newUpgradeModule.onAppCrash(currentMs, isInForeground);
        }
    }

    @Override
    public void setShowNewUpgradeDialog(boolean bShow) {
        Properties.showNewUpgradeDialog.set(bShow);
    }

    @Override
    public void showUpgradeDialog(FragmentActivity activity, UpgradeCallback upgradeCallback) {
        // A finishing or destroyed activity cannot host a new fragment, so the request is dropped
        // and the flag below is left as it was.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        NewUpgradeDialog.showInstance(activity, upgradeCallback);

        // The flag is reset after any show attempt on a live activity, even when showInstance
        // returned early because no upgrade info was stored.
        Properties.showNewUpgradeDialog.reset();
    }
}
