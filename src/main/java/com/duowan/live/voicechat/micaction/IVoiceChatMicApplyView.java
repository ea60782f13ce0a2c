/*
 * View contract for mic applications: refresh the applicant list, react to a successful action,
 * and report whether it is hidden.
 */
package com.duowan.live.voicechat.micaction;

import meeting.ActionResponse;

import com.duowan.HUYA.ApplyUser;

import java.util.ArrayList;

public interface IVoiceChatMicApplyView {

    void updateMicApplyList(ArrayList<ApplyUser> list);

    void onActionSuccess(ActionResponse rsp);

    boolean isHide();
}
