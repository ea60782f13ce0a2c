/*
 * Keeps one RunningExt record per open extension in mRunningExts, guarded by the service's own
 * monitor. openExt resolves the page url and waits for the launch verification, then showDialog
 * registers the record before showing the dialog. The dismiss listener, removeZennoRioView,
 * closeExt, onEndLive, closeAllGlobalDialog and releaseRunningExt take records out again, and
 * views and dialogs are handled outside the lock. The anchor list (kept in TalnoToManager) and the
 * global list (kept in GlobalExtManagerImpl) are both loaded through requestPositionExtList. The
 * host views come in as weak references from initExtLiveManager, and the GameLiveApi lives from
 * the start of a live until onEndLive or releaseRunningExt.
 */
package com.dallevex.live.talnoto.impl;

import com.duowan.live.music.MusicConfig;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.DEV.ExtSystemActionMessage;
import com.duowan.HUYA.LiveInfoReq;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.MidExtQuery.GetPositionExtListReq;
import com.duowan.MidExtQuery.GetPositionExtListResp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.hybrid.react.HYReactRouter;
import com.dallevex.hybrid.react.dev.ReactQrCodeInterceptor;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.dallevex.hybrid.react.utils.ReactUriHelper;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.dynamicconfig.api.IDynamicConfigService;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.live.rn.api.IRNInfoProvider;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sollavo.api.IGameLiveApi;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.sollavo.api.IVoiceChatLiveApi;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.live.talnoto.api.IReactNavInterceptor;
import com.dallevex.live.talnoto.api.IHYExtInstallListener;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.api.InterceptorData;
import com.dallevex.live.talnoto.api.MemData;
import com.dallevex.live.talnoto.api.OnNetDataListener;
import com.dallevex.live.talnoto.api.OnWebExtRefreshListener;
import com.dallevex.live.talnoto.api.OnLoadExtListListener;
import com.dallevex.live.talnoto.api.TalnoToLayoutInfo;
import com.dallevex.live.talnoto.common.base.TalnoToUa;
import com.dallevex.live.talnoto.common.cache.TalnoToJWTCacheMgr;
import com.dallevex.live.talnoto.common.utils.ReactExtHelper;
import com.dallevex.live.talnoto.module.ReactLinkEvent;
import com.dallevex.live.talnoto.module.ReactProperties;
import com.dallevex.live.talnoto.ui.ExtHostDialogFragment;
import com.dallevex.live.talnoto.ui.callback.TalnoToPayWupListener;
import com.dallevex.live.talnoto.utils.ReactAppletHelper;
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper;
import com.dallevex.live.talnoto.utils.TalnoToTypeHelper;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.live.talnoto.wup.IReactWup;
import com.dallevex.live.talnoto.wup.PayWupHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;

/**
 * The mini-app (React/H5 extension) host of the app: it fetches the anchor's extension list and the
 * global extensions, opens an extension's page as a dialog (ExtHostDialogFragment) or a React page
 * as an activity, keeps the extensions that run and closes them when the live ends, and holds the
 * live room's side of the React games while a live room runs.
 */
@InitServiceType
public class ReactService extends BaseService implements IReactService {

    private static final String TAG = "ReactService";
    /**
     * Monitor key for a tool extension's start; reportExtTool sends it with dimensions only.
     */
    private static final String KEY_EXT_TOOL = "talnoto.endpoint.ext.tool";
    /**
     * Monitor key for a tool extension's periodic liveness report; each report carries the current
     * time in milliseconds as its field.
     */
    private static final String KEY_EXT_TOOL_HEARTBEAT = "talnoto.endpoint.ext.tool.heartbeat";

    /**
     * Keeps its own map of global extensions, separate from the anchor list in TalnoToManager;
     * findExt and closeAllGlobalDialog check both.
     */
    private final GlobalExtManagerImpl mGlobalExtManager = new GlobalExtManagerImpl();
    private final ExtManagerImpl mExtManager = new ExtManagerImpl();
    /** The extensions open now, by uuid, in the order they were opened. */
    private final Map<String, RunningExt> mRunningExts = new LinkedHashMap<>();
    /**
     * Consulted in the order they were added; the first interceptor that returns true stops
     * openReactActivity.
     */
    private final List<IReactNavInterceptor> mNavInterceptors = new CopyOnWriteArrayList<>();
    /**
     * Fed by onReactLinkEvent with the link stream name, or an empty name when the stream stops.
     */
    private final List<LinkStreamChange> mLinkStreamCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Layout lists by key; each stored list is a copy, and a null list removes the key.
     */
    private final Map<String, List<TalnoToLayoutInfo>> mLayoutInfos = new ConcurrentHashMap<>();
    /**
     * Created once with the service and kept across lives, unlike mLiveReactApi.
     */
    private final VoiceChatLiveApi mVoiceChatLiveApi = new VoiceChatLiveApi();

    /**
     * Null outside a live: ensureLiveReactApi creates it, and dropLiveReactApi clears it when the
     * live ends or the running extensions are released.
     */
    private volatile GameLiveApi mLiveReactApi;
    /**
     * Kept on its own so that a GameLiveApi created later still gets the callback registered; see
     * ensureLiveReactApi and setRNEventCallback.
     */
    private volatile IGameLiveApi.RNSendEvent mRNEventCallback;
    private volatile boolean mLocalShare;
    /**
     * A copy of the last non-empty config fetched by getExtConfig, read when the caller asks for
     * the cached value.
     */
    private volatile Map<String, String> mExtConfigCache;
    /**
     * Makes init run its global-list request only on the first call.
     */
    private volatile boolean mInitialized;

