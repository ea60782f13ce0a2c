/*
 * Maps each of the four CoverData subclasses to a new, empty cover of the matching kind, returning
 * null for any other type or for null input.
 */
package app.cover2;

public class CoverFactory {
	public static Cover create(CoverData coverData) {
		if (coverData instanceof ViewCoverData) {
			return new ViewCover();
		} else if (coverData instanceof BitmapCoverData) {
			return new BitmapCover();
		} else if (coverData instanceof TextureCoverData) {
			return new TextureCover();
		} else if (coverData instanceof CanvasDrawerCoverData) {
			return new CanvasDrawerCover();
		}
		return null;
	}
}
