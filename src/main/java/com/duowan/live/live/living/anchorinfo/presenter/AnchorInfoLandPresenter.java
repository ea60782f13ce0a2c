/*
 * Keeps an anchor-info view updated from three sources: server pushes, one-shot WUP requests and
 * ArkUtils events. onCreate registers push types 7708, 7709 and 6630 with PushManager, and
 * onDestroy unregisters the same three. onCastPush decodes each payload and re-posts it as an
 * AnchorInfoCallback event, and the request methods post their responses or failures the same way.
 * The @IASlot methods take these events, together with AnchorInfoEvent and LiveEvent events, and
 * pass each value to the view through a weak reference, doing nothing once the view has been
 * collected.
 */
package com.duowan.live.live.living.anchorinfo.presenter;

import com.duowan.HUYA.ContributionPresenterReq;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.HostLiveShareRankReq;
import com.duowan.HUYA.HostLiveShareRankRsp;
import com.duowan.HUYA.PresenterLevelNotice;
import com.duowan.HUYA.PresenterLevelProgressReq;
import com.duowan.HUYA.PresenterLevelProgressRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoCallback;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoEvent;
import com.duowan.live.live.living.anchorinfo.wup.AnchorInfoWup;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.PushManager;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;

import java.lang.ref.WeakReference;

public class AnchorInfoLandPresenter extends BasePresenter implements IPushWatcher {
    private static final String TAG = AnchorInfoLandPresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep the view alive; every slot checks get() for null
     * before calling the view.
     */
    protected WeakReference<IAnchorInfoLandView> view;

    public AnchorInfoLandPresenter(IAnchorInfoLandView view) {
        this.view = new WeakReference<>(view);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        PushManager pushManager = PushManager.getInstance();
        // Each type registered here must also be unregistered in onDestroy, or pushes keep
        // reaching this presenter after it is destroyed.
        pushManager.register(this, 7708);
        pushManager.register(this, 7709);
        pushManager.register(this, 6630);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushManager pushManager = PushManager.getInstance();
        pushManager.unregister(this, 7708);
        pushManager.unregister(this, 7709);
        pushManager.unregister(this, 6630);
    }

