package com.duowan.liveroom.live.living.cameralive;

import com.dallevex.live.liveroom.baselive.IBaseLivingView;

/**
 * The camera live screen as its presenter drives it: camera and flashlight switches, the end
 * confirmation of an anchor video, the unread point of the more button, the hit-call pop and the
 * video mirror.
 */
public interface ICameraLiveView extends IBaseLivingView {

    void setSwitchCamera(boolean front);

    void setFlashlightOn(boolean on, boolean showTip);

    void showEndAnchorVideoConfirm();

    boolean updateMoreRedPoint(boolean showPoint);

    void setHitCallPopVisible(boolean isVisible);

    void setVideoMirror(boolean mirrorVideo);
}
