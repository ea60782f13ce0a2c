/*
 * Wraps one EndMeetingRsp in a final field set at construction.
 */
package meeting;

import com.duowan.HUYA.EndMeetingRsp;

public class EndMeetingResponse {
	public final EndMeetingRsp rsp;

	public EndMeetingResponse(EndMeetingRsp rsp) {
		this.rsp = rsp;
	}
}
