/*
 * Resolves downloads of offline package resources. For each source of an endpoint it checks a
 * resource cache, returns cache hits at once, and for misses decides between an incremental
 * package and a full one. A source gets the incremental path only when its flag is set and the
 * cache holds an older CacheFile whose extra has at least two '|'-separated parts. The server is
 * then asked for an incremental source, and IncrementalUpdateHandler either downloads the patch or
 * falls back to a full download. ReactDownloadListener is the shared wrapper that forwards
 * download events to the caller, and its subclasses add timing reports.
 */
package com.dallevex.live.sollavo.resource;

import android.text.TextUtils;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtQuery.EndpointSource;
import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.MidExtQuery.GetIncrementalUpdateSourceReq;
import com.duowan.MidExtQuery.GetIncrementalUpdateSourceResp;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.common.base.TalnoToUa;
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper;
import com.dallevex.live.rn.api.IRNInfoProvider;
import com.dallevex.live.sollavo.api.IResourceManager;
import com.dallevex.live.sollavo.wup.IRenbeRiaWup;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.live.service.ServiceManager;

import download2.CacheFile;
import download.DownloadKey2;

import app.download2.DownloadCallback2;

import cachelookup.CacheLookupResult;

import resourcecache.ResourceCache;
import resourcecache.ResourceCacheFactory;

import rxutil.EmptyObserver;

import rx.schedulers.SchedulerTransformers;

import extresource.EndpointDownloadKey;
import extresource.EndpointKeyHelper;
import extresource.ExtVersionParser;

import util.SafeArrays;

import java.io.File;
import java.util.ArrayList;

/**
 * 离线包资源下载逻辑。主要作用是根据滚服下发的下载信息，决定使用增量包，还是全量包
 */
public class TalnoToResourceManagerImpl implements IResourceManager {

    /**
     * The callback may be called once per source, either synchronously for cache hits or later
     * from download and network callbacks.
     */
    @Override
    public void requestDownload(ExtMain mainInfo, ExtComEndpoint endpoint,
                                DownloadCallback2<DownloadKey2<?>> callback) {
        ArrayList<EndpointSource> sources = endpoint.sourceList;
        // A null or empty source list fails at once with all-null arguments.
        if (sources == null || sources.isEmpty()) {
            callback.onFailed(null, null, null);
            return;
        }

        final String extType = endpoint.extType;
        final IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        // A single cache, keyed by main info and endpoint, is shared by every source in the loop.
        final ResourceCache resourceCache = ResourceCacheFactory.get(EndpointKeyHelper.create(mainInfo, endpoint));
        boolean hasDownload = false;
        for (EndpointSource source : sources) {
            final EndpointDownloadKey sourceRequest = EndpointDownloadKey.of(mainInfo, source);
            // When lookupResult.cached is false, cacheFile may still hold an older copy of the
            // file, and the incremental path needs that copy.
            CacheLookupResult lookupResult = resourceCache.lookup(sourceRequest);
            if (!lookupResult.cached) {
                //缓存未命中，则考虑使用增量升级
                if (source.incrementalUpdate && lookupResult.cacheFile != null) {
                    boolean incrementalStarted = false;
                    if (lookupResult.cacheFile instanceof CacheFile) {
                        String cacheExtra = ((CacheFile) lookupResult.cacheFile).extra;
                        if (!TextUtils.isEmpty(cacheExtra)) {
                            try {
                                // The pipe is escaped because split takes a regex, in which a bare
                                // | matches the empty string.
                                String[] split = cacheExtra.split("\\|");
                                if (split.length < 2) {
                                    L.error("TalnoToResourceManagerImpl", "result.mCache.extra is illegal");
                                    // A malformed extra falls back to a full download below.
                                } else {
                                    hasDownload = true;
                                    incrementalStarted = true;
                                    // Part 1 is the local version string and part 0 is parsed into
                                    // the version id; for example "12|1.0.3" gives localVersion
                                    // "1.0.3" and an id parsed from "12". Missing entries default
                                    // to "0".
                                    String localVersion = SafeArrays.getString(split, 1, "0");
                                    long localVersionId = ExtVersionParser.parse(SafeArrays.getString(split, 0, "0"), 0L);
                                    requestIncrementalUpdate(mainInfo, endpoint, source, localVersionId, localVersion,
                                            new IncrementalUpdateHandler(this, mainInfo, source, lookupResult, resourceCache,
                                                    callback, localVersion, sourceRequest, reactService, extType));
                                }
                            } catch (Throwable e) {
                                // A failure here leaves incrementalStarted as it was at the moment
                                // of the throw, and that value decides whether a full download
                                // follows.
                                e.printStackTrace();
                                L.error("TalnoToResourceManagerImpl", "requestIncrementalUpdateSource error %s", e);
                            }
                        } else {
                            L.error("TalnoToResourceManagerImpl", "result.mCache.extra is empty");
                        }
                    } else {
                        L.error("TalnoToResourceManagerImpl", "result.mCache is not CacheFile");
                    }
                    // An incremental-eligible source with a request in flight ends here and is
                    // never also downloaded in full in this loop. Otherwise it falls back to a
                    // full download below.
                    if (incrementalStarted) {
                        continue;
                    }
                }
                // The start time is recorded before the download begins, so the fail and success
                // times in the listener below measure from it.
                if (reactService != null) {
                    reactService.updateReactExtTime(ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_START, mainInfo.extUuid, extType);
                }
                // An anonymous counterpart of OfflineTimeReportListener: it forwards through
                // super, then reports, closing over mainInfo and extType instead of a handler.
                resourceCache.download(sourceRequest, new ReactDownloadListener(callback) {
                    @Override
                    public void onFailed(DownloadKey2 downloadKey2, File file, Exception e) {
                        super.onFailed(downloadKey2, file, e);
                        if (reactService != null) {
                            reactService.updateReactExtTime(ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_FAIL, mainInfo.extUuid, extType);
                        }
                    }

                    @Override
                    public void onSuccess(DownloadKey2 downloadKey2, File file) {
                        super.onSuccess(downloadKey2, file);
                        if (reactService != null) {
                            reactService.updateReactExtTime(ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_SUCC, mainInfo.extUuid, extType);
                        }
                    }
                });
            } else {
                // On a cache hit the callback receives the cached file right away, and no report
                // is recorded.
                callback.onSuccess(sourceRequest, new File(lookupResult.filePath));
            }
            hasDownload = true;
        }

        if (!hasDownload) {
            //没有任何资源需要下载
            callback.onFailed(null, null, null);
        }
    }

