/*
 * Mutable holder for a single public enabled flag set at construction.
 */
package app.live.model2;

public class FlagState {
	public boolean enabled;

	public FlagState(boolean enabled) {
		this.enabled = enabled;
	}
}
