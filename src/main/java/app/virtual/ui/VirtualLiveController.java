/*
 * Serves as the single entry point for the virtual-avatar live features, and most of its methods
 * hand their work directly to model managers, session helpers, statistics helpers and dialog
 * fragments. The state it keeps itself is small: a weak reference to the last editor fragment
 * shown, a resource-ready flag, and a live-mode and model snapshot. saveStateForScreenChange fills
 * that snapshot, and the delayed restart in reStartVirtualForScreenChange reads it about a second
 * later. getPelsaRiaResource fetches the combined resource responses, and handleResourceResponse
 * turns them into 2D, 3D and background ModelItem lists that it stores in VirtualModelManager.
 * Editor events are passed on only while the fragment from showEditorFragment is still reachable
 * and visible.
 */
package app.virtual.ui;

import common.util.StatusBarUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.cl2d.CL2DJni;
import config.ConfigStore;
import app.debug.DebugLogHelper;
import app.virtual.delegate.VirtualContextDelegate;
import channel.ChannelTypeHelper;
import app.live.LiveTimeRecorder;
import com.duowan.live.one.module.report.Report;
import upstream.Virtual3DUpStreamEvent;
import app.virtual3d.state.Virtual3DStateHelper;
import app.virtual4.VirtualSdkInitializer;
import app.virtual4.VirtualSessionManager;
import app.telbera.callbacks.TelbeRaBridge;
import app.pelritia.VirtualActorInfoChecker;
import json.JsonUtils;
import virtualrender.ModelMatrixUpdater;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.livevirtual.VirtualLiveUserContext;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.virtual.IVirtualModelHandler;
import com.duowan.live.virtual.Virtual2DModelHandler;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelHandler;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.bus.randomimage.VirtualBusDataHelper;
import com.duowan.live.virtual.data.HYStreamDelayStatics;
import com.duowan.live.virtual.data.VirtualLiveProperties;
import com.duowan.live.virtual.data.VirtualModelListHelper;
import com.duowan.live.virtual.dress.cache.VirtualTabDataManager;
import com.duowan.live.virtual.dress.delegate.VirtualModelItemDelegateManager;
import com.duowan.live.virtual.dress.state.RalsaVexUiController;
import com.duowan.live.virtual.dress.ui.Virtual2DDressCameraUtil;
import com.duowan.live.virtual.event.VirtualModelEvent;
import com.duowan.live.virtual.event.VirtualModelFetchedNotice;
import com.duowan.live.virtual.event.VirtualModelFinishEditingNotice;
import com.duowan.live.virtual.event.VirtualModelItemResponse;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.event.VirtualModelStartEditingNotice;
import com.duowan.live.virtual.fragment.VirtualDialogCache;
import com.duowan.live.virtual.fragment.VirtualEmotionDialogFragment;
import com.duowan.live.virtual.fragment.TelbeRaHairColorHelper;
import com.duowan.live.virtual.fragment.VirtualModelDialogFragment;
import com.duowan.live.virtual.fragment.VirtualModelEditorHostFragment;
import com.duowan.live.virtual.fragment.land.VirtualModelDialogLandFragment;
import com.duowan.live.virtual.helper.VirtualChoosePhotoHelper;
import com.duowan.live.virtual.helper.SolriDexTypeHelper;
import com.duowan.live.virtual.impl.VirtualContextImpl;
import com.duowan.live.virtual.impl.VirtualEditCallBackImpl;
import com.duowan.live.virtual.impl.TelbeRaDelegateImpl;
import com.duowan.live.virtual.impl.VirtualKVConfigImpl;
import adapter.VirtualLogAdapter;
import com.duowan.live.virtual.impl.VirtualServiceEdit;
import com.duowan.live.virtual.impl.VirtualThreadImpl;
import adapter.VirtualToastAdapter;
import com.duowan.live.virtual.listener.BackgroundListener;
import com.duowan.live.virtual.listener.Model3DListener;
import com.duowan.live.virtual.listener.SolriDexTypeListener;
import com.duowan.live.virtual.listener.SolriDexTypeListenerHelper;
import com.duowan.live.virtual.listener.VirtualListenerUtil;
import com.duowan.live.virtual.listener.VirtualLiveBaseListener;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.pk.VirtualTagManager;
import com.duowan.live.virtual.statistics.SellaLorDauLiveManager;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.NewCameraMonitorHelper;
import com.duowan.live.virtual.util.VirtualBitmapUtil;
import com.duowan.live.virtual.util.VirtualUtil;
import com.duowan.live.virtual.util.session.VirtualBusParamCache;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.google.gson.Gson;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigRsp;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorResourceInfo;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorUnitResourceInfo;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaSwitchableMaterialPartTypeConfig;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaTsInfo;
import com.dallevex.live.virtual3d.session.proccess.Virtual3DSessionImpl;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtual3d.telbera.helper.VirtualActorHelper;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaReadyChecker;
import com.dallevex.live.virtual3d.telbera.helper.VirtualVideoCodecHelper;
import com.dallevex.live.virtualbase.ui.calback.VirtualViewEditorCallBack;
import com.dallevex.live.pelritia.wup.callback.IVirtualDataCombineCallBack;
import com.dallevex.virtual2dsession.session.proccess.Virtual2DSessionImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers normally get the shared instance through getController. Every field is public, so code
 * outside this class can read or overwrite the snapshot and flags directly.
 */
public class VirtualLiveController {
    /**
     * The same value is used as the first argument of the L calls throughout the class and is also
     * what getTag returns.
     */
    public static final String TAG = "f";
    /**
     * The field is static, so the one-second gesture throttle is shared by every instance. Zero
     * means no motion has been sent yet, and that case skips the throttle check.
     */
    public static long lastMotionTime;
    /**
     * Holds the fragment weakly so a dismissed editor can still be collected. It is null until
     * showEditorFragment first runs, so every reader checks both the reference and its referent
     * before use.
     */
    public WeakReference<VirtualModelEditorHostFragment> editorFragmentRef;
    /**
     * This helper's server part receives the random switchable actor response at the end of
     * handleResourceResponse.
     */
    public VirtualBusDataHelper busDataHelper = new VirtualBusDataHelper();
    /**
     * The handler is bound to the main looper, so the delayed restart posted by
     * reStartVirtualForScreenChange runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only setResourceReady writes this flag. The resource fetch in this class leaves it
     * unchanged.
     */
    public boolean resourceReady = false;
    /**
     * This is a snapshot taken by saveStateForScreenChange. It stays null until then, which makes
     * the 2D restart do nothing, getModelId return 0 and getModelJson return "-".
     */
    public ModelItem currentModel = null;
    /**
     * getBkgKey prefers this snapshot's key when it is present and non-empty.
     */
    public ModelItem currentBkgModel = null;
    /**
     * When the delayed restart runs, 2 selects the 3D path, 1 selects the 2D path, and any other
     * value, including the default 0, restarts nothing.
     */
    public int liveMode = 0;

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the object held by InstanceHolder, which is created once when that holder class is
     * first initialized.
     */
    public static VirtualLiveController getController() {
        return InstanceHolder.getInstance();
    }

