/*
 * Declares two remote calls to the "mfui" servant over WupProtocol: one reads PK privilege data
 * and one adds PK duration. Each call takes its request object and returns a WupCall typed to the
 * matching response.
 */
package com.dallevex.pk.wup;

import call.WupCall;

import com.duowan.HUYA.AddMakeFriendsPKDurationReq;
import com.duowan.HUYA.AddMakeFriendsPKDurationRsp;
import com.duowan.HUYA.GetMakeFriendsPKPrivilegeReq;
import com.duowan.HUYA.GetMakeFriendsPKPrivilegeRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IVoiceChatWup {

    @WupFunc(servant = "mfui", value = "getMakeFriendsPKPrivilege")
    WupCall<GetMakeFriendsPKPrivilegeRsp> getMakeFriendsPKPrivilege(GetMakeFriendsPKPrivilegeReq getMakeFriendsPKPrivilegeReq);

    @WupFunc(servant = "mfui", value = "addMakeFriendsPKDuration")
    WupCall<AddMakeFriendsPKDurationRsp> addMakeFriendsPKDuration(AddMakeFriendsPKDurationReq addMakeFriendsPKDurationReq);
}
