/*
 * Right-edge landscape panel with two checkboxes for chat message filtering, each backed by a
 * ChannelConfig flag. Each toggle reads the stored flag, stores its inverse, resyncs the checkbox
 * and reports the event; the gift-chat toggle also shows a toast. The gift-chat box shows the
 * inverse of its flag, while the subscribe/share box shows its flag directly. show and hide keep
 * mShown in step with the dialog but, unlike the beauty panel, never notify the presenter. The
 * presenter is used only by the back label, which closes this panel and opens
 * SettingBoardDialogFragment.
 */
package com.duowan.live.live.living.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

import java.lang.ref.WeakReference;

public class LandChatSettingFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = LandChatSettingFragment.class.getSimpleName();
    private CheckBox mCbGiftChat;
    private CheckBox mCbSubscribeShare;
    private TextView mTvBack;
    private boolean mShown = false;
    /**
     * Held weakly; the back label does nothing once the presenter has been collected.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;

    /**
     * Returns the instance registered under TAG, or a new one that still needs setLivingPresenter
     * before its back label can work.
     */
    public static LandChatSettingFragment getInstance(FragmentManager fm) {
        LandChatSettingFragment fragment = (LandChatSettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LandChatSettingFragment();
        }
        return fragment;
    }

    public void setLivingPresenter(ILivingPresenter presenter) {
        this.mLivingPresenter = new WeakReference<ILivingPresenter>(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog); //自定义样式
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.land_chat_setting_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Gives the dialog window the right-side slide in and out animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_right_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (null != mDialog) {
            // Wraps the width and fills the height, docking the panel to the right edge.
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            mDialog.getWindow().setGravity(Gravity.RIGHT);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//黑色透明背景
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel hides before the settings board opens, and only while the presenter is
                // still alive.
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    SettingBoardDialogFragment fragment = SettingBoardDialogFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
            }
        });
        mCbGiftChat = (CheckBox) view.findViewById(R.id.cb_gift_chat);
        // Checked means gift chat is off. For example, when giftChatOn() is true the box starts
        // unchecked.
        mCbGiftChat.setChecked(!ChannelConfig.giftChatOn());
        // Listeners are attached after the initial setChecked calls, so restoring state does not
        // toggle the stored flags.
        mCbGiftChat.setOnCheckedChangeListener(this);

        mCbSubscribeShare = (CheckBox) view.findViewById(R.id.cb_subscribe_share);
        mCbSubscribeShare.setChecked(ChannelConfig.subscribeShareOn());
        mCbSubscribeShare.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_gift_chat:
                // Toggles from the stored flag, not from isChecked. Example: the flag is true and
                // the user checks the box; checked becomes false and is stored, and
                // setChecked(true) matches the box's current state, so the listener does not fire
                // again. The report and toast then use the Off variants.
                boolean checked = !ChannelConfig.giftChatOn();
                ChannelConfig.setGiftChatOn(checked);
                mCbGiftChat.setChecked(!checked);
                Report.event(checked ? "Status/Live2/More/BarrageSettings/MessageOn" : "Status/Live2/More/BarrageSettings/MessageOff",
                        checked ? "点击/直播间/更多/弹幕设置/开启仅接收发言消息" : "点击/直播间/更多/弹幕设置/关闭仅接收发言消息");
                ArkToast.show(checked ? R.string.anchor_gift_chat_on : R.string.anchor_gift_chat_off);
                break;
            case R.id.cb_subscribe_share:
                // Same toggle with a direct mapping; the box is set to the newly stored value, and
                // no toast is shown for this option.
                checked = !ChannelConfig.subscribeShareOn();
                ChannelConfig.setSubscribeShareOn(checked);
                mCbSubscribeShare.setChecked(checked);
                Report.event(checked ? "Status/Live2/More/BarrageSettings/ShareMessageOn" : "Status/Live2/More/BarrageSettings/ShareMessageOff",
                        checked ? "点击/直播间/更多/弹幕设置/开启仅接收订阅与分享" : "点击/直播间/更多/弹幕设置/关闭仅接收订阅与分享");
                break;
        }
    }


    /**
     * mShown guards against a double show before the transaction commits.
     */
    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    public void hide() {
        // Clears mShown before dismissing; dismiss and onDismiss clear it again, so every close
        // path leaves it false.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the panel when the host pauses, unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant keeps a dismiss after the host has saved its state from throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Broadcast on every dismissal, including back key, outside touch and pause.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }
}
