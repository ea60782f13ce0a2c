/*
 * Landscape variant of the chat settings panel; it supplies its tag, layout, right-slide window
 * animation and a fixed landscape flag to the base class.
 */
package com.duowan.live.settingboard.chat;

import android.app.FragmentManager;

import com.duowan.live.settingboard.R;
import com.duowan.live.settingboard.SettingBoardListener;

/**
 * 横屏聊天区设置View
 */

public class LandChatSettingFragment extends BaseChatSettingFragment {


    private static final String TAG = LandChatSettingFragment.class.getSimpleName();

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.land_chat_setting_fragment;
    }

    @Override
    protected int getWindowAnimationsId() {
        return R.style.anim_right_slide_inout;
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    /**
     * Reuses the instance the FragmentManager already holds under TAG, or else creates one. The
     * listener is overwritten on every call, so the most recent caller's listener is used.
     */
    public static LandChatSettingFragment getInstance(FragmentManager fm, SettingBoardListener listener) {
        LandChatSettingFragment fragment = (LandChatSettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandChatSettingFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }
}
