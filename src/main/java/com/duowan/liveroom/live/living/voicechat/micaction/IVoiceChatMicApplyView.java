/*
 * View side of mic-request handling: takes the refreshed applicant list and action outcomes, and
 * reports whether it is hidden.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import com.duowan.HUYA.ApplyUser;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;

import java.util.ArrayList;

public interface IVoiceChatMicApplyView {
    boolean isHide();

    void onActionSuccess(VoiceChatCallback.MeetingActionEvent meetingActionEvent);

    void updateMicApplyList(ArrayList<ApplyUser> arrayList);
}