    /**
     * Weak references so the service does not keep the live room's views, activity or fragment
     * manager alive; get() returns null before initExtLiveManager runs or after they are
     * collected.
     */
    private WeakReference<ViewGroup> mRoot = new WeakReference<>(null);
    private WeakReference<FragmentActivity> mActivity = new WeakReference<>(null);
    private WeakReference<FragmentManager> mFragmentManager = new WeakReference<>(null);

    /** One open extension: its dialog, or the float view that the live room shows for it. */
    private static final class RunningExt {
        final ExtMain ext;
        final String extType;
        /**
         * Set to null when the dialog is dismissed while a float view still exists, so the record
         * outlives its dialog.
         */
        ExtHostDialogFragment dialog;
        /**
         * Lets onEndLive tell which extensions belong to the host that is ending; it stays null
         * for entries created only for a float view.
         */
        WeakReference<FragmentManager> fragmentManager;
        /**
         * The view added through addZennoRioFloatView; the record is dropped once neither this
         * view nor the dialog remains.
         */
        WeakReference<View> floatView;

        RunningExt(ExtMain ext, String extType) {
            this.ext = ext;
            this.extType = extType;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installs the default provider only if none is registered, so a provider set earlier is
        // kept.
        if (BaseApi.getApi(IRNInfoProvider.class) == null) {
            BaseApi.setApi(IRNInfoProvider.class, new RNInfoProvider());
        }
        // Registers the @IASlot methods, such as onReactLinkEvent, to receive events.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no link events arrive while the extensions are being closed.
        ArkUtils.unregister(this);
        // Closes every open extension and drops the game API before the base class shuts down.
        releaseRunningExt();
        super.onDestroy();
    }

    // region lists

    private static UserId userId() {
        IRNInfoProvider provider = BaseApi.getApi(IRNInfoProvider.class);
        // Without a provider the request goes out with an empty UserId instead of failing.
        return provider != null ? provider.getMidExtCommUserId() : new UserId();
    }

    private interface OnListLoaded {
        void onLoaded(List<ExtMain> list);

        void onError(String msg);
    }

    /**
     * Asks the server for the extensions of the anchor; activityVer names the global activity
     * version (empty for the anchor's own list). The outcome arrives on the main thread.
     */
    private void requestPositionExtList(String activityVer, final OnListLoaded callback) {
        GetPositionExtListReq req = new GetPositionExtListReq();
        // Every list request identifies the user, the UA tag and the anchor; sExtUuids is left
        // empty.
        req.tId = userId();
        req.request = new ExtCommonRequest();
        req.request.customUaTag = TalnoToUa.getCustomUaTag();
        req.anchorUid = LoginApi.getUid();
        req.sExtUuids = new ArrayList<>();
        req.extActivityVersion = activityVer != null ? activityVer : "";
        // The request runs on the io thread and its callbacks are delivered to the subscriber
        // below.
        NS.get(IReactWup.class).getPositionExtList(req)
                .compose(SchedulerTransformers.<GetPositionExtListResp>ioObserveTransformer())
                .subscribe(new EmptyObserver<GetPositionExtListResp>() {
                    @Override
                    public void onNext(GetPositionExtListResp resp) {
                        // Only a response code of 0 counts as success; a null list becomes an
                        // empty one, so callers can always iterate.
                        if (resp != null && resp.response != null && resp.response.res == 0) {
                            callback.onLoaded(resp.extMainList != null ? resp.extMainList : new ArrayList<ExtMain>());
                        } else {
                            // A server message is passed on when one exists; a missing body is
                            // reported as "no response".
                            callback.onError(resp != null && resp.response != null ? resp.response.msg : "no response");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e != null ? e.getMessage() : "error");
                    }
                });
    }

