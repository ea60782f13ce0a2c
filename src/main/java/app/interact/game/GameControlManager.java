/*
 * Coordinates the interactive mini-game for a room by holding the selected game (currentGame), the
 * running game id and name, and a state counter, and by driving a RenbeRiaControl for type-1
 * games. Incoming pushes of one message type are decoded in onCastPush and routed by their iUri to
 * one of the action objects built in initGameControllers; syncRoomState gives each of them the
 * room id as its session. A session goes through create, then start(roomId), then prepareGame,
 * onInteractGameState, onGameReady and onGameStart, and is torn down by closeGame, stop and
 * destroy. Game lookups go through the shared GameListManager, and state changes are reported to
 * the IGameControlCallback.
 */
package app.interact.game;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.GameCommonNotice;
import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.HUYA.MVideoSytaToDataNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.live.game.GameLinkStatus.GameReporter;
import com.dallevex.live.game.api.IGameControlApi;
import com.dallevex.live.game.api.IGameControlCallback;
import com.dallevex.live.game.api.IGameListCallback;
import com.dallevex.live.game.api.IInteractGameService;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.interact.game.api.IRequestCallback;
import com.dallevex.live.interact.game.api.bean.InteractGameMember;
import com.dallevex.live.interact.game.impl.InteractGameService;
import com.dallevex.live.interact.game.impl.action.CheckEvnCallback;
import com.dallevex.live.interact.game.impl.action.GameControlCallback;
import com.dallevex.live.interact.game.impl.action.GameControlReqAction;
import com.dallevex.live.interact.game.impl.action.GameControlRspAction;
import com.dallevex.live.link.helper.LinkVersionHelper;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.FP;

import app.core.LiveConfigManager;
import app.gamehelper.GameControl;
import app.gamehelper.GameHelper;
import flags.BoolHolder;
import game.checkenv.CheckEvnRequest;
import game.checkenv.CheckEvnResponse;
import game.interact.notice.GameStatusNames;
import link.ua.UaLimitProperties;
import parse.NumberParser;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the control API, the push watcher and both action callbacks itself, so the action
 * objects built in initGameControllers receive this instance as their owner.
 */
public class GameControlManager implements IGameControlApi, IPushWatcher, CheckEvnCallback, GameControlCallback {
    private static final String TAG = "GameControl";
    /**
     * Guards only canControlGame; the other fields are read and written without it.
     */
    public final Object lock = new Object();

    public final GameListManager gameListManager;
    public final RenbeRiaControl gameHandler;

    /**
     * Built in initGameControllers; onCastPush dispatches notices to them and syncRoomState copies
     * roomId into each.
     */
    public CheckEvnRequest micLinkAction;
    public CheckEvnResponse pkAction;
    public GameControlRspAction gameControlAction;
    public GameControlReqAction reqAction;

    /**
     * 游戏状态
     * 0 游戏无效
     * 1 游戏正在准备中
     * 2 游戏可以玩了
     */
    public AtomicInteger gameState = new AtomicInteger(0);

    public String runningGameId = ""; //当前进行中的游戏id,空字符串表示没游戏在进行
    public String runningGameName = ""; //当前进行中的游戏name,空字符串表示没游戏在进行

    public FragmentManager fragmentManager;

    public InteractGameInfo currentGame;
    /**
     * Zero means no room: canControlGame then returns true, and prepareGame shows its toast only
     * in this case.
     */
    public long roomId = 0;
    /**
     * Set only by onGameStart; closeGame reports a duration only while this is above zero and then
     * clears it, so one start gives at most one end report.
     */
    public long gameStartTime = 0;
    public IGameControlCallback gameCallback;

    public final IReactService reactService;
    public final IRenbeRiaService renbeRiaService;

