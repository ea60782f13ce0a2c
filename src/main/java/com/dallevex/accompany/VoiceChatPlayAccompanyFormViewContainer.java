/*
 * Builds and submits a play-accompany dispatch order from a form of skill, optional skill levels,
 * gender, price range and remark. Pressing start validates the form, then fetches the current
 * dispatch-order status. That result comes back through the ArkUtils bus into
 * onLivingOrderPublishingCallback, which either reports an order already running or publishes the
 * invitation and hands the outcome to the IAccompanyListener. The invitationPending flag and the
 * start button's enabled state are shared by every step and are reset whenever a step fails or a
 * result arrives. setOrderOptionRsp uses the grids that init looks up, so it depends on init
 * having run first.
 */
package com.dallevex.accompany;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.duowan.HUYA.AccompanyDispatchOrderStatRsp;
import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;
import com.duowan.HUYA.AccompanySkillProfile;
import com.duowan.HUYA.PublishOrderInvitationRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.common.widget.flowtag.GridTagLayout;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.utils.FP;

import avatar.AvatarConfig;
import app.accompany.dispatch.DispatchOrderInfo;
import app.accompany.dispatch.NameFlagPair;
import dispatch.PublishOrderRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import parse.NumberParser;
import app.report4.ReportUtils2;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import state.LiveStateHolder;
import app.statistics.StatisticEvent;
import rx.schedulers.SchedulerTransformers;
import util.SafeArrays;
import util.SafeLists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceChatPlayAccompanyFormViewContainer extends BaseViewContainer {
    private GridTagLayout skillLevelLayout;
    private GridTagLayout skillTagLayout;
    private TextView remarkView, minPriceView, maxPriceView;
    private View sexWomanView, sexManView, sexAllView;
    private View startInvitationView;
    /**
     * Current selections; validateForm fills prices and remark only when every check passes.
     */
    private OrderForm form;
    private AccompanyOrderOptionRsp orderOptionRsp;
    /**
     * True from the start press until a result arrives; onLivingOrderPublishingCallback drops
     * events while it is false.
     */
    private volatile boolean invitationPending;
    /**
     * Profile of the selected skill; a non-empty sLevel makes choosing at least one level
     * mandatory.
     */
    private AccompanySkillProfile skillProfile;

    private IAccompanyListener accompanyListener;
    /**
     * The one highlighted skill tag, kept so selectSkillTag can deselect it when another is
     * picked.
     */
    private View selectedSkillView;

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
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // Attaching to this container lets the findViewById lookups below resolve inside the
        // inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_voice_chat_play_accompany_form_layout, this, true);
        form = new OrderForm();
        skillLevelLayout = findViewById(R.id.flow_skill_level);
        skillTagLayout = findViewById(R.id.flow_skill);
        remarkView = findViewById(R.id.edit_remark);
        minPriceView = findViewById(R.id.edit_min_price);
        maxPriceView = findViewById(R.id.edit_max_price);
        sexAllView = findViewById(R.id.tv_sex_all);
        sexManView = findViewById(R.id.tv_sex_man);
        sexWomanView = findViewById(R.id.tv_sex_woman);

        skillTagLayout.setHorizonSpace(9);
        skillTagLayout.setVerticalSpace(12);
        skillTagLayout.setColNum(4);
        skillLevelLayout.setHorizonSpace(9);
        skillLevelLayout.setVerticalSpace(12);
        skillLevelLayout.setColNum(4);

        // Stays hidden until fillSkillLevels finds a non-empty level string for the chosen skill.
        skillLevelLayout.setVisibility(View.GONE);

        // Gender codes are 2 for any, 1 for male, 0 for female, and -1 for unset; each listener
        // deselects the other two views so exactly one stays highlighted.
        sexAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                form.gender = 2;
                sexWomanView.setSelected(false);
                sexManView.setSelected(false);
                v.setSelected(true);
                refreshStartButton();
            }
        });

        sexManView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                form.gender = 1;
                sexWomanView.setSelected(false);
                sexAllView.setSelected(false);
                v.setSelected((true));
                refreshStartButton();
            }
        });

        sexWomanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                form.gender = 0;
                sexManView.setSelected(false);
                sexAllView.setSelected(false);
                v.setSelected(true);
                refreshStartButton();
            }
        });

        // Defaulting to "any" means the gender checks pass without the user touching these views.
        sexAllView.setSelected(true);

        form.gender = 2;

        startInvitationView = findViewById(R.id.tv_start_invitation);
        startInvitationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another request; startInvitation
                // or the result handlers turn it back on.
                startInvitationView.setEnabled(false);
                startInvitation();
                hideSoftInput();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onLivingOrderPublishingCallback receive the DispatchOrderInfo that
        // fetchDispatchOrderStat posts; onDestroy undoes it.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    /**
     * Acts only while attached, shown and pending, so a late status result for a closed form does
     * nothing. An accepted result with this user's notice blocks publishing unless the notice has
     * iStop 1 and a positive iVersion: iStop 1 with iVersion 3 publishes, while iStop 0 shows the
     * notice message, clears pending and sends ResetOrderEvent. A null notice publishes directly.
     * A failed result shows its reason or a network error text and re-enables the button.
     */
    @IASlot(executorID = 1)
    public void onLivingOrderPublishingCallback(DispatchOrderInfo dispatchOrderInfo) {
        if (!isAttachedToWindow()) return;
        if (!isShown()) return;
        if (!invitationPending) {
            return;
        }
        if (dispatchOrderInfo == null) return;
        if (dispatchOrderInfo.accepted) {
            AccompanyRoomDispatchOrderNotice notice = dispatchOrderInfo.notice;
            if (notice != null) {
                if (notice.iStop != 1 || notice.iVersion <= 0) {
                    String msg = notice.sMesasage;
                    ArkToast.show(FP.isTextEmpty(msg) ? getResources().getString(R.string.hyzs_play_accompany_has_order_publishing) : msg);
                    invitationPending = false;
                    startInvitationView.setEnabled(true);
                    ArkUtils.send(new ResetOrderEvent());
                } else {
                    // Pending stays true through publishing; notifyStartInvitationResult clears it
                    // when the publish result arrives.
                    publishOrderInvitation();
                }
            } else {
                publishOrderInvitation();
            }
        } else {
            final String errorMsg = FP.isTextEmpty(dispatchOrderInfo.reason) ? getResources().getString(R.string.hyzs_play_accompany_start_invitation_network_error) : dispatchOrderInfo.reason;
            ArkToast.show(errorMsg);
            invitationPending = false;
            startInvitationView.setEnabled(true);
        }
    }

    /**
     * Returns true when the button may be pressed, despite its name: a skill id above 0, at least
     * one level when the profile has levels, and gender not -1.
     */
    private boolean getIfStartInvitationCantPress() {
        boolean enable = form.skillId > 0;
        if (enable) {
            if (skillProfile != null && !FP.isTextEmpty(skillProfile.sLevel)) {
                enable = !FP.isCollectionEmpty(form.skillLevels);
            }
        }
        if (enable) {
            enable = form.gender != -1;
        }
        return enable;
    }

    private void refreshStartButton() {
        if (getIfStartInvitationCantPress()) {
            startInvitationView.setEnabled(true);
        } else {
            startInvitationView.setEnabled(false);
        }

    }

    /**
     * Pending is set before validation so a failed check must clear it again along with
     * re-enabling the button.
     */
    private void startInvitation() {
        invitationPending = true;
        if (validateForm()) {
            fetchDispatchOrderStat();
        } else {
            startInvitationView.setEnabled(true);
            invitationPending = false;
        }
    }

    /**
     * Handles no result here; both branches post a DispatchOrderInfo through ArkUtils.call for
     * onLivingOrderPublishingCallback. The notice is forwarded only when its lPid equals the
     * logged-in uid, so another user's order counts as no order. An error posts accepted=false
     * with an empty reason, which the callback shows as the network error text.
     */
    private void fetchDispatchOrderStat() {

        AccompanyModule.onGetAccompanyDispatchOrderStat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<AccompanyDispatchOrderStatRsp>() {
                    @Override
                    public void onNext(AccompanyDispatchOrderStatRsp response) {
                        L.info("VoiceChatPlayAccompanyFormViewContainer", "[getAccompanyDispatchOrderStat][response][" + response.toString() + "]");
                        if (response.tNotice.lPid == LoginApi.getUid()) {
                            ArkUtils.call(new DispatchOrderInfo(response.tNotice, true, ""));
                        } else {
                            ArkUtils.call(new DispatchOrderInfo(null, true, ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info("VoiceChatPlayAccompanyFormViewContainer", "[getAccompanyDispatchOrderStat][onError][" + e.toString() + "]");
                        ArkUtils.call(new DispatchOrderInfo(null, false, ""));
                    }
                });
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. The sLevel read
     * is reached only with a skill id above 0, which selectSkillTag sets together with
     * skillProfile.
     */
    private boolean validateForm() {
        if (form.skillId <= 0) {
            ArkToast.show(getResources().getString(R.string.hyzs_play_accompany_please_write_skill));
        } else if (form.skillLevels.isEmpty() && !FP.isTextEmpty(skillProfile.sLevel)) {
            ArkToast.show(getResources().getString(R.string.hyzs_play_accompany_please_write_skill_level));
        } else if (form.gender == -1) {
            ArkToast.show(getResources().getString(R.string.hyzs_play_accompany_please_write_sex));
        } else {
            // Empty or non-numeric price fields end up as 0.
            int minPrice = 0;
            int maxPrice = 0;
            try {
                minPrice = NumberParser.parseInt(minPriceView.getText().toString(), 0);
            } catch (NumberFormatException e) {
            }

            try {
                maxPrice = NumberParser.parseInt(maxPriceView.getText().toString(), 0);
            } catch (NumberFormatException e) {
            }

            // A max of 0 skips the order check: min 50 with max 0 passes, but min 50 with max 30
            // fails. Either value above 999999 is rejected.
            if (minPrice > maxPrice && maxPrice > 0) {
                ArkToast.show(getResources().getString(R.string.hyzs_play_accompany_min_big_max));
            } else if (maxPrice > 999999 || minPrice > 999999) {
                ArkToast.show(getResources().getString(R.string.hyzs_play_accompany_max_big));
            } else {
                form.minPrice = minPrice;
                form.maxPrice = maxPrice;
                form.remark = remarkView.getText().toString();
                return true;
            }
        }
        return false;
    }

    public void setIAccompanyListener(IAccompanyListener accompanyListener) {
        this.accompanyListener = accompanyListener;
    }

    /**
     * Builds the skill grid from vSkill and preselects one skill.
     */
    public void setOrderOptionRsp(AccompanyOrderOptionRsp orderOptionRsp) {
        this.orderOptionRsp = orderOptionRsp;
        populateSkills();
    }

    /**
     * Reports the statistics event, then sends the request with prices multiplied by 100, so 50
     * entered becomes 5000. A success passes the server message with flag true. On error, only a
     * DataException that maps to a WupError carrying a PublishOrderInvitationRsp yields the server
     * message; every other error passes a null message with flag false.
     */
    private void publishOrderInvitation() {
        reportInvitationEvent();

        AccompanyModule.onPublishOrderInvitation(new PublishOrderRequest(
                form.skillId, form.skillLevels, form.minPrice * 100, form.maxPrice * 100, form.gender, form.remark))
                .compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(new EmptyObserver<PublishOrderInvitationRsp>() {
                    @Override
                    public void onNext(PublishOrderInvitationRsp response) {
                        if (response == null) {
                            return;
                        }
                        L.info("VoiceChatPlayAccompanyFormViewContainer", "[publishOrderInvitation][response][" + response.toString() + "]");
                        notifyStartInvitationResult(new NameFlagPair(response.sMessage,true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info("VoiceChatPlayAccompanyFormViewContainer", "[publishOrderInvitation][onError][" + e.toString() + "]");
                        if (!(e instanceof DataException)) {
                            notifyStartInvitationResult(new NameFlagPair(null, false));
                            return;
                        }
                        e = NetworkErrorMapper.extractError((DataException) e);
                        if (e instanceof WupError) {
                            JceStruct response = ((WupError) e).mResponse;
                            PublishOrderInvitationRsp rsp = null;
                            if (response instanceof PublishOrderInvitationRsp) {
                                rsp = (PublishOrderInvitationRsp) response;
                            }
                            if (rsp != null) {
                                try {
                                    notifyStartInvitationResult(new NameFlagPair(rsp.sMessage, false));
                                } catch (ClassCastException e1) {
                                    notifyStartInvitationResult(new NameFlagPair(null, false));
                                }
                            } else {
                                notifyStartInvitationResult(new NameFlagPair(null, false));
                            }
                        } else {
                            notifyStartInvitationResult(new NameFlagPair(null, false));
                        }
                    }
                });
    }

    /**
     * Inflated without attaching; callers set text and tag, then add it to the grid.
     */
    private View inflateTagButton(GridTagLayout parentView) {
        return LayoutInflater.from(getContext()).inflate(R.layout.hyzs_voice_chat_play_accompany_input_button_item, parentView, false);
    }

    /**
     * Hides the keyboard opened by the remark and price fields; it does nothing when the view has
     * no window token.
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            IBinder token = getWindowToken();
            if (token != null) {
                inputMethodManager.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * Sent when the user already has an order publishing and the new one is refused.
     */
    public static class ResetOrderEvent {

    }

    /** Closes the play-accompany dialog that holds the form. */
    public static class DismissEvent {

    }

    /**
     * Prices are held as entered; publishOrderInvitation scales them by 100 and the statistics
     * event does not.
     */
    private static class OrderForm {
        int skillId;
        String skillName;
        List<String> skillLevels = new ArrayList<>();
        /**
         * -1 marks gender as unset, which both the button check and validateForm reject.
         */
        int gender = -1;
        int minPrice;
        int maxPrice;
        String remark;
    }

    /**
     * Rebuilds the level grid and always clears the selected levels first. With an empty sLevel
     * the row and its label are hidden and the list stays empty, which the button check allows.
     * Otherwise an "all" tag goes at index 0, selected, and every level is put into the list.
     * Labels are trimmed but tags keep the raw split text: "a, b" shows "a" and "b" with tags "a"
     * and " b".
     */
    private void fillSkillLevels(AccompanySkillProfile profile) {
        skillLevelLayout.removeAllViews();
        SafeLists.clear(form.skillLevels);
        String sLevel = profile.sLevel;
        if (TextUtils.isEmpty(sLevel)) {
            skillLevelLayout.setVisibility(GONE);
            findViewById(R.id.tv_skill_level_label).setVisibility(GONE);
        } else {
            findViewById(R.id.tv_skill_level_label).setVisibility(VISIBLE);
            skillLevelLayout.setVisibility(VISIBLE);
            String[] levels = sLevel.trim().split(",");

            TextView allView = (TextView) inflateTagButton(skillLevelLayout);
            allView.setText(getResources().getString(R.string.hyzs_play_accompany_all_label));
            allView.setOnClickListener(skillLevelClickListener);
            allView.setSelected(true);
            SafeLists.addAll(form.skillLevels, Arrays.asList(levels), false);
            skillLevelLayout.addView(allView);

            for (String text : levels) {
                final TextView v = (TextView) inflateTagButton(skillLevelLayout);
                v.setText(text.trim());
                skillLevelLayout.addView(v);
                v.setTag(text);
                v.setOnClickListener(skillLevelClickListener);
            }
        }
    }

    /**
     * Child 0 is the "all" tag; choosing it refills the list with every level and deselects the
     * rest. Choosing a selected level removes it, and removing the last one empties the list and
     * disables start. Choosing an unselected level while "all" is on clears the list first. With
     * A, B, C under "all", tapping B leaves [B] and deselects "all".
     */
    private OnClickListener skillLevelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == skillLevelLayout.getChildAt(0)) {
                SafeLists.clear(form.skillLevels);
                String[] levels = skillProfile.sLevel.split(",");
                for (int i = 0, n = levels.length; i < n; i++) {
                    SafeLists.add(form.skillLevels, SafeArrays.getString(levels, i, ""));
                }
                for (int i = 1, n = skillLevelLayout.getChildCount(); i < n; i++) {
                    skillLevelLayout.getChildAt(i).setSelected(false);
                }
                v.setSelected(true);
            } else {
                if (v.isSelected()) {
                    v.setSelected(false);
                    SafeLists.remove(form.skillLevels, (String) v.getTag());
                } else {
                    if (skillLevelLayout.getChildAt(0).isSelected()) {
                        SafeLists.clear(form.skillLevels);
                    }
                    String level = (String) v.getTag();
                    if (!SafeLists.contains(form.skillLevels, level)) {
                        SafeLists.add(form.skillLevels, level);
                    }
                    skillLevelLayout.getChildAt(0).setSelected(false);
                    v.setSelected(true);
                }
            }

            refreshStartButton();
        }
    };


    /**
     * Preselects the tag whose id equals the stored LiveStateHolder skill id when that id is above
     * 0, otherwise the first tag. If the stored id matches no profile, nothing is selected and the
     * button stays disabled. A null response or empty list hides the grid.
     */
    private void populateSkills() {
        if (orderOptionRsp != null) {
            List<AccompanySkillProfile> skillProfiles = orderOptionRsp.vSkill;
            if (!FP.isCollectionEmpty(skillProfiles)) {
                int count = 0;
                for (AccompanySkillProfile profile : skillProfiles) {
                    TextView view = (TextView) inflateTagButton(skillTagLayout);
                    view.setText(profile.sName);
                    skillTagLayout.addView(view);
                    view.setTag(profile);
                    view.setOnClickListener(skillClickListener);
                    int selectedSkillId = LiveStateHolder.selectedSkillId.get();
                    if (selectedSkillId > 0) {
                        if (profile.iId == selectedSkillId) {
                            view.setSelected(true);
                            selectSkillTag(view);
                            fillSkillLevels(profile);
                        }
                    } else {
                        if (count == 0) {
                            view.setSelected(true);
                            selectSkillTag(view);
                            fillSkillLevels(profile);
                        }
                    }
                    count++;
                }
            } else {
                skillTagLayout.setVisibility(GONE);
            }
        } else {
            skillTagLayout.setVisibility(GONE);
        }
    }

    /**
     * Switching skills rebuilds the levels, so the level selection returns to "all" for the new
     * skill.
     */
    private OnClickListener skillClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            AccompanySkillProfile profile = (AccompanySkillProfile) v.getTag();
            selectSkillTag(v);
            fillSkillLevels(profile);
            refreshStartButton();

        }
    };

    /**
     * Resets pending and the button only while attached, but notifies the listener in either case.
     */
    public void notifyStartInvitationResult(NameFlagPair pair){
        if (isAttachedToWindow()) {
            invitationPending = false;
            startInvitationView.setEnabled(true);
        }
        if (accompanyListener!=null){
            accompanyListener.onStartInvitationCallback(pair);
        }
    }

    public interface IAccompanyListener {
        void onStartInvitationCallback(NameFlagPair pair);
    }

    /**
     * Keeps single selection by deselecting the previous tag, and stores the id in LiveStateHolder
     * so the next populateSkills preselects it.
     */
    private void selectSkillTag(View skillTagView) {
        AccompanySkillProfile skillProfile = (AccompanySkillProfile) skillTagView.getTag();
        this.skillProfile = skillProfile;
        if (selectedSkillView != null) {
            selectedSkillView.setSelected(false);
        }
        selectedSkillView = skillTagView;
        skillTagView.setSelected(true);
        int skillId = skillProfile.iId;
        form.skillId = skillId;
        form.skillName = skillProfile.sName;
        LiveStateHolder.selectedSkillId.set(skillId);
    }

    /**
     * Builds the statistics event from the form after validation has filled it; the login uid
     * fills both uid and Channel_id.
     */
    private void reportInvitationEvent() {
        StatisticEvent event = new StatisticEvent();
        event.putLong("uid", LoginApi.getUid());
        event.putLong("time", System.currentTimeMillis());
        event.putInt("Room_id", AvatarConfig.roomId.get());
        event.putLong("Channel_id", LoginApi.getUid());
        event.putString("Skill", form.skillName);

        // Joins levels with "|", so [A, B] becomes "A|B" and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        int size = form.skillLevels.size();
        for (int i = 0; i < size; i++) {
            String level = SafeLists.get(form.skillLevels, i, "");
            sb.append(level);
            if (i != size - 1) {
                sb.append("|");
            }
        }
        event.putString("SkillLevel", sb.toString());
        event.putInt("Gender", form.gender);
        // Prices are in the entered units, for example "50-100", not the ×100 values sent in the
        // request.
        event.putString("Price", form.minPrice + "-" + form.maxPrice);
        event.putString("Remark", form.remark);
        ReportUtils2.reportEventWithParams(/*id : */"Event/Assistant/Peiwan/StartPushOrderForm",
                /*desc : */"事件/助手/陪玩/派单表单", null, event);
    }
}
