/*
 * Wraps a single Bitmap in a public field that is set by the constructor.
 */
package bitmap;

import android.graphics.Bitmap;

public class BitmapHolder {
	
	public BitmapHolder(Bitmap bmp) {
		this.bitmap = bmp;
	}
	
	public Bitmap bitmap;
}
