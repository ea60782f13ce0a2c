package com.dallevex.live.common.api;

import com.dallevex.live.common.api.download.DownloadApi;
import com.dallevex.live.common.api.report.ReportApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.common.api.signal.SignalCenterApi;
import com.dallevex.live.common.api.thread.IThreadAPI;
import com.dallevex.live.common.api.ui.ToastApi;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenterApiImpl;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the live code finds the services it was handed: APIs by interface, the signal bus, and
 * crashIfDebug. (Only the members the framework packages call so far.)
 */
public class BaseApi {

    private static final Map<Class<?>, Object> sApis = new ConcurrentHashMap<>();
    private static volatile SignalCenterApi sSignalCenterApi = new SignalCenterApiImpl();
    private static final Set<String> sRunSdkTags = ConcurrentHashMap.newKeySet();
    private static volatile IUserIdGetter sUserIdGetter;
    private static volatile IToastFactory sToastFactory;
    private static volatile String sBusiType;
    /** busi type -> its ReportApi (setBussiReportApi) */
    private static final Map<String, ReportApi> sReportApis = new ConcurrentHashMap<>();

    public interface IUserIdGetter {
        UserId getUserId();
    }

    /**
     * What a host hands in with a module's config to be told about the module's API calls.
     */
    public interface IBaseApiCallback {
    }

    public interface IErrorLogger {
        void error(String tag, String msg);
    }

    public interface IToastFactory {
        ToastApi create();
    }

    /**
     * Errors go through crashIfDebug, which logs with the framework's log, so errorLogger is not kept.
     */
    public static void init(IUserIdGetter userIdGetter, IErrorLogger errorLogger) {
        sUserIdGetter = userIdGetter;
    }

    /**
     * The user id of the getter given to init; an empty id before init or when it gives none.
     */
    public static UserId getUserId() {
        IUserIdGetter getter = sUserIdGetter;
        UserId userId = getter == null ? null : getter.getUserId();
        return userId == null ? new UserId() : userId;
    }

    public static void setToastFactory(IToastFactory toastFactory) {
        sToastFactory = toastFactory;
    }

    /**
     * A new toast of the factory on each call, null when none is set.
     */
    public static ToastApi getToastApi() {
        IToastFactory factory = sToastFactory;
        return factory == null ? null : factory.create();
    }

    public static void setBusiType(String busiType) {
        sBusiType = busiType;
    }

    public static void setRunSdkTag(String tag) {
        sRunSdkTags.add(tag);
    }

    public static void removeRunSdkTag(String tag) {
        sRunSdkTags.remove(tag);
    }

    public static boolean hasRunSdkTag() {
        return !sRunSdkTags.isEmpty();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getApi(Class<T> clazz) {
        return (T) sApis.get(clazz);
    }

    public static <T> void setApi(Class<T> clazz, T api) {
        if (api == null) {
            sApis.remove(clazz);
        } else {
            sApis.put(clazz, api);
        }
    }

    public static void removeApi(Class<?> clazz) {
        sApis.remove(clazz);
    }

    public static SignalCenterApi getSignalCenterApi() {
        return sSignalCenterApi;
    }

    public static void setSignalCenterApi(SignalCenterApi api) {
        sSignalCenterApi = api;
    }

    public static void crashIfDebug(String format, Object... args) {
        ArkUtils.crashIfDebug(format, args);
    }

    public static void crashIfDebug(String msg, Throwable e) {
        ArkUtils.crashIfDebug(e, msg);
    }

    public static void crashIfDebug(Throwable e, String format, Object... args) {
        ArkUtils.crashIfDebug(e, format, args);
    }

    public static void setBussiReportApi(String busiType, ReportApi reportApi) {
        if (busiType != null && reportApi != null) {
            sReportApis.put(busiType, reportApi);
        }
    }

    /**
     * The ReportApi set for the current busi type (setBusiType), else the one set with setApi.
     */
    public static ReportApi getReportApi() {
        String busiType = sBusiType;
        ReportApi api = busiType == null ? null : sReportApis.get(busiType);
        return api != null ? api : getApi(ReportApi.class);
    }

    public static ShareApi getShareApi() {
        return getApi(ShareApi.class);
    }

    public static void setShareApi(ShareApi shareApi) {
        setApi(ShareApi.class, shareApi);
    }

    public static DownloadApi getDownloadApi() {
        return getApi(DownloadApi.class);
    }

    public static IThreadAPI getThreadAPI() {
        return getApi(IThreadAPI.class);
    }
}
