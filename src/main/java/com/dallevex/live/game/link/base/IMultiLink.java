package com.dallevex.live.game.link.base;

import com.duowan.HUYA.MGGUStatusNotice;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.screen.MediaProjectionClient;

/**
 * One team-up (multi-user audio) link of the game live, as MultiLinkPresenter drives it;
 * MultiLinkManager implements it.
 */
public interface IMultiLink {

    void updateMix();

    void onStatusNotice(MGGUStatusNotice notice);

    void startLink(long sponsorUid, long sessionId, MediaProjectionClient client);

    void stopLink();

    void resumeLink();

    void setClient(BaseClient client);

    void onStreamNameChanged(String streamName);

    void onCaptureVolume(int volume);

    void onDestroy();
}
