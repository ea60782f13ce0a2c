/*
 * Declares the interactive game controller of a link session. It covers lifecycle calls, game
 * selection and switching by the owner, game state and actions, member limits, and a game list
 * that is answered through IGameListCallback.
 */
package com.dallevex.live.game.api;

import com.dallevex.live.interact.game.api.IRequestCallback;
import com.dallevex.live.interact.game.api.bean.InteractGameMember;

import java.util.List;
import java.util.Map;

/**
 * The interactive game controller of a link session.
 */
public interface IGameControlApi {
    void create();

    void start(long roomId);

    void stop();

    void destroy();

    void addExtraCommonInfo(Map<String, String> commonParam);

    void addExtraDetail(Map<String, String> commonParam);

    void changeGame(Map<String, String> params);

    void setCurrentGameInfo(InteractGameInfo game);

    InteractGameInfo getCurrentGameInfo();

    InteractGameInfo getGameInfo(Map<String, String> tContext);

    void ownerCheckGameEvn(InteractGameInfo gameModel);

    void ownerChangeGame(InteractGameInfo newGame);

    void ownerChangeGameBack(InteractGameInfo game);

    void acceptGameLink(boolean fromWeb);

    boolean sendGameAction(int state);

    int getCurrentGameState();

    void closeGame();

    void prepareGame();

    /**
     * The list arrives later through gameListCallback, not as a return value.
     */
    void requestGameListData(boolean forceRequest, IGameListCallback gameListCallback);

    /**
     * The request's outcome is reported through callback.
     */
    void sendInteractGameMsg(List<String> groups, String pushId, IRequestCallback callback);

    int getMaxMemberSize();

    int getMinMemberSize();

    int getMemberMaxLimit();

    boolean onOpenMiniExtGame(InteractGameInfo gameInfo);

    String getRunningGameId();

    String getRunningGameName();

    List<InteractGameMember> getInteractGamingMembers();

    boolean checkUA(String gameUa);

    void onMemberSizeChange(int size);
}
