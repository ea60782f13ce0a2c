package meeting;

import voicechat.PositionedPayload;

public class PositionedResult {
	public PositionedPayload value;
	public int index;

	/**
	 * Unlike TypedResult, both fields are public and can be reassigned after construction.
	 */
	public PositionedResult(PositionedPayload value, int index) {
		this.value = value;
		this.index = index;
	}
}
