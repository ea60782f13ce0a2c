/*
 * Shows a full-screen card for another user in a live room, with profile details, follow state and
 * host actions: mute, auditor role, the badge V flag, and handing the room over. show() stores the
 * target uid and display hints and decides whether the hand-over action applies. onStart then
 * sends profile, user-type, follow-status and badge queries, and their replies come back through
 * the profile observer and the @IASlot handlers. Each handler drops replies once the card is
 * dismissed or when the uid is not the target, then updates the shared fields and redraws through
 * updateView or updateActions. ActionItem objects are bound to three reusable action buttons, and
 * a click finds its action through the button's view tag.
 */
package com.duowan.live.anchor.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.AuditorRoleChangeNotice;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.SetBadgeVRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.auk.ArkProperties;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.anchor.R;
import com.duowan.live.common.helper.NobleIconHelper;
import com.duowan.live.common.helper.UserIconHelper;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.live.living.anchorinfo.AvatarDialogFragment;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.live.anchor.VoiceChatCallbacks;
import com.dallevex.live.anchor.VoiceChatEvents;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.common.IxroVoProperties;
import com.dallevex.live.ns.observer.SimpleObserver;
import com.dallevex.live.ixrovo.IxroVoManager;
import com.dallevex.live.ixrovo.event.IxroVoInterface;
import com.dallevex.live.rxutils.RxSchedulerUtils;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.NumberParser;
import com.dallevex.live.utils.image.AvatarImageLoader;
import com.dallevex.messageboard.callback.MessageBoardCalls;
import com.dallevex.messageboard.callback.MessageBoardData;
import com.hy.component.im.api.IIMNavigation;
import com.live.subscribe.SubscribeCallbacks;
import com.live.subscribe.SubscribeEvents;

import java.util.Calendar;

