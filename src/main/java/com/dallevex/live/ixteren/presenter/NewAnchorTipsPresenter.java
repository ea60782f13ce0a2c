/*
 * Receives first-message events carrying a TextHolder and passes their text to a tips view, with
 * the presenter bound to the given lifecycle owner. When no view is set, events are only logged.
 */
package com.dallevex.live.ixteren.presenter;

import androidx.lifecycle.LifecycleOwner;

import app.text2.TextHolder;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.live.ixteren.contact.INewAnchorTipsView;

public class NewAnchorTipsPresenter extends SignalPresenter {

    public INewAnchorTipsView tipsView;

    public NewAnchorTipsPresenter(LifecycleOwner lifecycle, INewAnchorTipsView tipsView) {
        super(lifecycle);
        this.tipsView = tipsView;
    }

    @IASlot(executorID = 1)
    public void onFirstMessageEvent(TextHolder textHolder) {
        L.debug("NewAnchorTipsPresenter", "OnFirstMessageEvent:" + textHolder.text);
        // The field is read once, so the null check and the showTips call use the same view even
        // if tipsView is reassigned in between.
        INewAnchorTipsView tipsView = this.tipsView;
        if (tipsView == null) {
            return;
        }
        tipsView.showTips(textHolder.text);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
