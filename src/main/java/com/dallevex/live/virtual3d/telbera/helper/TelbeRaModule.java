/*
 * Drives a remote virtual-actor session. It sends the start, stop and heartbeat requests for a
 * room and the get, save, update and delete requests for the current user's saved avatar info, and
 * it routes pushed packets to TelbeRaNetHelper, TelbeRaModifier and VirtualActorDispatcher. A
 * successful start writes the websocket address into VirtualWebsocketModule.SERVER_URL, hands the
 * response to TelbeRaNetHelper, starts the server heartbeat and asks for a websocket connect,
 * marking the session as connected. Disconnect events then ask shouldReConnect, which either
 * schedules a retry with a growing delay or destroys the session and reports the failure.
 * onWebSocketClear cancels pending work and resets that retry state.
 */
package com.dallevex.live.virtual3d.telbera.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.HUYA.UserId;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.live.virtual3d.bean.HUYA.ZennoRioHeartBeatReq;
import com.dallevex.live.virtual3d.bean.HUYA.ZennoRioHeartBeatRsp;
import com.dallevex.live.virtual3d.bean.HUYA.CloudHeartBeat;
import com.dallevex.live.virtual3d.bean.HUYA.DeletePelsaRiaInfoReq;
import com.dallevex.live.virtual3d.bean.HUYA.DeletePelsaRiaInfoRsp;
import com.dallevex.live.virtual3d.bean.HUYA.GameStartNotice;
import com.dallevex.live.virtual3d.bean.HUYA.GetPelsaRiaInfoReq;
import com.dallevex.live.virtual3d.bean.HUYA.GetPelsaRiaInfoRsp;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorPacket;
import com.dallevex.live.virtual3d.bean.HUYA.SavePelsaRiaInfoReq;
import com.dallevex.live.virtual3d.bean.HUYA.SavePelsaRiaInfoRsp;
import com.dallevex.live.virtual3d.bean.HUYA.StartZennoRioReq;
import com.dallevex.live.virtual3d.bean.HUYA.StartZennoRioRsp;
import com.dallevex.live.virtual3d.bean.HUYA.StartGameLiveRes;
import com.dallevex.live.virtual3d.bean.HUYA.StopZennoRioReq;
import com.dallevex.live.virtual3d.bean.HUYA.StopZennoRioRsp;
import com.duowan.HUYA.UpStreamStatusNotice;
import com.duowan.HUYA.VirtualActorPacket;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtual3d.telbera.event.VirtualReConnectClearEvent;
import com.dallevex.live.virtual3d.telbera.listener.Virtual3DDeleListener;
import com.dallevex.live.virtual3d.telbera.virtualwwebsocket.event.ConnectSuccessWebSocket;
import com.dallevex.live.virtual3d.telbera.wup.VirtualWupApi;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;
import com.dallevex.mtp.hyns.NS;

import app.virtual.delegate.TalnoZaTestDelegate;
import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;
import app.virtual.delegate.VirtualThreadDelegate;
import app.virtual.pksub.PkSubManager;
import app.virtual.session.VirtualWebsocketModule;
import app.virtual2.VirtualReporter;
import app.telbera.callbacks.VirtualEditCallbacks;
import app.telbera.callbacks.VirtualLiveConfigHolder;
import cloud.brironor.ZennoRioConfig;
import events.CloudGameEvent;
import events.ConnectEvent;
import events.DisconnectEvent;
import events.FirstDisconnectEvent;
import schedulers.RxSchedulers;
import com.dallevex.mtp.utils.NetworkUtils;
import framelog.VirtualFrameLog;
import connectstate.ConnectStateHolder;
import gamebridge.DebugFlags;
import rxutil.EmptyObserver;
import pelsaria.wup.ZennoRioHeartBeatRequest;
import pelsaria.wup.DeletePelsaRiaInfoRequest;
import pelsaria.wup.GetPelsaRiaInfoRequest;
import pelsaria.wup.SavePelsaRiaInfoRequest;
import pelsaria.wup.StartZennoRioRequest;
import pelsaria.wup.UpdatePelsaRiaInfoRequest;
import telbera.manager.TelbeRaCache;
import telbera.manager.TelbeRaModifier;
import actor.VirtualActorDispatcher;