public class UserInfoDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument key read in show(); any non-zero value stored under it forces the hand-over action
     * off, even when every other hand-over condition holds.
     */
    public static final String MEETING_STAT_MODE = "meeting_stat_mode";

    /**
     * Serves as both the fragment tag used by getInstance and show() and the log tag, so changing
     * it breaks lookup of an already added card.
     */
    public static String TAG = "UserInfoDialogFragment";

    /**
     * Returns the fragment already registered under TAG when there is one, so a reused instance
     * keeps every field from its previous showing until show() overwrites them.
     */
    public static UserInfoDialogFragment getInstance(FragmentManager fragmentManager) {
        UserInfoDialogFragment fragment = (UserInfoDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new UserInfoDialogFragment();
        }
        return fragment;
    }

    private FrameLayout mFlMoreActionPopup;
    private ImageView mIvUserLevel;

    /**
     * Pairs one action's label, icon and enabled flag with whichever of the three action TextViews
     * currently displays it; the TextView's tag points back to the item so onClick can dispatch.
     */
    private class ActionItem {
        public TextView view;
        public int textRes;
        public int iconRes;
        public boolean enabled;

        /**
         * initView builds every item with a null view, so refresh does nothing until bind attaches
         * a TextView.
         */
        public ActionItem(TextView view, int textRes, int iconRes) {
            this.view = view;
            this.textRes = textRes;
            this.iconRes = iconRes;
            refresh();
        }

        public void setTextRes(int textRes) {
            this.textRes = textRes;
            refresh();
        }

        /**
         * Only stores the flag and does not redraw; onAuditorAction and onBadgeVAction read it to
         * decide whether the server state has arrived yet.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * A textRes of zero or less clears the text, which is how mMoreAction (built with 0) shows
         * only its left-side icon.
         */
        public void refresh() {
            if (view != null) {
                if (textRes <= 0) {
                    view.setText("");
                } else {
                    view.setText(textRes);
                }
                view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }
        }

        /**
         * The previous owner of this TextView keeps its own view field pointing here; only the tag
         * decides which item a click reaches, so the last bind wins.
         */
        public void bind(TextView view) {
            if (view == null && this.view != null) {
                this.view.setTag(null);
            }
            this.view = view;
            this.view.setTag(this);
            refresh();
        }
    }

    private View mRootView;
    private NobleAvatarView mAvatarView;
    private TextView mUsername;
    private ImageView mIvGender;
    private TextView mTvAge;
    private TextView mTvAction1;
    private TextView mTvAction2;
    private TextView mTvAction3;

    /**
     * Five actions compete for three buttons; updateActions chooses which ones are bound,
     * depending on the auditor flag and mShowTakeover.
     */
    private ActionItem mForbiddenChatAction;
    private ActionItem mAuditorAction;
    private ActionItem mBadgeVAction;
    private ActionItem mMoreAction;
    private ActionItem mTakeoverAction;

    private int mAge;
    private View mView;
    private TextView mTvLocation;
    private TextView mTvSign;
    private TextView mTvSubscribeCount;
    private TextView mTvSubscribeAction;

    private TextView mTvPrivateMessage;
    private View mVPrivateMessageDivider;
    private TextView mTvBadgeVAction1;
    private TextView mTvTakeOverAction;

    ImageView mIvNobleBg;

    /**
     * True from show() until dismiss(); it blocks a second show() call and makes every reply
     * handler ignore results that arrive after the card closes.
     */
    private boolean mShown = false;

    /**
     * Every reply handler compares its uid with this value, so answers for a previously shown user
     * are dropped.
     */
    private long mTargetUid = 0;
    private String mName;
    private String mAvatar;
    /**
     * Read when the layout is inflated and in initView, so it must be set by show() before the
     * view is created; a later change does not switch layout or icons.
     */
    private int mNobleLevel = 0;

    private int mGender;
    private int mUserLevel;
    private String mSign;
    private String mLocation; //住在哪
    private int mSubscribedCount;

    private boolean mIsAuditor = false;
    private boolean mIsSubscribed = false;
    private boolean mIsSubscribedTo = false;
    private boolean mIsBadgeV = false;
    private boolean mIsFans = false;
    /**
     * Computed only in show(); when an outer condition there fails the field keeps its earlier
     * value.
     */
    private boolean mShowTakeover = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Widget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Noble users get a separate layout; the ids looked up in initView must exist in both
        // layouts, because each findViewById result is used without a null check.
        int layoutResId = NobleIconHelper.isNobleLevel(mNobleLevel) ?
                R.layout.fragment_living_dialog_userinfo_noble :
                R.layout.fragment_living_dialog_userinfo;
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clicks that reach the outer view close the card; initView later gives root_view its own
        // listener, so clicks on root_view only close the more-actions popup.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // init data
        initData();
        // Runs on each start, before any reply arrives, so the card first shows the name and
        // avatar passed to show() and fills in the rest as replies come.
        updateView();

        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }

        // In landscape the window shrinks to its content, docks at the top and drops the dialog
        // background; portrait keeps the full-screen style set in onCreate.
        final int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initData() {
        ArkUtils.send(new VoiceChatEvents.ClearBeckoningEvent(mTargetUid));

        //查询对应信息
        ArkUtils.send(new VoiceChatEvents.GetUserType(ChannelInfoApi.getChannelSid(), mTargetUid));
        getUserProfile();

        ArkUtils.send(new SubscribeEvents.QuerySubscribeStatus(String.valueOf(mTargetUid)));
        // Two status queries are sent; onSubscribeAnchorStatusSuccess tells the replies apart by
        // event.uid, setting mIsSubscribed for the target uid and mIsSubscribedTo for the current
        // user's uid.
        ArkUtils.send(new SubscribeEvents.QuerySubscribeStatus(String.valueOf(mTargetUid), String.valueOf(UserApi.getUserId().getLUid())));
        ArkUtils.send(new VoiceChatEvents.QueryBadgeInfo(mTargetUid));
    }

    private void getUserProfile() {
        IUserService service = ServiceManager.getInstance().getService(IUserService.class);
        // Without the user service no profile request is made, and the card keeps the name and
        // avatar it was given.
        if (service == null) {
            return;
        }
        service.getUserProfile(mTargetUid)
                .a(RxSchedulerUtils.<GetUserProfileRsp>applySchedulers())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(new SimpleObserver<GetUserProfileRsp>() {
                    @Override
                    public void onNext(GetUserProfileRsp rsp) {
                        // A null response is only logged, while a failed request passes null on to
                        // onGetUserProfile, which shows the network-error toast.
                        if (rsp == null) {
                            L.info(TAG, "getUserProfile rsp == null");
                            return;
                        }
                        onGetUserProfile(mTargetUid, rsp.getTUserProfile());
                    }

                    @Override
                    public void onError(Throwable e) {
                        onGetUserProfile(mTargetUid, null);
                    }
                });
    }

    public void show(FragmentManager fragmentManager, long targetUid, String name, String avatar, int nobleLevel) {
        // isAdded covers a fragment already attached, and mShown covers the gap before the show
        // transaction runs; either one skips the second show.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
        Report.event("Click/Live2/Usercard", "点击/直播间/用户卡片");
        Report.eventWithLabel("Click/Makefriends/UserCard", "点击/交友/用户小卡片", "打开");
        Report.event("Click/Makefriends/Wheatposition/Data", "点击/交友/麦位/资料");
        L.info(TAG, "mTargetUid :" + targetUid);
        // The fields are assigned after super.show(), which is safe because the show transaction
        // runs later on the main thread, before onCreateView reads mNobleLevel.
        mTargetUid = targetUid;
        mName = name;
        mAvatar = avatar;
        mNobleLevel = nobleLevel;
        // The hand-over action needs the dynamic config flag, no extra room id and a channel type
        // that supports it; then it appears when no transfer is running, or when the running
        // transfer targets this same uid, so it can be cancelled.
        boolean bIsTVLive = com.duowan.live.dynamicconfig.config.DynamicConfigs.ENABLE_TAKE_OVER.get();
        if (bIsTVLive) {
            if (StringUtils.isNullOrEmpty(LiveConfig.getInstance().getExtraRoomId())) {
                if (com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeHelper.isTakeOverSupported(LiveConfig.getInstance().getChannelType())) {
                    mShowTakeover = !IxroVoProperties.getInstance().isTransferring.get()
                            || IxroVoProperties.getInstance().transferTargetUid.get() == mTargetUid;
                }
            }
        }
        if (getArguments() != null) {
            int meeting_stat_mode = getArguments().getInt(MEETING_STAT_MODE, 0);
            // Meeting mode overrides everything above: any non-zero argument value hides the
            // hand-over action.
            mShowTakeover = meeting_stat_mode != 0 ? false : mShowTakeover;
        }

    }

    @IASlot(executorID = 1)
    public void onGetUserType(VoiceChatCallbacks.GetUserTypeResult event) {
        // Slots can fire after dismissal or before the view exists, so every handler checks
        // isAdded and mShown before touching views or action items.
        if (!isAdded() || !mShown) {
            return;
        }
        if (event == null || event.rsp == null) {
            return;
        }

        // Replies are broadcast, so one meant for another user or for another presenter is logged
        // and ignored.
        if (event.rsp.lUid != mTargetUid
                || event.rsp.lPresenterUid != LoginApi.getUid()) {
            L.error(TAG, "getUserType.getUserTypeRsp.uid != mTargetUid || getUserType.getUserTypeRsp.lPresenterUid != LoginApi.getUid()");
            return;
        }

        // A type of 2 marks the target as an auditor; after this the auditor action is enabled and
        // its label switches between add and remove.
        mIsAuditor = (event.rsp.iType == 2);
        mAuditorAction.setEnabled(true);
        mAuditorAction.setTextRes(mIsAuditor ? R.string.remove_auditor : R.string.add_auditor);

        // Rebinding is needed because auditor status moves the auditor action from the second
        // button to the first.
        updateActions();
    }

    public void onGetUserProfile(long handle, UserProfile resp) {
        if (!isAdded() || !mShown) {
            return;
        }
        // A mismatched handle means the reply is for an earlier target, so it is dropped silently.
        if (handle == mTargetUid) {
            if (resp == null || resp.tUserBase == null) {
                ArkToast.show(R.string.network_error_retry);
                L.error(TAG, "get_user_profile_failed");
                return;
            }
            mGender = resp.tUserBase.iGender;
            mUserLevel = resp.tUserBase.iUserLevel;
            mSign = resp.tUserBase.sSign;
            mLocation = resp.tUserBase.sLocation;
            Calendar calendar = Calendar.getInstance();
            // Integer division by 10000 drops the last four digits, for example 12345678 / 10000 =
            // 1234, and that value is subtracted from the current calendar year; a non-positive
            // birthday leaves the age at 0.
            mAge = resp.tUserBase.iBirthday > 0 ? calendar.get(Calendar.YEAR) - resp.tUserBase.iBirthday / 10000 : 0;
            mAvatar = resp.tUserBase.sAvatarUrl;
            mSubscribedCount = resp.tUserBase.iSubscribedCount;
            // The profile's avatar and nickname replace the ones passed to show(), so updateView
            // then shows the server values.
            mName = resp.tUserBase.sNickName;

            updateView();
        }
    }

    /**
     * 关注
     */
    @IASlot(executorID = 1)
    public void onSubscribeAnchorStatusSuccess(SubscribeCallbacks.SubscribeStatusResult event) {
        if (!isAdded() || !mShown) {
            return;
        }
        // The event is read without a null check; a uid matching neither the target nor the
        // current user changes no flag but still redraws.
        if (StringUtils.equal(event.uid, String.valueOf(mTargetUid))) {
            mIsSubscribed = event.status == 1;
        } else if (StringUtils.equal(event.uid, String.valueOf(UserApi.getUserId().getLUid()))) {
            mIsSubscribedTo = event.status == 1;
        }
        updateView();
    }

    @IASlot(executorID = 1)
    public void onQueryBadgeInfo(VoiceChatCallbacks.QueryBadgeInfoResult event) {
        if (!isAdded() || !mShown) {
            return;
        }
        if (event == null || event.info == null) {
            return;
        }

        BadgeInfo info = event.info;
        // Badge info for any other uid is ignored, so a late reply for a previous target cannot
        // flip these flags.
        if (info.lUid != mTargetUid) {
            L.error(TAG, "info.lUid != mTargetUid");
            return;
        }

        mIsBadgeV = info.iVFlag == 1;
        // Counts as a fan only when the badge id equals the logged-in uid and the level is above
        // zero; onBadgeVAction refuses to act without this.
        mIsFans = (info.lBadgeId == LoginApi.getUid() && info.iBadgeLevel > 0);
        mBadgeVAction.setEnabled(true);
        mBadgeVAction.setTextRes(mIsBadgeV ? R.string.cancel_badge_v : R.string.add_badge_v);
        // The popup's badge button is marked selected once info has arrived; onBadgeVAction treats
        // the selected state as proof that the data has loaded.
        if (mTvBadgeVAction1 != null) {
            mTvBadgeVAction1.setSelected(true);
            mTvBadgeVAction1.setText(getString(mIsBadgeV ? R.string.cancel_badge_v : R.string.add_badge_v));
        }
    }

    private void updateView() {
        // Before initView has run mAvatarView is null, so onStart and early replies return here
        // instead of touching unset views.
        if (getResources() == null || mAvatarView == null) {
            return;
        }

        mUsername.setText(mName);
        if (StringUtils.isNullOrEmpty(mAvatar)) {
            mAvatarView.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        } else {
            AvatarImageLoader.loadAvatar(mAvatarView.getAvatarImageView(), mAvatar, R.drawable.default_photo_circle);
        }

        UserIconHelper.setGenderIcon(mIvGender, mGender);
        UserIconHelper.setUserLevelIcon(mIvUserLevel, mUserLevel);

        mTvSign.setText(StringUtils.isNullOrEmpty(mSign) ? getResources().getString(R.string.default_sign) : mSign);
        // An age of 0 or less, such as a missing birthday, is shown as 18.
        mTvAge.setText(String.format(getResources().getString(R.string.format_age), mAge <= 0 ? 18 : mAge));

        // The location text and its separator view are shown or hidden together.
        if (!com.duowan.auk.util.StringUtils.isNullOrEmpty(mLocation)) {
            mTvLocation.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mTvLocation.setText(mLocation);
        } else {
            mTvLocation.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        // The count is shown through NumberParser.formatCount, and onAddSubscribe and
        // onDelubscribe change it by one before redrawing.
        mTvSubscribeCount.setText(String.format(getString(R.string.format_subscribed_count), NumberParser.formatCount(mSubscribedCount)));
        // Both flags give the mutual label, mIsSubscribed alone gives the followed label, and any
        // other mix, including only mIsSubscribedTo, shows the follow button unselected.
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
        mRootView = findViewById(R.id.root_view);
        mRootView.setOnClickListener(this);

        // getBg returns 0 for levels outside 1 to 7, and then the layout's own background stays.
        int bgRes = getBg(mNobleLevel);
        if (bgRes > 0) {
            mRootView.setBackgroundResource(bgRes);
        }

        mAvatarView = (NobleAvatarView) findViewById(R.id.avatar);
        mUsername = (TextView) findViewById(R.id.username);

        mUsername.setText(mName);
        mAvatarView.setNobleLevel(mNobleLevel);

        if (StringUtils.isNullOrEmpty(mAvatar)) {
            mAvatarView.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        } else {
            AvatarImageLoader.loadAvatar(mAvatarView.getAvatarImageView(), mAvatar, R.drawable.default_photo_circle);
        }
        mAvatarView.setOnClickListener(this);

        mTvAction1 = (TextView) findViewById(R.id.tv_action1);
        mTvAction1.setOnClickListener(this);
        mTvAction2 = (TextView) findViewById(R.id.tv_action2);
        mTvAction2.setOnClickListener(this);
        mTvAction3 = (TextView) findViewById(R.id.tv_action3);
        mTvAction3.setOnClickListener(this);


        mIvGender = (ImageView) findViewById(R.id.iv_gender);
        mIvUserLevel = (ImageView) findViewById(R.id.iv_user_level);


        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mView = findViewById(R.id.view);

        mFlMoreActionPopup = (FrameLayout) findViewById(R.id.fl_more_action_popup);
        mTvBadgeVAction1 = (TextView) findViewById(R.id.tv_badge_v_action1);
        // Starts unselected; the selected state is later used as the "badge info loaded" marker.
        mTvBadgeVAction1.setSelected(false);
        mTvBadgeVAction1.setOnClickListener(this);
        mTvTakeOverAction = (TextView) findViewById(R.id.tv_take_over_action);
        mTvTakeOverAction.setOnClickListener(this);

        mTvSubscribeCount = (TextView) findViewById(R.id.tv_subscribe_count);
        mTvSubscribeAction = (TextView) findViewById(R.id.tv_subscribe_action);

        mTvSubscribeAction.setSelected(false);
        mTvSubscribeAction.setOnClickListener(this);

        mTvPrivateMessage = (TextView) findViewById(R.id.tv_private_message);
        mTvPrivateMessage.setOnClickListener(this);
        mVPrivateMessageDivider = findViewById(R.id.v_private_message_divider);
        mIvNobleBg = (ImageView) findViewById(R.id.iv_noble_bg);
        setBackground();

        // Noble layouts get white icon variants; text and icons are fixed here, and updateActions
        // later decides which items get a button.
        mForbiddenChatAction = new ActionItem(null, R.string.forbidden_chat, NobleIconHelper.isNobleLevel(mNobleLevel) ? R.drawable.forbidden_chat_icon_white : R.drawable.forbidden_chat_icon);
        mAuditorAction = new ActionItem(null, R.string.add_auditor, NobleIconHelper.isNobleLevel(mNobleLevel) ? R.drawable.ic_auditor_white : R.drawable.ic_auditor);
        mBadgeVAction = new ActionItem(null, R.string.add_badge_v, NobleIconHelper.isNobleLevel(mNobleLevel) ? R.drawable.ic_badge_v_white : R.drawable.ic_badge_v);
        mMoreAction = new ActionItem(null, 0, NobleIconHelper.isNobleLevel(mNobleLevel) ? R.drawable.user_info_more_action_white : R.drawable.user_info_more_action);
        mTakeoverAction = new ActionItem(null, R.string.take_over, NobleIconHelper.isNobleLevel(mNobleLevel) ? R.drawable.user_info_take_over_white : R.drawable.user_info_take_over);

        // At this point no server replies have arrived, so the card starts in its non-auditor
        // layout, or with no actions at all if the target is the current user.
        updateActions();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The three generic buttons carry their ActionItem in the tag; a button bound to nothing
        // has no item tag and does nothing.
        if (id == R.id.tv_action1 || id == R.id.tv_action2 || id == R.id.tv_action3) {
            if (v.getTag() instanceof ActionItem) {
                onClickAction((ActionItem) v.getTag());
            }
        } else if (id == R.id.tv_badge_v_action1) {
            onBadgeVAction();
        } else if (id == R.id.tv_subscribe_action) {
            onSubscribeAction();
        } else if (id == R.id.tv_private_message) {
            onPrivateMessage();
        } else if (id == R.id.avatar) {
            Report.event("Click/Live2/Usercard/Avatar", "点击/直播间/用户卡片");
            AvatarDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager(), mAvatar, mTargetUid);
        } else if (id == R.id.tv_take_over_action) {
            onTakeOver();
        } else if (id == R.id.root_view) {
            // root_view clicks only close the more-actions popup.
            mFlMoreActionPopup.setVisibility(View.GONE);
        }
    }

    private void onMoreAction() {
        // The popup label is refreshed on each open, so it shows the cancel text while a transfer
        // is running.
        if(IxroVoProperties.getInstance().isTransferring.get()){
            mTvTakeOverAction.setText(R.string.take_over_cancel);
        }else{
            mTvTakeOverAction.setText(R.string.take_over);
        }
        // Toggles the popup, so a second press on the more action closes it again.
        mFlMoreActionPopup.setVisibility(mFlMoreActionPopup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Maps noble levels 1 to 7 to their backgrounds; any other level returns 0, which initView
     * treats as "keep the default".
     */
    private int getBg(int nobleLevel) {
        int resId = 0;
        switch (nobleLevel) {
            case 1:
                resId = R.drawable.user_info_bg_noble_1;
                break;
            case 2:
                resId = R.drawable.user_info_bg_noble_2;
                break;
            case 3:
                resId = R.drawable.user_info_bg_noble_3;
                break;
            case 4:
                resId = R.drawable.user_info_bg_noble_4;
                break;
            case 5:
                resId = R.drawable.user_info_bg_noble_5;
                break;
            case 6:
                resId = R.drawable.user_info_bg_noble_6;
                break;
            case 7:
                resId = R.drawable.user_info_bg_noble_7;
                break;
        }
        return resId;
    }

    private void cancelTransferRoom() {
        new CommonDialog2.Builder(getActivity())
                .title(R.string.tips)
                .message(getString(R.string.confirm_cancel_transfer_room, mName))
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The final argument 2 is passed on the cancel path, while
                            // confirmTransferRoom passes 1; the card closes only after a positive
                            // answer.
                            IxroVoManager.transferRoom(new IxroVoInterface.TransferRoom(LiveConfig.getInstance().getRoomId(), mTargetUid, mName, 2));
                            dismiss();
                        }
                    }
                })
                .showDialog();
    }

    private void onTakeOver() {
        // While a transfer is running the same button cancels it instead of starting a new one.
        if(IxroVoProperties.getInstance().isTransferring.get()){
            cancelTransferRoom();
            return;
        }
        mFlMoreActionPopup.setVisibility(View.GONE);
        String confirmContent = "";
        // The on-TV warning takes precedence over the PK warning; with either one the user
        // confirms twice, first the warning and then the transfer itself.
        if (com.duowan.live.live.living.component.ontv.OnTvProperties.onTvStarted.get()) {
            confirmContent = ArkValue.gContext.getString(R.string.confirm_transfer_room_ontv);
        } else if (com.dallevex.live.link.pk.data.PkProperties.getInstance().isPking.get()) {
            confirmContent = ArkValue.gContext.getString(R.string.confirm_transfer_room_pk);
        }
        if (!StringUtils.isNullOrEmpty(confirmContent)) {

            new CommonDialog2.Builder(getActivity())
                    .title(R.string.tips)
                    .message(confirmContent)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                confirmTransferRoom();
                            }
                        }
                    })
                    .showDialog();
            return;
        }
        // With no warning needed, the transfer confirmation is shown directly.
        confirmTransferRoom();
    }

    private void confirmTransferRoom() {
        new CommonDialog2.Builder(getActivity())
                .title(R.string.tips)
                .message(getString(R.string.confirm_transfer_room, mName))
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            IxroVoManager.transferRoom(new IxroVoInterface.TransferRoom(LiveConfig.getInstance().getRoomId(), mTargetUid, mName, 1));
                            dismiss();
                        }
                    }
                })
                .showDialog();
    }

    private void onAuditorAction() {
        // Does nothing until onGetUserType has enabled the action, because the add or remove
        // choice depends on mIsAuditor.
        if (!mAuditorAction.enabled) {
            return;
        }

        String tip = getActivity().getResources().getString(mIsAuditor ? R.string.confirm_remove_auditor_tips : R.string.confirm_add_auditor_tips, mName);
        CommonDialog2 dialog = new CommonDialog2.Builder(getActivity())
                .title(R.string.tips)
                .message(tip)
                .cancelable(false)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            UserInfo item = new UserInfo();
                            item.uid = mTargetUid;

                            // Sends action 2 to remove the role and 1 to add it; onAlertAuditorRsp
                            // branches on the same values.
                            int action = mIsAuditor ? 2 : 1;
                            Report.eventWithLabel("Click/Live5/Usercard/Manager", "点击/直播间/用户卡片/房管", mIsAuditor?"撤销房管":"添加房管");
                            Report.eventWithLabel("Click/Makefriends/UserCard/Addingtube", "点击/交友/用户小卡片", mIsAuditor?"撤销房管":"添加房管");
                            ArkUtils.send(new VoiceChatEvents.AlertAuditor(item, action));
                        }
                    }
                })
                .create();
        dialog.show();
    }

    private void onBadgeVAction() {
        mFlMoreActionPopup.setVisibility(View.GONE);

        // Not enabled and the popup button not selected means no badge info has arrived, so the
        // query is sent again and the user is told to wait.
        if (!mBadgeVAction.enabled && !mTvBadgeVAction1.isSelected()) {
            ArkToast.show(R.string.set_badge_v_data_init);
            ArkUtils.send(new VoiceChatEvents.QueryBadgeInfo(mTargetUid));
            return;
        }

        // Only the badge owner, as decided in onQueryBadgeInfo, may grant or remove the flag.
        if (!mIsFans) {
            ArkToast.show(R.string.set_badge_v_no_privilege);
            return;
        }
        Report.eventWithLabel("Click/Makefriends/UserCard/DiamondFansOn", "点击/交友/用户小卡片", mIsBadgeV ? "取消授予钻粉" : "授予钻粉");
        Report.eventWithLabel("Click/Live5/Usercard/DiamondFan", "点击/直播间/用户卡片/钻粉", mIsBadgeV ? "授予" : "撤销");
        if (mIsBadgeV) {
            String tip = getResources().getString(R.string.confirm_remove_badge_v_tips, mName);
            new CommonDialog2.Builder(getActivity())
                    .title(R.string.tips)
                    .message(tip)
                    .cancelable(false)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Report.eventWithLabel("Click/Live5/Usercard/Manager", "点击/直播间/用户卡片/房管", getString(R.string.cancel_badge_v));
                                // Removal sends zeros for the last two values; the outcome arrives
                                // in onSetBadgeV.
                                ArkUtils.send(new VoiceChatEvents.SetBadgeV(mTargetUid, LoginApi.getUid(), 0, 0));
                            }
                        }
                    })
                    .create().show();
        } else {
            // Granting goes through SetBadgeVDialog, which is given the name and target uid.
            new SetBadgeVDialog(getActivity(), mName, mTargetUid).show();
        }
    }

    @IASlot(executorID = 1)
    public void onAlertAuditorRsp(VoiceChatCallbacks.AlertAuditorResult event) {
        if (!isAdded() || !mShown) {
            return;
        }

        if (event == null || event.item == null) {
            return;
        }

        if (event.item.uid != mTargetUid) {
            L.error(TAG, "alertAuditorRsp.item.uid != mTargetUid");
            return;
        }
        // Empty server messages fall back to a generic tip when the network is up, and to a
        // network-error text otherwise.
        String content;
        switch (event.getStatus()) {
            case SUCCESS:
                content = event.message;
                if (StringUtils.isNullOrEmpty(content)) {
                    if (ArkProperties.networkAvailable.get())
                        content = getString(R.string.exception_tip);
                    else
                        content = getString(R.string.network_error);
                }
                // Action 2 is the remove path and any other value the add path; each success
                // toasts, rebinds the buttons and posts a system tip to the message board.
                if (event.action == 2) {
                    /*
                     * This is remove auditor notice
                     */
                    if (event.code == 0) {
                        ToastUtil.show(getString(R.string.supervise_remove_success), true);
                        updateActions();
                        String txt = getActivity().getResources().getString(R.string.remove_auditor_success_tips, mName);
                        AuditorRoleChangeNotice notice = new AuditorRoleChangeNotice();
                        notice.sSystemTips = txt;
                        ArkUtils.send(new com.dallevex.messageboard.callback.MessageBoardEvents.AuditorRoleChange(notice));
                    } else {
                        ToastUtil.show(content, true);
                    }
                } else {
                    if (event.code == 0) {
                        ToastUtil.show(getString(R.string.supervise_add_success), true);
                        updateActions();
                        String txt = getActivity().getResources().getString(R.string.add_auditor_success_tips, mName);
                        AuditorRoleChangeNotice notice = new AuditorRoleChangeNotice();
                        notice.sSystemTips = txt;
                        ArkUtils.send(new com.dallevex.messageboard.callback.MessageBoardEvents.AuditorRoleChange(notice));
                    } else {
                        ToastUtil.show(content, true);
                    }
                }

                // Every SUCCESS status closes the card, including a non-zero code, where the
                // server message is shown first.
                dismiss();
                break;
            // An ERROR status only toasts and leaves the card open, so the user can retry.
            case ERROR:
                if (ArkProperties.networkAvailable.get())
                    ToastUtil.show(getString(R.string.exception_tip), true);
                else
                    ToastUtil.show(getString(R.string.network_error), true);
                break;
        }
    }

    @IASlot(executorID = 1)
    public void onSetBadgeV(VoiceChatCallbacks.SetBadgeVResult event) {
        if (!isAdded() || !mShown) {
            return;
        }

        if (event == null || event.rsp == null) {
            return;
        }

        // The reply carries the fans uid; a reply for any other user is logged and dropped.
        if (event.rsp.getLFansUid() != mTargetUid) {
            L.error(TAG, "setBadgeV.resp.getLFansUid() != mTargetUid");
            return;
        }

        SetBadgeVRsp resp = event.rsp;
        // The requested flag picks both the success text and the error text, so one code can show
        // a set or remove message.
        boolean target = resp.iVFlag == 1;
        switch (resp.iRet) {
            // Only code 0 changes mIsBadgeV and both badge labels; codes 905, 907 and others only
            // toast, leaving the state as it was.
            case 0:
                ArkToast.show(target ? R.string.set_badge_v_success : R.string.remove_badge_v_success);
                mIsBadgeV = target;
                mBadgeVAction.setTextRes(mIsBadgeV ? R.string.cancel_badge_v : R.string.add_badge_v);
                mTvBadgeVAction1.setText(getString(mIsBadgeV ? R.string.cancel_badge_v : R.string.add_badge_v));
                break;
            case 905:
                ArkToast.show(target ? R.string.set_badge_v_no_privilege : R.string.remove_badge_v_unkown_error);
                break;
            case 907:
                ArkToast.show(target ? R.string.set_badge_v_count_limit : R.string.remove_badge_v_unkown_error);
                break;
            default:
                ArkToast.show(target ? R.string.set_badge_v_unkown_error : R.string.remove_badge_v_unkown_error);
                break;
        }
    }

    private void setBackground() {
        // mIvNobleBg may be missing from the non-noble layout, hence the null check.
        if (NobleIconHelper.isNobleLevel(mNobleLevel) && mIvNobleBg != null) {
            mIvNobleBg.setImageResource(NobleIconHelper.getNobleBackground(mNobleLevel));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the card unless the fragment is hidden.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets onPause or a late reply close the card after state is
        // saved without an IllegalStateException.
        super.dismissAllowingStateLoss();
        Report.eventWithLabel("Click/Makefriends/UserCard", "点击/交友/用户小卡片", "取消");
        // Clearing the flag lets show() work again on a reused instance and makes pending reply
        // handlers ignore their results.
        mShown = false;
    }


    private void onSubscribeAction() {
        // The choice uses mIsSubscribed as last reported; the flag and count change only when
        // onAddSubscribe or onDelubscribe confirms.
        if (mIsSubscribed) {
            ArkUtils.send(new SubscribeEvents.Unsubscribe(mTargetUid));
        } else {
            ArkUtils.send(new SubscribeEvents.Subscribe(mTargetUid));
        }
        Report.eventWithLabel("Click/Makefriends/UserCard/SubBut", "点击/交友/用户小卡片", mIsSubscribed ? "取消订阅" : "订阅");
    }

    private void onPrivateMessage() {
        IIMNavigation service = ServiceManager.getInstance().getService(IIMNavigation.class);
        // Without the IM navigation service the tap does nothing and nothing is reported.
        if (service != null) {
            service.imMessageList(getFragmentManager(), mTargetUid, mName, mAvatar);
            Report.event("Click/Makefriends/UserCard/Chat", "私信");
        }
    }

    @IASlot(executorID = 1)
    public void onAddSubscribe(SubscribeCallbacks.AddSubscribeResult event) {
        if (!isAdded() || !mShown) {
            return;
        }
        if (event.rsp != null) {
            // Bit 0x01 of the new relation set means the follow took effect; the count then goes
            // up by one, for example 99 to 100, before redrawing.
            if ((event.rsp.iNewRelation & 0x01) != 0) {
                mIsSubscribed = true;
                mSubscribedCount++;
                updateView();
                ArkToast.show(R.string.subscribe_success);
            } else {
                ArkToast.show(event.rsp.sMessage);
            }
        } else {
            ArkToast.show(R.string.subscribe_fail);
        }
    }


    @IASlot(executorID = 1)
    public void onDelubscribe(SubscribeCallbacks.DelSubscribeResult event) {
        if (!isAdded() || !mShown) {
            return;
        }
        if (event.rsp != null) {
            // Here a cleared bit 0x01 means the unfollow took effect; otherwise the server message
            // is shown.
            if ((event.rsp.iNewRelation & 0x01) == 0) {
                //取消关注
                mIsSubscribed = false;
                // The count never goes below zero, so an unfollow reply at 0 leaves it at 0.
                if (mSubscribedCount > 0)
                    mSubscribedCount--;
                updateView();
                ArkToast.show(R.string.unsubscribe_success);

            } else {
                ArkToast.show(event.rsp.sMessage);
            }
        } else {
            ArkToast.show(R.string.unsubscribe_fail);
        }
    }

    private void updateActions() {
        // No actions are offered on the current user's own card.
        if (mTargetUid == LoginApi.getUid()) {
            mTvAction1.setVisibility(View.GONE);
            mTvAction2.setVisibility(View.GONE);
            mTvAction3.setVisibility(View.GONE);
        } else {
            mTvAction1.setVisibility(View.VISIBLE);
            mTvAction2.setVisibility(View.VISIBLE);
            mTvAction3.setVisibility(View.VISIBLE);
            // For an auditor target the first button removes the role and the second handles the
            // badge; the third is the hand-over button, with its label set by the transfer state,
            // or hidden.
            if (mIsAuditor) {
                mAuditorAction.bind(mTvAction1);
                mBadgeVAction.bind(mTvAction2);
                if (mShowTakeover) {
                    mTakeoverAction.bind(mTvAction3);
                    if(IxroVoProperties.getInstance().isTransferring.get()){
                        mTakeoverAction.setTextRes(R.string.take_over_cancel);
                    }else{
                        mTakeoverAction.setTextRes(R.string.take_over);
                    }
                } else {
                    mTvAction3.setVisibility(View.GONE);
                }
            } else {
                // For other targets the third button is the more-actions popup when hand-over
                // applies, and the badge action otherwise; from the popup the badge and hand-over
                // stay reachable.
                mForbiddenChatAction.bind(mTvAction1);
                mAuditorAction.bind(mTvAction2);
                if (mShowTakeover) {
                    mMoreAction.bind(mTvAction3);
                } else {
                    mBadgeVAction.bind(mTvAction3);
                }
            }
        }
    }

    /**
     * Matches by identity against the five item fields, so only items created in initView dispatch
     * anything.
     */
    private void onClickAction(ActionItem action) {
        if (action != null) {
            if (action == mForbiddenChatAction) {
                onForbiddenChatAction();
            } else if (action == mAuditorAction) {
                onAuditorAction();
            } else if (action == mBadgeVAction) {
                onBadgeVAction();
            } else if (action == mMoreAction) {
                onMoreAction();
            } else if (action == mTakeoverAction) {
                onTakeOver();
            }
        }
    }

    private void onForbiddenChatAction() {
        Report.eventWithLabel("Click/Makefriends/UserCard/Gag", "点击/交友/用户小卡片", "禁言");
        Report.event("Click/Live3/Usercard/Gag", "点击/直播间/用户卡片/禁言");
        // Only the name and target uid are real data here; every other argument is a fixed
        // default, and the item goes to the message board's mute call.
        MessageBoardData.MessageItem item = new MessageBoardData.MessageItem(mName, "", 0, "", false, 0, false, mTargetUid, -1, 0, -1, 0, "", 0, null, null);
        ArkUtils.call(new MessageBoardCalls.ForbiddenChat(item));
    }
}
