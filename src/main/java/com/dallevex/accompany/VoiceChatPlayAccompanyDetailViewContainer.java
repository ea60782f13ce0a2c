/*
 * Shows the requirements of a dispatched accompany order and lets the presenter stop the
 * invitation. setOrderNotice stores the notice and fills the skill name, levels, price range,
 * gender and remark into views that init must already have looked up. A click on the stop button
 * disables it, sends a statistics event built from the same requirement, then issues the stop
 * request through AccompanyModule. Success and failure both lead to onStopInvitationResult, which
 * re-enables the button when the view is still attached and forwards the message and outcome to
 * the registered IAccompanyListener.
 */
package com.dallevex.accompany;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.report4.ReportUtils2;
import app.statistics.StatisticEvent;

import com.duowan.HUYA.AccompanyOrderRequirement;
import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;
import com.duowan.HUYA.OrderInvitationInfo;
import com.duowan.HUYA.StopOrderInvitationRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.utils.FP;

import avatar.AvatarConfig;

import java.util.List;

import rx.schedulers.SchedulerTransformers;

import rxutil.EmptyObserver;

import util.SafeLists;

public class VoiceChatPlayAccompanyDetailViewContainer extends BaseViewContainer {

    /**
     * Receives the outcome of a stop request: the server message when one is available, otherwise
     * null, and whether the stop succeeded.
     */
    public interface IAccompanyListener {
        void onStopInvitataion(String message, boolean isSucc);
    }

    private IAccompanyListener listener;

    private TextView skillNameText;

    private TextView skillLevelText;

    private TextView sexLevelText;

    private TextView priceText;

    private TextView remarkText;

    private TextView stopInvitationButton;

    /**
     * Last notice passed to setOrderNotice, read both when rendering and when building the stop
     * report; null until set.
     */
    private AccompanyRoomDispatchOrderNotice orderNotice;

    public VoiceChatPlayAccompanyDetailViewContainer(Context context) {
        super(context);
    }

    public VoiceChatPlayAccompanyDetailViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChatPlayAccompanyDetailViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Inflating with attachToRoot true makes the layout a child of this container, which is
        // why the lookups that follow can call findViewById on the container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hyzs_voice_chat_play_accompany_detail_layout, this, true);
        skillNameText = (TextView) findViewById(R.id.tv_skill_name);
        skillLevelText = (TextView) findViewById(R.id.tv_skill_level);
        sexLevelText = (TextView) findViewById(R.id.tv_sex_level);
        priceText = (TextView) findViewById(R.id.tv_play_accompany_price);
        remarkText = (TextView) findViewById(R.id.tv_play_accompany_remark);

