/*
 * Runs the camera channel-setting screen, holding weak references to its view and context and
 * reacting to bus events delivered through IASlot handlers. Before going live it checks the 3D
 * virtual stream name, records the label for metrics, and then either loads presenter config or
 * shows progress. It asks over WUP whether the user may start a multi-video broadcast. The answer
 * goes into permissionMessage, which getChannelTitle returns, and into canRequestPrivilege, which
 * decides whether isLiveReady sends another request. It also makes sure three link-match resource
 * files exist under the app files directory and downloads a zip when they are missing.
 * resourceReady is shared between that check and the download callback.
 */
package com.dallevex.live.channelsetting.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.event.VirtualModelFinishEditingNotice;
import com.duowan.live.virtual.event.VirtualModelStartEditingNotice;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.channelsetting.Interface.IChannelSetting;
import com.dallevex.live.channelsetting.base.BaseChannelSettingPresenter;
import com.dallevex.live.channelsetting.event.ChannelSettingEvent;
import com.dallevex.live.channelsetting.multivideo.GetStartMultiVideoPrivilegeReq;
import com.dallevex.live.channelsetting.multivideo.GetStartMultiVideoPrivilegeRsp;
import com.dallevex.live.channelsetting.multivideo.IMultiVideoWup;
import com.dallevex.live.channelsetting.simpleimpl.VirtualLoaderListener2;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.live.talnoto.module.media.MultiVideoApm;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;

import aimodule.AiModuleManager;
import app.core.LiveConfigManager;
import app.sticker.stats.FlagEvent;
import channel.ChannelTypeHelper;
import calrador.CalraDorState;
import metric.MetricReporter;
import presenter.PresenterConfigLoader;
import presenter.resource.PresenterResourceApi;
import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;
import util.SafeLists;

import camera.FrontCameraEvent;

