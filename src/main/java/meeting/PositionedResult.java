/*
 * Pairs a ModifyContextEvent with an int index in public fields that can be reassigned.
 */
package meeting;

import meeting.event.ModifyContextEvent;

public class PositionedResult {
	public ModifyContextEvent value;
	public int index;

	public PositionedResult(ModifyContextEvent value, int index) {
		this.value = value;
		this.index = index;
	}
}
