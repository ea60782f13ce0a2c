/*
 * Declares the user service's remote calls, which NS.get builds into callable objects through
 * WupProtocol. Each method's @WupFunc names the remote function and the servant that receives it,
 * and each returns a WupCall typed by that call's response. Three methods go to one servant and
 * three to the other, so one service's calls are split across two servants. Nothing here sends a
 * call; UserService shows callers building the request objects.
 */
package com.dallevex.component.user.module;

import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.BadgeReq;
import com.duowan.HUYA.CheckNameValidReq;
import com.duowan.HUYA.CheckNameValidRsp;
import com.duowan.HUYA.GetUserCardReq;
import com.duowan.HUYA.GetUserCardRsp;
import com.duowan.HUYA.GetUserProfileReq;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.GetUserTypeReq;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.SettingSetupReq;
import com.duowan.HUYA.SettingSetupRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import call.WupCall;

/**
 * WUP functions of the user service.
 */
@NSApi(WupProtocol.class)
public interface IUserWupApi {

    @WupFunc(value = "getUserProfile", servant = "huyauserui")
    WupCall<GetUserProfileRsp> getUserProfile(GetUserProfileReq req);

    @WupFunc(value = "getUserCard", servant = "huyauserui")
    WupCall<GetUserCardRsp> getUserCard(GetUserCardReq req);

    @WupFunc(value = "setUserSetting", servant = "liveui")
    WupCall<SettingSetupRsp> setUserSetting(SettingSetupReq req);

    @WupFunc(value = "checkNameValid", servant = "huyauserui")
    WupCall<CheckNameValidRsp> checkNameValid(CheckNameValidReq req);

    /**
     * The response type here is the BadgeInfo itself, not a Rsp wrapper like the other calls use.
     */
    @WupFunc(value = "queryBadgeInfo", servant = "liveui")
    WupCall<BadgeInfo> queryBadgeInfo(BadgeReq req);

    @WupFunc(value = "getUserType", servant = "liveui")
    WupCall<GetUserTypeRsp> getUserType(GetUserTypeReq req);
}
