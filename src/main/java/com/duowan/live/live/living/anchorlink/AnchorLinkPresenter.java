/*
 * Connects a link-video session between two anchors to the UI: after a live start succeeds, the
 * presenter registers a LinkNotify listener on the shared link manager and drives the session
 * through an ILinkVideoAction. Seat-state callbacks switch on the new seat state: state 1 shows or
 * answers an invitation, state 2 sizes the link video and starts it, and state 0 tears down invite
 * views, shows a toast and may stop the link. Button handlers such as accept, reject and close
 * send actions through the same ILinkVideoAction. onStartLiveSuccess must run before
 * onSwitchLinkVideo, onInviteAnchorLink or cancleInvite, because those use the manager or action
 * fields without checking them for null.
 */
package com.duowan.live.live.living.anchorlink;

import android.text.TextUtils;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.link.AnchorLinkAction;
import com.duowan.live.one.module.live.link.AnchorLinkContext;
import com.duowan.live.one.module.live.link.AnchorLinkManager;
import com.duowan.live.one.module.live.link.ILinkVideoAction;
import com.duowan.live.one.module.live.link.core.ILinkNotify;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.live.link.qqlinkvideo.model.MySelfInfo;
import com.duowan.live.one.module.live.model.SeatState;
import com.duowan.live.one.module.live.model.VideoSeatState;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnchorLinkPresenter extends BasePresenter {
    private static final String TAG = "AnchorLinkPresenter";

    public static final int DEFAULT_INDEX = 0;

    /**
     * Created in onStartLiveSuccess. Every open, invite, accept, reject and hangup request goes
     * through this field.
     */
    private ILinkVideoAction mLinkVideoAction;

    /**
     * Set from the LinkManager singleton on live start and cleared in onDestroy. The null checks
     * in the click handlers return early once it is cleared.
     */
    private AnchorLinkManager mAnchorLinkManager;

    /**
     * Held weakly so the presenter does not keep the view alive. Every caller checks both the
     * reference and its referent for null. onDestroy sets the field itself to null.
     */
    private WeakReference<IAnchorLinkView> mView = null;

    /**
     * Static nested class that holds the presenter only through a WeakReference, so registering it
     * with the manager does not pin the presenter. It reads the presenter's private fields
     * directly.
     */
    private static class LinkNotify implements ILinkNotify {

        private WeakReference<AnchorLinkPresenter> mPresenter;
        /**
         * A single reused instance. Because of this, removeCallbacks can cancel a pending delayed
         * post; each new invite overwrites its nick before posting.
         */
        private InviteRunnable mInviteRunnable = new InviteRunnable();

        public LinkNotify(AnchorLinkPresenter presenter) {
            mPresenter = new WeakReference<>(presenter);
        }

        /**
         * Returns null when either the presenter or its view has been collected. Callers re-check
         * this before each use, because the view can vanish between calls.
         */
        private IAnchorLinkView getView(){
            return mPresenter.get() != null && mPresenter.get().mView != null ? (IAnchorLinkView)mPresenter.get().mView.get() : null;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onSytaToActionResponse(boolean isSuccess, int seatIndex, SeatState seat) {
            switch (seatIndex) {
                case 1:
                    mPresenter.get().invite();
                    break;
            }
        }

        @Override
        public void onSytaToSwitch(boolean isOpen) {
        }

        @Override
        public void onSeatStatNotify(SeatState mySelfSeat) {
        }

        /**
         * Reads "sdkConfig" from the context map. It returns 3 when the map or the entry is empty,
         * and passes 3 as the fallback to Utils.parseInt when the entry is present.
         */
        private int sdkConfig(Map<String, String> context){
            int sdkConfig = 3;
            if (!FP.empty(context)){
                String str = context.get("sdkConfig");
                if (!TextUtils.isEmpty(str)){
                    sdkConfig = Utils.parseInt(str, 3);
                }
            }
            return sdkConfig;
        }

        /**
         * Returns the "errMsg" entry, or null for an empty map. This is the same key onRejectClick
         * writes into its extra context.
         */
        private String errMsg(Map<String, String> context){
            return FP.empty(context) ? null : context.get("errMsg");
        }

        /**
         * Handles seat transitions, using the previous seat to pick which toast or view change
         * applies. A new state equal to the previous one is filtered only in the state 1 branch.
         */
        @Override
        public void onSeatStatNotify(SeatState before, SeatState mySelfSeat) {
            // A missing manager or session stat leaves no owner or nick to compare against, so the
            // notification is dropped after logging.
            if (mPresenter.get().mAnchorLinkManager == null || mPresenter.get().mAnchorLinkManager.getMVideoSytaToStat() == null) {
                L.error(TAG, "mPresenter.get().mLinkVideoManager == null || mPresenter.get().mLinkVideoManager.getMVideoSytaToStat() == null");
                return;
            }

            MVideoSytaToStat linkVideoStat = mPresenter.get().mAnchorLinkManager.getMVideoSytaToStat();
            // "Host" here means the current user owns the session. Most branches below pick the
            // other party's nick from the previous seat when hosting, or from the session owner
            // otherwise.
            boolean isMeHost = linkVideoStat.getLOwnerUid() == Properties.uid.get();
            VideoSeatState beforeSeat = (VideoSeatState) before;
            VideoSeatState mySelfSeatState = (VideoSeatState) mySelfSeat;
            switch (mySelfSeatState.getIState()) {
                case 0:
                    if (before != null) {
                        L.info(TAG, "oldSeatState->" + beforeSeat.getIState());
                    }

                    // Toasts and stopLink run only when a previous seat is known. With no previous
                    // state, nothing happens in state 0.
                    if (beforeSeat != null) {
                        if (beforeSeat.isLinking()) {
                            if (mySelfSeatState.getICurAction() == 10) {
                                String tips = BaseApp.gContext.getString(R.string.anchor_abnormal_exist_link, isMeHost ? beforeSeat.getSNick() : linkVideoStat.getSOwnerNick());
                                ToastUtil.showToast(tips);
                            } else {
                                String tips = BaseApp.gContext.getString(R.string.anchor_link_hangup, isMeHost ? beforeSeat.getSNick() : linkVideoStat.getSOwnerNick());
                                ToastUtil.showToast(tips);
                            }
                            // Stops the view only after the toast, and only when the previous seat
                            // was linking; an ended invitation leaves the view alone.
                            mPresenter.get().stopLink();
                        } else if (beforeSeat.isInviting()) {
                            if (getView() != null) {
                                if (isMeHost) {
                                    // Cancels the delayed inviting view in case it has not shown
                                    // yet, so it cannot appear after the invite has ended.
                                    BaseApp.gMainHandler.removeCallbacks(mInviteRunnable);
                                    getView().hideInviting();
                                } else {
                                    getView().hideBeInviting();
                                }
                            }

                            if (mySelfSeatState.getICurAction() == 5) {
                                String errMsg = errMsg(mySelfSeatState.getTContext());
                                if (isMeHost) {
                                    // A non-empty errMsg shows that text instead of the reject
                                    // toast, and the uid is then not added to the reject list.
                                    if (!TextUtils.isEmpty(errMsg)) {
                                        ArkToast.show(errMsg);
                                        BaseApp.gMainHandler.removeCallbacks(mInviteRunnable);
                                    }else {
                                        String tips = BaseApp.gContext.getString(R.string.anchor_link_reject_invite, beforeSeat.getSNick());
                                        ToastUtil.showToast(tips);
                                        addToRejectLink(beforeSeat.getLUid(), beforeSeat.getSNick());
                                    }
                                } else {
                                    // On the invited side, no toast is shown when an errMsg is
                                    // present or the channel has link turned off.
                                    boolean isAnchorLinkOn = ChannelConfig.anchorLinkOn();
                                    if (TextUtils.isEmpty(errMsg) && isAnchorLinkOn) {
                                        String tips = BaseApp.gContext.getString(R.string.anchor_link_hangup, linkVideoStat.getSOwnerNick());
                                        ToastUtil.showToast(tips);
                                    }
                                }
                            } else if (mySelfSeatState.getICurAction() == 9) {
                                if (isMeHost) {
                                    String tips = BaseApp.gContext.getString(R.string.anchor_link_invite_timeout, beforeSeat.getSNick());
                                    ToastUtil.showToast(tips);
                                } else {
                                    String tips = BaseApp.gContext.getString(R.string.anchor_link_hangup, linkVideoStat.getSOwnerNick());
                                    ToastUtil.showToast(tips);
                                }
                            }else if (mySelfSeatState.getICurAction() == 6) {
                                String tips = BaseApp.gContext.getString(R.string.anchor_link_hangup, isMeHost ? beforeSeat.getSNick() : linkVideoStat.getSOwnerNick());
                                ToastUtil.showToast(tips);
                            }
                        }
                    }
                    break;

                case 1:
                    // Ignores repeat state 1 notifications. Only a transition from no seat, or
                    // from an empty seat, runs the invite handling.
                    if(beforeSeat != null && !beforeSeat.isNull()){
                        return;
                    }
                    if (getView() != null) {
                        if (isMeHost) {
                            mInviteRunnable.setNick(mySelfSeat.getSNick());
                            // When the invite ends within the delay, the removeCallbacks calls in
                            // states 0 and 2 cancel this post before any inviting view shows.
                            BaseApp.gMainHandler.postDelayed(mInviteRunnable, 1 * 1000); // show the inviting view after a short delay
                        }  else {
                            int sdkCfg = sdkConfig(linkVideoStat.getTContext());
                            int mySdkCfg = AnchorLinkContext.mySdkConfig();
                            // The invitee compares the sdkConfig in the inviter's session context
                            // with its own value. On a mismatch it rejects automatically with a
                            // message, and no invite view is shown.
                            if (sdkCfg != mySdkCfg){
                                L.error(TAG, "other sdkConfig is not equal to mine, others=%d, mine=%d", sdkCfg, mySdkCfg);
                                String errMsg = BaseApp.gContext.getString(R.string.anchor_link_upload_not_match);
                                mPresenter.get().onRejectClick(errMsg);
                                return;
                            }

                            // With link turned off in the channel, the invitation is rejected at
                            // once with no errMsg, so the reject sends a null extra context.
                            boolean isAnchorLinkOn = ChannelConfig.anchorLinkOn();
                            if (isAnchorLinkOn) {
                                getView().showBeInviting(linkVideoStat);
                            } else {
                                mPresenter.get().onRejectClick(null);
                            }
                        }
                    }
                    break;

                // The link starts only when the previous seat was inviting; other transitions into
                // state 2 do nothing.
                case 2:
                    if (beforeSeat == null) {
                        L.warn(TAG, "oldSeatState is null");
                    } else if (beforeSeat.isInviting()) {
                        if (getView() != null) {
                            if (isMeHost) {
                                BaseApp.gMainHandler.removeCallbacks(mInviteRunnable);
                                getView().hideInviting();
                            } else {
                                getView().hideBeInviting();
                            }
                        }

                        // Takes the larger and smaller of the stored link width and height, so the
                        // pair can be reoriented. For example, 720x1280 gives higher=1280 and
                        // lower=720.
                        int higher = Math.max(Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());
                        int lower = Math.min(Properties.anchorLinkWidth.get(), Properties.anchorLinkHeight.get());

                        boolean isLandscape;
                        String isLand = null;
                        if (isMeHost){
                            Map<String, String> jsonObject = mySelfSeatState.getTContext();
                            isLand = jsonObject.get("isLandscape");
                        } else {
                            Map<String, String> jsonObject = linkVideoStat.getTContext();
                            isLand = jsonObject.get("isLandscape");
                        }

                        // The "isLandscape" flag comes from the host's own seat context, or from
                        // the session context on the invitee side. With "true", 720x1280 becomes
                        // width 1280 and height 720; "false" gives 720x1280.
                        if(!TextUtils.isEmpty(isLand)){
                            isLandscape = Boolean.parseBoolean(isLand);
                            Properties.isLinkLandscape.set(isLandscape);
                            Properties.anchorLinkWidth.set(isLandscape ? higher : lower);
                            Properties.anchorLinkHeight.set(isLandscape ? lower : higher);
                        } else {
                            // Without a flag, the local isLandscape property picks the
                            // orientation, and isLinkLandscape is left unchanged.
                            Properties.anchorLinkWidth.set(Properties.isLandscape.get() ? higher : lower);
                            Properties.anchorLinkHeight.set(Properties.isLandscape.get() ? lower : higher);
                        }

                        // The host targets the invitee's uid and channel ids from its seat. The
                        // invitee targets the session owner's uid and the session's top and sub
                        // channel ids.
                        long uid = isMeHost ? mySelfSeatState.getLUid(): linkVideoStat.getLOwnerUid();
                        long topCid = isMeHost ? mySelfSeatState.getLTid(): linkVideoStat.getLTopCid();
                        long subCid = isMeHost ? mySelfSeatState.getLSid() : linkVideoStat.getLSubCid();
                        mPresenter.get().startLink(uid, topCid, subCid);
                        uid = isMeHost ? mySelfSeatState.getLUid(): linkVideoStat.getLOwnerUid();
                        String nick = isMeHost ? mySelfSeatState.getSNick() : linkVideoStat.getSOwnerNick();
                        // The link partner is recorded in the recent list only after startLink has
                        // been called.
                        addToRecentLink(uid, nick);
                    }
                    break;
            }
        }


        /**
         * Keeps a JSON list in Config under "recent_anchor_link", with the newest entry first, no
         * repeated uid and at most 50 entries. The write is asynchronous.
         */
        private void addToRecentLink(long uid, String nick){
            Config config = Config.getInstance(BaseApp.gContext);
            String recentLinksStr = config.getString("recent_anchor_link", "");
            ArrayList<AnchorLinkRecentListContainer.RecentLinkData> linkList = (ArrayList)ArkUtils.parseJson(recentLinksStr, new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {}.getType());
            if (linkList == null) {
                linkList = new ArrayList<>();
            } else {
                // Removes any earlier entry for this uid, so the re-added entry moves to the front
                // rather than appearing twice. Null entries are skipped and kept.
                Iterator<AnchorLinkRecentListContainer.RecentLinkData> itr = linkList.iterator();
                while (itr.hasNext()) {
                    AnchorLinkRecentListContainer.RecentLinkData info = itr.next();
                    if(info != null){
                        if (info.uid == uid) {
                            itr.remove();
                        }
                    }
                }
            }

            AnchorLinkRecentListContainer.RecentLinkData linkData = new AnchorLinkRecentListContainer.RecentLinkData(uid, nick);
            linkList.add(0, linkData);
            int maxRecentAnchorLinkSize = 50;
            // Trims from the tail, which drops the oldest entries. For example, 50 stored entries
            // plus one new uid gives 51, and index 50 is cut back to 50. A uid that was already
            // present stays at 50 with no trim.
            if (linkList.size() > maxRecentAnchorLinkSize) {
                linkList.subList(maxRecentAnchorLinkSize, linkList.size()).clear();
            }
            recentLinksStr = ArkUtils.toJson(linkList);
            config.setStringAsync("recent_anchor_link",  recentLinksStr);
        }

        /**
         * Same list logic as addToRecentLink, but stored under "reject_anchor_link". It is called
         * only when the host's invite is refused without an errMsg.
         */
        private void addToRejectLink(long uid, String nick){
            Config config = Config.getInstance(BaseApp.gContext);
            String recentLinksStr = config.getString("reject_anchor_link", "");
            ArrayList<AnchorLinkRecentListContainer.RecentLinkData> linkList = (ArrayList)ArkUtils.parseJson(recentLinksStr, new TypeToken<ArrayList<AnchorLinkRecentListContainer.RecentLinkData>>() {}.getType());
            if (linkList == null) {
                linkList = new ArrayList<>();
            } else {
                Iterator<AnchorLinkRecentListContainer.RecentLinkData> itr = linkList.iterator();
                while (itr.hasNext()) {
                    AnchorLinkRecentListContainer.RecentLinkData info = itr.next();
                    if(info != null){
                        if (info.uid == uid) {
                            itr.remove();
                        }
                    }
                }
            }

            AnchorLinkRecentListContainer.RecentLinkData linkData = new AnchorLinkRecentListContainer.RecentLinkData(uid, nick);
            linkList.add(0, linkData);
            int maxRecentAnchorLinkSize = 50;
            if (linkList.size() > maxRecentAnchorLinkSize) {
                linkList.subList(maxRecentAnchorLinkSize, linkList.size()).clear();
            }
            recentLinksStr = ArkUtils.toJson(linkList);
            config.setStringAsync("reject_anchor_link",  recentLinksStr);
        }

        /**
         * A non-static inner class, so getView resolves through the enclosing LinkNotify. If the
         * view is gone by the time it runs, it does nothing.
         */
        private class InviteRunnable implements Runnable{
            private String mNick;

            public void setNick(String nick){
                mNick = nick;
            }

            @Override
            public void run() {
                if (getView() != null) {
                    getView().showInviting(mNick);
                }
            }
        }
    }

    public AnchorLinkPresenter(IAnchorLinkView anchorLinkView) {
        this.mView = new WeakReference<>(anchorLinkView);
    }

    @Override
    public void onCreate() {
    }

    /**
     * executorID 1 selects the executor for this event slot. The same annotation is used on every
     * event handler below.
     */
    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveCallback.StartLiveSuccess startLiveSuccess) {
        mLinkVideoAction = new AnchorLinkAction();
        mAnchorLinkManager = LinkManager.getInstance().getAnchorLinkManger();
        // Registers a new LinkNotify, which starts seat-state callbacks into this presenter.
        mAnchorLinkManager.setLinkStatListener(new LinkNotify(this));
    }

    /**
     * Removes the listener first so no seat callbacks arrive after teardown. Clearing the fields
     * makes later click handlers return early.
     */
    @Override
    public void onDestroy() {
        if (mAnchorLinkManager != null) {
            mAnchorLinkManager.removeLinkStatListener();
            mAnchorLinkManager = null;
        }
        this.mView = null;
    }

    /**
     * Acts as a toggle: with an active video link it hangs up, otherwise it opens the invite
     * dialog. It needs the manager set by onStartLiveSuccess.
     */
    @IASlot(executorID = 1)
    public void onSwitchLinkVideo(LiveEvent.SwitchAnchorLink notify) {
        if (mAnchorLinkManager.hasVideoLink()) {
            onCloseClick();
        } else {
            if (mView != null && mView.get() != null) {
                mView.get().showInviteDialog();
            }
        }
    }

    /**
     * Starts the view first, then one of two connection paths chosen by the enableHuyaAnchorLink
     * property.
     */
    private void startLink(long uid, long topCid, long subCid) {
        if (mAnchorLinkManager == null || mAnchorLinkManager.getMVideoSytaToStat() == null) {
            ToastUtil.showToast("服务器没有返回房间号等信息，不能开启连麦！");
            L.error(TAG, "mAnchorLinkManager == null || mAnchorLinkManager.getMVideoSytaToStat() == null");
            return;
        }

        if (mView != null && mView.get() != null) {
            mView.get().start();
        }

        // The SDK path sends a start event, passing the session owner uid as the token and the
        // session id as the sign.
        if (Properties.enableHuyaAnchorLink.get()){
            long lToken = mAnchorLinkManager.getMVideoSytaToStat().getLOwnerUid();
            long lSign = mAnchorLinkManager.getMVideoSytaToStat().getLSessionId();
            ArkUtils.send(new HuyaSdkInterface.StartAnchorLink(uid, topCid, subCid, lToken, lSign));
        } else {
            String userId = String.valueOf(uid);
            MySelfInfo.getInstance().setOtherUserId(userId);

            // The other path needs a login matching the current uid. If the stored id is empty or
            // different, a TlsLogin is sent, and the link continues in onTlsLogin on success.
            String id = MySelfInfo.getInstance().getId();
            if (TextUtils.isEmpty(id) || !String.valueOf(Properties.uid.get()).equals(id)) {
                ArkUtils.send(new LoginInterface.TlsLogin(Properties.uid.get()));
            } else {
                startLinkVideoImpl();
            }
        }
    }

    /**
     * Copies the session room id into MySelfInfo before posting StartLink. This needs the session
     * stat, which startLink checked for null.
     */
    private void startLinkVideoImpl() {
        MySelfInfo.getInstance().setMyRoomNum(mAnchorLinkManager.getMVideoSytaToStat().getIRoomId());
        ArkUtils.send(new LiveEvent.StartLink());
    }

    /**
     * Completes the deferred start from startLink. Code 0 continues the link; codes 1 and 2 only
     * show an error toast; any other code is ignored.
     */
    @IASlot(executorID = 1)
    public void onTlsLogin(LoginCallback.TlsLogin tlsLogin) {
        if (tlsLogin != null) {
            switch (tlsLogin.respCode) {
                case 0:
                    startLinkVideoImpl();
                    break;
                case 1:
                    ArkToast.show(R.string.token_error_no_open_anchor_link);
                    break;
                case 2:
                    ArkToast.show(R.string.no_tlsLogin_no_open_anchor_link);
                    break;
            }
        }

    }

    /**
     * Hides the invite dialog even when the list is empty, but only the first uid is invited. The
     * invite itself is sent once open() gets a response in LinkNotify.
     */
    @IASlot(executorID = 1)
    public void onInviteAnchorLink(LiveEvent.InviteAnchorLink notify) {
        L.info(TAG, "onInviteAnchorLink:" + notify.uidList);
        if (mView != null && mView.get() != null) {
            mView.get().hideInviteDialog();
        }
        if (notify.uidList != null && notify.uidList.size() > 0) {
            mInviteUid = notify.uidList.get(0);
            mLinkVideoAction.open();
        }
    }

    /**
     * Holds the uid chosen in onInviteAnchorLink until the open response arrives. It stays 0 until
     * the first invite.
     */
    private long mInviteUid = 0;
    private void invite(){
        mLinkVideoAction.invite(DEFAULT_INDEX, mInviteUid);
    }

    /**
     * Hangs up the seat position only while it is still inviting; with no link state, or any other
     * state, it does nothing.
     */
    public void cancleInvite() {
        VideoSeatState linkState = mAnchorLinkManager.getLinkState();
        if(linkState == null){
            return;
        }
        if(linkState.isInviting()){
            mLinkVideoAction.hangup(linkState.getIPos());
        }
    }

    /**
     * Only stops the view. The session hangup is sent separately through onCloseClick.
     */
    private void stopLink() {
        L.info(TAG, "stopLink");
        if (mView != null && mView.get() != null) {
            mView.get().stop();
        }
    }

    /**
     * The owner hangs up the default seat. A non-owner sends userHangup with its own uid and the
     * session id.
     */
    public void onCloseClick() {
        if (mAnchorLinkManager == null || mAnchorLinkManager.getMVideoSytaToStat() == null) {
            return;
        }

        boolean isMeHost = mAnchorLinkManager.getMVideoSytaToStat().getLOwnerUid() == Properties.uid.get();
        if (isMeHost) {
            mLinkVideoAction.hangup(DEFAULT_INDEX);
        } else {
            mLinkVideoAction.userHangup(DEFAULT_INDEX, Properties.uid.get(), mAnchorLinkManager.getMVideoSytaToStat().getLSessionId());
        }
    }

    /**
     * Unlike the no-argument overload, it decides the branch by comparing the session owner with
     * targetUid, not with the current user.
     */
    public void onCloseClick(long targetUid) {
        if (mAnchorLinkManager == null || mAnchorLinkManager.getMVideoSytaToStat() == null) {
            return;
        }

        boolean isMeHost = mAnchorLinkManager.getMVideoSytaToStat().getLOwnerUid() == targetUid;
        if (isMeHost) {
            mLinkVideoAction.hangup(DEFAULT_INDEX, targetUid);
        } else {
            mLinkVideoAction.userHangup(DEFAULT_INDEX, targetUid, mAnchorLinkManager.getMVideoSytaToStat().getLSessionId());
        }
    }

    /**
     * Accepts on the default seat for the current user, within the current session.
     */
    public void onAcceptClick() {
        if (mAnchorLinkManager == null || mAnchorLinkManager.getMVideoSytaToStat() == null) {
            return;
        }

        mLinkVideoAction.accept(DEFAULT_INDEX, Properties.uid.get(), mAnchorLinkManager.getMVideoSytaToStat().getLSessionId());
    }

    /**
     * Sends no extra context for an empty errMsg. Otherwise it sends a one-entry map, which the
     * other side reads back through errMsg().
     */
    public void onRejectClick(String errMsg) {
        if (mAnchorLinkManager == null || mAnchorLinkManager.getMVideoSytaToStat() == null) {
            return;
        }

        Map<String, String> exContext = null;
        if (!TextUtils.isEmpty(errMsg)){
            exContext = new HashMap<>();
            exContext.put("errMsg", errMsg);
        }
        mLinkVideoAction.reject(DEFAULT_INDEX, Properties.uid.get(), mAnchorLinkManager.getMVideoSytaToStat().getLSessionId(), exContext);
    }

    /**
     * Only forwards to the view; the manager and listener stay registered until onDestroy.
     */
    @IASlot(executorID = 1)
    public void onEndAnchorLink(LiveEvent.EndAnchorLink endAnchorLink) {
        if (mView != null && mView.get() != null) {
            mView.get().destory();
        }
    }

    /**
     * A null event is ignored; otherwise it is passed to the view unchanged.
     */
    @IASlot(executorID = 1)
    public void onLinkRoomDisconnect(LiveEvent.LinkRoomDisconnect linkRoomDisconnect) {
        if (linkRoomDisconnect == null) {
            return;
        }

        if (mView != null && mView.get() != null) {
            mView.get().onLinkRoomDisconnect(linkRoomDisconnect);
        }
    }

    /**
     * Treats an SDK stop callback like a close click, so the hangup goes out for the current
     * user's role.
     */
    @IASlot(executorID = 1)
    public void onStopLink(HuyaSdkCallback.StopLink stopLink) {
        onCloseClick();
    }
}
