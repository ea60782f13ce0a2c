/*
 * Sends four separate resource requests and can run them together to build one combined result.
 * Each load method wraps one request type, logs with its start time, and forwards the response to
 * onResponse or the failure to onFail; a null callback is allowed. The rx methods turn each
 * callback into a one-item Observable. loadAllModelListData builds the four requests from one user
 * and game id and merges their Observables. It feeds each response to a VirtualModelDataCombiner
 * by type, then calls notifyResult when all four complete or reportFailure when any fails.
 */
package app.pelritia;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.android.volley.VolleyError;
import com.duowan.HUYA.UserId;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceReq;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigReq;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.pelritia.wup.callback.IVirtualDataCombineCallBack;
import com.dallevex.live.pelritia.wup.callback.VirtualDataCommonCallBack;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.virtual.common.BuildFlags;
import app.virtual.delegate.VirtualKVConfigDelegate;
import app.virtual.delegate.VirtualLogDelegate;

import network.pelsaria.PelsaRiaCommResourceRequest;
import network.pelsaria.PelsaRiaRandomActorRequest;
import network.pelsaria.PelsaRiaResourceConfigRequest;
import network.pelsaria.PelsaRiaResourceRequest;

import virtual.data.VirtualModelDataCombiner;

/**
 * 获取新虚拟议资源
 */
public class PelriTiaNewHelper {


