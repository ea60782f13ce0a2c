package com.hy.component.im.ui.setting;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.duowan.auk.ui.ArkView;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.report.Report;
import com.hy.component.im.impl.R;
import com.hy.component.im.ui.ImBaseFragment;

/**
 * 消息设置界面
 *
 */

public class MessageSettingFragment extends ImBaseFragment implements MessageSettingContainer.MessageSettingListener {

    public static final String TAG = "MessageSettingFragment";

    /**
     * Title bar whose back button closes this page.
     */
    private ArkView<CustomTitleBar> mCustomTitleBar;

    MessageSettingContainer mMessageSettingContainer;

    /**
     * Static, so one value is shared by all instances of this fragment.
     */
    private static int mReceiveMessageType = 2;

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hooks up the title bar's back action.
        setViewsAction();
        mMessageSettingContainer = (MessageSettingContainer) findViewById(R.id.msg_setting_container);
        // Container callbacks are delivered to this fragment.
        mMessageSettingContainer.setListener(this);
        // Sent every time the view is created, so each opening of the page counts as one page
        // view.
        Report.event("SY/PageView/SetUp", "手游/PV/配置页");
    }

    private void setViewsAction() {

        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onClickBack() {
                dismiss();
            }
        });
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public FragmentManager getStartFragmentManager() {
        // Pages started from here use this fragment's own manager.
        return getFragmentManager();
    }
}
