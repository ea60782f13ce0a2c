/*
 * Wraps one BeginMeetingRsp in a final field set at construction.
 */
package meeting;

import com.duowan.HUYA.BeginMeetingRsp;

public class BeginMeetingResponse {
	public final BeginMeetingRsp rsp;

	public BeginMeetingResponse(BeginMeetingRsp rsp) {
		this.rsp = rsp;
	}
}
