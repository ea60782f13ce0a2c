/*
 * Fetches virtual-model resources over the network and keeps a key-value cache for one of the two
 * request types. loadPelsaRiaResource reads a JSON cache entry and answers from it at once when
 * one is present, then sends the request. The network response refreshes the cache, but it reaches
 * the caller only if the cache did not already answer. An error falls back to the cache, or to
 * onFail when there is none. buildCacheName supplies the key for every read and write, so they all
 * hit the same entry. loadVirtualActorInfo sends the switchable-resource request with no caching
 * and forwards the outcome.
 */
package app.pelritia;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceReq;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceReq;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.pelritia.wup.callback.VirtualDataCallBack;
import com.dallevex.live.pelritia.wup.callback.RalsaVexDataCallBack;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualKVConfigDelegate;
import app.virtual.delegate.VirtualLogDelegate;

import app.virtual.util.IntListFormatter;

import network.pelsaria.PelsaRiaResourceRequest;
import network.pelsaria.PelsaRiaSwitchableResourceRequest;

import virtual.data.VirtualDataCallBackDelegate;

/**
 * 获取虚拟议资源
 */
public class PelriTiaHelper {

    /**
     * Both keys are public, mutable static fields. buildCacheName reads them on each call, so
     * reassigning one moves later cache reads and writes to a different entry.
     */
    public static String gameCacheKey = "virtual_model_game";
    public static String commonCacheKey = "virtual_model_common";

    /**
     * 获取缓存名称
     */
    public static String getCacheName(boolean isSame) {
        return buildCacheName(isSame);
    }

    /**
     * 获取缓存名称
     */
    public static String buildCacheName(boolean isSame) {
        // Example: isSame true in a debuggable build gives "virtual_model_game_debug", and false
        // in a release build gives "virtual_model_common_release". The suffix keeps debug and
        // release data in separate entries.
        return (isSame ? gameCacheKey : commonCacheKey) + (VirtualContextDelegate.isDebuggable() ? "_debug" : "_release");
    }