/**
 * Process-wide singleton, reached through getInstance and held by TelbeRaModuleHolder.
 */
public class TelbeRaModule implements VirtualNoProguard {

    private static final String TAG = "TelbeRaModule";

    public static TelbeRaModule getInstance() {
        return TelbeRaModuleHolder.getInstance();
    }

    public static class TelbeRaModuleHolder {
        /**
         * Created when the holder class is initialized, which the JVM does once.
         */
        public static TelbeRaModule instance = new TelbeRaModule();

        public static TelbeRaModule getInstance() {
            return instance;
        }
    }

    /**
     * Volatile because release() can set it to null while zennoRio is logging from another
     * thread.
     */
    private volatile VirtualFrameLog virtualFrameLog = new VirtualFrameLog();

    /**
     * Set by StartZennoRioRsp and onWebSocketConnectedSuccess. shouldReConnect grants retries only
     * while it is true, and clears it whenever it refuses one.
     */
    boolean hasReWebSocketConnectSuccess = false;
    /**
     * Number of retries granted since the last reset. reConnect also uses it as the delay, in
     * seconds, before the next connect attempt.
     */
    int reConnectCount = 0;
    /**
     * shouldReConnect checks the count before incrementing it, so counts 0 through 5 pass. That
     * allows up to six retries, with delays of 1 to 6 seconds.
     */
    int reConnectCountMax = 5;
    /**
     * Created lazily on the main looper by reConnect or sendExcuteRunnable and shared by both.
     * Clearing it in reConnect or onWebSocketClear therefore also cancels a queued ready sequence.
     */
    Handler mainHandler;
    /**
     * Master switch checked first in shouldReConnect. Nothing in this class changes it, so while
     * it is true only the connected flag and the counter decide.
     */
    private boolean openReConnect = true;


    public void onStart() {
        VirtualLogDelegate.info(TAG, "init");
    }

    public void onStop() {
        VirtualLogDelegate.info(TAG, "onStop");
    }