    /** Loads the anchor's list into TalnoToManager; start opens the extensions that launch themselves. */
    private void requestExtList(final OnLoadExtListListener listener, final boolean start) {
        final ReactExtReport report = ReactExtReport.get();
        // The start, success and failure timestamps are kept on the shared ReactExtReport for the
        // list request report.
        report.setFetch_list_start(System.currentTimeMillis());
        requestPositionExtList("", new OnListLoaded() {
            @Override
            public void onLoaded(List<ExtMain> list) {
                // The list is stored before openTalnoToLauncher runs, because the launcher reads
                // its extensions from TalnoToManager.
                TalnoToManager.get().setExtList(list);
                report.setFetch_list_succ(System.currentTimeMillis());
                report.report(ReactExtReport.KEY_EXT_LIST_REQUEST, ReactReportKeyHelper.KEY_FETCH_LIST_SUCC, 0, null, null);
                L.info(TAG, "ext list loaded: " + list.size());
                // Only the list loaded for the live start opens extensions; reloads for installing
                // or refreshing pass false.
                if (start) {
                    openTalnoToLauncher();
                }
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onError(String msg) {
                report.setFetch_list_fail(System.currentTimeMillis());
                report.report(ReactExtReport.KEY_EXT_LIST_REQUEST, ReactReportKeyHelper.KEY_FETCH_LIST_FAIL, 1, null, null);
                L.error(TAG, "ext list failed: " + msg);
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * Global extensions by uuid; each successful load replaces the whole map, and a failed load
     * keeps the previous map.
     */
    private class GlobalExtManagerImpl implements GlobalExtManager {

        private final Map<String, ExtMain> mGlobalExts = new ConcurrentHashMap<>();
        /**
         * Used by the next request(); setting the version alone does not fetch anything.
         */
        private volatile String mActivityVer = "";

        @Override
        public ExtMain getExtMain(String extUuid) {
            // ConcurrentHashMap.get throws on a null key, so null is answered here instead.
            return extUuid == null ? null : mGlobalExts.get(extUuid);
        }

        @Override
        public void openGlobalExt(FragmentManager fragmentManager, String extUuid, boolean fromNative,
                                  Map<String, Object> extra) {
            ExtMain ext = getExtMain(extUuid);
            if (ext == null) {
                L.error(TAG, "openGlobalExt: no global ext " + extUuid);
                return;
            }
            // The caller's map is copied before fromNative is added, so it is never changed.
            Map<String, Object> extras = extra != null ? new HashMap<>(extra) : new HashMap<String, Object>();
            extras.put("fromNative", fromNative);
            openExt(ext, fragmentManager, null, extras);
        }

        @Override
        public void setGlobalActivityVer(String activityVer) {
            mActivityVer = activityVer != null ? activityVer : "";
        }

        @Override
        public void request() {
            requestPositionExtList(mActivityVer, new OnListLoaded() {
                @Override
                public void onLoaded(List<ExtMain> list) {
                    // The old entries are cleared, then refilled; entries without a uuid are
                    // skipped because the map refuses null keys.
                    mGlobalExts.clear();
                    for (ExtMain ext : list) {
                        if (ext != null && ext.extUuid != null) {
                            mGlobalExts.put(ext.extUuid, ext);
                        }
                    }
                    L.info(TAG, "global ext list loaded: " + mGlobalExts.size());
                }

                @Override
                public void onError(String msg) {
                    L.error(TAG, "global ext list failed: " + msg);
                }
            });
        }
    }

    private class ExtManagerImpl implements ExtManager {
        @Override
        public void requestExtListOffLive(OnLoadExtListListener listener) {
            // Loads the anchor list outside a live, without opening any extensions.
            requestExtList(listener, false);
        }
    }

    @Override
    public GlobalExtManager getGlobalExtManager() {
        return mGlobalExtManager;
    }

    @Override
    public ExtManager getExtManager() {
        return mExtManager;
    }

    @Override
    public void requestAndStartExtList(OnLoadExtListListener listener) {
        // The live started: the room's side of the React games is there from now on.
        ensureLiveReactApi();
        // Fetches the live info alongside the list; the two requests do not wait for each other.
        requestLiveInfo();
        requestExtList(listener, true);
    }

    /** Keeps the anchor's live info in TalnoToManager (the launch verification sends its game type). */
    private void requestLiveInfo() {
        LiveInfoReq req = new LiveInfoReq();
        req.tId = UserApi.getUserId();
        req.lUid = LoginApi.getUid();
        NS.get(IReactWup.class).getLiveInfoByUid(req)
                .compose(SchedulerTransformers.<LiveInfoRsp>ioObserveTransformer())
                .subscribe(new EmptyObserver<LiveInfoRsp>() {
                    @Override
                    public void onNext(LiveInfoRsp rsp) {
                        if (rsp != null && rsp.tLiveInfo != null) {
                            TalnoToManager.get().setLiveInfo(rsp.tLiveInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "live info failed: " + (e != null ? e.getMessage() : ""));
                    }
                });
    }

    /** The anchor's extensions (the live room's and the channel setting page's list) stay in TalnoToManager. */
    @Override
    public ExtMain getExtInfo(String extUuid) {
        return TalnoToManager.get().getExtInfo(extUuid);
    }

    private ExtMain findExt(String extUuid) {
        ExtMain ext = getExtInfo(extUuid);
        // The anchor's list wins: the global map is asked only when the anchor list has no such
        // uuid.
        return ext != null ? ext : mGlobalExtManager.getExtMain(extUuid);
    }

    /** The page types of the ext's anchor endpoints. */
    private static List<String> anchorExtTypes(ExtMain ext) {
        List<String> types = new ArrayList<>();
        // An extension without version details or endpoints yields an empty list rather than an
        // error.
        if (ext == null || ext.extVersionDetail == null || ext.extVersionDetail.extEndpoints == null) {
            return types;
        }
        for (ExtComEndpoint endpoint : ext.extVersionDetail.extEndpoints) {
            // For example, endpoints (anchor_zs, X), (viewer, Y) and (anchor_zs, "") yield [X].
            if (endpoint != null && "anchor_zs".equals(endpoint.endpointType) && !TextUtils.isEmpty(endpoint.extType)) {
                types.add(endpoint.extType);
            }
        }
        return types;
    }

    /**
     * Launches the loaded extensions that open by themselves (those with an anchor pop-up page) in
     * the fragment manager of the extension host, skipping those already open.
     */
    @Override
    public void openTalnoToLauncher() {
        FragmentManager fragmentManager = mFragmentManager.get();
        // Nothing opens until initExtLiveManager has supplied a host that is still alive.
        if (fragmentManager == null) {
            L.info(TAG, "openTalnoToLauncher: no ext host");
            return;
        }
        for (ExtMain ext : TalnoToManager.get().getExtList()) {
            // Already open extensions are skipped, so calling the launcher again does not open
            // duplicates.
            if (ext == null || isRunning(ext.extUuid)) {
                continue;
            }
            // Only extensions with an anchor pop-up page open on their own, and they open as that
            // pop-up type.
            if (anchorExtTypes(ext).contains(TalnoToTypeHelper.TYPE_ANCHOR_POPUP_H5)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("extType", TalnoToTypeHelper.TYPE_ANCHOR_POPUP_H5);
                openExt(ext, fragmentManager, null, extras);
            }
        }
    }

    // endregion

    // region opening and closing

    private synchronized boolean isRunning(String extUuid) {
        return extUuid != null && mRunningExts.containsKey(extUuid);
    }

    @Override
    public boolean isRunIng(String extUuid) {
        return isRunning(extUuid);
    }

    /**
     * Opens the anchor page of ext (of the type that extra's "extType" names, else its default one)
     * as a dialog in fragmentManager, once the server lets the anchor use the ext
     * (PayWupHelper.launchVerifyExt); extra is handed to the page with the ext itself under
     * extAppInfo.ext.
     */
    private void openExt(final ExtMain ext, final FragmentManager fragmentManager, final Bundle params,
                         Map<String, ?> extra) {
        if (ext == null || fragmentManager == null) {
            return;
        }
        Object type = extra != null ? extra.get("extType") : null;
        // A missing, non-string or empty "extType" falls back to the extension's default, so
        // {"extType": ""} opens the default page.
        final String extType = type instanceof String && !TextUtils.isEmpty((String) type)
                ? (String) type : ReactExtHelper.getExtType(ext);
        final String url = ReactExtHelper.getExtUrl(ext, extType);
        // An extension with no url for the chosen type is recorded as an execution failure and not
        // opened.
        if (TextUtils.isEmpty(url)) {
            L.error(TAG, "openExt: " + ext.extUuid + " has no page of " + extType);
            updateReactExtTime(ReactReportKeyHelper.KEY_EXEC_FAIL, ext.extUuid, extType);
            return;
        }
        // The caller's extra is copied, then extAppInfo and extType overwrite any keys of the same
        // name, so the page always sees the type that was actually resolved.
        final Map<String, Object> extras = new HashMap<>();
        if (extra != null) {
            extras.putAll(extra);
        }
        Map<String, Object> extAppInfo = new HashMap<>();
        extAppInfo.put("ext", ext);
        extras.put("extAppInfo", extAppInfo);
        extras.put("extType", extType);
        // The dialog is shown only from onCanUse; this listener overrides nothing else.
        PayWupHelper.launchVerifyExt(ext, extType, new TalnoToPayWupListener() {
            @Override
            public void onCanUse() {
                // The start and success timestamps are recorded around showDialog, keyed by uuid
                // and page type.
                updateReactExtTime(ReactReportKeyHelper.KEY_EXEC_START, ext.extUuid, extType);
                // A fresh RunningExt is passed, so showDialog registers the extension as running.
                showDialog(ext.extUuid, url, fragmentManager, params, extras, new RunningExt(ext, extType));
                updateReactExtTime(ReactReportKeyHelper.KEY_EXEC_SUCC, ext.extUuid, extType);
            }
        }, mActivity.get());
    }

    /**
     * key is the extension uuid, or the url for plain url dialogs; those dialogs pass a null
     * running and are never tracked in mRunningExts.
     */
    private void showDialog(final String key, String url, FragmentManager fragmentManager, Bundle params,
                            Map<String, Object> extras, final RunningExt running) {
        // A transaction on a destroyed host, or on one whose state is already saved, would fail,
        // so the dialog is dropped with a log line instead.
        if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            L.error(TAG, "showDialog: host gone or saved, " + key + " not shown");
            return;
        }
        // One dialog per key: the fragment tag is derived from the key, so a second open of the
        // same extension or url is ignored.
        if (fragmentManager.findFragmentByTag(ExtHostDialogFragment.tagOf(key)) != null) {
            L.info(TAG, "showDialog: " + key + " is open");
            return;
        }
        ExtHostDialogFragment dialog = ExtHostDialogFragment.newInstance(key, url, params, extras);
        dialog.setOnExtDismissListener(new ExtHostDialogFragment.OnExtDismissListener() {
            @Override
            public void onExtDismiss(String extUuid, ExtHostDialogFragment gone) {
                synchronized (ReactService.this) {
                    RunningExt current = mRunningExts.get(extUuid);
                    // Acts only when the record still holds this exact dialog, so a late dismissal
                    // of an older dialog cannot remove the record of a newer one.
                    if (current != null && current.dialog == gone) {
                        View floatView = current.floatView != null ? current.floatView.get() : null;
                        // A living float view keeps the record as running with no dialog;
                        // otherwise the extension is no longer open and its record is removed.
                        if (floatView != null) {
                            current.dialog = null;
                        } else {
                            mRunningExts.remove(extUuid);
                        }
                    }
                }
            }
        });
        if (running != null) {
            // The record is registered before the dialog shows; put replaces any record already
            // stored under the same key.
            running.dialog = dialog;
            running.fragmentManager = new WeakReference<>(fragmentManager);
            synchronized (this) {
                mRunningExts.put(key, running);
            }
        }
        // Shown outside the lock, so the dismiss listener can take the monitor without contention.
        dialog.show(fragmentManager);
    }

    @Override
    public void openTalnoTo(String extUuid, FragmentManager fragmentManager) {
        openTalnoTo(extUuid, fragmentManager, null, null);
    }

    @Override
    public void openTalnoTo(String extUuid, FragmentManager fragmentManager, Map<String, ?> extra) {
        openTalnoTo(extUuid, fragmentManager, null, extra);
    }

    /** extUuid may also be a mini app url, whose "extuuid" names the ext and whose query goes to the page. */
    @Override
    public void openTalnoTo(String extUuid, FragmentManager fragmentManager, Bundle params, Map<String, ?> extra) {
        // An empty id or a missing host does nothing.
        if (TextUtils.isEmpty(extUuid) || fragmentManager == null) {
            return;
        }
        String uuid = extUuid;
        Map<String, Object> extras = new HashMap<>();
        // For a mini-app url, all query values go into extras and "extuuid" names the extension;
        // values from extra are added later, so they override query values with the same key.
        if (ReactAppletHelper.isTalnotoApplet(extUuid)) {
            Map<String, String> query = ReactAppletHelper.getUrlParamMap(extUuid);
            extras.putAll(query);
            uuid = query.get("extuuid");
        }
        if (extra != null) {
            extras.putAll(extra);
        }
        // Both the anchor list and the global list are searched, so a global extension opens the
        // same way.
        ExtMain ext = findExt(uuid);
        if (ext == null) {
            L.error(TAG, "openTalnoTo: ext " + uuid + " is not loaded");
            return;
        }
        openExt(ext, fragmentManager, params, extras);
    }

    @Override
    public void installTalnoToAndUpdateExtList(final String extUuid, final IHYExtInstallListener listener) {
        // Reloads the anchor list without starting extensions; the install counts as done when the
        // uuid is present after the reload.
        requestExtList(new OnLoadExtListListener() {
            @Override
            public void onLoaded() {
                if (listener == null) {
                    return;
                }
                if (getExtInfo(extUuid) != null) {
                    listener.onInstallSuccess();
                } else {
                    listener.onInstallFail();
                }
            }

            @Override
            public void onError(String msg) {
                // A failed reload reports the install as failed.
                if (listener != null) {
                    listener.onInstallFail();
                }
            }
        }, false);
    }

    @Override
    public void openPanelTalnoTo(FragmentManager fragmentManager, ExtMain extMain, Map<String, String> params) {
        Map<String, Object> extras = new HashMap<>();
        if (params != null) {
            extras.putAll(params);
        }
        // Forces the panel page type, overriding any "extType" in params.
        extras.put("extType", TalnoToTypeHelper.TYPE_ANCHOR_PANEL_H5);
        openExt(extMain, fragmentManager, null, extras);
    }

    @Override
    public void openPopTalnoTo(ExtMain extMain, Map<String, String> params) {
        Map<String, Object> extras = new HashMap<>();
        if (params != null) {
            extras.putAll(params);
        }
        extras.put("extType", TalnoToTypeHelper.TYPE_ANCHOR_POPUP_H5);
        // Uses the live host; openExt returns at once when the host is gone.
        openExt(extMain, mFragmentManager.get(), null, extras);
    }

    @Override
    public void openTalnotoDialog(String extUuid) {
        FragmentManager fragmentManager = mFragmentManager.get();
        if (fragmentManager == null) {
            L.error(TAG, "openTalnotoDialog: no ext host for " + extUuid);
            return;
        }
        openTalnoTo(extUuid, fragmentManager, null, null);
    }

    @Override
    public void closeExt(String extUuid) {
        RunningExt running;
        synchronized (this) {
            // The record is removed under the lock and closed after it, so UI calls never run
            // while holding the monitor.
            running = extUuid != null ? mRunningExts.remove(extUuid) : null;
        }
        close(running);
    }

    private void close(RunningExt running) {
        if (running == null) {
            return;
        }
        // Dismissing a dialog that is not added is skipped; allowing state loss lets it close even
        // after the host saved its state. Because the record was already removed, the dismiss
        // listener finds nothing and changes nothing.
        if (running.dialog != null && running.dialog.isAdded()) {
            running.dialog.dismissAllowingStateLoss();
        }
        View view = running.floatView != null ? running.floatView.get() : null;
        // A float view is detached from whatever parent now holds it.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void releaseRunningExt() {
        List<RunningExt> all;
        synchronized (this) {
            // A snapshot is taken and the map cleared in one locked step, then each record is
            // closed without the lock.
            all = new ArrayList<>(mRunningExts.values());
            mRunningExts.clear();
        }
        for (RunningExt running : all) {
            close(running);
        }
        // Releasing also ends the live-room game API.
        dropLiveReactApi();
    }

    @Override
    public void onEndLive(FragmentManager fragmentManager) {
        List<RunningExt> ended = new ArrayList<>();
        synchronized (this) {
            // The loop runs over a copy of the entries, so removing from the map inside it does
            // not break iteration.
            for (Map.Entry<String, RunningExt> entry : new ArrayList<>(mRunningExts.entrySet())) {
                RunningExt running = entry.getValue();
                FragmentManager owner = running.fragmentManager != null ? running.fragmentManager.get() : null;
                // An extension ends when its host is gone, is the given manager, or lies nested
                // under it. Float-view-only records have no host, so they always end here.
                if (owner == null || owner == fragmentManager || isChildOf(owner, fragmentManager)) {
                    ended.add(running);
                    mRunningExts.remove(entry.getKey());
                }
            }
        }
        for (RunningExt running : ended) {
            close(running);
        }
        // The live info is cleared and the game API dropped, so the next live starts without the
        // old room's state.
        TalnoToManager.get().setLiveInfo(null);
        dropLiveReactApi();
    }

    /** Whether child is the fragment manager of a fragment that parent (or one below it) holds. */
    private static boolean isChildOf(FragmentManager child, FragmentManager parent) {
        // Depth-first search through the child managers of each added fragment, at any depth.
        if (parent == null) {
            return false;
        }
        for (androidx.fragment.app.Fragment fragment : parent.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                FragmentManager children = fragment.getChildFragmentManager();
                if (children == child || isChildOf(child, children)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getUsingExtList() {
        StringBuilder builder = new StringBuilder();
        synchronized (this) {
            for (RunningExt running : mRunningExts.values()) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                // Each entry is "uuid:name:type", joined by commas in opening order; for example
                // "a:Alpha:t1,b:Beta:t2".
                builder.append(running.ext.extUuid).append(':').append(running.ext.extName)
                        .append(':').append(running.extType);
            }
        }
        return builder.toString();
    }

    @Override
    public void initExtLiveManager(ViewGroup root, FragmentActivity activity, FragmentManager fragmentManager,
                                   Object liveBridge) {
        // The host references are replaced on each call; later opens use the newest host.
        mRoot = new WeakReference<>(root);
        mActivity = new WeakReference<>(activity);
        mFragmentManager = new WeakReference<>(fragmentManager);
        // Only the presence of liveBridge matters: the game API is created when it is non-null,
        // and the object itself is not kept.
        if (liveBridge != null) {
            ensureLiveReactApi();
        }
    }

    @Override
    public void openHYInteractive(String url, FragmentManager fragmentManager, Map<String, ?> params) {
        if (TextUtils.isEmpty(url) || fragmentManager == null) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        if (params != null) {
            extras.putAll(params);
        }
        // The url is both key and tag, and no RunningExt is passed, so these dialogs are never
        // listed as running or closed by onEndLive.
        showDialog(url, url, fragmentManager, null, extras, null);
    }

    @Override
    public void showUrlDialogFragment(FragmentManager fragmentManager, String url, Bundle params) {
        if (TextUtils.isEmpty(url) || fragmentManager == null) {
            return;
        }
        showDialog(url, url, fragmentManager, params, new HashMap<String, Object>(), null);
    }

    /** Closes the dialogs of the global extensions that are open. */
    @Override
    public void closeAllGlobalDialog() {
        List<RunningExt> global = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, RunningExt> entry : new ArrayList<>(mRunningExts.entrySet())) {
                // A record counts as global when the anchor list does not know its uuid but the
                // global map does.
                if (getExtInfo(entry.getKey()) == null && mGlobalExtManager.getExtMain(entry.getKey()) != null) {
                    global.add(entry.getValue());
                    mRunningExts.remove(entry.getKey());
                }
            }
        }
        for (RunningExt running : global) {
            close(running);
        }
    }

    // endregion

    // region React pages

    @Override
    public void openReactActivity(Context context, String url) {
        openReactActivity(context, url, null);
    }

    @Override
    public void addIReactNavInterceptor(IReactNavInterceptor interceptor) {
        if (interceptor != null && !mNavInterceptors.contains(interceptor)) {
            mNavInterceptors.add(interceptor);
        }
    }

    /** Each interceptor sees the page first; one may handle it or point it at another url. */
    @Override
    public void openReactActivity(Context context, String url, Bundle params) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A fresh bundle is used when params is null, so interceptors always have one to write
        // into.
        Bundle bundle = params != null ? params : new Bundle();
        InterceptorData data = new InterceptorData(url);
        for (IReactNavInterceptor interceptor : mNavInterceptors) {
            // Each interceptor gets the same data object, so a url changed by one is seen by the
            // next and by the router.
            if (interceptor.onInterceptor(context, bundle, data)) {
                L.info(TAG, "openReactActivity intercepted " + url);
                return;
            }
        }
        // The router's false result is only logged; the caller is not told.
        if (!HYReactRouter.openUri(context, Uri.parse(data.url), bundle, null)) {
            L.error(TAG, "openReactActivity failed " + data.url);
        }
    }

    /** A development server's bundle url, or a "qr:" code of the React debugging tool. */
    @Override
    public boolean isReactDebugUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Anything starting with "qr:" counts, and so does a url that ReactUriHelper recognizes as
        // a development-server uri.
        return url.startsWith("qr:") || ReactUriHelper.isReactDevUri(Uri.parse(url));
    }

    @Override
    public void openReactDebugUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // "qr:" codes go to the QR interceptor; every other debug url is opened through the
        // router.
        if (url.startsWith("qr:")) {
            ReactQrCodeInterceptor.getInstance().intercept(url);
        } else {
            HYReactRouter.openUri(context, Uri.parse(url));
        }
    }

    @Override
    public void init(Context context) {
        // Only the first call requests the global extension list; later calls return at once.
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        L.info(TAG, "react host ready");
        mGlobalExtManager.request();
    }

    @Override
    public void clearRnCache() {
        HYRNBundleManager.getInstance().clearSandbox();
    }

    @Override
    public void cleanExtJwt() {
        TalnoToJWTCacheMgr.get().cleanJwtCache();
    }

    // endregion

    // region config, layout, report

    @Override
    public void setLocalShare(boolean localShare) {
        mLocalShare = localShare;
    }

    /** useCache reads the copy kept from the last fetch (the cached presenter config when none). */
    @Override
    public String getExtConfig(String key, boolean useCache) {
        Map<String, String> config = mExtConfigCache;
        // The cache is used only when asked for and already filled. Otherwise useCache reads the
        // presenter config and useCache false reads the params config.
        if (!useCache || config == null) {
            IDynamicConfigService service = ServiceManager.getInstance().getService(IDynamicConfigService.class);
            if (service != null) {
                config = useCache ? service.cachedPresenterConfig() : service.getParamsConfig();
                // Only a non-empty fetch replaces the cache, but the fetched map is still used for
                // this call; for example getExtConfig("k", false) with params {"k": "1"} returns
                // "1" and caches it.
                if (config != null && !config.isEmpty()) {
                    mExtConfigCache = new HashMap<>(config);
                }
            }
        }
        String value = config != null && key != null ? config.get(key) : null;
        // A missing key, a null key or no config at all gives "".
        return value != null ? value : "";
    }

    /** The live room reports where its native components sit while an extension runs. */
    @Override
    public boolean isMonitorNativeCompOffsetChange() {
        synchronized (this) {
            // Any tracked record counts, including a float-view-only one.
            return !mRunningExts.isEmpty();
        }
    }

    @Override
    public void addTalnoToLayoutInfoList(String key, List<TalnoToLayoutInfo> layoutInfoList) {
        if (key == null) {
            return;
        }
        if (layoutInfoList == null) {
            mLayoutInfos.remove(key);
        } else {
            mLayoutInfos.put(key, new ArrayList<>(layoutInfoList));
        }
    }

    @Override
    public void updateReactExtTime(String key, String extUuid, String extType) {
        ReactExtReport report = ReactExtReport.get();
        // Every key's timestamp is cached, but only the keys checked below are also reported.
        report.putCache(extUuid, extType, key, System.currentTimeMillis());
        // Failure keys are reported to the load metric with 1 and the view-appear key with 0; the
        // offline download keys go to the download metric the same way.
        if (ReactReportKeyHelper.KEY_EXEC_FAIL.equals(key) || ReactReportKeyHelper.KEY_CHECK_AUTH_FAIL.equals(key)
                || ReactReportKeyHelper.KEY_INSTALL_FAIL.equals(key)) {
            report.report(ReactExtReport.KEY_EXT_LOAD, key, 1, extUuid, extType);
        } else if (ReactReportKeyHelper.KEY_RN_VIEW_APPEAR.equals(key)) {
            report.report(ReactExtReport.KEY_EXT_LOAD, key, 0, extUuid, extType);
        } else if (ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_FAIL.equals(key)) {
            report.report(ReactExtReport.KEY_EXT_OFFLINEFILE_DOWNLOAD, key, 1, extUuid, extType);
        } else if (ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_SUCC.equals(key)) {
            report.report(ReactExtReport.KEY_EXT_OFFLINEFILE_DOWNLOAD, key, 0, extUuid, extType);
        }
    }

    /** A tool extension (e.g. a cloud game) started. */
    @Override
    public void reportExtTool(ExtMain extMain, String extType) {
        if (extMain == null) {
            return;
        }
        ArrayList<com.duowan.monitor.jce.Dimension> dimensions = new ArrayList<>();
        ReactExtReport report = ReactExtReport.get();
        report.addDimension(dimensions, "ext_uuid", extMain.extUuid);
        report.addDimension(dimensions, "ext_type", extType);
        // A start report carries only the uuid and type dimensions, with no fields.
        report.report(KEY_EXT_TOOL, dimensions, new ArrayList<com.duowan.monitor.jce.Field>());
    }

    /** The tool extension still runs; startTimeInS is when it began. */
    @Override
    public void extToolHeartBeatReport(ExtMain extMain, String extType, String startTimeInS) {
        if (extMain == null) {
            return;
        }
        ArrayList<com.duowan.monitor.jce.Dimension> dimensions = new ArrayList<>();
        ArrayList<com.duowan.monitor.jce.Field> fields = new ArrayList<>();
        ReactExtReport report = ReactExtReport.get();
        report.addDimension(dimensions, "ext_uuid", extMain.extUuid);
        report.addDimension(dimensions, "ext_type", extType);
        report.addDimension(dimensions, "start_time", startTimeInS);
        // The field's value is the time of this report in milliseconds, while start_time stays the
        // caller's value in seconds.
        report.addField(fields, "heartbeat", System.currentTimeMillis());
        report.report(KEY_EXT_TOOL_HEARTBEAT, dimensions, fields);
    }

    /** Shows the tool extension's view above the live room's extension host. */
    @Override
    public void addZennoRioFloatView(View view, ExtMain extMain, ViewGroup.LayoutParams layoutParams) {
        ViewGroup root = mRoot.get();
        if (view == null || root == null) {
            L.error(TAG, "addZennoRioFloatView: no view or no ext host");
            return;
        }
        ViewParent parent = view.getParent();
        // A view that still has a parent cannot be added to another, so it is detached first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        if (layoutParams != null) {
            root.addView(view, layoutParams);
        } else {
            root.addView(view);
        }
        if (extMain != null && extMain.extUuid != null) {
            synchronized (this) {
                RunningExt running = mRunningExts.get(extMain.extUuid);
                // A view for an extension that is not open creates a panel-type record, so
                // isRunning, getUsingExtList and onEndLive include it.
                if (running == null) {
                    running = new RunningExt(extMain, TalnoToTypeHelper.TYPE_ANCHOR_PANEL_H5);
                    mRunningExts.put(extMain.extUuid, running);
                }
                running.floatView = new WeakReference<>(view);
            }
        }
    }

    @Override
    public void removeZennoRioView(View view, ExtMain extMain) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (extMain != null && extMain.extUuid != null) {
            synchronized (this) {
                RunningExt running = mRunningExts.get(extMain.extUuid);
                // The record changes only when its float view is this same view; if a dialog
                // remains it keeps the record, otherwise the record is dropped, as in the dismiss
                // listener.
                if (running != null && running.floatView != null && running.floatView.get() == view) {
                    if (running.dialog != null) {
                        running.floatView = null;
                    } else {
                        mRunningExts.remove(extMain.extUuid);
                    }
                }
            }
        }
    }

