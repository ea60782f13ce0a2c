package com.dallevex.live.interact.game.impl.action;

import com.duowan.HUYA.GameActionNoticeRsp;
import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.HUYA.MVideoSytaToDataNotify;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.game.api.InteractGameInfo;

import game.checkenv.ReqSender;
import game.interact.notice.GameEventNames;
import game.interact.notice.InteractGameMsgBuilder;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owner side of the game actions: sends an action (uri 5) to the link members and collects their
 * answers (uri 6). The game is ready once every member answered the prepare action (4) with
 * success and the owner's own game is playable; once every member took the start action (1), the
 * game starts.
 */
public class GameControlReqAction extends ReqSender {

    private final GameControlCallback callback;
    private final GameControlRspAction rspAction;

    private int currentAction = 0;
    private volatile boolean preparing = false;
    private boolean membersReady = false;
    private boolean membersFailed = false;
    private boolean ownerReady = false;
    private final List<Long> readyUids = new ArrayList<>();

    public GameControlReqAction(GameControlCallback callback, GameControlRspAction rspAction) {
        super("GameControl/ActionReq");
        this.callback = callback;
        this.rspAction = rspAction;
    }

    /**
     * Sends the action for the game (null: no game, so members drop theirs); false when it could
     * not go out.
     */
    public boolean sendGameAction(int action, InteractGameInfo game) {
        if (game == null && action != 3 && action != 2) {
            L.error(tag, "sendGameAction " + GameEventNames.getActionName(action) + ": no game");
            return false;
        }
        Map<String, String> extMap = new HashMap<>();
        SafeMaps.put(extMap, "miniGameUuid", game != null ? game.uuid : "");
        L.info(tag, "sendGameAction " + GameEventNames.getActionName(action) + " " + extMap);
        synchronized (lock) {
            currentAction = action;
            if (action == 4) {
                preparing = true;
                membersReady = false;
                membersFailed = false;
                SafeLists.clear(readyUids);
                if (ownerReady) {
                    SafeLists.add(readyUids, LoginApi.getUid());
                }
            } else if (action == 2 || action == 3) {
                preparing = false;
                ownerReady = false;
                membersReady = false;
                SafeLists.clear(readyUids);
            }
            sendReqNotice(InteractGameMsgBuilder.buildGameActionNotice(action, extMap));
        }
        return true;
    }

    /** Answers to the owner's actions. */
    public void handleActionNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice) {
        handleNotice(response, notice);
    }

    @Override
    public void onRspNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice) {
        super.onRspNotice(response, notice);
        if (currentAction != 4 || notice.vData == null) {
            return;
        }
        GameActionNoticeRsp rsp = new GameActionNoticeRsp();
        rsp.readFrom(new JceInputStream(notice.vData));
        if (rsp.iErrorCode == 0) {
            SafeLists.add(readyUids, response.lUid);
        } else {
            membersFailed = true;
            L.error(tag, "onRspNotice: " + response.lUid + " is not ready, code " + rsp.iErrorCode);
        }
    }

    @Override
    public void onAllDeliverySuccess() {
        super.onAllDeliverySuccess();
        boolean start = false;
        synchronized (lock) {
            if (currentAction == 4) {
                preparing = false;
                membersReady = !membersFailed;
            } else if (currentAction == 1) {
                start = true;
            }
        }
        if (start) {
            callback.onGameStart();
        } else {
            checkReady();
        }
    }

    @Override
    public void onTimeout(List<Long> failedList) {
        super.onTimeout(failedList);
        synchronized (lock) {
            if (currentAction == 4) {
                preparing = false;
                membersReady = false;
            }
        }
    }

    /** The owner's own game is playable. */
    public void setOwnerReady() {
        synchronized (lock) {
            ownerReady = true;
            if (!readyUids.contains(LoginApi.getUid())) {
                SafeLists.add(readyUids, LoginApi.getUid());
            }
        }
        checkReady();
    }

    private void checkReady() {
        boolean ready;
        synchronized (lock) {
            ready = currentAction == 4 && !preparing && membersReady && ownerReady;
        }
        if (ready) {
            callback.onGameReady();
        }
    }

    public boolean isPreparing() {
        return preparing;
    }

    /** A game may be opened while no prepare waits for its answers. */
    public boolean canStartGame() {
        return !preparing;
    }

    /** The uids that are ready to play: the owner and the members that answered the prepare. */
    public List<Long> getReadyUids() {
        synchronized (lock) {
            return new ArrayList<>(readyUids);
        }
    }

    @Override
    public void release() {
        super.release();
        synchronized (lock) {
            currentAction = 0;
            preparing = false;
            membersReady = false;
            ownerReady = false;
            SafeLists.clear(readyUids);
        }
    }
}
