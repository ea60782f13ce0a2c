/*
 * Adds mic-state handling to AnchorInfoLandPresenter for voice-chat rooms. It keeps its own weak
 * reference to the voice-chat view and forwards each SwitchMicState's isOn flag to it.
 * ShowAnchorInfo events go to the container's onShowAnchorInfo. Both event handlers run on
 * executor 1.
 */
package com.duowan.live.live.living.voicechat.anchorInfo;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.anchorinfo.presenter.AnchorInfoLandPresenter;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;

import java.lang.ref.WeakReference;

public class VoiceChatAnchorInfoPresenter extends AnchorInfoLandPresenter {

    /**
     * Separate from the superclass reference because only this type declares updateAnchorMicState.
     */
    private WeakReference<IVoiceChatAnchorInfoView> mView;

    public VoiceChatAnchorInfoPresenter(IVoiceChatAnchorInfoView view) {
        super(view);
        mView = new WeakReference<IVoiceChatAnchorInfoView>(view);
    }

    @IASlot(executorID = 1)
    public void updateAnchorMicState(VoiceChatInterface.SwitchMicState switchMicState) {
        // Ignores a null event and a view that has already been collected.
        if (switchMicState != null && mView != null && mView.get() != null) {
            mView.get().updateAnchorMicState(switchMicState.isOn);
        }
    }

    @IASlot(executorID = 1)
    @Override
    public void onShowAnchorInfo(LiveEvent.ShowAnchorInfo showAnchorInfo) {
        if (mAnchorInfoContainer.get() != null) {
            mAnchorInfoContainer.get().onShowAnchorInfo();
        }
    }

}
