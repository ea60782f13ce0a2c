/*
 * Wraps one ModifyMeetingContextRsp in a final field fixed at construction.
 */
package meeting;

import com.duowan.HUYA.ModifyMeetingContextRsp;

public class ModifyContextResponse {
	public final ModifyMeetingContextRsp rsp;

	public ModifyContextResponse(ModifyMeetingContextRsp rsp) {
		this.rsp = rsp;
	}
}
