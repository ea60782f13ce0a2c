/*
 * Full screen host for SpeedContainer, started through an explicit intent by start. The title
 * bar's back action finishes the activity. The container's cancel reaches dismiss, which finishes
 * only if the activity is not already finishing. The container's lifecycle is driven by hand: it
 * is resumed once during creation and paused and stopped in onDestroy.
 */
package com.duowan.live.speed.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.auk.ui.ArkView;
import com.duowan.live.R;
import com.duowan.live.common.widget.CustomTitleBar;
import com.dallevex.live.ui.base.BaseFragmentActivity;

public class SpeedTestActivity extends BaseFragmentActivity implements SpeedContainer.OnSpeedClickListener {

    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<SpeedContainer> mSpeedContainer;

    public static void start(Context context) {
        Intent intent = new Intent(context, SpeedTestActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId(){
        return R.layout.hyzs_speed_test_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.EmptyClickAction() {
            @Override
            public void onClickBack() {
                finish();
            }
        });
        mSpeedContainer.get().setOnSpeedClickListener(this);
        // The container is resumed once here at creation, not in onResume, so returning from the
        // background does not resume it again.
        mSpeedContainer.get().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paused and stopped only at destroy, after super.onDestroy, matching the single resume
        // done in init.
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