    /**
     * Forwards progress, failure and success to the wrapped listener when that listener is
     * non-null. Subclasses call super first and add their own reporting afterwards.
     */
    public static abstract class ReactDownloadListener implements DownloadCallback2<DownloadKey2<?>> {
        public final DownloadCallback2<DownloadKey2<?>> downloadListener;
        /**
         * Looked up once per listener at construction and may be null, so every use is guarded.
         */
        public IReactService reactService;

        public ReactDownloadListener(DownloadCallback2<DownloadKey2<?>> downloadListener) {
            reactService = ServiceManager.getInstance().getService(IReactService.class);
            this.downloadListener = downloadListener;
        }

        @Override
        public void onFailed(DownloadKey2<?> downloadKey2, File file, Exception e) {
            if (downloadListener != null) {
                downloadListener.onFailed(downloadKey2, file, e);
            }
            if (reactService != null) {
                if (downloadKey2 instanceof EndpointDownloadKey) {
                    EndpointDownloadKey key = (EndpointDownloadKey) downloadKey2;
                }
            }
        }

        @Override
        public void onProgress(DownloadKey2<?> downloadKey2, int currentLength, int totalLength) {
            if (downloadListener != null) {
                downloadListener.onProgress(downloadKey2, currentLength, totalLength);
            }
        }

        @Override
        public void onSuccess(DownloadKey2<?> downloadKey2, File file) {
            if (downloadListener != null) {
                downloadListener.onSuccess(downloadKey2, file);
            }
            if (reactService != null) {
                if (downloadKey2 instanceof EndpointDownloadKey) {
                    EndpointDownloadKey key = (EndpointDownloadKey) downloadKey2;

                }
            }
        }

    }

    /**
     * Implemented by IncrementalUpdateHandler. onFail receives either an error Throwable or a
     * string describing the response.
     */
    public interface GetIncrementalCallback {
        void onFail(Object reason);

        void onSuccess(GetIncrementalUpdateSourceResp response);
    }

    /**
     * Builds the incremental-update query from the extension's current version and the local
     * version taken from the cache extra, so the server can choose a patch from one version to the
     * other.
     */
    public final void requestIncrementalUpdate(ExtMain mainInfo, ExtComEndpoint endpoint, EndpointSource source,
                                          long extLocalVersionId, String extLocalVersion,
                                          GetIncrementalCallback listener) {
        GetIncrementalUpdateSourceReq request = new GetIncrementalUpdateSourceReq();
        request.request = new ExtCommonRequest();
        request.request.componentTag = endpoint.extType;
        request.request.customUaTag = TalnoToUa.getCustomUaTag();
        request.uid = LoginApi.getUid();
        request.extUuid = mainInfo.extUuid;
        request.extVersionId = mainInfo.extVersionDetail.extVersionId;
        request.extVersion = mainInfo.extVersionDetail.extVersion;
        request.sourcePath = source.sourcePath;
        request.sourceMd5 = source.sourceMd5;
        request.extLocalVersionId = extLocalVersionId;
        request.extLocalVersion = extLocalVersion;
        request.tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        // The listener is invoked from the observer callbacks, not before this method returns, so
        // the result must be handled through the listener.
        NS.get(IRenbeRiaWup.class).getIncrementalUpdateSource(request).compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(new EmptyObserver<GetIncrementalUpdateSourceResp>() {
                    @Override
                    public void onNext(GetIncrementalUpdateSourceResp response) {
                        // Only a non-null response with a non-null inner response and res 0 counts
                        // as success. Anything else goes to onFail; for example, a null response
                        // gives "resCode=null".
                        if (response != null && response.response != null && response.response.res == 0) {
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail("resCode=" + (response != null ? response.response : null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the EmptyObserver base handling before passing the Throwable
                        // itself to onFail.
                        super.onError(e);
                        if (listener != null) {
                            listener.onFail(e);
                        }
                    }
                });
    }

}
