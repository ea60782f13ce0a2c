/*
 * Implements IVirtualService as a thin front over static helpers and singletons such as
 * LipSyncController, VirtualModelManager, TelbeRaStreamManager, TelbeRaController and
 * TelbeRaModeManager, and keeps no state of its own beyond TAG. onCreate starts four Ark modules.
 * Model lists come from getPelsaRiaResource: its request callbacks post a VirtualModelItemResponse
 * through ArkUtils.send. onVirtualResponse takes such a response, splits the resources by iType
 * into 2D and 3D item lists, and stores both in VirtualModelManager. The two decode callbacks run
 * identical steps on each decoded frame.
 */
package com.duowan.live.virtual.impl;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.hardware.Camera;

import com.duowan.HUYA.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.duowan.HUYA.HuyaTsInfo;
import com.duowan.HUYA.UserId;
import com.dallevex.live.HUYA.virtualbean.PelsaRiaResource;
import com.duowan.auk.Ark;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.android.volley.VolleyError;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.channelsetting.model.ChannelAudioLiveType;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.virtual.IVirtualModelHandler;
import com.duowan.live.virtual.Virtual2DModelHandler;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelHandler;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.VirtualModelMatrixManager;
import com.duowan.live.virtual.VirtualProperties;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.data.HYStreamDelayStatics;
import com.duowan.live.virtual.data.VirtualDataModule;
import com.duowan.live.virtual.event.VirtualModelEvent;
import com.duowan.live.virtual.event.VirtualModelItemResponse;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.fragment.TelbeRaHairColorHelper;
import com.duowan.live.virtual.fragment.VirtualModelDialogFragment;
import com.duowan.live.virtual.fragment.VirtualModelEditorFragment;
import com.duowan.live.virtual.helper.VirtualChoosePhotoHelper;
import com.duowan.live.virtual.listener.Model3DListener;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.module.ServerPushModule;
import com.duowan.live.virtual.module.WebsocketModule;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;
import com.duowan.live.virtual.util.NewCameraMonitorHelper;
import com.duowan.live.virtual.wup.GetPelsaRiaResourceFunction;
import com.duowan.live.virtualimage.LipSyncController;
import com.duowan.live.virtualimage.TelbeRaConfig;
import com.duowan.live.virtualimage.TelbeRaController;
import com.duowan.live.virtualimage.TelbeRaInterface;
import com.duowan.live.virtualimage.TelbeRaModeManager;
import com.duowan.live.virtualimage.TelbeRaModule;
import com.duowan.live.virtualimage.TelbeRaStreamManager;
import com.duowan.live.virtualimage.TelbeRaUploadHelper;
import com.duowan.live.virtualimage.session.VirtualImageSessionManager;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.cl2d.CL2DJni;
import com.dallevex.live.cl2d.event.CL2DModelResetEvent;
import com.dallevex.live.service.BaseLiveService;
import com.dallevex.live.service.InitServiceType;
import com.sensetime.stmobile.model.STMobile106;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@InitServiceType
public class VirtualService extends BaseLiveService implements IVirtualService {
    private static final String TAG = VirtualService.class.getSimpleName();

    @Override
    public void onCreate() {
        // Starts the websocket, server push, data and TelbeRa modules through Ark when the service
        // is created.
        Ark.startModule(WebsocketModule.class);
        Ark.startModule(ServerPushModule.class);
        Ark.startModule(VirtualDataModule.class);
        Ark.startModule(TelbeRaModule.class);
    }

    @Override
    public void onHYStreamServerTimeSync(long serverTs, long sysTs) {
        TelbeRaStreamManager.onServerTimeSync(serverTs, sysTs);
    }

    @Override
    public String getCameraVirtualModelBkgName() {
        // Gives null when TalnoZa has no camera background item, otherwise that item's name.
        ModelItem modelItem = TalnoZa.getCameraVirtualModelBkg();
        return modelItem == null ? null : modelItem.name;
    }

    @Override
    public void updatePoints(STMobile106 stMobile106, Camera.Size size) {
        LipSyncController.updatePoints(stMobile106, size);
    }

    @Override
    public void onGetFaceInfo(float[] key, float[] value) {
        LipSyncController.onGetFaceInfo(key, value);
    }

