/*
 * Declares the remote calls that the React extension features use: listing and detailing
 * extensions by position or profile, recommending and installing store extensions, fetching the
 * file-upload policy, and reading or setting live-room data. Each method is bound by @WupFunc to a
 * servant name and a remote function name. It returns a WupCall typed by its response class. No
 * logic lives here.
 */
package com.dallevex.live.talnoto.wup;

import call.WupCall;

import com.duowan.HUYA.LiveInfoReq;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.HUYA.SetRoomMediaModeReq;
import com.duowan.HUYA.SetRoomMediaModeRsp;
import com.duowan.MidExtAppStore.GetExtAppStoreListReq;
import com.duowan.MidExtAppStore.GetExtAppStoreListResp;
import com.duowan.MidExtAppStore.InstallExtReq;
import com.duowan.MidExtAppStore.InstallExtResp;
import com.duowan.MidExtCapability.GetCommonFileUploadPolicyReq;
import com.duowan.MidExtCapability.GetCommonFileUploadPolicyResp;
import com.duowan.MidExtQuery.GetPositionExtDetailResp;
import com.duowan.MidExtQuery.GetPositionExtListReq;
import com.duowan.MidExtQuery.GetPositionExtListResp;
import com.duowan.MidExtQuery.GetProfileExtDetailReq;
import com.duowan.MidExtQuery.GetProfileExtDetailResp;
import com.duowan.MidExtQuery.GetProfileExtListReq;
import com.duowan.MidExtQuery.GetProfileExtListResp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * The annotation ties this interface to WupProtocol, so callers get it through the NS API layer
 * instead of implementing it.
 */
@NSApi(WupProtocol.class)
public interface IReactWup {

    /**
     * Four of the methods share the midExtQueryUI servant; only the function name tells them
     * apart.
     */
    @WupFunc(servant = "midExtQueryUI", value = "getPositionExtList")
    WupCall<GetPositionExtListResp> getPositionExtList(GetPositionExtListReq req);

    /**
     * The Java method name differs from the remote function it calls, which is recommendExtListV2.
     */
    @WupFunc(servant = "midExtAppStoreUI", value = "recommendExtListV2")
    WupCall<GetExtAppStoreListResp> getExtAppStoreList(GetExtAppStoreListReq req);

    @WupFunc(servant = "midExtAppStoreUI", value = "installExt")
    WupCall<InstallExtResp> installExt(InstallExtReq req);

    /**
     * The detail query takes the same request type as the position list query, not a
     * detail-specific request.
     */
    @WupFunc(servant = "midExtQueryUI", value = "getPositionExtDetail")
    WupCall<GetPositionExtDetailResp> getPositionExtDetail(GetPositionExtListReq req);

    @WupFunc(servant = "midExtQueryUI", value = "getProfileExtList")
    WupCall<GetProfileExtListResp> getProfileExtList(GetProfileExtListReq req);

    @WupFunc(servant = "midExtQueryUI", value = "getProfileExtDetail")
    WupCall<GetProfileExtDetailResp> getProfileExtDetail(GetProfileExtDetailReq req);

    /**
     * This is the only call that goes to the capability servant.
     */
    @WupFunc(servant = "midExtCapabilityUI", value = "getCommonFileUploadPolicy")
    WupCall<GetCommonFileUploadPolicyResp> getCommonFileUploadPolicy(GetCommonFileUploadPolicyReq req);

    /**
     * <设置主播房间横竖屏 >
     */
    @WupFunc(servant = "liveui", value = "setRoomMediaMode")
    WupCall<SetRoomMediaModeRsp> setRoomMediaMode(SetRoomMediaModeReq req);

    /**
     * 获取房间信息
     *
     * @param req 请求
     * @return 房间信息
     */
    @WupFunc(servant = "liveui", value = "getLiveInfoByUid")
    WupCall<LiveInfoRsp> getLiveInfoByUid(LiveInfoReq req);

}
