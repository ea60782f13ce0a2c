/*
 * Specializes BaseAnchorInfoPresenter for a voice-chat view. Its only override is the slot for
 * LiveEvent.ShowAnchorInfo, which calls showAnchorInfo on the view held by the base class's
 * container reference. It does nothing if that reference has been cleared.
 */
package com.duowan.live.live.living.anchorinfo.voicechat;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.live.living.anchorinfo.manager.BaseAnchorInfoPresenter;
import com.duowan.live.live.living.LiveEvent;

import java.lang.ref.WeakReference;

public class VoiceChatAnchorInfoPresenter extends BaseAnchorInfoPresenter<IVoiceChatAnchorInfoView> {

    private WeakReference<IVoiceChatAnchorInfoView> voiceChatView;
    public VoiceChatAnchorInfoPresenter(IVoiceChatAnchorInfoView view) {
        super(view);
        voiceChatView = new WeakReference<>(view);
    }


    @Override
    @IASlot(executorID = 1)
    public void onShowAnchorInfo(LiveEvent.ShowAnchorInfo event) {
        if (container.get() != null) {
            container.get().showAnchorInfo();
        }
    }
}