    @Override
    public void changeEncodeParams(boolean isCameraMode) {
        LipSyncController.setEncodeParams(TelbeRaConfig.getEncodeParams(isCameraMode));
    }

    @Override
    public void stopVirtual3DGame() {
        // Stops the lip sync game, posts a TextHolderOne carrying an empty string, then stops the
        // session manager's game.
        LipSyncController.stopGame();
        ArkUtils.send(new TelbeRaInterface.TextHolderOne(""));
        VirtualImageSessionManager.stopGame();
    }

    @Override
    public void onHYHardDecodeVideo(long timeStamp) {
        // Records the decoded frame's timestamp, then drops expired timestamp entries.
        // DismissLoadingNotice is posted only while VirtualModelManager reports loading, so frames
        // decoded after loading ends post nothing. onHYSoftDecodeVideo repeats these steps, so a
        // change here belongs there too.
        TelbeRaStreamManager.getInstance().onVideoDecoded(timeStamp);
        TelbeRaStreamManager.getInstance().clearExpiredTsInfo();
        if (VirtualModelManager.getInstance().isLoading()) {
            ArkUtils.send(new VirtualModelEvent.DismissLoadingNotice());
        }
        VirtualImageSessionManager.onVideoFrameDecoded();
        VirtualImageSessionManager.updateDecodeState();
    }

    @Override
    public void onHYSoftDecodeVideo(long timeStamp) {
        // Same steps as the hardware decode path; keep the two methods matching.
        TelbeRaStreamManager.getInstance().onVideoDecoded(timeStamp);
        TelbeRaStreamManager.getInstance().clearExpiredTsInfo();
        if (VirtualModelManager.getInstance().isLoading()) {
            ArkUtils.send(new VirtualModelEvent.DismissLoadingNotice());
        }
        VirtualImageSessionManager.onVideoFrameDecoded();
        VirtualImageSessionManager.updateDecodeState();
    }

    @Override
    public void changeModelMatrix() {
        Virtual2DModelHandler.changeModelMatrix();
    }

    @Override
    public boolean isVirtualModelEnabled(ChannelSettingStore.ChannelLabelData selectLabel) {
        return VirtualModelManager.isVirtualModelEnabled(selectLabel);
    }

