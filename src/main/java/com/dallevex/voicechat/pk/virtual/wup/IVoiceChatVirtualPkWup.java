/*
 * Declares three remote calls on the "mfui" servant that start a virtual PK, stop it and extend
 * its duration. Each call takes its request object and returns a WupCall typed to the matching
 * response.
 */
package com.dallevex.voicechat.pk.virtual.wup;

import call.WupCall;

import com.duowan.HUYA.AddMFVirtualPKDurationReq;
import com.duowan.HUYA.AddMFVirtualPKDurationRsp;
import com.duowan.HUYA.StartMFVirtualPKReq;
import com.duowan.HUYA.StartMFVirtualPKRsp;
import com.duowan.HUYA.StopMFVirtualPKReq;
import com.duowan.HUYA.StopMFVirtualPKRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IVoiceChatVirtualPkWup {

    /**
     * 开启虚拟PK连麦
     */
    @WupFunc(servant = "mfui", value = "startMFVirtualPK")
    WupCall<StartMFVirtualPKRsp> startVirtualPk(StartMFVirtualPKReq req);

    /**
     * 停止虚拟PK连麦
     */
    @WupFunc(servant = "mfui", value = "stopMFVirtualPK")
    WupCall<StopMFVirtualPKRsp> stopVirtualPk(StopMFVirtualPKReq req);

    /**
     * 增加虚拟PK连麦的时间
     */
    @WupFunc(servant = "mfui", value = "addMFVirtualPKTime")
    WupCall<AddMFVirtualPKDurationRsp> addVirtualPkTime(AddMFVirtualPKDurationReq req);
}
