/*
 * Declares the IM remote calls as an @NSApi interface over WupProtocol, one method per remote
 * function. Each @WupFunc names a servant and a function; the method takes a request struct and
 * returns a WupCall typed by the response struct. Most calls go to the huyauserui servant,
 * setUserSetting goes to liveui and getBanInfoByUid goes to banproxyui. markReadIMMsg,
 * MarkReadIMMsgBatch and switchNotifySetting return WupCall<Object> rather than a typed response.
 */
package com.hy.component.im.wup;

import call.WupCall;

import com.duowan.HUYA.GetRelationBatchReq;
import com.duowan.HUYA.GetRelationBatchRsp;
import com.duowan.HUYA.GetRelationReq;
import com.duowan.HUYA.GetRelationRsp;
import com.duowan.HUYA.MarkReadBatchReq;
import com.duowan.HUYA.MarkReadReq;
import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.MsgCenterReportReq;
import com.duowan.HUYA.MsgCenterReportRsp;
import com.duowan.HUYA.MsgCenterSettingReq;
import com.duowan.HUYA.MsgCenterSettingRsp;
import com.duowan.HUYA.MsgHistoryReq;
import com.duowan.HUYA.MsgHistoryRsp;
import com.duowan.HUYA.MsgNotifySettingReq;
import com.duowan.HUYA.MsgNotifySettingRsp;
import com.duowan.HUYA.MsgSendReq;
import com.duowan.HUYA.MsgSendRsp;
import com.duowan.HUYA.MsgSessionReq;
import com.duowan.HUYA.MsgSessionRsp;
import com.duowan.HUYA.NewIMMsgCountReq;
import com.duowan.HUYA.NewIMMsgCountRsp;
import com.duowan.HUYA.RelationListExReq;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.RelationListReq;
import com.duowan.HUYA.RelationListRsp;
import com.duowan.HUYA.SettingSetupReq;
import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.HUYA.SwitchMsgNotifyReq;
import com.duowan.HUYAUDB.QueryBanInfoReq;
import com.duowan.HUYAUDB.QueryBanInfoRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * Function: 这里记录和IM相关的WUP
 */
@NSApi(WupProtocol.class)
public interface IIMWup {

    ///////////////////////////////////////////////////////////////////////////
    // 获取会话列表
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "getIMMsgSession")
    public WupCall<MsgSessionRsp> getMsgSession(MsgSessionReq req);

    ///////////////////////////////////////////////////////////////////////////
    // 消息中心配置拉取
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "getMsgCenterSetting")
    public WupCall<MsgCenterSettingRsp> getMsgCenterSetting(MsgCenterSettingReq req);

    ///////////////////////////////////////////////////////////////////////////
    // 好友列表相关
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "getRelationListEx")
    public WupCall<RelationListExRsp> getRelationListEx(RelationListExReq req);

    /**
     * The remote function is chosen by the annotation's value, not by the Java method name. Here
     * the two match, but getMsgSession maps to getIMMsgSession, switchNotifySetting maps to
     * switchIMMsgNotify and getMsgNotifySetting maps to getIMMsgNotifySetting. Renaming a method
     * therefore leaves the call unchanged, while editing value changes which function is called.
     */
    @WupFunc(servant = "huyauserui", value = "getRelation")
    public WupCall<GetRelationRsp> getRelation(GetRelationReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 消息发送
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "sendIMMsg")
    public WupCall<MsgSendRsp> sendIMMsg(MsgSendReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 未读消息数获取
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "getNewIMMsgCount")
    public WupCall<NewIMMsgCountRsp> getNewIMMsgCount(NewIMMsgCountReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 拉取消息
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "getIMMsgHistory")
    public WupCall<MsgHistoryRsp> getIMMsgHistory(MsgHistoryReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 设置一条旧消息已读
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "markReadIMMsg")
    public WupCall<Object> markReadIMMsg(MarkReadReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 批量设置旧消息已读
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "markReadIMMsgBatch")
    public WupCall<Object> MarkReadIMMsgBatch(MarkReadBatchReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 增加拉黑
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "addBlack")
    public WupCall<ModRelationRsp> addBlack(ModRelationReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 拉取黑名单列表
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "getBlackList")
    public WupCall<RelationListRsp> getBlackList(RelationListReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 取消拉黑
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "delBlack")
    public WupCall<ModRelationRsp> delBlack(ModRelationReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 改变消息免打扰状态
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "switchIMMsgNotify")
    public WupCall<Object> switchNotifySetting(SwitchMsgNotifyReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 获取会话消息通知配置
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "getIMMsgNotifySetting")
    public WupCall<MsgNotifySettingRsp> getMsgNotifySetting(MsgNotifySettingReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 举报
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "reportIMMsg")
    public WupCall<MsgCenterReportRsp> reportIMMsg(MsgCenterReportReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 设置用户配置
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "liveui", value = "setUserSetting")
    public WupCall<SettingSetupRsp> setUserSetting(SettingSetupReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 批量获取关系信息
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "getRelationBatch")
    public WupCall<GetRelationBatchRsp> getRelationBatch(GetRelationBatchReq req);

    ///////////////////////////////////////////////////////////////////////////
    // IM 获取封号消息
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "banproxyui", value = "getBanInfoByUid")
    public WupCall<QueryBanInfoRsp> getBanInfoByUid(QueryBanInfoReq req);
}