    @Override
    public void onCreateCL2DJni(Activity activity) {
        String[] modelPath = VirtualModelManager.getInstance().getModelPathArray();
        // Returns early without creating CL2DJni when there are no model paths; the log line below
        // reads modelPath[0] and would fail on an empty array.
        if (modelPath == null || modelPath.length == 0) {
            return;
        }
        String[] bkgPathArray = VirtualModelManager.getInstance().getBkgPathArray();
        // The index arrives as a string. If it does not parse, the stack trace is printed and
        // index stays 0, so the first model is used.
        String selectModelIndex = getSelectModelIndex(modelPath, TalnoZa.getLastSelectedVirtualModel());
        int index = 0;
        try {
            index = Integer.valueOf(selectModelIndex);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        L.info(TAG, "modelIndex = " + index + " modelPathArray 0 = " + modelPath[0] + "  modelPathArray size = " + modelPath.length);
        CL2DJni.onCreate(activity, modelPath, index, bkgPathArray, "");
    }

    /**
     * Returns, as a string, the position of the first path equal to the last selected model's
     * name. A null or empty array, a null model or no match all give "0". For example, paths {"A",
     * "B"} with name "B" give "1".
     */
    private String getSelectModelIndex(String[] modelPathArray, ModelItem lastSelectedVirtualModel) {
        if (modelPathArray == null || modelPathArray.length == 0 || lastSelectedVirtualModel == null) {
            return "0";
        }
        for (int i = 0; i < modelPathArray.length; i++) {
            if (StringUtils.equal(modelPathArray[i], lastSelectedVirtualModel.name)) {
                return i + "";
            }
        }
        return "0";
    }

    @Override
    public boolean isVirtualHairHasMore() {
        return TelbeRaHairColorHelper.isVirtualHairHasMore();
    }

    @Override
    public int getHairColorIndex() {
        return TelbeRaHairColorHelper.getHairColorIndex();
    }

    @Override
    public void showVirtualModelDialog(FragmentManager fragmentManager) {
        VirtualModelDialogFragment.getInstance(fragmentManager).show(fragmentManager);
    }

    @Override
    public void showVirtualModelDialog(FragmentManager fragmentManager, boolean isPreLive) {
        // Shows the dialog first, then reports one of two events depending on whether it was
        // opened before going live or during a live.
        showVirtualModelDialog(fragmentManager);
        if (isPreLive) {
            Report.event(VirtualModelReportEvent.ClickPreviewAvatar.key, VirtualModelReportEvent.ClickPreviewAvatar.value);
        } else {
            Report.event(VirtualModelReportEvent.ClickLive2Avatar.key, VirtualModelReportEvent.ClickLive2Avatar.value);
        }
    }

    @Override
    public boolean isVirtualModelLiving(boolean isShowTip) {
        boolean isLiving = VirtualModelManager.getInstance().isVirtualModelLiving();
        // The tip is shown only when a model is living and the caller asked for it; the living
        // state is returned either way.
        if (isLiving && isShowTip) {
            VirtualModelManager.showVirtualModelLivingTips();
        }
        return isLiving;
    }

    @Override
    public boolean is2DVirtualModelLiving() {
        return VirtualModelManager.getInstance().is2DVirtualModelLiving();
    }

    @Override
    public boolean is3DVirtualModelLiving(boolean isShowTip) {
        boolean isLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        // Same rule as isVirtualModelLiving, but it checks only the 3D living state.
        if (isLiving && isShowTip) {
            VirtualModelManager.showVirtualModelLivingTips();
        }
        return isLiving;
    }

    @Override
    public boolean isIs3DVirtualModelEditing() {
        return VirtualModelManager.getInstance().isIs3DVirtualModelEditing();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return VirtualChoosePhotoHelper.onActivityResult(requestCode, resultCode, data, activity);
    }

    @Override
    public boolean isNotVirtualAudioLive(ChannelAudioLiveType channelAudioLiveType) {
        return VirtualModelManager.isNotVirtualAudioLive(channelAudioLiveType);
    }

    @Override
    public void onDestroy() {
        // On destroy, lip sync is released and VirtualModelManager.saveNoneModel is called.
        LipSyncController.release();
        VirtualModelManager.saveNoneModel();
    }

    @Override
    public boolean isVirtual3DMode() {
        return TelbeRaModeManager.getInstance().is3DMode();
    }

    @Override
    public void onClickCloseLive() {
        VirtualStatisticsManager.onClickCloseLive();
    }

    @Override
    public void getPelsaRiaResource(int iUri) {
        UserId userId = UserApi.getUserId();
        // Builds the request from the current user id and iUri. Both callbacks post a
        // VirtualModelItemResponse. onError posts one with a null list. onResponse posts the
        // response's vAllResource, or null when the response itself is null. Listeners therefore
        // see a failed request as a null list.
        GetPelsaRiaResourceReq req = new GetPelsaRiaResourceReq(userId, iUri);
        new GetPelsaRiaResourceFunction(req) {

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.error(TAG, "queryMobile4GSpeedUp->onError:%s ", volleyError.getMessage());
                ArkUtils.send(new VirtualModelItemResponse(null));
            }

            @Override
            public void onResponse(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp, boolean b) {
                super.onResponse(getPelsaRiaResourceRsp, b);
                L.info(TAG, "queryMobile4GSpeedUp->onResponse... ", getPelsaRiaResourceRsp);
                ArkUtils.send(new VirtualModelItemResponse(getPelsaRiaResourceRsp == null ? null : getPelsaRiaResourceRsp.vAllResource));
            }
        }.execute();
    }

