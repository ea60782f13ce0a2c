/*
 * Abstract Drawable subclass with no members of its own; subclasses implement everything.
 */
package animation;

import android.graphics.drawable.Drawable;

public abstract class DrawableBase extends Drawable {
}
