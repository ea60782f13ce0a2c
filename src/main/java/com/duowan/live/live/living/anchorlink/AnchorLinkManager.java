/*
 * Coordinates linking two anchors' live streams: seat and session notifications from the signal
 * center go into LinkModel, which calls back onData and the onDealInviting, onDealLinking and
 * onDealLinkEnd transitions. Those callbacks drive the invite and linking heartbeats, the invite
 * and linking views, toasts, and requests sent through ReqHelper. Clicks from the containers and
 * LiveEvent or SDK signals come back as accept, reject or hangup requests, and action results
 * arrive in onSytaToActionSuccess/Fail. onCreate must run before any signal is delivered and
 * onDestroy unregisters. The latest model snapshot (mModel.data()) is the shared state every
 * request method reads its session id and seat position from.
 */
package com.duowan.live.live.living.anchorlink;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.FunSwitch;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.LivingActivity;
import com.duowan.live.live.living.anchorlink.linklist.AnchorLinkListFragment;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as listener for three sources: the model reports state transitions, the invite container
 * reports accept/reject/cancel clicks and the linking container reports close.
 */
public class AnchorLinkManager implements LinkModel.Listener, InviteContainer.Listener, LinkingContainer.Listener {
    private static final String TAG = "anchor_link";

    /**
     * Used to build views and dialogs, and cast to LivingActivity or Activity only when it is one.
     */
    private Context mContext;
    private RelativeLayout mParentView;

    /**
     * Both views are created lazily on first use and then reused for later links.
     */
    private LinkingContainer mLinkingView;
    private InviteContainer mInviteView;
    private AnchorLinkListFragment mLinkListFragment;

    /**
     * The model gets this manager as its listener, so setData from a notification ends up in
     * onData and the onDeal* callbacks.
     */
    private LinkModel mModel = new LinkModel(this);
    /**
     * Both heartbeats are refreshed on every onData and shut down when a link ends or an end
     * action completes.
     */
    private InviteHeartBeat mInviteHeartBeat = new InviteHeartBeat();
    private ConversationHeartBeat mConversationHeartBeat = new ConversationHeartBeat();

    /**
     * One shared delayed task; its nick is overwritten before each posting and it is removed from
     * the main handler once the invite resolves.
     */
    private InviteRunnable mInviteRunnable = new InviteRunnable(this);

    /**
     * Holds the invitee chosen in onInviteAnchorLink until the open request succeeds and its
     * session id is known.
     */
    private long mInviteUid = 0L;

    public AnchorLinkManager(Context context, RelativeLayout parentView) {
        mContext = context;
        mParentView = parentView;
    }

    /**
     * Registration is what makes the IASlot methods receive signals; it must be paired with
     * onDestroy.
     */
    public void onCreate() {
        SignalCenter.register(this);
    }

