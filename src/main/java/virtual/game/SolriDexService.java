/*
 * Front-end service for the virtual avatar game feature: each public method passes work on to
 * shared singletons and static helpers, such as TelbeRaDataManager, SolriDexSessionUtil,
 * VirtualSessionManager and the reporter classes. onCreate sets up log and toast adapters, starts
 * two modules and hands the delay delegate to TelbeRaBridge. onDestroy and onLogout stop the
 * session and tear down the 3D session. Theme-driven starts parse model JSON into a
 * VirtualModel3DBean and stop early when parsing gives null. The only state kept here is the delay
 * delegate and the most recently created game handler.
 */
package virtual.game;

import virtual.VirtualDataUtils;
import virtual.TelbeRaDataManager;
import virtual.config.VirtualConfig2;
import virtual.config.VirtualGuideStatus;
import virtual.config.VirtualThemeSelection;
import virtual.config.VirtualVideoInfoCache;
import virtual.report.SolriDexReporter;
import virtual.report.SellaLor;
import living.LivingManager;
import living.LivingParams2;
import commongame.CommonGameChecker;
import debug.DebugFlags;
import app.sellalor.VirtualClickReporter;
import app.virtual4.VirtualSdkInitializer;
import app.virtual4.VirtualSessionManager;
import app.telbera.callbacks.TelbeRaBridge;
import solridex.interact.VirtualInteractHelper;
import solridex.interact.VirtualInteractHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;

import adapter.LiveConfigDelegate;
import adapter.VirtualLogAdapter;
import adapter.VirtualToastAdapter;

import com.duowan.auk.Ark;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.IVirtualCallback;
import com.dallevex.game.virtual.ISolriDexHandler;
import com.dallevex.game.virtual.SolriDexHandler;
import com.dallevex.game.virtual.TelbeRaSelectActivity;
import com.dallevex.game.virtual.TelbeRaSetActivity;
import com.dallevex.game.virtual.TelbeRaSetLandActivity;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.module.ServerPushModule;
import com.dallevex.game.virtual.module.TelbeRaResourceModule;
import com.dallevex.game.virtual.util.SolriDexDataUtil;
import com.dallevex.game.virtual.util.SolriDexSessionUtil;
import com.dallevex.game.virtual.util.SolriDexVideoCodeHelper;
import com.dallevex.game.virtual.util.VirtualModuleBusInput;
import com.dallevex.game.virtual.util.VirtualStateValues;
import com.dallevex.live.virtual3d.session.proccess.Virtual3DSessionImpl;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

public class SolriDexService {

    /**
     * Handed to TelbeRaBridge in onCreate and used by sleepFor.
     */
    public LiveConfigDelegate delayer = new LiveConfigDelegate();
    /**
     * Null until createGameHandler runs; each later call replaces it.
     */
    public SolriDexHandler gameHandler;

    public void updatePendant(VirtualPandantInfo info) {
        SolriDexSessionUtil.sendVirtualPosition(info);
    }

    public void layoutPendant(VirtualPandantInfo info, int w, int h, Rect rect) {
        SolriDexVideoCodeHelper.buildVideoInfo(info, w, h, rect);
    }

    /**
     * Origin data is re-initialized first, so the theme bean is set on fresh data. Bad JSON leaves
     * the data untouched.
     */
    public void setVirtualOriginFromTheme(String content) {
        VirtualModel3DBean inputBean = SolriDexDataUtil.parseModelBean(content);
        if (inputBean == null) {
            L.info("SolriDexServiceImpl", "setVirtualOriginFromTheme inputBean == null");
            return;
        }
        TelbeRaDataManager.getInstance().initVirtualDataOrigin();
        TelbeRaDataManager.getInstance().setVirtualOriginFromTheme(inputBean);
        L.info("SolriDexServiceImpl", "setVirtualOriginFromTheme name=" + inputBean.getName() + "--extra=" + content);
    }

    /**
     * True only when the last login uid has a valid item for the current stream type and the
     * cached item is marked auto-restart.
     */
    public boolean isVirtualItemActive() {
        long lastUid = LoginApi.getLastLoginUid();
        int virtualType = LivingManager.getInstance().getStreamType();
        if (checkVirtualItem(lastUid, virtualType)) {
            VirtualItem cache = TelbeRaDataManager.getInstance().getCurrentItem();
            return cache != null && cache.isAutoRestart();
        }
        return false;
    }