    /**
     * 获取虚拟模型资源：
     * 1. 如果已有缓存，先用缓存回调 success，并标记为已回调
     * 2. 请求Wup，成功时更新缓存，未回调过才回调结果
     * 3. 失败时，未回调过则读取缓存回调，没有缓存就回调 onFail
     *
     * @param req          获取资源的请求体
     * @param isGame       为true时使用游戏缓存，为false时使用通用缓存
     * @param dataCallBack 回调接口
     */
    public static void loadPelsaRiaResource(final GetPelsaRiaResourceReq req, final boolean isGame,
                                               final VirtualDataCallBack dataCallBack) {
        VirtualLogDelegate.info("PelriTiaHelper", "getPelsaRiaResource request gameId=" + req.iGameId + "- uid=" + req.tId.lUid);
        // Captured once so both callbacks can log the elapsed time of this call.
        long startTime = System.currentTimeMillis();
        VirtualDataCallBackDelegate delegate =
                new VirtualDataCallBackDelegate(dataCallBack);
        String cacheName = buildCacheName(isGame);
        // The empty default stands for no entry. In that case the cache step is skipped, and only
        // the network result or failure can reach the caller.
        String temp = VirtualKVConfigDelegate.getString(cacheName, "");
        GetPelsaRiaResourceRsp cacheRsp = null;
        if (!TextUtils.isEmpty(temp)) {

            cacheRsp = new Gson().fromJson(temp, GetPelsaRiaResourceRsp.class);
            if (cacheRsp != null) {
                // The flag is set before the cached answer is delivered, so both network callbacks
                // later see it and stay silent. On this call the caller gets only the cached
                // response, and fresh data reaches it on the next call through the cache.
                delegate.setNotified(true);
                delegate.onSuccess(cacheRsp);
                VirtualLogDelegate.info("PelriTiaHelper", "getPelsaRiaResource get cache temp=" + temp);
            }
        }

        // 请求虚拟议资源
        new PelsaRiaResourceRequest(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                Log.i("PelriTiaHelper", "PelriTiaHelper failed: offsetTime ="
                        + (System.currentTimeMillis() - startTime));

                VirtualLogDelegate.error("PelriTiaHelper", "getPelsaRiaResource->onError:%s ", error.getMessage());
                if (delegate != null) {
                    boolean hasCallBack = delegate.getNotified();
                    VirtualLogDelegate.error("PelriTiaHelper", "getPelsaRiaResource->onError: hasCallBack" + hasCallBack);
                    if (hasCallBack) { // 已经通知了回调了，就不会调用接口
                        return;
                    }
                }
                // Getting here means the cache gave no answer at the start. The entry is read
                // again so that data stored after this call began can still be used.
                String cacheName = PelriTiaHelper.getCacheName(isGame);
                String temp = VirtualKVConfigDelegate.getString(cacheName, "");
                GetPelsaRiaResourceRsp cacheRsp = null;
                if (!TextUtils.isEmpty(temp)) {
                    cacheRsp = new Gson().fromJson(temp, GetPelsaRiaResourceRsp.class);
                    if (cacheRsp != null && delegate != null) {
                        delegate.onSuccess(cacheRsp);
                    }
                } else {
                    // With no cache at all, this is the only place the caller learns of the
                    // failure.
                    if (delegate != null) {
                        delegate.onFail();
                    }
                }
            }

            @Override
            public void onResponse(GetPelsaRiaResourceRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);

                VirtualLogDelegate.info("PelriTiaHelper", "getPelsaRiaResource->onResponse... %s", rsp);
                Log.i("PelriTiaHelper", "PelriTiaHelper success: offsetTime=" +
                        (System.currentTimeMillis() - startTime));

                GetPelsaRiaCommResourceReq commonReq = new GetPelsaRiaCommResourceReq();
                commonReq.tId = req.tId;
                commonReq.iLiveGameId = req.iGameId;
                commonReq.iPlatformType = 1;
                commonReq.lVersion = 0;

                // The cache is refreshed whenever the response serializes to a non-empty string,
                // even when the caller already got the cached copy. An empty result leaves the old
                // entry in place.
                String toJson = IntListFormatter.toJson(rsp);
                if (!TextUtils.isEmpty(toJson)) {

                    String cacheName = PelriTiaHelper.getCacheName(isGame);
                    VirtualKVConfigDelegate.setString(cacheName, toJson);
                }

                if (delegate != null) {
                    boolean hasCallBack = delegate.getNotified();
                    VirtualLogDelegate.error("PelriTiaHelper", "getPelsaRiaResource->onResponse: hasCallBack" + hasCallBack + "-toJson=" + toJson);
                    if (hasCallBack) { // 已经通知了回调了，就不会调用接口
                        return;
                    }
                }

                // Only calls that found no usable cache at the start receive the network response
                // directly.
                if (delegate != null) {
                    delegate.onSuccess(rsp);
                }
            }
        }.execute();
    }

    /**
     * 加载虚拟模型或者背景资源
     */
    public static void loadVirtualActorInfo(GetPelsaRiaSwitchableResourceReq req, final RalsaVexDataCallBack dataCallback) {
        VirtualLogDelegate.info("PelriTiaHelper", "loadVirtualActorInfo request");
        // There is no cache and no notified flag here: a response maps to onSuccess and an error
        // to onFail, and a null callback just skips delivery.
        new PelsaRiaSwitchableResourceRequest(req) {

            @Override
            public void onResponse(GetPelsaRiaSwitchableResourceRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                if (dataCallback != null) {
                    dataCallback.onSuccess(rsp);
                }
                VirtualLogDelegate.info("PelriTiaHelper", "loadVirtualActorInfo onResponse");
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                if (dataCallback != null) {
                    dataCallback.onFail();
                }
                VirtualLogDelegate.info("PelriTiaHelper", "loadVirtualActorInfo onError=" + error.getMessage());
            }
        }.execute();
    }

}
