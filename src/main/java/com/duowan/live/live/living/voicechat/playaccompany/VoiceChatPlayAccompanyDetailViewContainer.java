/*
 * Shows the requirements of an accompany order that is already being dispatched and lets the user
 * stop it. The host passes the order notice to setOrderNotice. That call renders skill, skill
 * levels, price range, gender and remark into the text views inflated in init. Tapping the stop
 * button disables it, reports a statistics event built from the same requirement, and sends a stop
 * request through ArkUtils. The button comes back on when the stop callback arrives, which this
 * container receives between onCreate and onDestroy.
 */
package com.duowan.live.live.living.voicechat.playaccompany;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.AccompanyOrderRequirement;
import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;
import com.duowan.HUYA.OrderInvitationInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.live.voicechat.AccompanyCallback;
import com.duowan.live.one.module.live.voicechat.AccompanyInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.dallevex.statistics.core.StatisticsContent;
import com.yy.hymedia.utils.FP;

import java.util.List;

public class VoiceChatPlayAccompanyDetailViewContainer extends BaseViewContainer {

    private TextView mSkillTextView;
    private TextView mSkillLevelTextView;
    private TextView mSexTextView;
    private TextView mPriceTextView;
    private TextView mRemarkTextView;

    private TextView mStopInvitationView;

    /**
     * Last notice given to setOrderNotice; stopInvitation reads its requirement, so a notice must
     * be set before the stop button is used.
     */
    private AccompanyRoomDispatchOrderNotice orderNotice;

    public VoiceChatPlayAccompanyDetailViewContainer(Context context) {
        super(context);
    }

    public VoiceChatPlayAccompanyDetailViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChatPlayAccompanyDetailViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The layout is attached straight to this container (attachToRoot true), so the
        // findViewById calls below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.voice_chat_play_accompany_detail_layout, this, true);
        mSkillTextView = (TextView)findViewById(R.id.tv_skill_name);
        mSkillLevelTextView = (TextView)findViewById(R.id.tv_skill_level);
        mSexTextView = (TextView)findViewById(R.id.tv_sex_level);
        mPriceTextView = (TextView)findViewById(R.id.tv_play_accompany_price);
        mRemarkTextView = (TextView)findViewById(R.id.tv_play_accompany_remark);

