/*
 * Carries everything needed to continue one source's download once the server answers the
 * incremental-update query. On a good answer it downloads a patch keyed on the cached file. On
 * failure it downloads the full package with start, fail and success timing reports. Its public
 * fields are read by the listeners it creates, which use them for reporting and fallback.
 */
package com.dallevex.live.sollavo.resource;

import com.duowan.MidExtQuery.EndpointSource;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.MidExtQuery.GetIncrementalUpdateSourceResp;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper;

import download2.CacheFile;
import download.DownloadKey2;

import app.download2.DownloadCallback2;

import cachelookup.CacheLookupResult;

import resourcecache.ResourceCache;

import extresource.EndpointDownloadKey;
import extresource.IncrementalDownloadKey;

/**
 * Built only by requestDownload after it has checked that result.cacheFile is a CacheFile, which
 * onSuccess relies on when it casts.
 */
public class IncrementalUpdateHandler implements TalnoToResourceManagerImpl.GetIncrementalCallback {
    public final ExtMain main;
    public final TalnoToResourceManagerImpl manager;
    public final EndpointSource source;
    public final CacheLookupResult result;
    public final ResourceCache cache;
    public final String localVersion;
    public final DownloadCallback2<DownloadKey2<?>> callback;
    public final EndpointDownloadKey sourceRequest;
    public final IReactService reactService;
    public final String extType;

    public IncrementalUpdateHandler(TalnoToResourceManagerImpl manager, ExtMain main, EndpointSource source, CacheLookupResult result, ResourceCache cache, DownloadCallback2<DownloadKey2<?>> callback, String localVersion, EndpointDownloadKey sourceRequest, IReactService reactService, String extType) {
        this.manager = manager;
        this.main = main;
        this.source = source;
        this.result = result;
        this.cache = cache;
        this.callback = callback;
        this.localVersion = localVersion;
        this.sourceRequest = sourceRequest;
        this.reactService = reactService;
        this.extType = extType;
    }

    /**
     * Marks the full download as started before starting it, so the fail and success times that
     * OfflineTimeReportListener records pair with this start. This mirrors requestDownload's own
     * full-download path.
     */
    @Override
    public void onFail(Object reason) {
        if (reactService != null) {
            reactService.updateReactExtTime(ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_START, main.extUuid, extType);
        }
        cache.download(sourceRequest, new OfflineTimeReportListener(this, callback));
    }

    @Override
    public void onSuccess(GetIncrementalUpdateSourceResp response) {
        // Uses the cached old file and its extra as the base that the incremental source is
        // applied to.
        IncrementalDownloadKey key = new IncrementalDownloadKey(main, source,
                response.incrementalUpdateSource, (CacheFile) result.cacheFile, result.extra);
        cache.download(key, new IncrementalReportListener(this, callback));
    }
}
