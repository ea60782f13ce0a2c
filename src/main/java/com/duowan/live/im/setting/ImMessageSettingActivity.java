/*
 * Hosts the message settings screen as an activity. It inflates the layout, finds the title bar
 * and both setting containers, and registers itself as the message container's listener. It then
 * makes the back button close the activity and hands its two default notify values (both 0, on) to
 * the interaction container.
 */
package com.duowan.live.im.setting;

import android.app.FragmentManager;
import android.os.Bundle;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.CustomTitleBar;

public class ImMessageSettingActivity extends BaseActivity implements MessageSettingContainer.IMsgSettingListener {
    public static final String TAG = "ImMessageSettingActivity";
    ImInteractSettingContainer mImInteractSettingContainer;
    MessageSettingContainer mMessageSettingContainer;
    CustomTitleBar mCustomTitleBar;
    private int mCommentNotify = 0;//0为开，1为关
    private int mLikeNotify = 0;//0为开，1为关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_msg_setting_fragment);
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        mImInteractSettingContainer = (ImInteractSettingContainer) findViewById(R.id.im_interact_setting_container);
        mMessageSettingContainer = (MessageSettingContainer) findViewById(R.id.msg_setting_container);
        // The activity itself receives the message container's callbacks, which is why it
        // implements IMsgSettingListener.
        mMessageSettingContainer.setListener(this);
        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                // Back closes the whole activity; the other title bar actions do nothing.
                finish();
            }

            @Override
            public void onclickRightMenu() {
            }

            @Override
            public void onclickRight2() {
            }

            @Override
            public void onclickLeft2() {
            }
        });
        mImInteractSettingContainer.setData(mCommentNotify, mLikeNotify);
    }

    @Override
    public FragmentManager getStartFragmentManager() {
        return getFragmentManager();
    }
}