    public void onDestroy() {
        SignalCenter.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onAnchorLinkStatNotify(YYServiceCallback.AnchorLinkStatNotify notify) {
        // Null notifications are dropped; otherwise the model decides from the new stat and seats
        // which callbacks fire.
        if (notify != null) {
            mModel.setData(notify.tStat, notify.vSeats);
        }
    }

    @Override
    public void onData(LinkData data) {
        // Each snapshot restarts or stops both heartbeats from the current state, independent of
        // which transition fired.
        inviteHeartBeat(data);
        conversationHeartBeat(data);
    }

    @Override
    public void onDealInviting(MVideoSytaToStat ownerState, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat seatStat) {
        // The previous seat may be null here, because a fresh invite has no earlier seat.
        if (ownerState == null || seatStat == null) {
            return;
        }
        L.info(TAG, "onDealInviting sessionId=%d, interUid=%d, inviteeUid=%d",
                ownerState.getLSessionId(), ownerState.getLOwnerUid(), seatStat.getLUid());
        // The link switch goes on as soon as an invite is seen and is turned off by onDealLinkEnd
        // or an end-action result.
        FunSwitch.i().anchorLink.set(true);
        boolean isMeOwner = ownerState.getLOwnerUid() == YY.getUid();
        // Only a fresh invite (no previous seat or previous state 0) is handled, so repeated
        // notifications for an invite already in progress do nothing.
        if (oldSeatStat == null || oldSeatStat.getIState() == 0) {
            L.info(TAG, "onDealLinking, normal inviting isMeOwner=%b", isMeOwner);
            if (isMeOwner) {
                if (!Properties.openFacePk.get()) {
                    mInviteRunnable.setNick(seatStat.getSNick());
                    // The runnable is removed in onDealLinking and onDealLinkEnd, so an invite
                    // that resolves before the delay never shows the inviting view.
                    BaseApp.runAsyncDelayed(mInviteRunnable, 1000L);//1秒以内就取消了，可以不显示
                }
            } else {
                // Invitee checks run in order: other game, then sdkConfig match, then auto-accept,
                // prompt or reject; each failure sends a reject carrying its message and stops.
                if (otherGameStarted(ownerState.getLOwnerUid())) { //其他游戏已开始
                    L.error(TAG, "onDealLinking, otherGameStarted");
                    String errMsg = BaseApp.gContext.getString(R.string.anchor_link_fail_other_games);
                    reject(errMsg);
                    return;
                }
                //如果大家的版本不一致，连麦失败
                Map<String, String> context = ownerState.getTContext();
                // Example: the owner's context carries sdkConfig "2" while mySdkConfig returns 3,
                // so the values differ and the invite is rejected with the upload-not-match text.
                int otherSdkConfig = sdkConfig(context);
                int mySdkConfig = AnchorLinkContext.mySdkConfig();
                if (otherSdkConfig != mySdkConfig) {
                    L.error(TAG, "other sdkConfig is not equal to mine, others=%d, mine=%d", otherSdkConfig, mySdkConfig);
                    String errMsg = BaseApp.gContext.getString(R.string.anchor_link_upload_not_match);
                    reject(errMsg);
                    return;
                }
                if (Properties.openFacePk.get()) {//开启了颜值PK
                    accept();
                } else { //未开启颜值PK，弹窗询问是否连麦
                    if (ChannelConfig.anchorLinkOn()) {
                        showBeInviting(ownerState.getSOwnerNick());
                    } else {
                        L.error(TAG, "onDealLinking, anchorLinkOn is false");
                        // A null message means reject() attaches no extra context, so the owner
                        // sees only the plain rejection toast.
                        reject(null);
                    }
                }
            }
        }
    }

    @Override
    public void onDealLinking(MVideoSytaToStat ownerState, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat seatStat) {
        // Unlike onDealInviting, a previous seat is required: only the move out of state 1 starts
        // a link, so updates while already linked don't restart it.
        if (ownerState == null || oldSeatStat == null || seatStat == null) {
            return;
        }

        L.info(TAG, "onDealLinking sessionId=%d, interUid=%d, inviteeUid=%d",
                ownerState.getLSessionId(), ownerState.getLOwnerUid(), seatStat.getLUid());
        FunSwitch.i().anchorLink.set(true);
        boolean isMeOwner = ownerState.getLOwnerUid() == YY.getUid();
        if (oldSeatStat.getIState() == 1) {
            L.info(TAG, "onDealLinking, normal linking isMeOwner=%b", isMeOwner);
            if (isMeOwner) {
                // Clears the pending inviting view so it cannot appear after the link is already
                // up.
                BaseApp.gMainHandler.removeCallbacks(mInviteRunnable);
                hideInviting();
            } else {
                hideBeInviting();
            }
            //填充宽高，比例需要根据媒体流决定
            int maxAnchor = Math.max(Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());
            int minAnchor = Math.min(Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());
            // Orientation and UA come from the other party: the owner reads the invitee's seat
            // context, the invitee reads the owner's.
            Map<String, String> context = isMeOwner ? seatStat.getTContext() : ownerState.getTContext();
            // The map is dereferenced directly, so both seat and owner contexts must be present
            // when linking starts.
            String isLandscapeStr = context.get("isLandscape");
            if (!TextUtils.isEmpty(isLandscapeStr)) {
                // Only "true" or "1" count as landscape; any other non-empty value is portrait.
                // Without the key, local orientation decides and isLinkLandscape keeps its
                // previous value.
                boolean isLandscape = isLandscapeStr.equals("true") || isLandscapeStr.equals("1");
                Properties.isLinkLandscape.set(isLandscape);
                Properties.anchorLinkWidth.set(isLandscape ? maxAnchor : minAnchor);
                Properties.anchorLinkHeight.set(isLandscape ? minAnchor : maxAnchor);
            } else {
                Properties.anchorLinkWidth.set(Properties.isLandscape.get() ? maxAnchor : minAnchor);
                Properties.anchorLinkHeight.set(Properties.isLandscape.get() ? minAnchor : maxAnchor);

            }
            // The peer's uid and channel ids are chosen by role, as the opposite side of this
            // session.
            long otherUid = isMeOwner ? seatStat.getLUid() : ownerState.getLOwnerUid();
            long otherTid = isMeOwner ? seatStat.getLTopCid() : ownerState.getLTopCid();
            long otherSid = isMeOwner ? seatStat.getLSubCid() : ownerState.getLSubCid();
            startLink(otherUid, otherTid, otherSid);

            // Same peer as above; recorded in the recent list together with whether its UA marks
            // it as PC.
            long uid = isMeOwner ? seatStat.getLUid() : ownerState.getLOwnerUid();
            long yyid = isMeOwner ? seatStat.getLYYId() : ownerState.getLOwnerYYId();
            String s = isMeOwner ? seatStat.getSNick() : ownerState.getSOwnerNick();
            String ua = context.get("UA");
            Utils.addToRecent(uid, yyid, s, AnchorLinkContext.isPc(ua));
        }
    }

    @Override
    public void onDealLinkEnd(MVideoSytaToStat ownerState, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat seatStat) {
        // seatStat may be null here; curAction then becomes -1, which matches no branch, but
        // heartbeats and the switch are still reset.
        if (ownerState == null || oldSeatStat == null) {
            return;
        }
        L.info(TAG, "onDealLinkEnd sessionId=%d, interUid=%d, inviteeUid=%d",
                ownerState.getLSessionId(), ownerState.getLOwnerUid(), oldSeatStat.getLUid());
        mConversationHeartBeat.shutDown();
        mInviteHeartBeat.shutDown();
        FunSwitch.i().anchorLink.set(false);

        // State 2 means the pair was in conversation and the stream must be stopped; state 1 means
        // the invite was still pending.
        int oldState = LinkData.seatState(oldSeatStat);
        int curAction = seatStat != null ? seatStat.getICurAction() : -1;
        boolean isMeOwner = ownerState.getLOwnerUid() == YY.getUid();
        if (oldState == 2) {
            // Action 10 is logged as a conversation timeout, toasted with the peer's nick for
            // either role.
            if (curAction == 10) {
                L.info(TAG, "onDealLinkEnd, conversation timeout, isMeOwner=%b", isMeOwner);
                String str = BaseApp.gContext.getString(R.string.anchor_abnormal_exist_link, isMeOwner ? oldSeatStat.getSNick() : ownerState.getSOwnerNick());
                ArkToast.show(str);
            } else {
                L.info(TAG, "onDealLinkEnd, normal end openFacePk=%b, isMeOwner=%b", Properties.openFacePk.get(), isMeOwner);
                // In face PK only the invitee on action 6 or the owner on action 11 gets a toast;
                // other actions end silently.
                if (Properties.openFacePk.get()) {//颜值PK，提示PK结束
                    if (!isMeOwner && curAction == 6) { //PK结束
                        String str = BaseApp.gContext.getString(R.string.face_pk_close, ownerState.getSOwnerNick());
                        ArkToast.show(str);
                    } else if (isMeOwner && curAction == 11) {
                        String str = BaseApp.gContext.getString(R.string.face_pk_close, oldSeatStat.getSNick());
                        ArkToast.show(str);
                    }
                } else { //普通连麦流程，提示挂断
                    String str = BaseApp.gContext.getString(R.string.anchor_link_hangup, isMeOwner ? oldSeatStat.getSNick() : ownerState.getSOwnerNick());
                    ArkToast.show(str);
                }
            }
            // Runs after any toast in the conversation case, so the stream and face PK flag are
            // always reset there.
            stopLink();
        } else if (oldState == 1) {
            // At the invite stage each role hides only the view it showed, and the owner also
            // drops a still-pending delayed show.
            if (isMeOwner) {
                BaseApp.gMainHandler.removeCallbacks(mInviteRunnable);
                hideInviting();
            } else {
                hideBeInviting();
            }
            // Action 5 is a rejection; the reason, if any, comes from the reject() context key
            // read by errMsg().
            if (curAction == 5) {
                String errMsg = errMsg(seatStat.getTContext());
                if (isMeOwner) {
                    L.info(TAG, "onDealLinkEnd, other reject me, errMsg=%s", errMsg);
                    // A peer-supplied reason is shown as is; otherwise the plain rejection is
                    // toasted and the peer is added to the reject list, with the UA lookup
                    // tolerating a null context.
                    if (!TextUtils.isEmpty(errMsg)) {
                        ArkToast.show(errMsg);
                        BaseApp.gMainHandler.removeCallbacks(mInviteRunnable);
                    } else { //邀请对方后，对方没有接受
                        String str = BaseApp.gContext.getString(R.string.anchor_link_reject_invite, oldSeatStat.getSNick());
                        ArkToast.show(str);
                        Map<String, String> context = oldSeatStat.getTContext();
                        String s = context != null ? context.get("UA") : "";
                        Utils.addToRejectLink(oldSeatStat.getLUid(), oldSeatStat.getLYYId(), oldSeatStat.getSNick(), AnchorLinkContext.isPc(s));
                    }
                } else {
                    L.info(TAG, "onDealLinkEnd, I have rejected, errMsg=%s", errMsg);
                    // The invitee toasts only a rejection without reason while linking is on, so
                    // auto-rejections that carry a message, or made with linking off, stay silent.
                    if (TextUtils.isEmpty(errMsg) && ChannelConfig.anchorLinkOn()) {
                        String str = BaseApp.gContext.getString(Properties.openFacePk.get() ? R.string.face_pk_close : R.string.anchor_link_hangup,
                                ownerState.getSOwnerNick());
                        ArkToast.show(str);
                    }
                }
            } else if (curAction == 9) {
                // Action 9 is logged as an invite timeout; the owner sees the timeout text, the
                // invitee a hangup or PK-close text.
                L.info(TAG, "onDealLinkEnd, invite timeout, isMeOwner=%b", isMeOwner);
                if (isMeOwner) {
                    String str = BaseApp.gContext.getString(R.string.anchor_link_invite_timeout, oldSeatStat.getSNick());
                    ArkToast.show(str);
                } else {
                    String str = BaseApp.gContext.getString(Properties.openFacePk.get() ? R.string.face_pk_close : R.string.anchor_link_hangup,
                            ownerState.getSOwnerNick());
                    ArkToast.show(str);
                }
            } else if (curAction == 6) {
                // Action 6 during the invite stage is logged as the inviter hanging up.
                L.info(TAG, "onDealLinkEnd, inviter hangup, isMeOwner=%b", isMeOwner);
                String str = BaseApp.gContext.getString(R.string.anchor_link_hangup, isMeOwner ? oldSeatStat.getSNick()
                        : ownerState.getSOwnerNick());
                ArkToast.show(str);
            }
        }
    }

    /**
     * 主持人发起邀请，才会有心跳
     */
    private void inviteHeartBeat(LinkData data) {
        // Only the owner sends invite heartbeats; with no inviting seat it reports false with
        // position 1 as a filler.
        if (data.isMeOwner()) {
            MVideoMicSeatStat seatStat = data.invitingSeat();
            boolean hasInViting = seatStat != null;
            mInviteHeartBeat.updateState(data.mOwnerState.getLSessionId(), hasInViting, hasInViting ? seatStat.getIPos() : 1);
        } else {
            mInviteHeartBeat.shutDown();
        }
    }

    /**
     * 谁在麦上，谁发送会话心跳
     */
    private void conversationHeartBeat(LinkData data) {
        // The owner beats while any seat is linking; an invitee beats only while its own seat is
        // in state 2, and stops when it has no seat.
        if (data.isMeOwner()) {
            mConversationHeartBeat.updateSate(data.mOwnerState.getLSessionId(), data.hasLinking());
        } else {
            MVideoMicSeatStat mySeatStat = data.mySeatStat();
            if (mySeatStat != null) {
                mConversationHeartBeat.updateSate(data.mOwnerState.getLSessionId(),
                        mySeatStat.getIState() == 2);
            } else {
                mConversationHeartBeat.shutDown();
            }
        }
    }

    /**
     * Anchored to the parent's bottom-right corner, 60dp up and 10dp in, with this manager
     * receiving its clicks.
     */
    private InviteContainer createInviteView() {
        InviteContainer view = new InviteContainer(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 60);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 10);
        mParentView.addView(view, layoutParams);
        view.setListener(this);
        return view;
    }

