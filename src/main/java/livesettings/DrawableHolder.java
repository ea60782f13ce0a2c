/*
 * Mutable box holding one Drawable, replaceable through its public field.
 */
package livesettings;

import android.graphics.drawable.Drawable;

public class DrawableHolder {
    public Drawable drawable;

    public DrawableHolder(Drawable drawable) {
        this.drawable = drawable;
    }
}
