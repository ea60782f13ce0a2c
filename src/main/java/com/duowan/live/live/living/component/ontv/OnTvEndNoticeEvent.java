package com.duowan.live.live.living.component.ontv;

import com.duowan.HUYA.OnTVEndNotice;

/**
 * Wraps one decoded OnTVEndNotice so the presenter can broadcast it through ArkUtils.send.
 */
public class OnTvEndNoticeEvent {
    public OnTVEndNotice notice;

    public OnTvEndNoticeEvent(OnTVEndNotice endNotice) {
        this.notice = endNotice;
    }
}
