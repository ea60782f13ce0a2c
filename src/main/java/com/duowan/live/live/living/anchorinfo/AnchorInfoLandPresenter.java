/*
 * Receives live-room events on executor 1 and passes each value on to its AnchorInfoLandContainer.
 * The online user count becomes popularity, the subscribe count becomes fans and the contribution
 * score becomes charm. Noble level, added shares and host share rank are passed through as they
 * are, and start-live success is forwarded after 3 s. The container is held through a weak
 * reference, and every handler returns early when it has been cleared; most also return on a null
 * event.
 */
package com.duowan.live.live.living.anchorinfo;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.lang.ref.WeakReference;

public class AnchorInfoLandPresenter extends BasePresenter {
    private static final String TAG = AnchorInfoLandPresenter.class.getSimpleName();

    /**
     * A weak reference does not keep the container reachable, so every handler checks get() before
     * using it.
     */
    private WeakReference<AnchorInfoLandContainer> mAnchorInfoContainer;

    public AnchorInfoLandPresenter(AnchorInfoLandContainer anchorInfoContainer) {
        mAnchorInfoContainer = new WeakReference<>(anchorInfoContainer);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @IASlot (executorID = 1)
    public void onUserUpdate(LiveEvent.OnlineUser onlineUser) {
        if(mAnchorInfoContainer.get() == null || onlineUser == null) return;

        mAnchorInfoContainer.get().setPopularity(onlineUser.number);
    }

    @IASlot (executorID = 1)
    public void onSubscribeCount(LiveEvent.SubscribeCount subscribeCount) {
        if(mAnchorInfoContainer.get() == null || subscribeCount == null) return;

        mAnchorInfoContainer.get().setFans(subscribeCount.number);
    }

    @IASlot (executorID = 1)
    public void onPresenterContributionNotify(LiveCallback.ContributePresenterInfo presenterInfo) {
        // Both the event and its userInfo must be non-null, because the score is read from
        // userInfo.
        if(mAnchorInfoContainer.get() == null || presenterInfo == null || presenterInfo.userInfo == null) return;


        mAnchorInfoContainer.get().setCharm(presenterInfo.userInfo.score);
    }

    @IASlot(executorID = 1)
    public void onUpdateAnchorNobleLevel(YYServiceCallback.UpdateAnchorNobleLevel updateAnchorNobleLevel) {
        if(mAnchorInfoContainer.get() == null || updateAnchorNobleLevel == null) return;
        mAnchorInfoContainer.get().setNobleLevel(updateAnchorNobleLevel.nobleLevel);
    }

    @IASlot(executorID = 1)
    public void onSubscribeCount(LiveEvent.AddShareCount addShareCount) {
        if (mAnchorInfoContainer.get() == null || addShareCount == null) return;
        mAnchorInfoContainer.get().addShareCount(addShareCount.shareCount);
    }

    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveCallback.StartLiveSuccess res) {
        // The container is checked again inside the runnable, because it may have been cleared
        // during the 3 s delay before onStartLiveSuccess starts the rank polling.
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAnchorInfoContainer.get() == null) {
                    return;
                }
                mAnchorInfoContainer.get().onStartLiveSuccess();
            }
        }, 3 * 1000);
    }

    @IASlot(executorID = 1)
    public void GetHostLiveShareRank(AnchorCallback.GetHostLiveShareRank res) {
        if (mAnchorInfoContainer.get() == null) {
            return;
        }
        // The container has its own slot for this same event. onHostRank's remove-then-send still
        // leaves one pending poll even if it runs more than once for a reply.
        mAnchorInfoContainer.get().onHostRank(res.iHostRank);
    }

}
