/*
 * Requests share information for a fixed list of platform ids in one batch call and stores each
 * returned entry in ShareProperties.shareInfoMap, keyed by its platform. The call is subscribed
 * and observed on the background scheduler, so the map writes happen off the main thread. The
 * callback is always posted to ArkValue.gMainHandler instead. It receives true only when at least
 * one entry came back, and false for a null or empty response or an error. A null callback is
 * skipped in every case.
 */
package live.share;

import com.duowan.HUYA.GetLiveShareInfoBatchReq;
import com.duowan.HUYA.GetLiveShareInfoBatchRsp;
import com.duowan.HUYA.LiveShareInfo;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.CallbackFun;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.share.wup.IShareWup;
import com.dallevex.mtp.hyns.NS;
import schedulers.RxSchedulers;
import liveshare.ShareProperties;
import rxutil.EmptyObserver;

import java.util.ArrayList;

public class LiveShareInfoLoader {

    public static void loadLiveShareInfo(final CallbackFun callback) {
        // share platform ids requested from the server
        final ArrayList<Integer> platformList = new ArrayList<>();
        platformList.add(1);
        platformList.add(2);
        platformList.add(3);
        platformList.add(4);
        platformList.add(5);
        platformList.add(7);
        platformList.add(8);

        GetLiveShareInfoBatchReq req = new GetLiveShareInfoBatchReq();
        req.tId = BaseApi.getUserId();
        // Debuggable builds send the test host as the action, while other builds send the
        // production host.
        req.sAction = ArkValue.debuggable() ? "https://test-www.streaming.example/" : "https://m.streaming.example/";
        req.lPresenterUid = LoginApi.getUid();
        req.vPlatform = platformList;
        req.iScreenShot = 1;
        NS.get(IShareWup.class).fetchLiveShareInfoBatch(req)
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.background())
                .subscribe(new EmptyObserver<GetLiveShareInfoBatchRsp>() {
                    @Override
                    public void onNext(GetLiveShareInfoBatchRsp rsp) {
                        L.info("GetShareInfoUtils", "getLiveShareInfoList " + rsp);
                        // A null or empty response leaves the map untouched and reports false,
                        // as onError does.
                        if (rsp != null && rsp.vInfos != null && rsp.vInfos.size() != 0) {
                            for (LiveShareInfo info : rsp.vInfos) {
                                // Entries for the same platform overwrite earlier ones, and map
                                // entries for platforms missing from this response are kept as
                                // they were.
                                ShareProperties.shareInfoMap.put(info.iPlatform, info);
                            }
                            // The map is filled before the success post, so code run from the
                            // callback sees the new entries.
                            ArkValue.gMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess(true);
                                    }
                                }
                            });
                        } else {
                            ArkValue.gMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess(false);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are not rethrown or logged here; the caller only learns of them
                        // as a false result, delivered on the main thread like the other outcomes.
                        ArkValue.gMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(false);
                                }
                            }
                        });
                    }
                });
    }
}
