package themeinput;

import app.template.TextOverlay;

/**
 * Sent when the theme text input is confirmed; ThemeContainer applies content to the theme.
 */
public class ThemeInputEvent {
    public final TextOverlay content;

    public ThemeInputEvent(TextOverlay content) {
        this.content = content;
    }
}
