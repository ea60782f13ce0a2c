/*
 * Forwards two kinds of signal events, an option group and a vote refresh, to a view. It listens
 * only between onCreate, which registers with SignalCenter, and onDestroy, which unregisters.
 */
package com.duowan.live.live.living.vote;

import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;

import java.lang.ref.WeakReference;

public class VotePresenter extends BasePresenter implements IVotePresenter {

    /**
     * Weak reference so the presenter does not keep the view alive; each handler drops the event
     * once the view is collected.
     */
    public WeakReference<IVoteInfoShowView> viewRef;

    public VotePresenter(IVoteInfoShowView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SignalCenter.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SignalCenter.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onTextReport(VoteOptionGroup options){
        if(viewRef.get() != null){
            viewRef.get().onReportText(options);
        }
    }

    @IASlot(executorID = 1)
    public void onVoteModelRefresh(VoteModelEvent event) {
        if (viewRef.get() != null) {
            viewRef.get().voteResultChange(event.state);
        }
    }
}
