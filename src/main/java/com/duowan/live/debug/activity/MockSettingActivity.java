/*
 * Debug screen for a mock server address and an on/off switch, all kept in DebugConfig. onCreate
 * fills the IP, port and checkbox from the stored values, then attaches a listener. Changing the
 * switch, or saving a valid IP and port through saveIPPort, writes the new value and then asks the
 * application service to leave the app. The back button in the title bar closes the screen; the
 * other title bar actions do nothing.
 */
package com.duowan.live.debug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ui.ArkView;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.debug.module.DebugConfig;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;

public class MockSettingActivity extends BaseFragmentActivity {
    private ArkView<CustomTitleBar> mCustomTitleBar;
    private ArkView<EditText> mEtIp;
    private ArkView<EditText> mEtPort;
    private ArkView<CheckBox> mCbEnable;

    public static void launch(FragmentActivity activity) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, MockSettingActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_mock_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onclickRightMenu() {
            }

            @Override
            public void onclickLeft2() {
            }

            @Override
            public void onclickRight2() {
            }
        });
        // An empty stored IP and a stored port of 0 both count as unset, so the field keeps its
        // layout text instead of showing "" or "0".
        if (!TextUtils.isEmpty(DebugConfig.getMockIp())) {
            mEtIp.get().setText(DebugConfig.getMockIp());
        }
        if (DebugConfig.getMockPort() != 0) {
            mEtPort.get().setText(String.valueOf(DebugConfig.getMockPort()));
        }
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not trigger leaveApp.
        mCbEnable.get().setChecked(DebugConfig.isMockEnable());
        mCbEnable.get().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is stored before leaveApp is called, so the setting is already
                // written when the app is left.
                DebugConfig.setMockEnable(isChecked);
                IApplicationService applicationService = ServiceManager.getInstance().getService(IApplicationService.class);
                if (applicationService != null) {
                    applicationService.leaveApp();
                }
            }
        });
    }

    /**
     * Has the View parameter shape of a click handler. Both fields must be non-empty, or it only
     * shows a toast.
     */
    public void saveIPPort(View v) {
        CharSequence ipText = mEtIp.get().getText();
        CharSequence portText = mEtPort.get().getText();
        String ip = ipText == null ? "" : ipText.toString();
        String portStr = portText == null ? "" : portText.toString();

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(portStr)) {
            ToastUtil.showToastShort("请输入IP和端口");
            return;
        }

        try {
            // Parsing can fail, for example with "80a". That path shows a toast and returns before
            // the IP is stored, so neither value changes. A port that parses is stored before the
            // IP.
            DebugConfig.setMockPort(Integer.parseInt(portStr));
        } catch (Exception e) {
            ToastUtil.showToastShort("请输入正确的端口");
            return;
        }
        DebugConfig.setMockIp(ip);

        // leaveApp is called only after both the port and the IP are stored. With no application
        // service registered, the values stay saved and nothing else happens.
        IApplicationService applicationService = ServiceManager.getInstance().getService(IApplicationService.class);
        if (applicationService != null) {
            applicationService.leaveApp();
        }
    }
}