    @Override
    public void onVirtualResponse(VirtualModelItemResponse virtualModelItemResponse) {
        // A null response, a null list or an empty list returns here, so the model lists set by an
        // earlier call stay as they were. The error path in getPelsaRiaResource sends a null
        // list, so a failed request ends here too.
        if (virtualModelItemResponse == null || virtualModelItemResponse.list == null || virtualModelItemResponse.list.isEmpty()) {
            return;
        }
        // Each resource becomes a ModelItem whose id starts as its position i in the response.
        // Type 1 resources go to data3D with id i. All other types go to data and are renumbered
        // with k so their ids run 0, 1, 2 without gaps. For example, types [0, 1, 0] give 2D ids
        // "0" and "1" and one 3D item with id "1".
        List<PelsaRiaResource> response = virtualModelItemResponse.list;
        List<ModelItem> data = new ArrayList<>(response.size());
        List<ModelItem> data3D = new ArrayList<>();
        // Counts the 2D items added so far and supplies the next 2D id.
        int k = 0;
        for (int i = 0; i < response.size(); i++) {
            PelsaRiaResource idolResource = response.get(i);
            ModelItem item = new ModelItem(idolResource.sIdolEngName, idolResource.sIdolIcon, String.valueOf(i),
                    idolResource.sIdolName, idolResource.sIdolEngName, String.valueOf(idolResource.iType));
            // Version and resource file URL are set only on this item; the 3D item built below
            // gets neither.
            item.version = idolResource.sVersion;
            item.resourceFileUrl = idolResource.sModelFile;
            if (idolResource.iType == 1) {
                ModelItem item3D = new ModelItem(idolResource.sIdolEngName, idolResource.sIdolIcon, String.valueOf(i),
                        idolResource.sIdolName, idolResource.sIdolEngName, String.valueOf(idolResource.iType));
                // Resources from the server in the 3D list are marked as official images, and each
                // gets its own Model3DListener bound to that item.
                item3D.setOfficialImage(true);
                item3D.onClickListener = new Model3DListener(item3D);
                data3D.add(item3D);
            } else {
                item.id = String.valueOf(k);
                data.add(item);
                k++;
                // Runs after the id is renumbered, so VirtualModelManager sees the item's final 2D
                // id.
                VirtualModelManager.isDownloaded(item);
            }
        }

        // The built-in entry is added only when the response had no type 1 resource. Unlike server
        // entries, it is not marked as an official image.
        if (data3D.size() == 0) {//添加本地内置的3D形象
            ModelItem item3D = new ModelItem("Alice", "secondary_avatar_item_ailisi", "0",
                    "爱丽丝", "Alice", "1");
            item3D.onClickListener = new Model3DListener(item3D);
            data3D.add(item3D);
        }
        // Both lists are replaced together, so the 2D list is stored even when it ends up empty
        // because every resource was type 1.
        VirtualModelManager.getInstance().setModelItems(data);
        VirtualModelManager.getInstance().set3DModelItems(data3D);

    }

    @Override
    public void setVirtualModelLiving(boolean isLiving) {
        // Sets the 2D and the 3D living flags to the same value.
        VirtualModelManager.getInstance().set2DVirtualModelLiving(isLiving);
        VirtualModelManager.getInstance().set3DVirtualModelLiving(isLiving);
    }

    @Override
    public void setLastSelectedVirtualModel() {
        // Records a clone of the shared none item as the last selected model;
        // closeVirtualModelLiving relies on this running first.
        TalnoZa.setLastSelectedVirtualModel(ModelItem.sNoneModelItem.cloneSelf());
    }

    @Override
    public void closeVirtualModelLiving() {
        // The order matters for listeners: the none model is stored as last selected before
        // VirtualModelSelectedNotice and the 2D reset event are posted. Then both living flags are
        // cleared and the lip sync game is stopped.
        setLastSelectedVirtualModel();
        ArkUtils.send(new VirtualModelSelectedNotice());
        ArkUtils.send(new CL2DModelResetEvent());//关闭2D
        setVirtualModelLiving(false);
        LipSyncController.stopGame();
    }

    @Override
    public IVirtualModelHandler newVirtualModelHandler() {
        // Each call returns a new handler; nothing is cached or shared between callers.
        return new VirtualModelHandler();
    }

    @Override
    public void setDisplaySize(Activity activity) {
        VirtualModelMatrixManager.getInstance().setDisplaySize(activity);
    }

    @Override
    public void setIs3DVirtualModelEditing(boolean is3DVirtualModelEditing) {
        VirtualModelManager.getInstance().setIs3DVirtualModelEditing(is3DVirtualModelEditing);
    }

    @Override
    public void showVirtualModelEditorFragment(FragmentManager fragmentManager, boolean isPreLive) {
        VirtualModelEditorFragment.getInstance(isPreLive).show(fragmentManager);
    }

    @Override
    public void updateSound(float strength) {
        LipSyncController.updateSound(strength);
    }

