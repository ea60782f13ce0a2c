/*
 * Turns Ark bus events into cloud-game and idol network requests, and routes decoded cloud-game
 * packets to the TelbeRaController singleton. Each request slot reads text or a list from its
 * holder event, adds the current user id from UserApi, and runs an anonymous request subclass
 * whose callbacks log and usually broadcast a result with ArkUtils.send. Some of these broadcasts
 * loop back into this class: the start and heartbeat responses are sent again and picked up by
 * their own slots here. Incoming ProtocolPacket data is decoded in two layers, first by protocolId
 * and then by iCmd, before it reaches the controller or EditItemConverter. Login and
 * websocket-close events reset or refresh shared singletons such as IdolCache and
 * LipSyncController.
 */
package com.duowan.live.virtualimage;

import android.text.TextUtils;

import com.duowan.HUYA.ZennoRioHeartBeatReq;
import com.duowan.HUYA.ZennoRioHeartBeatRsp;
import com.duowan.HUYA.CloudHeartBeat;
import com.duowan.HUYA.DeletePelsaRiaInfoReq;
import com.duowan.HUYA.DeletePelsaRiaInfoRsp;
import com.duowan.HUYA.GameStartNotice;
import com.duowan.HUYA.GetPelsaRiaInfoReq;
import com.duowan.HUYA.GetPelsaRiaInfoRsp;
import com.duowan.HUYA.HuyaVirtualActorPacket;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.HUYA.SavePelsaRiaInfoReq;
import com.duowan.HUYA.SavePelsaRiaInfoRsp;
import com.duowan.HUYA.StartZennoRioReq;
import com.duowan.HUYA.StartZennoRioRsp;
import com.duowan.HUYA.StartGameLiveRes;
import com.duowan.HUYA.StopZennoRioReq;
import com.duowan.HUYA.StopZennoRioRsp;
import com.duowan.HUYA.UpStreamStatusNotice;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.VirtualActorPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.live.virtual.module.WebsocketModule;
import com.duowan.live.virtualimage.data.EditItemConverter;
import com.duowan.live.virtualimage.data.IdolCache;
import com.duowan.live.virtualimage.session.VirtualImageSessionManager;
import com.duowan.live.virtualimage.wup.ZennoRioHeartBeatRequest;
import com.duowan.live.virtualimage.wup.DeletePelsaRiaInfoRequest;
import com.duowan.live.virtualimage.wup.GetPelsaRiaInfoRequest;
import com.duowan.live.virtualimage.wup.SavePelsaRiaInfoRequest;
import com.duowan.live.virtualimage.wup.StartZennoRioRequest;
import com.duowan.live.virtualimage.wup.StopZennoRioRequest;
import com.duowan.live.virtualimage.wup.UpdatePelsaRiaInfoRequest;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.user.api.UserApi;

import tv.master.websocket.event.VoiceChatEvents;
import tv.master.websocket.event.VideoGameInfo;
import tv.master.websocket.event.WebSocketClosed;
import tv.master.websocket.event.WebSocketFirstClosed;

/**
 * Bridges Ark signals to cloud-game and idol requests, and dispatches incoming cloud-game packets
 * to TelbeRaController.
 */
public class TelbeRaModule extends ArkModule {
    private static final String TAG = "TelbeRaModule";

    @Override
    public void onStart() {
        super.onStart();
        L.info(TAG, "init");
    }

    @Override
    public void onStop() {
        L.info(TAG, "onStop");
        super.onStop();
    }

    /**
     * A null packet is logged and dropped. Only protocolId 1004 leads on to decoding; any other id
     * produces just the log line below and no further work.
     */
    @IASlot(executorID = 3)
    public void zennoRio(ProtocolPacket packet) {
        if (packet == null) {
            L.info(TAG, "zennoRio packet == null");
            return;
        }
        L.info(TAG, "TelbeRaModule zennoRio packet.protocolId = " + packet.protocolId);
        switch (packet.protocolId) {
            case 1004: {
                handleVirtualMsg(packet);
                break;
            }
        }
    }

