/*
 * Lets a PK entry click ask whether PK may start and toggle a tip.
 */
package com.dallevex.live.link.pk.api;

public interface PKComponentOnClickCallback {
    boolean canStartedPK();

    void isShowTips(boolean isShow);
}
