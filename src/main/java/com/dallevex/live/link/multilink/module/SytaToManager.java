package com.dallevex.live.link.multilink.module;

import android.app.Activity;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.anchorlink.ReqHelper;
import com.duowan.live.live.living.newlinkmic.SytaToHelper;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserInfoCallback;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.game.api.IGameControlApi;
import com.dallevex.live.game.api.IGameListCallback;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.link.multilink.ui.LinkConfirmDialog;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.link.LinkConfig;
import app.live.model3.EmptyModelJ;
import app.live.model3.RequestInfo;
import linkevent.LinkVideoRequest;

/**
 * The anchor link session of one live room: it keeps the latest link state the server pushed,
 * sends the owner's and the guest's link actions for that session, and owns the random match.
 * LinkManager creates it and drives it with the live state.
 */
public class SytaToManager {

    private static final String TAG = "SytaToManager_anchor_link";

    /**
     * The seat count when no link state has arrived yet; the link panels show four seats.
     */
    private static final int DEFAULT_SEAT_COUNT = 4;

    private final RandomMatchManager mRandomMatchManager = new RandomMatchManager();

    /**
     * The interactive game controller of the session; null while none is attached, and then the
     * game members answer "no game".
     */
    private IGameControlApi mGameControl;

    private final Object mCacheDataLock = new Object();

    /**
     * The latest link state of the current session; null while no link is open.
     */
    private YYServiceCallback.AnchorLinkStatNotify mLinkCacheData;

    private long mCurrentSessionId = 0;

    private boolean mLiving = false;

    /**
     * The room's activity, held weakly; dialogs are shown on it while it lives.
     */
    private final WeakReference<Activity> mActivityRef;