    /**
     * This is the non-strict check. A 2D avatar that is live does not block on its own here. Only
     * a live background model, or a live 3D model together with cloud gaming, returns true and
     * shows the tips.
     */
    public boolean checkBlockingLive(Activity activity) {
        return checkLivingBlockInternal(activity, false);
    }

    /**
     * Builds the editor view from the server idol info, wraps it in a host fragment, shows that
     * fragment and then stores a weak reference to it. The enter and exit callbacks read
     * editorFragmentRef when they fire, not when they are created, so they act on whichever
     * fragment was stored most recently.
     */
    public void showEditorFragment(FragmentManager fragmentManager, Context context, boolean isLiving, boolean isLand) {
        VirtualModelEditorHostFragment fragment = VirtualModelEditorHostFragment.getInstance(isLiving, context, isLand,
                VirtualSessionBusUtils.getVirtualEditView(VirtualSessionBusUtils.getModel3DFromServerIdolInfo(),
                context, isLiving, isLand, new VirtualViewEditorCallBack() {
            @Override
            public void enter() {
                L.info(getTag(), "showVirtualModelEditorFragment enter isLand=" + isLand);
                // The start-editing notice goes out for both orientations before any window change
                // is made.
                ArkUtils.send(new VirtualModelStartEditingNotice());
                // Only landscape changes the status bar mode of the dialog window. If the host
                // fragment has no dialog yet, the window is left untouched.
                if (isLand) {
                    if (editorFragmentRef != null && editorFragmentRef.get() != null) {
                        VirtualModelEditorHostFragment hostFragment = editorFragmentRef.get();
                        if (hostFragment != null && hostFragment.getDialog() != null) {
                            StatusBarUtils.setWindowStatusBarMode(hostFragment.getDialog().getWindow(), false);
                        } else {
                            L.info(getTag(), "showVirtualModelEditorFragment enter hostFragment.getDialog()" + isLand);
                        }
                    }
                }
            }

            @Override
            public void exit() {
                // When the fragment is still reachable and has a dialog it is hidden. The
                // finish-editing notice below is sent in every case, even when no fragment was
                // found.
                if (editorFragmentRef != null && editorFragmentRef.get() != null) {
                    VirtualModelEditorHostFragment hostFragment = editorFragmentRef.get();
                    if (hostFragment != null && hostFragment.getDialog() != null) {
                        hostFragment.hide();
                    } else {
                        L.info(getTag(), "showVirtualModelEditorFragment exit hostFragment.getDialog()" + isLand);
                    }
                }
                L.info(getTag(), "showVirtualModelEditorFragment exit");
                ArkUtils.send(new VirtualModelFinishEditingNotice());
            }
        }));
        fragment.show(fragmentManager);
        // The reference is stored only after show returns. If enter were invoked synchronously
        // inside show, it would still see the previously stored fragment, or null.
        editorFragmentRef = new WeakReference<>(fragment);
    }

    public boolean isBkVirtualModelLiving() {
        return VirtualModelManager.getInstance().isBkVirtualModelLiving();
    }

