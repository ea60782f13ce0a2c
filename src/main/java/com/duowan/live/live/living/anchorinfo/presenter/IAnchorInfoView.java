package com.duowan.live.live.living.anchorinfo.presenter;

import com.duowan.HUYA.HuYiLiveRcmdStatusChangeNotify;
import com.duowan.HUYA.PresenterLevelProgressRsp;
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfoCallback;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoCallback;
import com.duowan.live.live.living.anchorinfo.manager.IBaseAnchorInfoView;

/**
 * View side of the game room's anchor info (AnchorInfoContainer): besides the base counts it shows
 * the presenter level and the HuYi live recommend.
 */
public interface IAnchorInfoView extends IBaseAnchorInfoView {

    void onLevelNotice(AnchorInfoCallback.PresenterLevelEvent event);

    /** A null response, or one without level base or grow info, hides the level. */
    void onLevelProgress(PresenterLevelProgressRsp rsp);

    void onRcmdStatusChange(HuYiLiveRcmdStatusChangeNotify notify);

    /** Opens the anchor's own info: the configured extension, else the native dialog. */
    void openHuYiExt();

    void setAnchorInfoCallback(IAnchorInfoCallback callback);

    /**
     * LiveEvent.ShowAnchorInfo opens what a tap on the avatar opens, as the voice-chat anchor info
     * does.
     */
    @Override
    default void showAnchorInfo() {
        openHuYiExt();
    }
}
