/*
 * Carries a VolleyError and a tag, both final, plus the MicOperateInfo request, which is the only
 * field that can be reassigned later.
 */
package meeting;

import com.android.volley.VolleyError;

import meeting.event.MicOperateInfo;

public class RequestError {
	public final VolleyError error;
	public final String tag;
	public MicOperateInfo request;
	public RequestError(MicOperateInfo request, String tag, VolleyError error) {
		this.request = request;
		this.error = error;
		this.tag = tag;
	}
}
