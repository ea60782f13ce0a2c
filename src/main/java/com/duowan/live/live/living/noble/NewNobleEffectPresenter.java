/*
 * Filters incoming new-noble notices down to the current sub-channel and hands each match to the
 * effect container as a NewNobleItem to play. The container is held through a WeakReference, so
 * this presenter does not keep it alive; once it has been collected, notices are dropped.
 */
package com.duowan.live.live.living.noble;

import com.duowan.HUYA.NobleBase;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.noble.neweffectitem.NewNobleItem;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.lang.ref.WeakReference;

public class NewNobleEffectPresenter extends BasePresenter {

    private WeakReference<NewNobleEffectContainer> mView = null;

    NewNobleEffectPresenter(NewNobleEffectContainer view) {
        mView = new WeakReference<NewNobleEffectContainer>(view);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

    }

    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice newNobleNotice) {
        if (newNobleNotice == null || newNobleNotice.nobleNotice == null)
            return;
        NobleBase nobleBase = newNobleNotice.nobleNotice.tNobleInfo;
        if (nobleBase == null) return;

        // Notices for other sub-channels are ignored; lSid must equal the current
        // longChannelSubSid.
        boolean isFit = nobleBase.lSid == Properties.longChannelSubSid.get();
        if (!isFit) return;

        if (mView == null || mView.get() == null) return;
        mView.get().addItem(new NewNobleItem(nobleBase));
    }

}
