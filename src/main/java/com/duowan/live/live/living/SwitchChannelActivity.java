/*
 * Requests the presenter config for the game of the last used channel as soon as it is created. It
 * then waits for the reply on the IASlot method, which runs on executor 1. A usable reply opens
 * the live screen after 500 ms and closes this activity; a failed one shows a toast and closes it.
 * Back presses are ignored while it waits.
 */
package com.duowan.live.live.living;

import android.os.Bundle;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.common.StartLiveHelper;
import com.duowan.live.one.module.live.LiveCallback;

@IAActivity(R.layout.activity_switch_channel)
public class SwitchChannelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        // Nothing comes back here; the result arrives asynchronously in onGetPresenterConfig.
        StartLiveHelper.getPresenterConfig(labelData.getGameId());
    }

    @IASlot (executorID = 1)
    public void onGetPresenterConfig(LiveCallback.GetPresenterConfig getConfig) {
        // A null event or a null mpConfig counts as a failure and takes the toast branch.
        if(getConfig != null && getConfig.mpConfig != null) {
            BaseApp.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StartLiveHelper.goLiving(SwitchChannelActivity.this, true);
                    SwitchChannelActivity.this.finish();
                }
            }, 500);
        } else {
            ArkToast.show(R.string.get_presenter_config_fail);
            SwitchChannelActivity.this.finish();
        }

    }

    /**
     * The empty body swallows back presses, so the activity ends only through one of the finish
     * calls in onGetPresenterConfig.
     */
    @Override
    public void onBackPressed() {

    }
}