    /**
     * Returns null when the JSON does not parse or when LivingParams is missing. Otherwise it
     * returns the session helper's result.
     */
    public String startGame3DFromTheme(String extra, int decodeW, int decodeH, Rect windowRect) {
        VirtualModel3DBean inputBean = SolriDexDataUtil.parseModelBean(extra);
        if (inputBean == null) {
            L.info("SolriDexServiceImpl", "startGame3DFromTheme bean == null");
            return null;
        }
        L.info("SolriDexServiceImpl", "startGame3DFromTheme name=" + inputBean.getName() + "-des=" + inputBean.getDes());
        LivingParams2 livingParams = LivingManager.getInstance().getLivingParams();
        if (livingParams == null) {
            L.error("SolriDexServiceImpl", "LivingParams is null!");
            return null;
        }
        // Marked before the start call, so hasUsedSolriDex turns true whatever the start
        // returns.
        VirtualGuideStatus.setUsed(LoginApi.getLastLoginUid(), true);
        VirtualItem cache = TelbeRaDataManager.getInstance().getCurrentItem();
        if (cache != null) {
            L.info("SolriDexServiceImpl", "startGame3DFromTheme virtualItemCache=" + cache);
        }
        return SolriDexSessionUtil.startGame3DFromTheme(inputBean);
    }

    public String startGame3DLiveOnService(VirtualItem item) {
        L.info("SolriDexServiceImpl", "startGame3DLiveOnService");
        VirtualItem virtualItemCache = TelbeRaDataManager.getInstance().getCurrentItem();
        // A null argument falls back to the cached current item. The click report below always
        // uses the cached item.
        if (item == null) {
            item = virtualItemCache;
        }
        SellaLor.reportTelbeRaClick(TelbeRaDataManager.getInstance().getCurrentItem());
        return SolriDexSessionUtil.startGame3DLive(item);
    }


    public void onStartLiveSuccess() {
        L.info("SolriDexServiceImpl", "SolriDexServiceImpl --- startLiveSuccess  is 3D = ");
        DebugFlags.onLiveStart();
        SellaLor.markStartTime();
    }

    public void setGameParam(String type, String data) {
        SolriDexReporter.setGameParam(type, data);
    }

    public boolean startSolriDexTheme() {
        // Needs a non-empty selected name, a model bean and cached video info for stateTwo; it
        // returns false before starting if any of these is missing.
        VirtualModel3DBean modelBean = VirtualThemeSelection.getInstance().getModelBean();
        String name = VirtualThemeSelection.getInstance().getName();
        L.info("SolriDexServiceImpl", "startSolriDexTheme name=" + name);
        if (TextUtils.isEmpty(name) || modelBean == null) {
            L.error("SolriDexServiceImpl", "startSolriDexTheme name empty");
            return false;
        }
        VirtualPandantInfo videoInfo = VirtualVideoInfoCache.getInstance().getInfo(VirtualStateValues.stateTwo);
        if (videoInfo == null) {
            return false;
        }
        L.info(VirtualModuleBusInput.getModuleBusName(), "startSolriDexTheme videoInfo=" + videoInfo);
        LivingParams2 livingParams = LivingManager.getInstance().getLivingParams();
        if (livingParams != null) {
            L.info(VirtualModuleBusInput.getModuleBusName(), "LivingParams is not null!");
            // Height is passed before width, and the duration in seconds is turned into
            // milliseconds, so 30 becomes 30000. This step is skipped when there are no
            // LivingParams.
            VirtualDataUtils.applyVirtualSizeSettings(livingParams.getFps(), videoInfo.getImageH(), videoInfo.getImageW(), VirtualConfig2.durationSeconds.get() * 1000);
        }
        SolriDexSessionUtil.startGame3DFromTheme(modelBean);
        // Returns true once the start is requested, whatever that call does.
        return true;
    }

