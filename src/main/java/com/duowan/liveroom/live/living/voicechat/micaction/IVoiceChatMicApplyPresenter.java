/*
 * Presenter contract for accepting or refusing one user's mic request within a session.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import com.duowan.HUYA.ApplyUser;
import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatMicApplyPresenter extends IPresenter {
    void agreeMicApply(ApplyUser applyUser, long sessionId);

    void rejectMicApply(ApplyUser applyUser, long sessionId);
}
