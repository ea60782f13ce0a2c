/*
 * Mutable holder for a single public enabled flag set at construction.
 */
package app.live.model2;

public class EnabledState {
	public boolean enabled;

	public EnabledState(boolean enabled) {
		this.enabled = enabled;
	}
}