    public void openImageSetPage(Activity activity, boolean isLandscape, boolean isPreview) {
        // Data is refreshed before the page opens.
        initVirtualData();
        Intent intent;
        // Portrait opens TelbeRaSetActivity and landscape opens TelbeRaSelectActivity.
        if (!isLandscape) {
            intent = new Intent(activity, isLandscape ? TelbeRaSetLandActivity.class : TelbeRaSetActivity.class);
        } else {
            intent = new Intent(activity, TelbeRaSelectActivity.class);
        }
        intent.putExtra(TelbeRaSelectActivity.KEY_ISPREVIEW, isPreview);
        activity.startActivity(intent);
        SellaLor.reportEntranceClick(isPreview);
        // The beauty click report gets the inverse of isPreview.
        VirtualClickReporter.reportBeautyClick(!isPreview);
    }

    public void stopGameSession() {
        // Only stops the reporter. stopVirtual3DGame also stops the 3D session.
        SolriDexReporter.stopGame();
    }

    public void stopVirtual3DGame() {
        L.info("SolriDexServiceImpl", "stopVirtual3DGame...");
        SolriDexReporter.stopGame();
        // The stop report is sent only if DebugFlags recorded a started game.
        if (DebugFlags.isGameStarted()) {
            SellaLor.reportGameStop();
        }
        VirtualSessionManager.getOrCreate3DSession().stop();
    }

    public void resetSolriDex() {
        // startSolriDexTheme rejects an empty selected name.
        VirtualThemeSelection.getInstance().setName("");
        stopVirtual3DGame();
    }

    public void setVirtualScale(float virtualScale) {
        DebugFlags.setScale(virtualScale);
    }

    public void updateVideoInfo() {
        VirtualItem cache = TelbeRaDataManager.getInstance().getCurrentItem();
        if (cache == null) {
            L.info("SolriDexServiceImpl", "updateVideoInfoOrigin cache == null");
            return;
        }
        L.info("SolriDexServiceImpl", "updateVideoInfoOrigin");
        TelbeRaDataManager.getInstance().updateVirtualCode(cache);
    }

    public boolean isGameReady() {
        // Needs an interaction provider that exists and reports itself ready.
        return VirtualInteractHolder.getProvider() != null && VirtualInteractHolder.getProvider().isInteractReady();
    }

    public void abortGameForTheme() {
        L.info("SolriDexServiceImpl", "abortGameVirtualForTheme: ");
        VirtualInteractHelper.abortVirtual();
    }

    public void setVirtualItem(VirtualItem item) {
        SolriDexSessionUtil.changeVirtual(item);
        // The pause report depends on the connection state after the change.
        if (SolriDexSessionUtil.isVirtualLiveConnected()) {
            SellaLor.reportGamePause();
        }
    }

    public void changeVirtualModel(String jsonData) {
        VirtualModel3DBean inputBean = SolriDexDataUtil.parseModelBean(jsonData);
        if (inputBean == null) {
            L.info("SolriDexServiceImpl", "changeVirtualModel inputBean == null");
            return;
        }
        L.info("SolriDexServiceImpl", "changeVirtualModel name=" + inputBean.getName() + "--extra=" + jsonData);
        SolriDexSessionUtil.saveAndSelectModel(inputBean);
    }

    public void resetThemeGame() {
        VirtualInteractHelper.closeAutoStartVirtualOrigin();
    }

    public void finishGame() {
        SolriDexReporter.finishGame();
        SellaLor.reportLiveOff();
    }

    public int getVirtualFps() {
        return VirtualConfig2.fps.get();
    }

    public boolean isVirtualSessionActive() {
        return SolriDexSessionUtil.isVirtualLiveConnected();
    }

    public boolean hasUsedSolriDex() {
        long lastUid = LoginApi.getLastLoginUid();
        boolean hasUse = VirtualGuideStatus.hasUsed(lastUid);
        L.info("SolriDexServiceImpl", "hasUseSolriDex=" + hasUse);
        return hasUse;
    }

    public void initVirtualData() {
        L.info("SolriDexServiceImpl", "initVirtualDataOrigin");
        TelbeRaDataManager.getInstance().initVirtualDataOrigin();
        VirtualItem cache = TelbeRaDataManager.getInstance().getCurrentItem();
        if (cache != null && cache.isAutoRestart()) {
            TelbeRaDataManager.getInstance().updateVirtualCode(cache);
        }
    }

    public boolean isCommonGameMode() {
        return CommonGameChecker.getInstance().isCommonGame();
    }

    public boolean isSolriDexEnabled() {
        return VirtualConfig2.enabled.get();
    }

