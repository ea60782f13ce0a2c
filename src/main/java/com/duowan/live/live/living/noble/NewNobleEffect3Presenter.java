/*
 * Receives noble notices and turns those about the logged-in user into NobleEffectItem entries on
 * the container's queue. The container is held through a WeakReference and checked before each
 * use, so the presenter does not keep a discarded view reachable.
 */
package com.duowan.live.live.living.noble;

import com.duowan.HUYA.NobleBase;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.noble.neweffectitem.NobleEffectItem;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.component.login.api.LoginApi;

import java.lang.ref.WeakReference;

public class NewNobleEffect3Presenter extends SignalPresenter {

    public WeakReference<NewNobleEffect3Container> containerRef = null;

    public NewNobleEffect3Presenter(NewNobleEffect3Container container) {
        containerRef = new WeakReference<NewNobleEffect3Container>(container);
    }

    @IASlot(executorID = 1)
    public void onNewNobleNotice(final CommonNobleCallback.NobleNoticeWithTime newNobleNotice) {

        if (newNobleNotice != null && newNobleNotice.notice != null) {
            NobleBase nobleInfo = newNobleNotice.notice.tNobleInfo;
            if (nobleInfo == null) {
                return;
            }
            // True only when the notice's lPid equals the logged-in uid; every other notice is
            // dropped just below.
            boolean inlive = (nobleInfo.lPid == LoginApi.getUid());
            L.debug("NewNobleEffect3Presenter", "onNewNobleNotice.....lsid:%d,channelSid:%d,", nobleInfo.lSid, newNobleNotice.time);
            //只处理当前登录用户自己的贵族通知
            if (!inlive) {
                return;
            }
            // A cleared reference means the view is gone, and the notice is simply discarded.
            if (containerRef != null && containerRef.get() != null) {
                containerRef.get().enqueue(new NobleEffectItem(nobleInfo));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
