/*
 * Mutable box holding one Rect reference, replaceable through its public field.
 */
package livesettings;

import android.graphics.Rect;

public class RectHolder {
    public Rect rect;

    public RectHolder(Rect rect) {
        this.rect = rect;

    }
}