    /**
     * sysTotalMemory, freeMemory and threshold in bytes as the system gives them, lowMemory 1 while
     * the system is low on memory, appTotalMemory the app's total PSS in KB.
     */
    @Override
    public MemData getMemoryData() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        Context context = ArkValue.gContext;
        ActivityManager manager = context != null
                ? (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) : null;
        // Without a context or service, the system figures stay zero, which canUseMiniApp treats
        // as unknown.
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        Debug.MemoryInfo appInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(appInfo);
        return new MemData(info.totalMem, info.availMem, info.threshold, info.lowMemory ? 1 : 0,
                appInfo.getTotalPss());
    }

    /** The free memory must reach reactMinFreeMemory (MB) and the system must not be low on memory. */
    @Override
    public boolean canUseMiniApp() {
        MemData memData = getMemoryData();
        // A zero total means no memory figures were read, and the mini app is allowed.
        if (memData.getSysTotalMemory() == 0) {
            return true;
        }
        // Integer division floors to whole MB; for example 1,610,612,736 free bytes gives 1536,
        // which passes a minimum of 500 if the system is not low on memory.
        long freeMb = memData.getFreeMemory() / (1024 * 1024);
        return memData.getLowMemory() == 0 && freeMb >= ReactProperties.reactMinFreeMemory.get();
    }

