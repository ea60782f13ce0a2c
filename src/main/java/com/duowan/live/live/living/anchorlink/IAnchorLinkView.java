/*
 * Contract for the anchor-link view: start and stop, teardown of the whole link or one uid,
 * showing and hiding the invite, being-invited and inviting states, and room disconnects.
 */
package com.duowan.live.live.living.anchorlink;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.live.live.living.LiveEvent;

public interface IAnchorLinkView {

    void start();

    void stop();

    void destory();

    void destory(long uid);

    void showInviteDialog();

    void hideInviteDialog();

    void showBeInviting(MVideoSytaToStat micStat);

    void hideBeInviting();

    void showInviting(String boyNick);

    void hideInviting();


    void onLinkRoomDisconnect(LiveEvent.LinkRoomDisconnect event);
}
