package meeting;

import voicechat.ActionTarget;

public class ActionParams {
	public final ActionTarget target;
	public final int code;
	public final String data;

	/**
	 * All three values are final. Data may be null, since nothing checks it.
	 */
	public ActionParams(ActionTarget target, int code, String data) {
		this.target = target;
		this.code = code;
		this.data = data;
	}
}
