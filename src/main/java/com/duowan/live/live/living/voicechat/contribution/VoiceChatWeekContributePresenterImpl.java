/*
 * Connects the weekly rank dialog to the event bus. It registers with SS and ArkUtils on resume
 * and unregisters on pause, so replies only arrive while the dialog is active. getRankList sends
 * GetWeekRankList. The WeekRankList reply and noble-level updates are handled on executor 1 and
 * forwarded to the view through a weak reference.
 */
package com.duowan.live.live.living.voicechat.contribution;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.lang.ref.WeakReference;

public class VoiceChatWeekContributePresenterImpl implements IVoiceChatWeekContributePresenter {

    /**
     * The class name is the SS registration key. The same key is passed on register and
     * unregister.
     */
    private static final String BASE_CLASS_NAME = VoiceChatWeekContributePresenterImpl.class.getName();

    private WeakReference<IVoiceChatWeekContributePresenter.IVoiceChatWeekContributeView> mView;

    public VoiceChatWeekContributePresenterImpl(IVoiceChatWeekContributePresenter.IVoiceChatWeekContributeView view) {
        // Held weakly so the presenter does not keep the dialog alive.
        mView = new WeakReference<>(view);
    }

    @Override
    public void onResume() {
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        SS.unregister(this, BASE_CLASS_NAME);
        ArkUtils.unregister(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getRankList() {
        // The reply arrives asynchronously in onGetWeekRankList, not as a return value.
        ArkUtils.send(new VoiceChatInterface.GetWeekRankList());
    }

    @IASlot(executorID = 1)
    public void onGetWeekRankList(VoiceChatCallback.WeekRankList notify) {
        // A reply that arrives after the view has been collected is dropped.
        if (mView != null && mView.get() != null) {
            mView.get().handleWeekRankList(notify);
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateAnchorNobleLevel(YYServiceCallback.UpdateAnchorNobleLevel info) {
        // Both a collected view and a null event are ignored.
        if (null == mView.get() || null == info) return;
        mView.get().setNobleLevel(info.nobleLevel);
    }
}
