/*
 * Declares two WUP calls on the same servant: the nickname status query and the change request.
 * Each returns a WupCall, and NS builds the implementation from the annotations.
 * ModifyNicknamePresenter reaches both through NS.get.
 */
package com.duowan.live.anchor.nickname;

import com.duowan.HUYA.ModifyUserNickReq;
import com.duowan.HUYA.ModifyUserNickRsp;
import com.duowan.HUYA.UserNickStatusReq;
import com.duowan.HUYA.UserNickStatusRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import call.WupCall;

/**
 * WUP functions of the nickname change.
 */
@NSApi(WupProtocol.class)
public interface IModifyNicknameWup {

    /**
     * Answers whether and how the current user may change the nickname.
     */
    @WupFunc(servant = "huyauserui", value = "getUserNickStatus")
    WupCall<UserNickStatusRsp> getUserNickStatus(UserNickStatusReq req);

    /**
     * Submits the new nickname together with its verification values.
     */
    @WupFunc(servant = "huyauserui", value = "modifyUserNick")
    WupCall<ModifyUserNickRsp> modifyUserNick(ModifyUserNickReq req);
}