    public SytaToManager(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * The live has started: link notifies are taken, and the random match listens for its pushes.
     */
    public void onLiveStart() {
        if (mLiving) {
            return;
        }
        L.info(TAG, "onLiveStart");
        mLiving = true;
        ArkUtils.register(this);
        mRandomMatchManager.register();
    }

    /**
     * The ext list of the started live is loaded: a silent match held back until then goes out now.
     */
    public void onLiveStartFinish() {
        mRandomMatchManager.onLiveStartFinish();
    }

    /**
     * The live has ended: a running match is quit and the link state is forgotten.
     */
    public void onLiveStop() {
        if (!mLiving) {
            return;
        }
        L.info(TAG, "onLiveStop");
        mLiving = false;
        quitMatch();
        mRandomMatchManager.unregister();
        ArkUtils.unregister(this);
        clearCacheState();
        LinkSoundListHolder.getInstance().update(null);
    }

    /**
     * Notifies of another session than the current one are dropped; a closed link (switch 0)
     * clears the state.
     */
    @IASlot
    public void onAnchorLinkStatNotify(YYServiceCallback.AnchorLinkStatNotify notify) {
        if (notify == null || notify.tStat == null) {
            L.error(TAG, "onAnchorLinkStatNotify, notify is null");
            return;
        }
        synchronized (mCacheDataLock) {
            if (mCurrentSessionId != 0 && mCurrentSessionId != notify.tStat.lSessionId) {
                L.error(TAG, "onAnchorLinkStatNotify, session %d is not the current %d", notify.tStat.lSessionId, mCurrentSessionId);
                return;
            }
            if (notify.tStat.iSwitch == 0) {
                if (mLinkCacheData != null) {
                    ArkUtils.send(new EmptyModelJ());
                }
                clearCacheState();
            } else {
                mLinkCacheData = notify;
                mCurrentSessionId = notify.tStat.lSessionId;
            }
        }
        LinkSoundListHolder.getInstance().update(notify.tStat.iSwitch == 0 ? null : notify.vSeats);
    }

    /**
     * The anchor invites a presenter from the link panel (its search or recent list): a link request
     * (action 3) to that presenter, at the first free seat of the current session (seat 1 of a new
     * session), with the common context and the invite's content; the link request module sends it.
     */
    @IASlot
    public void onRequestInfo(RequestInfo info) {
        if (info == null || info.uid == 0) {
            return;
        }
        YYServiceCallback.AnchorLinkStatNotify data = mLinkCacheData;
        long sessionId = data == null || data.tStat == null ? 0 : data.tStat.lSessionId;
        int pos = 1;
        if (data != null && data.vSeats != null) {
            for (MVideoMicSeatStat seat : data.vSeats) {
                if (seat != null && seat.lUid == 0 && seat.iPos > 0) {
                    pos = seat.iPos;
                    break;
                }
            }
        }
        L.info(TAG, "onRequestInfo, invite uid=%d at %d, session %d", info.uid, pos, sessionId);
        Map<String, String> context = ReqHelper.commonContext();
        if (info.content != null) {
            context.putAll(info.content);
        }
        LinkVideoRequest request = new LinkVideoRequest();
        request.iAction = 3;
        request.sessionId = sessionId;
        request.subSessionId = pos;
        request.subSessionUid = info.uid;
        request.userType = 1;
        request.context = context;
        ArkUtils.send(request);
    }

    private void clearCacheState() {
        synchronized (mCacheDataLock) {
            mLinkCacheData = null;
            mCurrentSessionId = 0;
        }
    }

    /**
     * True while some seat of the current session is linked.
     */
    public boolean isLinking() {
        return SytaToHelper.hasLinking(mLinkCacheData);
    }

    /**
     * True when this user owns the current link session.
     */
    public boolean isOwnerLinked() {
        return SytaToHelper.meIsRoomOwner(mLinkCacheData);
    }

    /**
     * True when no seat of a session is linked, so a game or a match may start at once.
     */
    public boolean isLinkIdle() {
        return !isLinking();
    }

    public int getLinkSeatCount() {
        YYServiceCallback.AnchorLinkStatNotify data = mLinkCacheData;
        if (data == null || data.vSeats == null || data.vSeats.isEmpty()) {
            return DEFAULT_SEAT_COUNT;
        }
        return data.vSeats.size();
    }

    /**
     * The link stream changed (a new clarity): the session is held again with the new stream, by
     * the owner at position 0 while someone is linked, and by a guest at its own seat.
     */
    public void holdConversation() {
        YYServiceCallback.AnchorLinkStatNotify data = mLinkCacheData;
        if (data == null) {
            return;
        }
        long sessionId = data.tStat.lSessionId;
        if (SytaToHelper.meIsRoomOwner(data.tStat.lOwnerUid)) {
            if (SytaToHelper.hasLinking(data)) {
                ReqHelper.holdConversation(0, sessionId);
            } else {
                L.error(TAG, "holdConversation has no linking");
            }
        } else {
            MVideoMicSeatStat mySeat = SytaToHelper.getMySeat(data.tStat, data.vSeats);
            if (mySeat != null) {
                ReqHelper.holdConversation(mySeat.iPos, sessionId);
            } else {
                L.error(TAG, "mySeat is null");
            }
        }
    }

    /**
     * Sends the melee setting of the session from the given seat (0 for the owner): the session is held with the
     * common context plus MeleeLimitTime, the chosen melee time in seconds (0: no limit). The answer comes back as
     * a MicActionResponse that carries this context.
     */
    public void setSeatOperation(int pos, long sessionId) {
        Map<String, String> context = ReqHelper.commonContext();
        context.put("MeleeLimitTime", String.valueOf(LinkConfig.galveBexState * 60));
        LinkVideoRequest request = new LinkVideoRequest();
        request.iAction = 8;
        request.sessionId = sessionId;
        request.subSessionId = pos;
        request.subSessionUid = LoginApi.getUid();
        request.userType = 1;
        request.context = context;
        ArkUtils.send(request);
    }

    /**
     * A melee started: the running interactive game of the session closes, since the two do not run together.
     */
    public void stopLinkPlay() {
        if (getInteractGameStatus() != 0) {
            stopLink2();
        }
    }

    /**
     * A melee ended: the session is held again with the common context, which no longer carries the melee time.
     */
    public void stopLinkPlayer() {
        holdConversation();
    }

    /**
     * Closes the link: the owner hangs up the whole session; a guest first rejects a pending
     * invite, then leaves its seat.
     */
    public void onStopLinkClick() {
        YYServiceCallback.AnchorLinkStatNotify data = mLinkCacheData;
        if (data == null) {
            L.error(TAG, "onStopLinkClick mLinkCacheData is null");
            return;
        }
        long sessionId = data.tStat.lSessionId;
        if (SytaToHelper.meIsRoomOwner(data.tStat.lOwnerUid)) {
            ReqHelper.hangup(1, sessionId);
        } else {
            MVideoMicSeatStat mySeat = SytaToHelper.getMySeat(data.tStat, data.vSeats);
            if (mySeat != null) {
                if (mySeat.iState == 1) {
                    ReqHelper.reject(mySeat.iPos, sessionId, null);
                }
                ReqHelper.userHangup(mySeat.iPos, sessionId);
            } else {
                L.error(TAG, "mySeat is null");
            }
        }
    }

    /**
     * Takes the user off its seat of the current session, whether it is still invited or linked.
     */
    public void kickSeatUser(long uid) {
        YYServiceCallback.AnchorLinkStatNotify data = mLinkCacheData;
        if (data == null) {
            L.error(TAG, "kickSeatUser mLinkCacheData is null");
            return;
        }
        int pos = SytaToHelper.posByUid(data.tStat, data.vSeats, uid);
        if (!SytaToHelper.validPos(pos)) {
            L.error(TAG, "kickSeatUser, uid %d holds no seat", uid);
            return;
        }
        ReqHelper.kickUser(pos, uid, data.tStat.lSessionId);
    }

    /**
     * Withdraws the invite of a user that still waits on a seat; a user that holds no seat is left
     * alone.
     */
    public void onCancelInvite(long uid) {
        YYServiceCallback.AnchorLinkStatNotify data = mLinkCacheData;
        if (data == null) {
            return;
        }
        int pos = SytaToHelper.posByUid(data.tStat, data.vSeats, uid);
        MVideoMicSeatStat seat = SytaToHelper.seatByPos(data.tStat, data.vSeats, pos);
        if (seat != null && seat.iState == 1) {
            ReqHelper.kickUser(pos, uid, data.tStat.lSessionId);
        }
    }

    public RandomMatchManager getRandomMatchManager() {
        return mRandomMatchManager;
    }

    /**
     * The match state to show: the heartbeat loop carrying the mode and the elapsed seconds.
     */
    public MatchHeartbeatLoop getMatchState() {
        return mRandomMatchManager.prepareHeartbeat();
    }

    /**
     * Quits a running match, telling the server with the match's token.
     */
    public void quitMatch() {
        mRandomMatchManager.quitMatch(mRandomMatchManager.prepareHeartbeat().getToken());
    }

    /**
     * Another link feature is about to start (a PK): a running random match is cancelled first.
     */
    public void checkAndCancelMatch() {
        if (mRandomMatchManager.getMatchState() == 1) {
            L.info(TAG, "checkAndCancelMatch, quit the running match");
            quitMatch();
        }
    }

    /**
     * A match started from the panel: the running match and the pending silent match stop, so the
     * panel's own match is the only one.
     */
    public void stopSytaTo() {
        quitMatch();
        mRandomMatchManager.stopSilent();
    }

    /**
     * The panel cancelled its match: the manager's match state goes back to idle.
     */
    public void resetMatchState() {
        mRandomMatchManager.setMatchState(0);
        mRandomMatchManager.clearSilentFlag();
    }

    /**
     * Asks the anchor before a running match is cancelled; confirming quits it.
     */
    public void showMatchCancelConfirm() {
        Activity activity = mActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            L.error(TAG, "showMatchCancelConfirm, activity is gone");
            return;
        }
        new LinkConfirmDialog.Builder(activity)
                .setContentResId(R.string.hyzs_link_matching_cancel_tips)
                .setCancelTextResId(R.string.hyzs_cancel)
                .setConfirmTextResId(R.string.hyzs_confirm)
                .setCancelable(true)
                .setConfirmCallback(new LinkConfirmDialog.OnClickCallback() {
                    @Override
                    public void onAction() {
                        quitMatch();
                    }
                })
                .show();
    }