    /**
     * Parses packetBytes as a VirtualActorPacket, then parses that packet's own packetBytes a
     * second time into the class matching iCmd. The instanceof checks turn a failed or mismatched
     * parse into a silent no-op. Commands 2, 5, 7, 8 and 10 are recognised, and any other iCmd is
     * only logged.
     */
    private void handleVirtualMsg(ProtocolPacket packet) {
        Object obj = PacketParser.parse(packet.packetBytes, VirtualActorPacket.class);
        if (obj instanceof VirtualActorPacket) {
            VirtualActorPacket virtualActorPacket = (VirtualActorPacket) obj;
            L.info(TAG, "TelbeRaModule zennoRio virtualActorPacket.iCmd = " + virtualActorPacket.iCmd);
            switch (virtualActorPacket.iCmd) {
                case 2: {
                    obj = PacketParser.parse(virtualActorPacket.packetBytes, GameStartNotice.class);
                    if (obj instanceof GameStartNotice) {
                        GameStartNotice gameStartNotice = (GameStartNotice) obj;
                        TelbeRaController.getInstance().onGameStartNotice(gameStartNotice);
                    }
                    break;
                }

                case 8: {
                    obj = PacketParser.parse(virtualActorPacket.packetBytes, UpStreamStatusNotice.class);
                    if (obj instanceof UpStreamStatusNotice) {
                        TelbeRaController.getInstance().onUpStreamStatusNotice((UpStreamStatusNotice) obj);
                    }
                    break;
                }

                case 5: {
                    obj = PacketParser.parse(virtualActorPacket.packetBytes, StartGameLiveRes.class);
                    if (obj instanceof StartGameLiveRes) {
                        StartGameLiveRes startGameLiveRes = (StartGameLiveRes) obj;
                        TelbeRaController.getInstance().onStartGameLiveRes(startGameLiveRes);
                    }
                    break;
                }
                case 7: {
                    obj = PacketParser.parse(virtualActorPacket.packetBytes, CloudHeartBeat.class);
                    if (obj instanceof CloudHeartBeat) {
                        // onCloudHeartBeat takes no argument, so the parsed CloudHeartBeat serves
                        // only to confirm that the bytes decode as one.
                        TelbeRaController.getInstance().onCloudHeartBeat();
                    }
                    // This log sits outside the instanceof check, so in debuggable builds it runs
                    // even when the heartbeat bytes did not parse.
                    if (isDebug()) {
                        L.info(TAG, "TelbeRaModule zennoRio 收到云游戏心跳包");
                    }
                    break;
                }
                case 10: {
                    obj = PacketParser.parse(virtualActorPacket.packetBytes, HuyaVirtualActorPacket.class);
                    if (obj instanceof HuyaVirtualActorPacket) {
                        EditItemConverter.getInstance().handlePacket((HuyaVirtualActorPacket) obj);
                    }
                    // Unlike the other cases, these two controller calls run even if the bytes
                    // fail to parse as HuyaVirtualActorPacket. They always run after
                    // EditItemConverter has had its chance to handle the packet.
                    TelbeRaController.getInstance().onVirtualActorPacket();
                    TelbeRaController.getInstance().refreshVirtualActor();
                    break;
                }
            }
        }
    }

    /**
     * Used only to limit the per-heartbeat log to debuggable builds, since heartbeats may arrive
     * often.
     */
    private boolean isDebug() {
        return ArkValue.debuggable();
    }


    /**
     * This receives the response rebroadcast by StartZennoRio's onResponse. The room is recorded
     * on the controller before it is marked started, and VideoGameInfo goes out last.
     */
    @IASlot
    public void StartZennoRioRsp(StartZennoRioRsp response) {
        TelbeRaController.getInstance().onStartZennoRioRsp(response);
        TelbeRaController.getInstance().onZennoRioStarted();
        // VideoGameInfo is sent default-constructed, so receivers get only the event itself and no
        // payload.
        ArkUtils.send(new VideoGameInfo());
    }

    /**
     * This receives the response that ZennoRioHeartBeat rebroadcasts. Failed heartbeats send
     * nothing, so they never reach this.
     */
    @IASlot
    public void recieveZennoRioHeart(ZennoRioHeartBeatRsp response) {
        // The response body is ignored; only its arrival is reported to the controller.
        TelbeRaController.getInstance().onHeartBeatRsp();
    }

    /**
     * On a socket close the controller is told first, and lip-sync state is cleared after it.
     */
    @IASlot
    public void onWebSocketDisConnected(WebSocketClosed o) {
        L.info(TAG, "TelbeRaModule -- onWebSocketDisConnected");
        TelbeRaController.getInstance().onWebSocketDisconnected();
        LipSyncController.reset();
    }

    /**
     * Runs the same two steps as onWebSocketDisConnected, so cleanup happens whichever close event
     * arrives.
     */
    @IASlot
    public void onWebSocketFirstDisConnected(WebSocketFirstClosed event) {
        L.info(TAG, "TelbeRaModule -- onWebSocketDisConnected");
        TelbeRaController.getInstance().onWebSocketDisconnected();
        LipSyncController.reset();
    }

