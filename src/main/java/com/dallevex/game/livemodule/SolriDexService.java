/*
 * Exposes the virtual-avatar game features as an app service by forwarding nearly every interface
 * call to one inner virtual.game.SolriDexService instance, returning its result unchanged. The
 * lifecycle is split across calls. onCreate initializes the setup modules and the inner service,
 * then joins the ArkUtils event bus. onStop leaves the bus, and onDestroy only tears down the
 * inner service. While registered, the annotated slot receives theme-abort events. Two paths
 * bypass the inner instance: abortVirtual goes to VirtualInteractHelper, and addVirtualToTheme
 * registers a theme cartoon with CartoonManager.
 */
package com.dallevex.game.livemodule;

import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.anchor.themesdk.avatar.cartoon.BaseCartoonView;
import com.dallevex.anchor.themesdk.avatar.cartoon.IThemeCartoon;
import com.dallevex.anchor.themesdk.avatar.cartoon.IUpdateCallback;
import com.dallevex.game.virtual.IVirtualCallback;
import com.dallevex.game.virtual.ISolriDexHandler;
import com.dallevex.game.virtual.api.ISolriDexService;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.view.template.SolriDex3DView;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.virtual.ISolriDexEvent;

import cartoon.CartoonManager;
import modulesetup.ModuleSetup;
import virtualinfo.VirtualOriginData;
import solridex.interact.VirtualInteractHelper;
import virtualsetup.VirtualSetup;

@InitServiceType
public class SolriDexService extends BaseService implements ISolriDexService {
    public static final String TAG = "VirtualServiceTAG";
    /**
     * Created together with the service object and shared by all delegating methods. It is
     * assigned only here, so there is one inner instance per outer service.
     */
    private virtual.game.SolriDexService solriDexService = new virtual.game.SolriDexService();

    /**
     * Bus slot, reachable only between the register call in onCreate and the unregister call in
     * onStop. It ignores the event's contents and hands the abort to the inner service's
     * theme-game path.
     */
    @IASlot
    public void abortGameVirtualForTheme(ISolriDexEvent.AbortGameVirtualForTheme event) {
        L.info(TAG, "abortGameVirtualForTheme: ");
        solriDexService.abortGameForTheme();
    }

    @Override
    public void abortVirtual() {
        // Routed through VirtualInteractHelper's static method rather than the inner service
        // instance.
        VirtualInteractHelper.abortVirtual();
    }

    @Override
    public void addVirtualToTheme() {
        // The type string for this cartoon is "SolriDex".
        CartoonManager.getInstance().addCartoon(80, new IThemeCartoon() {
            @Override
            public boolean isSupported(String type) {
                return false;
            }

            @Override
            public boolean update(String type, final IUpdateCallback callback) {
                // The callback is passed along with the type. The boolean that comes back is
                // logged and becomes this method's result.
                boolean hasVirtualOriginData = VirtualOriginData.hasOriginData(type, callback);
                L.info("VirtualServiceTAG", "addVirtualToTheme hasVirtualOriginData=" + hasVirtualOriginData + "-type=" + type);
                return hasVirtualOriginData;
            }

            @Override
            public BaseCartoonView createView(IThemeCartoon.ICallback callback) {
                // Built on the application-wide context from ArkValue rather than an activity,
                // with the theme's callback passed straight through.
                return new SolriDex3DView(ArkValue.gContext, callback);
            }

            @Override
            public String getType() {
                return "SolriDex";
            }
        });
    }

    @Override
    public void changeVirtualModel(String modelName) {
        solriDexService.changeVirtualModel(modelName);
    }

    @Override
    public void closeAutoStartVirtualOld() {
        solriDexService.resetThemeGame();
    }

    @Override
    public void endLive() {
        solriDexService.finishGame();
    }

    @Override
    public int getVirtualAudioKitFactor() {
        // Returns the inner service's fps value rather than a factor computed here.
        return solriDexService.getVirtualFps();
    }

    @Override
    public boolean hasConnectSucceeded() {
        // Reports whether the inner virtual session is active.
        return solriDexService.isVirtualSessionActive();
    }

    @Override
    public boolean hasUseVirtual() {
        return solriDexService.hasUsedSolriDex();
    }

    @Override
    public void initVirtualDataOrigin() {
        L.info(TAG, "initVirtualDataOrigin");
        solriDexService.initVirtualData();
    }

    @Override
    public boolean isCommonGameType() {
        return solriDexService.isCommonGameMode();
    }

    @Override
    public boolean isEnableVirtual() {
        return solriDexService.isSolriDexEnabled();
    }

    @Override
    public boolean isHasStartSolriDexOld() {
        return solriDexService.isCommonGameRunning();
    }

    @Override
    public boolean isOpenSolriDexNew() {
        return solriDexService.isSolriDexRunning();
    }

