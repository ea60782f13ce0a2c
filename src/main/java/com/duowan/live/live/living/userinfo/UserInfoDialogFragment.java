/*
 * Shows a full-screen card about one target user in a live room and lets the logged-in presenter
 * act on that user. show() records the target and marks the card shown, onViewCreated builds the
 * layout, and onStart fires the pet, user-type, profile, follow-status and badge queries. Their
 * answers come back through Rx observers and event-bus slots. These store results in fields and
 * redraw through updateView and updateActions, and each one is dropped when mShown is false or its
 * uid is not mTargetUid. Taps route through onClick, and ActionItem binds the three action slots
 * to the manage, auditor, badge or take-over behaviour.
 */
package com.duowan.live.live.living.userinfo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.AlterAuditorReq;
import com.duowan.HUYA.AlterAuditorRsp;
import com.duowan.HUYA.AuditorRole;
import com.duowan.HUYA.AuditorRoleChangeNotice;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.BadgeReq;
import com.duowan.HUYA.GetUserCardRsp;
import com.duowan.HUYA.GetUserPetMountsListReq;
import com.duowan.HUYA.GetUserPetMountsListRsp;
import com.duowan.HUYA.GetUserTypeReq;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.NobleLevelAttr;
import com.duowan.HUYA.SetBadgeVReq;
import com.duowan.HUYA.SetBadgeVRsp;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.UserPetMountsInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkProperties;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.live.common.utils.UserLevelUtils;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.anchorinfo.AvatarDialogFragment;
import com.duowan.live.live.living.anchorinfo.UserNobelPetCardDialogFragment;
import com.duowan.live.live.living.component.ontv.OnTvIconState;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.component.user.module.IUserWupApi;
import com.dallevex.live.anchor.wup.IPresenterWup;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.ixrovo.event.IxroVoInterface;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.dallevex.live.userinfo.api.AuditReport;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.noble.AppResourceHelper;
import com.dallevex.wup.IResourceWup;
import com.hy.component.im.api.IIMNavigation;
import com.rxjava.rxlife.RxLife;

import events.AddSubscribeEvent;
import events.AddSubscribeResult;
import events.DelSubscribeEvent;
import events.DelSubscribeResult;
import events.SubscribeStatusEvent;
import events.SubscribeStatusResult;

import notice.bean.AuditorRoleHolder;

import java.util.ArrayList;
import java.util.Calendar;

import bitmap.BitmapLoader;

import util.SafeLists;
import util.SafeMaps;

import app.props.ActionCallback;

import image.ImageLoader;

import app.report4.ReportUtils2;

import ixrovo.IxroVoWupHelper;
import ixrovo.SingletonState;

import ixrovo.permission.TransferPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;

import schedulers.RxSchedulers;

import login.AuditorStatusChecker;

import app.link.LinkSwitch;

import app.presenter2.WebUrls;

import app.follow.FollowMessages;

import rxutil.EmptyObserver;

import app.core.LiveConfigManager;

import channel.ChannelTypeHelper;

import rx.schedulers.SchedulerTransformers;

/**
 * Implements View.OnClickListener so that one onClick method handles every child view that
 * initView registers, plus the avatar.
 */
public class UserInfoDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {
    /**
     * Serves both as the fragment tag passed to super.show and as the log tag; getInstance looks
     * the card up by this tag, so the two uses must stay equal.
     */
    public static String TAG = "UserInfoDialogFragment";
    /**
     * meeting status, 0 is normal
     */
    public static final String MEETING_STAT_MODE = "meeting_stat_mode";
    /**
     * Set true in show() before the fragment is added and cleared in dismiss(). Every asynchronous
     * handler checks it together with isAdded(), so answers that arrive after the card closed are
     * ignored. show() adds the fragment only while it is false.
     */
    private boolean mShown = false;

    /**
     * render参数
     */
    private long mTargetUid = 0;
    /**
     * Starts as the avatar url from the show() callback and is replaced by the profile answer. It
     * is passed on to the avatar viewer, the private message list and both manage dialogs.
     */
    private String mAvatar;
    /**
     * Display name used in alert texts, success tips and the dialogs opened from this card; the
     * profile answer replaces the value given to show().
     */
    private String mName;
    /**
     * Noble level, first from the caller and then from the profile answer. initView uses it to
     * choose the noble or plain layout and the white or dark action icons, and a value above zero
     * also loads a background asset.
     */
    private int mNobleLevel = 0;
    /**
     * Text from the show() callback; the only place it is passed on is the manage dialog, as the
     * ManageUserInfo text.
     */
    private String mMessage;
    /**
     * The target's pets in the order built by getUserPetLists; enterNobelPetCard hands a copy of
     * it to the pet card dialog.
     */
    private ArrayList<UserPetMountsInfo> mPetList;
    /**
     * Entry that last reached the running maximum weight in getUserPetLists. Each pet query clears
     * it first, and getUserCard reuses it to show the pet row again after the profile has been
     * applied.
     */
    private UserPetMountsInfo mUserPetInfo;

    /**
     * 公共Views
     */
    private View mRootView;
    private NobleAvatarView mAvatarView;
    private TextView mUsername;
    /**
     * The three action slots. updateActions binds ActionItem objects to them, and the bound item
     * becomes the view tag that onClick reads back.
     */
    private TextView mTvAction1;
    private TextView mTvAction2;
    private TextView mTvAction3;
    /**
     * Pet row. initView hides it and only onGetUserPetInfo makes it visible, so enterNobelPetCard
     * treats its visibility as proof that pet data has arrived.
     */
    private TextView mTvPet;

    /**
     * 可查询到的数据
     */
    private boolean mIsAuditor = false;
    /**
     * Mute and ban state read from the getUserType answer; they are forwarded to the manage dialog
     * so that it opens showing the current state.
     */
    private boolean mIsMute = false;
    private boolean mIsBlackList = false;
    /**
     * Gender and level codes from the profile; UserLevelUtils turns them into icons in updateView.
     */
    private int mGender;
    private int mUserLevel;
    private String mHuyaId;
    private String mSign;
    /**
     * Age in years computed in onGetUserProfile. Zero means unknown, and updateView shows that
     * case as 18.
     */
    private int mAge;
    private String mLocation;
    /**
     * Follower count from the profile. onAddSubscribe raises it and onDelubscribe lowers it but
     * never below zero, so the shown number changes without a new profile query.
     */
    private int mSubscribedCount;

    /**
     * Whether the current user follows the target. It is set by the status answer and by the
     * follow and unfollow results, and onSubscribeAction chooses between follow and unfollow from
     * it.
     */
    private boolean mIsSubscribed = false;
    /**
     * Whether the target follows the current user. Its only use is with mIsSubscribed, to choose
     * the mutual-follow text in updateView.
     */
    private boolean mIsSubscribedTo = false;
    /**
     * Whether the target already holds badge V from this presenter. It decides between the
     * remove-confirmation path and the grant dialog in onBadgeVAction.
     */
    private boolean mIsBadgeV = false;
    /**
     * True only when the badge answer names the logged-in uid as the badge and reports a level
     * above zero; without it onBadgeVAction refuses to proceed.
     */
    private boolean mIsFans = false;
    /**
     * Decides whether the third action slot holds the more-action item (take-over) or the badge
     * item. show() computes it and updateActions reads it.
     */
    private boolean mShowTakeover = false;

    /**
     * ShowTakeover or ShowBadgeVAction
     */
    private FrameLayout mFlMoreActionPopup;
    /**
     * Badge text in the more-action popup. It starts unselected, and onQueryBadgeInfo selects it
     * once badge data has loaded; onBadgeVAction reads that selected state as a readiness flag.
     */
    private TextView mTvBadgeVAction1;
    /**
     * Take-over text in the popup; onMoreAction switches it between start and cancel wording
     * according to whether a transfer session is running.
     */
    private TextView mTvTakeOverAction;

