package com.duowan.live.voicechat;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.live.liveroom.baselive.IBaseLivingPresenter;
import com.dallevex.voicechat.media.MediaManager;

/**
 * Presenter of the voice-chat live room, as its fragments use it.
 */
public interface IVoiceChatLivePresenter extends IBaseLivingPresenter, SurfaceHolder.Callback {

    MediaManager getMediaManager();

    void onRestartMeetingConfirm(boolean restart);

    /** Shows the bitmap as the room picture. */
    void sendPreviewFrame(Bitmap bitmap);

    void setPreviewView(SurfaceView surfaceView, boolean create);

    void updateUnreadMsg(boolean needUpdate);

    void setSeatChangeListener(IVoiceSeatChange listener);
}
