/*
 * Builds the message-settings panel, with one row that opens the receive-setting screen for
 * unsubscribed senders and one that opens the blacklist screen. It also keeps a description text
 * in step with the current receive setting. The description starts at a default, is refreshed by
 * an asynchronous request to the IM setting module, and is updated again by each
 * SubscriberStateChangeEvent that arrives between onCreate and onDestroy. Row clicks need a
 * listener from setListener, which supplies the FragmentManager used for navigation.
 */
package com.hy.component.im.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.live.utils.InputGuard;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.MsgSubscriberSettingData;
import com.hy.component.im.events.SubscriberStateChangeEvent;
import com.hy.component.im.module.IMService;
import com.hy.component.im.ui.IMNavigation;

import app.presenter2.WebUrls;

import app.report4.ReportUtils2;

public class MessageSettingContainer extends BaseViewContainer implements View.OnClickListener {

    private static final String TAG = "MessageSettingContainer";

    private LinearLayout mLlReceiveMessageType;
    private LinearLayout mLlBlackList;
    private TextView mTvReceiveMessageDescription;
    /**
     * Supplies the FragmentManager for navigation; until it is set, clicks are logged and dropped.
     */
    private IMsgSettingListener mListener;

    public MessageSettingContainer(Context context) {
        super(context);
    }

    public MessageSettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageSettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        // No presenter: the state comes straight from the IM service and from bus events.
        return null;
    }

    @Override
    public void init() {
        // In the layout editor preview, skips inflation and the service call.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_im_msg_setting_layout, this, true);
        mLlReceiveMessageType = findViewById(R.id.ll_receive_message_type);
        TextView tvStrangerConversation = findViewById(R.id.tv_stranger_conversation);
        // The label follows the enableFollow flag, which is read once here and not re-read later.
        tvStrangerConversation.setText(WebUrls.enableFollow.get() ? R.string.hyzs_stranger_conversation_new : R.string.hyzs_stranger_conversation);
        mLlBlackList = findViewById(R.id.ll_black_list);
        mTvReceiveMessageDescription = findViewById(R.id.tv_receive_message_description);

        mLlReceiveMessageType.setOnClickListener(this);
        mLlBlackList.setOnClickListener(this);
        // Shows the not-receive text until the stored setting arrives, so the description is never
        // blank.
        switchReceiveMessageMode(false, false);
        updateViews();
    }

    /**
     * When the receive flag is false, the not-receive text is shown and the remind flag is
     * ignored; when it is true, the remind flag picks between showing and hiding counts, e.g.
     * (true, false) gives receive_not_show_nums.
     */
    private void switchReceiveMessageMode(boolean unSubscribeReceive, boolean unSubscribeNumberRemind) {
        int textRes;
        if (unSubscribeReceive) {
            textRes = unSubscribeNumberRemind
                    ? R.string.hyzs_im_setting_receive_and_show_nums
                    : R.string.hyzs_im_setting_receive_not_show_nums;
        } else {
            textRes = R.string.hyzs_im_setting_not_receive;
        }
        mTvReceiveMessageDescription.setText(textRes);
    }

    @Override
    public void onClick(View v) {
        // Clicks that InputGuard rejects are ignored before any navigation or reporting.
        if (!InputGuard.isAllowed()) {
            return;
        }

        if (mListener == null) {
            L.error(TAG, "mListener == null");
            return;
        }

        int i = v.getId();
        if (i == R.id.ll_receive_message_type) {
            // Navigation goes through the listener's FragmentManager; the report event is sent
            // after it.
            IMNavigation.imSubscribeSetting(mListener.getStartFragmentManager());
            ReportUtils2.reportEventWithValue("Click/NoticeCenter/Setting/ReceiveSet", "点击/消息中心/设置/未订阅人消息设置");
        } else if (i == R.id.ll_black_list) {
            IMNavigation.imBlackList(mListener.getStartFragmentManager());
            ReportUtils2.reportEventWithValue("Click/NoticeCenter/Setting/BalckLiskManage", "点击/消息中心/设置/黑名单管理");
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onSubscriberStateChangeEvent receive bus events; onDestroy undoes it.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onSubscriberStateChangeEvent(SubscriberStateChangeEvent event) {
        switchReceiveMessageMode(event.isUnSubscribeReceive(), event.isUnSubscribeNumberRemind());
    }

    public void setListener(IMsgSettingListener listener) {
        mListener = listener;
    }

    private void updateViews() {
        // The callback ignores the result code and reads both flags from the returned data.
        IMService.getModule().getSettingModule().getIMReceiveSetting(new IImModel.MsgCallBack<MsgSubscriberSettingData>() {
            @Override
            public void callBack(int code, MsgSubscriberSettingData data) {
                switchReceiveMessageMode(data.isUnSubscribeReceive(), data.isUnSubscribeNumberRemind());
            }
        });
    }

    /**
     * Implemented by the host to give the FragmentManager that the settings screens are opened
     * with.
     */
    public interface IMsgSettingListener {
        FragmentManager getStartFragmentManager();
    }
}
