/*
 * Mutable holder for a single public visible flag set at construction.
 */
package app.live.model2;

public class VisibleState {
	public boolean visible;

	public VisibleState(boolean visible) {
		this.visible = visible;
	}
}
