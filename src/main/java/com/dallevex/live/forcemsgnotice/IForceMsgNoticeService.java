/*
 * Service contract for notice banners: setActivity supplies the activity, addNotice and
 * removeNotice handle MsgNotice banners, and force notices are removed by id string.
 */
package com.dallevex.live.forcemsgnotice;

import androidx.fragment.app.FragmentActivity;

import app.notice.ForceNoticeInfo;

public interface IForceMsgNoticeService {

    void setActivity(FragmentActivity activity);

    /**
     * 展示横条提示的方法
     *
     * @param notice   通知实体
     * @param callback 各种状态的回调接口
     */
    void addNotice(MsgNotice notice, IForceMsgNoticeCallback callback);

    void removeNotice(MsgNotice notice);

    void addForceNotice(ForceNoticeInfo data, IForceMsgNoticeCallback callback);

    void removeForceNotice(String noticeId);
}
