/*
 * Host queries for the guess feature: fast entrance, living state, permission, state notices.
 */
package com.duowan.live.live.living.guess;

import com.dallevex.live.interact.IInteractFastEntrance;

public interface IGuessCallback {

    IInteractFastEntrance getFastEntrance(int componentId);

    public boolean isLiving();

    public void notifyGuessState(int state);

    public boolean isGuessAllowed();
}
