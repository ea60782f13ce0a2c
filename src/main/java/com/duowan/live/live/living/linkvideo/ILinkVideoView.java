/*
 * Callbacks the link-video presenter drives on its view: player start and stop, stream display,
 * connecting hint, inviting alert and audience invite dialog.
 */
package com.duowan.live.live.living.linkvideo;

import com.medialib.video.MediaVideoMsg;

public interface ILinkVideoView {
    void startVideo(MediaVideoMsg.VideoStreamInfo videoStreamInfo);

    void stopVideo(MediaVideoMsg.VideoStreamInfo videoStreamInfo);

    void showInviting(String nick);

    void hideInviting();

    void start();

    void stop();

    void showConnecting();

    void hideConnecting();


    void showInviteDialog(int type);

    void hideInviteDialog();
}
