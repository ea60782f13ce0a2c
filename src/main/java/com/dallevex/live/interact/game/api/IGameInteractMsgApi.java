package com.dallevex.live.interact.game.api;

import com.dallevex.live.interact.game.api.bean.InteractGameMember;

import java.util.List;

/**
 * An interactive game's side of the live room: its members, its state changes, and game messages
 * sent to other users.
 */
public interface IGameInteractMsgApi {

    List<InteractGameMember> getInteractGameMembers();

    List<InteractGameMember> getInteractGamingMembers();

    void onInteractGameState(int state, String errorStr, int mode);

    void sendInteractGameMsg(List<String> groups, String data, IRequestCallback callback);
}