    public void setGameControl(IGameControlApi gameControl) {
        mGameControl = gameControl;
    }

    public void requestGameListData(boolean forceRequest, IGameListCallback callback) {
        if (mGameControl == null) {
            L.error(TAG, "requestGameListData, no game control");
            return;
        }
        mGameControl.requestGameListData(forceRequest, callback);
    }

    /**
     * The uuid of the running game, empty when none runs.
     */
    public String getInteractGameName() {
        return mGameControl != null ? mGameControl.getRunningGameId() : "";
    }

    /**
     * The name of the running game, empty when none runs.
     */
    public String getInteractGameKey() {
        return mGameControl != null ? mGameControl.getRunningGameName() : "";
    }

    public InteractGameInfo getInteractGameInfo() {
        return mGameControl != null ? mGameControl.getCurrentGameInfo() : null;
    }

    /**
     * 0 no game, 1 preparing, 2 playing.
     */
    public int getInteractGameStatus() {
        return mGameControl != null ? mGameControl.getCurrentGameState() : 0;
    }

    /**
     * Selects the game without sending anything.
     */
    public void notifyGameInfo(InteractGameInfo gameInfo) {
        if (mGameControl != null) {
            mGameControl.setCurrentGameInfo(gameInfo);
        }
    }

    /**
     * The owner picked a game: the linked anchors' environment is checked first, and a success
     * comes back to start it.
     */
    public void updateInteractGame(InteractGameInfo gameInfo) {
        if (mGameControl != null) {
            mGameControl.ownerCheckGameEvn(gameInfo);
        }
    }

