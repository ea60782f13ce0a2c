/*
 * Operations to accept or reject one user's application for a mic seat within a session.
 */
package com.duowan.live.live.living.voicechat.micaction;

import com.duowan.HUYA.ApplyUser;
import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatMicApplyPresenter extends IPresenter {

    void acceptApply(ApplyUser user, long sessionId);

    void rejectApply(ApplyUser user,long sessionId);

}
