/*
 * Pairs a MeetingActionRsp with a MicOperateInfo request, both in final fields set by the
 * constructor.
 */
package meeting;

import com.duowan.HUYA.MeetingActionRsp;

import meeting.event.MicOperateInfo;

public class ActionResponse {
	public final MeetingActionRsp rsp;
	public final MicOperateInfo request;

	public ActionResponse(MeetingActionRsp rsp, MicOperateInfo request) {
		this.rsp = rsp;
		this.request = request;
	}
}
