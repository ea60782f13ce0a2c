/*
 * Hosts the speed-test container in a full activity. Once created, it wires the title bar's back
 * button and the container's listener callback to finish the activity, then starts the container.
 * The container is paused and stopped only when the activity is destroyed, not on each pause.
 */
package com.duowan.live.speed.speedtest;

import android.os.Bundle;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.speed.SpeedContainer;

@IAActivity(R.layout.speed_test_activity)
public class SpeedTestActivity extends BaseActivity implements SpeedContainer.OnSpeedClickListener {

    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<SpeedContainer> mSpeedContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                SpeedTestActivity.this.finish();
            }
        });

        mSpeedContainer.get().setOnSpeedClickListener(this);
        // Resumed here rather than in onResume, so the container starts once per activity
        // lifetime; onDestroy balances it.
        mSpeedContainer.get().onResume();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mSpeedContainer.get().onPause();
        mSpeedContainer.get().onStop();
    }

    @Override
    public void dismiss() {
        if (!isFinishing()) {
            finish();
        }
    }

}
