/*
 * Feeds the anchor info view with audience and income figures from two sources: server pushes it
 * registers for in onCreate, and bus events delivered to its IASlot methods. onCastPush decodes
 * each push by its type and either calls a handler or posts the result on the bus, so several
 * values reach the view through a second hop instead of directly. requestContribution fetches the
 * contribution score on demand. The view is held weakly, and each update checks that it still
 * exists.
 */
package com.duowan.live.live.living.anchorinfo.manager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.HUYA.ContributionPresenterReq;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.PresenterLevelNotice;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.UserOnlineRankNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoCallback;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoEvent;
import com.duowan.live.live.living.anchorinfo.wup.IAnchorInfoWup;
import com.duowan.live.one.util.LiveLog;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.hyns.NS;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


import rxutil.EmptyObserver;

import com.duowan.live.live.living.LiveEvent;

public abstract class BaseAnchorInfoPresenter<T extends IBaseAnchorInfoView> extends SignalPresenter implements IPushWatcher {
    public static final String TAG = "BaseAnchorInfoPresenter";

    public WeakReference<T> container;

    public BaseAnchorInfoPresenter(T container) {
        this.container = new WeakReference<>(container);
    }

    /**
     * Sends the given user id with the logged-in uid in the three id fields; a null response or an
     * error sets the charm to 0 instead of leaving it unchanged.
     */
    public void requestContribution(UserId userId) {
        ContributionPresenterReq req = new ContributionPresenterReq();
        req.tUserId = userId;
        req.lPid = LoginApi.getUid();
        req.lTid = LoginApi.getUid();
        req.lSid = LoginApi.getUid();

        IAnchorInfoWup api = NS.get(IAnchorInfoWup.class);
        // The request runs on the io scheduler, the result arrives on the main thread, and RxLife
        // binds the subscription to this presenter's lifecycle.
        api.getContributionPresenterInfo(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLife.as(this)).subscribe(new EmptyObserver<ContributionPresenterRsp>() {
            @Override
            public void onNext(@NonNull ContributionPresenterRsp rsp) {
                if (rsp != null) {
                    if (container.get() != null) {
                        container.get().setCharm(rsp.lScore);
                    }
                } else {
                    if (container.get() != null) {
                        container.get().setCharm(0L);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (container.get() != null) {
                    container.get().setCharm(0L);
                }
            }
        });
    }

    @Override
    public void onCastPush(int i, byte[] bytes) {
        // Routes each push type to its decoder; a type reaches this method only if onCreate
        // registered it.
        switch (i) {
            case 8006: // 在线人数通知
                handleAttendeeCount(bytes);
                break;
            case 2410008:
                handleHuYiLiveRcmdStatus(bytes);
                break;
            case 6630:
                // Decoded in place and ignored unless it is for the logged-in uid, then posted so
                // onPresenterContributionNotify updates the charm.
                ContributionPresenterRsp rsp = new ContributionPresenterRsp();
                rsp.readFrom(new JceInputStream(bytes));
                if (rsp.lUid != LoginApi.getUid()) {
                    return;
                }
                ArkUtils.send(new AnchorInfoCallback.ContributePresenterInfo(LoginApi.getUid(),
                        rsp.lScore,
                        AnchorInfoCallback.ContributePresenterInfo.ResponseState.NORMAL));
                break;
            case 6892:
                handleOnlineRank(bytes);
                break;
            case 7708:
            // Both push types decode to the same notice and share one handler.
            case 7709:
                handlePresenterLevel(bytes);
                break;
            case 6893:
                handleOtherPush(bytes);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TransmitService service = TransmitService.getInstance();
        // Every type registered here is unregistered in onDestroy, which keeps the service from
        // holding this presenter after it is destroyed.
        service.register(this, 8006);
        service.register(this, 7708);
        service.register(this, 7709);
        service.register(this, 6630);
        service.register(this, 2410008);
        service.register(this, 6892);
        service.register(this, 6893);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransmitService service = TransmitService.getInstance();
        service.unregister(this, 8006);
        service.unregister(this, 7708);
        service.unregister(this, 7709);
        service.unregister(this, 6630);
        service.unregister(this, 2410008);
        service.unregister(this, 6892);
        service.unregister(this, 6893);
    }

    /**
     * 在线人数
     *
     * @param count
     */
    public void onOnlineAudienceCount(int count) {

    }

    @IASlot(executorID = 1)
    public void onSubscribeCount(final AnchorInfoEvent.OnlineCountEvent event) {
        // Of the two onSubscribeCount overloads, this one takes online count events; the other
        // takes fan count changes.
        if (container.get() != null && event != null) {
            container.get().setOnlineCount(event.count);
        }
    }

    /**
     * The attendee count is posted as a PopularityEvent, which onUserUpdate turns into
     * setPopularity; it is final, so subclasses cannot change how it decodes.
     */
    public final void handleAttendeeCount(byte[] bytes) {
        AttendeeCountNotice notice = new AttendeeCountNotice();
        notice.readFrom(new JceInputStream(bytes));
        Log.d(TAG, "onAttendeeCountNotice, packet=" + notice);
        ArkUtils.send(new AnchorInfoEvent.PopularityEvent(notice.iAttendeeCount));
    }

    public void handleHuYiLiveRcmdStatus(byte[] bytes) {
        Log.d(TAG, "onHuYiLiveRcmdStatusChange =" + bytes);
    }

    /**
     * Empty hook that subclasses may override; onCastPush calls it with the raw bytes of its push
     * type.
     */
    public void handleOtherPush(byte[] data) {
    }

    public void handleOnlineRank(byte[] bytes) {
        UserOnlineRankNotice req = new UserOnlineRankNotice();
        req.readFrom(new JceInputStream(bytes));
        // Notices for any other presenter id are ignored; the total is stored in LiveProperties,
        // where other code can read it, before the onOnlineAudienceCount hook is called.
        if (req.lPid != LoginApi.getUid()) {
            return;
        }
        LiveProperties.onlineAudienceCount = req.iTotal;
        onOnlineAudienceCount(LiveProperties.onlineAudienceCount);
    }

    @IASlot(executorID = 1)
    public void onPresenterContributionNotify(final AnchorInfoCallback.ContributePresenterInfo info) {
        // Receives the event posted for contribution pushes and shows its score.
        if (container.get() != null && info != null) {
            container.get().setCharm(info.score);
        }
    }

    @IASlot(executorID = 1)
    public void onUserUpdate(final AnchorInfoEvent.PopularityEvent userUpdateEvent) {
        if (container.get() != null && userUpdateEvent != null) {
            container.get().setPopularity(userUpdateEvent.popularity);
        }
    }

    @IASlot(executorID = 1)
    public void onSubscribeCount(final events.SubscribeCountChanged subscribeCountChanged) {
        if (container.get() != null && subscribeCountChanged != null) {
            container.get().setFans(subscribeCountChanged.fans);
        }
    }

    @IASlot(executorID = 1)
    public void onShowAnchorInfo(LiveEvent.ShowAnchorInfo request) {
        if (container.get() != null) {
            container.get().showAnchorInfo();
        }
    }

    /**
     * Decodes the level notice, logs it and posts it as a PresenterLevelEvent; it is final, so
     * subclasses cannot change the decoding.
     */
    public final void handlePresenterLevel(byte[] bytes) {
        PresenterLevelNotice notice = new PresenterLevelNotice();
        notice.readFrom(new JceInputStream(bytes));
        LiveLog.info(TAG, "PresenterLevelNotice, %s", notice.toString());
        ArkUtils.send(new AnchorInfoCallback.PresenterLevelEvent(notice));
    }
}