        mStopInvitationView = (TextView)findViewById(R.id.tv_stop_invitation);
        mStopInvitationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request goes out, so a disabled button takes
                // no more taps and sends no further stop requests; onStopInvitataionCallback turns
                // it back on.
                mStopInvitationView.setEnabled(false);
                stopInvitation();
            }
        });
    }

    /**
     * Stores the notice and renders it at once; a null notice, or one without an invitation,
     * leaves the texts already shown unchanged.
     */
    public void setOrderNotice(AccompanyRoomDispatchOrderNotice orderNotice) {
        this.orderNotice = orderNotice;
        initData();
    }

    private void initData() {
        if (orderNotice != null) {
            OrderInvitationInfo invitationInfo = orderNotice.tInvitation;
            if (invitationInfo != null) {
                AccompanyOrderRequirement requirement = invitationInfo.tRequirement;
                mSkillTextView.setText(requirement.sSkillName);
                List<String> skillLevelArray = requirement.vSkillLevel;
                StringBuilder append;
                // An empty level list is shown as the all label; otherwise levels are joined with
                // single spaces and no trailing space, e.g. [A, B, C] gives "A B C".
                if (FP.empty(skillLevelArray)) {
                    mSkillLevelTextView.setText(getResources().getString(R.string.play_accompany_all_label));
                } else {
                    append = new StringBuilder();
                    int size = skillLevelArray.size();
                    for (int i = 0; i < size; i++) {
                        if (i == size - 1) {
                            append.append(skillLevelArray.get(i));
                        } else {
                            append.append(skillLevelArray.get(i)).append(" ");
                        }
                    }
                    mSkillLevelTextView.setText(append.toString());
                }

                String priceString;
                StringBuilder priceStringAppend = new StringBuilder();
                // Prices are divided by 100 with integer division, so 1550 shows as 15. Min 0 and
                // max 0 gives the any label; min 0, max 500 gives the max label, 5 and the unit;
                // min and max both 300 gives 3 and the unit; min 300, max 800 gives 3-8 and the
                // unit; min 300 with max 0 or below gives the least label, 3 and the unit.
                if (requirement.iMinPrice == 0) {
                    if (requirement.iMaxPrice == 0) {
                        priceString = getResources().getString(R.string.play_accompany_Any_label);
                    } else {
                        priceStringAppend.append(getResources().getString(R.string.play_accompany_max_label));
                        priceStringAppend.append(requirement.iMaxPrice / 100)
                            .append(getResources().getString(R.string.play_accompany_price_unit));
                        priceString = priceStringAppend.toString();
                    }
                } else {
                    if (requirement.iMaxPrice > 0) {
                        if (requirement.iMaxPrice == requirement.iMinPrice) {
                            priceStringAppend.append(requirement.iMinPrice / 100)
                                .append(getResources().getString(R.string.play_accompany_price_unit));
                            priceString = priceStringAppend.toString();
                        } else {
                            priceStringAppend.append(requirement.iMinPrice / 100)
                                .append("-").append(requirement.iMaxPrice / 100)
                                .append(getResources().getString(R.string.play_accompany_price_unit));
                            priceString = priceStringAppend.toString();
                        }
                    } else {
                        priceStringAppend.append(getResources().getString(R.string.play_accompany_least_label));
                        priceStringAppend.append(requirement.iMinPrice / 100)
                            .append(getResources().getString(R.string.play_accompany_price_unit));
                        priceString = priceStringAppend.toString();
                    }
                }
                mPriceTextView.setText(priceString);

                String sexString;
                // Gender 0 maps to the woman string, 1 to the man string, and any other value to
                // the all label.
                if (requirement.iGender == 0) {
                    sexString = getResources().getString(R.string.play_accompany_sex_woman);
                } else {
                    if (requirement.iGender == 1) {
                        sexString = getResources().getString(R.string.play_accompany_sex_man);
                    } else {
                        sexString = getResources().getString(R.string.play_accompany_all_label);
                    }
                }
                mSexTextView.setText(sexString);
                mRemarkTextView.setText(requirement.sRemark);
            }
        }
    }
    /**
     * Builds the report from the stored notice's requirement, then sends the stop request; the
     * result comes back later as an OnStopOrderInvitation callback.
     */
    private void stopInvitation() {
        StatisticsContent statisticsContent = new StatisticsContent();
        AccompanyOrderRequirement formData = orderNotice.tInvitation.tRequirement;

        statisticsContent.put("uid", YY.getUid());
        statisticsContent.put("time", System.currentTimeMillis());
        statisticsContent.put("Room_id", Properties.roomId.get().intValue());
        statisticsContent.put("Channel_id", Properties.channelSid.get().longValue());

        statisticsContent.put("Skill", formData.sSkillName);

        StringBuilder skillLevelBuilder = new StringBuilder();
        // A null level list counts as empty and gives an empty SkillLevel; levels are joined with
        // a pipe, e.g. [A, B] gives A|B.
        int skillLevelListSize = formData.vSkillLevel == null ? 0 : formData.vSkillLevel.size();
        for (int i = 0; i < skillLevelListSize; i++) {
            skillLevelBuilder.append(formData.vSkillLevel.get(i));
            if (i != skillLevelListSize - 1) {
                skillLevelBuilder.append("|");
            }
        }

        statisticsContent.put("SkillLevel", skillLevelBuilder.toString());

        // Gender is reported as the raw code, and the price below as the raw min-max values
        // without dividing by 100, e.g. 300-800.
        statisticsContent.put("Gender", formData.iGender);

        //价格
        statisticsContent.put("Price", formData.iMinPrice + "-" + formData.iMaxPrice);

        statisticsContent.put("Remark", formData.sRemark);

        Report.event("Event/Assistant/Peiwan/StopPushOrderForm", "事件/助手/陪玩//停止表单", null,
            statisticsContent);

        AccompanyInterface.StopOrderInvitationRequest request = new AccompanyInterface.StopOrderInvitationRequest();
        ArkUtils.call(request);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; this container handles its own data and events.
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration lets ArkUtils deliver OnStopOrderInvitation to onStopInvitataionCallback;
        // onDestroy removes it so the container gets no more events afterwards.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    //region 停止派单
    @IASlot(executorID = 1)
    public void onStopInvitataionCallback(AccompanyCallback.OnStopOrderInvitation data) {
        // The same stop callback also reaches the dialog, which shows the toast and may close.
        // Here only the button is re-enabled, and only while the view is still attached, so the
        // user can retry a failed stop.
        if (isAttachedToWindow()) {
            mStopInvitationView.setEnabled(true);
        }
    }
    //endregion
}
