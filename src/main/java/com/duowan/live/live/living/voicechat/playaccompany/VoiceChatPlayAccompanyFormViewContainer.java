/*
 * Collects an order-dispatch form inside a view container: skill tags built from a supplied
 * options response, level tags for the chosen skill, a three-way gender choice, a price range and
 * a remark. Data flows from setOrderOptionRsp into initSkillView, which fills and preselects the
 * skill tags; each click updates the shared formData and re-evaluates whether the start button is
 * enabled. Tapping start validates the form, then asks for the current dispatch-order status
 * through ArkUtils; the reply arrives in onLivingOrderPublishingCallback, which either publishes
 * the order or reports why not. The startInvitationing flag links a tap to those callbacks, and
 * the IASlot callbacks reach this view only between the ArkUtils register and unregister calls in
 * onCreate and onDestroy.
 */
package com.duowan.live.live.living.voicechat.playaccompany;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;
import com.duowan.HUYA.AccompanySkillProfile;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.flowtag.GridTagLayout;
import com.duowan.live.one.module.live.voicechat.AccompanyCallback;
import com.duowan.live.one.module.live.voicechat.AccompanyInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.dallevex.statistics.core.StatisticsContent;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceChatPlayAccompanyFormViewContainer extends BaseViewContainer {

    private GridTagLayout preCardChildrenLayout;
    private AccompanyOrderOptionRsp orderOptionRsp;
    private View lastSkillSelectedView;
    private View mSexAllView;
    private View mManView;
    private View mWomanView;
    private View btnStartInvitation;
    /**
     * True from a start tap until a status or start callback ends the attempt; status replies that
     * arrive while it is false are ignored, so only a reply to this form's own request can
     * publish.
     */
    private volatile boolean startInvitationing;
    private TextView mRemarkTextView;
    private TextView mEditMinPrice;
    private TextView mEditMaxPrice;

    /**
     * Form values read by reportEvent and doPublishInvitation; gender -1 means none chosen,
     * skillId 0 means no skill, and skillLevel holds the selected level strings exactly as stored
     * in the level tags.
     */
    private static class OrderFormData{
        String remark;
        int skillId;
        List<String> skillLevel = new ArrayList<>();
        int minPrice;
        int maxPrice;
        int gender  = -1;
        String skillName;
    }

    private OrderFormData formData;

    public VoiceChatPlayAccompanyFormViewContainer(Context context) {
        super(context);
    }

    public VoiceChatPlayAccompanyFormViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceChatPlayAccompanyFormViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The layout is attached to this container, which is what lets the findViewById calls
        // below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.voice_chat_play_accompany_form_layout, this, true);

        formData = new OrderFormData();

        preCardChildrenLayout = (GridTagLayout) findViewById(R.id.flow_skill_level);
        skillFlowLayout = (GridTagLayout) findViewById(R.id.flow_skill);

        mRemarkTextView = (TextView) findViewById(R.id.edit_remark);

        mEditMinPrice = (TextView) findViewById(R.id.edit_min_price);
        mEditMaxPrice = (TextView) findViewById(R.id.edit_max_price);
        mSexAllView = findViewById(R.id.tv_sex_all);
        mManView = findViewById(R.id.tv_sex_man);
        mWomanView = findViewById(R.id.tv_sex_woman);

        skillFlowLayout.setHorizonSpace(9);
        skillFlowLayout.setVerticalSpace(12);
        skillFlowLayout.setColNum(4);

        preCardChildrenLayout.setHorizonSpace(9);
        preCardChildrenLayout.setVerticalSpace(12);
        preCardChildrenLayout.setColNum(4);

        // Stays hidden until a skill whose profile has a level string is selected in
        // initSkillLevel.
        preCardChildrenLayout.setVisibility(View.GONE);

        // The three gender views behave as a radio group: each click stores its value (2 all, 1
        // man, 0 woman) and clears the other two.
        mSexAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formData.gender = 2;
                mWomanView.setSelected(false);
                mManView.setSelected(false);
                v.setSelected(true);
                checkStartInvitationBtnView();
            }
        });

        mManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formData.gender = 1;
                mWomanView.setSelected(false);
                mSexAllView.setSelected(false);
                v.setSelected(true);
                checkStartInvitationBtnView();
            }
        });

        mWomanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formData.gender = 0;
                mManView.setSelected(false);
                mSexAllView.setSelected(false);
                v.setSelected(true);
                checkStartInvitationBtnView();
            }
        });

        // Starting on the "all" value 2 means the gender check passes without any tap.
        mSexAllView.setSelected(true);
        formData.gender = 2;

        btnStartInvitation = findViewById(R.id.tv_start_invitation);
        btnStartInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot send a second status request;
                // startInvitation or one of the callbacks re-enables it.
                btnStartInvitation.setEnabled(false);
                startInvitation();
                highKeyBoard();
            }
        });

    }


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration is what routes the IASlot callbacks below to this instance.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Must be called before the form is usable, since skills and their default selection come only
     * from this response.
     */
    public void setOrderOptionRsp(AccompanyOrderOptionRsp accompanyOrderOptionRsp) {
        orderOptionRsp = accompanyOrderOptionRsp;
        initSkillView();
    }

    private void highKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            IBinder binder = getWindowToken();
            if (null != binder) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    /**
     * Enables the button exactly when getIfStartInvitationCantPress reports the form as complete.
     */
    private void checkStartInvitationBtnView(){
        if (getIfStartInvitationCantPress()){
            btnStartInvitation.setEnabled(true);
        }else{
            btnStartInvitation.setEnabled(false);
        }
    }

    /**
     * Returns true only when a skill is chosen, at least one level is chosen if the current
     * profile has a level string, and a gender is set.
     */
    private boolean getIfStartInvitationCantPress() {
        boolean check = true;
        if (formData.skillId <= 0){
            check = false;
        }
        if (check && mCurrentSkillProfile != null &&
                !FP.empty(mCurrentSkillProfile.sLevel)){
            if (FP.empty(formData.skillLevel)){
                check = false;
            }
        }

        if (check && formData.gender == -1){
            check = false;
        }
        return check;
    }

    /**
     * On a validation failure the button and flag are reset immediately; on success both stay
     * locked until a callback answers.
     */
    private void startInvitation(){
        startInvitationing = true;
        boolean check = checkOrderRequirement();

        if (check){
            checkIfHasOrderPublishing();
        }else {
            btnStartInvitation.setEnabled(true);
            startInvitationing = false;
        }
    }

    private GridTagLayout skillFlowLayout;

    private AccompanySkillProfile mCurrentSkillProfile;

    private void performSkillViewSelect(View target){
        // The tag is the AccompanySkillProfile attached in initSkillView.
        AccompanySkillProfile skillProfile = (AccompanySkillProfile) target.getTag();
        mCurrentSkillProfile = skillProfile;
        if (lastSkillSelectedView != null){
            lastSkillSelectedView.setSelected(false);
        }
        lastSkillSelectedView = target;
        lastSkillSelectedView.setSelected(true);

        formData.skillId = skillProfile.iId;
        formData.skillName = skillProfile.sName;

        // Stored so the next initSkillView preselects this same skill instead of the first one.
        Properties.propertySkillId.set(skillProfile.iId);

    }

    private void doPublishInvitation() {
        reportEvent();
        // Prices go out multiplied by 100, so a form range of 5 to 20 is sent as 500 to 2000.
        ArkUtils.call(new AccompanyInterface.PublishOrderInvitationRequest(
                formData.skillId,
                formData.skillLevel,
                formData.minPrice*100,
                formData.maxPrice*100,
                formData.gender,
                formData.remark));
    }

    private void reportEvent() {
        StatisticsContent content = new StatisticsContent();
        content.put("uid", YY.getUid());
        content.put("time",System.currentTimeMillis());
        content.put("Room_id",Properties.roomId.get().intValue());
        content.put("Channel_id",Properties.channelSid.get().longValue());
        content.put("Skill",formData.skillName);
        StringBuilder sb = new StringBuilder();
        // Levels are joined with "|", so ["A","B"] reports as "A|B"; an empty list reports an
        // empty string.
        int size = formData.skillLevel.size();
        for (int i = 0; i < size; i++){
            sb.append(formData.skillLevel.get(i));
            if (i != size - 1){
                sb.append("|");
            }
        }
        content.put("SkillLevel",sb.toString());
        content.put("Gender",formData.gender);
        content.put("Price",formData.minPrice+"-"+formData.maxPrice);
        content.put("Remark",formData.remark);

        Report.event("Event/Assistant/Peiwan/StartPushOrderForm", "事件/助手/陪玩/派单表单", null, content);
    }

    private void checkIfHasOrderPublishing() {
        // The reply is handled in onLivingOrderPublishingCallback, which decides whether to
        // publish.
        ArkUtils.call(new AccompanyInterface.GetAccompanyDispatchOrderStatRequest());
    }

    /**
     * 派单需求合法性检测
     * @return true代表合法，false代表不合法
     */
    private boolean checkOrderRequirement(){
        // Checks run in order and only the first failing one shows its toast; formData prices and
        // remark change only when all pass.
        boolean result = false;
        if (formData.skillId <= 0){
            ArkToast.show(getResources().getString(R.string.play_accompany_please_write_skill));
        }else if (formData.skillLevel.isEmpty() && !FP.empty(mCurrentSkillProfile.sLevel)){
            ArkToast.show(getResources().getString(R.string.play_accompany_please_write_skill_level));
        }else if (formData.gender == -1){
            ArkToast.show(getResources().getString(R.string.play_accompany_please_write_sex));
        } else {
            // Empty or non-numeric text leaves the price at 0.
            int minPrice = 0;
            try {
                 minPrice = Integer.valueOf(mEditMinPrice.getText().toString());
            } catch (NumberFormatException pEX) {
            }
            int maxPrice = 0;
            try {
                maxPrice = Integer.valueOf(mEditMaxPrice.getText().toString());
            } catch (NumberFormatException pEX) {
            }

            // A min above max is rejected only when max is positive, so min 50 with max 0 passes
            // this check.
            if (minPrice > maxPrice && maxPrice > 0){
                ArkToast.show(getResources().getString(R.string.play_accompany_min_big_max));
            }else if (maxPrice > 999999 || minPrice > 999999){
                ArkToast.show(getResources().getString(R.string.play_accompany_max_big));
            }else{
                result = true;

                formData.minPrice = minPrice;
                formData.maxPrice = maxPrice;
                formData.remark = mRemarkTextView.getText().toString();
            }
        }

        return result;
    }

    private void initSkillView() {
        // With no response or no skills the skill grid is hidden and no skill can be chosen, so
        // the start button stays disabled.
        if (orderOptionRsp != null){
            List<AccompanySkillProfile> accompanySkillProfiles = orderOptionRsp.vSkill;

            if (!FP.empty(accompanySkillProfiles)){
                int i = 0;
                for (AccompanySkillProfile skillProfile: accompanySkillProfiles){
                    TextView textView = (TextView) getFlowView(skillFlowLayout);
                    textView.setText(skillProfile.sName);

                    skillFlowLayout.addView(textView);
                    textView.setTag(skillProfile);
                    textView.setOnClickListener(skillTextOnClickListener);

                    boolean doSelect = false;
                    // A stored id from an earlier selection wins over the first-item default; if
                    // it matches none of the listed skills, nothing is preselected.
                    int skillId = Properties.propertySkillId.get();
                    if (skillId > 0){
                        if (skillProfile.iId == skillId){
                            textView.setSelected(true);
                            doSelect = true;
                        }
                    }else{
                        if (i == 0){
                            textView.setSelected(true);
                            doSelect = true;
                        }
                    }
                    if (doSelect){
                        performSkillViewSelect(textView);
                        // Selecting also rebuilds the level grid for the chosen skill.
                        initSkillLevel(skillProfile);
                    }
                    i++;
                }
            }else{
                skillFlowLayout.setVisibility(View.GONE);
            }

        }else{
            skillFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the level grid from the skill's comma-separated level string; child 0 is always the
     * untagged "all" tag and every level starts selected in formData.
     */
    private void initSkillLevel(AccompanySkillProfile skill) {
        preCardChildrenLayout.removeAllViews();
        formData.skillLevel.clear();
        String level = skill.sLevel;
        if (TextUtils.isEmpty(level)){
            preCardChildrenLayout.setVisibility(View.GONE);
            findViewById(R.id.tv_skill_level_label).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tv_skill_level_label).setVisibility(View.VISIBLE);
            preCardChildrenLayout.setVisibility(View.VISIBLE);
            // The whole string is trimmed before splitting, but the pieces are not, so " A, B "
            // yields tags "A" and " B"; labels show the trimmed text while tags and formData keep
            // the raw pieces.
            String [] levels = level.trim().split(",");

            TextView textView = (TextView) getFlowView(preCardChildrenLayout);
            textView.setText(getResources().getString(R.string.play_accompany_all_label));
            textView.setOnClickListener(skillLevelOnClickListener);
            textView.setSelected(true);
            formData.skillLevel.addAll(Arrays.asList(levels));

            preCardChildrenLayout.addView(textView);

            for (String skillLevel : levels){
                TextView skillLevelText = (TextView) getFlowView(preCardChildrenLayout);
                skillLevelText.setText(skillLevel.trim());
                preCardChildrenLayout.addView(skillLevelText);
                skillLevelText.setTag(skillLevel);
                skillLevelText.setOnClickListener(skillLevelOnClickListener);
            }

        }
    }

    private OnClickListener skillTextOnClickListener =  new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new skill replaces the old selection and resets its levels to all.
            AccompanySkillProfile skillProfile = (AccompanySkillProfile) v.getTag();
            performSkillViewSelect(v);
            initSkillLevel(skillProfile);
        }
    };

    /**
     * 需求等级
     */
    private OnClickListener skillLevelOnClickListener =  new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Child 0 is the "all" tag created first in initSkillLevel.
            if (v == preCardChildrenLayout.getChildAt(0)){//点击全部

                formData.skillLevel.clear();
                String level = mCurrentSkillProfile.sLevel;
                // Refills formData with every level of the current skill, splitting the untrimmed
                // level string.
                String [] levels = level.split(",");
                for (String skillLevel : levels){
                    formData.skillLevel.add(skillLevel);
                }

                //清除所有项的选中标志
                for (int i = 1, count = preCardChildrenLayout.getChildCount(); i < count; i++) {
                    View childView = preCardChildrenLayout.getChildAt(i);
                    childView.setSelected(false);
                }

                v.setSelected(true);

            }else{//点击其他
                // Selecting one level while "all" is active replaces the full list with just that
                // level, so "all" and single levels never combine.
                boolean isSelect = v.isSelected();
                if (!isSelect) {
                    boolean isAllTabSelected = preCardChildrenLayout.getChildAt(0).isSelected();
                    if (isAllTabSelected){//若当前是全部,清除所有的等级
                        formData.skillLevel.clear();
                    }
                    String level = (String) v.getTag();

                    // Guards against a level entered twice in the list.
                    if (!formData.skillLevel.contains(level)){
                        formData.skillLevel.add(level);
                    }

                    //设置全部tab标志为未选
                    preCardChildrenLayout.getChildAt(0).setSelected(false);
                    //设置点击的标签为选中
                    v.setSelected(true);
                } else {
                    // Deselecting can empty the list; the check below then disables the start
                    // button until a level is chosen again.
                    v.setSelected(false);
                    formData.skillLevel.remove(v.getTag());
                }
            }
            checkStartInvitationBtnView();
        }
    };

    private View getFlowView(GridTagLayout container) {
        // Inflated without attaching so the caller can add it to the grid itself.
        View skillView = LayoutInflater.from(getContext()).inflate(R.layout.voice_chat_play_accompany_input_button_item, container, false);
        return skillView;
    }

    @IASlot(executorID = 1)
    public void onLivingOrderPublishingCallback(AccompanyCallback.OnAccompanyDispatchOrderStat dispatchOrderStat){
        // A reply that arrives while the form is detached or hidden is dropped, leaving the button
        // disabled and the flag set.
        if (!isAttachedToWindow() || !isShown()){
            return ;
        }

        if (!startInvitationing || dispatchOrderStat == null){
            return ;
        }

        if (dispatchOrderStat.success){
            AccompanyRoomDispatchOrderNotice accompanyRoomDispatchOrderNotice = dispatchOrderStat.notice;
            if (accompanyRoomDispatchOrderNotice != null){
                // Publishing is allowed only when iStop is 1 and iVersion is positive; any other
                // notice means an order is still running, so the form shows the server message or
                // a default text, resets, and asks for the dialog to close.
                boolean allowStartInvitation = accompanyRoomDispatchOrderNotice.iStop == 1 && accompanyRoomDispatchOrderNotice.iVersion > 0;

                if (allowStartInvitation){
                    doPublishInvitation();
                }else{
                    String message = accompanyRoomDispatchOrderNotice.sMesasage;

                    if (FP.empty(message)){
                        message = getResources().getString(R.string.play_accompany_has_order_publishing);
                    }

                    ArkToast.show(message);
                    startInvitationing = false;
                    btnStartInvitation.setEnabled(true);
                    ArkUtils.send(new VoiceChatAccompanyDialogDismissSignal());
                }
            }else{
                // A successful reply without a notice is treated as no running order.
                doPublishInvitation();
            }
        }else{
            // A failed status request keeps the dialog open and shows the server message, or a
            // network-error text when it is empty.
            String msg = null;
            if (FP.empty(dispatchOrderStat.msg)){
                msg = getResources().getString(R.string.play_accompany_start_invitation_network_error);
            }else{
                msg = dispatchOrderStat.msg;
            }
            ArkToast.show(msg);
            startInvitationing = false;
            btnStartInvitation.setEnabled(true);
        }
    }

    /**
     * 开始邀请回调
     */
    @IASlot(executorID = 1)
    public void onStartInvitationCallback(AccompanyCallback.OnStartOrderInvitation launchData){
        // Any start reply ends the attempt, whatever launchData contains.
        if (!isAttachedToWindow()){
            return ;
        }

        startInvitationing = false;
        btnStartInvitation.setEnabled(true);
    }

    private void newFormSkillLevel() {
        if (formData.skillLevel == null){
            formData.skillLevel = new ArrayList<>();
        }
    }

    /**
     * Sent through ArkUtils.send when a running order blocks a new invitation.
     */
    public static class VoiceChatAccompanyDialogDismissSignal{

    }

}