    /**
     * Order matters: gameHandler must exist before GameListManager, which keeps it, and
     * gameCallback must be assigned before initGameControllers hands it to the actions.
     */
    public GameControlManager(FragmentManager fragmentManager, IGameControlCallback gameCallback) {
        this.gameCallback = gameCallback;
        this.fragmentManager = fragmentManager;
        gameHandler = new RenbeRiaControl();
        reactService = ServiceManager.getInstance().getService(IReactService.class);
        renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        gameListManager = new GameListManager(gameHandler);
        initGameControllers();
        reset();
    }

    @Override
    public void create() {
        if (gameListManager != null) {
            //预加载游戏列表
            gameListManager.preloadGames();
        }
    }

    @Override
    public void addExtraCommonInfo(Map<String, String> commonParam) {
        if (currentGame != null) {
            String uuid = currentGame.uuid;
            if (TextUtils.isEmpty(uuid)) {
                L.error(TAG, "addExtraCommonInfo uuid is null");
                return;
            }
            SafeMaps.put(commonParam, "miniGameUuid", uuid);
        } else {
            SafeMaps.put(commonParam, "miniGameUuid", "");
        }

    }

    @Override
    public void addExtraDetail(Map<String, String> commonParam) {

    }

    @Override
    public void changeGame(Map<String, String> params) {
        L.info(TAG, "changeGame");
        if (params == null || params.isEmpty()) {
            return;
        }
        String gameUuid = SafeMaps.get(params, "miniGameUuid", "");
        closeGame();                    // 切换游戏先停止当前的游戏
        if (TextUtils.isEmpty(gameUuid)) {
            currentGame = null;
            if (gameCallback != null) {
                gameCallback.onCurrentGameStateChange(null, 0);
            }
        } else {
            currentGame = gameListManager.findGameByUuid(gameUuid);
            if (currentGame != null) {
                LiveProperties.interactGameName.set(currentGame.name);
                // Type-1 games are served by gameHandler, which opens the ext info for the chosen
                // uuid.
                if (currentGame.type == 1) {
                    gameHandler.openExtInfo(gameUuid, reactService);
                }
            }
            if (gameCallback != null) {
                gameCallback.onCurrentGameStateChange(currentGame, 0);
            }
        }
    }

    @Override
    public void setCurrentGameInfo(InteractGameInfo game) {
        this.currentGame = game;
        if (this.currentGame != null) {
            LiveProperties.interactGameName.set(currentGame.name);
        }
    }

