package com.duowan.live.live.living.anchorinfo.presenter;

import androidx.annotation.NonNull;

import com.duowan.HUYA.GetUserOnlineRankReq;
import com.duowan.HUYA.GetUserOnlineRankRsp;
import com.duowan.HUYA.GetUserVipRankReq;
import com.duowan.HUYA.GetUserVipRankRsp;
import com.duowan.HUYA.HuYiLiveRcmdStatusChangeNotify;
import com.duowan.HUYA.PresenterLevelProgressReq;
import com.duowan.HUYA.PresenterLevelProgressRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoCallback;
import com.duowan.live.live.living.anchorinfo.manager.BaseAnchorInfoPresenter;
import com.duowan.live.live.living.anchorinfo.wup.IAnchorInfoWup;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rxutil.EmptyObserver;

/**
 * Presenter of the game room's anchor info. Besides the base pushes it asks for the online and VIP
 * totals and the presenter level, and hands the level notices and the HuYi recommend pushes to the
 * view. Every view call runs on the main thread.
 */
public class AnchorInfoPresenter extends BaseAnchorInfoPresenter<IAnchorInfoView> {
    private static final String TAG = "AnchorInfoPresenter";

    public AnchorInfoPresenter(IAnchorInfoView view) {
        super(view);
    }

    /**
     * The container hands its presenter only onCreate and onDestroy (attach and detach), so the
     * signal slots below are registered for that span.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        onResume();
    }

    @Override
    public void onDestroy() {
        onPause();
        super.onDestroy();
    }

    /** Online total (the viewers item of the banner) and VIP total of the anchor's room. */
    public void queryAnchorInfo() {
        UserId userId = UserApi.getUserId();
        GetUserOnlineRankReq onlineReq = new GetUserOnlineRankReq();
        onlineReq.tId = userId;
        onlineReq.lPid = LoginApi.getUid();
        IAnchorInfoWup api = NS.get(IAnchorInfoWup.class);
        api.getUserOnlineTop(onlineReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLife.as(this)).subscribe(new EmptyObserver<GetUserOnlineRankRsp>() {
            @Override
            public void onNext(@NonNull GetUserOnlineRankRsp rsp) {
                IAnchorInfoView view = container.get();
                if (view != null && rsp != null) {
                    view.setViewsNum(rsp.iTotal);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.error(TAG, "getUserOnlineTop failed: %s", e.getMessage());
            }
        });
        api.getUserVipRank(new GetUserVipRankReq()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLife.as(this)).subscribe(new EmptyObserver<GetUserVipRankRsp>() {
            @Override
            public void onNext(@NonNull GetUserVipRankRsp rsp) {
                IAnchorInfoView view = container.get();
                if (view != null && rsp != null) {
                    view.setVipNum(rsp.iTotal);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                L.error(TAG, "getUserVipRank failed: %s", e.getMessage());
            }
        });
    }

    /** A failed request hands the view null, which hides the level. */
    public void queryLevelProgress() {
        UserId userId = UserApi.getUserId();
        PresenterLevelProgressReq req = new PresenterLevelProgressReq(userId, userId.lUid);
        NS.get(IAnchorInfoWup.class).getPresenterLevelProgress(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLife.as(this)).subscribe(new EmptyObserver<PresenterLevelProgressRsp>() {
            @Override
            public void onNext(@NonNull PresenterLevelProgressRsp rsp) {
                IAnchorInfoView view = container.get();
                if (view != null) {
                    view.onLevelProgress(rsp);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                IAnchorInfoView view = container.get();
                if (view != null) {
                    view.onLevelProgress(null);
                }
            }
        });
    }

    /** Once the live has started the room's totals are asked for again. */
    public void onStartLiveSuccess() {
        queryAnchorInfo();
    }

    @IASlot(executorID = 1)
    public void onLevelNotice(AnchorInfoCallback.PresenterLevelEvent event) {
        IAnchorInfoView view = container.get();
        if (view != null && event != null) {
            view.onLevelNotice(event);
        }
    }

    @Override
    public void onOnlineAudienceCount(final int count) {
        runOnMainThread(() -> {
            IAnchorInfoView view = container.get();
            if (view != null) {
                view.setViewsNum(count);
            }
        });
    }

    @Override
    public void handleHuYiLiveRcmdStatus(byte[] bytes) {
        super.handleHuYiLiveRcmdStatus(bytes);
        HuYiLiveRcmdStatusChangeNotify notify = new HuYiLiveRcmdStatusChangeNotify();
        notify.readFrom(new JceInputStream(bytes));
        runOnMainThread(() -> {
            IAnchorInfoView view = container.get();
            if (view != null) {
                view.onRcmdStatusChange(notify);
            }
        });
    }
}
