/*
 * Bundles a SetRoomIntroductionEvent target, an int code and a data string in final fields.
 */
package meeting;

import meeting.event.SetRoomIntroductionEvent;

public class ActionParams {
	public final SetRoomIntroductionEvent target;
	public final int code;
	public final String data;

	public ActionParams(SetRoomIntroductionEvent target, int code, String data) {
		this.target = target;
		this.code = code;
		this.data = data;
	}
}