    /**
     * The report step always runs. The statistics start time is recorded only when a virtual model
     * is already live at this point.
     */
    public void onStartLive() {
        pridaTorReport();
        if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
            VirtualStatisticsManager.recordStartTime();
        }
    }

    public boolean isShowDressLayout() {
        return RalsaVexUiController.getInstance().isShowDressLayout();
    }

    public void startLiveSuccess() {
        String tag = TAG;
        L.info(tag, tag + " --- startLiveSuccess  is 3D = ");
        VirtualSessionBusUtils.startLiveSuccess();
    }

    public boolean is3DVirtualModelEditing() {
        return VirtualModelManager.getInstance().isIs3DVirtualModelEditing();
    }

    public void startReportTimerOnIntellHelper(String first, String second) {
        SellaLorDauLiveManager.startReportTimerOnIntellHelper(first, second);
    }

    /**
     * Reads the orientation from VirtualLiveConfig on every call rather than caching it.
     * isLandscape selects the dialog variants and the default background.
     */
    public final boolean isLandscape() {
        boolean land = VirtualLiveConfig.getInstance().isLandscape();
        L.info(TAG, "land=" + land + "-=");
        return land;
    }

    public void startVirtualLiveAttribute() {
        VirtualTagManager.getInstance().startVirtualLiveAttribute();
    }

    public boolean isResourceReady() {
        return resourceReady;
    }

    /**
     * Auto-start happens only when the last game id is of the SolriDex type and the current
     * channel is not a channel game type. The start is posted to the global main handler with a 10
     * ms delay, and the captured lastGameId is passed on unchanged.
     */
    public void startVirtualOnSolriDexType() {
        int lastGameId = VirtualLiveConfig.getInstance().getLastGameId();
        boolean solriDexType = VirtualUtil.isSolriDexType(lastGameId);
        boolean inChannelGameType = VirtualUtil.isInChannelGameType();
        L.info(TAG,
                "startVirtualOnSolriDexType = solriDexType=" + solriDexType + "-lastGameId=" + lastGameId
                + "-inChannelGameType=" + inChannelGameType);
        if (solriDexType && !inChannelGameType) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SolriDexTypeHelper.autoStartVirtual(lastGameId);
                }
            }, 10L);
        }
    }

    public boolean isVirtual2DStartSuccess() {
        return VirtualUtil.isVirtual2DStartSuccess();
    }

    public void startWhenGetLiveConfigFail() {
        VirtualUtil.startWhenGetLiveConfigFail();
    }

    public boolean is3DLivingStrict() {
        return VirtualUtil.is3DLivingStrict();
    }

    public void onEndLive() {
        SellaLorDauLiveManager.endLiveReport();
        VirtualStatisticsManager.reportEndLive();
    }

    public boolean isVirtualHairHasMore() {
        return TelbeRaHairColorHelper.isVirtualHairHasMore();
    }

    public void stopReportTimer() {
        SellaLorDauLiveManager.stopReportTimer();
    }

    public boolean isVirtualModelLiving() {
        return VirtualModelManager.getInstance().isVirtualModelLiving();
    }

    /**
     * Order matters here: the 3D stop is requested first, then the failed event is broadcast with
     * an empty message, then the 3D state helper is reset.
     */
    public void stopVirtual3D() {
        VirtualSessionBusUtils.stopVirtual3D();
        ArkUtils.send(new TelbeRaInterface.TelbeRaFailedEvent(""));
        Virtual3DStateHelper.reset();
    }

    /**
     * Checks the states in a fixed order: 2D live first, then background live, then 3D live with
     * cloud gaming. Tips are shown with a null activity. For example, 3D live without cloud
     * gaming, with the other flags false, returns false and shows no tips.
     */
    public boolean checkVirtualLiving(boolean showTips) {
        boolean is2DVirtualModelLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DVirtualModelLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean bkVirtualModelLiving = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        boolean startCloudGaming = VirtualSessionBusUtils.isStartCloudGaming();
        L.info(TAG,
                "is2DLiving=" + is2DVirtualModelLiving + "-is3DLiving=" + is3DVirtualModelLiving + "--startCloudGaming="
                + startCloudGaming + "--cl2dHasInit=-isBkLiving=" + bkVirtualModelLiving);
        if (is2DVirtualModelLiving) {
            if (showTips) {
                VirtualModelManager.showVirtualModelLivingTips(null);
            }
            return true;
        }
        if (bkVirtualModelLiving) {
            if (showTips) {
                VirtualModelManager.showVirtualModelLivingTips(null);
            }
            return true;
        }
        if (is3DVirtualModelLiving && startCloudGaming) {
            if (showTips) {
                VirtualModelManager.showVirtualModelLivingTips(null);
            }
            return true;
        }
        return false;
    }

    public void stopVirtualLiveAttribute() {
        VirtualTagManager.getInstance().stopVirtualLiveAttribute();
    }

    public boolean checkLivingBlockStrict(Activity activity) {
        return checkLivingBlockInternal(activity, true);
    }

    public void updatePoints(HYFaceInfo info, int first, int second) {
        VirtualSessionBusUtils.updatePoints(info, first, second);
    }

    /**
     * Shares the order of checkVirtualLiving but always shows tips against the given activity, and
     * counts 2D live only when include2DLiving is set. For example, with only 2D live,
     * checkBlockingLive returns false, while checkLivingBlockStrict shows the tips and returns
     * true.
     */
    public boolean checkLivingBlockInternal(Activity activity, boolean include2DLiving) {
        boolean is2DVirtualModelLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DVirtualModelLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        boolean startCloudGaming = VirtualSessionBusUtils.isStartCloudGaming();
        boolean bkVirtualModelLiving = VirtualModelManager.getInstance().isBkVirtualModelLiving();
        L.info(TAG,
                "is2DLiving=" + is2DVirtualModelLiving + "-is3DLiving=" + is3DVirtualModelLiving + "--startCloudGaming="
                + startCloudGaming + "--cl2dHasInit=-isBkLiving=" + bkVirtualModelLiving);
        if (include2DLiving && is2DVirtualModelLiving) {
            VirtualModelManager.showVirtualModelLivingTips(activity);
            return true;
        }
        if (bkVirtualModelLiving) {
            VirtualModelManager.showVirtualModelLivingTips(activity);
            return true;
        }
        if (is3DVirtualModelLiving && startCloudGaming) {
            VirtualModelManager.showVirtualModelLivingTips(activity);
            return true;
        }
        return false;
    }

    public Bitmap loadDefVirtual2DBkg(boolean land) {
        return VirtualBitmapUtil.loadDefVirtual2DBkg(land);
    }

    /**
     * A new handler is created on every call. Nothing here caches or reuses it.
     */
    public IVirtualModelHandler createVirtualModelHandler() {
        return new VirtualModelHandler();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent, FragmentActivity activity) {
        return VirtualChoosePhotoHelper.onActivityResult(requestCode, resultCode, intent, activity);
    }

    public void onClickCloseLive() {
        VirtualStatisticsManager.onClickCloseLive();
    }

    /**
     * The idol is restored only if the editor fragment is still reachable and visible. See
     * restoreIdolAndHide.
     */
    public void onCloseLive() {
        L.info(TAG, "onCloseLive");
        restoreIdolAndHide();
    }

    /**
     * Passes freshly constructed log, image, toast, context, thread and key-value adapters to
     * VirtualSdkInitializer. It also sets the edit callback and the model-item delegate
     * implementation. Each call builds new adapter objects.
     */
    public void onCreate() {
        VirtualSdkInitializer.initLog(new VirtualLogAdapter());
        VirtualSdkInitializer.initImage(new TelbeRaDelegateImpl());
        VirtualSdkInitializer.initToast(new VirtualToastAdapter());
        VirtualSdkInitializer.initContext(new VirtualContextImpl());
        VirtualSdkInitializer.initThreadDelegate(new VirtualThreadImpl());
        VirtualSdkInitializer.initKvConfig(new VirtualKVConfigImpl());
        TelbeRaBridge.setEditCallBack(new VirtualEditCallBackImpl());
        VirtualModelItemDelegateManager.getInstance().setImpl(new VirtualModelItemImpl());
        L.info(TAG, "onCreate");
    }

    public void onCreateCL2DJni(Activity activity) {
        String[] modelPathArray = VirtualModelManager.getInstance().getModelPathArray();
        // A null or empty path list is replaced by a single empty-string entry, so the native
        // create call always receives an array of at least one element.
        if (modelPathArray == null || modelPathArray.length <= 0) {
            L.info(TAG, "onCreateCL2DJni model size = 0");
            modelPathArray = new String[]{""};
        }
        CL2DJni.onCreate(activity, modelPathArray, 0, null, VirtualSessionManager.getModelBaseUrl());
        L.info(TAG, "modelPathArrayAll=" + JsonUtils.toJson(modelPathArray));
    }

    /**
     * Destroys the 3D session, sends the stop event and then saves the none model, in that order.
     * The cast requires getOrCreate3DSession to return a Virtual3DSessionImpl; any other type
     * throws ClassCastException.
     */
    public void onDestroy() {
        ((Virtual3DSessionImpl) VirtualSessionManager.getOrCreate3DSession()).onDestroy();
        VirtualSessionBusUtils.sendClickStopEvent();
        VirtualModelManager.saveNoneModel();
    }

    public void closeLivingVirtual() {
        VirtualListenerUtil.closeLivingVirtual();
    }

    public void onFaceExpression(String s, HYFaceInfo info, float f1, float f2, float f3, boolean z) {
        VirtualSessionBusUtils.onFaceExpression(s, info, f1, f2, f3, z);
    }

    public void onFaceExpressionHyFromPCM(String s, HYFaceInfo info, float f1, float f2, float f3, boolean z) {
        VirtualSessionBusUtils.onFaceExpressionHyFromPCM(s, info, f1, f2, f3, z);
    }

    /**
     * Only gesture 4 maps to a motion (motion 2). Every other gesture returns before the throttle
     * check, so it never updates lastMotionTime.
     */
    public void onGestureDetected(int gesture) {
        int motion;
        if (gesture == 4) {
            // The report is sent before the throttle check, so a gesture that is then dropped as
            // too soon is still reported.
            Report.event("usr/touch/handsignal_avatar");
            motion = 2;
        } else {
            motion = -1;
        }
        if (motion < 0) {
            return;
        }
        // Ignore gestures arriving less than a second after the last one
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = lastMotionTime;
        // Worked example: a gesture at t=5000 sends the motion. A second one at 5600 is dropped
        // because 600 < 1000. One at 6000 is sent because a difference of exactly 1000 is not less
        // than 1000.
        if (lastTime != 0L && currentTimeMillis - lastTime < 1000L) {
            return;
        }
        lastMotionTime = currentTimeMillis;
        VirtualSessionBusUtils.selectMotion3D(motion);
    }

    /**
     * The event is passed on only to a reachable, visible editor fragment. With no reference at
     * all, the method does nothing.
     */
    public void onGetTelbeRaUE4Data(TelbeRaInterface.TelbeRaDataEvent event) {
        WeakReference<VirtualModelEditorHostFragment> ref = editorFragmentRef;
        if (ref != null) {
            VirtualModelEditorHostFragment fragment = ref.get();
            if (fragment == null) {
                L.info(TAG, "onGetTelbeRaUE4Data fragment == null");
                return;
            }
            boolean visible = fragment.isVisible();
            L.info(TAG, "restoreIdolAndHide visible=" + visible);
            if (visible) {
                fragment.onGetTelbeRaUE4Data(event);
            }
        }
    }

    public void updateVirtualState(boolean state) {
        VirtualStateNotifier.update(state);
    }

    /**
     * The time-stamp entry for this key is removed and the cache trimmed whether or not loading is
     * dismissed. The dismiss notice needs both an active loading state and dismissLoading set to
     * true.
     */
    public void onVirtual3DReady(long timeKey, boolean dismissLoading) {
        VirtualActorHelper.getInstance().removeTsInfo(timeKey);
        VirtualActorHelper.getInstance().trimCache();
        if (VirtualModelManager.getInstance().isLoading() && dismissLoading) {
            ArkUtils.send(new VirtualModelEvent.DismissLoadingNotice());
        }
        Virtual3DStateHelper.onStartSuccess();
        Virtual3DStateHelper.reportStartSuccess();
    }

    /**
     * Same steps as onVirtual3DReady, including the calls to Virtual3DStateHelper for start
     * success and its report.
     */
    public void onVirtual2DReady(long timeKey, boolean dismissLoading) {
        VirtualActorHelper.getInstance().removeTsInfo(timeKey);
        VirtualActorHelper.getInstance().trimCache();
        if (VirtualModelManager.getInstance().isLoading() && dismissLoading) {
            ArkUtils.send(new VirtualModelEvent.DismissLoadingNotice());
        }
        Virtual3DStateHelper.onStartSuccess();
        Virtual3DStateHelper.reportStartSuccess();
    }

    public String onHYStreamDelayReport(List<HYStreamDelayStatics> list) {
        return NewCameraMonitorHelper.onHYStreamDelayReport(list);
    }

    public void onReceiveTsInfo(long timeKey, long ts) {
        // Records the base time stamp for timeKey. getStreamDelay later reads and removes that
        // entry.
        VirtualActorHelper.setTimeBases(timeKey, ts);
    }

    /**
     * Three cases. With no cached entry and capture delay enabled, map {0:100, 9:160} gives
     * 160-100 = 60. With a cached ts of 150 and map[0]=100, the result is 50 and the entry is
     * removed. With no entry and capture delay disabled, the result is 0.
     */
    public long getStreamDelay(long timeKey, Map<Long, Long> map) {
        HuyaTsInfo info = VirtualActorHelper.getInstance().getTsInfo(timeKey);
        if (info != null) {
            L.debug("onHYStreamDelayReport",
                    " huyaTsInfo info huyaTsInfo.id = " + info.id + " -- huyaTsInfo.ts = " + info.ts + "   timeKey = "
                    + timeKey);
        }
        // The config value must be non-null, or the unboxing call throws a NullPointerException.
        boolean captureDelayEnabled = ConfigStore.captureDelayEnabled.get().booleanValue();
        long delay = 0L;
        if (captureDelayEnabled && info == null) {
            // Both keys 9 and 0 must be present in the map, because unboxing a missing value
            // throws a NullPointerException.
            delay = map.get(9L).longValue() - map.get(0L).longValue();
        } else if (info != null) {
            // This branch needs key 0 in the map. The entry is consumed here, so a second call
            // with the same key falls back to the first case or to 0.
            delay = info.ts - map.get(0L).longValue();
            VirtualActorHelper.getInstance().removeTsInfo(timeKey);
            VirtualActorHelper.getInstance().trimCache();
        }
        return delay;
    }

    /**
     * Clears only the 3D and 2D live flags. setVirtualModelLiving is the path that also clears the
     * background flag. After that it stops 3D, destroys the 3D session and sends the stop event.
     */
    public void onLogout() {
        L.info(TAG, "onLogout");
        VirtualModelManager.getInstance().set3DVirtualModelLiving(false);
        VirtualModelManager.getInstance().set2DVirtualModelLiving(false);
        VirtualSessionBusUtils.stopVirtual3D();
        ((Virtual3DSessionImpl) VirtualSessionManager.getOrCreate3DSession()).onDestroy();
        VirtualSessionBusUtils.sendClickStopEvent();
    }

    public void changeCodeParam(boolean z) {
        // Converts the flag into codec parameters through VirtualVideoCodecHelper before handing
        // them to the session bus.
        VirtualSessionBusUtils.changeCodeParam(VirtualVideoCodecHelper.getCodecParam(z));
    }

    /**
     * Same forwarding rule as onGetTelbeRaUE4Data: a reachable, visible fragment receives the
     * failure, and otherwise it is dropped.
     */
    public void onReceVirtual3DFailed(TelbeRaInterface.TelbeRaFailedEvent event) {
        WeakReference<VirtualModelEditorHostFragment> ref = editorFragmentRef;
        if (ref != null) {
            VirtualModelEditorHostFragment fragment = ref.get();
            if (fragment == null) {
                L.info(TAG, "onReceVirtual3DFailed fragment == null");
                return;
            }
            boolean visible = fragment.isVisible();
            L.info(TAG, "restoreIdolAndHide visible=" + visible);
            if (visible) {
                fragment.onReceVirtual3DFailed(event);
            }
        }
    }

    public void changeModelMatrix() {
        Virtual2DModelHandler.changeModelMatrix();
    }

    public void onReceVirtual3DUpStream(Virtual3DUpStreamEvent event) {
        WeakReference<VirtualModelEditorHostFragment> ref = editorFragmentRef;
        if (ref != null) {
            VirtualModelEditorHostFragment fragment = ref.get();
            // A collected fragment is logged and skipped; the report-timer check below still
            // runs, as it does when no editor was ever shown.
            if (fragment == null) {
                L.info(TAG, "onReceVirtual3DUpStream fragment == null");
            } else {
                boolean visible = fragment.isVisible();
                L.info(TAG, "restoreIdolAndHide visible=" + visible);
                if (visible) {
                    fragment.onReceVirtual3DUpStream(event);
                }
            }
        }
        // The report timer is started only for the common session type and only if the 3D report
        // timer has not already started. This keeps repeated up-stream events from restarting it.
        if (VirtualBusParamCache.TYPE_VIRTUAL_COMMON.equals(event.sessionType)
                && !SellaLorDauLiveManager.hasStart3DReportTimer()) {
            SellaLorDauLiveManager.startReportTimer(false);
        }
    }

    public void release() {}

    /**
     * Auto-start needs all four conditions: a type change, a SolriDex-type new game id, an action
     * type that is not a game id, and no channel game type. When those fail but a channel game
     * type is active, the virtual avatar is closed. In every other case nothing happens.
     */
    public void onSceneChanged(boolean typeChange, boolean screenTypeChanged, int actionType, int newGameId) {
        boolean inGame = ChannelTypeHelper.isGameId(actionType);
        boolean solriDexType = VirtualUtil.isSolriDexType(newGameId);
        boolean inChannelGameType = VirtualUtil.isInChannelGameType();
        String tag = TAG;
        L.info(tag,
                "onSceneChanged = typeChange=" + typeChange + "-screenTypeChanged=" + screenTypeChanged
                + "--actionType=" + actionType + "-newGameId=" + newGameId);
        L.info(tag,
                "onSceneChanged --isSolriDexType=" + solriDexType + "--isInGame=" + inGame + "-inChannelGameType="
                + inChannelGameType);
        if (typeChange && solriDexType && !inGame && !inChannelGameType) {
            // Posted without delay, unlike the 10 ms delay used in startVirtualOnSolriDexType.
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SolriDexTypeHelper.autoStartVirtual(newGameId);
                }
            });
        } else if (inChannelGameType) {
            VirtualListenerUtil.onCLickVirtualClose(null);
        }
    }

    public void setLiveForeground(boolean foreground) {
        // Going to the background pauses the live time recorder, and returning to the foreground
        // resumes it.
        LiveTimeRecorder.setPaused(!foreground);
    }

    /**
     * The emotion dialog is shown first, then the click is reported with the key and value of the
     * report event.
     */
    public void onClickVirtualInteract(FragmentManager manager) {
        showVirtualEmotionDialog(manager);
        VirtualModelReportEvent event = VirtualModelReportEvent.ClickVirtualInteract;
        Report.event(event.key, event.value);
    }

    /**
     * Sends the selected notice, switches the separate app.virtual.live controller to camera mode,
     * clears all three live flags and then stops 3D.
     */
    public void switchToCameraMode() {
        ArkUtils.send(new VirtualModelSelectedNotice());
        app.virtual.live.VirtualLiveController.getInstance().onSwitchToCameraMode();
        setVirtualModelLiving(false);
        VirtualSessionBusUtils.stopVirtual3D();
    }

    /**
     * Debuggable builds read the debug id list instead of the release list. Worked example:
     * "1,2,,5" with gameId 5 skips the empty entry and returns true, while gameId 7 returns false.
     */
    public boolean openVirtualLand(long gameId) {
        String gameIdList = VirtualLiveProperties.virtualLiveReleaseLandOpen.get();
        String tag = TAG;
        L.info(tag, "openVirtualLand virtualLiveReleaseLandOpen gameIdList=" + gameIdList);
        if (VirtualContextDelegate.isDebuggable()) {
            gameIdList = VirtualLiveProperties.virtualLiveDebugLandOpen.get();
            L.info(tag, "openVirtualLand virtualLiveDebugLandOpen gameIdList=" + gameIdList);
        }
        if (TextUtils.isEmpty(gameIdList)) {
            return false;
        }
        String[] ids = gameIdList.split(",");
        if (ids != null && ids.length != 0) {
            for (int index = 0; index < ids.length; index++) {
                String id = ids[index];
                // Each non-empty entry must be a plain integer. An entry such as " 5" makes
                // Integer.parseInt throw NumberFormatException. The parsed int is widened to long
                // for the comparison.
                if (!TextUtils.isEmpty(id) && Integer.parseInt(id) == gameId) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stopVirtual3DForRestart() {
        ArkUtils.send(new VirtualModelSelectedNotice());
        VirtualSessionBusUtils.stopVirtual3DForRestart();
    }

    /**
     * Relies on the snapshot from saveStateForScreenChange. Without a current model the method
     * returns early. Otherwise it only re-applies the 2D model matrix.
     */
    public void reStartVirtual2DForScreenChange() {
        String tag = TAG;
        L.info(tag, "reStartVirtual2DForScreenChange mLiveMode=" + liveMode + "-- model json=" + getModelJson());
        ModelItem model = currentModel;
        if (model == null) {
            return;
        }
        L.info(tag, "is2DModel=" + model.is2DModel());
        changeModelMatrix();
    }

    public String getDefaultBkg() {
        return VirtualSessionBusUtils.getDefaultBkg(isLandscape());
    }

    /**
     * Restarts the 3D path through VirtualModelHandler. The live mode and model json are read only
     * for the L call.
     */
    public void reStartVirtual3DForScreenChange() {
        L.info(TAG, "reStartVirtual3DForScreenChange mLiveMode=" + liveMode + "-model json=" + getModelJson());
        VirtualModelHandler.reStartZennoRio();
    }

    public int getCurHairColorIndex(String key) {
        return TelbeRaHairColorHelper.getCurHairColorIndex(key);
    }

    /**
     * The branch is chosen from liveMode when the runnable runs, one second later. A
     * saveStateForScreenChange call within that second therefore changes which restart happens.
     */
    public void reStartVirtualForScreenChange() {
        L.info(TAG, "reStartVirtualForScreenChange mLiveMode=" + liveMode);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveMode == 2) {
                    reStartVirtual3DForScreenChange();
                } else if (liveMode == 1) {
                    reStartVirtual2DForScreenChange();
                }
            }
        }, 1000L);
    }

    public int getCodecType() {
        return VirtualVideoCodecHelper.getVideoCodecParams().iVideoCodec;
    }

    public void registerSolriDexTypeListener(SolriDexTypeListener listener) {
        L.info(TAG, "registerSolriDexTypeListener");
        SolriDexTypeListenerHelper.setReference(listener);
    }

    public int getHairColorIndex() {
        return TelbeRaHairColorHelper.getHairColorIndex();
    }

    /**
     * Releases resources first, then the sessions, and finally clears the cached 3D input
     * parameter.
     */
    public void resetVirtualSession() {
        VirtualResourceCleaner.releaseAll();
        VirtualSessionManager.releaseSessions();
        VirtualBusParamCache.getInstance().setInput3DParam(null);
    }

    /**
     * The live time recorder begins before either report is sent. onStartLive calls this method on
     * every start.
     */
    public void pridaTorReport() {
        LiveTimeRecorder.begin();
        SellaLorDauLiveManager.pridaTorReport();
        VirtualStatisticsManager.reportPridaTor();
    }

    /**
     * A new Gson serialises the snapshot on each call. "-" stands for no snapshot.
     */
    public final String getModelJson() {
        return currentModel != null ? new Gson().toJson(currentModel) : "-";
    }

    /**
     * A fragment that is reachable but hidden is left as it is, and the restore runs only when it
     * is visible.
     */
    public void restoreIdolAndHide() {
        WeakReference<VirtualModelEditorHostFragment> ref = editorFragmentRef;
        if (ref != null) {
            VirtualModelEditorHostFragment fragment = ref.get();
            if (fragment == null) {
                L.info(TAG, "restoreIdolAndHide fragment == null");
                return;
            }
            boolean visible = fragment.isVisible();
            L.info(TAG, "restoreIdolAndHide visible=" + visible);
            if (visible) {
                VirtualServiceEdit.restoreIdolAndHide(fragment);
            }
        }
    }

    public int getLiveMode() {
        return liveMode;
    }

    /**
     * Copies the live mode and the last selected model and background so they can be used after a
     * screen change. This must run before reStartVirtualForScreenChange if that restart is to do
     * anything.
     */
    public void saveStateForScreenChange() {
        liveMode = VirtualLiveConfig.getInstance().getLiveMode();
        currentModel = TalnoZa.getLastSelectedVirtualModel();
        currentBkgModel = TalnoZa.getLastSelectedVirtualModelBkg();
        String modelJson = getModelJson();
        L.info(TAG, "reStartVirtualForScreenChange-model =" + modelJson);
    }

    /**
     * Falls back to the default key of the 2D session when there is no background snapshot or its
     * key is empty. The cast requires that session to be a Virtual2DSessionImpl.
     */
    public String getBkgKey() {
        ModelItem bkgModel = currentBkgModel;
        if (bkgModel != null && !TextUtils.isEmpty(bkgModel.getBkgKey())) {
            return currentBkgModel.getBkgKey();
        }
        return ((Virtual2DSessionImpl) VirtualSessionManager.getOrCreate2DSession()).getDefBkgKey();
    }

    /**
     * Passes the current screen dimensions of the activity to ModelMatrixUpdater, which the 2D
     * model matrix depends on.
     */
    public void updateScreenSize(Activity activity) {
        int width = DisplayUtil.getScreenWidth(activity);
        int height = DisplayUtil.getScreenHeight(activity);
        ModelMatrixUpdater.setScreenSize(width, height);
    }

    /**
     * Returns 0 when there is no snapshot, when the id is empty or when it is not numeric. For
     * example "12" gives 12 and "abc" gives 0 after the stack trace is printed.
     */
    public int getModelId() {
        ModelItem model = currentModel;
        int id = 0;
        if (model != null && !TextUtils.isEmpty(model.id)) {
            try {
                id = Integer.parseInt(currentModel.id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public void setIs3DVirtualModelEditing(boolean editing) {
        VirtualModelManager.getInstance().setIs3DVirtualModelEditing(editing);
    }

    public VirtualBusDataHelper getBusDataHelper() {
        return busDataHelper;
    }

    public void selectNoneModel() {
        // Stores the result of cloneSelf on the none item as the last selected model, rather than
        // the static item itself.
        TalnoZa.setLastSelectedVirtualModel(ModelItem.sNoneModelItem.cloneSelf());
    }

    /**
     * The cancelled flag is fixed when this method is called. When it is true, the success path
     * does nothing at all and the listener is not told, while the failure path still sends an
     * empty item response and calls listener.onFail.
     */
    public void getPelsaRiaResource(int gameId, VirtualLiveBaseListener listener, boolean cancelled) {
        UserId id = VirtualLiveUserContext.getUserId2();
        GetPelsaRiaResourceReq req = new GetPelsaRiaResourceReq(id, gameId);
        L.info(TAG, "getPelsaRiaResource request gameId=" + gameId);
        VirtualSessionManager.fetchCombinedResource(req, new IVirtualDataCombineCallBack() {
            @Override
            public void onSuccess(GetPelsaRiaResourceRsp rsp, GetPelsaRiaCommResourceRsp commRsp,
                    GetPelsaRiaResourceConfigRsp configRsp, GetPelsaRiaRandomSwitchableActorRsp randomRsp) {
                if (!cancelled) {
                    handleResourceResponse(rsp, commRsp, configRsp, randomRsp);
                    ArkUtils.send(new VirtualModelFetchedNotice());
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFail() {
                ArkUtils.send(new VirtualModelItemResponse(null));
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    public void setResourceReady(boolean ready) {
        resourceReady = ready;
    }

    /**
     * commRsp and configRsp are dereferenced at once, so both must be non-null. The method
     * rebuilds the background lists, the 2D and 3D model lists and the random actor data from the
     * responses.
     */
    public final void handleResourceResponse(GetPelsaRiaResourceRsp rsp, GetPelsaRiaCommResourceRsp commRsp,
            GetPelsaRiaResourceConfigRsp configRsp, GetPelsaRiaRandomSwitchableActorRsp randomRsp) {
        ArrayList<PelsaRiaActorResourceInfo> vResource = commRsp.getVResource();
        ArrayList<PelsaRiaActorUnitResourceInfo> vUnit = commRsp.getVUnit();
        ArrayList<PelsaRiaSwitchableMaterialPartTypeConfig> vPartType = configRsp.getVPartType();
        // The common response is stored before getResponseNew is read on the next line to supply
        // the color info for the tab data.
        VirtualModelListHelper.setResponseNew(commRsp);
        VirtualTabDataManager.setList(vPartType, VirtualModelListHelper.getResponseNew().getVColorInfo());
        if (vUnit != null) {
            List<ModelItem> bkgItems = new ArrayList<>();
            List<ModelItem> bkg3DItems = new ArrayList<>();
            for (int index = 0; index < vUnit.size(); index++) {
                PelsaRiaActorUnitResourceInfo info = vUnit.get(index);
                if (info != null) {
                    if (VirtualActorInfoChecker.isUnit2dBackground(info)) {
                        // Each 2D background item gets its index in vUnit, as a string, as its
                        // third constructor argument. Its resource URL and a BackgroundListener
                        // are attached.
                        ModelItem item = new ModelItem(info.sUnitName, info.sIcon, String.valueOf(index),
                                info.sViewName, info.sUnitName, String.valueOf(4));
                        item.version = "0";
                        item.resourceFileUrl = info.sModelFile;
                        item.setIsBkg();
                        item.onClickListener = new BackgroundListener(item);
                        bkgItems.add(item);
                        L.debug(TAG, "type =--engName=" + info.sUnitName);
                    } else if (VirtualActorInfoChecker.isUnit3dBackground(info)) {
                        ModelItem item = new ModelItem(info.sEngUnitName, info.sIcon, String.valueOf(index),
                                info.sViewName, info.sUnitName, String.valueOf(5));
                        item.version = "0";
                        item.setIdBkg3D();
                        item.resourceFileUrl = info.sModelFile;
                        item.onClickListener = new BackgroundListener(item);
                        bkg3DItems.add(item);
                        L.debug(TAG, "type =--engName=" + info.sUnitName);
                    }
                }
            }
            int size3DBkg = VirtualModelManager.getInstance().getmBkg3dDownItems().size();
            int size2DBkg = VirtualModelManager.getInstance().getmBkgDownItems().size();
            String tag = TAG;
            L.info(tag, "handleBkgResource size3DBkg=" + size3DBkg + "-- size2DBkg=" + size2DBkg);
            // Both background lists are replaced only while the stored 3D background list is
            // empty. If it already holds 3 items, neither list changes, including the 2D one,
            // whose size is only passed to L.
            if (size3DBkg <= 0) {
                L.info(tag, "handleBkgResource size =" + bkgItems.size() + "-- 3d size=" + bkg3DItems.size());
                VirtualModelManager.getInstance().setBkgDownItems(bkgItems);
                VirtualModelManager.getInstance().setBkg3DDownItems(bkg3DItems);
            }
        }
        // Nothing in this method stores into this map, so every lookup returns null. For vResource
        // [2D, 3D, 2D], the 2D items get ids "0" and "1", while their index arguments are "0" and
        // "2".
        HashMap<String, Integer> actorTypeIds = new HashMap<>();
        if (vResource != null) {
            List<ModelItem> items2D = new ArrayList<>();
            List<ModelItem> items3D = new ArrayList<>();
            int nextId = 0;
            for (int index = 0; index < vResource.size(); index++) {
                PelsaRiaActorResourceInfo info = vResource.get(index);
                if (info != null) {
                    if (VirtualActorInfoChecker.isSpace2d(info)) {
                        Integer typeId = actorTypeIds.get(info.sActorType);
                        if (typeId != null) {
                            nextId = typeId;
                        }
                        ModelItem item = new ModelItem(info.sActorName, info.sIcon, String.valueOf(index),
                                info.sChineseActorName, info.sActorName, String.valueOf(0));
                        item.version = info.sVersion;
                        item.resourceFileUrl = info.sModelFile;
                        item.sActorType = info.sActorType;
                        item.id = String.valueOf(nextId);
                        item.is2DSupportDress = info.iSwitchableType == 1;
                        item.iActorId = info.iActorId;
                        item.iSuitId = info.iSuitId;
                        // The server values are scaled by 1/1000, so 2500 becomes 2.5. A
                        // non-positive scale becomes 3.5 before the extra info is applied.
                        item.iScale = info.iScale / 1000.0F;
                        item.iXOffset = info.iXOffset / 1000.0F;
                        item.iYOffset = info.iYOffset / 1000.0F;
                        item.setiDetailType(info.iActorDetailType);
                        if (item.iScale <= 0.0F) {
                            item.iScale = 3.5F;
                        }
                        // Extra info may override scale and offsets
                        if (!TextUtils.isEmpty(info.sExtraInfo)) {
                            try {
                                JSONObject object = new JSONObject(info.sExtraInfo);
                                // optDouble keeps the current value when a key is missing.
                                // Malformed JSON leaves the values taken from the integer fields.
                                item.iScale = (float) object.optDouble("scale", item.iScale);
                                item.iXOffset = (float) object.optDouble("xoffset", item.iXOffset);
                                item.iYOffset = (float) object.optDouble("yoffset", item.iYOffset);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (item.isIs2DSupportDress()) {
                            // The raw extra info string is parsed for the dress camera only for
                            // items with switchable type 1.
                            Virtual2DDressCameraUtil.parseConfig(info.sExtraInfo);
                        }
                        if (DebugLogHelper.isEnabled()) {
                            DebugLogHelper.log(String.format("2D-item.sActorType name %s info.iActorId %s sActorType %s item.iScale %s item.iXOffset %s  item.iYOffset %s",
                                    info.sActorName, Integer.valueOf(info.iActorId), info.sActorType,
                                    Float.valueOf(item.iScale), Float.valueOf(item.iXOffset),
                                    Float.valueOf(item.iYOffset)));
                        }
                        items2D.add(item);
                        if (typeId == null) {
                            nextId++;
                        }
                        VirtualModelManager.isDownloaded(item);
                    } else if (VirtualActorInfoChecker.isSpace3d(info)) {
                        ModelItem item = new ModelItem(info.sActorName, info.sIcon, String.valueOf(index),
                                info.sChineseActorName, info.sActorName, String.valueOf(1));
                        item.version = info.sVersion;
                        item.resourceFileUrl = info.sModelFile;
                        item.setOfficialImage(true);
                        item.onClickListener = new Model3DListener(item);
                        item.setiDetailType(info.iActorDetailType);
                        if (!TextUtils.isEmpty(info.sExtraInfo)) {
                            try {
                                // A resPos of 1 in the extra info changes the type of this 3D item
                                // to 5. Any other value, or unparsable JSON, leaves the type
                                // unchanged.
                                if (new JSONObject(info.sExtraInfo).optInt("resPos", 0) == 1) {
                                    item.type = 5;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (DebugLogHelper.isEnabled()) {
                            DebugLogHelper.log(String.format("3D-item.sActorType name %s info.iActorId %s sActorType %s",
                                    info.sActorName, Integer.valueOf(info.iActorId), info.sActorType));
                        }
                        items3D.add(item);
                    } else if (info.iSpaceType == 5) {
                        ModelItem item = new ModelItem(info.sActorName, info.sIcon, String.valueOf(index),
                                info.sChineseActorName, info.sActorName, String.valueOf(1));
                        item.version = info.sVersion;
                        item.resourceFileUrl = info.sModelFile;
                        item.setOfficialImage(true);
                        item.onClickListener = new Model3DListener(item);
                        item.setiDetailType(info.iActorDetailType);
                        item.type = 5;
                        String sModelFile = info.sModelFile;
                        String name = item.name;
                        L.info(TAG, "handlerResponseNew name=" + name + "-sModelFile=" + sModelFile);
                        if (DebugLogHelper.isEnabled()) {
                            DebugLogHelper.log(String.format("3DBK-item.sActorType name %s info.iActorId %s sActorType %s",
                                    info.sActorName, Integer.valueOf(info.iActorId), info.sActorType));
                        }
                        items3D.add(item);
                    }
                }
            }
            // Both model lists are replaced only when vResource is non-null. When it is null, the
            // previously stored lists stay.
            VirtualModelManager.getInstance().setModelItems(items2D);
            VirtualModelManager.getInstance().set3DModelItems(items3D);
        }
        // The random actor response is optional. When it is null, the server helper keeps whatever
        // data it already had.
        if (randomRsp != null) {
            busDataHelper.getServerHelper().onResponse(randomRsp);
        }
    }

    /**
     * Sets all three live flags together, unlike onLogout, which leaves the background flag alone.
     */
    public void setVirtualModelLiving(boolean living) {
        VirtualModelManager.getInstance().set2DVirtualModelLiving(living);
        VirtualModelManager.getInstance().set3DVirtualModelLiving(living);
        VirtualModelManager.getInstance().setBkVirtualModelLiving(living);
    }

    /**
     * True when a cached page other than the default exists.
     */
    public boolean hasCachePage() {
        return !TextUtils.isEmpty(VirtualDialogCache.getCachePageWithoutDef());
    }

    public boolean isTelbeRaReady() {
        return TelbeRaReadyChecker.isTelbeRaReady();
    }

    public boolean is2DVirtualModelLiving() {
        return VirtualModelManager.getInstance().is2DVirtualModelLiving();
    }

    /**
     * A null manager is ignored. Landscape reuses the land model dialog and then shows its default
     * land layout, and portrait shows the emotion dialog.
     */
    public void showVirtualEmotionDialog(FragmentManager manager) {
        if (manager == null) {
            return;
        }
        if (isLandscape()) {
            VirtualModelDialogLandFragment fragment = VirtualModelDialogLandFragment.getInstance(manager);
            fragment.show(manager);
            fragment.showLandLayoutDef();
        } else {
            VirtualEmotionDialogFragment.getInstance(manager).show(manager);
        }
    }

    /**
     * Unlike checkVirtualLiving, a live 3D model counts here without cloud gaming. Tips are shown
     * with a null activity.
     */
    public boolean check3DLiving(boolean showTips) {
        if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
            if (showTips) {
                VirtualModelManager.showVirtualModelLivingTips(null);
            }
            return true;
        }
        return false;
    }

    /**
     * Picks the land or portrait model dialog, hides its close button for the SolriDex type, shows
     * it and then reports the entrance click.
     */
    public void showVirtualModelDialog(FragmentManager manager, boolean fromEntrance, boolean isSolriDexType) {
        boolean land = isLandscape();
        L.info(TAG, "showVirtualModelDialog land= " + land + "-isSolriDexType=" + isSolriDexType);
        if (land) {
            VirtualModelDialogLandFragment fragment = VirtualModelDialogLandFragment.getInstance(manager);
            fragment.setShowCloseBtn(!isSolriDexType);
            fragment.show(manager);
        } else {
            VirtualModelDialogFragment fragment = VirtualModelDialogFragment.getInstance(manager);
            fragment.setShowCloseBtn(!isSolriDexType);
            fragment.show(manager);
        }
        VirtualStatisticsManager.reportUsrClickVirtualEntrance(fromEntrance);
    }

    /**
     * INSTANCE is created when this holder class is initialized, which getController triggers on
     * its first call. The field is public and not final, so it can be reassigned.
     */
    public static class InstanceHolder {
        public static VirtualLiveController INSTANCE = new VirtualLiveController();

        public static VirtualLiveController getInstance() {
            return INSTANCE;
        }
    }
}
