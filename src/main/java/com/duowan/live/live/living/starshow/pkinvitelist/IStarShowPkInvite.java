/*
 * Declares one check for whether a PK running elsewhere blocks actions.
 */
package com.duowan.live.live.living.starshow.pkinvitelist;

public interface IStarShowPkInvite {

    /**
     * pk在其他游戏运行中，不允许操作
     */
    boolean pkOtherGameStarted();
}