    private void showInviting(String nick) {
        if (mInviteView == null) {
            mInviteView = createInviteView();
        }
        mInviteView.showInviting(nick);
    }

    private void hideInviting() {
        if (mInviteView != null) {
            mInviteView.hideInviting();
        }
    }

    /**
     * The link list fragment is hidden so the incoming prompt is not covered.
     */
    private void showBeInviting(String nick) {
        if (mInviteView == null) {
            mInviteView = createInviteView();
        }
        mInviteView.showBeInviting(nick);
        hideLinkListFragment();
    }

    private void hideLinkListFragment() {
        // The fragment is hidden only when the context is an Activity and the fragment was ever
        // created.
        if (getFragmentManager() != null) {
            if(mLinkListFragment!=null){
                mLinkListFragment.hide();
            }
        }
    }

    private void hideBeInviting() {
        if (mInviteView != null) {
            mInviteView.hideBeInviting();
        }
    }

    /**
     * Empty or null context gives null. errCode "15" maps to the not-in-white-list text and
     * overrides any errMsg; otherwise the raw errMsg value, possibly null, is returned.
     */
    private String errMsg(Map<String, String> context) {
        if (FP.empty(context)) {
            return null;
        }

        String errCode = context.get("errCode");
        if (!TextUtils.isEmpty(errCode) && errCode.equals("15")) {
            return BaseApp.gContext.getString(R.string.anchor_link_not_in_white_list);
        } else {
            return context.get("errMsg");
        }
    }

