package com.dallevex.live.interact.game.impl.action;

import com.duowan.HUYA.GameActionNotice;
import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.HUYA.MVideoSytaToDataNotify;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;

import game.checkenv.RspHandler;
import game.interact.notice.GameEventNames;
import game.interact.notice.InteractGameMsgBuilder;
import util.SafeMaps;

import java.util.HashMap;
import java.util.Map;

/**
 * Member side of the game actions (uri 5) that the link owner sends: change (3), prepare (4),
 * start (1) and stop (2). Each is answered to the owner; a prepare is answered only once the game
 * is playable here (sendGameReadyRsp).
 */
public class GameControlRspAction extends RspHandler {

    private final GameControlCallback callback;

    /** The prepare request that waits for the game to become playable; null when none waits. */
    private MVideoSytaToDataNotify pendingPrepare;
    private InteractGameMsgNotice pendingPrepareNotice;

    public GameControlRspAction(GameControlCallback callback) {
        super("GameControl/ActionRsp");
        this.callback = callback;
    }

    @Override
    public void onReqNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice) {
        if (notice.vData == null) {
            L.error(tag, "onReqNotice: no action");
            return;
        }
        if (response.lUid == LoginApi.getUid()) {
            // The owner's own action, delivered to the whole session: it is already applied here.
            return;
        }
        GameActionNotice actionNotice = new GameActionNotice();
        actionNotice.readFrom(new JceInputStream(notice.vData));
        Map<String, String> extMap = actionNotice.mapExtInfo != null ? actionNotice.mapExtInfo : new HashMap<String, String>();
        L.info(tag, "onReqNotice: action " + GameEventNames.getActionName(actionNotice.iAction) + ", uid=" + response.lUid);
        switch (actionNotice.iAction) {
            case 3:
                callback.changeGame(extMap);
                break;
            case 4:
                pendingPrepare = response;
                pendingPrepareNotice = notice;
                callback.prepareGame();
                return;
            case 1:
                callback.onGameStart();
                break;
            case 2:
                callback.closeGame();
                break;
            default:
                break;
        }
        sendRsp(response, notice, InteractGameMsgBuilder.buildEmptyNotice(extMap));
    }

    /**
     * The game of uuid is playable here: the owner's pending prepare request gets its answer.
     */
    public void sendGameReadyRsp(String uuid) {
        MVideoSytaToDataNotify request;
        InteractGameMsgNotice requestNotice;
        synchronized (lock) {
            request = pendingPrepare;
            requestNotice = pendingPrepareNotice;
            pendingPrepare = null;
            pendingPrepareNotice = null;
        }
        if (request == null || requestNotice == null) {
            L.info(tag, "sendGameReadyRsp: no prepare request waits, " + uuid);
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        SafeMaps.put(extMap, "miniGameUuid", uuid);
        sendRsp(request, requestNotice, InteractGameMsgBuilder.buildGameActionRsp(0, extMap));
    }

    @Override
    public void setSessionId(long sessionId) {
        super.setSessionId(sessionId);
        synchronized (lock) {
            pendingPrepare = null;
            pendingPrepareNotice = null;
        }
    }
}
