/*
 * Declares remote calls for user mounts, pets, activity and noble resources, and general resource
 * info. Each method maps a request object to a named function on a servant through its annotation
 * and returns a WupCall typed with the matching response.
 */
package com.dallevex.wup;

import call.WupCall;

import com.duowan.HUYA.ActivitySpecialResourceReq;
import com.duowan.HUYA.ActivitySpecialResourceRsp;
import com.duowan.HUYA.GetAppNobleResourceListReq;
import com.duowan.HUYA.GetAppNobleResourceListRsp;
import com.duowan.HUYA.GetMountsListReq;
import com.duowan.HUYA.GetMountsListRsp;
import com.duowan.HUYA.GetResourceInfoReq;
import com.duowan.HUYA.GetResourceInfoRsp;
import com.duowan.HUYA.GetUserPetMountsListReq;
import com.duowan.HUYA.GetUserPetMountsListRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * Marks the interface for the WupProtocol handling named in the annotation; the methods themselves
 * have no bodies here.
 */
@NSApi(WupProtocol.class)
public interface IResourceWup {


    /**
     * 用户具备的坐骑列表
     *
     * @return {@link GetMountsListRsp}  坐骑列表
     */
    @WupFunc(servant = "huyauserui", value = "getMountsList")
    WupCall<GetMountsListRsp> getMountsList(GetMountsListReq req);

    /**
     * 用户佩戴的萌宠/坐骑列表
     *
     * @return {@link GetUserPetMountsListRsp}  佩戴的萌宠/坐骑列表
     */
    @WupFunc(servant = "huyauserui", value = "getUserPetMountsList")
    WupCall<GetUserPetMountsListRsp> getUserPetMountsList(GetUserPetMountsListReq req);


    /**
     * Goes to the wupui servant, like the last three methods; the first two use huyauserui.
     */
    @WupFunc(servant = "wupui", value = "getActivitySpecialResource")
    WupCall<ActivitySpecialResourceRsp> getActivitySpecialResource(ActivitySpecialResourceReq req);


    @WupFunc(servant = "wupui", value = "getAppNobleResourceList")
    WupCall<GetAppNobleResourceListRsp> getAppNobleResourceList(GetAppNobleResourceListReq req);

    /**
     * 查询所有资源
     */
    @WupFunc(servant = "wupui", value = "getResourceInfo")
    WupCall<GetResourceInfoRsp> getResourceInfo(GetResourceInfoReq req);
}
