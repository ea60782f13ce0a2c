/*
 * Debug screen with two checkboxes that flip global switches: one mirrors ArkValue.debuggable()
 * and the other mirrors LoginConfig.getLoginTestMode(). Changing either one writes the new value
 * and then calls LIVE.restart(). The title bar's back action closes the screen, and its other
 * actions do nothing.
 */
package com.duowan.live.debug;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.yysdk.user.module.login.LoginConfig;

@IAActivity(R.layout.activity_debug)
public class DebugActivity extends BaseActivity {

    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<CheckBox> mTestMode;
    private ArkView<CheckBox> mLoginTestMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onclickRightMenu() {

            }

            @Override
            public void onclickRight2() {

            }

            @Override
            public void onclickLeft2() {

            }

            @Override
            public void onClickBack() {
                finish();
            }

        });

        // The checked state is set before the listener is attached, so loading the current value
        // here does not cause a write or a restart.
        mTestMode.get().setChecked(ArkValue.debuggable());
        mTestMode.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ArkValue.setDebuggable(isChecked);
                // The write comes before the restart, so the new value is already stored when
                // LIVE.restart() runs.
                LIVE.restart();
            }
        });

        // As above, the state is set before the listener exists, so showing the stored login test
        // mode triggers nothing.
        mLoginTestMode.get().setChecked(LoginConfig.getLoginTestMode());
        mLoginTestMode.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginConfig.setLoginTestMode(isChecked);
                LIVE.restart();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
