package com.dallevex.live.game.api;

import com.dallevex.live.interact.game.api.bean.InteractGameMember;

import java.util.List;

/**
 * What the game controller asks of the link that hosts it.
 */
public interface IGameControlCallback {
    void onCurrentGameStateChange(InteractGameInfo gameInfo, int gameStatus);

    List<InteractGameMember> onGetMicSeatMember();

    boolean isMeOwner();

    boolean isMicSeatMatching();

    void ownerCheckGameEvnSuccess(InteractGameInfo gameInfo);

    void ownerCheckGameEvnFailed(String desc, List<Long> uidList);
}