    @Override
    public void onLogout() {
        L.info(TAG, "onLogout");
        // On logout only the 3D living flag is cleared; the 2D flag stays as it was. Lip sync is
        // stopped before it is released.
        VirtualModelManager.getInstance().set3DVirtualModelLiving(false);
        LipSyncController.stopGame();
        LipSyncController.release();

    }

    @Override
    public boolean isVirtualAudioLive(ChannelSettingStore.ChannelLabelData selectLabel) {
        return VirtualModelManager.isVirtualAudioLive(selectLabel);
    }

    @Override
    public void checkVirtualAudioLive(ChannelSettingStore.ChannelLabelData selectLabel) {
        // Only reports an event when the label is a virtual audio live label; otherwise nothing
        // happens.
        if (VirtualModelManager.isVirtualAudioLive(selectLabel)) {
            Report.event(VirtualModelReportEvent.ClickLiveTypeVoiceAvatar.key, VirtualModelReportEvent.ClickLiveTypeVoiceAvatar.value);
        }
    }

    @Override
    public long calculateCloudTotalTime(long timeKey, Map<Long, Long> mPlayerEventTsInfoMap) {
        // Looks up stream timestamp info for timeKey; the debug line is written only when that
        // info exists.
        HuyaTsInfo huyaTsInfo = TelbeRaStreamManager.getInstance().getTsInfo(timeKey);
        if (huyaTsInfo != null) {
            L.debug("onHYStreamDelayReport", " huyaTsInfo info huyaTsInfo.id = " + huyaTsInfo.id + " -- huyaTsInfo.ts = " + huyaTsInfo.ts + "   timeKey = " + timeKey);
        }
        // With hard decode on and no info, the result is map entry 9 minus entry 0. With info, it
        // is info.ts minus entry 0, and the info is then removed along with expired entries, so a
        // key is used only once. Otherwise the result stays 0. For example, entry 0 = 1000 and
        // info.ts = 1250 give 250. The map must hold the keys a branch reads, since a missing Long
        // cannot be unboxed.
        long cloudTotalTime = 0;
        if (VirtualProperties.liveVirtual3DHardDecode.get() && huyaTsInfo == null) {
            cloudTotalTime = mPlayerEventTsInfoMap.get(9L) - mPlayerEventTsInfoMap.get(0L);
        } else if (huyaTsInfo != null) {
            cloudTotalTime = huyaTsInfo.ts - mPlayerEventTsInfoMap.get(0L);
            TelbeRaStreamManager.getInstance().removeTsInfo(timeKey);
            TelbeRaStreamManager.getInstance().clearExpiredTsInfo();
        }
        return cloudTotalTime;
    }

    @Override
    public boolean shouldUploadData() {
        return TelbeRaUploadHelper.shouldUploadData();
    }

    @Override
    public void startLive() {
        TelbeRaController.getInstance().startLive();
    }

    @Override
    public void stopLive() {
        TelbeRaController.getInstance().stopLive();
    }

    @Override
    public void startLiveSuccess() {

        // Logs the current 3D mode. TelbeRaController is told of the successful start only when
        // TelbeRaUploadHelper says data should be uploaded, the same check that shouldUploadData
        // returns.
        L.info(TAG, TAG + " --- startLiveSuccess  is 3D = " + TelbeRaModeManager.getInstance().is3DMode());

        if (TelbeRaUploadHelper.shouldUploadData()) {
            TelbeRaController.getInstance().onStartLiveSuccess();
        }
    }

    @Override
    public String onHYStreamDelayReport(List<HYStreamDelayStatics> delayStatics) {
        return NewCameraMonitorHelper.onHYStreamDelayReport(delayStatics);
    }

    @Override
    public int getFullFps() {
        // Returns the static fullFps value from TelbeRaConfig as it currently stands; nothing here
        // computes or caches it.
        return TelbeRaConfig.fullFps;
    }

    @Override
    public int getVirtualLiveMode() {
        // The live mode integer comes straight from TelbeRaModeManager; its meaning is defined
        // there.
        return TelbeRaModeManager.getInstance().getLiveMode();
    }

    @Override
    public void updateLipSyncAudioData(float[] audioData) {
        // Hands the raw audio samples to LipSyncController unchanged; no scaling or copying
        // happens here.
        LipSyncController.updateLipSyncAudioData(audioData);
    }
}
