/*
 * Sends start and stop requests for a session through the IGalveBexWup network interface and posts
 * each outcome as an event through ArkUtils.call. Both requests carry the current user id, a live
 * id taken from LiveConfigManager, and the given pkId as session id, and both subscribe and
 * observe on the scheduler from RxSchedulers. Listeners receive a StartPkResult or StopPkResult
 * holding either the response or null, plus an error text.
 */
package galvebex;

import com.duowan.HUYA.StartSytaToPKReq;
import com.duowan.HUYA.StartSytaToPKRsp;
import com.duowan.HUYA.StopSytaToPKReq;
import com.duowan.HUYA.StopSytaToPKRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.link.galvebex.IGalveBexWup;
import com.dallevex.mtp.hyns.NS;

import app.core.LiveConfigManager;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

public class GalveBexHelper {
    //混战pk开始请求
    public static void reqStartGalveBex(long pkId) {
        L.info("GalveBexHelper", "reqStartGalveBex: " + pkId);
        StartSytaToPKReq req = new StartSytaToPKReq();
        req.tId = UserApi.getUserId();
        req.lLiveId = LiveConfigManager.getInstance().getRefreshInterval();
        req.lSessionId = pkId;
        NS.get(IGalveBexWup.class).startSytaToPK(req)
                .subscribeOn(RxSchedulers.getScheduler())
                .observeOn(RxSchedulers.getScheduler())
                .subscribe(new EmptyObserver<StartSytaToPKRsp>() {
                    @Override
                    public void onNext(StartSytaToPKRsp rsp) {
                        L.info("GalveBexHelper", "reqStartGalveBex: " + rsp);
                        // On success errMsg is the server's sErrMsg, so a response can arrive
                        // together with a non-empty message.
                        ArkUtils.call(new StartPkResult(rsp, rsp.sErrMsg));
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error("GalveBexHelper", "--------reqStartGalveBex error: " + e);
                        // On failure rsp is null and errMsg holds the exception text, so listeners
                        // can branch on rsp being null.
                        ArkUtils.call(new StartPkResult(null, e.toString()));
                    }
                });
    }

    //混战pk结束请求
    public static void reqStopGalveBex(long pkId) {
        L.info("GalveBexHelper", "reqStopGalveBex: lSessionId=" + pkId);
        StopSytaToPKReq req = new StopSytaToPKReq();
        req.tId = UserApi.getUserId();
        req.lLiveId = LiveConfigManager.getInstance().getRefreshInterval();
        req.lSessionId = pkId;
        NS.get(IGalveBexWup.class).stopSytaToPK(req)
                .subscribeOn(RxSchedulers.getScheduler())
                .observeOn(RxSchedulers.getScheduler())
                .subscribe(new EmptyObserver<StopSytaToPKRsp>() {
                    @Override
                    public void onNext(StopSytaToPKRsp rsp) {
                        L.info("GalveBexHelper", "reqStopGalveBex: " + rsp);
                        // Unlike the start path, a successful stop always posts a null errMsg.
                        ArkUtils.call(new StopPkResult(rsp, null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error("GalveBexHelper", "--------reqStopGalveBex error: " + e);
                        ArkUtils.call(new StopPkResult(null, e.toString()));
                    }
                });
    }
}
