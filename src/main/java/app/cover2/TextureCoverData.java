/*
 * Carries an existing GL texture id and its size into TextureCover, along with bounds and flags.
 */
package app.cover2;

import android.graphics.RectF;

public class TextureCoverData extends CoverData {
	public int textureId;
	public int width;
	public int height;

	public TextureCoverData(RectF bounds, int flags, int textureId, int width, int height) {
		super(bounds, flags);
		this.textureId = textureId;
		this.width = width;
		this.height = height;
	}

	public boolean hasTexture() {
		// GL never generates texture name 0, so 0 marks no texture.
		return textureId != 0;
	}
}