    /**
     * holderTwo.text is sent as the game id. A null user id is logged as -1 but is still placed in
     * the request as null.
     */
    @IASlot
    public void StartZennoRio(final TelbeRaInterface.TextHolderTwo holderTwo) {
        UserId tid = UserApi.getUserId();
        L.info(TAG, "TelbeRaModule  StartZennoRio lUid = " + (tid != null ? tid.lUid : -1));
        StartZennoRioReq request = new StartZennoRioReq();
        request.setSGameId(holderTwo.text);
        request.setTId(tid);
        request.setISignalProtocol(1);
        request.setIAppId(AppInfo.getAppId());
        new StartZennoRioRequest(request) {
            @Override
            public void onResponse(StartZennoRioRsp StartZennoRioRsp, boolean fromCache) {
                super.onResponse(StartZennoRioRsp, fromCache);
                L.info(TAG, "TelbeRaModule StartZennoRio->onResponse... ", StartZennoRioRsp);
                if (StartZennoRioRsp != null && !TextUtils.isEmpty(StartZennoRioRsp.sServerIP)) {
                    L.info("response.sServerIP = " + StartZennoRioRsp.sServerIP + " -- port = " + StartZennoRioRsp.iServerPort);
                    WebsocketModule.WEBSOCKET_SERVER = "ws://" +
                            StartZennoRioRsp.sServerIP + ":" + StartZennoRioRsp.iServerPort;
                }
                // The room id is stored on the controller and announced through VoiceChatEvents
                // before the response is rebroadcast below, so the StartZennoRioRsp slot runs with
                // the room already set.
                TelbeRaController.getInstance().setRoomId(StartZennoRioRsp.sRoomId);
                ArkUtils.send(new VoiceChatEvents(StartZennoRioRsp.sRoomId));
                // This broadcast is what triggers the StartZennoRioRsp slot in this module.
                ArkUtils.send(StartZennoRioRsp);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "TelbeRaModule StartZennoRio->onError:%s ", error.getMessage());
                // On failure nothing is broadcast, so the StartZennoRioRsp slot never runs; lip
                // sync and the session manager are reset here instead.
                LipSyncController.reset();
                VirtualImageSessionManager.onStartFailed();
            }
        }.execute();
    }

    /**
     * holderThree.text is sent as the room id. Neither callback broadcasts anything or touches the
     * controller, so the stop result appears only in the log.
     */
    @IASlot
    public void StopZennoRio(final TelbeRaInterface.TextHolderThree holderThree) {
        L.info(TAG, "TelbeRaModule  livemodule StopZennoRio");
        StopZennoRioReq request = new StopZennoRioReq();
        request.setSRoomId(holderThree.text);
        request.setTId(UserApi.getUserId());
        new StopZennoRioRequest(request) {
            @Override
            public void onResponse(StopZennoRioRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "TelbeRaModule StopZennoRio->onResponse... ", response);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "TelbeRaModule StopZennoRio->onError:%s ", error.getMessage());
            }
        }.execute();
    }

    /**
     * holderFour.text is sent as the room id. A successful response is rebroadcast and reaches
     * recieveZennoRioHeart, while an error is only logged.
     */
    @IASlot
    public void ZennoRioHeartBeat(final TelbeRaInterface.TextHolderFour holderFour) {
        ZennoRioHeartBeatReq request = new ZennoRioHeartBeatReq();
        request.setSRoomId(holderFour.text);
        request.setTId(UserApi.getUserId());
        new ZennoRioHeartBeatRequest(request) {
            @Override
            public void onResponse(ZennoRioHeartBeatRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "ZennoRioHeartBeat->onResponse... ", response);
                ArkUtils.send(response);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "ZennoRioHeartBeat->onError:%s ", error.getMessage());
            }
        }.execute();
    }

    /**
     * On success the response's sId goes out in a StringHolder, followed by BooleanFlagTwo(true).
     * On failure only BooleanFlagTwo(false) is sent, so listeners waiting for the id receive
     * nothing.
     */
    @IASlot
    public void SaveTelbeRaIdol(TelbeRaInterface.IdolInfoWrapper idolInfoWrapper) {
        SavePelsaRiaInfoReq request = new SavePelsaRiaInfoReq();
        request.setTId(UserApi.getUserId());
        request.setTInfo(idolInfoWrapper.idolInfo);
        L.info(TAG, "TelbeRaModule  SaveTelbeRaIdol");
        new SavePelsaRiaInfoRequest(request) {
            @Override
            public void onResponse(SavePelsaRiaInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "SaveTelbeRaIdol->onResponse... ", response);
                ArkUtils.send(new TelbeRaInterface.StringHolder(response.sId));
                ArkUtils.send(new TelbeRaInterface.BooleanFlagTwo(true));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "SaveTelbeRaIdol->onError:%s ", error.getMessage());
                ArkUtils.send(new TelbeRaInterface.BooleanFlagTwo(false));
            }
        }.execute();
    }

    /**
     * Builds the same SavePelsaRiaInfoReq as SaveTelbeRaIdol but sends it through
     * UpdatePelsaRiaInfoRequest. It reports through BooleanFlagOne instead of BooleanFlagTwo and
     * broadcasts no id.
     */
    @IASlot
    public void UpdateTelbeRaIdol(TelbeRaInterface.IdolInfoHolder idolInfoHolder) {
        SavePelsaRiaInfoReq request = new SavePelsaRiaInfoReq();
        request.setTId(UserApi.getUserId());
        request.setTInfo(idolInfoHolder.idolInfo);
        L.info(TAG, "TelbeRaModule  UpdateTelbeRaIdol");
        new UpdatePelsaRiaInfoRequest(request) {
            @Override
            public void onResponse(SavePelsaRiaInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "UpdateTelbeRaIdol->onResponse... ", response);
                ArkUtils.send(new TelbeRaInterface.BooleanFlagOne(true));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "UpdateTelbeRaIdol->onError:%s ", error.getMessage());
                ArkUtils.send(new TelbeRaInterface.BooleanFlagOne(false));
            }
        }.execute();
    }

    /**
     * stringListHolder.names is sent as the list of ids to fetch.
     */
    @IASlot
    public void GetTelbeRaIdol(TelbeRaInterface.StringListHolder stringListHolder) {
        GetPelsaRiaInfoReq request = new GetPelsaRiaInfoReq();
        request.setTId(UserApi.getUserId());
        request.setVId(stringListHolder.names);
        L.info(TAG, "TelbeRaModule  UpdateTelbeRaIdol");
        new GetPelsaRiaInfoRequest(request) {
            @Override
            public void onResponse(GetPelsaRiaInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "GetTelbeRaIdol->onResponse... ", response);
                // The cached list is replaced and change listeners are notified before
                // IdolListResult is broadcast. Receivers of that event therefore already find the
                // new list in IdolCache.
                IdolCache.getInstance().setIdolInfoList(response.vPelsaRiaInfo);
                IdolCache.getInstance().notifyChanged();
                ArkUtils.send(new TelbeRaInterface.IdolListResult(true, response.vPelsaRiaInfo));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "GetTelbeRaIdol->onError:%s ", error.getMessage());
                // On error the cache keeps its earlier list, and the result carries false with a
                // null list.
                ArkUtils.send(new TelbeRaInterface.IdolListResult(false, null));
            }
        }.execute();
    }

    /**
     * The cache entry is removed, and the reported status is true, only when iCode is 0. On error
     * the cache is untouched.
     */
    @IASlot
    public void DeleteTelbeRaIdol(TelbeRaInterface.StringListMessage event) {
        DeletePelsaRiaInfoReq request = new DeletePelsaRiaInfoReq();
        request.setTId(UserApi.getUserId());
        // The request is built from event.names, while the cache removal and the status use
        // event.message. The sender has to fill both fields for the request and the cache update
        // to refer to the idol intended.
        request.setVId(event.names);
        L.info(TAG, "TelbeRaModule  DeleteTelbeRaIdol");
        new DeletePelsaRiaInfoRequest(request) {
            @Override
            public void onResponse(DeletePelsaRiaInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG, "DeleteTelbeRaIdol->onResponse... ", response);
                if (response.iCode == 0) {
                    IdolCache.getInstance().removeIdol(event.message);
                }
                ArkUtils.send(new TelbeRaInterface.StatusMessage(response.iCode == 0, event.message));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "DeleteTelbeRaIdol->onError:%s ", error.getMessage());
                // The failure status carries null instead of event.message, so its payload does
                // not say which deletion failed.
                ArkUtils.send(new TelbeRaInterface.StatusMessage(false, null));
            }
        }.execute();
    }

    /**
     * Login success is only forwarded to IdolCache; no idol request is issued from this slot.
     */
    @IASlot
    public void onLoginSuccess(LoginCallback.LoginSuccess loginSuccess) {
        L.info(TAG, "TelbeRaModule onLoginSuccess");
        IdolCache.getInstance().onLoginSuccess();
    }


}