    /** The music's share of the stream: its volume times the second (slider) volume, as AudioEffectManager mixes it. */
    @Override
    public int getMusicVolume() {
        MusicConfig config = MusicConfig.getInstance();
        // Both volumes are taken as percentages; for example 80 and 50 give 80 * 50 / 100 = 40.
        return config.getMusicVolume() * config.getSecondVolume() / 100;
    }

    /** The room's audio stream, as the room handed it to the game service (IRenbeRiaService.onCreate). */
    @Override
    public AudioStream getAudioStream() {
        IRenbeRiaService game = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        // Null when no game service is registered.
        return game != null ? game.getAudioStream() : null;
    }

    /** No push of the extension platform reaches this app's host, so no invitation is kept. */
    @Override
    public ExtSystemActionMessage getExtInviteMsg() {
        return null;
    }

    @Override
    public void getLiveInfo(final OnNetDataListener<LiveInfoRsp> listener) {
        LiveInfoReq req = new LiveInfoReq();
        req.tId = UserApi.getUserId();
        req.lUid = LoginApi.getUid();
        NS.get(IReactWup.class).getLiveInfoByUid(req)
                .compose(SchedulerTransformers.<LiveInfoRsp>ioObserveTransformer())
                .subscribe(new EmptyObserver<LiveInfoRsp>() {
                    @Override
                    public void onNext(LiveInfoRsp rsp) {
                        if (rsp != null && rsp.tLiveInfo != null) {
                            // Unlike requestLiveInfo, this requires a listener and reports a
                            // response without live info as an error.
                            listener.onSuccess(rsp);
                        } else {
                            listener.onError(new IllegalStateException("no live info"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    @Override
    public void refreshExtListExt(final String extUuid, final OnWebExtRefreshListener listener) {
        requestExtList(new OnLoadExtListListener() {
            @Override
            public void onLoaded() {
                // Reloads the anchor list without starting extensions and reports whether extUuid
                // is in it; a failed load reports false.
                listener.onSuccess(getExtInfo(extUuid) != null);
            }

            @Override
            public void onError(String msg) {
                listener.onSuccess(false);
            }
        }, false);
    }

    @Override
    public void refreshExtListAndOpenExt(final String extUuid, final FragmentManager fragmentManager,
                                         final Map<String, Object> extra, final OnWebExtRefreshListener listener) {
        refreshExtListExt(extUuid, new OnWebExtRefreshListener() {
            @Override
            public void onSuccess(boolean isExist) {
                // Opens the extension only when it exists after the refresh, then always forwards
                // the result.
                if (isExist) {
                    openTalnoTo(extUuid, fragmentManager, extra);
                }
                listener.onSuccess(isExist);
            }
        });
    }

    // endregion

    // region live room APIs

    private void ensureLiveReactApi() {
        // One instance per live: a later start reuses it until it is dropped, and a new instance
        // gets the stored RN callback.
        if (mLiveReactApi == null) {
            GameLiveApi api = new GameLiveApi();
            IGameLiveApi.RNSendEvent callback = mRNEventCallback;
            if (callback != null) {
                api.addRNEventCallback(callback);
            }
            mLiveReactApi = api;
        }
    }

    private void dropLiveReactApi() {
        mLiveReactApi = null;
    }

    @Override
    public IGameLiveApi getLiveReactApi() {
        return mLiveReactApi;
    }

    @Override
    public IVoiceChatLiveApi getVoiceChatLiveReactApi() {
        return mVoiceChatLiveApi;
    }

    @Override
    public void setRNEventCallback(IGameLiveApi.RNSendEvent callback) {
        // Swaps the old callback for the new one on the current API; with no API, the callback is
        // only stored for ensureLiveReactApi.
        IGameLiveApi.RNSendEvent old = mRNEventCallback;
        mRNEventCallback = callback;
        GameLiveApi api = mLiveReactApi;
        if (api != null) {
            if (old != null) {
                api.removeRNEventCallback(old);
            }
            if (callback != null) {
                api.addRNEventCallback(callback);
            }
        }
    }

    @Override
    public void addLinkStreamChangeCallback(LinkStreamChange callback) {
        if (callback != null && !mLinkStreamCallbacks.contains(callback)) {
            mLinkStreamCallbacks.add(callback);
        }
    }

    @Override
    public void removeLinkStreamChangeCallback(LinkStreamChange callback) {
        mLinkStreamCallbacks.remove(callback);
    }

    @Override
    public IWebModuleRegistry getTalnoToWebModuleRegistry() {
        // A new registry is created on every call.
        return new TalnoToWebModuleRegistry();
    }

    /** The link's audio stream starts (its name) or stops (an empty name). */
    @IASlot(executorID = 1)
    public void onReactLinkEvent(ReactLinkEvent event) {
        if (event == null) {
            return;
        }
        String stream = null;
        // A start carries the stream name only when its data is a StartPublishAudio, and a stop
        // sends ""; any other event leaves stream null and notifies no one.
        if (event.eventId == ReactLinkEvent.EVENT_START && event.data instanceof ReactLinkEvent.StartPublishAudio) {
            stream = ((ReactLinkEvent.StartPublishAudio) event.data).StreamName;
        } else if (event.eventId == ReactLinkEvent.EVENT_STOP) {
            stream = "";
        }
        if (stream == null) {
            return;
        }
        for (LinkStreamChange callback : mLinkStreamCallbacks) {
            callback.onStreamChange(stream);
        }
    }

    // endregion
}
