package com.dallevex.live.leaf.wup;

import com.duowan.HUYA.MediaProcHeartbeatV2Req;
import com.duowan.HUYA.MediaProcHeartbeatV2Rsp;
import com.duowan.HUYA.ProcessJobSendMessageReq;
import com.duowan.HUYA.ProcessJobSendMessageRsp;
import com.duowan.HUYA.StartProcessJobV2Req;
import com.duowan.HUYA.StartProcessJobV2Rsp;
import com.duowan.HUYA.StopProcessJobReq;
import com.duowan.HUYA.StopProcessJobRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.hyns.wup.WupServant;

import call.WupCall;

/**
 * The leaf media process jobs (cloud processing of the live stream): start a job, keep it alive,
 * send it a message and stop it.
 */
@NSApi(WupProtocol.class)
@WupServant("leafui")
public interface ILeafWup {

    @WupFunc("startProcessJobV2")
    WupCall<StartProcessJobV2Rsp> startProcessJobV2(StartProcessJobV2Req req);

    @WupFunc("mediaProcHeartbeatV2")
    WupCall<MediaProcHeartbeatV2Rsp> mediaProcHeartbeatV2(MediaProcHeartbeatV2Req req);

    @WupFunc("stopProcessJob")
    WupCall<StopProcessJobRsp> stopProcessJob(StopProcessJobReq req);

    @WupFunc("sendJobMessage")
    WupCall<ProcessJobSendMessageRsp> sendJobMessage(ProcessJobSendMessageReq req);
}