        stopInvitationButton = (TextView) view.findViewById(R.id.tv_stop_invitation);
        // The handler disables the button before sending, and only onStopInvitationResult turns it
        // back on.
        stopInvitationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopInvitationButton.setEnabled(false);//防止重复点击
                stopOrderInvitation();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy, so the container stops receiving events once
        // destroyed.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public SignalPresenter createPresenter() {
        // No presenter is used; requests are issued from this container directly.
        return null;
    }

    /**
     * Rendering happens immediately, so call this only after init has looked up the text views.
     */
    public void setOrderNotice(AccompanyRoomDispatchOrderNotice orderNotice) {
        this.orderNotice = orderNotice;
        updateRequirementViews();
    }

    private void updateRequirementViews() {
        // Without a notice or invitation nothing is redrawn, and the views keep whatever text they
        // showed before.
        if (orderNotice == null || orderNotice.tInvitation == null) {
            return;
        }
        AccompanyOrderRequirement tRequirement = orderNotice.tInvitation.tRequirement;
        skillNameText.setText(tRequirement.sSkillName);
        List<String> skillLevels = tRequirement.vSkillLevel;
        // When FP.empty reports no levels, the requirement is unrestricted and the all label is
        // shown; otherwise levels are joined by single spaces with none trailing, e.g. [A, B, C]
        // gives "A B C".
        if(FP.empty(skillLevels)) {
            skillLevelText.setText(getResources().getString(R.string.hyzs_play_accompany_all_label));
        }else {
            StringBuilder sb = new StringBuilder();
            int size = skillLevels.size();
            for(int i = 0; i < size; i++) {
                if (i == size - 1) {
                    sb.append(SafeLists.get(skillLevels, i, ""));
                }else{
                    sb.append(SafeLists.get(skillLevels, i, ""));
                    sb.append(" ");
                }
            }
            skillLevelText.setText(sb.toString());
        }

        // The price text depends on which bounds are zero, and each bound is shown after integer
        // division by 100. Min 0 and max 0 give the any label; min 0 and max 5000 give the max
        // label, 50 and the unit; min 1000 and max 1000 give 10 and the unit; min 1000 and max
        // 3000 give "10-30" plus the unit; min 1000 and max 0 give the least label, 10 and the
        // unit. Truncation means 1050 shows as 10.
        StringBuilder priceSb = new StringBuilder();
        String priceRangeStr;
        if (tRequirement.iMinPrice == 0) {
            if (tRequirement.iMaxPrice == 0) {
                priceRangeStr = getResources().getString(R.string.hyzs_play_accompany_Any_label);
            }else{
                priceRangeStr = priceSb.append(getResources().getString(R.string.hyzs_play_accompany_max_label))
                        .append(tRequirement.iMaxPrice / 100).append(getResources().getString(R.string.hyzs_play_accompany_price_unit)).toString();
            }
        }else{
            if (tRequirement.iMaxPrice > 0) {
                if (tRequirement.iMaxPrice == tRequirement.iMinPrice) {
                    priceRangeStr = priceSb.append(tRequirement.iMinPrice / 100)
                            .append(getResources().getString(R.string.hyzs_play_accompany_price_unit)).toString();
                }else{
                    priceRangeStr = priceSb.append(tRequirement.iMinPrice / 100).append("-")
                            .append(tRequirement.iMaxPrice / 100)
                            .append(getResources().getString(R.string.hyzs_play_accompany_price_unit)).toString();
                }
            }else{
                priceRangeStr = priceSb.append(getResources().getString(R.string.hyzs_play_accompany_least_label)).append(tRequirement.iMinPrice / 100)
                        .append(getResources().getString(R.string.hyzs_play_accompany_price_unit)).toString();
            }
        }
        priceText.setText(priceRangeStr);

        String sexStr = "";
        // Gender code 0 selects the woman string and 1 the man string; any other value is treated
        // as unrestricted and shows the all label.
        switch (tRequirement.iGender) {
            case 0:
                sexStr = getResources().getString(R.string.hyzs_play_accompany_sex_woman);
                break;
            case 1:
                sexStr = getResources().getString(R.string.hyzs_play_accompany_sex_man);
                break;
            default:
                sexStr = getResources().getString(R.string.hyzs_play_accompany_all_label);
                break;
        }
        sexLevelText.setText(sexStr);

        remarkText.setText(tRequirement.sRemark);
    }

    /**
     * Assumes orderNotice and its invitation are non-null, with no guard as in
     * updateRequirementViews. A click before setOrderNotice throws NullPointerException.
     */
    private void stopOrderInvitation() {
        StatisticEvent event = new StatisticEvent();
        // The report reads the requirement from the stored notice, so it describes the invitation
        // currently displayed.
        AccompanyOrderRequirement tRequirement = orderNotice.tInvitation.tRequirement;
        event.putLong("uid", LoginApi.getUid());
        event.putLong("time", System.currentTimeMillis());
        event.putInt("Room_id", AvatarConfig.roomId.get().intValue());
        event.putLong("Channel_id", LoginApi.getUid());
        event.putString("Skill", tRequirement.sSkillName);
        StringBuilder sb = new StringBuilder();
        int size = tRequirement.vSkillLevel == null ? 0 : tRequirement.vSkillLevel.size();
        // Levels are joined with '|' for the report, e.g. [A, B] gives "A|B". A null or empty list
        // reports an empty string.
        for(int i = 0; i < size; i++) {
            sb.append(SafeLists.get(tRequirement.vSkillLevel, i, ""));
            if(i != size - 1) {
                sb.append("|");
            }
        }
        event.putString("SkillLevel", sb.toString());
        event.putInt("Gender", tRequirement.iGender);
        // Price is reported with the raw stored values, not divided by 100, e.g. min 1000 and max
        // 3000 give "1000-3000".
        event.putString("Price", tRequirement.iMinPrice + "-" + tRequirement.iMaxPrice);
        event.putString("Remark", tRequirement.sRemark);
        ReportUtils2.reportEventWithParams("Event/Assistant/Peiwan/StopPushOrderForm", "事件/助手/陪玩//停止表单", null, event);

        // The stop call is composed with ioObserveTransformer before subscribing; the callbacks
        // below update the button and notify the listener, so that transformer decides which
        // threads they run on.
        AccompanyModule.onStopOrderInvitation().compose(SchedulerTransformers.<StopOrderInvitationRsp>ioObserveTransformer())
                .subscribe(new EmptyObserver<StopOrderInvitationRsp>() {

                    @Override
                    public void onNext(StopOrderInvitationRsp response) {
                        // A null response returns early, so neither the button state nor the
                        // listener is touched.
                        if (response == null) {
                            return;
                        }
                        L.info("VoiceChatPlayAccompanyDetailViewContainer", "[stopOrderInvitation][response][" + response.toString() + "]");
                        // Success forwards the server's sMessage together with true.
                        onStopInvitationResult(response.sMessage, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info("VoiceChatPlayAccompanyDetailViewContainer", "[stopOrderInvitation][onError][" + e.toString() + "]");
                        //取wup错误中的响应消息
                        if (!(e instanceof DataException)) {
                            // Errors that are not a DataException end here with no server message.
                            onStopInvitationResult(null, false);
                            return;
                        }
                        // NetworkErrorMapper converts the wrapped failure; only a WupError carries
                        // a decoded response body from which a message can be read.
                        Throwable errorWup = NetworkErrorMapper.convert((DataException)e);
                        if (errorWup instanceof WupError) {
                            JceStruct errorObject = ((WupError)errorWup).mResponse;
                            StopOrderInvitationRsp rsp = null;
                            if (errorObject instanceof StopOrderInvitationRsp) {
                                rsp = (StopOrderInvitationRsp)errorObject;
                            }
                            // If the WupError body is not a StopOrderInvitationRsp, rsp stays null
                            // and no result is delivered.
                            if (rsp != null) {
                                try {
                                    onStopInvitationResult(rsp.sMessage, false);
                                }catch (ClassCastException ce) {
                                    onStopInvitationResult(null, false);
                                }
                            }
                        }else{
                            //其他类型的异常, 不带提示信息
                            onStopInvitationResult(null, false);
                        }
                    }
                });
    }

    public void onStopInvitationResult(String tip, boolean isSucc) {
        // The response can arrive after the view was detached, so the button is re-enabled only
        // while attached; the listener is notified either way.
        if (isAttachedToWindow()) { //恢复按钮状态
            stopInvitationButton.setEnabled(true);
        }
        if(listener != null) {
            listener.onStopInvitataion(tip, isSucc);
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setIAccompanyListener(IAccompanyListener listener) {
        this.listener = listener;
    }

}
