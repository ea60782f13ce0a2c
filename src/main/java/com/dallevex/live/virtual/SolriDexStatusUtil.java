/*
 * Answers whether the virtual avatar is in a game. A registered ISolriDexStatus is asked first;
 * without one, the 3D session's cloud-gaming flag decides. notifyGameStatusChanged posts a
 * GameStatusChanged event through ArkUtils.send.
 */
package com.dallevex.live.virtual;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.virtual3d.session.proccess.IVirtual3DSession;

import app.virtual4.VirtualSessionManager;

/**
 * 虚拟形象是否开始游戏
 */
public class SolriDexStatusUtil {

    public interface ISolriDexStatus {
        boolean isGameRunning();
    }

    // 游戏在跑的状态
    public static ISolriDexStatus gameStatus;

    // 状态变化通知
    public static void notifyGameStatusChanged() {
        ArkUtils.send(new ISolriDexEvent.GameStatusChanged());
    }

    /**
     * 当前是否是游戏状态
     *
     * @return true 正在游戏状态 false 不是游戏状态
     */
    public static boolean isVirtualGaming() {
        if(gameStatus != null) {
            return gameStatus.isGameRunning();
        }
        IVirtual3DSession session = (IVirtual3DSession) VirtualSessionManager.getOrCreate3DSession();
        return session.isStartCloudGaming();
    }

    /**
     * Passing null clears the override, so isVirtualGaming falls back to the session. Setting a
     * status does not call notifyGameStatusChanged itself.
     */
    public static void setGameStatus(ISolriDexStatus status) {
        gameStatus = status;
    }
}
