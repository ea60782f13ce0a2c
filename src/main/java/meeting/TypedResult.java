package meeting;

import voicechat.TypedPayload;

public class TypedResult {
	public final TypedPayload value;
	public final int index;

	/**
	 * Both fields are final. Value is stored as given, null included.
	 */
	public TypedResult(TypedPayload value, int index) {
		this.value = value;
		this.index = index;
	}
}
