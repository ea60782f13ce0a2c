/*
 * Pairs a ClearBeckoningEvent with an int index, both in final public fields.
 */
package meeting;

import meeting.event.ClearBeckoningEvent;

public class TypedResult {
	public final ClearBeckoningEvent value;
	public final int index;

	public TypedResult(ClearBeckoningEvent value, int index) {
		this.value = value;
		this.index = index;
	}
}