    /**
     * 3 is the value for an empty map or missing key, and is also passed as the fallback to
     * parseInt for unparsable text.
     */
    private int sdkConfig(Map<String, String> context) {
        if (FP.empty(context)) {
            return 3;
        }
        String sdkConfigStr = context.get("sdkConfig");
        int config = 3;
        if (!TextUtils.isEmpty(sdkConfigStr)) {
            config = com.duowan.live.one.util.Utils.parseInt(sdkConfigStr, 3);
        }
        return config;
    }

    /**
     * Returns false whenever the context is not a LivingActivity.
     */
    private boolean otherGameStarted(long otherUid) {
        boolean ret = false;
        if (mContext instanceof LivingActivity) {
            LivingActivity activity = (LivingActivity) mContext;
            ret = activity.anchorLinkOtherGameStarted(otherUid);

        }
        return ret;
    }

    /**
     * Without a model snapshot nothing is sent. The reason is put under "errMsg" only when
     * non-empty, which is the key the owner side's errMsg() reads.
     */
    private void reject(String errMsg) {
        if (mModel.data() != null) {
            Map<String, String> exContext = null;
            if (!TextUtils.isEmpty(errMsg)) {
                exContext = new HashMap<>();
                exContext.put("errMsg", errMsg);
            }
            ReqHelper.reject(mModel.data().mySeatStat().getIPos(), mModel.data().mOwnerState.getLSessionId(), exContext);
        }
    }

