/*
 * Hosts the upgrade prompt. On creation it asks NewUpgradeDialog to show itself over this
 * activity, and it finishes once the dialog broadcasts UpgradeDialogDismiss. Both slot methods run
 * on executor 1, and the ignore event is only logged.
 */
package com.duowan.live.upgrade;

import android.os.Bundle;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.upgrade.event.NewUpgradeInterface;

public class NewUpgradeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewUpgradeDialog.showInstance(this);
        L.info("UpgradeActivity", "upgrade with UpgradeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.error("NewUpgradeActivity", "onDestroy");
    }

    @IASlot(executorID = 1)
    public void onUpgradeDialogDismiss(NewUpgradeInterface.UpgradeDialogDismiss event) {
        // Runs for any dismissal the dialog reports, whether from a button, a cancel or its
        // self-dismiss when it has no response.
        finish();
    }

    @IASlot(executorID = 1)
    public void onUpgradeIgnore(LoginInterface.UpgradeIgnore event) {
        L.error("NewUpgradeActivity", "onUpgradeIgnore");
    }
}
