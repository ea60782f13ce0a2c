package com.duowan.live.one.module.report;

import app.statistics.StatisticEvent;

/**
 * 数据上报接口
 */
public interface IDataReportApi {

    /**
     * @param token        登录凭证
     * @param uid          用户id
     * @param subCid       频道id
     * @param presenterUid 主播id
     * @param event        上报的事件数据
     */
    void report(String token, String uid, String subCid, String presenterUid, StatisticEvent event);
}
