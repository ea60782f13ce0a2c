/*
 * Shows the IM message-settings panel: it inflates a layout with two clickable rows and a line
 * describing how messages from non-subscribers are received. init first shows the "not receive"
 * text and then asks the IM setting module asynchronously for the real setting. Later changes
 * arrive as SubscriberStateChangeEvent, but only after onCreate registers the container with SS
 * and ArkUtils. Clicks open the subscribe-setting or blacklist page through a FragmentManager from
 * IMsgSettingListener, so setListener must be called before any click has an effect.
 */
package com.duowan.live.im.setting;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.ClickViewDelayHelper;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.report.Report;
import com.dallevex.force.log.L;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.MsgSubscriberSettingData;
import com.hy.component.im.events.SubscriberStateChangeEvent;
import com.hy.component.im.module.IMService;

public class MessageSettingContainer extends BaseViewContainer implements View.OnClickListener {
    private static final String TAG = "MessageSettingContainer";
    private LinearLayout mLlReceiveMessageType;
    private LinearLayout mLlBlackList;
    private TextView mTvReceiveMessageDescription;

    /**
     * Supplies the FragmentManager used to open sub-pages; while it is null, onClick only logs and
     * returns.
     */
    private IMsgSettingListener mListener;

    public MessageSettingContainer(Context context) {
        super(context);
    }

    public MessageSettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageSettingContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(IMsgSettingListener listener) {
        mListener = listener;
    }

    @Override
    protected void init() {
        // In the layout editor preview nothing is inflated and no setting is requested.
        if (!isInEditMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.im_msg_setting_layout, this, true);
            mLlReceiveMessageType = (LinearLayout) findViewById(R.id.ll_receive_message_type);
            mLlBlackList = (LinearLayout) findViewById(R.id.ll_black_list);
            mTvReceiveMessageDescription = (TextView) findViewById(R.id.tv_receive_message_description);

            mLlReceiveMessageType.setOnClickListener(this);
            mLlBlackList.setOnClickListener(this);

            // switchReceiveMessageMode(false, false) picks the "not receive" string, which stays
            // visible until the asynchronous lookup in updateViews answers.
            switchReceiveMessageMode(false, false);
            updateViews();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration with both buses lets onSubscriberStateChangeEvent receive events; onDestroy
        // undoes both registrations.
        SS.register(this);
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        SS.unregister(this);
        ArkUtils.unregister(this);
    }

    private void updateViews() {
        // The result comes back through a callback; code is not checked, and the two response
        // flags go straight to switchReceiveMessageMode.
        IMService.getModule().getSettingModule().getIMReceiveSetting(new IImModel.MsgCallBack<MsgSubscriberSettingData>() {
            @Override
            public void callBack(int code, MsgSubscriberSettingData response) {
                switchReceiveMessageMode(response.isUnSubscribeReceive(), response.isUnSubscribeNumberRemind());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click is dropped when enableClick returns false, before the listener check and before
        // any report event is sent.
        if (!ClickViewDelayHelper.enableClick())
            return;
        if (mListener == null) {
            L.debug(TAG, "mListener == null");
            return;
        }
        // Each branch opens its page with the listener's FragmentManager, then sends a report
        // event named by a path-style key.
        switch (v.getId()) {
            case R.id.ll_receive_message_type:
                StartActivity.imSubscribeSetting(mListener.getStartFragmentManager());
                Report.event("Click/NoticeCenter/Setting/ReceiveSet", "点击/消息中心/设置/未订阅人消息设置");
                break;
            case R.id.ll_black_list:
                StartActivity.imBlackList(mListener.getStartFragmentManager());
                Report.event("Click/NoticeCenter/Setting/BalckLiskManage", "点击/消息中心/设置/黑名单管理");
                break;
        }
    }

    /**
     * Receives events posted after onCreate registration and rewrites the same description text as
     * the initial lookup.
     */
    @IASlot(executorID = 1)
    public void onSubscriberStateChangeEvent(SubscriberStateChangeEvent event) {
        switchReceiveMessageMode(event.isUnSubscribeReceive(), event.isUnSubscribeNumberRemind());
    }

    /**
     * isReceive false gives "not receive" whatever isNumberRemind is; (true, true) gives "receive
     * and show nums"; (true, false) gives "receive not show nums".
     */
    private void switchReceiveMessageMode(boolean isReceive, boolean isNumberRemind) {
        int StrResId = R.string.im_setting_not_receive;

        if(isReceive){

            if(isNumberRemind){
                StrResId = R.string.im_setting_receive_and_show_nums;
            }
            else{
                StrResId = R.string.im_setting_receive_not_show_nums;
            }

        }

        mTvReceiveMessageDescription.setText(StrResId);
    }

    /**
     * Implemented by the hosting fragment, so the container can start pages without holding a
     * reference to that fragment.
     */
    public interface IMsgSettingListener {
        FragmentManager getStartFragmentManager();
    }
}
