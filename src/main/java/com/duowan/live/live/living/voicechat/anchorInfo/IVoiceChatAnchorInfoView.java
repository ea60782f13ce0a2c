/*
 * Extends the landscape anchor-info view contract with a microphone on/off update.
 */
package com.duowan.live.live.living.voicechat.anchorInfo;

import com.duowan.live.live.living.anchorinfo.presenter.IAnchorInfoLandView;

public interface IVoiceChatAnchorInfoView extends IAnchorInfoLandView {
    void updateAnchorMicState(boolean isOn);
}