    /**
     * Accepts using this anchor's own seat position in the current session.
     */
    private void accept() {
        if (mModel.data() != null) {
            ReqHelper.accept(mModel.data().mySeatStat().getIPos(), mModel.data().mOwnerState.getLSessionId());
        }
    }

    /**
     * Does nothing without a model snapshot. The view is set to state 0 and the first-frame flag
     * reset before the SDK start, so onAnchorLinkFirstFrame can then move the view to state 1.
     */
    private void startLink(long otherUid, long otherTid, long otherSid) {
        if (mModel.data() != null) {
            L.info(TAG, "startLink myUid=%d, otherUid=%d, otherTid=%d, otherSid=%d", YY.getUid(), otherUid, otherTid, otherSid);
            if (mLinkingView == null) {
                mLinkingView = createLinkingView();
            }
            mLinkingView.updateState(0);
            ArkUtils.send(new LiveEvent.ResetFirstLinkVideoCome());

            // The session owner is passed as sponsor, whichever side this anchor is.
            long sponsorUid = mModel.data().mOwnerState.getLOwnerUid();
            long sessionId = mModel.data().mOwnerState.getLSessionId();
            ArkUtils.send(new HuyaSdkInterface.StartAnchorLink(otherUid, otherTid, otherSid, sponsorUid, sessionId));
        }
    }

