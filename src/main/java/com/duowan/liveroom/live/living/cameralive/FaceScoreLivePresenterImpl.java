/*
 * Presenter for portrait face-score live that also intercepts back presses while audio is enabled.
 */
package com.duowan.liveroom.live.living.cameralive;

import android.os.Bundle;

import com.duowan.live.live.living.guess.IGuess;

import app.core.LiveConfigManager;

public class FaceScoreLivePresenterImpl extends BaseCameraLivePresenter<IFaceScoreLiveView> implements IFaceScoreLivePresenter{

    public FaceScoreLivePresenterImpl(IFaceScoreLiveView liveView, Bundle data) {
        super(liveView, data);
    }

    @Override
    public boolean isBackPressIntercepted() {
        if (super.isBackPressIntercepted()) {
            return true;
        }
        // With audio enabled, back is always consumed; when a guess API is present it is first
        // attached to the view's activity.
        if (LiveConfigManager.getInstance().isAudioEnabled()) {
            if (hasApi(IGuess.class))
                apiContainer.getApi(IGuess.class).attach(viewRef.get().getActivity());
            return true;
        }
        return false;
    }
}
