/*
 * Presenter contract for mic applications: accept or reject a user's application under a given
 * book id.
 */
package com.duowan.live.voicechat.micaction;

import com.duowan.HUYA.ApplyUser;
import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatMicApplyPresenter extends IPresenter {

    void rejectMicApply(ApplyUser user, long bookId);

    void acceptMicApply(ApplyUser user, long bookId);

}