    public boolean isCommonGameRunning() {
        boolean commonGame = CommonGameChecker.getInstance().isCommonGame();
        boolean startCloudGaming = isCloudGaming();
        L.info("SolriDexServiceImpl", "commonGame=" + commonGame + "-startCloudGaming=" + startCloudGaming);
        // True only when both the common-game mode and cloud gaming are on.
        return startCloudGaming && commonGame;
    }

    public boolean checkVirtualItem(long uid, int streamType) {
        return TelbeRaDataManager.getInstance().hasValidItem(uid, streamType);
    }

    public boolean isSolriDexRunning() {
        return SolriDexSessionUtil.isNewSolriDexOpen();
    }

    public boolean isCloudGaming() {
        return SolriDexSessionUtil.isCloudGamingStarted();
    }

    public ISolriDexHandler createGameHandler(IVirtualCallback callback) {
        gameHandler = new SolriDexHandler(callback);
        return gameHandler;
    }

    public void onCreate() {
        L.info("SolriDexServiceImpl", "onCreate...");
        // Adapters are installed before the modules start.
        VirtualSdkInitializer.initLog(new VirtualLogAdapter());
        VirtualSdkInitializer.initToast(new VirtualToastAdapter());
        Ark.startModule(TelbeRaResourceModule.class);
        Ark.startModule(ServerPushModule.class);
        TelbeRaBridge.setLiveConfigDelegate(delayer);
    }

    public void onDestroy() {
        SolriDexReporter.stopGame();
        // End reports, the session stop and the DebugFlags end mark happen only when cloud gaming
        // has started. The 3D session is always destroyed and the data manager always reset.
        if (SolriDexSessionUtil.isCloudGamingStarted()) {
            SellaLor.reportGameExit();
            SellaLor.reportVirtualEnd();
            VirtualSessionManager.getOrCreate3DSession().stop();
            DebugFlags.onGameEnd();
        }
        ((Virtual3DSessionImpl) VirtualSessionManager.getOrCreate3DSession()).onDestroy();
        TelbeRaDataManager.getInstance().reset();
    }

    /**
     * Unlike onDestroy, sends no end reports and keeps the image data.
     */
    public void onLogout() {
        L.info("SolriDexServiceImpl", "onLogout");
        SolriDexReporter.stopGame();
        VirtualSessionManager.getOrCreate3DSession().stop();
        ((Virtual3DSessionImpl) VirtualSessionManager.getOrCreate3DSession()).onDestroy();
    }

    public void sleepFor(long millis) {
        // Does nothing when the delegate is null.
        if (delayer != null) {
            delayer.delay(millis);
        }
    }

    public void openSolriDex() {
        boolean isNew = SolriDexSessionUtil.isNewSolriDexOpen();
        L.info("SolriDexServiceImpl", "openSolriDexNew = " + isNew + "-gameStreamName=" + LivingManager.getInstance().getGameStreamName());
        // Push readiness is signalled only when the new mode is open.
        if (!isNew)
            return;

        SolriDexSessionUtil.notifyPushReady();
    }

    public void reportGameExit() {
        // Sends SellaLor's live-start report.
        SellaLor.reportLiveStart();
    }

    public void reportGameThemeClick(String circleName) {
        L.info("SolriDexServiceImpl", "reportGameThemeClick name=" + circleName);
        SellaLor.reportCartoonListClick();
    }

    public void reportGameThemeStart(String jsonObj) {
        // The name is pulled from the JSON extra for the start report, followed by the theme
        // report.
        String name = SolriDexDataUtil.getNameFromExtra(jsonObj);
        L.info("SolriDexServiceImpl", "reportGameThemeStart name=" + name);
        SellaLor.reportVirtualStart(name);
        VirtualClickReporter.reportVirtualThemePridaTor();
    }

    public void reportGameDismiss() {
        VirtualClickReporter.reportVirtualPridaTor();
    }

    public void sendSolriDexCodec(VirtualPandantInfo info, int videoW, int videoH, Rect windowRect) {
        // Logs at error level, then passes the sizes and rect to the codec helper.
        L.error("SolriDexServiceImpl", "sendNewSolriDexCodec");
        SolriDexVideoCodeHelper.applyVideoInfo(info, videoW, videoH, windowRect);
    }
}
