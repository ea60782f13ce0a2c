/*
 * Handles anchor-link status notifications for PK links by comparing each new notify with the
 * cached previous one and acting on changes in the current user's seat. The room owner follows the
 * first seat in the list, and any other user looks up their own seat. Seat state 1 leads to
 * sytaToInviting (accept or reject, invite heartbeat), state 2 leads to sytaToLinking
 * (conversation heartbeat, peer record, startLink), and anything else leads to endSytaTo (stop
 * heartbeats, toast). mCurrentSytaToState and mLastStreamName carry state between notifies, and
 * clearData resets both paths at once.
 */
package com.duowan.live.live.living.newlinkmic;

import android.text.TextUtils;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.anchorlink.AnchorLinkContext;
import com.duowan.live.live.living.anchorlink.Utils;
import com.duowan.live.live.living.media.cameralive.SytaToEncodeSizeHelper;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.live.common.FunSwitch;
import com.dallevex.live.common.linklayout.LinkInputItem;
import com.dallevex.live.common.linklayout.LinkOutputData;
import com.dallevex.live.common.linklayout.LinkOutputItem;
import com.yy.hymedia.utils.FP;
import com.duowan.auk.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PKSytaToHandleManager extends BaseSytaToHandleManager {
    private static final String TAG = "PKLink_anchor_link";

    /**
     * Stream name last sent to the SDK; it is reset to "" on every clear or end so the same name
     * is sent again in a later session.
     */
    private String mLastStreamName = "";

    public PKSytaToHandleManager(WeakReference<ISytaToCallback> callback) {
        super(callback);
    }

    @Override
    protected void handleNewNotify(YYServiceCallback.AnchorLinkStatNotify cacheData, YYServiceCallback.AnchorLinkStatNotify newData, OnHandleNotifyCallback callback) {
        // A switch value of 0 turns the link off, so every piece of state is torn down whatever
        // the seats say.
        if (newData.tStat.iSwitch == 0) {
            L.info(TAG, "newData.tStat.iSwitch == 0");
            clearData(callback);
        } else if (!isPKLink(newData.tStat.tContext)) {
            L.info(TAG, "not isPKLink sytaTo");
            clearData(callback);
            rejectInvitation(newData);
        } else {
            // The owner tracks the single invitee seat at index 0, while a guest must find its own
            // seat among possibly several.
            boolean meIsRoomOwner = newData.tStat.lOwnerUid == YY.getUid();
            MVideoMicSeatStat newSeatStat = null;
            MVideoMicSeatStat oldSeatStat = null;

            if (meIsRoomOwner) {
                newSeatStat = FP.empty(newData.vSeats) ? null : newData.vSeats.get(0);
                if (cacheData != null && !FP.empty(cacheData.vSeats)) {
                    oldSeatStat = cacheData.vSeats.get(0);
                }
            } else {
                newSeatStat = SytaToHelper.getMySeat(newData.tStat, newData.vSeats);
                if (cacheData != null) {
                    oldSeatStat = SytaToHelper.getMySeat(cacheData.tStat, cacheData.vSeats);
                }
            }


            // Runs for every PK notify before the seat state is examined, including when the state
            // turns out unchanged.
            if (callback != null) {
                callback.onCacheData();
            }

            // The inSameLinkState checks stop a repeated notify from redoing an invite, link or
            // end that was already handled.
            if (newSeatStat != null && newSeatStat.getIState() == 1) {
                if (!Properties.starShowPkReadyStatus.get()) {
                    L.info(TAG, "Properties.starShowPkReadyStatus is false return");
                    clearData(callback);
                } else if (!SytaToHelper.inSameLinkState(newSeatStat, oldSeatStat)) {
                    sytaToInviting(newData.tStat, oldSeatStat, newSeatStat);
                }
            } else if (newSeatStat != null && newSeatStat.getIState() == 2) {
                // This runs on every linking notify, not only on a state change, and duplicate
                // names are filtered inside.
                notifyOtherStreamName(newData.tStat, newSeatStat);
                if (!SytaToHelper.inSameLinkState(newSeatStat, oldSeatStat)) {
                    sytaToLinking(newData.tStat, oldSeatStat, newSeatStat);
                }
            } else {
                // A null new seat also lands here, so losing the seat ends the link.
                if (!SytaToHelper.inSameLinkState(newSeatStat, oldSeatStat)) {
                    endSytaTo(newData.tStat, oldSeatStat, newSeatStat);
                }

                if (callback != null) {
                    callback.onClearData();
                }
                mLastStreamName = "";
                stopHeartBeat();
            }
        }
    }

    /**
     * Full reset: stream name, cache callback, heartbeats, anchor-link switch and link. stopLink
     * is called whatever the current state is.
     */
    private void clearData(OnHandleNotifyCallback callback) {
        L.info(TAG, "clearData");
        mLastStreamName = "";
        if (null != callback) {
            callback.onClearData();
        }
        stopHeartBeat();
        FunSwitch.i().anchorLink.set(false);
        stopLink();
    }

    /**
     * sytatoType "2" marks a PK link; the same check is repeated in sytaToInviting and
     * sytaToLinking.
     */
    private boolean isPKLink(Map<String, String> map) {
        // The map must not be null, and only the exact value "2" counts as PK.
        String sytaToType = map.get("sytatoType");
        return StringUtils.equal(sytaToType, "2");
    }

    /**
     * PK links take no action on link request responses, success or failure.
     */
    @Override
    public void onAnchorVideoLinkRespSuccess(LiveCallback.SendAnchorLinkReqSuccess notify) {

    }

    @Override
    public void onAnchorVideoLinkRespFail(LiveCallback.SendAnchorLinkReqFail notify) {

    }

    protected void endSytaTo(MVideoSytaToStat status, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat newSeatStat) {
        if (null == status) {
            return;
        }
        // Without a cached seat there is no old state to compare with, so mCurrentSytaToState
        // decides instead. 0 means nothing is active, 2 means a link must be stopped, and 1 only
        // needs the reset below.
        if (null == oldSeatStat) {
            if (0 == mCurrentSytaToState) {
                return;
            }
            else if (2 == mCurrentSytaToState) {
                stopLink();
            }
            mCurrentSytaToState = 0;

            stopHeartBeat();
            FunSwitch.i().anchorLink.set(false);
            return;
        }

        mCurrentSytaToState = 0;
        stopHeartBeat();
        FunSwitch.i().anchorLink.set(false);

        // The old seat state picks the message branch, and the new seat's current action picks the
        // text.
        int oldSeatState = SytaToHelper.seatState(oldSeatStat);
        // -1 matches none of the actions 10, 5, 9 or 6, so a missing new seat yields no message.
        int newCurAction = null == newSeatStat ? -1 : newSeatStat.getICurAction();
        boolean isMeOwner = status.getLOwnerUid() == YY.getUid();
        String finalMessage = null;

        // 已接通的连麦结束（正常结束或超时）
        if (2 == oldSeatState) {
            if (10 == newCurAction) {
                L.info(TAG, "onDealLinkEnd, conversation timeout, isMeOwner=%b", isMeOwner);
                // Names the other party: the owner sees the invitee's nick, the guest sees the
                // owner's nick.
                finalMessage = BaseApp.gContext.getString(R.string.anchor_abnormal_exist_link, isMeOwner ? oldSeatStat.getSNick() : status.getSOwnerNick());
            } else {
                L.info(TAG, "onDealLinkEnd, normal end");
            }
            // Any end of a connected link stops the link, whether it timed out or ended normally.
            stopLink();
        }
        // 正在邀请对方后，被对方挂断或者对方超时没有邀请
        else if (1 == oldSeatState) {
            if (5 == newCurAction) {
                // newSeatStat is non-null here, because action 5 could not be read from a null
                // seat.
                String errMsg = errMsg(newSeatStat.getTContext());
                finalMessage = errMsg;

                if (isMeOwner) {
                    L.info(TAG, "onDealLinkEnd, other reject me, errMsg=%s", errMsg);
                    // The owner falls back to the generic reject text with the invitee's nick when
                    // no error message was sent; a guest keeps errMsg as is.
                    finalMessage = TextUtils.isEmpty(errMsg) ?
                            BaseApp.gContext.getString(R.string.anchor_link_reject_invite, oldSeatStat.getSNick()) :
                            errMsg;
                } else {
                    L.info(TAG, "onDealLinkEnd, I have rejected, errMsg=%s", errMsg);
                }
            }

            // 邀请超时，给邀请文案
            else if (9 == newCurAction) {
                L.info(TAG, "onDealLinkEnd, invite timeout, isMeOwner=%b", isMeOwner);
                if (isMeOwner) {
                    finalMessage = BaseApp.gContext.getString(R.string.anchor_link_invite_timeout, oldSeatStat.getSNick());
                }
            }

            // 被对方挂断，给挂断文案
            else if (6 == newCurAction) {
                L.info(TAG, "onDealLinkEnd, inviter hangup, isMeOwner=%b", isMeOwner);
                // No hang-up text is shown when mLinkType is StarShowPkLink.
                if (mLinkType != LinkType.StarShowPkLink) {
                    finalMessage = BaseApp.gContext.getString(R.string.anchor_link_hangup, isMeOwner ? oldSeatStat.getSNick() : status.getSOwnerNick());
                }
            }
        }

        // Copied into a final local so the anonymous Runnable can capture it.
        final String finalMessage1 = finalMessage;
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                ArkToast.show(finalMessage1);
            }
        });
    }

    protected void sytaToInviting(MVideoSytaToStat status, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat newSeatStat) {
        if (null == status || null == newSeatStat) {
            return;
        }
        // The state is set to 1 before any checks, so it stays 1 even if the invite is then
        // rejected.
        mCurrentSytaToState = 1;

        L.info(TAG, "onDealInviting sessionId=%d, interUid=%d, inviteeUid=%d", status.getLSessionId(), status.getLOwnerUid(), newSeatStat.getLUid());
        FunSwitch.i().anchorLink.set(true);

        // 收到角色判定
        boolean isMeOwner = status.getLOwnerUid() == YY.getUid();
        long sessionId = status.lSessionId;
        int myPos = newSeatStat.iPos;

        // 正常邀请
        if (oldSeatStat == null || oldSeatStat.getIState() == 0) {
            // The owner keeps a heartbeat for the single invited position, and a guest stops any
            // invite heartbeat.
            if (isMeOwner) {
                mInviteHeartBeat.setSessionId(status.getLSessionId());
                mInviteHeartBeat.setPosList(Collections.singletonList(newSeatStat.getIPos()));
                mInviteHeartBeat.start();
            } else {
                mInviteHeartBeat.stop();
            }
            L.info(TAG, "onDealInviting, normal inviting isMeOwner=%b", isMeOwner);

            if (!isMeOwner) {
                ISytaToCallback callback = mCallback != null ? mCallback.get() : null;
                // A guest already in another PK link rejects the new invite with the generic
                // reject text.
                if (callback != null && callback.pkOtherLinkStarted()) {
                    String errMsg = BaseApp.gContext.getString(R.string.link_reject);
                    reject(myPos, sessionId, errMsg);
                    return;
                }

                String sytatoType = status.getTContext().get("sytatoType");
                if (!StringUtils.equal(sytatoType, "2")) {
                    // 非 PK 类型的邀请，拒绝
                    L.error(TAG, "onDealInviting, Star show");
                    String errMsg = BaseApp.gContext.getString(R.string.link_reject);
                    reject(myPos, sessionId, errMsg);
                    return;
                }
            }

            // This applies to both roles. For example, others=1 and mine=2 rejects with the
            // upload-mismatch text, while equal values accept at myPos.
            int otherSdkConfig = sdkConfig(status.getTContext());
            int mySdkConfig = AnchorLinkContext.mySdkConfig();
            if (otherSdkConfig != mySdkConfig) {
                L.error(TAG, "other sdkConfig is not equal to mine, others=%d, mine=%d", otherSdkConfig, mySdkConfig);
                String errMsg = BaseApp.gContext.getString(R.string.anchor_link_upload_not_match);
                reject(myPos, sessionId, errMsg);
            } else {
                accept(myPos, sessionId);
            }
        }
    }

    protected void sytaToLinking(MVideoSytaToStat status, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat newSeatStat) {
        // A linking notify with no cached old seat is ignored entirely, so the state is not even
        // set to 2.
        if (null == status || null == oldSeatStat || null == newSeatStat) {
            return;
        }
        L.info(TAG, "onDealLinking sessionId=%d, interUid=%d, inviteeUid=%d", status.getLSessionId(), status.getLOwnerUid(), newSeatStat.getLUid());
        mCurrentSytaToState = 2;

        boolean isMeOwner = status.getLOwnerUid() == YY.getUid();
        // Reads the peer's context: the owner uses the guest seat's map, and a guest uses the
        // session map of the owner.
        Map<String, String> linkContext = isMeOwner ? newSeatStat.getTContext() : status.getTContext();
        String sytatoType = linkContext.get("sytatoType");

        // A PK link with openStarShowPk off stops here, after the state is set to 2 but before the
        // switch, heartbeat and link start.
        if (StringUtils.equal(sytatoType, "2") && !Properties.openStarShowPk.get()) {
            L.error(TAG, "onDealLinking, sytatoType is 2 but openStarShowPk is false");
            return;
        }

        FunSwitch.i().anchorLink.set(true);
        long serverSessionId = status.getLSessionId();

        // The invite phase is over once linking starts, in every case.
        mInviteHeartBeat.stop();

        // 正常接通
        if (oldSeatStat.getIState() == 1) {
            L.info(TAG, "onDealLinking, normal linking isMeOwner=%b", isMeOwner);

            mConversationHeartBeat.setSessionId(serverSessionId);
            // The owner heartbeats at position 0, and a guest at its own seat position.
            mConversationHeartBeat.setPos(isMeOwner ? 0 : newSeatStat.getIPos());
            mConversationHeartBeat.start();

            String ua = linkContext.get("UA");
            // Each peer field is taken from the guest seat when the user is the owner, and from
            // the session owner otherwise.
            long uid  = isMeOwner ? newSeatStat.getLUid() : status.getLOwnerUid();
            long yyid = isMeOwner ? newSeatStat.getLYYId() : status.getLOwnerYYId();
            String nick = isMeOwner ? newSeatStat.getSNick() : status.getSOwnerNick();
            String avatar = isMeOwner ? newSeatStat.getSIcon() : status.sOwnerIcon;
            int screenType = isMeOwner ? newSeatStat.iScreenType : status.iScreenType;
            Utils.addToRecentStarShowPk(uid, yyid, nick, avatar, AnchorLinkContext.isPc(ua), screenType);

            // The PC flag comes from the peer's UA entry and is passed both to the recent-peers
            // record and to the encode-size setup.
            SytaToEncodeSizeHelper.initStarShowProperties(AnchorLinkContext.isPc(ua), screenType, isMeOwner);

            // The link is keyed by the owner uid and the session id, whichever role the user has.
            startLink(status.lOwnerUid, status.lSessionId);
        }
    }

    /**
     * Sends the peer's stream to the SDK as link output data, once for each distinct stream name.
     */
    private void notifyOtherStreamName(MVideoSytaToStat status, MVideoMicSeatStat newSeatStat) {
        boolean isMeOwner = status.getLOwnerUid() == YY.getUid();
        Map<String, String> linkContext = isMeOwner ? newSeatStat.getTContext() : status.getTContext();
        String streamName = linkContext.get("streamName");
        long otherSid = isMeOwner ? newSeatStat.getLSubCid() : status.getLSubCid();
        long uid = isMeOwner ? newSeatStat.getLUid() : status.getLOwnerUid();
        String nick = isMeOwner ? newSeatStat.getSNick() : status.getSOwnerNick();

        // Skips an empty name, a zero sub-channel id, or a name equal to the one last sent; a
        // repeated linking notify therefore sends nothing.
        if (TextUtils.isEmpty(streamName) || otherSid == 0 || TextUtils.equals(mLastStreamName, streamName)) {
            return;
        }
        mLastStreamName = streamName;
        // A single output item for the peer, built with zeros for the two trailing input values
        // and no extra data.
        List<LinkOutputItem> items = Collections.singletonList(new LinkOutputItem(
                new LinkInputItem(uid, nick, otherSid, streamName, 0, 0), null));
        ArkUtils.send(new HuyaSdkInterface.LinkOutDataCome(new LinkOutputData(null, items)));
    }
}