    public void startInteractGame(InteractGameInfo gameInfo) {
        if (mGameControl != null) {
            mGameControl.ownerChangeGame(gameInfo);
        }
    }

    public void endInteractGame(InteractGameInfo gameInfo) {
        if (mGameControl != null) {
            mGameControl.ownerChangeGameBack(gameInfo);
        }
    }

    /**
     * Sends the game action of the given status; false when it could not go out.
     */
    public boolean isInteractGameActive(int gameStatus) {
        return mGameControl != null && mGameControl.sendGameAction(gameStatus);
    }

    /**
     * Opens the game when a start is allowed now.
     */
    public boolean isGameAvailable(InteractGameInfo gameInfo) {
        return mGameControl != null && mGameControl.onOpenMiniExtGame(gameInfo);
    }

    /**
     * The anchor quits the running game.
     */
    public void stopLink2() {
        if (mGameControl != null) {
            mGameControl.closeGame();
        }
    }

    public void onCheckOwnerInfo(MVideoSytaToStat stat) {
        if (stat != null) {
            showUserInfo(stat.lOwnerUid, stat.sOwnerNick, stat.sOwnerIcon);
        }
    }

    public void onViewAnchorInfo(MVideoMicSeatStat stat) {
        if (stat != null) {
            showUserInfo(stat.lUid, stat.sNick, stat.sIcon);
        }
    }

    private void showUserInfo(long uid, String nick, String avatar) {
        Activity activity = mActivityRef.get();
        IUserInfoCallback userCallback = UserApi.getUserCallback();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || userCallback == null) {
            L.error(TAG, "showUserInfo, no activity or user callback");
            return;
        }
        userCallback.showUserInfoDialog(((FragmentActivity) activity).getSupportFragmentManager(), uid, nick, avatar, 0);
    }
}