    /**
     * Touches are forwarded only after a link has created the linking view.
     */
    public void onTouchLinking(MotionEvent event) {
        if (mLinkingView != null) {
            mLinkingView.onTouchLinking(event);
        }
    }

    @IASlot(executorID = 1)
    public void onAnchorLinkFirstFrame(LiveEvent.AnchorLinkFirstFrame anchorLinkFirstFrame) {
        if (mLinkingView != null) {
            mLinkingView.updateState(1);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchLinkVideo(LiveEvent.SwitchAnchorLink notify) {
        // The fragment is looked up once and shown again on every switch signal.
        if (mLinkListFragment == null) {
            mLinkListFragment = AnchorLinkListFragment.getInstance(getFragmentManager());
        }
        mLinkListFragment.show(getFragmentManager());
    }

    @IASlot(executorID = 1)
    public void onInviteAnchorLink(LiveEvent.InviteAnchorLink notify) {
        // Hides the list first, so the list closes even when the uid list is empty.
        L.info(TAG,"onInviteAnchorLink:"+notify.uidList);
        hideLinkListFragment();
        if (notify.uidList != null && notify.uidList.size() > 0) {
            // Only the first uid is kept. open() is sent now, and the invite itself goes out in
            // onSytaToActionSuccess once action 1 returns its session id.
            mInviteUid = notify.uidList.get(0);
            ReqHelper.open();
        }
    }

    @IASlot(executorID = 1)
    public void onSytaToActionSuccess(LiveCallback.SendAnchorLinkReqSuccess notify) {
        // Reporting happens only for videoLinkType 1, plus an extra invite-success event for
        // action 3 when PC linking is enabled.
        if (notify.rsp != null) {
            if (Properties.videoLinkType.get() == 1) {
                Report.event("Status/Live2/VideoConnectZB/Success", "连麦成功（视频主播）");
                if (Properties.enablePcLink.get()&&notify.rsp.getIAction() == 3) {
                    Report.event("Click/Live2/Interaction/VideoZB/Search/InviteSuccess", "点击/直播间/互动/主播连麦/搜索/邀请成功");
                }
            }
            if (notify.rsp.getIAction() == 1) {
                // Completes the two-step invite from onInviteAnchorLink: position 1, the stored
                // uid and the session id just returned.
                ReqHelper.invite(1, mInviteUid, notify.rsp.getLSessionId());
            }
            // Successful end actions 6 or 11 tear down locally at once instead of waiting for the
            // end notification.
            if (notify.rsp.getIAction() == 6
                    || notify.rsp.getIAction() == 11) {
                FunSwitch.i().anchorLink.set(false);
                stopLink();
                mConversationHeartBeat.shutDown();
                mInviteHeartBeat.shutDown();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onSytaToActionFail(LiveCallback.SendAnchorLinkReqFail notify) {
        // Error code 0 is ignored. Local teardown happens only for end actions with a positive
        // code.
        if (notify.errorCode != 0) {
            boolean endAction = notify.mReq.getIAction() == 6
                    || notify.mReq.getIAction() == 11;
            if (endAction && notify.errorCode > 0) {
                FunSwitch.i().anchorLink.set(false);
                stopLink();
                mConversationHeartBeat.shutDown();
                mInviteHeartBeat.shutDown();
            }
            L.error(TAG, "onSytaToActionFail, errorCode=%d", notify.errorCode);
            String errStr;
            // Known codes map to their own messages; any other code is formatted into the
            // system-error text.
            switch (notify.errorCode) {
                case 904:
                    errStr = BaseApp.gContext.getString(R.string.anchor_link_fail_invalid_argument);
                    break;
                case 905:
                    errStr = BaseApp.gContext.getString(R.string.anchor_link_fail_no_privilege);
                    break;
                case 906:
                    errStr = BaseApp.gContext.getString(R.string.anchor_link_fail_over_limit);
                    break;
                case 907:
                    errStr = BaseApp.gContext.getString(R.string.anchor_link_fail_count_limit);
                    break;
                case 910:
                    errStr = BaseApp.gContext.getString(R.string.anchor_link_fail_always_exists);
                    break;
                case 913:
                    errStr = BaseApp.gContext.getString(R.string.anchor_link_fail_target_not_found);
                    break;
                default:
                    errStr = BaseApp.gContext.getString(R.string.anchor_link_fail_system_error, notify.errorCode);
            }
            if (Properties.videoLinkType.get() == 1) {
                Report.event("Status/Live2/VideoConnectZB/Fail", "连麦失败（视频主播）");
                if (Properties.enablePcLink.get()&&notify.mReq.getIAction() == 3) {
                    Report.event("Click/Live2/Interaction/VideoZB/Search/InviteFail", "点击/直播间/互动/主播连麦/搜索/邀请失败");
                }
            }
            // The toast is shown for every nonzero code, including ones that also triggered
            // teardown.
            ArkToast.show(errStr);
        }
    }

    private LinkingContainer createLinkingView() {
        return new LinkingContainer(mContext, mParentView, this);
    }

    /**
     * The view goes to state 2 and face PK is switched off, so the next invite starts in normal
     * mode.
     */
    private void stopLink() {
        if (mLinkingView != null) {
            mLinkingView.updateState(2);
        }
        ArkUtils.send(new LiveEvent.StopLink());
        Properties.openFacePk.set(false);
    }

    /**
     * The instanceof test is already false for null, so a missing context gives null.
     */
    private Activity wrapperActivity() {
        return (mContext != null && mContext instanceof Activity) ? (Activity) mContext : null;
    }

    /**
     * Null when the context is not an Activity; callers check or pass it on.
     */
    private FragmentManager getFragmentManager() {
        Activity activity = wrapperActivity();
        return activity != null ? activity.getFragmentManager() : null;
    }

    @Override
    public void onAcceptClick() {
        accept();
    }

    @Override
    public void onRejectClick() {
        reject(null);
    }

    @Override
    public void onCancelClick() {
        // Cancelling an outgoing invite hangs up position 1 of the current session.
        ReqHelper.hangup(1, mModel.data().mOwnerState.getLSessionId());
    }

    @Override
    public void onCloseLink() {
        // The owner hangs up the whole session at position 1; an invitee hangs up only its own
        // seat, and does nothing without a seat.
        if (mModel.data() != null) {
            boolean isMeOwner = mModel.data().isMeOwner();
            if (isMeOwner) {
                ReqHelper.hangup(1, mModel.data().mOwnerState.getLSessionId());
            } else {
                MVideoMicSeatStat mySeatStat = mModel.data().mySeatStat();
                if (mySeatStat != null) {
                    ReqHelper.userHangup(mySeatStat.getIPos(), mModel.data().mOwnerState.getLSessionId());
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onCloseAnchorLink(LiveEvent.CloseAnchorLink closeAnchorLink) {
        onCloseLink();
    }

    @IASlot(executorID = 1)
    public void onEndAnchorLink(LiveEvent.EndAnchorLink endAnchorLink) {
        // The view is set to stopped immediately, before the hangup result arrives.
        if (mLinkingView != null) {
            mLinkingView.updateState(2);
        }
        onCloseLink();
    }

    @IASlot(executorID = 1)
    public void onLinkRoomDisconnect(LiveEvent.LinkRoomDisconnect linkRoomDisconnect) {
        // Only the positive button closes the link; cancelling leaves it running.
        new LiveAlert.Builder(mContext)
                .title(R.string.tips)
                .message(R.string.anchor_link_disconnect_tip)
                .negative(R.string.cancel)
                .positive(R.string.confirm)
                .cancelable(true)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            onCloseLink();
                        }
                    }
                })
                .show();
    }

    @IASlot(executorID = 1)
    public void onStopLink(HuyaSdkCallback.StopLink stopLink) {
        // An SDK stop is turned into the same hangup request as a user close.
        onCloseLink();
    }

    /**
     * Static with a weak reference, so a post still pending on the main handler does not keep the
     * manager alive.
     */
    private static class InviteRunnable implements Runnable {
        private WeakReference<AnchorLinkManager> mWrapper;
        private String mNick;

        private InviteRunnable(AnchorLinkManager wrapper) {
            mWrapper = new WeakReference<>(wrapper);
        }

        /**
         * The last nick set before the delay ends is the one shown, since the single instance is
         * reused.
         */
        public void setNick(String nick) {
            mNick = nick;
        }

        @Override
        public void run() {
            AnchorLinkManager manager = mWrapper.get();
            if (manager != null) {
                manager.showInviting(mNick);
            }
        }
    }


}
