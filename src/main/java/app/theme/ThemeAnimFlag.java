package app.theme;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Switches of the theme renderer. Both start off: a theme is drawn from its static layer images
 * unless a switch is turned on.
 */
public class ThemeAnimFlag {

    /** Animated themes (VAP layers, animated avatars) run through the animation renderer. */
    public static final AtomicBoolean enableThemeAnim = new AtomicBoolean(false);

    /** The theme editor shows a layer's animated webp preview instead of its still image. */
    public static final AtomicBoolean webpEnabled = new AtomicBoolean(false);
}
