/*
 * Runs the settings screen for messages from unsubscribed users as a full-screen dialog fragment.
 * The screen has a receive switch, a switch that chooses a number or a red-dot unread reminder, a
 * preview row and a clear button. On view creation it fills the preview with fixed text, sets both
 * switches off and asks the IM setting module for the stored values. Each toggle reports a click
 * and sends the setting. The callback then sets the switch to the requested state on 200 or back
 * otherwise, and broadcasts a SubscriberStateChangeEvent with both states. Every programmatic
 * switch change goes through setCheckStatusSilently, so it never fires the toggle listeners.
 */
package com.hy.component.im.ui.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.ClickViewDelayHelper;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.ToastUtil;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.MsgSubscriberSettingData;
import com.hy.component.im.events.SubscriberStateChangeEvent;
import com.hy.component.im.module.IMService;

/**
 * description :未订阅人消息设置界面
 */
public class ImUnSubscriberSettingFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    /**
     * Used both to find an existing instance and as the show tag, so the two must match.
     */
    public static final String TAG = "ImUnSubscriberSettingFragment";
    private TextView mUnreadNum;
    private Switch mSwSubscriber;
    private Switch mSwNumRemindType;
    private TextView mTvClearStrangerMsg;
    private LinearLayout mLlNumRemindType;
    private TextView mTvUnreadTips;
    private TextView mTvRemindTypeTips;
    private CustomTitleBar mCustomTitleBar;
    private FrameLayout mFlDemoContainer;
    private View mRedPoint;
    /**
     * Set in show; cleared in dismiss and in onDismiss.
     */
    private boolean mShown;


    /**
     * Returns the instance registered under TAG if there is one; otherwise a new, not yet added
     * instance.
     */
    public static ImUnSubscriberSettingFragment getInstance(FragmentManager fm) {
        ImUnSubscriberSettingFragment fragment = (ImUnSubscriberSettingFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ImUnSubscriberSettingFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_unsubscriber_setting_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title theme; onStart makes the window full screen with a transparent background.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // A ColorDrawable of 0 is transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void dismiss() {
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager fm) {
        // mShown blocks a second show before the first transaction commits, while isAdded is still
        // false.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTitleView();
        initView();
    }

    private void initView() {
        mSwSubscriber = (Switch) findViewById(R.id.sw_receive_unsubscribe_msg);
        mSwNumRemindType = (Switch) findViewById(R.id.sw_msg_unread);
        mTvClearStrangerMsg = (TextView) findViewById(R.id.mTvClearStrangerMsg);
        mLlNumRemindType = (LinearLayout) findViewById(R.id.ll_number_remind_type);
        mTvRemindTypeTips = (TextView) findViewById(R.id.tv_remind_tips);
        mTvUnreadTips = (TextView) findViewById(R.id.tv_unread_tips);
        mFlDemoContainer = (FrameLayout) findViewById(R.id.mFlDemoContainer);

        TextView tvMessageTitle = (TextView) findViewById(R.id.tv_message_title);
        TextView tvMessageTime = (TextView) findViewById(R.id.tv_message_time);
        TextView tvMessageContent = (TextView) findViewById(R.id.tv_message_content);
        ImageView ivSessionIcon = (ImageView) findViewById(R.id.iv_session_icon);
        tvMessageTitle.setText(R.string.im_setting_unsubscribe_msg);
        tvMessageTime.setText(R.string.im_setting_demo_time);
        tvMessageContent.setText(R.string.im_setting_demo_content);

        mUnreadNum = (TextView) findViewById(R.id.tv_red_number);
        mRedPoint = findViewById(R.id.v_red_point);
        ivSessionIcon.setImageResource(R.drawable.icon_im_stranger);
        // A fixed sample count for the preview row; only its visibility changes with the reminder
        // mode.
        mUnreadNum.setText("12");
        // No toggle listener is attached yet, so these calls send nothing, and taps before the
        // settings reply don't reach the server either. The listeners are first attached by
        // setCheckStatusSilently when the reply is applied.
        mSwSubscriber.setChecked(false);
        mSwNumRemindType.setChecked(false);
        mTvClearStrangerMsg.setOnClickListener(this);

        // The reply can arrive after the dialog closes, so it is applied only while the fragment
        // is still added.
        IMService.getModule().getSettingModule().getIMReceiveSetting(new IImModel.MsgCallBack<MsgSubscriberSettingData>() {
            @Override
            public void callBack(int responseCode, MsgSubscriberSettingData responseData) {
                if (isAdded()) {
                    updateSwitchState(responseData.isUnSubscribeReceive(), responseData.isUnSubscribeNumberRemind());
                }
            }
        });
    }

    /**
     * Applies both server values without firing the listeners, and attaches both listeners for the
     * first time.
     */
    private void updateSwitchState(boolean isPrivateMsgRcv, boolean isUnSubscribeNumberRemind) {
        updateNumRemindTypeState(isUnSubscribeNumberRemind);
        updateReceiveState(isPrivateMsgRcv);
    }

    private void initTitleView() {
        mCustomTitleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        mCustomTitleBar.setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickAction() {
            @Override
            public void onClickBack() {
                dismiss();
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
    }

    /**
     * Created with the fragment, before any view exists, and attached only through
     * setCheckStatusSilently.
     */
    private CompoundButton.OnCheckedChangeListener mSubscriberCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setUnSubscriberReceive(isChecked);
        }
    };
    private CompoundButton.OnCheckedChangeListener mNumRemindCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setUnSubscriberRemindType(isChecked);
        }
    };

    /**
     * Runs only from a user toggle, so the switch already shows isReceive while the request is
     * pending; the reply either confirms it or reverts it.
     */
    private void setUnSubscriberReceive(final boolean isReceive) {
        Report.event("Click/UnsubscribeMessagesSetting/Switch", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u672a\u8ba2\u9605\u4eba\u6d88\u606f\u8bbe\u7f6e/\u603b\u5f00\u5173", isReceive ? "开" : "关");
        IMService.getModule().getSettingModule().setUnSubscriberReceive(isReceive, new IImModel.MsgCallBack<SettingSetupRsp>() {
            @Override
            public void callBack(int responseCode, SettingSetupRsp responseData) {
                // The switch ends up in the requested state when the request returned 200. Any
                // other outcome restores the previous state. The event carries this result together
                // with the reminder switch's current state.
                boolean isSuccess = (200 == responseCode) ? isReceive : !isReceive;
                updateReceiveState(isSuccess);
                ArkUtils.send(new SubscriberStateChangeEvent(isSuccess, mSwNumRemindType.isChecked()));
            }
        });
    }

    private void setUnSubscriberRemindType(final boolean isNumberRemind) {
        // The third argument names the chosen mode: number or red dot.
        Report.event("Click/UnsubscribeMessagesSetting/UnreadMessages", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u672a\u8ba2\u9605\u4eba\u6d88\u606f\u8bbe\u7f6e/\u672a\u8bfb\u63d0\u9192\u5f00\u5173", isNumberRemind ? "数字提醒" : "红点提醒");

        // As with the receive switch, the reply either keeps or reverts the state the user picked;
        // the fragment must still be added, since it reads its views.
        IMService.getModule().getSettingModule().setUnSubscriberRemindType(isNumberRemind, new IImModel.MsgCallBack<SettingSetupRsp>() {
            @Override
            public void callBack(int responseCode, SettingSetupRsp responseData) {
                if (isAdded()) {
                    // The requested mode shows when the request returned 200. Any other outcome
                    // restores the previous mode.
                    boolean isSuccess = (200 == responseCode) ? isNumberRemind : !isNumberRemind;
                    updateNumRemindTypeState(isSuccess);
                    ArkUtils.send(new SubscriberStateChangeEvent(mSwSubscriber.isChecked(), isSuccess));
                }
            }
        });
    }

    private void clearStrangerConversation() {
        Report.event("Click/UnsubscribeMessagesSetting/EmptyUnreadMessages", "\u70b9\u51fb/\u6d88\u606f\u4e2d\u5fc3/\u672a\u8ba2\u9605\u4eba\u6d88\u606f\u8bbe\u7f6e/\u6e05\u7a7a\u672a\u8ba2\u9605\u4eba\u6d88\u606f\t");
        // Deletion is handed to the IM module; this screen lists no conversations, so nothing here
        // needs refreshing afterwards.
        IMService.getModule().deleteAllStrangerSession(new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int responseCode, Integer responseData) {
                ToastUtil.showToast(R.string.im_setting_delete_all_stranger);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click is dropped while enableClick returns false, so quick repeated taps don't start
        // several deletions.
        if (!ClickViewDelayHelper.enableClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mTvClearStrangerMsg:
                clearStrangerConversation();
                break;
        }
    }

    /**
     * Turning receiving off hides the unread tips, the reminder row, the reminder tips and the
     * preview, and turning it on shows them again. A report event fires on every call, including
     * the initial load and each toggle result. Example: a failed request to turn receiving on
     * passes false, hides all four views and reports the Myfavor path.
     */
    private void updateReceiveState(boolean isReceive) {
        setCheckStatusSilently(mSwSubscriber, isReceive, mSubscriberCheckListener);
        mTvUnreadTips.setVisibility(isReceive ? View.VISIBLE : View.GONE);
        mLlNumRemindType.setVisibility(isReceive ? View.VISIBLE : View.GONE);
        mTvRemindTypeTips.setVisibility(isReceive ? View.VISIBLE : View.GONE);
        mFlDemoContainer.setVisibility(isReceive ? View.VISIBLE : View.GONE);

        if (isReceive) {
            Report.event("Click/Personal/SetUp/ChatSet/ReceiveSet/Everyone", "\u70b9\u51fb/\u6211\u7684/\u8bbe\u7f6e/\u79c1\u4fe1\u8bbe\u7f6e/\u63a5\u6536TA\u7684\u79c1\u4fe1/\u6240\u6709\u4eba");
        } else {
            Report.event("Click/Personal/SetUp/ChatSet/ReceiveSet/Myfavor", "\u70b9\u51fb/\u6211\u7684/\u8bbe\u7f6e/\u79c1\u4fe1\u8bbe\u7f6e/\u63a5\u6536TA\u7684\u79c1\u4fe1/\u6211\u8ba2\u9605\u7684\u4eba");
        }
    }

    /**
     * Number mode shows the count and hides the red point; red-dot mode does the reverse. The tips
     * text names the active mode.
     */
    private void updateNumRemindTypeState(boolean isNumberRemind) {
        setCheckStatusSilently(mSwNumRemindType, isNumberRemind, mNumRemindCheckListener);
        mUnreadNum.setVisibility(isNumberRemind ? View.VISIBLE : View.GONE);
        mRedPoint.setVisibility(isNumberRemind ? View.GONE : View.VISIBLE);
        mTvRemindTypeTips.setText(getString(isNumberRemind ? R.string.im_setting_remind_number : R.string.im_setting_remind_red_dot));
    }

    /**
     * setChecked calls any attached listener when the state changes, so detaching it first keeps a
     * server-driven update from sending the setting again. Reattaching the given listener
     * afterwards is also how the listeners first get attached. A null switch is ignored.
     */
    public void setCheckStatusSilently(Switch switchBtn, boolean isCheck, CompoundButton.OnCheckedChangeListener changeListener) {
        if (switchBtn != null) {
            switchBtn.setOnCheckedChangeListener(null);
            switchBtn.setChecked(isCheck);
            switchBtn.setOnCheckedChangeListener(changeListener);
        }
    }

}