import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CameraChannelSettingPresenter extends BaseChannelSettingPresenter {

    private final String tag = "CameraChannelSettingPresenter";
    /**
     * Set once the three link-match files are found on disk or the zip download succeeds; while
     * true, onPauseLive returns at once.
     */
    private boolean resourceReady = false;
    /**
     * Stays true until a privilege response or a DataException arrives; while false, isLiveReady
     * returns false without sending a request.
     */
    private boolean canRequestPrivilege = true;
    /**
     * Empty after a granted privilege, otherwise the server message or the built-in fallback text.
     */
    private String permissionMessage = "";

    /**
     * Only weak references are kept, so the view and context can be collected; most handlers below
     * check viewRef.get() for null.
     */
    public CameraChannelSettingPresenter(IChannelSetting.IBaseView view, Context context) {
        this.viewRef = new WeakReference<>(view);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean prepareGoLiving() {
        // Any failure in the base checks stops going live here.
        if (!super.prepareGoLiving()) {
            return false;
        }

        // The label id is read first so the config load below uses the last selected label.
        int subChannelId = ChannelInfoConfig.getLastLabelId();

        IVirtualService middleService = ServiceManager.getInstance().getService(IVirtualService.class);
        // In 3D virtual mode a stream name is required. With none configured, the virtual service
        // is told to fall back and going live is refused with a toast.
        if (middleService != null && middleService.isVirtual3DMode()
                && TextUtils.isEmpty(LiveProperties.virtual3DStreamName.get())) {
            L.info("TelbeRaModule", "TelbeRaModule BaseLivingPresenter PushStreamNameRequest");
            middleService.startWhenGetLiveConfigFail();
            ArkToast.show(R.string.hyzs_channel_setting_no_3D_stream_name);
            return false;
        }

        MetricReporter.getInstance().setLabelName(ChannelInfoConfig.getLastLabelName());

        viewRef.get().setLoadingVisible(false);

        // Uses elapsed realtime, which is monotonic, so the begin time is not affected by
        // wall-clock changes.
        CalraDorState.getInstance().setBeginTime(0, SystemClock.elapsedRealtime());
        // The sre switch or a pending channel join takes the config-loading path and disables the
        // join-channel AB entry; otherwise only the progress UI is shown.
        if (LiveProperties.sreLiveOpen.get().booleanValue() || pendingJoinChannel) {
            L.info(tag, "goLiving sre request");
            PresenterConfigLoader.loadPresenterConfig(subChannelId);
            viewRef.get().onJoinChannelABEnabled(false);
        } else {
            viewRef.get().showGoLiveProgress();
        }
        return true;
    }

    @Override
    public String getChannelTitle() {
        return permissionMessage;
    }

    /**
     * Makes sure link-match resources exist. It returns early if they are already known to be
     * ready, otherwise scans the directory, and if that fails, requests the resource URL and
     * downloads it.
     */
    @Override
    public void onPauseLive() {
        if (resourceReady){
            return;
        }
        File file = new File(ArkValue.gContext.getFilesDir().getAbsolutePath(), "/linkMatch");
        String[] fileList = file.list();

        resourceReady = false;
        // Fewer than three entries cannot hold all three required files, so the scan is skipped.
        // Each name adds one per marker it contains, so three files matching one marker each give
        // 3, and a name containing two markers counts twice.
        if (fileList != null && fileList.length >= 3){
            int filesCount = 0;
            for (String fileName : fileList) {
                L.info(tag, "getLiveResource file=" + fileName);
                if (fileName.contains("hyzs_link_match_loop")){
                    filesCount++;
                }
                if (fileName.contains("hyzs_link_match_start")){
                    filesCount++;
                }
                if (fileName.contains("hyzs_link_match_success")){
                    filesCount++;
                }
            }
            if (filesCount == 3){
                resourceReady = true;
            }
        }

        if (resourceReady){
            return;
        }

        // Game labels request type 1; all other labels request type 2.
        boolean isGameId = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType());
        int type = isGameId ? 1 : 2;

        // The response is mapped to a download URL, and the download is started inside the map
        // step; subscribe() with no arguments discards the returned URL.
        PresenterResourceApi.getPresenterResource(ChannelInfoConfig.getLastLabelId(), type, "18").map(new Function<GetPresenterResourceRsp, String>() {
            @Override
            public String apply(GetPresenterResourceRsp rsp) throws Exception {
                // Each entry overwrites fileUrl, so only the last entry's URL is used; an empty
                // vConf leaves it empty and no download starts.
                String fileUrl = "";
                for (PresenterResourceConf item : rsp.vConf) {
                    String iD = String.valueOf(item.iId);
                    L.info(tag, "sName=" + item.sName + ", sFileUrl=" + item.sFileUrl + ",sFileMD5=" + item.sFileMD5);
                    fileUrl = item.sFileUrl;
                }
                if (!fileUrl.isEmpty()) {
                    // The target is the same linkMatch directory that the scan above reads.
                    BaseApi.getDownloadApi().downloadZip(fileUrl, ArkValue.gContext.getFilesDir().getAbsolutePath() + "/linkMatch", "linkMatch", 400, 2, "RES_UPDATE", new DownloadCallback() {
                        @Override
                        public void onProgress(String appScene, String url, String filePath, int progress, long idx, long maxLen) {

                        }

                        @Override
                        public void onSuccess(String appScene, String url, String filePath) {
                            // Only success marks the resources ready; a failure leaves
                            // resourceReady false, so the next call scans and requests again.
                            resourceReady = true;
                        }

                        @Override
                        public void onFailed(String appScene, String url, String fileMd5, Throwable throwable) {

                        }
                    });
                }
                return fileUrl;
            }
        }).compose(SchedulerTransformers.ioObserveTransformer()).subscribe();

    }

    @IASlot(executorID = 1)
    public void onTextWidgetVisibleEvent(FlagEvent event) {
        if (viewRef.get() == null) {
            return;
        }
        viewRef.get().showActionId(event.enabled ? View.GONE : View.VISIBLE);
    }

    @IASlot(executorID = 1)
    public void onUpdateFlashLightNotice(ChannelSettingEvent.FlashLightNotice notice) {
        boolean frontCamera = LiveConfigManager.getInstance().isFrontCamera();
        boolean locked = LiveConfigManager.getInstance().isLocked();
        boolean isChannelK = ChannelTypeHelper.isChannelK(ChannelInfoConfig.getLastLabelId());
        if (viewRef.get() == null) {
            return;
        }
        if (notice.enabled) {
            ArkUtils.send(new FrontCameraEvent(frontCamera));
            ArkUtils.send(new BeautyStreamEvent.EmptyEvent());
        }
        if (frontCamera && locked) {
            LiveConfigManager.getInstance().setLocked(false);
            viewRef.get().setBeautifyVisible(false);
            ArkUtils.send(new StreamSettingCallback.SwitchEvent(false));
        } else {
            viewRef.get().setBeautifyVisible(locked);
        }
        // Push mode is hidden for the front camera or a K channel, and shown otherwise.
        viewRef.get().showPushMode(frontCamera || isChannelK ? View.GONE : View.VISIBLE);
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFinishEdittingNotice(VirtualModelFinishEditingNotice notice) {
        if (viewRef.get() == null){
            return;
        }

        IVirtualService middleService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (middleService != null) {
            middleService.setIs3DVirtualModelEditing(false);
        }

        viewRef.get().showActionId(View.VISIBLE);
    }

    @IASlot(executorID = 1)
    public void onVirtualModelStartEdittingNotice(VirtualModelStartEditingNotice notice) {
        if (viewRef.get() == null){
            return;
        }

        IVirtualService middleService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (middleService != null) {
            middleService.setIs3DVirtualModelEditing(true);
        }

        viewRef.get().showActionId(View.GONE);
    }

    @Override
    public void startVirtualOnSolriDexType() {
        List<String> list = new ArrayList<>();

        SafeLists.add(list, "TYPE_GESTURE");
        SafeLists.add(list, "TYPE_EXPRESSION");

        if (viewRef != null && contextRef != null) {
            IChannelSetting.IBaseView tmpView = viewRef.get();
            Context context = contextRef.get();

            if (context != null && tmpView != null) {
                VirtualLoaderListener2 listener2 = new VirtualLoaderListener2(context);
                AiModuleManager.downloadModules(listener2, list);
            }
        }
    }

    @Override
    public boolean isLiveReady() {

        if (!canRequestPrivilege){
            return false;
        }

        GetStartMultiVideoPrivilegeReq req = new GetStartMultiVideoPrivilegeReq();
        req.tId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();
        NS.get(IMultiVideoWup.class).fetchStartPrivilege(req)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(new EmptyObserver<GetStartMultiVideoPrivilegeRsp>() {
                    @Override
                    public void onNext(GetStartMultiVideoPrivilegeRsp data) {
                        // Any response, granted or not, stops further requests.
                        canRequestPrivilege = false;
                        // Only iPrivilege 1 with a live view counts as granted. A null response,
                        // any other value, or a collected view goes to the failure branch.
                        if (data != null && data.iPrivilege == 1 && viewRef.get() != null) {
                            permissionMessage = "";
                            viewRef.get().showChannelSettingPage();
                            MultiVideoApm.Code.permissionSucc();
                        } else {
                            // The fallback text is replaced by the server message when that is
                            // non-empty, but the view is given the raw message, which may be
                            // empty.
                            permissionMessage = "无多人视频开播权限";
                            String message = data == null ? "" : data.sMessage;
                            if (!TextUtils.isEmpty(message)) {
                                permissionMessage = message;
                            }
                            if (viewRef.get() != null) {
                                viewRef.get().showErrorMessage(message);
                            }
                            MultiVideoApm.Code.permissionFail(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A DataException is treated as a final server answer: requests stop, and
                        // any message in the WUP response is stored and shown. Other errors leave
                        // canRequestPrivilege true, so the next isLiveReady call tries again.
                        if (e instanceof DataException) {
                            canRequestPrivilege = false;
                            permissionMessage = "无多人视频开播权限";
                            DataException ex = (DataException) e;
                            Throwable throwable = NetworkErrorMapper.unwrap(ex);
                            if (throwable instanceof WupError) {
                                GetStartMultiVideoPrivilegeRsp response = null;
                                JceStruct object = ((WupError) throwable).mResponse;
                                if (object instanceof GetStartMultiVideoPrivilegeRsp) {
                                    response = (GetStartMultiVideoPrivilegeRsp) object;
                                }
                                String message = response == null ? "" : response.sMessage;
                                if (!TextUtils.isEmpty(message)) {
                                    permissionMessage = message;
                                }
                                // With no view, the failure is not reported to APM either.
                                if (viewRef.get() == null) return;
                                MultiVideoApm.Code.permissionFail(message);
                                viewRef.get().showErrorMessage(message);
                            }
                            return;
                        }
                        canRequestPrivilege = true;
                        permissionMessage = "无多人视频开播权限";
                        MultiVideoApm.Code.permissionFail("err");
                    }
                });
        return true;
    }
}
