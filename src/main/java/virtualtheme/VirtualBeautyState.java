package virtualtheme;

import app.template.Template;
import app.theme.ThemeManager;
import themeconfig.ThemeConfigLoader;

/**
 * The live room theme as the beauty and virtual avatar features see it.
 */
public class VirtualBeautyState {

    /** A theme is chosen and its layout is saved for the live room. */
    public static boolean isThemeEnabled() {
        return ThemeConfigLoader.isThemeEnabled();
    }

    /** The name of the current theme template, or null when there is none. */
    public static String getThemeName() {
        Template template = ThemeManager.getCurrentTemplate();
        return template != null ? template.getThemeName() : null;
    }
}
