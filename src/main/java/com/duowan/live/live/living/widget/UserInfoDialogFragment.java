/*
 * A full-screen dialog card that shows one viewer's profile and lets the host act on that viewer:
 * follow or unfollow, send a private message, mute chat, add or remove room manager, and grant or
 * revoke the badge V mark. show() stores the target uid, name, avatar and noble level. When the
 * view is created, initView binds the widgets and several ArkUtils.send requests go out. Each
 * reply comes back through an @IASlot method. That method checks the reply's uid against
 * mTargetUid, writes the result into the flags and fields here, and then redraws through
 * updateView or sets the text on one button. The click handlers read those same flags to decide
 * which request to send next.
 */
package com.duowan.live.live.living.widget;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.SetBadgeVRsp;
import com.duowan.auk.ArkProperties;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.live.R;
import com.duowan.live.common.DigitUtil;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.badegv.SetBadegVDialog;
import com.duowan.live.live.living.messageboard.ViewerMessage;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.subscribe.SubscribeCallback;
import com.duowan.live.one.module.subscribe.SubscribeInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.module.yysdk.service.YYServiceModule;
import com.dallevex.component.user.api.data.UserInfo;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.wup.WupHelper;

import java.util.Calendar;

/**
 * The dialog is looked up by TAG, so at most one copy is attached to a given FragmentManager at a
 * time; per-user data is carried in fields, not arguments.
 */