    /**
     * Sends one heartbeat for the room. A response resets the heartbeat counter in
     * TelbeRaNetHelper. An error is only logged.
     */
    public void ZennoRioHeartBeat(TelbeRaInterface.UrlHolder urlHolder) {
        ZennoRioHeartBeatReq zennoRioHeartBeatReq = new ZennoRioHeartBeatReq();
        // In the test environment a fixed room id replaces the one passed in, matching what
        // StartZennoRio substitutes.
        if (isConnectDebugUE()) {
            zennoRioHeartBeatReq.sRoomId = "9666";
        } else {
            zennoRioHeartBeatReq.sRoomId = urlHolder.url;
        }
        // Captured once so the success and error logs for this request carry the same time and can
        // be matched.
        final long requestTime = System.currentTimeMillis();
        VirtualLogDelegate.error(TAG, "ZennoRioHeartBeat-> requesting time=" + requestTime);
        zennoRioHeartBeatReq.tId = VirtualLiveConfigHolder.getUserId();

        new ZennoRioHeartBeatRequest(zennoRioHeartBeatReq) {

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                VirtualLogDelegate.errorFormat(TAG, "ZennoRioHeartBeat->onError time=%s, :%s ", requestTime, volleyError.getMessage());
            }

            @Override
            public void onResponse(ZennoRioHeartBeatRsp response, boolean outsourceIp) {
                super.onResponse(response, outsourceIp);
                VirtualLogDelegate.infoFormat(TAG, "ZennoRioHeartBeat->success time=%s, onResponse... ", requestTime, response);
                recieveZennoRioHeart(response);
            }
        }.execute();
    }

    /**
     * Deletes the avatar records listed in nameListWithTitle.names for the current user. A network
     * error or a nonzero iCode calls onFail. Only iCode 0 removes the cached image keyed by the
     * title and then calls onSuccess with that title. deleListener may be null, and the cache is
     * still updated on success.
     */
    public void DeleteTelbeRaIdol(TelbeRaInterface.NameListWithTitle nameListWithTitle, Virtual3DDeleListener deleListener) {
        DeletePelsaRiaInfoReq deletePelsaRiaInfoReq = new DeletePelsaRiaInfoReq();
        deletePelsaRiaInfoReq.tId = VirtualLiveConfigHolder.getUserId();
        deletePelsaRiaInfoReq.vId = nameListWithTitle.names;
        VirtualLogDelegate.info(TAG, "TelbeRaModule  DeleteTelbeRaIdol");

        new DeletePelsaRiaInfoRequest(deletePelsaRiaInfoReq) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                VirtualLogDelegate.errorFormat(TAG, "DeleteTelbeRaIdol->onError:%s ", volleyError.getMessage());
                if (deleListener != null) {
                    deleListener.onFail();
                }
            }

            @Override
            public void onResponse(DeletePelsaRiaInfoRsp response, boolean outsourceIp) {
                super.onResponse(response, outsourceIp);
                VirtualLogDelegate.infoFormat(TAG, "DeleteTelbeRaIdol->onResponse... ", response);
                // Any nonzero iCode counts as failure and leaves the cache untouched.
                if (response.iCode != 0) {
                    if (deleListener != null) {
                        deleListener.onFail();
                    }
                    return;
                }
                TelbeRaCache.getInstance().removeImage(nameListWithTitle.title);
                if (deleListener != null) {
                    deleListener.onSuccess(nameListWithTitle.title);
                }
            }
        }.execute();
    }

    /**
     * 获取虚拟形象
     */
    public void GetTelbeRaIdol(TelbeRaInterface.NameList nameList, String selectIdolImage) {
        GetPelsaRiaInfoReq getPelsaRiaInfoReq = new GetPelsaRiaInfoReq();
        getPelsaRiaInfoReq.tId = VirtualLiveConfigHolder.getUserId();
        getPelsaRiaInfoReq.vId = nameList.names;
        VirtualLogDelegate.info(TAG, "TelbeRaModule  UpdateTelbeRaIdol");

        new GetPelsaRiaInfoRequest(getPelsaRiaInfoReq) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                VirtualLogDelegate.errorFormat(TAG, "GetTelbeRaIdol->onError:%s ", volleyError.getMessage());
                // Failure is dispatched with a null list, so listeners get one callback whether
                // the request fails or succeeds.
                VirtualEditCallbacks.dispatchPelsaRiaInfo(new TelbeRaInterface.IdolInfoListResult(false, null));
            }

            @Override
            public void onResponse(GetPelsaRiaInfoRsp response, boolean outsourceIp) {
                super.onResponse(response, outsourceIp);
                VirtualLogDelegate.infoFormat(TAG, "GetTelbeRaIdol->onResponse... ", response);

                // The list may be null. Only this size log is guarded, and updateImages and the
                // success dispatch still receive the null.
                if (response.vPelsaRiaInfo != null) {
                    VirtualLogDelegate.infoFormat(TAG, "GetTelbeRaIdol->onResponse size ", response.vPelsaRiaInfo.size());
                }
                // The images are replaced before selectIdolImage is applied, so the selection is
                // made once the fresh list is in the cache.
                TelbeRaCache.getInstance().updateImages(response.vPelsaRiaInfo);
                TelbeRaCache.getInstance().selectImage(selectIdolImage);
                VirtualEditCallbacks.dispatchPelsaRiaInfo(new TelbeRaInterface.IdolInfoListResult(true, response.vPelsaRiaInfo));
            }
        }.execute();
    }

    /**
     * 保存虚拟形象
     */
    public void SaveTelbeRaIdol(TelbeRaInterface.IdolInfoEvent idolInfoEvent) {
        final SavePelsaRiaInfoReq savePelsaRiaInfoReq = new SavePelsaRiaInfoReq();
        savePelsaRiaInfoReq.tId = VirtualLiveConfigHolder.getUserId();
        savePelsaRiaInfoReq.tInfo = idolInfoEvent.idolInfo;
        VirtualLogDelegate.info(TAG, "TelbeRaModule  SaveTelbeRaIdol");

        new SavePelsaRiaInfoRequest(savePelsaRiaInfoReq) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                VirtualLogDelegate.errorFormat(TAG, "SaveTelbeRaIdol->onError:%s ", volleyError.getMessage());
                VirtualEditCallbacks.dispatchSavePelsaRiaInfo(new TelbeRaInterface.SaveResult(false, null));
            }

            @Override
            public void onResponse(SavePelsaRiaInfoRsp response, boolean outsourceIp) {
                super.onResponse(response, outsourceIp);
                VirtualLogDelegate.infoFormat(TAG, "SaveTelbeRaIdol->onResponse... ", response);
                // Success carries the response's sId, while the error path sends null in its
                // place.
                VirtualEditCallbacks.dispatchSavePelsaRiaInfo(new TelbeRaInterface.SaveResult(true, response.sId));
            }
        }.execute();
    }

    /**
     * Asks the server to start a remote game session for the current user, using
     * SubtitleBuilder.title as the game id and its subtitle as the startup arguments. On a
     * response it builds the websocket URL, records the room id with TelbeRaNetHelper and
     * VirtualReporter, and continues through StartZennoRioRsp. On an error it reports the failure
     * with the WupError code if there is one, otherwise -1.
     */
    public void StartZennoRio(TelbeRaInterface.SubtitleBuilder SubtitleBuilder) {
        UserId id = VirtualLiveConfigHolder.getUserId();
        // The user id may be null here, and the log then prints -1 instead of dereferencing it.
        VirtualLogDelegate.info(TAG, "TelbeRaModule  StartZennoRio lUid = "
                + (id != null ? id.lUid : -1) + "-- gameId = " + ZennoRioConfig.getOverrideValue() + "-- appid = " + ZennoRioConfig.getPlatformType()
                + "--request.gameId=" + SubtitleBuilder.title + "--request.extraParam=" + SubtitleBuilder.subtitle);
        StartZennoRioReq request = new StartZennoRioReq();
        request.sGameId = SubtitleBuilder.title;
        request.tId = id;
        request.iSignalProtocol = 1;
        request.iAppId = ZennoRioConfig.getPlatformType();
        request.sStartupArgs = SubtitleBuilder.subtitle;
        // Paired with markCloudHttpEnd on the response path to time the request.
        VirtualReporter.markCloudHttpStart();
        new StartZennoRioRequest(request) {

            @Override
            public void onResponse(StartZennoRioRsp response, boolean outsourceIp) {
                super.onResponse(response, outsourceIp);
                VirtualLogDelegate.infoFormat(TAG, "TelbeRaModule StartZennoRio->onResponse... ", response);
                // The URL is rebuilt only when a server IP is present. Otherwise the previous
                // SERVER_URL stays as it was.
                if (null != response && !TextUtils.isEmpty(response.sServerIP)) {
                    VirtualLogDelegate.info(TAG, "response.sServerIP origin =  " + response.sServerIP + " -- port = " + response.iServerPort + " -- roomId=" + response.sRoomId);
                    // In the test environment the returned address, port and room are replaced
                    // with fixed values, after the originals have been logged.
                    if (isConnectDebugUE()) {
                        response.sServerIP = "203.0.113.10";
                        response.iServerPort = 17999;
                        response.sRoomId = "9666";
                    }
                    VirtualLogDelegate.info(TAG, "response.sServerIP = " + response.sServerIP + " -- port = " + response.iServerPort + " -- roomId=" + response.sRoomId);
                    // Written before StartZennoRioRsp asks the websocket module to connect, so
                    // that connect sees the new address.
                    VirtualWebsocketModule.SERVER_URL = "ws://" + response.sServerIP + ":" + response.iServerPort;
                }

                // These steps run even when the response has no server IP, so the room id and IP
                // are recorded exactly as returned.
                VirtualReporter.markCloudHttpEnd();
                TelbeRaNetHelper.getInstance().setRoomId(response.sRoomId);
                VirtualReporter.setRoomId(response.sRoomId);
                VirtualReporter.setServerIp(response.sServerIP);
                VirtualWebsocketModule.getInstance().onZennoRioSuccess(new CloudGameEvent(response.sRoomId));
                StartZennoRioRsp(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                VirtualLogDelegate.errorFormat(TAG, "TelbeRaModule StartZennoRio->onError:%s ", volleyError.getMessage());
                DebugFlags.reportConnectState(3, ConnectStateHolder.getInstance().getState());
                // -1 stands for a failure that carries no WUP code.
                int code = -1;
                if (volleyError instanceof WupError) {
                    code = ((WupError) volleyError).mCode;
                }
                VirtualReporter.reportStatus3(code);
                VirtualReporter.reportLoadFailure(3);
            }
        }.execute();
    }

    /**
     * Order matters here. The response is stored and the server heartbeat started before the
     * websocket connect is requested. Setting hasReWebSocketConnectSuccess here lets a disconnect
     * be retried even if no connect-success event has arrived yet.
     */
    public void StartZennoRioRsp(StartZennoRioRsp response) {
        TelbeRaNetHelper.getInstance().setStartZennoRioRsp(response);
        TelbeRaNetHelper.getInstance().startZennoRioServerHeart();
        VirtualWebsocketModule.getInstance().onConnectWebSocket(new ConnectEvent());
        hasReWebSocketConnectSuccess = true;
    }

    /**
     * Sends the stop through the Rx WUP API instead of a request class. A success is only logged.
     */
    public void StopZennoRio(TelbeRaInterface.TitleHolder titleHolder) {
        VirtualLogDelegate.info(TAG, "TelbeRaModule  livemodule StopZennoRio");
        StopZennoRioReq request = new StopZennoRioReq();
        // Uses the same fixed test room as StartZennoRio, so the stop reaches the room that was
        // started.
        if (isConnectDebugUE()) {
            request.sRoomId = "9666";
        } else {
            request.sRoomId = titleHolder.title;
        }
        request.tId = VirtualLiveConfigHolder.getUserId();

        // The result is observed on the main thread, so the toast is shown there. A toast appears
        // only when the error body parses into a StopZennoRioRsp.
        NS.get(VirtualWupApi.class).stopZennoRio(request).observeOn(RxSchedulers.mainThread()).subscribe(new EmptyObserver<StopZennoRioRsp>() {
            @Override
            public void onError(Throwable e) {
                VirtualLogDelegate.errorFormat(TAG, "TelbeRaModule StopZennoRio->onError:%s ", e.getMessage());
                StopZennoRioRsp err = WupHelper.parseErrorRsp(e, StopZennoRioRsp.class);
                if (err != null) {
                    ToastHelper.showToastShort(err.sMessage);
                }
            }

            @Override
            public void onNext(StopZennoRioRsp response) {
                VirtualLogDelegate.infoFormat(TAG, "TelbeRaModule StopZennoRio->onResponse... ", response);
            }

        });
    }

    /**
     * 编辑虚拟形象
     */
    public void UpdateTelbeRaIdol(TelbeRaInterface.IdolInfoHolder idolInfoHolder) {
        // Reuses the save request type with a different request class. Unlike SaveTelbeRaIdol,
        // success carries no id.
        SavePelsaRiaInfoReq savePelsaRiaInfoReq = new SavePelsaRiaInfoReq();
        savePelsaRiaInfoReq.tId = VirtualLiveConfigHolder.getUserId();
        savePelsaRiaInfoReq.tInfo = idolInfoHolder.idolInfo;
        VirtualLogDelegate.info(TAG, "TelbeRaModule  UpdateTelbeRaIdol");

        new UpdatePelsaRiaInfoRequest(savePelsaRiaInfoReq) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                VirtualLogDelegate.errorFormat(TAG, "UpdateTelbeRaIdol->onError:%s ", volleyError.getMessage());
                VirtualEditCallbacks.dispatchUpdatePelsaRiaInfo(new TelbeRaInterface.UpdateResult(false));
            }

            @Override
            public void onResponse(SavePelsaRiaInfoRsp response, boolean outsourceIp) {
                super.onResponse(response, outsourceIp);
                VirtualLogDelegate.infoFormat(TAG, "UpdateTelbeRaIdol->onResponse... ", response);
                VirtualEditCallbacks.dispatchUpdatePelsaRiaInfo(new TelbeRaInterface.UpdateResult(true));
            }
        }.execute();
    }

    /**
     * Entry point for pushed packets. While config testing is enabled, each packet is recorded in
     * the frame log, which is recreated here if release cleared it. Copying the volatile field
     * into a local means the same instance is null-checked and used, even if release runs at the
     * same time.
     */
    public void zennoRio(ProtocolPacket packet) {
        if (TalnoZaTestDelegate.isConfigTestEnabled()) {
            VirtualFrameLog frameLog = virtualFrameLog;
            if (frameLog == null) {
                frameLog = new VirtualFrameLog();
                virtualFrameLog = frameLog;
            }
            frameLog.log("zennoRio");
        }
        // Packets are handled whether or not the frame log is active.
        zennoRioImpl(packet);
    }


    /**
     * Drops null packets and forwards only protocolId 1004 to handleVirtualMsg. Other ids are
     * ignored apart from the optional log.
     */
    public void zennoRioImpl(ProtocolPacket packet) {
        if (packet == null) {
            VirtualLogDelegate.info(TAG, "zennoRio packet == null");
            return;
        }
        if (ZennoRioConfig.isSupported()) {
            VirtualLogDelegate.info(TAG, "TelbeRaModule zennoRio packet.protocolId = " + packet.protocolId);
        }

        if (packet.protocolId == 1004) {
            handleVirtualMsg(packet);
        }
    }

    /**
     * Decodes the outer VirtualActorPacket on the calling thread. Decoding of the inner payload
     * and its handlers run on the network executor through VirtualThreadDelegate.
     */
    private void handleVirtualMsg(ProtocolPacket packet) {
        Object result = ProtoParser.parse(packet.packetBytes, VirtualActorPacket.class);
        // If parsing yields anything other than a VirtualActorPacket, including null, the packet
        // is dropped without a log.
        if (!(result instanceof VirtualActorPacket)) {
            return;
        }
        final VirtualActorPacket virtualActorPacket = (VirtualActorPacket) result;
        if (ZennoRioConfig.isSupported()) {
            VirtualLogDelegate.info(TAG, "TelbeRaModule zennoRio virtualActorPacket.iCmd = " + virtualActorPacket.iCmd);
        }
        VirtualThreadDelegate.executeNetRunnable(new Runnable() {
            @Override
            public void run() {
                handleVirtualMsgInner(virtualActorPacket);
            }
        });
    }

    /**
     * Decodes the payload into the type each iCmd carries and passes it on. Unlisted commands and
     * payloads that fail to decode are ignored. Commands 10 and 14 share the
     * HuyaVirtualActorPacket type but go to different handlers.
     */
    private void handleVirtualMsgInner(VirtualActorPacket virtualActorPacket) {
        switch (virtualActorPacket.iCmd) {
            case 2: {
                Object result = ProtoParser.parse(virtualActorPacket.packetBytes, GameStartNotice.class);
                if (result instanceof GameStartNotice) {
                    GameStartNotice gameStartNotice = (GameStartNotice) result;
                    TelbeRaNetHelper.getInstance().onZennoRioStartNotice(gameStartNotice);
                }
                break;
            }

            case 5: {
                Object result = ProtoParser.parse(virtualActorPacket.packetBytes, StartGameLiveRes.class);
                if (result instanceof StartGameLiveRes) {
                    StartGameLiveRes startGameLiveRes = (StartGameLiveRes) result;
                    TelbeRaNetHelper.getInstance().onStartGameLiveRes(startGameLiveRes);
                }
                break;
            }

            case 7: {
                Object result = ProtoParser.parse(virtualActorPacket.packetBytes, CloudHeartBeat.class);
                if (result instanceof CloudHeartBeat) {
                    // A decoded cloud heartbeat triggers a timeout check. The debug log below runs
                    // even if decoding failed.
                    TelbeRaNetHelper.getInstance().checkHeartBeatTimeout();
                }
                if (isDebug()) {
                    VirtualLogDelegate.info(TAG, "TelbeRaModule zennoRio 收到云游戏心跳包");
                }
                break;
            }
            case 14: {
                Object result = ProtoParser.parse(virtualActorPacket.packetBytes, HuyaVirtualActorPacket.class);
                if (result instanceof HuyaVirtualActorPacket) {
                    VirtualActorDispatcher.dispatch((HuyaVirtualActorPacket) result);
                }
                break;
            }
            case 10: {
                Object result = ProtoParser.parse(virtualActorPacket.packetBytes, HuyaVirtualActorPacket.class);
                if (result instanceof HuyaVirtualActorPacket) {
                    HuyaVirtualActorPacket huyaVirtualActorPacket = (HuyaVirtualActorPacket) result;
                    TelbeRaModifier.getInstance().handleServerData(huyaVirtualActorPacket);
                    // Type 9 starts the delayed ready sequence, and only after TelbeRaModifier has
                    // handled the data.
                    if (huyaVirtualActorPacket.type == 9) {
                        sendExcuteRunnable();
                    }
                }
                break;
            }
            case 8: {
                Object result = ProtoParser.parse(virtualActorPacket.packetBytes, UpStreamStatusNotice.class);
                if (result instanceof UpStreamStatusNotice) {
                    TelbeRaNetHelper.getInstance().onUpStreamStatusNotice((UpStreamStatusNotice) result);
                }
                break;
            }
        }
    }

    private boolean isDebug() {
        return VirtualContextDelegate.isDebuggable();
    }

    /**
     * True in the test environment. Heartbeat, start and stop then all use the same fixed room, so
     * they address one session.
     */
    public boolean isConnectDebugUE() {
        return ZennoRioConfig.isTestEnv();
    }

    /**
     * Handles the first disconnect of a connection. It either schedules a retry or destroys the
     * session and reports failure code 1.
     */
    public void onWebSocketFirstDisConnected(FirstDisconnectEvent firstDisconnectEvent) {
        // Read before shouldReConnect, which may reset the counter to 0, so the report below sees
        // the count as it was before the decision.
        int currentReConnectCount = reConnectCount;
        VirtualLogDelegate.info(TAG, "TelbeRaModule -- onWebSocketDisConnected First" + " reConnectCount=" + reConnectCount);
        // Assumed available when there is no context, so a server connect error can still be
        // reported.
        boolean networkAvailable = true;
        if (VirtualContextDelegate.getContext() != null) {
            networkAvailable = NetworkUtils.isNetworkAvailable(VirtualContextDelegate.getContext());
            if (!networkAvailable) {
                VirtualLogDelegate.info(TAG, "TelbeRaModule -- onWebSocketDisConnected " + "networkAvailable=" + networkAvailable);
            }
        }
        boolean shouldReConnect = shouldReConnect();
        if (shouldReConnect) {
            reConnect();
        } else {
            TelbeRaNetHelper.getInstance().destroyTelbeRa();
            DebugFlags.reportConnectState(1, ConnectStateHolder.getInstance().getState());
            VirtualReporter.reportLoadFailure(1);
            // A server connect error is reported only when the network is up and no retry had been
            // made. For example, count 0 with the network up reports it, while count 3 does not.
            if (networkAvailable && currentReConnectCount <= 0) {
                VirtualReporter.reportServerConnectError();
            }
        }
    }

    /**
     * Makes the same retry decision as the first-disconnect path, but reports failure code 2 and
     * does no network check.
     */
    public void onWebSocketDisConnected(DisconnectEvent disconnectEvent) {
        VirtualLogDelegate.info(TAG, "TelbeRaModule -- onWebSocketDisConnected" + " reConnectCount=" + reConnectCount);
        if (shouldReConnect()) {
            reConnect();
        } else {
            TelbeRaNetHelper.getInstance().destroyTelbeRa();
            DebugFlags.reportConnectState(2, ConnectStateHolder.getInstance().getState());
            VirtualReporter.reportLoadFailure(2);
        }
    }

    public void onWebSocketConnectedSuccess(ConnectSuccessWebSocket connectSuccessWebSocket) {
        VirtualLogDelegate.info(TAG, "TelbeRaModule -- onWebSocketConnectedSuccess");
        hasReWebSocketConnectSuccess = true;
    }


    /**
     * Grants a retry and increments the counter while the session has connected and the counter is
     * at most reConnectCountMax. Any refusal resets both the counter and the flag, so later
     * disconnects are refused too until a start or a connect success sets the flag again. For
     * example, counts 0 to 5 each return true and leave the count at 6, and the next call sees 6 >
     * 5, resets and returns false.
     */
    private boolean shouldReConnect() {
        VirtualLogDelegate.info(TAG, "TelbeRaModule -- shouldReConnect hasReWebSocketConnectSuccess=" + hasReWebSocketConnectSuccess + " --reConnectCount=" + reConnectCount);
        if (!openReConnect) {
            return false;
        }
        if (hasReWebSocketConnectSuccess) {
            if (reConnectCount <= reConnectCountMax) {
                reConnectCount = reConnectCount + 1;
                return true;
            }
            reConnectCount = 0;
            hasReWebSocketConnectSuccess = false;
            return false;
        }
        reConnectCount = 0;
        hasReWebSocketConnectSuccess = false;
        return false;
    }

    /**
     * Posts one connect attempt, delayed by reConnectCount seconds. shouldReConnect has just
     * incremented the count, so the first retry waits 1 second and the sixth waits 6.
     */
    private void reConnect() {
        VirtualLogDelegate.info(TAG, "TelbeRaModule -- reConnect");
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Keeps at most one retry pending when disconnects arrive in quick succession. It also
        // cancels any queued ready sequence.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VirtualWebsocketModule.getInstance().onConnectWebSocket(new ConnectEvent());
            }
        }, reConnectCount * 1000);
    }

    /**
     * Runs when a type 9 packet arrives. PK preparation happens at once on the calling thread.
     * After one second, on the main thread, it sets the driver type, notifies readiness, starts PK
     * and joins the transparent background, in that order.
     */
    private void sendExcuteRunnable() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        //PK 相关准备工作
        if (PkSubManager.getInstance().getCurrentDelegate() != null) {
            PkSubManager.getInstance().getCurrentDelegate().prepare();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置驱动类型
                TelbeRaNetHelper.getInstance().setVirtualDriverType();
                TelbeRaNetHelper.getInstance().notifyVirtualReady();
                //PK 相关启动工作
                if(PkSubManager.getInstance().getCurrentDelegate() != null){
                    PkSubManager.getInstance().getCurrentDelegate().start();
                }
                TelbeRaNetHelper.getInstance().joinVelnoFenTransparentBkg();
            }
        }, 1000);
    }

    /**
     * Ends the session for good. It cancels pending retries and any queued ready sequence, resets
     * the flag and counter so later disconnects are not retried, and disconnects the websocket.
     */
    public void onWebSocketClear(VirtualReConnectClearEvent virtualReConnectClearModule) {
        VirtualLogDelegate.info(TAG, "TelbeRaModule -- onWebSocketClear");
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // 收到退出了，就不要再重连了
        hasReWebSocketConnectSuccess = false;
        reConnectCount = 0;
        VirtualWebsocketModule.disconnect();
    }

    /**
     * Called on a heartbeat response. The response's contents are not read.
     */
    public void recieveZennoRioHeart(ZennoRioHeartBeatRsp response) {
        TelbeRaNetHelper.getInstance().resetVirtualHeartBeatCount();
    }

    /**
     * Only drops the frame logger. zennoRio recreates it if config testing is still on.
     */
    public void release() {
        virtualFrameLog = null;
    }

}