    @Override
    public void onCastPush(int msgType, byte[] data) {
        if (1000034 == msgType) {
            MVideoSytaToDataNotify dataNotify = new MVideoSytaToDataNotify();
            dataNotify.readFrom(new JceInputStream(data));
            if (dataNotify.vData == null) {
                return;
            }
            InteractGameMsgNotice notice = new InteractGameMsgNotice();
            notice.readFrom(new JceInputStream(dataNotify.vData));
            // Handlers receive both the outer notify and the inner notice, since they may read
            // from either.
            switch (notice.iUri) {
                case 2:
                    micLinkAction.handleNotice(dataNotify, notice);
                    break;
                case 1:
                    pkAction.handleNotice(dataNotify, notice);
                    break;
                case 7:
                    handleGameCommonNotice(notice);
                    break;
                case 6:
                    reqAction.handleActionNotice(dataNotify, notice);
                    break;
                case 5:
                    gameControlAction.handleNotice(dataNotify, notice);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Decodes a GameCommonNotice from the notice's vData and forwards its sData to gameHandler,
     * but only for a selected type-1 game; with no selection the decoded notice is dropped.
     */
    public final void handleGameCommonNotice(InteractGameMsgNotice notice) {
        if (notice.vData != null) {
            GameCommonNotice normeRia = new GameCommonNotice();
            normeRia.readFrom(new JceInputStream(notice.vData));
            if (currentGame == null) {
                return;
            }
            if (currentGame.type == 1) {
                gameHandler.sendGameCommand(normeRia.sData);
            }
        }
    }

    @Override
    public void onInteractGameState(int gameState, String uuid, int pId) {
        L.info(TAG, "onInteractGameState " + uuid + " gameState :" + GameStatusNames.getLuaStateName(gameState));

        if (currentGame == null || !TextUtils.equals(currentGame.uuid, uuid)) {
            L.error("没有选择玩法");
            return;
        }

        if (currentGame.startType == 1) {
            return;
        }
        this.gameState.set(gameState);
        runningGameId = gameState >= 1 ? uuid : "";
        if (gameState == 2) {
            gameControlAction.sendGameReadyRsp(uuid);
            if (canControlGame()) {
                reqAction.setOwnerReady();
            }
        }
        InteractGameService gameService = (InteractGameService) ServiceManager.getInstance().getService(IInteractGameService.class);
        if (gameService != null) {
            gameService.setGameRunning(gameState >= 1);
        }
    }


    @Override
    public void ownerCheckGameEvn(InteractGameInfo gameModel) {
        micLinkAction.checkGameEvn(gameModel);
    }

    @Override
    public void ownerChangeGame(InteractGameInfo newGame) {
        if (newGame == null) {
            currentGame = null;
            return;
        }

        if (TextUtils.equals(newGame.uuid, runningGameId)) {
            return;     //没有改变游戏
        }
        currentGame = newGame;
        LiveProperties.interactGameName.set(currentGame.name);
        if (currentGame.type == 1) {
            gameHandler.openExtInfo(currentGame.uuid, reactService);
        }
        sendGameAction(3);
    }

    @Override
    public void ownerChangeGameBack(InteractGameInfo game) {
        currentGame = null;
        sendGameAction(3);
    }

    @Override
    public void onGameReady() {
        L.info(TAG, "onGameReady");
        if (gameState.get() != 2) {
            return;
        }
        boolean sent = sendGameAction(1);
        if (gameCallback != null) {
            gameCallback.onCurrentGameStateChange(currentGame, sent ? 2 : 0);
        }
    }

    @Override
    public void acceptGameLink(boolean fromWeb) {
        L.info(TAG, "acceptGameLink:" + fromWeb);
    }


    @Override
    public boolean sendGameAction(int state) {
        return reqAction.sendGameAction(state, currentGame);
    }

    @Override
    public int getCurrentGameState() {
        if(reqAction != null && reqAction.isPreparing()) {
            return 1; //正在准备游戏
        }
        if(!TextUtils.isEmpty(runningGameId)) {
            return 2; //正在玩游戏中
        }
        return 0; //没有进行游戏
    }

    @Override
    public void closeGame() {
        L.info(TAG, "closeGame");
        if (!TextUtils.isEmpty(runningGameId)) {
            InteractGameInfo game = currentGame;
            if (game == null || !TextUtils.equals(game.uuid, runningGameId)) {
                game = gameListManager.findGameByUuid(runningGameId);
            }
            if (game != null) {
                if (game.type == 1) {
                    gameHandler.sendGameAction(0);
                    reactService.closeExt(runningGameId);
                }
                if (gameStartTime > 0) {
                    // Converts milliseconds to whole seconds, truncating: a start at 10000 and a
                    // close at 75500 give 65.
                    long duration = (System.currentTimeMillis() - gameStartTime) / 1000;
                    GameReporter.reportGameEnd(roomId, game.uuid, game.name, canControlGame() ? 1 : 0, duration);
                    gameStartTime = 0;
                }
            }
        }
        if (gameCallback != null) {
            gameCallback.onCurrentGameStateChange(currentGame, 0);
        }
        // Set to null here rather than to an empty string; the isEmpty checks elsewhere treat both
        // as no running game.
        runningGameId = null;
        runningGameName = null;
        gameState.set(0);
        LiveProperties.interactGameName.reset();
        // The false event is sent only while the service still reports running in landscape; stop
        // clears that service flag only after calling this method.
        IInteractGameService gameService = ServiceManager.getInstance().getService(IInteractGameService.class);
        if (gameService.getGameRunning() && LiveConfigManager.getInstance().isLandscape()) {
            L.info(TAG, "GameEvent false");
            ArkUtils.send(new BoolHolder(false));
        }
    }

    @Override
    public void onGameStart() {
        InteractGameInfo game = currentGame;
        if (game != null && game.type == 1 && gameState.get() == 2) {
            gameHandler.sendGameAction(2);
            GameReporter.reportGameStart(roomId, game.uuid, game.name, canControlGame() ? 1 : 0, ChannelInfoConfig.getLastLabelId());
            gameStartTime = System.currentTimeMillis();
            runningGameName = game.name;
        }
        if (gameCallback != null) {
            gameCallback.onCurrentGameStateChange(currentGame, 2);
        }
        IInteractGameService gameService = ServiceManager.getInstance().getService(IInteractGameService.class);
        if (gameService.getGameRunning() && LiveConfigManager.getInstance().isLandscape()) {
            L.info(TAG, "GameEvent true");
            ArkUtils.send(new BoolHolder(true));
        }
    }

    @Override
    public void prepareGame() {
        if (fragmentManager == null) {
            L.info(TAG, "bug bug bug startGame mFragmentManger == null");
            return;
        }
        if (currentGame == null) {
            L.info(TAG, "mCurrentGameInfo == null");
            if (roomId == 0) {
                ToastHelper.showToastShort("连麦出错，请重新连麦才能开始游戏");
            }
            return;
        }
        // This local keeps the game selected on entry even if the field is reassigned during the
        // calls below.
        InteractGameInfo currentGame = this.currentGame;
        String gameId = currentGame.uuid;
        runningGameName = currentGame.name;
        L.info(TAG, "prepareGame");
        if (!TextUtils.isEmpty(runningGameId) && !TextUtils.equals(gameId, runningGameId)) {
            closeGame();
        }
        if (TextUtils.equals(runningGameId, gameId) && gameState.get() == 2) {
            gameControlAction.sendGameReadyRsp(gameId);
            if (gameCallback != null) {
                gameCallback.onCurrentGameStateChange(currentGame, 2);
            }
            return;
        }

        if (currentGame.type == 1) {
            gameHandler.startGame(fragmentManager, reactService, gameId);
        }
        if (gameCallback != null) {
            gameCallback.onCurrentGameStateChange(currentGame, 1);
        }
        GameReporter.reportStartClick(roomId, currentGame.uuid, currentGame.name, canControlGame() ? 1 : 0);
    }

    @Override
    public void requestGameListData(boolean forceRequest, IGameListCallback gameListCallback) {
        if (gameListManager != null) {
            gameListManager.requestGameList(forceRequest, gameListCallback);
        }
    }

    @Override
    public void sendInteractGameMsg(List<String> groups, String pushId, final IRequestCallback callback) {
        HashMap<String, String> signParam = new HashMap<>();
        InteractGameInfo interactGameInfo = currentGame;
        if (interactGameInfo != null) {
            SafeMaps.put(signParam, "miniGameUuid", interactGameInfo.uuid);
        } else {
            SafeMaps.put(signParam, "miniGameUuid", "");
        }

        if (FP.isCollectionEmpty(groups)) {
            GameControl.sendGameCommonNotice(roomId, pushId, signParam, callback);
        } else {
            ArrayList<Long> uids = new ArrayList<>();
            for (String s : groups) {
                SafeLists.add(uids, NumberParser.parseLong(s, 0L));
            }
            GameControl.sendGameCommonNoticeToUsers(roomId, uids, pushId, signParam, callback);
        }
    }

    @Override
    public InteractGameInfo getGameInfo(Map<String, String> tContext) {
        String gameUuid = SafeMaps.get(tContext, "miniGameUuid", "");
        if (TextUtils.isEmpty(gameUuid)) {
            return null;
        } else {
            return gameListManager.findGameByUuid(gameUuid);
        }
    }

    @Override
    public InteractGameInfo getCurrentGameInfo() {
        return currentGame;
    }

    @Override
    public int getMaxMemberSize() {
        return currentGame != null ? currentGame.memberLimit.getMax() : 0;
    }

    @Override
    public int getMinMemberSize() {
        return currentGame != null ? currentGame.memberLimit.getMin() : 0;
    }

    @Override
    public int getMemberMaxLimit() {
        return currentGame != null ? currentGame.memberLimit.getMax() : 0;
    }


    @Override
    public boolean onOpenMiniExtGame(InteractGameInfo gameInfo) {
        if (gameInfo != null && reqAction != null) {
            if (!reqAction.canStartGame()) {
                return false;
            }
            if (gameInfo.type == 1) {
                gameHandler.startGameWithInfo(fragmentManager, reactService, gameInfo.uuid, gameInfo);
            }
            return true;
        }
        return false;
    }

    @Override
    public int isGameLinkOk(Map<String, String> tContext, boolean checkRenbeRiaPlugIn) {
        if (!TextUtils.isEmpty(runningGameId) && !checkRenbeRiaPlugIn) {
            L.error(TAG, "isGameLinkOk: mRunningGameId = " + runningGameId);
            return -1;
        }
        if (tContext == null || tContext.isEmpty()) {
            L.error(TAG, "isGameLinkOk: tContext isEmpty");
            return checkRenbeRiaPlugIn ? -1 : 0;
        }
        String contextGameUuid = SafeMaps.get(tContext, "miniGameUuid", "");
        if (TextUtils.isEmpty(contextGameUuid)) {
            L.error(TAG, "isGameLinkOk: contextGameUuid isEmpty");
            return checkRenbeRiaPlugIn ? -1 : 0;
        }
        InteractGameInfo gameInfo = gameListManager.findGameByUuid(contextGameUuid);
        if (gameInfo == null) {
            L.error(TAG, "isGameLinkOk: gameInfo == null");
            return -2;
        }

        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        // Opening is treated as allowed only when canOpenSollaVo returns null or "".
        boolean canOpenSollaVo = renbeRiaService != null && TextUtils.isEmpty(renbeRiaService.canOpenSollaVo());
        // This reads the field renbeRiaService, not the local looked up above.
        String uuid = this.renbeRiaService.getLuaGameApi().getCurrentLuaGameUuid();
        // A Lua game blocks only if its uuid is set and is not in the interactive list, so the
        // interactive game itself never triggers -3.
        boolean isLuaGameRunning = !TextUtils.isEmpty(uuid) && !GameHelper.isInInteractGameList(uuid);
        if (!canOpenSollaVo || isLuaGameRunning) {
            L.error(TAG, "isGameLinkOk: canOpenSollaVo:" + canOpenSollaVo + ":isLuaGameRunning:" + isLuaGameRunning);
            return -3;
        }

        boolean handleByRnOk = false;
        if (gameInfo.type == 1) { //RN的游戏 直接检测是否有这个包就行了
            handleByRnOk = gameHandler.hasExt(contextGameUuid, reactService, this.renbeRiaService);
            L.error(TAG, contextGameUuid + " isGameLinkOk: handleByRNOK:" + handleByRnOk);
            return handleByRnOk ? 0 : -1;
        }

        return -1;

    }

    @Override
    public String getRunningGameId() {
        return runningGameId;
    }

    @Override
    public String getRunningGameName() {
        return runningGameName;
    }

    @Override
    public List<InteractGameMember> getInteractGamingMembers() {
        if (gameCallback == null) {
            return null;
        }
        List<InteractGameMember> members = gameCallback.onGetMicSeatMember();
        if (FP.isCollectionEmpty(members)) {
            return null;
        }
        List<Long> readyUids = reqAction.getReadyUids();
        if (FP.isCollectionEmpty(readyUids)) {
            return null;
        }
        ArrayList<InteractGameMember> gamingMembers = new ArrayList<>();
        for (InteractGameMember mic : members) {
            for (Long uid : readyUids) {
                if (uid.longValue() == mic.uid) {
                    SafeLists.add(gamingMembers, mic);
                }
            }
        }
        return gamingMembers;
    }

    @Override
    public boolean checkUA(String gameUa) {
        if (currentGame == null) {
            return true;
        }
        return LinkVersionHelper.checkUaLimit(gameUa, UaLimitProperties.getUaLimit());
    }

    @Override
    public void onMemberSizeChange(int size) {
        if (currentGame == null) {
            return;
        }
        L.info(TAG, "onMemberSizeChange: " + size);
        if (!TextUtils.isEmpty(runningGameId)) {
            if (canControlGame()) {
                if (currentGame != null) {
                    if (currentGame.isLimitMember()) {
                        sendGameAction(2);
                    }
                }
            }
            if (currentGame != null && currentGame.type == 1 && gameState.get() == 2) {
                gameHandler.sendGameAction(10);
            }
        }
    }

    @Override
    public void start(long roomId) {
        if (this.roomId == roomId) {
            return;
        }
        L.info(TAG, "start:" + roomId);
        this.roomId = roomId;
        syncRoomState();
        reset();
    }

    @Override
    public void stop() {
        L.info(TAG, "stop");
        if (reqAction != null) {
            reqAction.release();
        }
        if (micLinkAction != null) {
            micLinkAction.release();
        }
        closeGame();
        runningGameId = "";
        runningGameName = "";
        roomId = 0;
        syncRoomState();
        currentGame = null;
        InteractGameService gameService = (InteractGameService) ServiceManager.getInstance().getService(IInteractGameService.class);
        if (gameService != null) {
            gameService.setGameRunning(false);
        }
        if (gameCallback != null) {
            gameCallback.onCurrentGameStateChange(currentGame, 0);
        }
        gameStartTime = 0;
    }

    @Override
    public void destroy() {
        fragmentManager = null;
        gameCallback = null;
        if (gameHandler != null) {
            gameHandler.release();
        }
        if (gameListManager != null) {
            gameListManager.clear();
        }
        stop();
        runningGameId = "";
        runningGameName = "";
        currentGame = null;
        TransmitService.getInstance().unregister(this, 1000034);
    }

    /**
     * True when there is no room (roomId 0); otherwise true only when the callback reports this
     * user as owner, and false once destroy has cleared the callback.
     */
    public boolean canControlGame() {
        synchronized (lock) {
            if (roomId == 0) {
                return true;
            }
            return gameCallback != null && gameCallback.isMeOwner();
        }
    }

    public final void reset() {

    }

    /**
     * gameControlAction must be created before reqAction, which is built with it, and gameCallback
     * must already be set because both micLinkAction and reqAction receive its current value.
     */
    public final void initGameControllers() {
        micLinkAction = new CheckEvnRequest(this);
        micLinkAction.setControlCallback(gameCallback);
        pkAction = new CheckEvnResponse(this);
        gameControlAction = new GameControlRspAction(this);
        reqAction = new GameControlReqAction(this, gameControlAction);
        reqAction.setControlCallback(gameCallback);
    }

    /**
     * Subscribes this watcher to the push type handled in onCastPush; destroy removes the
     * subscription.
     */
    public void registerPush() {
        TransmitService.getInstance().register(this, 1000034);
    }

    public final void syncRoomState() {
        // Copies roomId as the session id into all four actions; callers run this after changing
        // roomId.
        reqAction.setSessionId(roomId);
        gameControlAction.setSessionId(roomId);
        micLinkAction.setSessionId(roomId);
        pkAction.setSessionId(roomId);
    }

}
