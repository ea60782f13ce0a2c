/*
 * View for the mic apply list: reports whether it is hidden, takes a new applicant list, and
 * receives action-success events.
 */
package com.duowan.live.live.living.voicechat.micaction;

import com.duowan.HUYA.ApplyUser;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;

import java.util.ArrayList;

public interface IVoiceChatMicApplyView {

    boolean isHide();

    void updateMicApplyList(ArrayList<ApplyUser> applyList);

    void onActionSuccess(VoiceChatCallback.OnVoiceChatActionSuccess successEvent);
}