    /**
     * 获取部件类型配置
     */
    public static void loadPartTypeConfig(final GetPelsaRiaResourceConfigReq req,
                                          final VirtualDataCommonCallBack<GetPelsaRiaResourceConfigRsp> dataCallBack) {
        // The same start time appears in the request, response and error logs, so the lines of one
        // call can be matched.
        long startTime = System.currentTimeMillis();
        VirtualLogDelegate.info("PelriTiaNewHelper", "LoadMaterialPartTypeConfig request" +
                " timeMillis=" + startTime + "-uid=" + req.tId.lUid);

        PelsaRiaResourceConfigRequest request = new PelsaRiaResourceConfigRequest(req) {
            @Override
            public void onResponse(GetPelsaRiaResourceConfigRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                VirtualLogDelegate.info("PelriTiaNewHelper", "LoadMaterialPartTypeConfig onResponse"
                        + " timeMillis=" + startTime + "-fromCache=" + fromCache);

                // fromCache is only logged. A cached response and a network response reach the
                // callback in the same way.
                if (dataCallBack != null) {
                    dataCallBack.onResponse(rsp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                Log.i("PelriTiaNewHelper", "LoadMaterialPartTypeConfig onError: ");
                VirtualLogDelegate.info("PelriTiaNewHelper", "LoadMaterialPartTypeConfig onError"
                        + " timeMillis=" + startTime);

                if (dataCallBack != null) {
                    dataCallBack.onFail();
                }
            }
        };
        // Building the anonymous subclass sends nothing; the request goes out only when execute
        // runs.
        request.execute();
    }

    /**
     * 请求模型列表接口
     */
    public static void loadModelListNew(final GetPelsaRiaCommResourceReq req,
                                        final VirtualDataCommonCallBack<GetPelsaRiaCommResourceRsp> dataCallBack) {
        // Same flow as loadPartTypeConfig; only the request and response types differ.
        long startTime = System.currentTimeMillis();
        VirtualLogDelegate.info("PelriTiaNewHelper", "LoadModelListNew request" +
                " timeMillis=" + startTime + "-uid=" + req.tId.lUid);
        PelsaRiaCommResourceRequest request = new PelsaRiaCommResourceRequest(req) {
            @Override
            public void onResponse(final GetPelsaRiaCommResourceRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                VirtualLogDelegate.info("PelriTiaNewHelper", "LoadModelListNew onResponse"
                        + " timeMillis=" + startTime + "-fromCache=" + fromCache);

                if (dataCallBack != null) {
                    dataCallBack.onResponse(rsp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                Log.i("PelriTiaNewHelper", "LoadModelListNew onError: ");
                VirtualLogDelegate.info("PelriTiaNewHelper", "LoadModelListNew onError"
                        + " timeMillis=" + startTime);

                if (dataCallBack != null) {
                    dataCallBack.onFail();
                }
            }
        };
        request.execute();
    }

    /**
     * 随机换图
     */
    public static void loadRandomImage(GetPelsaRiaRandomSwitchableActorReq req,
                                       final VirtualDataCommonCallBack<GetPelsaRiaRandomSwitchableActorRsp> dataCallBack) {
        // Same flow as loadPartTypeConfig, for the random actor request; the request object is
        // passed on as given.
        long startTime = System.currentTimeMillis();
        VirtualLogDelegate.info("PelriTiaNewHelper", "LoadRandomImage request" +
                " timeMillis=" + startTime + "-uid=" + req.tId.lUid);
        PelsaRiaRandomActorRequest request = new PelsaRiaRandomActorRequest(req) {
            @Override
            public void onResponse(GetPelsaRiaRandomSwitchableActorRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                VirtualLogDelegate.info("PelriTiaNewHelper", "LoadRandomImage onResponse"
                        + " timeMillis=" + startTime + "-fromCache=" + fromCache);

                if (dataCallBack != null) {
                    dataCallBack.onResponse(rsp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                Log.i("PelriTiaNewHelper", "LoadRandomImage onError: ");
                VirtualLogDelegate.info("PelriTiaNewHelper", "LoadRandomImage onError"
                        + " timeMillis=" + startTime);

                if (dataCallBack != null) {
                    dataCallBack.onFail();
                }
            }
        };
        request.execute();
    }

    public static boolean isVirtualEnabled() {
        return false;
    }

    public static void loadAllModelListData(UserId userId, int gameId, List<String> filterIds,
                                            final IVirtualDataCombineCallBack dataCallBack) {
        // Each call gets its own combiner, which is fed only by this call's four requests.
        final VirtualModelDataCombiner combiner = new VirtualModelDataCombiner(dataCallBack);
        //请求模型列表的接口
        GetPelsaRiaCommResourceReq req = new GetPelsaRiaCommResourceReq();
        req.tId = userId;
        req.lVersion = 5;
        req.iPlatformType = 1;
        req.iLiveGameId = gameId;
        // Debug builds send iBizType 1 and other builds send 0. The log below prints whether the
        // value is non-zero.
        req.iBizType = BuildFlags.isDebug() ? 1 : 0;
        VirtualLogDelegate.info("PelriTiaNewHelper", "loadAllModelListData toBLive=" + (req.iBizType != 0));

        //读取缓存
        String cacheKey = VirtualModelDataCombiner.cacheKey(false);
        String toCommCache = VirtualModelDataCombiner.cacheKey(true);
        String contents = VirtualKVConfigDelegate.getString(cacheKey, "");
        String toCommContents = VirtualKVConfigDelegate.getString(toCommCache, "");
        if (!TextUtils.isEmpty(contents)) {
            TextUtils.isEmpty(toCommContents);
        }


        //老请求模型列表的接口
        final GetPelsaRiaResourceReq itemReq = new GetPelsaRiaResourceReq();
        itemReq.tId = userId;
        itemReq.iGameId = gameId;

        GetPelsaRiaResourceConfigReq partTypeReq = new GetPelsaRiaResourceConfigReq();
        partTypeReq.tId = userId;
        partTypeReq.iPlatformType = 1;

        GetPelsaRiaRandomSwitchableActorReq randomImageReq = new GetPelsaRiaRandomSwitchableActorReq();
        randomImageReq.tId = userId;
        randomImageReq.iPlatformType = 1;
        if (filterIds != null) {
            // The list is copied, so later changes to the caller's list do not alter the request.
            // With null filterIds the field keeps its default.
            randomImageReq.vFilterId = new ArrayList<>(filterIds);
        }

        // merge subscribes to all four sources at once, so the requests run in parallel and
        // responses arrive in any order. The merged stream completes only after all four complete,
        // while the first error ends it. reportFailure and notifyResult are therefore never both
        // called, and items from sources still running after an error are dropped.
        Observable.merge(rxOldModelList(itemReq), rxModelListNew(req)
                , rxPartTypeConfig(partTypeReq), rxRandomImage(randomImageReq))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        VirtualLogDelegate.info("PelriTiaNewHelper", "loadAllModelListData simpleName=" + o.getClass().getSimpleName());
                        // Dispatch is by runtime type, because merge widens the four element types
                        // to Object. An object matching none of the branches is only logged.
                        if (o instanceof GetPelsaRiaResourceRsp && combiner != null) {
                            combiner.setResourceRsp((GetPelsaRiaResourceRsp) o);
                        } else if (o instanceof GetPelsaRiaCommResourceRsp && combiner != null) {
                            combiner.setCommRsp((GetPelsaRiaCommResourceRsp) o);
                        } else if (o instanceof GetPelsaRiaResourceConfigRsp) {
                            combiner.setConfigRsp((GetPelsaRiaResourceConfigRsp) o);
                        } else if (o instanceof GetPelsaRiaRandomSwitchableActorRsp) {
                            combiner.setActorRsp((GetPelsaRiaRandomSwitchableActorRsp) o);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //错误回调
                        VirtualLogDelegate.info("PelriTiaNewHelper", "loadAllModelListData onError");
                        if (combiner != null) {
                            combiner.reportFailure();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        VirtualLogDelegate.info("PelriTiaNewHelper", "loadAllModelListData Finish");
                        if (combiner != null) {
                            // Each source emits its response before it completes, so by the time
                            // this runs all four setters have been called once.
                            combiner.notifyResult();
                        }
                    }
                });
    }


    //老的请求模型资源接口
    public static void loadOldModelList(final GetPelsaRiaResourceReq req,
                                        final VirtualDataCommonCallBack<GetPelsaRiaResourceRsp> dataCallBack) {
        // Same request as PelriTiaHelper.loadPelsaRiaResource but without the cache: the
        // response is forwarded as is and never stored.
        final long startTime = System.currentTimeMillis();
        VirtualLogDelegate.info("PelriTiaNewHelper", "loadModelListOld request" +
                " timeMillis=" + startTime);
        new PelsaRiaResourceRequest(req) {
            @Override
            public void onResponse(final GetPelsaRiaResourceRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                VirtualLogDelegate.info("PelriTiaNewHelper", "loadModelListOld onResponse"
                        + " timeMillis=" + startTime);

                if (dataCallBack != null) {
                    dataCallBack.onResponse(rsp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                Log.i("PelriTiaNewHelper", "loadModelListOld onError: ");
                VirtualLogDelegate.info("PelriTiaNewHelper", "loadModelListOld onError"
                        + " timeMillis=" + startTime);

                if (dataCallBack != null) {
                    dataCallBack.onFail();
                }
            }
        }.execute();
    }


    public static Observable<GetPelsaRiaResourceRsp> rxOldModelList(final GetPelsaRiaResourceReq req) {
        // Observable.create runs subscribe once per subscriber, so each subscription sends a new
        // request. The single response is emitted and then completion follows, while a failure
        // becomes an error whose message is "onFail". subscribeOn moves the start of the request
        // onto an io thread.
        return Observable.create(new ObservableOnSubscribe<GetPelsaRiaResourceRsp>() {
            @Override
            public void subscribe(final ObservableEmitter<GetPelsaRiaResourceRsp> e) throws Exception {
                loadIdolResource(req, new VirtualDataCommonCallBack<GetPelsaRiaResourceRsp>() {
                    @Override
                    public void onResponse(GetPelsaRiaResourceRsp rsp) {
                        e.onNext(rsp);
                        e.onComplete();
                    }

                    @Override
                    public void onFail() {
                        e.onError(new Exception("onFail"));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<GetPelsaRiaCommResourceRsp> rxModelListNew(final GetPelsaRiaCommResourceReq req) {
        // Same one-shot wrapping as rxOldModelList, around loadModelList.
        return Observable.create(new ObservableOnSubscribe<GetPelsaRiaCommResourceRsp>() {
            @Override
            public void subscribe(final ObservableEmitter<GetPelsaRiaCommResourceRsp> e) throws Exception {
                loadModelList(req, new VirtualDataCommonCallBack<GetPelsaRiaCommResourceRsp>() {
                    @Override
                    public void onResponse(GetPelsaRiaCommResourceRsp rsp) {
                        e.onNext(rsp);
                        e.onComplete();
                    }

                    @Override
                    public void onFail() {
                        e.onError(new Exception("onFail"));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<GetPelsaRiaResourceConfigRsp> rxPartTypeConfig(final GetPelsaRiaResourceConfigReq req) {
        // Same one-shot wrapping as rxOldModelList, around loadResourceConfig.
        return Observable.create(new ObservableOnSubscribe<GetPelsaRiaResourceConfigRsp>() {
            @Override
            public void subscribe(final ObservableEmitter<GetPelsaRiaResourceConfigRsp> e) throws Exception {
                loadResourceConfig(req, new VirtualDataCommonCallBack<GetPelsaRiaResourceConfigRsp>() {
                    @Override
                    public void onResponse(GetPelsaRiaResourceConfigRsp rsp) {
                        e.onNext(rsp);
                        e.onComplete();
                    }

                    @Override
                    public void onFail() {
                        e.onError(new Exception("onFail"));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<GetPelsaRiaRandomSwitchableActorRsp> rxRandomImage(final GetPelsaRiaRandomSwitchableActorReq req) {
        // Same one-shot wrapping as rxOldModelList, around loadRandomImage.
        return Observable.create(new ObservableOnSubscribe<GetPelsaRiaRandomSwitchableActorRsp>() {
            @Override
            public void subscribe(final ObservableEmitter<GetPelsaRiaRandomSwitchableActorRsp> e) throws Exception {
                loadRandomImage(req, new VirtualDataCommonCallBack<GetPelsaRiaRandomSwitchableActorRsp>() {
                    @Override
                    public void onResponse(GetPelsaRiaRandomSwitchableActorRsp rsp) {
                        e.onNext(rsp);
                        e.onComplete();
                    }

                    @Override
                    public void onFail() {
                        e.onError(new Exception("onFail"));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Raw callback type: the generic check is skipped, so the caller's callback must accept
     * GetPelsaRiaCommResourceRsp.
     */
    public static void loadModelList(final GetPelsaRiaCommResourceReq req,
                                     final VirtualDataCommonCallBack dataCallBack) {
        loadModelListNew(req, dataCallBack);
    }

    /**
     * Forwards to loadOldModelList; the callback must accept GetPelsaRiaResourceRsp.
     */
    public static void loadIdolResource(final GetPelsaRiaResourceReq req,
                                        final VirtualDataCommonCallBack dataCallBack) {
        loadOldModelList(req, dataCallBack);
    }

    /**
     * Forwards to loadPartTypeConfig; the callback must accept GetPelsaRiaResourceConfigRsp.
     */
    public static void loadResourceConfig(final GetPelsaRiaResourceConfigReq req,
                                          final VirtualDataCommonCallBack dataCallBack) {
        loadPartTypeConfig(req, dataCallBack);
    }
}