    /**
     * views
     */
    private ImageView mIvGender;
    private ImageView mIvUserLevel;
    private TextView mTvAge;
    private TextView mTvLocation;
    private TextView mTvSign;
    /**
     * Separator that updateView shows or hides together with the location text.
     */
    private View mView;

    /**
     * Subscribe views
     */
    private TextView mTvSubscribeCount;
    private TextView mTvSubscribeAction;
    /**
     * Private message button; a tap opens the message list for the target through the IM
     * navigation service.
     */
    private TextView mTvPrivateMessage;
    private View mVPrivateMessageDivider;


    /**
     * Asks for confirmation, then sends a transfer request for the current room with the target's
     * uid and name and a final argument of 2, and closes the card. The negative button only closes
     * the alert, and the card stays open.
     */
    private void cancelTransferRoom() {
        new LiveAlert.Builder(getActivity()).setTitle(R.string.hyzs_tips).setMessage(getString(R.string.hyzs_confirm_cancel_transfer_room, mName))
                .setPositiveButton(R.string.hyzs_confirm).setNegativeButton(R.string.hyzs_cancel).setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            IxroVoWupHelper.transferLiveMeetingRoom(new IxroVoInterface.TransferRoomParams(UserApi.getUserId(),
                                    LiveConfigManager.getInstance().getRoomId(), mTargetUid, mName, 2));
                            dismiss();

                        }
                    }
                }).show();
    }

    /**
     * Same alert and request as cancelTransferRoom, but the final argument is 1. onTakeOver
     * reaches it only when no transfer session is running.
     */
    private void confirmTransferRoom() {
        new LiveAlert.Builder(getActivity()).setTitle(R.string.hyzs_tips).setMessage(getString(R.string.hyzs_confirm_transfer_room, mName))
                .setPositiveButton(R.string.hyzs_confirm).setNegativeButton(R.string.hyzs_cancel).setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            IxroVoWupHelper.transferLiveMeetingRoom(new IxroVoInterface.TransferRoomParams(UserApi.getUserId(),
                                    LiveConfigManager.getInstance().getRoomId(), mTargetUid, mName, 1));
                            dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Sends the add or remove auditor request for item.uid on behalf of the logged-in presenter.
     * The action is 1 to add and 2 to remove, as chosen in onAuditorAction. Success and error both
     * go to onAlertAuditorRsp with the same item and action, and that method then checks whether
     * the card is still open.
     */
    private void doAlertAudio(final UserInfo item, final int action) {
        final UserId userId = UserApi.getUserId();
        final long lPresenterUid = LoginApi.getUid();

        AlterAuditorReq alterAuditorReq = new AlterAuditorReq();
        alterAuditorReq.tId = userId;
        alterAuditorReq.lAuditorUid = item.uid;
        alterAuditorReq.lPresenterUid = lPresenterUid;
        alterAuditorReq.iAction = action;
        // RxLife.as(this) ties the subscription to this fragment's lifecycle, so the observer is
        // released together with the fragment.
        NS.get(IPresenterWup.class).alterAuditor(alterAuditorReq).compose(SchedulerTransformers.ioObserveTransformer())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<AlterAuditorRsp>() {
                    @Override
                    public void onNext(AlterAuditorRsp rsp) {
                        onAlertAuditorRsp(rsp, BaseCallback.Status.SUCCESS, item, action);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error passes a null response with ERROR status; this is the only
                        // combination in which onAlertAuditorRsp accepts a null response.
                        super.onError(e);
                        onAlertAuditorRsp(null, BaseCallback.Status.ERROR, item, action);
                    }
                });
    }

    /**
     * Asks for the target's badge state against the current presenter's badge: lBadgeId is the
     * logged-in uid and lToUid is the target. Non-null answers go to onQueryBadgeInfo. Errors are
     * only logged, so the badge action stays unready until a later query succeeds, for example the
     * retry that onBadgeVAction triggers.
     */
    private void doQueryBadgeInfo(long lToUid) {
        BadgeReq req = new BadgeReq();
        req.tUserId = UserApi.getUserId();
        req.lBadgeId = LoginApi.getUid();
        req.lToUid = lToUid;
        NS.get(IUserWupApi.class).queryBadgeInfo(req)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<BadgeInfo>() {
                    @Override
                    public void onNext(BadgeInfo response) {
                        if (response == null) {
                            L.error(TAG, "queryBadgeInfo response is null");
                            return;
                        }
                        L.debug(TAG, "queryBadgeInfo, resp=" + response.toString());
                        onQueryBadgeInfo(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.error(TAG, "--------queryBadgeInfo error");
                    }
                });
    }

    private void enterNobelPetCard() {

        // The row becomes visible only in onGetUserPetInfo. That runs after getUserPetLists has
        // assigned mPetList, either directly or through mUserPetInfo, so a visible row means the
        // list exists.
        if (mTvPet.getVisibility() != View.VISIBLE) {
            return;
        }

        UserNobelPetCardDialogFragment fragment = UserNobelPetCardDialogFragment.getInstance(getActivity().getSupportFragmentManager());
        fragment.setPetList(new ArrayList<>(mPetList));
        fragment.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Returns the card already registered in fm under TAG, or a new instance if none is
     * registered. Reusing the instance lets show() avoid adding a second copy while one is
     * attached.
     */
    public static UserInfoDialogFragment getInstance(FragmentManager fm) {
        UserInfoDialogFragment fragment = (UserInfoDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new UserInfoDialogFragment();
        }
        return fragment;
    }

    /**
     * Fetches the target's profile card through IUserService. If the service is not registered,
     * nothing is requested and the profile fields keep their defaults and the caller's values.
     */
    private void getUserCard(final long uid) {
        IUserService service = ServiceManager.getInstance().getService(IUserService.class);
        if (service != null) {
            service.getUserCard(UserApi.getUserId(), LoginApi.getUid(), uid)
                    .compose(SchedulerTransformers.ioObserveTransformer())
                    .as(RxLife.as(this))
                    .subscribe(new EmptyObserver<GetUserCardRsp>() {
                        @Override
                        public void onNext(GetUserCardRsp rsp) {
                            if (rsp == null) {
                                L.info(TAG, "getUserProfile rsp == null");
                                return;
                            }
                            // onGetUserProfile makes its own target check and redraw; the check
                            // below only controls the extra pet step.
                            onGetUserProfile(uid, rsp);
                            if (uid != mTargetUid) {
                                return;
                            }
                            // If the pet query answered first, its chosen pet is shown again once
                            // the profile has been applied; a profile answer for an older target
                            // skips this.
                            if (mUserPetInfo != null) {
                                onGetUserPetInfo(uid, mUserPetInfo);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error passes null, so onGetUserProfile shows the retry toast
                            // instead of profile data.
                            onGetUserProfile(uid, null);
                        }
                    });
        }
    }

    /**
     * Loads the target's pets, orders them by weight and shows the chosen one in the pet row.
     * Answers for a uid that is no longer mTargetUid are dropped before mPetList is touched.
     */
    private void getUserPetLists(final long uid) {
        // Cleared first so that getUserCard cannot show a pet from an earlier target while this
        // query is pending.
        mUserPetInfo = null;
        GetUserPetMountsListReq req = new GetUserPetMountsListReq();
        req.lUid = uid;
        NS.get(IResourceWup.class).getUserPetMountsList(req).observeOn(AndroidSchedulers.mainThread()).subscribeOn(RxSchedulers.ioScheduler()).subscribe(new EmptyObserver<GetUserPetMountsListRsp>() {
            @Override
            public void onNext(GetUserPetMountsListRsp rsp) {
                // A missing list leaves mPetList and mUserPetInfo unchanged, so the pet row stays
                // hidden.
                if (rsp == null || rsp.vPetMountsInfo == null) {
                    L.info(TAG, "getUserProfile rsp == null");
                    return;
                }
                if (uid != mTargetUid) {
                    return;
                }
                mPetList = new ArrayList<>();
                int maxWeight = 0;
                // Any entry whose weight reaches the running maximum goes to the front, and the
                // others are appended. For example, weights 3, 5, 4 give [3], then [5, 3], then
                // [5, 3, 4]; the order is not a full sort.
                for (UserPetMountsInfo userPetMountsInfo : rsp.vPetMountsInfo) {
                    if (userPetMountsInfo.iWeight >= maxWeight) {
                        // 权重大的放在前面
                        SafeLists.addAt(mPetList, 0, userPetMountsInfo);
                        mUserPetInfo = userPetMountsInfo;
                        // Called for each new maximum, so the row ends up showing the last entry
                        // whose weight reached the running maximum; with equal weights, the later
                        // entry wins.
                        onGetUserPetInfo(uid, userPetMountsInfo);
                        maxWeight = userPetMountsInfo.iWeight;
                    } else {
                        SafeLists.add(mPetList, userPetMountsInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                L.info(TAG, "getUserPetMountsList: %s", e.getMessage());
            }
        });
    }

    /**
     * Asks for the target's role in the presenter's room. targetUid is the user, and presenterUid
     * fills both room fields, which initData sets to the logged-in uid.
     */
    private void getUserType(long targetUid, final long presenterUid) {
        GetUserTypeReq req = new GetUserTypeReq();
        req.tId = UserApi.getUserId();
        req.lUid = targetUid;
        req.lPresenterUid = LoginApi.getUid();
        req.lTid = presenterUid;
        req.lSubcid = presenterUid;

        NS.get(IUserWupApi.class).getUserType(req)
                .subscribeOn(RxSchedulers.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<GetUserTypeRsp>() {
                    @Override
                    public void onNext(GetUserTypeRsp rsp) {
                        L.info(TAG, "getUserType success");
                        if (rsp != null) {
                            L.info(TAG, "getUserType->onResponse... %s", rsp);
                            if (!isAdded() || !mShown) {
                                //UserInfo Dialog has dismissed
                                return;
                            }
                            // An answer must echo both the current target and the logged-in
                            // presenter; otherwise it belongs to an older request and must not
                            // change this card's state.
                            if (rsp.lUid != mTargetUid || rsp.lPresenterUid != LoginApi.getUid()) {
                                L.error(TAG, "getUserType.getUserTypeRsp.uid != mTargetUid "
                                        + "|| getUserType.getUserTypeRsp.lPresenterUid != LoginApi.getUid()");
                                return;
                            }
                            // Type 2 marks the target as an auditor. That selects the remove text
                            // and the confirm-then-remove path in onAuditorAction; any other type
                            // leads to the manage dialog.
                            mIsAuditor = rsp.iType == 2;
                            // Kept in a field so that initView, if it runs again, restores the
                            // enabled state instead of the disabled default.
                            isAuditorActionEnable = true;

                            // Both flags come from AuditorStatusChecker applied to the same answer
                            // and are passed to the manage dialog in onForbiddenChatAction.
                            mIsMute = AuditorStatusChecker.hasMuteControl(rsp);
                            mIsBlackList = AuditorStatusChecker.hasBanControl(rsp);
                            mAuditorAction.setEnabled(true);
                            mAuditorAction.setTextRes(mIsAuditor ? R.string.hyzs_remove_auditor
                                    : R.string.hyzs_add_auditor);
                            // Binds the updated auditor item to its slot again, so the new text is
                            // shown.
                            updateActions();
                        } else {
                            L.info(TAG, "getUserType->onResponse... null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(TAG, "getUserType fail");
                    }
                });
    }

    /**
     * Starts every query for the current mTargetUid. onStart calls it, so each start of the card
     * refreshes all data. The requests run independently and may answer in any order, and each
     * handler checks the target and redraws only what it owns.
     */
    private void initData() {
        getUserPetLists(mTargetUid);
        getUserType(mTargetUid, LoginApi.getUid());
        getUserCard(mTargetUid);

        // 订阅信息
        UserId userId = UserApi.getUserId();

        //向主播订阅状态
        SubscribeStatusEvent anchorStatusEvent = new SubscribeStatusEvent(userId, String.valueOf(mTargetUid));
        // Answers to both status events come back to onSubscribeAnchorStatusSuccess, which tells
        // them apart by whether result.uid contains the target uid or the current user's uid.
        ArkUtils.send(anchorStatusEvent);

        //向用户订阅状态
        SubscribeStatusEvent requesterStatusEvent = new SubscribeStatusEvent(userId, String.valueOf(mTargetUid), String.valueOf(UserApi.getUserId().lUid));
        // This event also carries the current user's uid as a third value. Its answer feeds
        // mIsSubscribedTo, the direction used for the mutual-follow text.
        ArkUtils.send(requesterStatusEvent);

        // 获取徽章信息
        doQueryBadgeInfo(mTargetUid);
    }

    /**
     * Replaces the container's children with the noble or plain card layout, looks up every view,
     * and creates the action items. The noble choice uses mNobleLevel as known at this moment, and
     * a later profile answer updates the field without inflating the layout again.
     */
    private void initView() {
        // getView() is the outer layout inflated in onCreateView, so this method must run after
        // onViewCreated has received that view.
        ViewGroup container = (ViewGroup) getView();
        if (container != null) {
            container.removeAllViews();
            container.addView(LayoutInflater.from(getActivity())
                    .inflate(NobleResUtils.isNobleLevel(mNobleLevel) ?
                            R.layout.hyzs_fragment_living_dialog_userinfo_noble :
                            R.layout.hyzs_fragment_living_dialog_userinfo, null));
        }

        mRootView = findViewById(R.id.root_view);
        // root_view consumes taps so they do not reach the outer dismiss listener set in
        // onViewCreated; a tap here only closes the more-action popup.
        mRootView.setOnClickListener(this);

        // The asset name embeds the level, so level 3 loads user/user_info_bg_noble_3.png; at
        // level zero the layout's own background is kept.
        if (mNobleLevel > 0) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(ArkValue.gContext.getResources(),
                    BitmapLoader.loadAsset(ArkValue.gContext, "user/user_info_bg_noble_" + mNobleLevel + ".png"));
            mRootView.setBackground(bitmapDrawable);
        }

        mAvatarView = findViewById(R.id.avatar);
        mUsername = findViewById(R.id.username);
        mUsername.setText(mName);
        mAvatarView.setNobleLevel(mNobleLevel);
        // An empty avatar url gets the local default picture; otherwise ImageLoader loads the url
        // with a circular placeholder.
        if (StringUtils2.isEmpty(mAvatar)) {
            mAvatarView.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
        } else {
            ImageLoader.display(mAvatarView.getAvatarImageView(), mAvatar, R.drawable.hyzs_default_photo_circle);
        }
        mAvatarView.setOnClickListener(this);

        mTvAction1 = findViewById(R.id.tv_action1);
        mTvAction1.setOnClickListener(this);
        mTvAction2 = findViewById(R.id.tv_action2);
        mTvAction2.setOnClickListener(this);
        mTvAction3 = findViewById(R.id.tv_action3);
        mTvAction3.setOnClickListener(this);

        mIvGender = findViewById(R.id.iv_gender);
        mIvUserLevel = findViewById(R.id.iv_user_level);
        mTvSign = findViewById(R.id.tv_sign);
        mTvAge = findViewById(R.id.tv_age);
        mTvLocation = findViewById(R.id.tv_location);
        mView = findViewById(R.id.view);
        mFlMoreActionPopup = findViewById(R.id.fl_more_action_popup);

        mTvBadgeVAction1 = findViewById(R.id.tv_badge_v_action1);
        mTvBadgeVAction1.setSelected(false);
        mTvBadgeVAction1.setOnClickListener(this);

        mTvTakeOverAction = findViewById(R.id.tv_take_over_action);
        mTvTakeOverAction.setOnClickListener(this);

        mTvSubscribeCount = findViewById(R.id.tv_subscribe_count);

        mTvSubscribeAction = findViewById(R.id.tv_subscribe_action);
        mTvSubscribeAction.setSelected(false);
        mTvSubscribeAction.setOnClickListener(this);

        mTvPrivateMessage = findViewById(R.id.tv_private_message);
        mTvPrivateMessage.setOnClickListener(this);

        mVPrivateMessageDivider = findViewById(R.id.v_private_message_divider);

        mTvPet = findViewById(R.id.tv_pet);
        mTvPet.setOnClickListener(this);
        // Starts hidden in each freshly built view; only a pet answer shows it.
        mTvPet.setVisibility(View.GONE);

        // set default values for actions
        mForbiddenChatAction = new ActionItem(null, R.string.hyzs_user_manage, NobleResUtils.isNobleLevel(mNobleLevel) ?
                R.drawable.hyzs_user_manage_white : R.drawable.hyzs_user_manage);
        // Each ActionItem starts without a view and has an icon matching the layout just inflated.
        // updateActions later binds them to slots.
        mAuditorAction = new ActionItem(null, R.string.hyzs_add_auditor, NobleResUtils.isNobleLevel(mNobleLevel) ?
                R.drawable.hyzs_ic_auditor_white : R.drawable.hyzs_ic_auditor);
        // Chooses the badge icon variant that matches the layout chosen above.
        int badgeResId = NobleResUtils.isNobleLevel(mNobleLevel) ? R.drawable.hyzs_ic_badge_v_white : R.drawable.hyzs_ic_badge_v;
        mBadgeVAction = new ActionItem(null, R.string.hyzs_add_badge_v,
                NobleResUtils.isNobleLevel(mNobleLevel) ? R.drawable.hyzs_ic_badge_v_white : R.drawable.hyzs_ic_badge_v);
        // 更多行为
        mMoreAction = new ActionItem(null, 0, NobleResUtils.isNobleLevel(mNobleLevel) ?
                R.drawable.hyzs_user_info_more_action_white : R.drawable.hyzs_user_info_more_action);
        // 专场交接手
        mTakeoverAction = new ActionItem(null, R.string.hyzs_take_over, NobleResUtils.isNobleLevel(mNobleLevel) ?
                R.drawable.hyzs_user_info_take_over_white : R.drawable.hyzs_user_info_take_over);

        // Sets the badge icon from badgeResId again; because mBadgeVAction was created above, the
        // else branch runs and only updates the icon.
        badgeResId = NobleResUtils.isNobleLevel(mNobleLevel) ? R.drawable.hyzs_ic_badge_v_white : R.drawable.hyzs_ic_badge_v;
        if (mBadgeVAction == null) {
            mBadgeVAction = new ActionItem(null, R.string.hyzs_add_badge_v, badgeResId);
        } else {
            mBadgeVAction.setIconRes(badgeResId);
        }

        // Restores the auditor state learned from getUserType. Before any answer, the item stays
        // disabled and shows the add text.
        mAuditorAction.setEnabled(isAuditorActionEnable);
        mAuditorAction.setTextRes(mIsAuditor ? R.string.hyzs_remove_auditor : R.string.hyzs_add_auditor);

        // Puts the new items into the three slots, or hides the slots when the card shows the
        // logged-in user.
        updateActions();
    }

    /**
     * True when Build.MANUFACTURER contains a fixed vendor string, compared case-sensitively.
     * onForbiddenChatAction uses it to choose a full-screen theme without dimming.
     */
    private static boolean issHuawei() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.contains("HUAWEI");
    }

    /**
     * Shows the outcome of an auditor change. It ignores answers that arrive after the card closed
     * or that concern a different target, and it closes the card after any SUCCESS status.
     */
    private void onAlertAuditorRsp(final AlterAuditorRsp alterAuditorRsp, final BaseCallback.Status
            status, final UserInfo item, final int action) {
        if (!isAdded() || !mShown) return;
        // A SUCCESS status must come with a response object; only ERROR may come with null.
        if (alterAuditorRsp == null && status != BaseCallback.Status.ERROR) return;

        if (item.uid != mTargetUid) {
            L.error(TAG, "alertAuditorRsp.item.uid != mTargetUid");
            return;
        }
        switch (status) {
            case SUCCESS:
                // The server message is used for failure toasts. When it is empty, a generic text
                // is chosen, depending on whether the network is reported available.
                String msg = alterAuditorRsp.sMsg;
                if (StringUtils2.isEmpty(msg)) {
                    if (ArkProperties.networkAvailable.get()) {
                        msg = getString(R.string.hyzs_exception_tip);
                    } else {
                        msg = getString(R.string.hyzs_network_error);
                    }
                }

                // Action 2 is removal, so the removal texts apply; any other action is treated as
                // adding.
                if (action == 2) {
                    if (alterAuditorRsp.iRetCode == 0) {
                        ToastHelper.postToast(getString(R.string.hyzs_supervise_remove_success), true);
                        updateActions();
                        String remove_auditor_success_tips = getActivity().getResources()
                                .getString(R.string.hyzs_remove_auditor_success_tips, mName);
                        // Posts a notice that carries the formatted tip with the target's name on
                        // the event bus, so other parts of the room can show the role change.
                        AuditorRoleChangeNotice notice = new AuditorRoleChangeNotice();
                        notice.sSystemTips = remove_auditor_success_tips;
                        AuditorRoleHolder holder = new AuditorRoleHolder(notice);
                        ArkUtils.send(holder);

                    } else {
                        ToastHelper.postToast(msg, true);
                    }
                } else {
                    if (alterAuditorRsp.iRetCode == 0) {
                        ToastHelper.postToast(getString(R.string.hyzs_supervise_add_success), true);
                        updateActions();
                        String add_auditor_success_tips = getActivity().getResources()
                                .getString(R.string.hyzs_add_auditor_success_tips, mName);
                        AuditorRoleChangeNotice notice = new AuditorRoleChangeNotice();
                        notice.sSystemTips = add_auditor_success_tips;
                        AuditorRoleHolder holder = new AuditorRoleHolder(notice);
                        ArkUtils.send(holder);
                    } else {
                        ToastHelper.postToast(msg, true);
                    }
                }
                // The card closes after any SUCCESS status, whether or not the server accepted the
                // change. ERROR leaves it open so the user can try again.
                dismiss();
                break;
            case ERROR:
                // With ERROR the response is null, so only the network state decides the toast.
                if (ArkProperties.networkAvailable.get()) {
                    ToastHelper.postToast(getString(R.string.hyzs_exception_tip), true);
                } else {
                    ToastHelper.postToast(getString(R.string.hyzs_network_error), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses dismissAllowingStateLoss so it can run from onPause and from asynchronous callbacks
     * after the state may have been saved. Clearing mShown afterwards makes later answers return
     * early and lets the next show() add the card again.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        // Reports a close event on every dismiss, including those triggered by onPause and by the
        // action handlers.
        ReportUtils2.reportEventWithValues("Click/Makefriends/UserCard",
                "\u70b9\u51fb/\u4ea4\u53cb/\u7528\u6237\u5c0f\u5361\u7247",
                "\u53d6\u6d88");
        mShown = false;
    }

    /**
     * Event-bus result of the follow request that onSubscribeAction sends. The do/while(true) runs
     * once and only serves as a block to break out of. The lowest bit of iNewRelation means the
     * follow now exists: 3 & 1 = 1 counts as success, while 2 & 1 = 0 shows the server message
     * instead.
     */
    @IASlot(executorID = 1)
    public void onAddSubscribe(AddSubscribeResult result) {
        if (!isAdded() || !mShown) {
            return;
        }

        ModRelationRsp relationRspItem = result.rsp;
        if (relationRspItem != null) {
            do {
                if ((relationRspItem.iNewRelation & 1) != 0) {
                    mIsSubscribed = true;
                    // Raises the local count so the card reflects the new follow without fetching
                    // the profile again.
                    mSubscribedCount++;
                    updateView();
                    ArkToast.show(FollowMessages.getMessageResId(FollowMessages.TYPE_SUCCESS));
                    break;
                }

                ArkToast.show(relationRspItem.sMessage);
                break;
            } while (true);
        } else {
            // A missing response object shows the generic follow-failure text.
            ArkToast.show(FollowMessages.getMessageResId(FollowMessages.TYPE_FAIL));
        }
    }

    /**
     * Routes taps by view id. The three action slots are resolved through the ActionItem stored in
     * their tag, and the other ids call their handlers directly.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_action1 || id == R.id.tv_action2 || id == R.id.tv_action3) {
            // A slot with no bound item, for example before updateActions has run, ignores the
            // tap.
            if (v.getTag() instanceof ActionItem) {
                ActionItem item = (ActionItem) v.getTag();
                onClickAction(item);
            }
        } else if (id == R.id.tv_badge_v_action1) {
            onBadgeVAction();
        } else if (id == R.id.tv_subscribe_action) {
            onSubscribeAction();
        } else if (id == R.id.tv_private_message) {
            onPrivateMessage();
        } else if (id == R.id.avatar) {
            ReportUtils2.reportEventWithValue("Click/Live2/Usercard/Avatar",
                    "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u7528\u6237\u5361\u7247"
            );
            // Opens the full-size avatar view over this card and leaves the card open.
            FragmentManager fm = getSupportFragmentManager();
            if (fm == null) {
                return;
            }
            AvatarDialogFragment dialog = AvatarDialogFragment.getInstance(fm);
            dialog.show(fm, mAvatar, mTargetUid);
        } else if (id == R.id.tv_take_over_action) {
            onTakeOver();
        } else if (id == R.id.root_view) {
            // Tapping the card body closes the more-action popup; the card itself stays open.
            mFlMoreActionPopup.setVisibility(View.GONE);
        } else if (id == R.id.tv_pet) {
            enterNobelPetCard();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog);
    }

    /**
     * Inflates only the outer container; initView replaces its children with the real card layout
     * once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hyzs_fragment_dialog_userinfo_main, container, false);
    }

    /**
     * Event-bus result of the unfollow request. The lowest bit of iNewRelation being clear means
     * the follow is gone; otherwise the server message is shown.
     */
    @IASlot(executorID = 1)
    public void onDelubscribe(DelSubscribeResult result) {
        if (!isAdded() || !mShown) {
            return;
        }

        ModRelationRsp info = result.rsp;
        if (info != null) {
            do {
                if ((info.iNewRelation & 1) == 0) {
                    mIsSubscribed = false;
                    // The count never drops below zero, even when the local value was already
                    // zero.
                    if (mSubscribedCount > 0)
                        mSubscribedCount--;
                    updateView();
                    ArkToast.show(FollowMessages.getMessageResId(FollowMessages.TYPE_UNFOLLOW_SUCCESS));
                    break;
                }

                ArkToast.show(info.sMessage);
                break;
            } while (true);
        } else {
            ArkToast.show(FollowMessages.getMessageResId(FollowMessages.TYPE_UNFOLLOW_FAIL));
        }
    }

    /**
     * Closes the card when the live session ends; it checks isAdded() rather than mShown.
     */
    @IASlot(executorID = 1)
    public void onEndLiving(LiveRoomEvent.EndLiving endLiving) {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Shows one pet in the pet row with its icon and an arrow. Callers are asynchronous, so it
     * returns quietly when there is no activity or when initView has not yet found the row.
     */
    public void onGetUserPetInfo(final long uid, UserPetMountsInfo userPetMountsInfo) {
        if (getActivity() == null || mTvPet == null) {
            return;
        }

        L.info(TAG, "getUserPetMountsList->onGetUserPetInfo... %s", userPetMountsInfo);
        if (userPetMountsInfo == null) return;
        // The plain layout is enlarged to 300dp to make room for the pet row; the noble layout
        // keeps its own height.
        if (!NobleResUtils.isNobleLevel(mNobleLevel)) {
            ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
            layoutParams.height = DisplayUtil.dpToPx(300.0F);
            mRootView.setLayoutParams(layoutParams);
        }

        mTvPet.setVisibility(View.VISIBLE);
        mTvPet.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 2.0F));
        Drawable start = getActivity().getDrawable(R.drawable.hyzs_noble_pet_next);
        Drawable left = null;
        // The pet type is read from mUserPetInfo, which both callers set to the same entry they
        // pass in. Type 2 uses a level-based drawable, and every other type uses the noble pet
        // icon looked up by id.
        if (mUserPetInfo.iPetType == 2) {
            // The level comes from the "level" key in the detail map. A missing or empty value
            // gives "1", and parseInt falls back to 1 for text it cannot parse, so "3" gives 3.
            String defaultLevel = "1";
            String level = SafeMaps.get(mUserPetInfo.mPetDetail, "level", "");
            if (!TextUtils.isEmpty(level)) {
                defaultLevel = level;
            }
            left = AppResourceHelper.getBriroLioDrawable(String.valueOf(userPetMountsInfo.lPetId), DigitUtils.parseInt(defaultLevel, 1), "header");
        } else {
            left = AppResourceHelper.getNoblePetIcon2((int) userPetMountsInfo.lPetId);
        }

        mTvPet.setText(userPetMountsInfo.sPetName);
        // The pet name is shown even when either icon is missing; icons are applied only when both
        // exist.
        if (left == null || start == null) return;
        // setCompoundDrawables uses each drawable's own bounds, so both are first sized to their
        // minimum size. The left slot gets the pet icon and the right slot the arrow held in
        // start.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
        mTvPet.setCompoundDrawables(left, null, start, null);
    }

    /**
     * Copies the profile answer into fields and redraws. A stale target or a closed card is
     * ignored, and a missing answer or user base only shows a retry toast.
     */
    public void onGetUserProfile(final long uid, GetUserCardRsp rsp) {
        if (!isAdded() || !mShown) {
            return;
        }

        if (uid != mTargetUid) {
            return;
        }

        if (rsp == null || rsp.tUsrBase == null) {
            ArkToast.show(R.string.hyzs_network_error_retry);
            L.error(TAG, "get_user_profile_failed");
            return;
        }

        mGender = rsp.tUsrBase.iGender;
        mUserLevel = rsp.tUsrBase.iUserLevel;
        mSign = rsp.tUsrBase.sSign;
        mLocation = rsp.tUsrBase.sLocation;

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // iBirthday / 10000 keeps the digits above the last four, so 12345678 gives 1234 and the
        // age is the current year minus 1234. A value of zero or below gives 0, which updateView
        // shows as 18.
        mAge = rsp.tUsrBase.iBirthday > 0 ? year - rsp.tUsrBase.iBirthday / 10000 : 0;
        mAvatar = rsp.tUsrBase.sAvatarUrl;
        mHuyaId = rsp.tUsrBase.sHuyaId;
        mSubscribedCount = rsp.tUsrBase.iSubscribedCount;
        mName = rsp.tUsrBase.sNickName;
        // An attribute type of 66 overrides the reported level with 7.
        mNobleLevel = rsp.tNobleInfo.iNobleLevel;
        NobleLevelAttr levelAttr = rsp.tNobleInfo.tLevelAttr;
        if (levelAttr != null && levelAttr.iAttrType == 66) {
            mNobleLevel = 7;
        }
        // Redraws text and images; the layout chosen in initView is kept.
        updateView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The card closes whenever the host pauses while the card is not hidden, so it does not
        // stay open across a trip to the background.
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * Applies a badge answer. Besides doQueryBadgeInfo, the event bus can also deliver here, so
     * the answer is checked against the card's state and target before use.
     */
    @IASlot(executorID = 1)
    public void onQueryBadgeInfo(BadgeInfo info) {
        if (!isAdded() || !mShown) {
            return;
        }

        if (info == null) {
            return;
        }

        if (info.lUid != mTargetUid) {
            L.error(TAG, "info.lUid != mTargetUid");
            return;
        }

        // A V flag of 1 means badge V is already granted. A fan is someone whose badge is the
        // logged-in uid with a level above zero; with any other badge or level 0, mIsFans is
        // false.
        mIsBadgeV = info.iVFlag == 1;
        mIsFans = info.lBadgeId == LoginApi.getUid() && info.iBadgeLevel > 0;
        // Enabling the item and selecting the popup text are what onBadgeVAction checks to know
        // that badge data has arrived.
        mBadgeVAction.setEnabled(true);

        mBadgeVAction.setTextRes(mIsBadgeV ? R.string.hyzs_cancel_badge_v : R.string.hyzs_add_badge_v);

        // Null until initView has found the popup text; the action item's text is still updated.
        if (mTvBadgeVAction1 != null) {
            mTvBadgeVAction1.setSelected(true);
            mTvBadgeVAction1.setText(getString(mIsBadgeV ? R.string.hyzs_cancel_badge_v : R.string.hyzs_add_badge_v));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Runs the queries and a first draw on every start, using the fields filled by show().
        // DialogFragment.show commits its transaction asynchronously, so those fields are set
        // before this runs.
        super.onStart();
        initData();
        updateView();
        Dialog dialog = getDialog();
        Window window;
        // In landscape the card is centred and the window background made transparent; portrait
        // keeps the theme's placement.
        if (dialog != null && (window = dialog.getWindow()) != null &&
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时卡片居中显示
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Applies a follow-status answer. If result.uid contains the target uid, status 1 sets
     * mIsSubscribed; otherwise, if it contains the current user's uid, status 1 sets
     * mIsSubscribedTo. The target check comes first.
     */
    @IASlot(executorID = 1)
    public void onSubscribeAnchorStatusSuccess(SubscribeStatusResult result) {
        if (!isAdded() || !mShown) {
            return;
        }

        if (StringUtils2.contains(result.uid, String.valueOf(mTargetUid))) {
            mIsSubscribed = result.status == 1;
        } else if (StringUtils2.contains(result.uid, String.valueOf(UserApi.getUserId().lUid))) {
            mIsSubscribedTo = result.status == 1;
        }
        updateView();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps on the outer container close the card; initView then fills that container, and its
        // root_view consumes taps on the card itself.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initView();
    }

    /**
     * Needs a non-null callback that carries the target; otherwise nothing happens, not even the
     * reports. The fragment is added only while it is neither added nor marked shown. The target
     * fields below are assigned on every call, and the queries that use them start in onStart.
     */
    public void show(FragmentManager manager, ActionCallback callback) {
        if (callback == null) {
            return;
        }
        // mShown is set before super.show so that the first answers, which can arrive after
        // onStart, already pass their mShown checks.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
        ReportUtils2.reportEventWithValue("Click/Live2/Usercard", "点击/直播间/用户卡片");
        ReportUtils2.reportEventWithValues("Click/Makefriends/UserCard", "点击/交友/用户小卡片", "打开");
        ReportUtils2.reportEventWithValue("Click/Makefriends/Wheatposition/Data", "点击/交友/麦位/资料");
        AuditReport.reportSysPageShowPersonalInformation();
        L.info(TAG, "mTargetUid :" + callback.uid);
        mTargetUid = callback.uid;
        mName = callback.name;
        mAvatar = callback.avatar;
        mNobleLevel = callback.nobleLevel;
        mMessage = callback.text;

        // Take-over is computed only when transfer permission is granted, the channel tag is empty
        // and the channel is a friend channel; otherwise the field keeps its current value.
        if (TransferPermission.permitted.get() && StringUtils2.isEmpty(LiveConfigManager.getInstance().getChannelTag())) {
            if (ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().getSeqNo())) {
                // With no transfer session running, every target may be offered take-over. With
                // one running, only the target whose uid equals lastSessionId may be offered it,
                // which gives that target the cancel path.
                mShowTakeover = !SingletonState.getInstance().started.get() || SingletonState.getInstance().lastSessionId.get() == mTargetUid;
            }
        }

        // A non-zero meeting mode in the arguments forces take-over off, and without arguments the
        // value above stands. For example, a mode of 1 hides it even when the checks above allowed
        // it.
        if (getArguments() != null) {
            int mode = getArguments().getInt(MEETING_STAT_MODE, 0);
            boolean isMeetingMode = mode != 0;
            mShowTakeover = !isMeetingMode && mShowTakeover;
        }
    }

    /**
     * Pairs a text and icon resource with an optional TextView slot. bindView stores the item as
     * the view's tag, which is how onClick learns which action a slot holds. enabled is only a
     * flag read by the handlers and does not change how the view looks.
     */
    public class ActionItem {
        public TextView textView;
        public int textRes;
        public int iconRes;
        public boolean enabled;

        /**
         * Every construction in initView passes a null view, so the refreshView call here returns
         * at once.
         */
        public ActionItem(TextView textView, int textRes, int iconRes) {
            this.textView = textView;
            this.textRes = textRes;
            this.iconRes = iconRes;
            refreshView();
        }

        /**
         * The view's tag now points to this item, so whichever item was bound to a slot last
         * receives its taps.
         */
        public void bindView(TextView textView) {
            if (textView == null) {
                if (this.textView != null) {
                    this.textView.setTag(null);
                }
            }
            this.textView = textView;
            this.textView.setTag(this);
            refreshView();
        }

        /**
         * Only stores the flag; onAuditorAction and onBadgeVAction read it to decide whether to
         * act.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Does not redraw; the new icon appears at the next bindView or setTextRes.
         */
        public void setIconRes(int iconRes){
            this.iconRes = iconRes;
        }

        public void setTextRes(int textRes) {
            this.textRes = textRes;
            refreshView();
        }

        /**
         * Writes text and icon into the bound view, or returns when none is bound. A textRes of
         * zero or below clears the text, which is how mMoreAction shows only its icon. The icon
         * goes in the left slot at its intrinsic size.
         */
        public void refreshView() {
            if (textView == null) {
                return;
            }
            if (textRes <= 0) {
                textView.setText("");
            } else {
                textView.setText(textRes);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
    }

    //region ShowMore
    boolean isAuditorActionEnable = false;
    /**
     * MoreActions
     */
    private ActionItem mForbiddenChatAction;
    /**
     * The items are created in initView and matched by identity in onClickAction, so a rebuilt
     * view replaces them with new instances.
     */
    private ActionItem mAuditorAction;
    private ActionItem mBadgeVAction;
    private ActionItem mMoreAction;
    private ActionItem mTakeoverAction;

    /**
     * Created on the first manage tap and reused afterwards, so its theme is fixed at creation.
     */
    private UserManageDialog mDialog = null;

    /**
     * Disabled until getUserType answers. For an existing auditor it asks for confirmation and
     * sends a removal through doAlertAudio. Otherwise it opens the separate manage dialog with the
     * target's details and closes this card, so adding goes through that dialog.
     */
    private void onAuditorAction() {
        if (!mAuditorAction.enabled) {
            return;
        }
        if (mIsAuditor) {
            AuditReport.reportUsrClickRemoveManagerPersonalInformation();
            String roomMemberListTips = getActivity().getResources()
                    .getString(mIsAuditor ? R.string.hyzs_confirm_remove_auditor_tips : R.string
                            .hyzs_confirm_add_auditor_tips, mName);
            LiveAlert auditorAlert = new LiveAlert.Builder(getActivity())
                    .setTitle(R.string.hyzs_tips)
                    .setMessage(roomMemberListTips)
                    .setCancelable(false)
                    .setPositiveButton(R.string.hyzs_confirm)
                    .setNegativeButton(R.string.hyzs_cancel)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                UserInfo data = new UserInfo();
                                data.uid = mTargetUid;
                                // The action is computed at confirmation time from mIsAuditor: 2
                                // for removal, 1 for adding.
                                final int action = mIsAuditor ? 2 : 1;

                                ReportUtils2.reportEventWithValues("Click/Live5/Usercard/Manager",
                                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u7528\u6237\u5361\u7247/\u623f\u7ba1",
                                        mIsAuditor ?
                                                "\u64a4\u9500\u623f\u7ba1" :
                                                "\u6dfb\u52a0\u623f\u7ba1"
                                );
                                ReportUtils2.reportEventWithValues(
                                        "Click/Makefriends/UserCard/Addingtube",
                                        "\u70b9\u51fb/\u4ea4\u53cb/\u7528\u6237\u5c0f\u5361\u7247",
                                        mIsAuditor ? "\u64a4\u9500\u623f\u7ba1" : "\u6dfb\u52a0\u623f\u7ba1");


                                // The UserInfo carries only the uid; onAlertAuditorRsp compares it
                                // against mTargetUid before showing the result.
                                doAlertAudio(data, action);
                            }
                        }
                    }).create();
            auditorAlert.show();
        } else {
            AuditReport.reportUsrClickAddManagerPersonalInformation();
            // The manage dialog is opened first, and this card is closed afterwards.
            UserManageDialog.showManageDialog(getActivity(), mTargetUid, mName, mAvatar, mHuyaId);
            dismiss();
        }
    }

    /**
     * 用户管理
     */
    private void onForbiddenChatAction() {
        // The report is sent before the activity check, so it is counted even when no dialog can
        // open.
        AuditReport.reportUsrClickManagementPersonalInformation();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Chooses the no-dim theme on devices that match issHuawei and the normal full-screen
        // theme elsewhere.
        if (mDialog == null) {
            int dialogTheme = issHuawei() ? R.style.Widget_FullScreenNoDimDialog : R.style.HyzsWidget_FullScreenDialog;
            mDialog = new UserManageDialog(getActivity(), dialogTheme);
        }
        // Fills ManageUserInfo from the mute and ban state from getUserType and from the profile
        // fields; the role is fixed to the normal manager role and the muted-from type to 0.
        mDialog.showWithUserInfo(new ManageUserInfo()
                        .setMuted(mIsMute)
                        .setBlacklisted(mIsBlackList)
                        .setUid(mTargetUid)
                        .setNick(mName)
                        .setAvatarUrl(mAvatar)
                        .setRoomId(mHuyaId)
                        .setMutedFromType(0)
                        .setRole(AuditorRole.E_AUDITOR_ROLE_NORMAL_MANAGER.value())
                        .setText(mMessage)
                , new UserManageDialog.OnCallback() {

                    @Override
                    public void onDismiss() {
                        // When the manage dialog is dismissed, this card closes as well.
                        dismiss();
                    }
                });
    }

    /**
     * 授予/取消授予钻粉
     */
    private void onBadgeVAction() {
        // The item flag and the popup's selected state are both set only in onQueryBadgeInfo, so
        // when both are false the badge data has not arrived: the no-privilege text is shown and
        // the data is queried again.
        mFlMoreActionPopup.setVisibility(View.GONE);
        if (!mBadgeVAction.enabled && !mTvBadgeVAction1.isSelected()) {
            ArkToast.show(WebUrls.enableFollow.get() ?
                    R.string.hyzs_set_badge_v_no_privilege_new : R.string.hyzs_set_badge_v_no_privilege);
            doQueryBadgeInfo(mTargetUid);
            return;
        }

        // Only someone who holds the presenter's badge can receive badge V; anyone else gets the
        // no-privilege text.
        if (!mIsFans) {
            ArkToast.show(WebUrls.enableFollow.get() ?
                    R.string.hyzs_set_badge_v_no_privilege_new : R.string.hyzs_set_badge_v_no_privilege);
            return;
        }

        ReportUtils2.reportEventWithValues("Click/Makefriends/UserCard/DiamondFansOn",
                "\u70b9\u51fb/\u4ea4\u53cb/\u7528\u6237\u5c0f\u5361\u7247",
                mIsBadgeV ? "\u53d6\u6d88\u6388\u4e88\u94bb\u7c89" : "\u6388\u4e88\u94bb\u7c89");



        ReportUtils2.reportEventWithValues("Click/Live5/Usercard/DiamondFan",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u7528\u6237\u5361\u7247/\u94bb\u7c89",
                mIsBadgeV ?
                        "\u6388\u4e88" :
                        "\u64a4\u9500"
        );

        // Removal needs confirmation and sends flag 0 with 0 days. Granting opens SetBadegVDialog,
        // which supplies the flag and the number of days.
        if (mIsBadgeV) {
            String badgeVAlertTips = getResources().getString(R.string.hyzs_confirm_remove_badge_v_tips, mName);
            LiveAlert badgeVAlert = new LiveAlert.Builder(getActivity())
                    .setTitle(R.string.hyzs_tips)
                    .setMessage(badgeVAlertTips)
                    .setCancelable(false)
                    .setPositiveButton(R.string.hyzs_confirm)
                    .setNegativeButton(R.string.hyzs_cancel)
                    .setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ReportUtils2.reportEventWithValues("Click/Live5/Usercard/Manager",
                                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u7528\u6237\u5361\u7247/\u623f\u7ba1",
                                        getString(R.string.hyzs_cancel_badge_v)
                                );

                                int iEffectiveDay = 0;//取消授予时有效天数为0
                                setBadgeV(mTargetUid, LoginApi.getUid(), 0, iEffectiveDay);
                            }
                        }
                    }).create();
            badgeVAlert.show();
        } else {
            SetBadegVDialog setBadegVDialog = new SetBadegVDialog(getActivity(), mName, mTargetUid);
            setBadegVDialog.setCallback(new SetBadegVDialog.ICallback() {
                @Override
                public void onSetBadge(long fansUid, long badgeId, int vFlag, int vDay) {
                    setBadgeV(fansUid, badgeId, vFlag, vDay);
                }
            });
            setBadegVDialog.show();
        }
    }

    /**
     * Matches by identity against the current items, so a tag left over from an older initView run
     * matches none of them and is ignored.
     */
    private void onClickAction(ActionItem action) {
        if (action == null) {
            return;
        }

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

    private void onMoreAction() {
        // Sets the popup's take-over text from the session state, then toggles the popup between
        // visible and gone.
        if (SingletonState.getInstance().started.get()) {
            mTvTakeOverAction.setText(R.string.hyzs_take_over_cancel);
        } else {
            mTvTakeOverAction.setText(R.string.hyzs_take_over);
        }
        mFlMoreActionPopup.setVisibility(
                mFlMoreActionPopup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onPrivateMessage() {
        IIMNavigation imService = ServiceManager.getInstance().getService(IIMNavigation.class);
        if (imService != null) {
            // Opens the message list for the target on top of this card; the report is sent only
            // when the IM service exists.
            imService.imMessageList(getActivity(), getActivity().getSupportFragmentManager(), mTargetUid, mName, mAvatar);
            ReportUtils2.reportEventWithValue("Click/Makefriends/UserCard/Chat", "私信");
        }
    }

    private void onSubscribeAction() {
        L.info(TAG, "onSubscribeAction mIsSubscribed " + mIsSubscribed);
        UserId userId = UserApi.getUserId();

        // Sends unfollow or follow on the event bus according to mIsSubscribed. The result comes
        // back through onDelubscribe or onAddSubscribe, which change the flag and the count.
        if (mIsSubscribed) {
            DelSubscribeEvent event = new DelSubscribeEvent(userId, mTargetUid);
            ArkUtils.send(event);
        } else {
            AddSubscribeEvent event = new AddSubscribeEvent(userId, mTargetUid);
            ArkUtils.send(event);
        }

        ReportUtils2.reportEventWithValues("Click/Makefriends/UserCard/SubBut",
                "\u70b9\u51fb/\u4ea4\u53cb/\u7528\u6237\u5c0f\u5361\u7247",
                mIsSubscribed ? "\u53d6\u6d88\u8ba2\u9605" : "\u8ba2\u9605");
    }

    /**
     * 交接手
     */
    private void onTakeOver() {
        // A running transfer session always leads to the cancel path, whichever target is shown.
        if (SingletonState.getInstance().started.get()) {
            cancelTransferRoom();
            return;
        }
        mFlMoreActionPopup.setVisibility(View.GONE);
        String alertInfo = "";
        // The first matching state supplies a warning text. On-TV is checked first, then either of
        // two link switches, then the new PK or layer link. With on-TV and new PK both on, only
        // the on-TV text is shown.
        if (OnTvIconState.state.get()) {
            alertInfo = ArkValue.gContext.getString(R.string.hyzs_confirm_transfer_room_ontv);
        } else if (LinkSwitch.getInstance().extraSwitch2.get() || LinkSwitch.getInstance().extraSwitch4.get()) {
            alertInfo = ArkValue.gContext.getString(R.string.hyzs_confirm_transfer_room_pk);
        } else if (LinkSwitch.getInstance().newPk.get() || LinkSwitch.getInstance().layerLink.get()) {
            alertInfo = ArkValue.gContext.getString(R.string.hyzs_confirm_transfer_room_multi_pk);
        }

        // When a warning applies, that alert comes first and confirmTransferRoom then asks again;
        // without a warning, only the second alert is shown.
        if (!StringUtils2.isEmpty(alertInfo)) {
            new LiveAlert.Builder(getActivity()).setTitle(R.string.hyzs_tips).setMessage(alertInfo)
                    .setPositiveButton(R.string.hyzs_confirm).setNegativeButton(R.string.hyzs_cancel).setButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                confirmTransferRoom();
                            }
                        }
                    }).show();
        } else {
            confirmTransferRoom();
        }
    }

    /**
     * Sends a badge-V change for fansUid. The iVFlag in the response chooses between grant and
     * removal texts, and only iRet 0 changes mIsBadgeV and both badge labels.
     */
    private void setBadgeV(long fansUid, long badgeId, int vFlag, int vDay) {
        SetBadgeVReq req = new SetBadgeVReq();
        req.tUserId = UserApi.getUserId();
        req.lFansUid = fansUid;
        req.lBadgeId = badgeId;
        req.iVFlag = vFlag;
        req.iEffectiveDay = vDay;
        NS.get(IPresenterWup.class).setBadgeV(req).subscribeOn(RxSchedulers.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<SetBadgeVRsp>() {
                    @Override
                    public void onNext(SetBadgeVRsp resp) {
                        if (resp != null) {
                            L.info(TAG, "setBadgeV:" + resp);

                            // Stale answers, either after the card closed or for another fan uid,
                            // change nothing.
                            if (!isAdded() || !mShown) {
                                //UserInfo Dialog has dismissed
                                return;
                            }

                            if (resp.lFansUid != mTargetUid) {
                                L.error(TAG, "setBadgeV.resp.getLFansUid() != mTargetUid");
                                return;
                            }

                            // Reads the flag from the response, not from the request, so the texts
                            // follow what the server reports.
                            boolean isSetBadgeVSuccess = resp.iVFlag == 1;
                            switch (resp.iRet) {
                                case 0:
                                    ArkToast.show(isSetBadgeVSuccess ? R.string.hyzs_set_badge_v_success
                                            : R.string.hyzs_remove_badge_v_success);
                                    mIsBadgeV = isSetBadgeVSuccess;
                                    mBadgeVAction.setTextRes(mIsBadgeV ? R.string.hyzs_cancel_badge_v : R
                                            .string.hyzs_add_badge_v);
                                    mTvBadgeVAction1.setText(getString(mIsBadgeV
                                            ? R.string.hyzs_cancel_badge_v : R.string.hyzs_add_badge_v));
                                    break;

                                // Code 905 shows the no-privilege text for a grant and the generic
                                // removal error for a removal.
                                case 905:
                                    if (isSetBadgeVSuccess) {
                                        int stringId;
                                        if (WebUrls.enableFollow.get()) {
                                            stringId = R.string.hyzs_set_badge_v_no_privilege_new;
                                        } else {
                                            stringId =
                                                    R.string.hyzs_set_badge_v_no_privilege;
                                        }
                                        ArkToast.show(stringId);
                                    } else {
                                        ArkToast.show(R.string.hyzs_remove_badge_v_unkown_error);
                                    }
                                    break;

                                // Code 907 shows the count-limit text for a grant; a removal again
                                // gets the generic error.
                                case 907:
                                    ArkToast.show(isSetBadgeVSuccess ? R.string.hyzs_set_badge_v_count_limit
                                            : R.string.hyzs_remove_badge_v_unkown_error);
                                    break;
                                // Any other code shows a generic error for the direction reported
                                // in the response.
                                default:
                                    ArkToast.show(isSetBadgeVSuccess ? R.string.hyzs_set_badge_v_unkown_error
                                            : R.string.hyzs_remove_badge_v_unkown_error);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.info(TAG, "setBadgeV fail");
                    }
                });
    }

    private void updateActions() {
        // The logged-in user's own card hides all three slots. Otherwise slot 1 is manage, slot 2
        // is the auditor action, and slot 3 is either more or badge, depending on mShowTakeover.
        if (mTargetUid == LoginApi.getUid()) {
            mTvAction1.setVisibility(View.GONE);
            mTvAction2.setVisibility(View.GONE);
            mTvAction3.setVisibility(View.GONE);
            return;
        }
        mTvAction1.setVisibility(View.VISIBLE);
        mTvAction2.setVisibility(View.VISIBLE);
        mTvAction3.setVisibility(View.VISIBLE);

        // Binding again also redraws each item's current text and icon in its slot.
        mForbiddenChatAction.bindView(mTvAction1);// 管理
        mAuditorAction.bindView(mTvAction2); // 加/删房管
        if (mShowTakeover) {
            mMoreAction.bindView(mTvAction3); // 更多
        } else {
            mBadgeVAction.bindView(mTvAction3); // 加/删钻粉
        }
    }

    private void updateView() {
        // Returns before initView has found the views, so answers that arrive earlier only update
        // fields, and onStart draws them later.
        if (getResources() == null) {
            return;
        }

        if (mAvatarView == null) {
            return;
        }

        // Name and avatar are redrawn because the profile answer may replace the values given to
        // show().
        mUsername.setText(mName);

        if (StringUtils2.isEmpty(mAvatar)) {
            mAvatarView.getAvatarImageView()
                    .setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
        } else {
            ImageLoader.display(mAvatarView.getAvatarImageView(), mAvatar,
                    R.drawable.hyzs_default_photo_circle);

        }
        UserLevelUtils.setGender(mIvGender, mGender);
        UserLevelUtils.setUserLevel(mIvUserLevel, mUserLevel);

        // An empty signature falls back to a default resource text.
        mTvSign.setText(StringUtils2.isEmpty(mSign) ? getResources().getString(R.string.hyzs_default_sign
        ) : mSign);
        // An age of zero or below is shown as 18.
        mTvAge.setText(String.format(getResources().getString(R.string.hyzs_format_age), mAge <= 0 ? 18 : mAge));

        // The separator is shown or hidden together with the location, so no lone separator
        // appears when the location is empty.
        if (!StringUtils2.isEmpty(mLocation)) {
            mTvLocation.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mTvLocation.setText(mLocation);
        } else {
            mTvLocation.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        // The count goes through DigitUtils.formatCount before being placed in the format string.
        mTvSubscribeCount.setText(String.format(getString(R.string.hyzs_format_subscribed_count),
                DigitUtils.formatCount(mSubscribedCount)));

        // Mutual follow shows the TYPE_TOO_MANY text, one-way follow shows the TYPE_ALREADY text,
        // and no follow shows the TYPE_ANCHOR text with the button unselected.
        if (mIsSubscribed && mIsSubscribedTo) {
            mTvSubscribeAction.setSelected(true);
            mTvSubscribeAction.setText(FollowMessages.getMessageResId(FollowMessages.TYPE_TOO_MANY));
        } else if (mIsSubscribed) {
            mTvSubscribeAction.setSelected(true);
            mTvSubscribeAction.setText(FollowMessages.getMessageResId(FollowMessages.TYPE_ALREADY));
        } else {
            mTvSubscribeAction.setSelected(false);
            mTvSubscribeAction.setText(FollowMessages.getMessageResId(FollowMessages.TYPE_ANCHOR));
        }
    }
//endregion
}