    @Override
    public void onCastPush(int type, byte[] data) {
        // Types 7708 and 7709 share one handler, 6630 carries a contribution score, and any other
        // type is ignored.
        switch (type) {
            // presenter level notices
            case 7708:
            case 7709:
                handlePresenterLevelNotice(data);
                break;
            // real-time contribution
            case 6630:
                ContributionPresenterRsp rsp = new ContributionPresenterRsp();
                JceInputStream is = new JceInputStream(data);
                rsp.readFrom(is);
                // Only a push whose uid matches the logged-in user is forwarded, so scores for
                // other users never reach onPresenterContributionNotify.
                if (rsp.getLUid() == LoginApi.getUid()) {
                    ArkUtils.send(new AnchorInfoCallback.ContributePresenterInfo(LoginApi.getUid(), rsp.getLScore(), AnchorInfoCallback.ContributePresenterInfo.ResponseState.NORMAL));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the Jce payload into a PresenterLevelNotice, logs it and posts it, wrapped in a
     * PresenterLevelNoticeCallback, for onPresenterLevelNotice to show.
     */
    private void handlePresenterLevelNotice(byte[] data) {
        PresenterLevelNotice rs = new PresenterLevelNotice();
        JceInputStream is = new JceInputStream(data);
        rs.readFrom(is);
        L.info(TAG, "PresenterLevelNotice, %s", rs.toString());
        ArkUtils.send(new AnchorInfoCallback.PresenterLevelNoticeCallback(rs));
    }

    /**
     * Asks for the current user's share rank, passing the user id both as a struct and as its
     * lUid. On success iHostRank is posted; on error -1 is posted. Either way GetHostLiveShareRank
     * passes the value to setHostRank, so -1 means the request failed.
     */
    public void requestHostLiveShareRank(int type) {
        UserId id = UserApi.getUserId();
        HostLiveShareRankReq req = new HostLiveShareRankReq(id, id.lUid, type);
        new AnchorInfoWup.HostLiveShareRankWup(req) {

            @Override
            public void handleResponse(HostLiveShareRankRsp rsp, boolean fromCache) {
                super.handleResponse(rsp, fromCache);
                ArkUtils.send(new AnchorInfoCallback.HostRankCallback(rsp.iHostRank));
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                ArkUtils.send(new AnchorInfoCallback.HostRankCallback(-1));
            }

        }.execute();
    }

    /**
     * On success the whole response is posted in a PresenterLevelCallback; on error the callback
     * is built from null. setPresenterLevelProgress therefore gets both cases through the same
     * call.
     */
    public void requestPresenterLevelProgress() {
        UserId id = UserApi.getUserId();
        PresenterLevelProgressReq req = new PresenterLevelProgressReq(id, id.lUid);
        new AnchorInfoWup.PresenterLevelProgressWup(req) {

            @Override
            public void handleResponse(PresenterLevelProgressRsp rsp, boolean fromCache) {
                super.handleResponse(rsp, fromCache);
                ArkUtils.send(new AnchorInfoCallback.PresenterLevelCallback(rsp));
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                ArkUtils.send(new AnchorInfoCallback.PresenterLevelCallback(null));
            }
        }.execute();
    }


    /**
     * This overload takes AnchorInfoEvent.PopularityEvent; a second onUserUpdate takes
     * AnchorInfoCallback.PopularityCallback. Both end in setPopularity, and the parameter type
     * decides which one an event reaches.
     */
    @IASlot(executorID = 1)
    public void onUserUpdate(AnchorInfoEvent.PopularityEvent event) {
        if (view.get() != null && event != null) {
            view.get().setPopularity(event.popularity);
        }
    }

    /**
     * Like the other onSubscribeCount overloads, this one is chosen by parameter type; this one
     * sends the fan count to setFans.
     */
    @IASlot(executorID = 1)
    public void onSubscribeCount(AnchorInfoEvent.FansCountEvent event) {
        if (view.get() != null && event != null) {
            view.get().setFans(event.fansCount);
        }
    }

    /**
     * The target user comes from the caller, and the login uid, tid and sid from LoginApi and
     * LiveConfig. The result is posted with ArkUtils.call, not send.
     */
    public void requestContributionPresenter(UserId id) {
        ContributionPresenterReq req = new ContributionPresenterReq();
        req.setTUserId(id);
        req.setLPid(LoginApi.getUid());
        req.setLTid(LiveConfig.getInstance().getTid());
        req.setLSid(LiveConfig.getInstance().getSid());
        new AnchorInfoWup.ContributionPresenterWup(req) {

            @Override
            public void handleResponse(ContributionPresenterRsp rsp, boolean fromCache) {
                // Does not call super.handleResponse, unlike the other requests here.
                L.info(TAG, "syncContributionPresenterInfo--->%d", rsp.getLScore());
                ArkUtils.call(new AnchorInfoCallback.ContributePresenterInfo(LoginApi.getUid(),
                        rsp.getLScore(), AnchorInfoCallback.ContributePresenterInfo.ResponseState.NORMAL));
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A failure is posted as uid 0, score 0 and state ERROR.
                // onPresenterContributionNotify does not read the state, so the view's charm is
                // set to 0.
                ArkUtils.call(new AnchorInfoCallback.ContributePresenterInfo(0L, 0L, AnchorInfoCallback.ContributePresenterInfo.ResponseState.ERROR));
            }
        }.execute();
    }

    /**
     * Receives both the 6630 push and requestContributionPresenter results, and passes the score
     * to setCharm whatever the response state.
     */
    @IASlot(executorID = 1)
    public void onPresenterContributionNotify(AnchorInfoCallback.ContributePresenterInfo info) {
        if (view.get() != null && info != null) {
            view.get().setCharm(info.score);
        }
    }

    /**
     * Gets the contribution count from AnchorInfoEvent; the overload below gets the same value
     * from AnchorInfoCallback.
     */
    @IASlot(executorID = 1)
    public void onSubscribeCount(AnchorInfoEvent.ContributionCountEvent event) {
        if (view.get() != null && event != null) {
            view.get().setContributionCount(event.count);
        }
    }
    @IASlot(executorID = 1)
    public void onUserUpdate(AnchorInfoCallback.PopularityCallback event) {
        if (view.get() != null && event != null) {
            view.get().setPopularity(event.popularity);
        }
    }

    @IASlot(executorID = 1)
    public void onSubscribeCount(AnchorInfoCallback.ContributionCountCallback event) {
        if (view.get() != null && event != null) {
            view.get().setContributionCount(event.count);
        }
    }

    /**
     * No null check on event, unlike the count slots. hostRank is -1 when requestHostLiveShareRank
     * failed.
     */
    @IASlot(executorID = 1)
    public void GetHostLiveShareRank(AnchorInfoCallback.HostRankCallback event) {
        if (view.get() != null) {
            view.get().setHostRank(event.hostRank);
        }
    }

    @IASlot(executorID = 1)
    public void onShowAnchorInfo(LiveEvent.ShowAnchorInfo event) {
        if (view.get() != null) {
            view.get().showAnchorInfo();
        }
    }

    @IASlot(executorID = 1)
    public void onShowPresenterLevel(AnchorInfoCallback.PresenterLevelCallback event) {
        if (view.get() != null) {
            view.get().setPresenterLevelProgress(event);
        }
    }

    @IASlot(executorID = 1)
    public void onPresenterLevelNotice(AnchorInfoCallback.PresenterLevelNoticeCallback event) {
        if (view.get() != null) {
            view.get().showPresenterLevelNotice(event);
        }
    }
}