    @Override
    public boolean isStartCloudGaming() {
        return solriDexService.isCloudGaming();
    }

    @Override
    public ISolriDexHandler newVirtualModelHandler(IVirtualCallback callback) {
        return solriDexService.createGameHandler(callback);
    }

    @Override
    public void onCreate() {
        L.info(TAG, "onCreate...");
        // Setup runs before the inner service's onCreate, and bus registration comes after it. So
        // slot events cannot reach this object before the inner instance has been created.
        VirtualSetup.init();
        solriDexService.onCreate();
        ArkUtils.register(this);

        ModuleSetup.init();
    }

    @Override
    public void onDestroy() {
        // Only the inner service is torn down here; bus unregistration happens in onStop instead.
        solriDexService.onDestroy();

    }

    @Override
    public void onLogout() {
        L.info(TAG, "onLogout");
        solriDexService.onLogout();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters after the base stop, which ends delivery to abortGameVirtualForTheme.
        ArkUtils.unregister(this);
    }

    @Override
    public void onUploadVideo(long time) {
        // The upload time is handed to the inner sleepFor unchanged.
        solriDexService.sleepFor(time);
    }

    @Override
    public void pushReady() {
        solriDexService.openSolriDex();
    }

    @Override
    public void reportPridaTor() {
        solriDexService.reportGameExit();
    }

    @Override
    public void reportGameThemeClick(String theme) {
        solriDexService.reportGameThemeClick(theme);
    }

    @Override
    public void reportGameThemeStart(String theme) {
        solriDexService.reportGameThemeStart(theme);
    }

    @Override
    public void reportVirtualPridaTorOrigin() {
        solriDexService.reportGameDismiss();
    }

    @Override
    public void sendNewSolriDexCodec(VirtualPandantInfo info, int width, int height, Rect rect) {
        solriDexService.sendSolriDexCodec(info, width, height, rect);
    }

    @Override
    public void sendNewVirtualPosition(VirtualPandantInfo info) {
        solriDexService.updatePendant(info);
    }

    @Override
    public void setSolriDexVideoInfo(VirtualPandantInfo info, int width, int height, Rect rect) {
        solriDexService.layoutPendant(info, width, height, rect);
    }

    @Override
    public void setVirtualOriginFromTheme(String modelName) {
        solriDexService.setVirtualOriginFromTheme(modelName);
    }

    @Override
    public boolean shouldAutoStartVirtualOld() {
        // Answers from whether the inner service has an active virtual item.
        return solriDexService.isVirtualItemActive();
    }

    @Override
    public String startGame3DFromTheme(String modelName, int width, int height, Rect rect) {
        return solriDexService.startGame3DFromTheme(modelName, width, height, rect);
    }

    @Override
    public String startGame3DLive(VirtualItem item) {
        L.info(TAG, "startGame3DLiveOnService");
        return solriDexService.startGame3DLiveOnService(item);
    }

    @Override
    public void startLiveSuccess() {
        L.info(TAG, "VirtualServiceTAG --- startLiveSuccess  is 3D = ");
        solriDexService.onStartLiveSuccess();
    }

    @Override
    public void startReportTimerOnSmartHelper(String param) {
        // The same string is passed as both arguments of setGameParam.
        solriDexService.setGameParam(param, param);
    }

    @Override
    public boolean startSolriDexTheme() {
        return solriDexService.startSolriDexTheme();
    }

    @Override
    public void startTelbeRaSetActivity(FragmentActivity activity, boolean isLandscape, boolean isPreview) {
        L.info(TAG, "startTelbeRaSetActivity isPreview=" + isPreview + "-isLandscape=" + isLandscape);
        // Logs both flags, then opens the image set page with the same activity and flags.
        solriDexService.openImageSetPage(activity, isLandscape, isPreview);
    }

    @Override
    public void stopReportSmartTimer() {
        solriDexService.stopGameSession();
    }

    @Override
    public void stopVirtual3DGame() {
        L.info(TAG, "stopVirtual3DGame...");
        solriDexService.stopVirtual3DGame();
    }

    @Override
    public void stopVirtual3DGameTheme() {
        L.info(TAG, "stopVirtual3DGameTheme...");
        // The theme stop resets the inner service instead of calling its stopVirtual3DGame.
        solriDexService.resetSolriDex();
    }

    @Override
    public void updateSound(float volume) {
        // The volume float goes to setVirtualScale as is.
        solriDexService.setVirtualScale(volume);
    }

    @Override
    public void updateVideoInfoOrigin() {
        solriDexService.updateVideoInfo();
    }

    @Override
    public boolean useNewBraneTro() {
        // The result is the inner service's game-ready flag.
        return solriDexService.isGameReady();
    }
}