public class UserInfoDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static String TAG = "UserInfoDialogFragment";

    /**
     * Set before super.show so that a second show() arriving before the fragment reports isAdded()
     * does not add it twice; dismiss() clears it again.
     */
    private boolean mShown = false;
    private NobleAvatarView mAvatarView;
    private TextView mUsername;
    /**
     * Every reply handler compares the uid in its reply with this value and drops replies for
     * other users.
     */
    private long mTargetUid = 0;
    private String mName;
    private String mAvatar;
    private int mNobleLevel = 0;
    private TextView mTvForbiddenChat;
    private boolean mIsAuditor = false;
    private TextView mTvAuditorAction;

    /**
     * Set from the status reply whose uid equals mTargetUid, and flipped by the subscribe or
     * unsubscribe success callbacks; onSubscribeAction uses it to pick which request to send.
     */
    private boolean mIsSubscribed = false;
    /**
     * Set from the status reply whose uid equals WupHelper's own uid; it only matters together
     * with mIsSubscribed, for the mutual label in updateView.
     */
    private boolean mIsSubscribedTo = false;
    private TextView mTvSubscribeAction;

    private ImageView mIvGender, mIvUserLevel;
    private TextView mTvSign; // 简介
    private TextView mTvAge, mTvLocation;// 年龄，所在地
    private TextView mTvSubscribeCount; // 粉丝

    private View mView; // 年龄、所在地之间的分割线
    private View mVPrivateMessageDivider; // 发私信操作栏之间的分割线

    private int mGender, mUserLevel, mSubscribedCount;
    private TextView mTvPrivateMessage;
    private String mSign, mLocation;
    private int mAge;

    private boolean mIsBadgeV = false;  //是否Badge V
    private boolean mIsFans = false;    //是否是当前主播的粉丝（徽章等级大于0）
    private TextView mTvBadgeVAction;   //Badge V

    /**
     * Returns the fragment already registered under TAG if there is one, so repeated taps reuse
     * that instance instead of stacking new dialogs.
     */
    public static UserInfoDialogFragment getInstance(FragmentManager fragmentManager) {
        UserInfoDialogFragment target = (UserInfoDialogFragment) fragmentManager.findFragmentByTag(TAG);
        target = target == null ? new UserInfoDialogFragment() : target;
        return target;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Widget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on mNobleLevel, so show() must set the level before the view is
        // created. A noble level selects the noble layout, which setBackground then dresses with a
        // noble image.
        return inflater.inflate(NobleUtil.isNoble(mNobleLevel) ? R.layout.fragment_living_dialog_userinfo_noble : R.layout.fragment_living_dialog_userinfo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Making the root clickable and dismissing on its click closes the card when the area
        // outside the child widgets is tapped. Child buttons keep their own listeners, so their
        // clicks do not reach this one.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // initView must run before the requests below, because the reply handlers write straight
        // into the views it looks up.
        initView();
        ArkUtils.send(new AnchorInterface.GetAnchorInfo(mTargetUid));
        ArkUtils.send(new AnchorInterface.GetUserType(mTargetUid));
        ArkUtils.send(new AnchorInterface.GetUserProfile(mTargetUid));
        // Two status queries go out. The first carries only the target uid. The second also
        // carries this client's uid from WupHelper. onSubscribeAnchorStatusSuccess tells the
        // replies apart by their uid field.
        ArkUtils.send(new SubscribeInterface.SubscribeAnchorStatus(String.valueOf(mTargetUid)));
        ArkUtils.send(new SubscribeInterface.SubscribeAnchorStatus(String.valueOf(mTargetUid), String.valueOf(WupHelper.getUserId().getLUid())));
        // query badge info
        ArkUtils.send(new AnchorInterface.QueryBadgeInfo(mTargetUid));
    }

    public void show(FragmentManager manager, long uid, String name, String avatar, int nobleLevel) {
        // Only the first call actually adds the fragment; a later call while it is shown still
        // records the report event and replaces the stored user fields.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
        Report.event("Click/Live2/Usercard", "点击/直播间/用户卡片");
        // These fields are assigned after super.show, yet initView still sees them, because
        // DialogFragment.show commits its transaction and the view is only created later.
        mTargetUid = uid;
        mName = name;
        mAvatar = avatar;
        mNobleLevel = nobleLevel;
    }

    @SuppressWarnings("unused")
    @IASlot(executorID = 1)
    public void onGetUserType(AnchorCallback.GetUserType getUserType) {
        if (getUserType != null && getUserType.getUserTypeRsp != null) {
            // A reply is accepted only when it is about mTargetUid and its presenter uid equals
            // Properties.uid; any other reply is logged and ignored.
            if ((getUserType.getUserTypeRsp.lUid != mTargetUid) || (getUserType.getUserTypeRsp.lPresenterUid != Properties.uid.get())) {
                L.error(TAG, "getUserType.getUserTypeRsp.uid != mTargetUid || getUserType.getUserTypeRsp.lPresenterUid != Properties.uid.get()");
                return;
            }
            // Type code 2 marks the user as a room manager; any other value counts as not one.
            mIsAuditor = (getUserType.getUserTypeRsp.iType == 2) ? true : false;
            // Selecting the button is what unlocks it, since onAuditorAction does nothing until
            // the selected state is set, so taps before this reply are ignored.
            mTvAuditorAction.setSelected(true);
            mTvAuditorAction.setText(mIsAuditor ? R.string.remove_auditor : R.string.add_auditor);
            // A room manager cannot be muted from here, so the mute action is hidden for managers
            // and shown otherwise.
            if (mTvForbiddenChat != null)
                mTvForbiddenChat.setVisibility(mIsAuditor ? View.GONE : View.VISIBLE);
        }
    }

    @IASlot(executorID = 1)
    public void onGetUserProfile(final AnchorCallback.GetUserProfile resp) {
        // Replies for other uids fall through silently; only a matching reply with a non-null
        // profile base updates the fields, otherwise a retry toast is shown.
        if (resp.uid == mTargetUid) {
            if (resp != null && resp.userProfile != null && resp.userProfile.tUserBase != null) {
                mGender = resp.userProfile.tUserBase.iGender;
                mUserLevel = resp.userProfile.tUserBase.iUserLevel;
                mSign = resp.userProfile.tUserBase.sSign;
                mLocation = resp.userProfile.tUserBase.sLocation;

                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // The birthday is divided by 10000, which drops its last four digits, and the
                // remaining number is subtracted from the current calendar year. A birthday of
                // zero or less gives age 0, which updateView displays as 18.
                mAge = resp.userProfile.tUserBase.iBirthday > 0 ? currentYear - resp.userProfile.tUserBase.iBirthday / 10000 : 0;
                // The avatar from the profile replaces the one passed to show(), so the picture is
                // redrawn in updateView with the server value.
                mAvatar = resp.userProfile.tUserBase.sAvatarUrl;
                mSubscribedCount = resp.userProfile.tUserBase.iSubscribedCount;
                updateView();
            } else {
                ArkToast.show(R.string.network_error_retry);
                L.error(TAG, "get_user_profile_failed");
            }
        }
    }

    @IASlot(executorID = 1)
    public void onSubscribeAnchorStatusSuccess(SubscribeCallback.SubscribeAnchorStatusSuccess resp) {
        // status 为 1 表示已订阅
        if (StringUtils.equal(resp.uid, String.valueOf(mTargetUid))) {
            // Status 1 means subscribed; every other status value is treated as not subscribed.
            mIsSubscribed = (resp.status == 1);
        } else if (StringUtils.equal(resp.uid, String.valueOf(WupHelper.getUserId().getLUid()))) {
            mIsSubscribedTo = (resp.status == 1);
        }
        // Runs after either status reply, so the button shows a partial state until both have
        // arrived.
        updateView();
    }

    @SuppressWarnings("unused")
    @IASlot(executorID = 1)
    public void onQueryBadgeInfo(AnchorCallback.QueryBadgeInfo resp) {
        if (resp != null && resp.resp != null) {
            BadgeInfo info = resp.resp;
            // The badge must be this room's badge (lBadgeId equal to YY.getUid()) and the reply
            // must concern mTargetUid.
            if (info.lUid != mTargetUid || info.lBadgeId != YY.getUid()) {
                L.error(TAG, "info.lUid != mTargetUid || info.lBadgeId != YY.getUid()");
                return;
            }
            mIsBadgeV = (info.iVFlag == 1);    //是否Badge V
            // Because the guard above already requires the badge id to match, this in effect tests
            // only that the badge level is above zero.
            mIsFans = (info.lBadgeId == YY.getUid() && info.iBadgeLevel > 0);  //是否是当前主播的粉丝
            if (mTvBadgeVAction != null) {
                // As with the manager button, selecting it enables onBadgeVAction, which is inert
                // until the badge reply has arrived.
                mTvBadgeVAction.setSelected(true);
                mTvBadgeVAction.setText(getString(mIsBadgeV ? R.string.cancel_badge_v : R.string.add_badge_v));
            }
        }
    }

    /**
     * Redraws everything that depends on profile and subscription fields. It is called from
     * several reply handlers, so it must cope with fields that are still at their zero or null
     * defaults.
     */
    private void updateView() {
        if (getResources() == null) {
            return;
        }
        if (!StringUtils.isNullOrEmpty(mAvatar)) {
            ViewBind.mobileLiveUser(mAvatarView.getAvatarImageView(), mAvatar);
        } else {
            mAvatarView.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        }

        ViewBind.setGender(mIvGender, mGender);
        ViewBind.setUserLevel(mIvUserLevel, mUserLevel);
        mTvSign.setText(StringUtils.isNullOrEmpty(mSign) ? getResources().getString(R.string.default_sign) : mSign);
        // An age of zero or less, for example when no birthday is known, is shown as 18 rather
        // than 0.
        mTvAge.setText(String.format(getResources().getString(R.string.format_age), mAge <= 0 ? 18 : mAge));

        // The divider next to the location is shown or hidden together with it, so no lone
        // separator is left when the location is empty.
        if (!StringUtils.isNullOrEmpty(mLocation)) {
            mTvLocation.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mTvLocation.setText(mLocation);
        } else {
            mTvLocation.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        mTvSubscribeCount.setText(String.format(getString(R.string.format_subscribed_count), DigitUtil.shortFormat1(mSubscribedCount)));

        // 订阅按钮状态：互相订阅、已订阅、未订阅
        if (mIsSubscribed && mIsSubscribedTo) {
            mTvSubscribeAction.setSelected(true);
            mTvSubscribeAction.setText(R.string.subscribed_too);
        } else if (mIsSubscribed) {
            mTvSubscribeAction.setSelected(true);
            mTvSubscribeAction.setText(R.string.mobile_live_focus_on_ok);
        } else {
            mTvSubscribeAction.setSelected(false);
            mTvSubscribeAction.setText(R.string.mobile_live_focus_on);
        }
    }

    private void initView() {
        mAvatarView = (NobleAvatarView) findViewById(R.id.avatar);
        mUsername = (TextView) findViewById(R.id.username);

        // The name and avatar come from show(). The avatar may later be replaced by the profile
        // reply through updateView.
        mUsername.setText(mName);
        mAvatarView.setNobleLevel(mNobleLevel);
        if (!StringUtils.isNullOrEmpty(mAvatar)) {
            ViewBind.mobileLiveUser(mAvatarView.getAvatarImageView(), mAvatar);
        } else {
            mAvatarView.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        }
        mAvatarView.setOnClickListener(this);


        mTvForbiddenChat = (TextView) findViewById(R.id.tv_forbidden_chat);
        mTvForbiddenChat.setOnClickListener(this);

        mTvAuditorAction = (TextView) findViewById(R.id.tv_auditor_action);
        // Both action buttons start unselected, so they ignore taps until the user-type and badge
        // replies select them.
        mTvAuditorAction.setSelected(false);
        mTvAuditorAction.setOnClickListener(this);

        mTvBadgeVAction = (TextView) findViewById(R.id.tv_badge_v_action);
        mTvBadgeVAction.setSelected(false);
        mTvBadgeVAction.setOnClickListener(this);

        // When mTargetUid equals YY.getUid(), the mute, manager and badge buttons are hidden.
        // Later replies can still change the mute button's visibility.
        boolean bMe = (mTargetUid == YY.getUid());
        mTvForbiddenChat.setVisibility(bMe ? View.GONE : View.VISIBLE);
        mTvAuditorAction.setVisibility(bMe ? View.GONE : View.VISIBLE);
        mTvBadgeVAction.setVisibility(bMe ? View.GONE : View.VISIBLE);

        mIvGender = (ImageView) findViewById(R.id.iv_gender);
        mIvUserLevel = (ImageView) findViewById(R.id.iv_user_level);
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mView = findViewById(R.id.view);
        mTvSubscribeCount = (TextView) findViewById(R.id.tv_subscribe_count);

        mTvSubscribeAction = (TextView) findViewById(R.id.tv_subscribe_action);
        mTvSubscribeAction.setSelected(false);
        mTvSubscribeAction.setOnClickListener(this);

        mTvPrivateMessage = (TextView) findViewById(R.id.tv_private_message);
        mTvPrivateMessage.setOnClickListener(this);
        mVPrivateMessageDivider = findViewById(R.id.v_private_message_divider);

        // With the property imEnable off, the private-message button and its divider disappear.
        // The subscribe button then gets its background set again here, chosen by noble level to
        // match the layout picked in onCreateView.
        if (!Properties.imEnable.get()) {
            mTvPrivateMessage.setVisibility(View.GONE);
            mVPrivateMessageDivider.setVisibility(View.GONE);
            // 重新设置订阅控件的背景
            if (NobleUtil.isNoble(mNobleLevel)) {
                mTvSubscribeAction.setBackgroundResource(R.drawable.selector_btn_user_dialog_noble);
            } else {
                mTvSubscribeAction.setBackgroundResource(R.drawable.selector_btn_user_dialog);
            }
        }
        setBackground();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                Report.event("Click/Live2/Usercard/Avatar", "点击/直播间/用户卡片");
                // Opens a separate avatar dialog for the same user, using the avatar currently
                // held, which may already be the profile reply's URL.
                AvatarDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager(), mAvatar, mTargetUid);
                break;
            case R.id.tv_subscribe_action:
                onSubscribeAction();
                break;
            case R.id.tv_private_message:
                onPrivateMessage();
                break;
            case R.id.tv_forbidden_chat:
                Report.event("Click/Live3/Usercard/Gag", "点击/直播间/用户卡片/禁言");
                // Only the name and target uid carry real data. The other constructor arguments
                // are zero, empty, false, -1 or null, which is all RejectChat is given to identify
                // the user.
                final ViewerMessage.ChatMessage msg = new ViewerMessage.ChatMessage(mName, "", 0, "", false,
                        0, false, mTargetUid, -1, 0, -1, 0, "", 0, null, null);
                // 对该用户禁言
                ArkUtils.call(new LiveEvent.RejectChat(msg));
                break;
            case R.id.tv_auditor_action:
                onAuditorAction();
                break;

            case R.id.tv_badge_v_action:
                onBadgeVAction();
                break;

            default:
                break;
        }
    }

    private void onAuditorAction() {
        // The dialog only appears once onGetUserType has selected the button, so the mIsAuditor
        // value it relies on comes from the server reply.
        if (mTvAuditorAction.isSelected()) {
            String prompMsg = getActivity().getResources().getString(mIsAuditor ? R.string.confirm_remove_auditor_tips : R.string.confirm_add_auditor_tips, mName);
            LiveAlert liveAlert = new LiveAlert.Builder(getActivity()).title(R.string.tips).message(prompMsg)
                    .cancelable(false).positive(R.string.confirm).negative(R.string.cancel)
                    .onClickListener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                UserInfo userInfo = new UserInfo();
                                userInfo.uid = mTargetUid;
                                // 2：撤销房管，1：添加房管
                                int action = mIsAuditor ? 2 : 1;
                                Report.event("Click/Live5/Usercard/Manager", "点击/直播间/用户卡片/房管", mIsAuditor ? "撤销房管" : "添加房管");
                                ArkUtils.send(new AnchorInterface.AlertAuditor(userInfo, action));
                            }
                        }
                    }).create();
            liveAlert.show();
        }
    }

    private void onBadgeVAction() {
        // Three outcomes: a non-fan gets a no-privilege toast; an existing badge V asks for
        // confirmation and then removes it; otherwise SetBadegVDialog handles granting it.
        if (mTvBadgeVAction.isSelected()) {
            if (!mIsFans) {
                ArkToast.show(R.string.set_badge_v_no_privilege);
            } else {
                if (mIsBadgeV) {
                    String prompMsg = getResources().getString(R.string.confirm_remove_badge_v_tips, mName);
                    LiveAlert liveAlert = new LiveAlert.Builder(getActivity()).title(R.string.tips).message(prompMsg)
                            .cancelable(false).positive(R.string.confirm).negative(R.string.cancel)
                            .onClickListener(new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        int btnTextResID = R.string.cancel_badge_v;
                                        final String btnText = getString(btnTextResID);
                                        Report.event("Click/Live5/Usercard/Manager", "点击/直播间/用户卡片/房管", btnText);
                                        // Sends the target uid, YY.getUid() as the badge owner,
                                        // and two zeros to clear the badge V; onSetBadgeV reports
                                        // the outcome.
                                        ArkUtils.send(new AnchorInterface.SetBadgeV(mTargetUid, YY.getUid(), 0, 0));
                                    }
                                }
                            }).create();
                    liveAlert.show();
                } else {
                    SetBadegVDialog setBadegVDialog = new SetBadegVDialog(getActivity(), mName, mTargetUid);
                    setBadegVDialog.show();
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onAlertAuditorRsp(AnchorCallback.AlertAuditorRsp alertAuditorRsp) {
        if (alertAuditorRsp == null || alertAuditorRsp.item == null)
            return;
        // Replies about any user other than mTargetUid are logged and ignored.
        if (alertAuditorRsp.item.uid != mTargetUid) {
            L.error(TAG, "alertAuditorRsp.item.uid != mTargetUid");
            return;
        }
        String msg;
        switch (alertAuditorRsp.getStatus()) {
            case SUCCESS:
                // The server message is used for the failure toasts. If it is empty, a generic
                // error or a network error text is chosen from ArkProperties.networkAvailable.
                msg = alertAuditorRsp.msg;
                if (StringUtils.isNullOrEmpty(msg)) {
                    msg = ArkProperties.networkAvailable.get() ? getString(R.string.exception_tip) : getString(R.string.network_error);
                }
                // Action 2 is the removal path and every other action is the add path, matching
                // the codes sent from onAuditorAction. On success the mute button is shown again
                // after a removal and hidden after an add.
                if (alertAuditorRsp.action == 2) {
                    if (alertAuditorRsp.retCode == 0) {
                        ToastUtil.showToast(getString(R.string.supervise_remove_success), true);
                        if (mTvForbiddenChat != null)
                            mTvForbiddenChat.setVisibility(View.VISIBLE);
                        // A chat notice with uid -1 is published so the change also appears in the
                        // room's text feed, with the user's name filled into the tip string.
                        YYServiceModule.ChatText chatText = new YYServiceModule.ChatText();
                        chatText.uid = -1L;
                        chatText.text = getActivity().getResources().getString(R.string.remove_auditor_success_tips, mName);
                        ArkUtils.send(new YYServiceCallback.PubTextNotice(chatText));
                    } else {
                        ToastUtil.showToast(msg, true);
                    }
                } else {
                    if (alertAuditorRsp.retCode == 0) {
                        ToastUtil.showToast(getString(R.string.supervise_add_success), true);
                        if (mTvForbiddenChat != null)
                            mTvForbiddenChat.setVisibility(View.GONE);

                        YYServiceModule.ChatText chatText = new YYServiceModule.ChatText();
                        chatText.uid = -1L;
                        chatText.text = getActivity().getResources().getString(R.string.add_auditor_success_tips, mName);
                        ArkUtils.send(new YYServiceCallback.PubTextNotice(chatText));
                    } else {
                        ToastUtil.showToast(msg, true);
                    }
                }
                // The dialog closes after every SUCCESS-status reply, whether retCode was zero or
                // not; mIsAuditor is not updated here, so a fresh open queries the type again.
                dismiss();
                break;

            case ERROR:
                // On ERROR status no server text is used; only network availability decides the
                // toast, and the dialog stays open.
                if (ArkProperties.networkAvailable.get()) {
                    ToastUtil.showToast(getString(R.string.exception_tip), true);
                } else {
                    ToastUtil.showToast(getString(R.string.network_error), true);
                }
                break;

            default:

                break;
        }
    }

    @IASlot(executorID = 1)
    public void onSetBadgeV(AnchorCallback.SetBadgeV setBadgeV) {
        if (setBadgeV == null || setBadgeV.resp == null) {
            return;
        }

        // Only replies whose fans uid equals mTargetUid are handled.
        if (setBadgeV.resp.getLFansUid() != mTargetUid) {
            L.error(TAG, "setBadgeV.resp.getLFansUid() != mTargetUid");
            return;
        }

        SetBadgeVRsp resp = setBadgeV.resp;
        // The reply's flag tells whether this was an add (1) or a remove; the error toasts below
        // depend on it.
        boolean isAdd = resp.iVFlag == 1 ? true : false;
        // Every removal failure shares this one string; only adds get code-specific messages.
        int itext = R.string.remove_badge_v_unkown_error;
        switch (resp.iRet) {
            case 0:
                ArkToast.show(isAdd ? R.string.set_badge_v_success : R.string.remove_badge_v_success);
                // Only a zero return code changes mIsBadgeV and the button text. For example, an
                // add with iRet 0 sets mIsBadgeV to true and the text to the cancel label, so the
                // next tap goes down the removal path.
                mIsBadgeV = isAdd;
                mTvBadgeVAction.setText(getString(mIsBadgeV ? R.string.cancel_badge_v : R.string.add_badge_v));
                break;
            // For adds, 907 maps to the count-limit string and 905 to the no-privilege string;
            // other codes get the generic add error.
            case 907:
                ArkToast.show(isAdd ? R.string.set_badge_v_count_limit : itext);
                break;
            case 905:
                ArkToast.show(isAdd ? R.string.set_badge_v_no_privilege : itext);
                break;
            default:
                ArkToast.show(isAdd ? R.string.set_badge_v_unkown_error : itext);
                break;
        }
    }

    private void setBackground() {
        // Applies only to noble levels. The null check keeps this from failing when the inflated
        // layout has no iv_noble_bg view.
        if (NobleUtil.isNoble(mNobleLevel)) {
            ImageView iv_noble_bg = (ImageView) findViewById(R.id.iv_noble_bg);
            if (iv_noble_bg != null)
                iv_noble_bg.setImageResource(NobleUtil.userInfoBgNobleId(mNobleLevel));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Going to the background closes the card unless it is hidden, so it does not reappear
        // with stale data on return.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw
        // after onSaveInstanceState, which matters when it is called from onPause. Resetting
        // mShown lets the next show() add the fragment again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    private void onSubscribeAction() {
        // The choice depends only on mIsSubscribed. The result comes back through the four
        // subscribe and unsubscribe callbacks at the end of the class.
        if (mIsSubscribed) {
            ArkUtils.send(new SubscribeInterface.UnSubscribeAnchor(mTargetUid));
        } else {
            ArkUtils.send(new SubscribeInterface.SubscribeAnchor(mTargetUid));
        }
    }

    private void onPrivateMessage() {
        // Asks the IM module for a conversation with the target user, passing the name, the avatar
        // and the value 3. Response code 200 opens the message list with the returned session; any
        // other code is only logged.
        IMService.getModule().obtainImConversationById(mTargetUid, mName, mAvatar, 3, new IImModel.MsgCallBack<IImModel.MsgSession>() {
            @Override
            public void callBack(int responseCode, IImModel.MsgSession responseData) {
                if (responseCode == 200) {
                    StartActivity.imMessageList(getFragmentManager(), false, responseData);
                } else {
                    L.error("[startIMMessageList]", "error, uid=%d, userNick=%s", mTargetUid, mName);
                }
            }
        });

    }

    @IASlot(executorID = 1)
    public void onSubscribeAnchorSuccess(SubscribeCallback.SubscribeAnchorSuccess subscribeAnchorSuccess) {
        mIsSubscribed = true;
        // The follower count is adjusted locally instead of being fetched again, so the card shows
        // the change at once.
        mSubscribedCount++;
        updateView();
        ArkToast.show(R.string.subscribe_success);

    }

    @IASlot(executorID = 1)
    public void onSubscribeAnchorFail(SubscribeCallback.SubscribeAnchorFail subscribeAnchorFail) {
        ArkToast.show(R.string.subscribe_fail);
    }

    @IASlot(executorID = 1)
    public void onUnSubscribeAnchorSuccess(SubscribeCallback.UnSubscribeAnchorSuccess unSubscribeAnchorSuccess) {
        mIsSubscribed = false;
        // The count is never pushed below zero, even if the stored count was already 0 when the
        // unsubscribe succeeded.
        if (mSubscribedCount > 0) {
            mSubscribedCount--;
        }
        updateView();
        ArkToast.show(R.string.unsubscribe_success);
    }

    @IASlot(executorID = 1)
    public void onUnSubscribeAnchorFail(SubscribeCallback.UnSubscribeAnchorFail unSubscribeAnchorFail) {
        // Failure changes neither the flag nor the count, so the button keeps its previous state.
        ArkToast.show(R.string.unsubscribe_fail);
    }

}
